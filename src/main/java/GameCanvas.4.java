import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable, Define{
	Stick[] stick= new Stick[40];
	//몹
	Monster[] monster = new Monster[5];
	//무기
	Gun[] gun = new Gun[20];
	Image gameClass;
	public static Image nazcaImg;
	public static Image titleImg;
	/**게임 사진*/
	public static Image indi;//인디케이터
	public static Image[] itemImg = new Image[8];//8
	public static Image[] titlelImg = new Image[6];
	//점수, 개수
	public static Image[] numberImg = new Image[7];//코인,점수 7개
	//효과
	public static Image[] effectImg = new Image[6];
	public static Image[] missileImg = new Image[6];
	public static Image[] monsterImg = new Image[5];//스테이지별 5
	public static Image[] bottomImg = new Image[5];//바닥그림 5
	public static Image[] shopImg = new Image[3];
	public static Image[] bossImg = new Image[3];//보스
	public static Image[] loadingBarImg = new Image[5];//로딩바 5
	public static Image[] menuImg = new Image[5];
	public static Image menuImg1_2;
	//스테이지
	public static Image[] stageImg = new Image[3];
	//스테이지 시작 페이지
	public static Image[] nameImg = new Image[3];
	//게임 배경
	public static Image[] backImg = new Image[3];
	//인트로
	public static Image[] introImg = new Image[2];
	public static Image[] talkImg = new Image[2];
	public static Image[] stonImg = new Image[2];
	public static Image[] ropeImg = new Image[2];
	public static Image[] rankImg = new Image[2];
	public static Image[] gameoverImg = new Image[2];
	public static Image stickImg;//스틱
	public static Image stickImg_;
	public static Image stickImg_2;
	public static Image stickImg2;
	public static Image portraitImg;//초상화
	public static Image optionImg;
	public static Image startImg;
	public static Image menuInfoImg2;
	public static Image wingImg;
	public static Image charFaceImg;//초상화
	public static Image bossFaceImg;
	public static Image selectImg;//선택
	public static Image charImg;
	public static Image spaceshipImg;//로켓
	public static Image smokImg;
	public static Image bcImg11_1;
	public static Image heightbarImg;
	public static Image potalImg;//포탈
	public static Image comboImg;
	public static Image comboImg2;
	public static Image starImg;
	public static Image starEffect;
	public static Image miImg;
	public static Image mitxtImg;
	public static Image skyImg;
	public static Image backMImg;
	public static Image charEImg;
	public static Image charEImg2;
	public static Image gunImg;
	public static Image iceImg;
	public static Image armsImg;
	public static Image charIceImg;
	public static Image charWindImg;
	public static Image pauseImg;
	public static Image practiceImg;
	public static Image topImg;
	public static Image lightImg;
	public static Image pImg;
	public static Image popImg;
	public static Image popupImg;
	public static Image number1_3Img;

	public int swWidth, swHeight;//화면사이즈

	/**게임모드*/
	public byte gameMode;//수행할 모드
	public byte stageMode;

	public byte charC;
	public int[][] charItem2 = new int[5][3];
	public int money;

	//스토리
	public String[] strTalk = new String[20];

	public byte speed;//게임 속도
	public byte[] charSave = new byte[5];

	/**
	 * Picks the story text for stageMode 3 to 12. Any other value loads no text.
	 */
	private void readTxt(){
		switch(stageMode){
		case 3:readTxt("jump1");break;
		case 4:readTxt("jump2");break;
		case 5:readTxt("jump3");break;
		case 6:readTxt("jump4");break;
		case 7:
			// The flag in charSave[1] is set and saved (rmsSave(30)) the first time. Later visits
			// read "jump5_1" instead of "jump5".
			if(charSave[1] == 1){//이미 본 대화
				readTxt("jump5_1");
			}else{//처음 보는 대화: 본 것으로 기록해 둔다
				readTxt("jump5");
				charSave[1]=1;
				rmsSave(30);
			}
			break;
		case 8:readTxt("jump6");break;
		case 9:readTxt("jump7");break;
		case 10:readTxt("jump8");break;
		case 11:readTxt("jump9");break;
		case 12:readTxt("jump10");break;
		}
	}

	//보너스 확인
	private void bonus(){
		XFile file = null;
		try{
			if(XFile.exists("bonus")){//보너스 모드 지나갔는지 확인
				readTxt("jump11_1");//보너스 엔딩지나갔다고 확인
				return;
			}else{//보너스 모드 지나간적 없다
				// The marker file is created before anything is granted. If this throws, the
				// exception is only printed and the bonus is still granted below.
				file = new XFile("bonus", 1);//기록해두고
				file.close();
				file = null;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		//여기까지 오면 보너스를 아직 받지 않은 상태
		//검 레벨업, 보물상자 레벨업, 돈 3000 지급
		switch(charItem2[charC][2]){//검레벨
			case 20001:charItem2[charC][2]=20102;break;
			case 20102:charItem2[charC][2]=20203;break;
			case 20203:charItem2[charC][2]=20304;break;
			case 20304:charItem2[charC][2]=20405;break;
			case 20405:charItem2[charC][2]=20506;break;
			case 20506:charItem2[charC][2]=20607;break;
			case 20607:break;//최고 레벨이면 올려주지 않는다
			default:charItem2[charC][2]=20001;break;//보유중이 아니면 준다
		}
		// Slot 0 follows its own chain, e.g. 10003 becomes 10105. Any value not in the chain is
		// set to 10105, not 10003.
		switch(charItem2[charC][0]){//보물상자레벨
			case 10003:charItem2[charC][0]=10105;break;
			case 10105:charItem2[charC][0]=10210;break;
			case 10210:charItem2[charC][0]=10315;break;
			case 10315:charItem2[charC][0]=10420;break;
			case 10420:charItem2[charC][0]=10525;break;
			case 10525:charItem2[charC][0]=10630;break;
			case 10630:break;//최고 레벨이면 올려주지 않는다
			default:charItem2[charC][0]=10105;break;//보유중이 아니면 준다
		}
		readTxt("jump11");
		money +=3000;
		// Both saves come after the money and item changes so the stored values include the bonus.
		rmsSave(3);
		rmsSave(15);
	}

	public boolean call = false;
	/**
	 * The loop never exits. Sleep exceptions, including interrupts, are swallowed, so the next
	 * frame follows at once.
	 */
	public void run() {
		while (true){
			try{
				// gameMode 6 ticks at a fixed 100 ms. Other modes use GAME_SPEED[speed], so speed
				// must be a valid index into it.
				if(gameMode==6){
					Thread.sleep(100);
				}else{
					Thread.sleep(GAME_SPEED[speed]);
				}
			}catch(Exception e){}
		// While call is true, ticks continue but nothing is repainted.
		if(!call)//전화가 오지 않았을 때만 다시 그린다
			repaint(0, 0, swWidth, swHeight);
		}
	}

	/**
	 * Drops the static image references so they can be garbage-collected. They stay null until
	 * loaded again.
	 */
	public void DelImg(){
		for (int i = 0; i < 8; i++) {
			itemImg[i] = null;
		}
		for (int i = 0; i < 7; i++) {
			numberImg[i] = null;
		}
		for (int i = 0; i < 6; i++) {
			titlelImg[i] = null;
			effectImg[i] = null;
			missileImg[i] = null;
		}
		for (int i = 0; i < 5; i++) {
			monsterImg[i] = null;
			bottomImg[i] = null;
		}
		for (int i = 0; i < 4; i++) {
			menuImg[i] = null;
		}
		for (int i = 0; i < 3; i++) {
			stageImg[i] = null;
			nameImg[i] = null;
			bossImg[i] = null;
			backImg[i] = null;
			loadingBarImg[i] = null;
			shopImg[i] = null;
		}
		// Indices 3 and 4 are cleared here because the shared loop above only reaches index 2.
		loadingBarImg[3] = null;
		loadingBarImg[4] = null;
		for (int i = 0; i < 2; i++) {
			talkImg[i] = null;
			rankImg[i] = null;
			gameoverImg[i] = null;
			introImg[i] = null;
			stonImg[i] = null;
			ropeImg[i] = null;
		}
		nazcaImg = null;
		optionImg = null;
		startImg = null;
		menuInfoImg2 = null;
		menuImg1_2 = null;
		stickImg_ = null;
		wingImg = null;
		charFaceImg = null;
		bossFaceImg = null;
		selectImg = null;
		titleImg = null;
		gameClass  = null;
		portraitImg = null;
		charImg = null;
		spaceshipImg = null;
		smokImg = null;
		gunImg = null;
		armsImg = null;
		charIceImg = null;
		charWindImg = null;
		stickImg = null;
		stickImg_2 = null;
		stickImg2 = null;
		bcImg11_1 = null;
		heightbarImg = null;
		potalImg = null;
		iceImg = null;
		pauseImg = null;
		practiceImg = null;
		topImg = null;
		lightImg = null;
		pImg = null;
		popImg = null;
		popupImg = null;
		comboImg = null;
		comboImg2 = null;
		starImg = null;
		starEffect = null;
		miImg = null;
		mitxtImg = null;
		skyImg = null;
		backMImg = null;
		charEImg = null;
		charEImg2 = null;
		number1_3Img = null;
		indi = null;
	}

	/**
	 * Clears the game object arrays and the story text. Each loop bound equals its array's length.
	 */
	public void Del(){
		for(int i=0; i<5; i++){
			monster[i] = null;
		}
		// gun and strTalk are both sized 20, so one loop clears both.
		for(int i=0; i<20; i++){
			gun[i] = null;
			strTalk[i] = null;
		}
		for(int i=0; i<40; i++){
			stick[i] = null;
		}
	}
}
