import com.emag.gamecenter.GameCenter;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Random;
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable, Define {
	
	/**
	 * Returned as is by getVer().
	 */
	private int ver = 3;
	
	String datpath = "/dat/";
	String imgpath = "/img/";
	String txtpath = "/txt/";
	
	/**
	 * Copied once from BoomUp2.mobileid when the canvas is built; later changes to the static are
	 * not seen here.
	 */
	public int mobileid = BoomUp2.mobileid;
	public int maxheight = 22;
	
	Font fontsmall = Font.getFont(
			Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
	int time = 0;
	String GameName = "涂鸦跳跳跳！W";
	int ApplicationId = 0;
	String Key = "YOUR_KEY";
	String EncodeKey = "YOUR_ENCODE_KEY";
	String GameIconPath = "/";
	/**
	 * Set in the constructor to the canvas most recently built.
	 */
	public static GameCanvas instance;
	
	public Image logo = null;
	Runtime runtime;
	Thread thread;
	BoomUp2 mid;
	LongString longstr;
	xMusicplayer sound;
	Udraw udraw;
	boolean readstr = true;
	boolean running = true;
	/**
	 * These pools are fixed in size, so the code that fills them must stay within 40 sticks, 5
	 * monsters, 20 guns and 11 damage entries.
	 */
	Stick[] stick = new Stick[40];
	Monster[] monster = new Monster[5];
	Gun[] gun = new Gun[20];
	Damage[] damage = new Damage[11];
	public byte damageCount;
	public boolean bigSize = false;
	public byte STICK_H2 = 3;
	//boss
	public int bossX;
	public int bossY;
	public int bossS;
	public int bossW;
	public int bossMX;
	public int bossMY;
	public int bossMotion;
	public int bossHP;
	public int bossH;
	public int bossHPMAX;
	public int bossC;
	/**
	 * Holds 11 missiles of 6 ints each; bossMissileCount counts the used slots and has to stay
	 * within 11.
	 */
	public int[][] bossMissile = new int[11][6];
	public byte bossMissileCount;
	
	//image
	Image gameClass;
	public static Image nazcaImg;
	public static Image titleImg;
	public static Image indi;
	public static Image[] itemImg = new Image[8];
	public static Image[] titlelImg = new Image[6];
	public static Image[] numberImg = new Image[7];
	public static Image[] effectImg = new Image[6];
	public static Image[] missileImg = new Image[6];
	public static Image[] monsterImg = new Image[5];
	public static Image[] bottomImg = new Image[5];
	public static Image[] shopImg = new Image[3];
	public static Image[] bossImg = new Image[3];
	public static Image[] loadingBarImg = new Image[5];
	public static Image[] menuImg = new Image[5];
	public static Image menuImg1_2;
	public static Image[] stageImg = new Image[3];
	public static Image[] nameImg = new Image[3];
	public static Image[] backImg = new Image[3];
	public static Image[] introImg = new Image[2];
	public static Image[] talkImg = new Image[2];
	public static Image[] stonImg = new Image[2];
	public static Image[] ropeImg = new Image[2];
	public static Image[] rankImg = new Image[2];
	public static Image[] gameoverImg = new Image[2];

	public static Image stickImg;
	public static Image stickImg_;
	public static Image stickImg_2;
	public static Image stickImg2;
	public static Image portraitImg;
	public static Image optionImg;
	public static Image startImg ;
	public static Image menuInfoImg2;
	public static Image wingImg;
	public static Image charFaceImg;
	public static Image bossFaceImg;
	public static Image selectImg;
	public static Image charImg;
	public static Image spaceshipImg;
	public static Image smokImg;
	public static Image bcImg11_1;
	public static Image heightbarImg;
	public static Image potalImg;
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

	/**
	 * Static, so building a second canvas replaces the buffer shared by every instance.
	 */
	public static Image Buffer_Img;
	public Graphics Buffer_g;
	public int hourglass;
	//Random
	Random ran = new Random();
	public int time10;
	public int swWidth;
	public int swHeight;
	public int Whalf;
	public int Hhalf;
	public int widthP;
	public byte menu;
	public byte menu2;
	public byte menu3;
	public byte menu4;
	public byte gameMode;
	public byte gameMode2;
	public byte stageMode;
	public byte skyMode;
	public boolean story = false;
	public byte[] hide = new byte[2];
	public int[] titleX = new int[7];
	public int[] titleY = new int[7];
	public int charHP;
	public int charHPMAX;
	public byte motion;
	public byte additionX;
	public byte additionY;
	public byte[] char_Y = new byte[20];
	public byte charC;
	public int charX;
	public int charY;
	public int charX2;
	public int charX3;
	public int charY2;
	public int charY3;
	public int charW;
	public int charH;
	public int weapon_W;
	public int weapon_H;
	public int scrollX;
	public int scrollY;
	public int scrollTop;
	public int scrollW;
	public int scrollD;
	public int scrollMAX2;
	public int backScroll;
	public int backBallY;
	public int[] weapon = new int[4];
	public byte wall1; // 墙壁state
	public byte wall2;
	public byte charAttack;
	public byte charAttack2;
	public int comboX;
	public int comboY;
	public int combo;
	public int comboH;
	public int comboS;
	public int comboW;
	public int comboC;
	public int comboMax;
	public int iceman; // 冰度
	public int[][] charItem2 = new int[5][3];
	public int invincible;
	public byte invincible2;
	public int itemS;
	public int itemT;
	public int[] score = new int[7];
	public int scoreTemp;
	public int updateScore;
	public int[] stageScore = new int[10];
	public int money;
	public int money2;
	public int[][] item = new int[4][4];
	public byte[] item6 = new byte[2];
	public boolean power = false;
	public boolean magnet = false;
	public byte magnet2;
	public byte monsterKill;
	public int[] useItem = new int[2];
	public byte sliding;
	public int[] stick2 = new int[3];
	public int charRopeT;
	public byte charRopeF;
	public int[] collision = new int[8];
	public byte gradient;
	public byte jump;
	public byte charPower;
	public int gunCount;
	public int gunChoice;
	public byte attackMotion;
	public byte boom;
	public byte boom2;
	public int[] bag = new int[12];
	public int[] missionItem = new int[2];
	public int[][] flame = new int[3][3];
	public int monsterNumber;
	public int[][] back = new int[5][5];
	public int potalX;
	public int potalY;
	public byte wind;
	public byte wind2;
	public byte[] icicle = new byte[2];
	public boolean imgLoadingT;
	/**
	 * 999 is the starting value, held until a key is pressed.
	 */
	public int key_press = 999;
	public int round;
	public int monLV;
	public int scrolltmp;
	public String[] strTalk = new String[20];
	public String[] strtmp = new String[4];
	public boolean talk = false;
	public byte stageStep;
	public int last;
	public byte speed;
	public static byte volume;
	public byte vibration;
	public byte keyControl;
	public boolean key_left = false;
	public boolean key_right = false;
	public boolean key_left2 = false;
	public boolean key_right2 = false;
	public byte introStep;
	public byte stageClear;
	public byte loadingStep;
	public byte loadingStep2;
	public int[] saveRome = new int[49];
	public byte storySave;
	public byte storySavejump;
	public byte[] charSave = new byte[5];
	public byte stageSave = 0;
	public byte popup1;
	public byte popup2;
	public int[][] practice = new int[3][2];
	public boolean sendok = false;
	public String rankStr = "";
	public int ski_speed;
	public int stage7time;
	public int missionS;
	public boolean bossTalk;
	public int stri;
	public int strie;
	public boolean netCheck;
	public boolean isPointed;
	int shopSelect = 0;
	public boolean agreeLink = true;
	public int px;
	public int py;
	int request;
	public boolean call = false;
	int cnt;
	boolean stop = false;
	int stopTime = 100;
	int shopFalg = 0;
	boolean missionFlag = false;
	/**
	 * 创建游戏任务功能
	 * 由于任务内容过多,多数采用动态随机法进行枚举
	 */
	int misssionMode = 0;
	//-----------------------------------------------------------------------------------------------
	//绘制游戏任务父画面
	int missionStage = 0;
	public int scrollstr = 50;
	public String aboutstr = "游戏名称:\n涂鸦跳跳跳!\n发行商：示例发行\n开发商：示例开发\n客服电话：000-00000000\n客服邮箱:\nsupport@publisher.example\n公司网站:\nwww.publisher.example";
	public boolean showAsk = false;
	public String[] sendTitle = { "上传积分中...", "发送成功", "发送失败" };
	int rankcnt = 0;
	public static int sendOK = -1;
	int rankselect = 0;
	/**
	 * Whalf is still 0 when this initializer runs, so the first scroll starts at x = 73, not Whalf
	 * + 73.
	 */
	int moveX = Whalf + 73;
	int selectMode = 0;
	int ranknum[] = null;
	int rankscore[] = null;
	public String[] menu_upStr={"角色","游戏","选择","暂停","设置","目录","故事","帮助","道具","商店","菜单","排行","模式","","","<<",">>"};
	public String[] optionStr = {"大", "普通", "小", "慢", "快", "震动", "无", "很", "2", "按钮",
	"音乐", "音效", "效果"};
	public String[] nums = {"2", "3"};
	/**
	 * The handset row is chosen once, when the canvas is built, from the static mobileid; a later
	 * change to mobileid does not update keyid.
	 */
	public int keyid = GameCanvas.mobileinfo[mobileid][0];
	Stick [] stickItem = null; // 스틱 아이템 목록
	byte sendFlag=99;
	boolean pauseresume=true;
	int selectsound=-1;
	String pathlogo = "/logo/";
	Image requestImage;
	Image reImage;

	/** Starts the login on a background thread. */
	public void login()
	{
		try
		{
			Thread t = new LoginThread(this);
			t.start();
		}
		catch(Exception e)
		{
		}
	}

	
	/**
	 * Builds the canvas and stores it in the static instance, so only the most recently built
	 * canvas is reachable through GameCanvas.instance.
	 */
	public GameCanvas(BoomUp2 mid) {
		
		// Game center setup is skipped entirely when BoomUp2.mobileid is 10; every other id
		// registers the config and soft key codes.
		if (BoomUp2.mobileid!=10)
		{
			// The icon path is GameIconPath plus "icon.png", so with "/" the icon resolves to
			// "/icon.png".
			GameCenter.SetConfig(GameName, ApplicationId, Key, EncodeKey, GameIconPath+"icon.png");		

			// Id 18 gets the key code pair -21/-22; all other ids get -6/-7.
			if (BoomUp2.mobileid == 18)
			{
				GameCenter.SetKeyCode(-21, -22);
			}
			else
			{
				GameCenter.SetKeyCode(-6, -7);
			}
			
			GameCenter.setCloseGameWhenToBrowser(false);
		}
			
		setFullScreenMode(true);
		instance =this;
		this.mid = mid;
		longstr = new LongString();
		sound = xMusicplayer.getInstance(false);
		
		// 螢幕大小WIDTH/HEIGHT
		swWidth = this.getWidth();
		swHeight = this.getHeight();
		// 螢幕一半大小WIDTH/HEIGHT
		Whalf = swWidth / 2;
		Hhalf = swHeight / 2;
		
		// The off-screen buffer is fixed at 60 pixels wide and spans the full screen height.
		Buffer_Img = Image.createImage(60, swHeight);
		Buffer_g = Buffer_Img.getGraphics();
		Buffer_g.setFont(fontsmall);
		
		// Widths of 300 or more switch to the large layout; widthP centers a 320-wide area, e.g.
		// 360 gives 20 and 300 gives -10, so it can be negative.
		if (swWidth >= 300) {
			widthP = (swWidth - 320) / 2;
			bigSize = true;
		}
		// thread
		gameMode = 0;
		imgLoadingT = false;
		// The game thread starts before rmsLoad() runs, so run() may see fields that rmsLoad() has
		// not set yet; gameMode and imgLoadingT are set first for that reason.
		new Thread(this).start();
		
		// Saved data is loaded last in the constructor, after the screen sizes and the buffer are
		// ready.
		rmsLoad();
	}
	
	public int getVer()
	{
		return ver;
	}

	 /**
	  * Runs one frame of game logic. Nothing happens until imgLoadingT is set, so no input or
	  * state changes apply while images are loading. Input is handled before the mode dispatch, so
	  * a key or pointer press affects this same frame.
	  */
	 public void proc(){
		 if(imgLoadingT){
			 // 999 means no key is pending. The key is reset after use so each press is handled
			 // once.
			 if( key_press != 999 ){	game_key( key_press ); key_press=999 ; }
			 if( isPointed){	pointPress();	isPointed=false; }
			 switch(gameMode){
			 default:	break;
			 case 6:	game_over();	break;
			 case 10:
				 if(!story)	missionCK();
				 switch(gameMode2){
				 case 0:
					 if(popup1==0){
						 switch(stageMode){
						 default:	break;
						 case 0:
							 charX=-40;	motion=1; stageClear=10;	gameMode=12;	introStep=0;	break;
						 case 6:
							 // roll_key only runs while a direction key is held.
							 if(key_left||key_right||key_left2||key_right2){
								 roll_key();
							 }
							 charMove4();
							 if(scrollW!=0){
								 knock4();	knock();	bossMissileMove();
								 backBallY=charX;	skyMove();	itemCreate();
								 // Story mode ends this stage once scrollW passes 450*15 = 6750.
								 if(scrollW>450*15&&story){
									 invincible=0;	stageClear=10;	gameMode=12;	introStep=0; jump=0;
									 // storySave is the next stage. stageSave only rises, to
									 // storySave-4. For example, stageMode 6 gives storySave 7, so
									 // stageSave becomes at least 3.
									 storySave=(byte) (stageMode+1);	if(stageSave<storySave-4){ stageSave=(byte) (storySave-4); }
									 rmsSave(2);	rmsSave(3);	rmsSave(4);
								 }
							 }
							 break;
						 case 4:
						 case 8:
						 case 12:
						 case 3:
						 case 7:
						 case 11:
						 case 20:
							 switch(stageClear){
							 case 2:
								 scrollY-=5;
								 // Scrolls the view down 5 per frame and stops exactly at 0, then
								 // resumes play.
								 if(scrollY<=0){ scrollY=0;	stageClear=0; }
								 break;
							 case 10:
								 switch(stageMode){
								 case 4:
								 case 8:
								 case 12:
								 case 10:
									 gameMode=12;	introStep=0;
									 // The last boss stage, 12, saves stageSave as 10 and skips
									 // slot 4. Every other stage saves the usual three slots.
									 if(stageMode!=12){
										 storySave=(byte) (stageMode+1);	if(stageSave<storySave-4){ stageSave=(byte) (storySave-4); }
										 rmsSave(2);	rmsSave(3);	rmsSave(4);
									 }else{ stageSave=10; rmsSave(2); rmsSave(3); }
									 break;
								 }
								 break;
							 case 0:
								 
								 // iceman counts down to 0. Stages 7, 8, 11 and 12 block movement
								 // while it is above 0.
								 if(iceman>0)		iceman--;
								 cloudeMove();
								 switch(stageMode){
								 default:	break;
								 case 3:
									 if(icicle[0]==0&&wind2==0)		charMove(scrollMAX2);
									 charMonster3();
									 break;
								 case 4:
									 if(icicle[0]==0&&wind2==0)		charMove(1000);
									 charMonster3();
									 boss2();	bossMissileMove();	charBoss(10);
									 break;
								 case 7:
									 if(iceman==0&&wind==0&&wind2==0)		charMove(scrollMAX2);
									 charMonster3();
									 break;
								 case 8:
									 if(iceman==0&&wind2==0)		charMove(4500);
									 charMonster3();
									 boss6();	bossMissileMove();	charBoss(10);
									 break;								 
								 case 11:
									 if(iceman==0&&icicle[0]==0&&wind2==0)		charMove(scrollMAX2);
									 charMonster3();
									 break;
								 case 12:
									 if(iceman==0&&icicle[0]==0&&wind2==0)		charMove(scrollMAX2);
									 charMonster3();
									 if(bossC==0)	boss10();
									 else{ boss10_2(); }
									 bossMissileMove();
									 break;
								 case 20:
									 if(popup1==0)	charMove(scrollMAX2);
									 break;
								 }
								 monsterMove();	attack();	missileMove();
								 // Knockback and collisions only run while the character is alive
								 // and not caught by wind or an icicle.
								 if(charHP>0&&wind==0&&icicle[0]==0){
									 knock2();	knock();
									 if(stageMode==20){
										for(int i=0;i<3;i++){
											hit(0, 200, i);
											if(hit()){ 
												// The hit practice target is moved to -100 so it
												// cannot be hit again. popup1 1..3 records which of
												// the three targets was hit.
												practice[i][0]=-100;	popup1=(byte)(i+1);
												// A volume that is a multiple of ten (including 0)
												// counts as muted. Every sound call below uses this
												// same check.
												if(volume%10!=0)	sound.soundPlay(14);
											}
										 }
									}
								 }
								 if(stageMode!=20)	itemCreate();
								 // When falling fast (additionY over 10), the trailing ball sits 7
								 // pixels higher.
								 if(additionY>10)	backBallY=charY-7;
								 else	backBallY=charY;
								 if(bossH>0)	bossH--;
								 skyMove();	bossClear();
								 break;
							 case 1:
								 // The character rises 5 per frame until its bottom is more than
								 // 10 pixels above the view top, then the next round is built.
								 if(charY+charH-scrollY>-10){ charY-=5; }
								 else{
									stageReset(0);
									// Difficulty steps up every four rounds and is capped at 98.
									// For example, round 9 gives monLV 2, and stage 3 then awards
									// a score of 80+40=120 and money of 10+40=50.
									round++;	monLV=round/4;	if(monLV>98)	monLV=98;
									
									if(stageMode!=20){
										if(stageMode==3){
											scoreUp(80+monLV*20);	moneyUp(10+monLV*20);
										}
										else if(stageMode==7){
											scoreUp(100+monLV*20);	moneyUp(10+monLV*20);
										}
										else if(stageMode==11){
											scoreUp(130+monLV*20);	moneyUp(10+monLV*20);
										}
									}
									switch(stageMode){
									default:	break;
									case 3:
										if(story){
											// In story mode the sky cycles through four looks by
											// round. In endless play it follows monLV instead.
											skyMode=(byte)(round%4);
											skyDraw(skyMode);
											stage1(round);
										}else{
											skyMode=(byte)(monLV%4);
											skyDraw(skyMode);
											stageRandom();
										}
										// Story rounds 0..3 are played. The fifth build (round 4)
										// finishes the stage instead of continuing.
										if(story&&round>3){
											gameMode=16; 
											if(volume%10!=0)	sound.soundPlay(21);	scrollY=0; scrollX=0; round=0;
											storySave=(byte) (stageMode+1);	if(stageSave<storySave-4){ stageSave=(byte) (storySave-4); }
											rmsSave(2);	rmsSave(3);	rmsSave(4);
										}
										break;
									case 7:
										if(story){
											skyMode=(byte)(round%4);
											skyDraw(skyMode);
											stage5(round%2);
										}else{
											skyMode=(byte)(monLV%4);
											skyDraw(skyMode);
											for(int i=0;i<4;i++){
												switch(randomS(0, 4)){
												default:	break;
												case 0:		read_StageData((33),randomS(0, 1));		break;
												case 1:		read_StageData((34),randomS(0, 1));		break;
												case 2:		read_StageData((35),randomS(0, 1));		break;
												case 3:		read_StageData((36),randomS(0, 1));		break;
												case 4:		read_StageData((37),randomS(0, 1));		break;
												}
											}
										}
										if(story&&round>3){
											gameMode=16; 
											if(volume%10!=0)	sound.soundPlay(21);	scrollY=0; scrollX=0; round=0;
											storySave=(byte) (stageMode+1);	if(stageSave<storySave-4){ stageSave=(byte) (storySave-4); }
											rmsSave(2);	rmsSave(3);	rmsSave(4);
										}
										break;
									case 11:
										if(story){	
											skyMode=(byte)(round%4);	
											skyDraw(skyMode);
											stage1(round);
										}else{ 
											skyMode=(byte)(monLV%4);
											skyDraw(skyMode);
											stageRandom();
										}
										if(story&&round>3){
											gameMode=16; 
											if(volume%10!=0)	sound.soundPlay(21);	scrollY=0; scrollX=0; round=0;
											storySave=(byte) (stageMode+1);	if(stageSave<storySave-4){ stageSave=(byte) (storySave-4); }
											rmsSave(2);	rmsSave(3);	rmsSave(4);
										}
										
										break;
									case 20:
										// Finishing the practice stage (20) clears its save slot
										// and starts stage 3 through the intro.
										storySave=(byte)(0);		rmsSave(2);
										stageMode=3; storySave=0; stageChoice(); gameMode=12;	introStep=0;
										break;
									}
									// Reset so the new round starts in normal play.
									stageClear=0;
								}
								break;
							 }
							 break;
						 case 5:
							 if(stageClear==10){
								 gameMode=12;	introStep=0;	storySave=(byte) (stageMode+1);
								 if(stageSave<storySave-4){ stageSave=(byte) (storySave-4); }
								 rmsSave(2);	rmsSave(3);	rmsSave(4);
							 }else{
								charMove3();
								// Until the view has scrolled past -1000, the boss is held in an
								// idle state and boss3 is not run.
								if(scrollY>-1000){	bossS=20;	bossW=0; 	bossMotion=16; }
								else{ boss3(); }
								attack2();	monsterMove();	knock2();	missileMove();
								bossMissileMove();	itemCreate();	bossClear();
								// Builds more of the level once the character climbs within a
								// screen of the generated top (scrollD).
								if(charY-swHeight<-scrollD){		stage3();	}
								// While boom is active, all monster and boss missiles are cleared
								// every frame. Only the frame where boom equals 1 kills monsters
								// and damages the boss, by charPower/3. For example, a charPower
								// of 30 removes 10 HP.
								if(boom>0){
									for(int i=0;i<5;i++)	if(monster[i].monsterE!=0)		monster[i].missileS=0;
									for(int i=0;i<11;i++)	bossMissile[i][4]=0;
									if(boom==1){
										for(int i=0;i<5;i++){
											if(monster[i].monsterE!=0){
												monster[i].monsterE=1;
												monster[i].monsterS=11; monster[i].missileS=0;
											}
										}
										bossHP-=charPower/3;
									}
								}
							}
							break;
						 case 9:
							 charMove7();	knock();
							 if(charY-swHeight<-scrollD){	stage7();	}
							 itemCreate();
							 // Story mode ends this climbing stage once scrollY drops below
							 // -750*20 = -15000.
							 if(scrollY<-750*20&&story){
								 invincible=0;	stageClear=10;	gameMode=12;	introStep=0;
								 storySave=(byte) (stageMode+1);	if(stageSave<storySave-4){ stageSave=(byte) (storySave-4); }
								 rmsSave(2);	rmsSave(3);	rmsSave(4);
							 }
							 break;
						 case 10:
							 if(stageClear==10){
								 // After the boss falls, the stage only ends once motion returns
								 // to 1. Until then the character keeps moving.
								 if(motion==1){
									 gameMode=12;	introStep=0;
									 storySave=(byte) (stageMode+1);	if(stageSave<storySave-4){ stageSave=(byte) (storySave-4); }
									 rmsSave(2);	rmsSave(3);	rmsSave(4);
								 }
								 else{ charMove8();		knock3(); }
							 }else{
								if(attackMotion==0){
									// In this stage backBallY is used as a bounce flag, not a
									// position. A value of 1 forces additionX positive, 2 forces
									// it negative, and 3 reverses vertical speed. It is cleared
									// after each use.
									switch(backBallY){
									default:	break;
									case 1:
										if(additionX<0){	additionX=(byte) (additionX*-1); }
										break;
									case 2:
										if(additionX>0){	additionX=(byte) (additionX*-1); }
										break;
									case 3:
										additionY*=-1;
										break;
									}
									backBallY=0;
									if(magnet){
										stick2[0]+=stick2[2];
										if(stick2[0]<0){	stick2[0]=0; stick2[2]=0; }
										// The magnet stick is kept within 0..248, and its speed is
										// zeroed at either end.
										if(stick2[0]>248){	stick2[0]=248; stick2[2]=0; }
										// While magnetised, the character rides the stick, 15
										// pixels in and standing on top of it.
										charX=stick2[0]+15;		charY=stick2[1]-charH;
										charScrollX();	if(invincible>0)	invincible--;
									}else{ charMove8(); }
									if(itemS==7)	attack2();
									itemCreate();	boss2();	charBoss(10);	monsterMove();
									bossMissileMove();	knock3();	if(bossH>0)	bossH--;
									bossClear();
								}
								else{ charAttackMotion(); }
							}
							 break;
						 }
					 }	
					 break;
				 default:
					 switch(stageClear){
					 case 0:
						 if(popup1==0){
							 cloudeMove();	charMove(scrollMAX2);
							 if(charHP>0){ knock2();	knock();
							 // Only the story tutorial on stage 3 has the three hit targets. Their
							 // popups are numbered 4..6.
							 if(stageMode==3&&story){
								for(int i=0;i<3;i++){
									hit(0, 200, i);
									if(hit()){ 
										practice[i][0]=-100;
										popup1=(byte)(i+4);
										if(volume%10!=0)	sound.soundPlay(14);
									}
								 }
							};	}
							 itemCreate();
							 if(additionY>10)	backBallY=charY-5;
							 else	backBallY=charY;
							 if(bossH>0)	bossH--;	skyMove();
						 }
						 break;
					 case 1:
						 if(charY+charH-scrollY>-10){ charY-=5; }
						 else{
							if(stageMode==12){
								scrollX=0; scrollY=0;
								stageReset(0); 	scrollTop=0;
								stageClear=10;	gameMode=12;	introStep=0;
								// On screens 300 or wider, widthP is the side margin, so the view
								// is shifted left to centre the play area.
								if(swWidth>=300)		scrollX=-widthP;
								round=0;	if(volume%10!=0) 	sound.soundStop();
							}
							else{
								stageReset(0);
								if(story){ 
									gameMode=16;
									if(volume%10!=0)	sound.soundPlay(21);
									scrollY=0; scrollX=0; 	if(swWidth>=300)		scrollX=-widthP;
									round=0;
									// Jump stages record progress in storySavejump, not storySave.
									storySavejump=(byte) (stageMode+1);
									rmsSave(2);
								}
								stageClear=0; 
							}
						 }
						 break;
					 }
					 break;
				 }
				 break;
			 case 11:
				 shopRun();
				 break;
			 case 12:
				 switch(stageClear){
				 case 0:
					 switch(gameMode2){
					 case 0:
						 switch(stageMode){
						 default:	break;
						 case 0:
							 switch(introStep){
							 default:	break;
							 case 0:
								 if(imgLoadingT){ introStep=5; readTxt("intro_1");}
								 break;
							 case 19:	introStep++;	break;
							 }
							 break;
						 case 3:
							 switch(introStep){
							 default:	break;
							 case 0:
								motion=0;	charX=20; charY=swHeight-charH-11;
								if(imgLoadingT){
									if(story){ introStep=5; readTxt("stage1_1"); if(volume%10!=0)	sound.soundPlay(2); }
									else{ introStep=19;}
								}
								break;
							 case 6:
							 case 20:
								// Entering at step 6 jumps to 19. Step 20 is left for the shared
								// counter at the end of the switch.
								if(introStep==6)	introStep=19;
								break;
							 case 19:
								 if(story){ popup1=10; }
								 else{ introStep++; }
								motion=0;	charX=20; charY=swHeight-charH-11;	additionY=4;	additionX=0;	break;
							 }
							 break;
						 case 4:
						 case 8:
							 switch(introStep){
							 default:	break;
							 case 0:	charX=50;	charY=swHeight+30;	
								if(story){
									bossX=swWidth+75; bossY=swHeight-150;
								}else{
									bossX=swWidth-50-widthP-widthP;	bossY=swHeight-150;
								}
								additionY=2;	if(imgLoadingT)	introStep++;		break;
							 case 1:
								if(charMoveIntro(50, 60)){
									if(story){ 
									motion=0;	introStep=2; 
									if(stageMode==4)	readTxt("stage2_0");	else	readTxt("stage6_0"); 
									if(volume%10!=0)	sound.soundPlay(2);
									}else{ introStep=17; }	}
								break;
							 case 3:
								// The boss slides toward its spot 15 per frame and snaps to it.
								// The next step starts only when both coordinates match exactly.
								if(bossX>(swWidth-60-widthP-widthP))	bossX-=15;	else	bossX=swWidth-60-widthP-widthP;
								if(bossY<(swHeight-150))			bossY+=15;	else	bossY=swHeight-150;
								if(bossX==swWidth-60-widthP-widthP&&bossY==swHeight-150)	introStep++;
								break;
							 case 4:
								 if(stageMode==4) readTxt("stage2_1"); else	readTxt("stage6_1");	if(volume%10!=0)	sound.soundPlay(26);
								 introStep=16;	break;
							 case 6:
							 case 20:
								if(introStep==6)	introStep=19;
								break;
							 case 17:
								 if(stageMode==4){
									// The boss conversation only plays for the matching charC.
									// Otherwise it skips straight to setup.
									if(charC==0){ readTxt("boss2");	bossTalk=true; introStep++; }else	introStep=19; 
								 }else{
									if(charC==2){ readTxt("boss6");	bossTalk=true; introStep++; }else	introStep=19; 
								 }
								break;
							 case 19:
								 if(story){	if(stageMode==4) popup1=20;	else	popup1=60; } 
								 else{ introStep++; }
								 charX=50;	if(stageMode==4) charY=swHeight-charH-11;	else	charY=swHeight-charH-31; bossX=swWidth-50-widthP-widthP;	bossY=swHeight-150;
								 additionY=4; additionX=0; motion=0;	break;
							 }
							 break;
						 case 5:
							 switch(introStep){
							 default:	break;
							 case 0:
								charY=swHeight+40;	bossMotion=16;	if(imgLoadingT){ introStep++; }
								break;
							 case 1:
								charY-=5;
								if(charY<(swHeight-40)){ charY=swHeight-charH-11;
									if(story){ readTxt("stage3_1"); if(volume%10!=0)	sound.soundPlay(2); introStep++; }
									else{ introStep=3; }	}
								break;
							 case 3:
							 case 6:
								 if(charC==3){ readTxt("boss3");	bossTalk=true; introStep=7; }else{ introStep=19; }
								break;
							 case 8:
								introStep=19;	break;
							 case 19:
								 if(story){ popup1=30; } 	else{ introStep++; }
								 motion=0;	charY=swHeight-charH-11;	break;
							 }
							 break;
						 case 6:
							 switch(introStep){
							 default:	break;
							 case 0:
								charY=-50;	charX2=swWidth+45;	introStep++;	break;
							 case 1:
								if(imgLoadingT){ if(volume%10!=0)	sound.soundPlay(24); introStep++; }
								break;
							 case 2:
								if(charY<(swHeight-37-40+3))	charY+=15;
								else{
									charY=swHeight-37-40+3;
									// Story mode shows the rival only if charC is not 1.
									if(story&&charC!=1){ introStep++; }else{ introStep=19; } if(volume%10!=0)	sound.soundPlay(13); }
								break;
							 case 3:
								if(charX2>(swWidth-45-widthP))	charX2-=15;
								else{ charX2=swWidth-45-widthP;	introStep=5; readTxt("stage4_1");	if(volume%10!=0)	sound.soundPlay(2); }
								break;
							 case 6:
								if(charX2<(swWidth+30))		charX2+=15;
								else{ introStep=19;	}
								break;
							 case 19:
								 if(story){ popup1=40; } 	else{ introStep++; }
								 motion=0;	charY=swHeight-37-40+3;
								 break;
							 case 51:
								 introStep=19;
								 break;
							 }
							 break;
						 case 7:
							 switch(introStep){
							 default:	break;
							 case 0:
								charX=-20; if(imgLoadingT)	introStep++; 	break;
							 case 1:
								if(charX<30)	charX+=5;
								else{ charX=30; charX2=swWidth+30-widthP;
									if(story&&charC!=2){ introStep++; }	else{ introStep=19; }	break; }
								break;
							 case 2:
								if(charX2>swWidth-60-widthP)	charX2-=15;
								else{ charX2=swWidth-60-widthP;	introStep=5; readTxt("stage5_1"); if(volume%10!=0)	sound.soundPlay(2); }
								break;
							 case 6:
								if(charX2<(swWidth+30))		charX2+=15;
								else{ introStep=19;	}
								break;
							 case 19:
								 if(story){ popup1=50; } 	else{ introStep++; }
								 motion=0;	charX=20; charY=swHeight-charH-11;	additionY=4;	break;
							 }
							 break;
						 case 9:
							 switch(introStep){
							 default:	break;
							 case 0:
							 case 1:
							 case 2:
								motion=1;	charX=-30;	potalX=30; potalY=swHeight-100; if(imgLoadingT)	introStep++; 	break;
							 case 3:
								charX=30;	charY=swHeight-100; introStep++; 	break;
							 case 4:
								if(swHeight>150){
									if(charY<(swHeight-charH-21))		charY+=5;
									else{ charY=swHeight-charH-21;
										if(story){ introStep=5; readTxt("stage7_1"); if(volume%10!=0)	sound.soundPlay(2); }else{ introStep=19; }	break; }
								}else{
									if(charY<(swHeight-charH-11))		charY+=5;
									else{ charY=swHeight-charH-11;
										if(story){ introStep=5; readTxt("stage7_1"); if(volume%10!=0)	sound.soundPlay(2); }else{ introStep=19; }	break;	}
								}
								break;
							 case 6:
								 introStep=19;
								 break;
							 case 19:
								 if(story){ popup1=70; } 	else{ introStep++; }
								 motion=1;	charX=30;	if(swHeight>150) charY=swHeight-charH-21;	else	charY=swHeight-charH-11;
								 break;
							 }
							 break;
						 case 10:
							 switch(introStep){
							 default:	break;
							 case 0:	charX=15;	charY=swHeight+15;	
								if(story){
									bossX=swWidth+75; bossY=swHeight-150;
								}else{
									bossX=swWidth-60-widthP-widthP;	bossY=swHeight-150;
								}
								if(imgLoadingT)	introStep++;	break;
							 case 1:
								additionY=2;		motion=2;	charX=15;	charY=swHeight+15;	introStep++;	break;
							 case 2:
								if(charMoveIntro(10, 20)){
									if(story){ motion=0;	introStep++; readTxt("stage8_0"); if(volume%10!=0)	sound.soundPlay(2); }	else{ introStep=7;	} }
								break;
							 case 4:
								if(bossX>(swWidth-60-widthP-widthP))	bossX-=15;	else	bossX=swWidth-60-widthP-widthP;
								if(bossY<(swHeight-150))			bossY+=15;	else	bossY=swHeight-150;
								if(bossX==swWidth-60-widthP-widthP&&bossY==swHeight-150)	introStep++;
								break;
							 case 5:
								readTxt("stage8_1");	if(volume%10!=0)	sound.soundPlay(26);
								introStep++;	break;
							 case 7:
								 if(charC==1){ readTxt("boss8");	bossTalk=true; introStep++; }else{ introStep=9; }
								break;
							 case 9:
							 case 10:
							 case 11:
							 case 12:
								motion=0;	charX=10;	charY=swHeight-charH-45-1; bossX=swWidth-60-widthP-widthP;	bossY=swHeight-150;	introStep++;	break;
							 case 13:
								 introStep=19;
								 break;
							 case 19:
								 if(story){ popup1=80; } 	else{ introStep++; }
								 motion=0;	charX=15;	charY=swHeight-charH-45-1;
								 break;
							 }
							 break;
						 case 11:
							 switch(introStep){
							 default:	break;
							 case 0:
							 case 1:
							 case 2:
								motion=2;	additionY=4;	charX=-45;	charX2=swWidth-75-widthP;	 potalX=45; potalY=swHeight-150; if(imgLoadingT)	introStep++;
								break;
							 case 3:
								charX=45;	charY=swHeight-150; introStep++; 	break;
							 case 4:
								if(charY<(swHeight-charH-11))		charY+=5;
								else{
									if(story&&charC!=4)		{ motion=0;	charY=swHeight-charH-11; introStep=5; readTxt("stage9_1"); if(volume%10!=0)	sound.soundPlay(2); break; }
									else{ introStep=19; }
								}
								break;
							 case 6:
								if(charX2<(swWidth+35))		charX2+=15;
								else{ introStep++; readTxt("stage9_2"); if(volume%10!=0)	sound.soundPlay(2); }
								break;
							 case 8:
								introStep=19;
								break;
							 case 19:
								 if(story){ popup1=90; } 	else{ introStep++; }
								motion=0;	charX=45;	charY=swHeight-charH-11;	charX2=swWidth+30;
								 break;
							 }
							 break;
						 case 12:
							 switch(introStep){
							 default:	break;
							 case 0:
								motion=2;	additionY=0;	charX=20;	charY=swHeight+10; bossX=swWidth-78-widthP-widthP;	bossY=swHeight-187;
								if(imgLoadingT)	introStep++;
								break;
							 case 1:
								if(charMoveIntro(20, 30)){
									// The character lands on stick 3, so its Y comes from that
									// stick's top.
									if(story){ motion=0;	charY=stick[3].stickY-charH;	introStep=5; readTxt("stage10_1"); if(volume%10!=0)	sound.soundPlay(26); }else{ introStep=6; }	}
								if(additionY>10)	backBallY=charY-7;	else	backBallY=charY;
								break;
							 case 6:
								 if(charC==4){ readTxt("boss10");	bossTalk=true; introStep++; }else{ introStep=19; }
								break;
							 case 8:
								introStep=19;
								break;
							 case 19:
								 if(story){ popup1=100; } 	else{ introStep++; }
								motion=0;	charX=20;	charY=stick[3].stickY-charH;	additionY=4;	additionX=0;
								 break;
							 }
							 break;
						 case 13:
							 switch(introStep){
							 default:	break;
							 case 0:
								scrollY=swHeight-scrollMAX2;
								charX=stick[6].stickX+15;	charY=stick[6].stickY-44;
								charX2=stick[5].stickX+15;	charY2=stick[5].stickY-40;
								charX3=stick[7].stickX+15;	charY3=stick[7].stickY-37;
								// Places the three characters on sticks 5 to 7, and the backdrop
								// pieces just above the bottom of the level.
								stick[9].stickY=stick[8].stickY+45;
								back[0][0]=132;	back[0][1]=swHeight-scrollMAX2-15;	back[0][3]=30;
								back[1][0]=153;	back[1][1]=swHeight-scrollMAX2-15;	back[1][3]=randomS(30, 45);
								back[2][0]=165;	back[2][1]=swHeight-scrollMAX2-15;	back[2][3]=randomS(30, 45);
								back[3][0]=186;	back[3][1]=swHeight-scrollMAX2-15;	back[3][3]=randomS(30, 45);
								motion=0;	additionY=4;
								if(imgLoadingT){ readTxt("stage10_5"); if(volume%10!=0)	sound.soundPlay(2);	introStep++; }
								break;
							 case 2:
								if(charMoveIntro(135, 150))	introStep++;
								if(additionY>10)	backBallY=charY-7;	else	backBallY=charY;
								break;
							 case 3:
								if(charMoveIntro(255, 285))	introStep++;
								if(additionY>10)	backBallY=charY-7;	else	backBallY=charY;
								break;
							 case 4:
								if(charMoveIntro(120, 140))	introStep++;
								// The weapon is launched once, when the character nears the top of
								// the view. The weapon[2] value of -2 marks it as launched.
								if(charY-scrollY<20&&weapon[2]==0){
									weapon[0]=charX-22;	weapon[1]=charY-21;		weapon[2]=-2;
									if(volume%10!=0)	sound.soundPlay(3); }
								if(additionY>10)	backBallY=charY-7;	else	backBallY=charY;
								break;
							 case 5:
								if(back[0][1]-scrollY>swHeight-30){ introStep++; if(volume%10!=0)	sound.soundPlay(25); }
								skyMove();
								break;
							case 6:
								motion=0;	readTxt("stage10_6");	introStep++;	break;
							case 7:
								// shake the screen sideways every other frame
								if(time10%2==0){ if(swWidth>=300)		widthP-=7;	else	scrollX-=7; } else{ if(swWidth>=300)		widthP+=7;	else	scrollX+=7; }
								skyMove();	break;
							case 8:
								// Wide screens shake widthP and scrollX together, so the scene
								// jitters 7 pixels each frame.
								if(time10%2==0){ if(swWidth>=300)		widthP-=7;	scrollX-=7 ; } else{ if(swWidth>=300)		widthP+=7; scrollX+=7; }
								skyMove();	charY-=20;	charY2-=20;	charX3-=6; charY3-=20;
								if(charY2-scrollY<-75){ introStep=0;	stageClear=10;	if(volume%10!=0)	sound.soundPlay(27);
									// Restores the centring margin. For example, swWidth 360 gives
									// widthP = 30.
									if(swWidth>=300)		widthP=(swWidth-300)/2;	}
								break;
							 }
							 break;
						 case 20:
							 switch(introStep){
							 default:	break;
							 case 0:
								motion=0;	charX=20; charY=swHeight-charH-11;
								 if(imgLoadingT){ introStep++; readTxt("stageD_1"); if(volume%10!=0)	sound.soundPlay(2); }
								 break;
							 case 2:
							 case 20:
								 if(introStep==2)	introStep=19;
								 break;
							 case 19:
								motion=0;	charX=20; charY=swHeight-charH-11;	additionY=4;	introStep++;	break;
							 }
							 break;
						 }
						 // Steps 20..49 count up one per frame as a delay. Steps 41..49 also call
						 // bgm every frame.
						 if(introStep>19&&introStep<50)	introStep++;
						 if(introStep>40&&introStep<50)	bgm();
						 break;
					 default:
						 switch(introStep){
						 default:	break;
						 case 0:
							motion=0;	charX=20; charY=swHeight-charH-11;
							if(imgLoadingT){
								if(story){ introStep=5; readTxt(); if(volume%10!=0)	sound.soundPlay(2); }
								else{ introStep=19;}
							}
							break;
						 case 6:
						 case 20:
							motion=0;	charX=20; charY=swHeight-charH-11;	additionY=4;	additionX=0;
							if(introStep==6)	introStep=19;
							break;
						 case 19:	introStep++;	break;
						 }
						 if(introStep>19&&introStep<50)	introStep++;
						 if(introStep>40&&introStep<50)	bgm();
						 break;
					 }
					 break;
				 case 10:
					 switch(gameMode2){
					 case 0:
						switch(stageMode){
						default:	break;
						case 0:
							if(introStep==0){
								charX+=15;	charY=swHeight-60;
								if(charX>(swWidth+30-widthP)){	charX=-100;	introStep=5;	readTxt("intro_2");	}	}
							break;
						case 6:
							// With gradient 0 the slope term is zero, so charY stays at
							// swHeight-74.
							gradient=0;		charY=swHeight-40-37+3+(gradient*6*(charX-scrollW)-100*gradient*6)/100;
							charX+=10;		motion++;
							// Leaving the right edge of the view ends the stage and goes to the
							// result screen (gameMode 16).
							if(charX-scrollX-scrollW>swWidth){ gameMode=16;
								if(volume%10!=0)	sound.soundPlay(21);	scrollY=0; scrollX=0; if(swWidth>=300)		scrollX=-widthP; round=0; } 	break;
						case 4:
							switch(introStep){
							default:	break;
							case 0:
								if(bossX<swWidth-75-widthP-widthP)	bossX+=7;	else if(bossX>swWidth-60-widthP-widthP)	bossX-=7;
								if(bossY<swHeight-75)				bossY+=7;
								if(charMoveIntro(30, 40)){
									if(bossY>=swHeight-75){	motion=0;	introStep=5; readTxt("stage2_2"); if(volume%10!=0)	sound.soundPlay(2);	} }	break;
							case 6:
								bossX-=15;	bossY-=15;
								if(bossX<-45&&bossY<-45){ introStep++; } break;
							case 7:
								if(charMoveIntro(170, 180))	introStep++;
								break;
							case 8:
								charY-=15;
								if(charY<-30){ gameMode = 16;
									if(volume%10!=0)	sound.soundPlay(21);	scrollY=0; scrollX=0; if(swWidth>=300)		scrollX=-widthP; round=0; } 	break;
							}
							break;
						case 5:	
							switch(introStep){
							default:	break;
							case 0:
								itemT=0; itemS=0; if(power){	powerItem(0);}
								if(bossX+10<charX)	bossX+=5;
								else if(bossX>charX)	bossX-=5;
								else{ introStep++; if(volume%10!=0)	sound.soundPlay(24); }	
								break;
							case 1:	
								if(bossY<(charY-20))	bossY+=20;	
								else if(bossMotion<10){ bossY=charY-20; bossMotion=11;	}
								else{ introStep++; if(volume%10!=0)	sound.soundPlay(16); }	
								break;
							case 2:
								// Resets the text pager before the boss talk starts.
								if(bossMotion>15){ motion=20;	talk=true;		longstr.realPage=0;	longstr.maxPage=0;		stri=0; strie=0; } break;
							}
							break;
						case 8:
							switch(introStep){
							default:	break;
							case 0:
								if(charMoveIntro(40, 50)){
									if(charY>=swHeight-80){		motion=0;		introStep++; charX2=330; }	}
								break;
							case 1:
								if(charX2>180)	charX2-=7;
								else{ charX2=180;	introStep++; readTxt("stage6_2")	;if(volume%10!=0)	sound.soundPlay(2);	}
								break;
							case 3:
								introStep=6;	break;
							case 6:
								potalX=stick[4].stickX;	potalY=stick[4].stickY-30;
								charMove(1000);	knock();
								if(additionY>10)	backBallY=charY-7;	else	backBallY=charY;
								hit(0, 600, 0);	if(hit()){ 
									gameMode=16; if(volume%10!=0)	sound.soundPlay(21);	
									scrollY=0; scrollX=0;	round=0; }	break;
							}
							break;
						case 9:
							switch(introStep){
							default:	break;
							case 0:
								// The exit direction depends on which half of the screen the
								// character is in.
								if(charX-scrollX<Whalf){ introStep=1; }else{ introStep=2; }	break;
							case 1:
								if(charX<(swWidth+10)){ motion=0;	charX+=5;	charY-=2; }else{ gameMode = 16;
									if(volume%10!=0)	sound.soundPlay(21);	scrollY=0; scrollX=0; if(swWidth>=300)		scrollX=-widthP; round=0; } 	break;
							case 2:
								if(charX>(-30)){ motion=2;	charX-=5;	charY-=2; }else{ gameMode = 16;
									if(volume%10!=0)	sound.soundPlay(21);	scrollY=0; scrollX=0; if(swWidth>=300)		scrollX=-widthP; round=0; } 	break;
							}
							
							break;
						case 10:
							switch(introStep){
							default:	break;
							case 0:
								potalX=100;	potalY=swHeight-100;	introStep++;	break;
							case 1:
								charMove8();	knock3();
								hit(0, 600, 0);	if(hit()){ 
									gameMode=16; if(volume%10!=0)	sound.soundPlay(21);	
									scrollY=0; scrollX=0; if(swWidth>=300)		scrollX=-widthP; round=0;	} break;
							}
							
							break;
						case 12:
							switch(introStep){
							default:	break;
							case 0:
								if(bossC==0){
									if(bossX-scrollX<(swWidth-90-widthP-widthP))	bossX+=7;	else if(bossX-scrollX>(swWidth-75-widthP-widthP))	bossX-=7;
									if(bossY-scrollY<(swHeight-135))				bossY+=7;	else if(bossY-scrollY>(swHeight-120))	bossY-=7;
									if(charMoveIntro(20, 30)){ if(bossX-scrollX>(swWidth-95-widthP-widthP)&&bossY-scrollY<=swHeight-120&&bossY-scrollY>=swHeight-135)
											{	readTxt("stage10_2"); if(volume%10!=0)	sound.soundPlay(26);	introStep=1;	motion=0;
											// The monster, ice and missile images are dropped here
											// to free memory before the boss changes form.
											if ( monsterImg[0] != null )		monsterImg[0] = null;
											if ( monsterImg[1] != null )		monsterImg[1] = null;
											if ( monsterImg[2] != null )		monsterImg[2] = null;
											if ( monsterImg[3] != null )		monsterImg[3] = null;
											if ( monsterImg[4] != null )		monsterImg[4] = null;
											if ( charIceImg != null ) charIceImg = null;
											if ( missileImg[4] != null )		missileImg[4] = null; } }	
									if(additionY>10)	backBallY=charY-7;	else	backBallY=charY;
								}else{
									 readTxt("stage10_4");	if(volume%10!=0)	sound.soundPlay(26);	introStep=50;	bossMotion=3; 	}
								break;
							case 2:
							case 4:
							case 6:
							case 8:
								bossMotion=10;	introStep++;	break;
							case 3:
							case 5:
							case 7:
							case 9:
								bossMotion=0;	introStep++;	break;
							case 10:
								// free the first boss form's images and load the second form's
								try{
									if ( bossImg[0] != null )		bossImg[0] = null;
									if ( monsterImg[0] != null )		monsterImg[0] = null;
									if ( monsterImg[1] != null )		monsterImg[1] = null;
									if ( monsterImg[2] != null )		monsterImg[2] = null;
									if ( monsterImg[3] != null )		monsterImg[3] = null;
									if ( monsterImg[4] != null )		monsterImg[4] = null;
									if ( charIceImg != null ) charIceImg = null;
									if ( missileImg[4] != null )		missileImg[4] = null;
									for ( int i = 0; i < 4; i++ ){ if ( bossImg[0] != null )		bossImg[0] = null; }
									// Requests garbage collection and waits about one second (10 ×
									// 100 ms) before loading the second form, so the freed images
									// can be reclaimed.
									System.gc();
									for(int i=0;i<10;i++)	Thread.sleep( 100 );
									bossImg[0] =Image.createImage(imgpath+"bossImg11_1.png");
									bossImg[1] =Image.createImage(imgpath+"bossImg11_2.png");
									bossImg[2] =Image.createImage(imgpath+"bossImg11_3.png");
									// If any of the first three loads throws, introStep is not
									// advanced and this step runs again next frame. A failure in
									// the later loads is only printed.
									introStep++;	bossC=1;
									monsterImg[1]=Image.createImage(imgpath+"monsterImg_2.png");
									missileImg[4]=Image.createImage(imgpath+"missileImg5.png");
									charIceImg =Image.createImage(imgpath+"charIce.png");
									monsterImg[4]=Image.createImage(imgpath+"monsterImg_5.png");
								}catch(Exception e){ e.printStackTrace(); }	break;
							case 11:
								readTxt("stage10_3");	introStep++;	bossS=0;
								// The second boss form starts with a fresh 375 HP.
								bossHPMAX=375;	bossHP=375;
								break;
							case 13:
								stageClear=0;	additionX=0;	introStep=21;	if(volume%10!=0)	sound.soundStop();	break;
							case 51:
								bossMotion=11; bossS=20;	introStep++;	break;
							case 52:
								if(bossMotion==16)	introStep++;	break;
							case 53:
								if(volume%10!=0)	sound.soundStop();	Del();	missionCK();
								// Clears the final boss and moves to the ending stage 13. Images
								// are reloaded because imgLoadingT is cleared.
								stageMode=13;	imgLoadingT=false;	stageChoice();	gameMode=12;	introStep=0;	break;
							}
							
							break;
						case 13:
							switch(introStep){
							default:	break;
							case 0:		charX=-20;	charY=swHeight-360;	charX2=90;	charY2=swHeight-360;
								charX3=150;	charY3=swHeight-360; 	scrollX=0; scrollY=0;	introStep++;	break;
							case 1:		charX+=3;	charY+=30;	charX2-=3;	charY2+=30;
								charX3-=4;	charY3+=30;
								if(charY>=swHeight-60)	introStep++;	break;
							case 2:		readTxt("outtro_1");	introStep++;	scrollY=0;	break;
							case 4:		charX+=10;	charX2+=10;	charX3+=10;
								if(charX>swWidth+30-widthP){ charX=400; introStep=10; readTxt("outtro_2"); }	break;
							}
							break;
						}
						break;
					 default:
							switch(introStep){
							default:	break;
							case 0:
								scrollX=0;	scrollY=0;
								charX=45;	charY=swHeight+20;
								additionY=2;
								 if(imgLoadingT){	introStep++; }
								 break;
							 case 1:
								if(charMoveIntro(50, 60)){ motion=0; introStep=2; bonus();	if(volume%10!=0)	sound.soundPlay(2); }
								 break;
							 case 3:
								 // Returns to the main menu and releases the stage through Del.
								 gameMode=1;	stageMode=0;	Del();	imgLoadingT=false;	menu=0;	if(volume%10!=0)	sound.soundStop();
								 break;
							}
						break;
					 }
					 break;
				 }
				 break;
			 case 15:		if(introStep==0){	if(volume%10!=0)	sound.soundPlay(1);	introStep++;	}		if(introStep>4)	page_logo2();	break;
			 }
			 // time10 cycles 0..9. Its parity drives the screen shake above.
			 time10++;	if(time10>9)	time10=0;
		 }
	 }

	/**
	 * Turns a touch into a screen action for the current gameMode. It reads px, py and isPointed
	 * as set before the call, and it starts key at 0. Only the touch regions below ever set key,
	 * so any case that switches on a keypad code other than 8, 35, 1008, 2 or 5 never fires from
	 * this method.
	 */
	private void pointPress() {
		int key = 0;
		// Mode 109 ignores touch input here. Modes 13 and 10 switch to 109 while they unload and
		// reload images.
		if (gameMode != 109) {
			switch (gameMode) {
			case 1:
				switch (popup1) {
				case 1:
				case 2:
					break;
				default:
					// Touches more than 45 px left or right of centre page the title menu. A touch
					// inside that band picks the current entry.
					if (isPointed && px < Whalf - 45) {
						menu--;
						// On mobileid 6 and 10 the store entries are skipped while stepping left.
						// On 6, stepping left from 3 lands on 1; on 10, stepping left from 3 lands
						// on 0.
						if (BoomUp2.mobileid == 6) {
							if (menu == 2)
								menu = 1;
						} else if (BoomUp2.mobileid == 10) {
							if (menu == 2)
								menu = 0;
						}
						if (volume % 10 != 0)
							sound.soundPlay(8);
						break;
					}
					if (isPointed && px > Whalf + 45) {
						if (volume % 10 != 0)
							sound.soundPlay(8);
						menu++;
						// The same skip while stepping right. On 6, 1 goes to 3. On 10, 0 goes to
						// 3, which also passes entry 2.
						if (BoomUp2.mobileid == 6) {
							if (menu == 2)
								menu = 3;
						} else if (BoomUp2.mobileid == 10) {
							if (menu == 1)
								menu = 3;
						}
						break;
					}
					// Entries 1 and 2 open GameCenter screens. When GameCenter is unavailable the
					// touch is dropped without a sound or a menu reset.
					if (menu == 1 || menu == 2) {
						if (!GameCenter.isAvailable())
							return;
					}
					switch (menu) {
					case 0:
						gameMode = 20;
						break;
					case 1:
						GameCenter.call(mid);
						break;
					case 2:
						GameCenter.call_MoreGame(mid);
						break;
					case 3:
						gameMode = 92;
						request = 1;
						break;
					case 4:
						gameMode = 3;
						break;
					case 5:
						gameMode = 4;
						break;
					case 6:
						gameMode = 91;
						break;
					case 7:
						gameMode = 89;
						request = 0;
						break;
					}
					// menu is kept on entries 1 and 2 so that control returns to the same entry
					// after the GameCenter screen. Every other choice resets menu to 0.
					if (menu != 1 && menu != 2) {
						menu = 0;
					}
					if (volume % 10 != 0)
						sound.soundPlay(9);
					break;
				}
				// Wraps the title menu to 0..7 after the left or right step above. For example,
				// menu -1 becomes 7 and menu 8 becomes 0.
				if (menu < 0)
					menu = 7;
				if (menu > 7)
					menu = 0;
				break;
			case 3: {
				// h is never read in this case.
				byte[] h = { 5, 3, 1, 0, 4, 4, 1 };

				boolean temp = true;
				final int ww = LongString.FONT_HEIGHT;

				// The bottom 40 px are left for the soft keys. A touch there is handled only by
				// the isSoftR check after this block.
				if (isPointed(0, 0, swWidth, swHeight - 40)) {
					boolean canrun = false;
					if (menu == 0) {
						// These bands are fixed 30 px rows for help topics 0, 3 and 5. The chosen
						// row becomes menu = menu2 + 1 in the switch below.
						if (isPointed(0, 119, swWidth, 149)) {
							menu2 = 0;
							canrun = true;
						} else if (isPointed(0, 167, swWidth, 197)) {
							menu2 = 3;
							canrun = true;
						} else if (isPointed(0, 211, swWidth, 241)) {
							menu2 = 5;
							canrun = true;
						}
					} else if (menu == 1) {
						if (py > 126 && py < 209) {
							int i = py - 126;
							// The row is the offset divided by the line pitch, FONT_HEIGHT + 2. If
							// FONT_HEIGHT were 18, a touch at py 150 gives (150-126)/20 = 1. Rows
							// past the last valid item are rejected by the range check that
							// follows.
							menu2 = (byte) (i / (LongString.FONT_HEIGHT + 2));
							if (menu2 >= 0 && menu2 <= 3)
								canrun = true;
						}
					} else if (menu == 4) {
						if (py > 120 && py < 229) {
							int i = py - 120;
							menu2 = (byte) (i / (LongString.FONT_HEIGHT + 2));
							if (menu2 >= 0 && menu2 <= 4)
								canrun = true;
						}
					}
					if (canrun) {
						canrun = false;
						switch (menu) {
						case 0:
							// temp = false stops the longcheck below, because choosing a topic
							// only opens its sub-list and shows no text page.
							temp = false;
							menu = (byte) (menu2 + 1);
							menu2 = 0;
							break;
						case 1:
							switch (menu2) {
							case 0:
								if (BoomUp2.mobileid == 8) {
									strtmp[0] = "\u8df3\u8dc3\u7528\u5de6/\u53f3\u952e\u6765\u64cd\u4f5c\u4eba\u7269\u7684\u65b9\u5411\uff0c \u4e5f\u53ef\u7528\u786e\u8ba4\u952e\u6765\u8fdb\u884c\u5355\u952e\u64cd\u4f5c\u3002\u5de6\u8f6f\u952e/#\u952e:\u6682\u505c\u6e38\u620f\uff0c\u53f3\u8f6f\u952e/0\u952e:\u547c\u51fa\u83dc\u5355/\u8fd4\u56de ";
								} else {
									strtmp[0] = "\u8df3\u8dc3\u7528\u5de6/\u53f3\u952e\u62164/6\u952e\u6765\u64cd\u4f5c\u4eba\u7269\u7684\u65b9\u5411\uff0c \u4e5f\u53ef\u75285\u952e/\u786e\u8ba4\u952e\u6765\u8fdb\u884c\u5355\u952e\u64cd\u4f5c\u3002\u5de6\u8f6f\u952e/#\u952e:\u6682\u505c\u6e38\u620f\uff0c\u53f3\u8f6f\u952e/0\u952e:\u547c\u51fa\u83dc\u5355/\u8fd4\u56de ";
								}
								break;
							case 1:
								strtmp[0] = "\u4ee5\u591a\u79cd\u6837\u5f0f\u8e29\u8e0f\u8df3\u677f\u4e0a\u5347\u3002\u5728\u9876\u70b9\u5982\u679c\u843d\u5230\u6307\u5b9a\u9ad8\u5ea6\u4ee5\u4e0b\u5c31\u4f1a\u7ed3\u675f\u6e38\u620f\u3002";
								break;
							case 2:
								strtmp[0] = "\u8fde\u7eed\u8e29\u8e0f3\u6b21\u8df3\u677f\u5c31\u4f1a\u53d8\u6210\u7ed9\u529b\u9ad8\u8df3\u8dc3\uff0c\u4e4b\u540e\u5982\u679c\u7ee7\u7eed\u8e29\u8e0f\u9ad8\u8df3\u677f\u5c31\u4f1a\u9646\u7eed\u51fa\u73b0\u7ed9\u529b\u6548\u679c\u3002";
								break;
							case 3:
								strtmp[0] = "\u666e\u901a\u8e0f\u677f : \u6709\u5927\u5c0f\u4e24\u4e2a\u7c7b\u578b - \u79fb\u52a8\u8e0f\u677f : \u4e0a\u4e0b\u5de6\u53f3\u79fb\u52a8- \u65cb\u8f6c\u8df3\u677f: \u4ee5\u5706\u5f62\u65cb\u8f6c.- \u6d88\u706d\u8df3\u677f : \u95ea\u70c1\u7684\u8df3\u677f\u3002\u8e29\u8e0f\u5c31\u4f1a\u5206\u89e3\uff0c\u4e00\u5b9a\u65f6\u95f4\u540e\u518d\u751f\u3002- \u5206\u79bb\u8df3\u677f : \u5206\u79bb\u62102\u4e2a\u5c0f\u8df3\u677f\uff0c\u7136\u540e\u518d\u91cd\u5408\u3002";
								break;
							default:
								break;
							}
							break;
						case 2:
							switch (menu2) {
							case 0:
								strtmp[0] = "\u5728\u52a8\u4f5c\u6a21\u5f0f\u5f53\u4e2d\uff0c\u7528\u5de6/\u53f3\u952e\u6765\u6307\u5b9a\u4eba\u7269\u7684\u65b9\u5411\u8fdb\u884c\u8df3\u8dc3\uff0c5  \u952e\u6765\u8fdb\u884c\u653b\u51fb\u3002 \u8f6c\u52302\u88c5\u7f6e\u6a21\u5f0f\uff0c\u6309\u7167\u4eba\u7269\u7684\u65b9\u5411\u518d\u6309\u4e00\u6b21\u5373\u53ef\u653b\u51fb\u3002";
								break;
							case 1:
								strtmp[0] = "\u52a8\u4f5c\u6a21\u5f0f\u7531\u5f88\u591a\u79cd\u5c0f\u6e38\u620f\u6784\u6210\u3002\u8bbe\u7f6e\u4e86\u5c04\u51fb\uff0c \u6ed1\u96ea\u7b49\u591a\u79cd\u5173\u5361\uff0c\u4ee5\u7b80\u5355\u7684\u64cd\u4f5c\u6765\u8fdb\u884c\u6e38\u620f\u3002";
								break;
							default:
								break;
							}
							break;
						case 3:
							switch (menu2) {
							case 0:
								strtmp[0] = "\u6311\u6218\u6a21\u5f0f\u662f\u5728\u8df3\u8dc3\u6a21\u5f0f\u548c\u52a8\u4f5c\u6a21\u5f0f\u7684\u5173\u5361\u4e2d\u8fdb\u884c\u7684\uff0c\u53ef\u4ee5\u65e0\u9650\u5730\u8fdb\u884c\u6e38\u620f\u77e5\u9053\u6e38\u620f\u7ed3\u675f\u3002\u7531\u65e0\u9650\u7684\u8df3\u8dc3\u6a21\u5f0f\u548c\u52a8\u4f5c\u6a21\u5f0f\u7684\u5173\u5361\u7ec4\u6210\u3002";
								break;
							case 1:
								strtmp[0] = "\u6311\u6218\u6a21\u5f0f\u7684\u9ad8\u5ea6\u548c\u5206\u6570\u53ef\u4ee5\u767b\u5f55\u5230\u6392\u884c\u699c\u3002\u6311\u6218\u6a21\u5f0f\u4ee5\u9ad8\u5ea6\u3001\u5176\u4ed6\u5173\u5361\u4ee5\u5206\u6570\u8fdb\u884c\u6392\u884c\u3002";
								break;
							default:
								break;
							}
							break;
						case 4:
							switch (menu2) {
							case 0:
								strtmp[0] = "\u4f5c\u4e3a\u57fa\u672c\u4eba\u7269\uff0c\u5177\u5907\u4e00\u822c\u7684\u8df3\u8dc3\u529b\u3001\u4ee5\u5200\u653b\u51fb\u4e3a\u4e3b\u3002";
								break;
							case 1:
								strtmp[0] = "\u5177\u6709\u6700\u9ad8\u7684\u8df3\u8dc3\u529b\uff0c\u4ee5\u98de\u9556\u8fdb\u884c\u653b\u51fb\u3002";
								break;
							case 2:
								strtmp[0] = "\u5177\u5907\u6700\u4f4e\u7684\u8df3\u8dc3\u529b\uff0c\u4f46\u6ede\u7a7a\u65f6\u95f4\u957f\u5229\u4e8e\u63a7\u5236\u3002";
								break;
							case 3:
								strtmp[0] = "\u653b\u51fb\u8ddd\u79bb\u6700\u8fdc\u7684\u4eba\u7269\u3002";
								break;
							case 4:
								strtmp[0] = "\u8fdb\u884c\u51fb\u788e\u653b\u51fb\uff0c\u53ef\u4ee5\u8dd1\u6700\u8fdc\uff08\u5411\u5de6\u53f3\uff09\u3002";
								break;
							default:
								break;
							}
							break;
						case 5:
							switch (menu2) {
							case 0:
								strtmp[0] = "\u53ef\u4ee5\u8d2d\u4e70\u4eba\u7269\uff0c\u6b66\u5668\uff0c\u978b\u5b50\uff0c\u9053\u5177\uff0c\u4efb\u52a1\u7bb1\u3002";
								break;
							case 1:
								strtmp[0] = "\u8d2d\u4e70\u661f\u661f\u53ef\u4ee5\u5ef6\u957f\u4eba\u7269\u7684\u57fa\u672c HP \u3002";
								break;
							case 2:
								strtmp[0] = "\u5982\u679c\u6210\u529f\u5b8c\u6210\u7535\u8111\u968f\u673a\u8d4b\u4e88\u7684\u4efb\u52a1\uff0c\u5c31\u53ef\u4ee5\u83b7\u5f97\u8865\u507f\u3002";
								break;
							case 3:
								strtmp[0] = "\u8d2d\u4e70\u7684\u5200\u53ef\u4ee5\u5229\u7528\u660e\u73e0\u9053\u5177\u8fdb\u884c\u5f3a\u5316\u3002\u6210\u529f\u7684\u8bdd\u5c31\u53ef\u4ee5\u83b7\u5f97\u66f4\u9ad8\u7684\u653b\u51fb\u529b\uff0c\u5931\u8d25\u5219\u6709\u53ef\u80fd\u5168\u90e8\u4e22\u6389\u5200\u548c\u660e\u73e0\u3002";
								break;
							case 4:
								temp = false;
								// Item 4 of topic 5 opens mode 30 with page bounds that are set
								// directly and skips longcheck. The page text is whatever longstr
								// already holds.
								LongString.realPage = 0;
								LongString.maxPage = 1;
								gameMode = 30;
								break;
							default:
								break;
							}
							break;
						default:
							break;
						}
						// Fills strtmp[0] into a 150x130 text box centred on the screen, then
						// shows it in mode 30. If a sub-case set no text, the earlier strtmp[0] is
						// shown again.
						if (temp && menu != 6) {
							longstr.longcheck(strtmp[0], Whalf - 75, Hhalf - 40, 150, 130);
							gameMode = 30;
						}
					}
					break;
				}

				// The right soft key backs out one level. From the topic list it returns to the
				// title (mode 1) or to the pause menu (mode 13) and resets the talk state. From a
				// sub-list it returns to the topic list.
				if (isSoftR()) {
					if (menu == 0) {
						if (stageMode == 0) {
							gameMode = 1;
						} else {
							gameMode = 13;
						}
						stri = 0;
						strie = 0;
						readstr = true;
						menu = 1;
					} else {
						menu = 0;
						menu2 = 0;
					}
				}
				break;
			}
			case 4:
				if (isPointed(25, 137, 79, 161)) {
					menu--;
					// The option menu skips entries 1 and 2 in both directions. Only entries 0 and
					// 3 can be reached by touch.
					if (menu == 1 || menu == 2)
						menu = 0;
					if (menu < 0)
						menu = 3;
					if (menu > 3)
						menu = 0;
					if (volume % 10 != 0)
						sound.soundPlay(8);
					break;
				}
				if (isPointed(156, 137, 220, 161)) {
					menu++;
					if (menu == 1 || menu == 2)
						menu = 3;
					if (menu < 0)
						menu = 3;
					if (menu > 3)
						menu = 0;
					if (volume % 10 != 0)
						sound.soundPlay(8);
					break;
				}
				// Leaving options saves the settings with rmsSave(1) before returning to the mode
				// that stageMode selects.
				if (isSoftR()) {
					if (stageMode == 0) {
						gameMode = 1;
					} else {
						gameMode = 13;
					}
					menu = 5;
					rmsSave(1);
					sound.soundStop();
					break;
				}
				if (isPointed(68, 45 + 233, 172, 45 + 258)) {
					switch (menu) {
					case 0:
						// volume keeps two fields. The units digit is the level 0..3, and the tens
						// digit (0 or 10) is a second toggle. Stepping past 3 wraps the level: 13
						// + 1 = 14 becomes 10.
						volume++;
						if (volume % 10 > 3)
							volume -= 4;
						// Many sounds in this class play only when volume % 10 != 0, so level 0
						// acts as mute.
						sound.setVol(volume % 10);
						break;
					case 1:
						if (volume >= 10) {
							volume -= 10;
						} else {
							volume += 10;
						}
						break;
					case 2:
						if (vibration == 0) {
							vibration = 1;
							Vibration.start(Vibration.getLevelNum(), 500);
						} else
							vibration = 0;
						break;
					case 3:
						// Speed counts down from 4 and wraps from 0 back to 4.
						speed--;
						if (speed < 0)
							speed = 4;
						break;
					case 4:
						if (keyControl == 0) {
							keyControl = 1;
						} else
							keyControl = 0;
						break;
					}
					// Raising the volume to level 0 stops music that is already playing. The other
					// entries only play the confirm sound.
					if (menu == 0) {
						if (volume % 10 != 0)
							sound.soundPlay(9);
						else
							sound.soundStop();
					} else {
						if (volume % 10 != 0)
							sound.soundPlay(9);
					}
				}
				break;
			case 6:
				// The two buttons choose yes (popup2 0) or no (popup2 1) and then act as a confirm
				// press, key 8.
				if (isPointed(77, 232, 114, 266)) {
					if (popup1 == 1)
						popup2 = 0;
					key = 8;
				} else if (isPointed(123, 235, 161, 265)) {
					if (popup1 == 1)
						popup2 = 1;
					key = 8;
				}
				switch (key) {
				case 8:
				case 53:
					switch (popup1) {
					case 0:
					case 90:
						popup1 = 1;
						break;
					case 1:
						if (popup2 == 0) {
							if (gameMode2 == 0) {
								try {
									if (stageMode == 5) {
										// Before a retry, only the boss image that the stage needs
										// is kept. The others are released first, so that
										// createImage has memory for it.
										if (bossImg[1] != null)
											bossImg[1] = null;
										if (bossImg[2] != null)
											bossImg[2] = null;

										if (bossImg[0] == null)
											bossImg[0] = Image.createImage(imgpath + "bossImg3_1.png");
									} else if (stageMode == 12) {
										if (bossImg[0] != null)
											bossImg[0] = null;
										if (bossImg[1] != null)
											bossImg[1] = null;
										if (bossImg[2] != null)
											bossImg[2] = null;

										if (bossImg[0] == null)
											bossImg[0] = Image.createImage(imgpath + "bossImg10_1.png");
									}
									System.gc();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							// Retry rebuilds the same stage and restarts its intro at step 0.
							stageChoice();

							gameMode = 12;
							introStep = 0;

						} else {
							if (story) {
								gameMode = 20;
							} else {
								gameMode = 9;
							}
							// "No" tears the stage down and returns to story select (mode 20) or
							// free select (mode 9). stageMode is cleared for the next choice.
							Del();
							stageMode = 0;
							menu = 0;
							imgLoadingT = false;
						}
						popup1 = 0;
						popup2 = 0;
						break;
					}
					if (volume % 10 != 0)
						sound.soundStop();
					break;
				}
				break;
			case 7:
				// key is never set in modes 7 and 9 from this method, so these branches do nothing
				// when reached through a touch.
				switch (key) {
				case 1:
				case 5:
				case 50:
				case 54:
					menu++;
					if (menu > 4)
						menu = 0;
					break;
				case 2:
				case 6:
				case 52:
				case 56:
					menu--;
					if (menu < 0)
						menu = 4;
					break;
				case 8:
				case 53:
					gameMode = 20;
					charC = menu;
					rmsSave(2);
					menu = 5;
					if (volume % 10 != 0)
						sound.soundPlay(9);
					break;
				case 48:
				case 1008:
					menu = 5;
					gameMode = 20;
					break;
				}
				break;
			case 9:
				switch (key) {
				case 1:
				case 50:
					if (menu == 0) {
						menu = 12;
					} else {
						if (menu < 5) menu = 0;
						else if (menu < 7) menu -= 4;
						else menu -= 5;
					}
					if (menu == 1 || menu == 2) menu = 0;
					if (volume % 10 != 0)
						sound.soundPlay(8);
					break;
				case 2:
				case 52:
					menu--;
					if (menu == 2) menu = 0;
					if (volume % 10 != 0)
						sound.soundPlay(8);
					break;
				case 5:
				case 54:
					menu++;
					if (menu == 1) menu = 3;
					if (volume % 10 != 0)
						sound.soundPlay(8);
					break;
				case 6:
				case 56:
					if (menu == 0) {
						menu = 3;
					} else if (menu < 3) {
						menu += 4;
					} else if (menu < 7) menu += 5;
					else if (menu < 12) menu = 12;
					else menu = 0;
					if (volume % 10 != 0)
						sound.soundPlay(8);
					break;
				case 8:
				case 53:
					if (menu == 0) {
						gameMode2 = 1;
						capacity();
						story = false;
						imgLoadingT = false;
						score[0] = 0;
						// Challenge mode starts on a random stage from randomS(3, 12). capacity()
						// runs first to set up the character for the run.
						stageMode = (byte) randomS(3, 12);
						stageChoice();
						gameMode = 12;
						introStep = 0;
					} else {
						stageMode = menu;
						story = false;
						imgLoadingT = false;
						stageChoice();
						gameMode = 12;
						introStep = 0;
						if (volume % 10 != 0)
							sound.soundPlay(9);
					}
					break;
				case 48:
				case 1008:
					menu = 0;
					gameMode = 20;
					break;
				}
				// Wraps stage select to 0..12.
				if (menu < 0) menu = 12;
				if (menu > 12)
					menu = 0;
				break;
			case 10:
				// 터치 위치를 캐릭터 기준의 방향 키 입력으로 바꾼다.
				if (gameMode2 != 0) {
					if (popup1 == 0) {
						// A touch left of the character turns left, and a touch more than 25 px to
						// its right turns right. charX - scrollX is the character's screen x.
						if (isSoftL() == false && isSoftR() == false
								&& px < charX - scrollX && px > 0
								&& !isPointed(swWidth / 2 - 40, swHeight - 5 - 20, swWidth / 2, swHeight))
							key = 2;
						if (isSoftL() == false && isSoftR() == false
								&& px > charX - scrollX + 25
								&& !isPointed(swWidth / 2 - 40, swHeight - 5 - 20,
										swWidth / 2, swHeight))
							key = 5;
						// A touch on the character's own 25 px width counts as a confirm. It flips
						// the direction below.
						if (px > charX - scrollX
								&& px < charX - scrollX + 25
								&& !isPointed(swWidth / 2 - 40, swHeight - 5 - 20,
										swWidth / 2, swHeight))
							key = 8;
						// Turning is blocked while the character is on a rope, attacking, frozen
						// or being pushed, or while a stage clear or icicle effect is active.
						if (!(charRopeF != 0 || charAttack != 0 || iceman != 0
								|| stageClear != 0 || wind != 0
								|| wind2 != 0 || icicle[0] != 0)) {

							switch (key) {
							case 2:
							case 52:
								additionX = -11;
								break;
							case 5:
							case 54:
								additionX = 11;
								break;
							case 8:
							case 53:
								if (additionX > 0) {
									additionX = -11;
								} else
									additionX = 11;
								break;
							}
						}
					}
				}
				if (popup1 == 0) {
					// This zone is 80 px wide, wider than the one left out of the direction zones
					// above. A touch on its right half can set a direction and pause in the same
					// pass.
					if (isPointed(swWidth / 2 - 40, swHeight - 5 - 20, swWidth / 2 + 40, swHeight)) {
						key = 35;
					}
					if (isSoftR()) {
						key = 1008;
					}
					switch (key) {
					case 35:
						menu = 0;
						gameMode = 14;
						if (volume % 10 != 0) sound.soundStop();
						break;
					case 48:
					case 1008:
						// Pausing frees the stage images before the pause menu images are loaded.
						// Mode 109 guards this pass, and mode 13 is set only after the reload.
						menu = 0;
						gameMode = 109;
						if (volume % 10 != 0) sound.soundStop();
						try {
							if (monsterImg[0] != null)
								monsterImg[0] = null;
							if (monsterImg[1] != null)
								monsterImg[1] = null;
							if (monsterImg[2] != null)
								monsterImg[2] = null;
							if (monsterImg[3] != null)
								monsterImg[3] = null;
							if (monsterImg[4] != null)
								monsterImg[4] = null;
							if (charIceImg != null)
								charIceImg = null;
							if (missileImg[4] != null)
								missileImg[4] = null;
							if (gameMode2 == 0) {
								switch (stageMode) {
								case 6:
									spaceshipImg = null;
									break;
								case 11:
									if (introImg[1] != null) introImg[1] = null;
									if (potalImg != null) potalImg = null;
									break;
								case 12:
									if (portraitImg != null) {
										portraitImg = null;
									}
									break;
								}
							}
							charImg = null;
							System.gc();
							// Gives the collector a moment before the pause menu images are
							// allocated. If any load throws, the rest of the block is skipped and
							// gameMode may stay 109.
							Thread.sleep(100);
							gameMode = 13;
							menuImg[0] = Image.createImage(imgpath + "menu1.png");
							menuImg[1] = Image.createImage(imgpath + "menu2.png");
							menuImg[2] = Image.createImage(imgpath + "menu3.png");
							udraw = new Udraw();
							// Loads part of menu1.png and cloude.png through the short-lived Udraw
							// helper. The numbers are passed as given.
							menuImg1_2 = udraw.ULoad_Image(imgpath + "menu1.png", 96, 132, 148,
									255, 255, 255);
							stickImg_ = udraw.ULoad_Image(imgpath + "cloude.png", 0, 111, 148,
									255, 255, 255);
							udraw = null;
							optionImg = Image.createImage(imgpath + "option.png");
							wingImg = Image.createImage(imgpath + "wing.png");
							pauseImg = Image.createImage(imgpath + "pause.png");
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					}
				}
				if (popup1 > 0) {
					if (isPointed) {
						key = 8;
					}
					switch (key) {
					case 8:
					case 53:
						// Popup 9 pays 50 money when it is dismissed.
						if (popup1 == 9) {
							moneyUp(50);
						}
						popup1 = 0;
						// In practice stage 20, once all three practice tasks read -100 the reward
						// popup 9 is raised once. Setting practice[0][0] to -120 stops it from
						// firing again.
						if (stageMode == 20 && practice[0][0] == -100 && practice[1][0] == -100 && practice[2][0] == -100) {
							practice[0][0] = -120;
							popup1 = 9;
						}
						break;
					}
				}
				break;
			case 11: {
				// The highest sub-item index for each shop tab. menu3 runs 0..2 inside a row, and
				// menu2 picks the row.
				byte[] menu2max = { 1, 2, 4, 4, 3, 1, 0 };
				switch (popup1) {
				case 0:
					switch (key) {
					case 1:
					case 50:
						if (menu == 0) {
							shopSelect--;
							if (shopSelect < 0)
								shopSelect = 2;
							return;
						} else {
							if (menu3 == 0) {
								menu2--;
								menu4 = -1;
								if (menu2 < 0) {
									menu2 = menu2max[menu];
									menu3 = 2;
								}
							} else
								menu3--;
							if (volume % 10 != 0)
								sound.soundPlay(8);
							invincible2 = 20;
						}
						break;
					case 2:
					case 52:
						menu--;
						if (menu == 5)
							menu--;
						if (menu < 0) menu = 6;
						menu3 = 0;
						menu2 = 0;
						if (volume % 10 != 0)
							sound.soundPlay(8);
						invincible = 20;
						break;
					case 5:
					case 54:
						menu++;
						if (menu == 5)
							menu++;
						if (menu > 6)
							menu = 0;
						menu3 = 0;
						menu2 = 0;
						if (volume % 10 != 0)
							sound.soundPlay(8);
						invincible = 20;
						break;
					case 6:
					case 56:
						if (menu == 0) {
							shopSelect++;
							if (shopSelect > 2)
								shopSelect = 0;
							return;
						} else {
							if (menu3 == 2) {
								menu2++;
								menu4 = 1;
								if (menu2 > menu2max[menu]) {
									menu2 = 0;
									menu3 = 0;
								}
							} else
								menu3++;
							if (volume % 10 != 0)
								sound.soundPlay(8);
							invincible2 = 20;
						}
						break;
					case 8:
					case 53:
						if (menu < 5)
							popup1 = 1;
						else if (menu < 6)
							popup1 = 50;
						else
							popup1 = 1;
						break;
					case 48:
					case 1008:
						gameMode = 20;
						menu = 3;
						break;
					}
					break;
				case 1:
					switch (key) {
					case 1:
					case 2:
					case 5:
					case 6:
					case 50:
					case 52:
					case 54:
					case 56:
						if (popup2 == 0) {
							popup2 = 1;
						} else {
							popup2 = 0;
						}
						break;
					case 8:
					case 53:
						if (popup2 == 0) {
							shopGet();
						} else {
							popup1 = 0;
							popup2 = 0;
						}
						break;
					case 48:
					case 1008:
						popup1 = 0;
						popup2 = 0;
						break;
					}
					break;
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 63:
				case 100:
				case 101:
					switch (key) {
					case 8:
					case 48:
					case 53:
					case 1008:
						popup1 = 0;
						break;
					}
					break;
				case 50:
					switch (key) {
					case 8:
					case 53:
						popup1 = 51;
						break;
					case 48:
					case 1008:
						popup1 = 0;
						break;
					}
					break;
				case 51:
					switch (key) {
					case 8:
					case 53:
						popup1 = 52;
						time10 = 0;
						sendData((byte) 0x01);
						break;
					case 48:
					case 1008:
						popup1 = 0;
						break;
					}
					break;
				}
				break;
			}
			case 12: {
				// In the intro and talk mode, any touch except the right soft key advances, and
				// the right soft key skips.
				if (isPointed && !(isSoftR())) {
					key = 8;
				}
				if (isSoftR()) {
					key = 1008;
				}

				switch (key) {
				case 2:
				case 52:
					if (popup1 == 0) {
						if (stageMode == 8 && stageClear == 10 && introStep > 5) {
							additionX = -11;
						}
						if (stageMode == 10 && stageClear == 10) {
							stick2[2] = -12;
						}
					}
					break;
				case 5:
				case 54:
					if (popup1 == 0) {
						if (stageMode == 8 && stageClear == 10 && introStep > 5) {
							additionX = 11;
						}
						if (stageMode == 10 && stageClear == 10) {
							stick2[2] = 12;
						}
					}
					break;
				case 8:
				case 53:
					if (popup1 != 0) {
						popup1 = 0;
						if (stageMode != 13) introStep++;
					} else if (talk) {
						// A tap turns the page until the last page is reached. After that it moves
						// to the next line (stri). When stri reaches strie the scene ends, and
						// what follows depends on stageMode and stageClear.
						if (LongString.realPage == LongString.maxPage) {
							stri++;
							if (portraitImg != null)
								portraitImg = null;
							readstr = true;

							if (stri >= strie) {
								if (stageClear == 0) {
									if (stageMode == 0) {
										stageClear = 10; introStep = 0;
									} else {
										introStep++;
									}
								} else {
									if (stageMode == 0) {
										stageMode = 20;
										imgLoadingT = false;
										stageChoice();
										gameMode = 12;
										introStep = 0;
									} else if (stageMode == 13) {
										// Stage 13 ends the story at introStep 10 and returns to
										// the title. Stage 12 moves on to stage 13 at introStep
										// 100.
										if (introStep == 10) {
											gameMode = 1;
											stageMode = 0;
											Del();
											imgLoadingT = false;
											menu = 0;
											if (volume % 10 != 0)
												sound.soundStop();
										} else {
											introStep++;
										}
									} else if (stageMode == 4 || stageMode == 8) {
										introStep++;
										if (volume % 10 != 0) {
											sound.soundStop();
										}
									} else if (stageMode == 12) {
										if (introStep == 100) {
											Del();
											stageMode = 13;
											imgLoadingT = false;
											stageChoice();
											gameMode = 12;
											introStep = 0;
											if (volume % 10 != 0) {
												sound.soundStop();
											}
										} else {
											introStep++;
										}
									} else {
										gameMode = 16;
										if (volume % 10 != 0)
											sound.soundPlay(21);
										scrollY = 0;
										scrollX = 0;
										// Screens 300 px or wider start the map scroll at -widthP.
										if (swWidth >= 300)
											scrollX = -widthP;
										round = 0;
									}
								}
								stri = 0; strie = 0; talk = false;
								if (nameImg[1] != null) nameImg[1] = null;
								if (nameImg[2] != null) nameImg[2] = null;
								if (talkImg[0] != null) talkImg[0] = null;
								if (talkImg[1] != null) talkImg[1] = null;
								if (stageMode != 0 && stageMode != 13 && volume % 10 != 0) sound.soundStop();
							}
						} else {
							LongString.realPage++;
						}
					}
					break;
				case 48:
				case 1008:
					if (popup1 != 0) {
						popup1 = 0;
						introStep++;
					} else {
						// Skipping jumps the intro to step 19, or to step 19 from below 9 on stage
						// 10. After a clear it goes straight to the result screen (mode 16).
						if (story && stageMode != 13) {
							if (stageClear == 0) {
								if (stageMode == 0) {
									stageMode = 20;
									imgLoadingT = false;
									stageChoice();
									gameMode = 12;
									introStep = 0;
								} else if (stageMode == 10) {
									if (introStep < 9) introStep = 19;
								} else {
									if (introStep < 18) introStep = 19;
								}
							} else {
								if (stageMode != 12) {
									if (stageMode == 0) {
										stageMode = 20;
										imgLoadingT = false;
										stageChoice();
										gameMode = 12;
										introStep = 0;
									} else {
										gameMode = 16;
										if (volume % 10 != 0)
											sound.soundPlay(21);
										scrollY = 0;
										scrollX = 0;
										if (swWidth >= 300)
											scrollX = -widthP;
										round = 0;
									}
								}
							}
							// The ending talk of stage 12 keeps its talk state, so that the tap
							// handler above can move it on to stage 13.
							if (!(stageMode == 12 && stageClear == 10)) {
								stri = 0; strie = 0; talk = false; readstr = true;
								if (volume % 10 != 0)
									sound.soundStop();
								if (portraitImg != null) portraitImg = null;
								if (nameImg[1] != null) nameImg[1] = null;
								if (nameImg[2] != null) nameImg[2] = null;
								if (talkImg[0] != null) talkImg[0] = null;
								if (talkImg[1] != null) talkImg[1] = null;
								System.gc();
							}
						}
					}
					break;
				}
				break;
			}

			case 13:
				if (isSoftR()) {
					// Resuming loads the stage images again, mirroring the unload done when
					// pausing. Exceptions here are dropped silently.
					gameMode = 109; bgm();
					try {
						menuImg[0] = null;
						menuImg[1] = null;
						menuImg[2] = null;
						optionImg = null;
						wingImg = null;
						pauseImg = null;
						menuImg1_2 = null;
						stickImg_ = null;
						System.gc();
						Thread.sleep(100);
						menu = 0;
						if (gameMode2 == 0) {
							switch (stageMode) {
							case 6:
								spaceshipImg = Image.createImage(imgpath + "spaceship2.png");
								break;
							default:
								loadImg_GameChar();
								break;
							}
							if (stageMode == 7) {
								monsterImg[0] = Image.createImage(imgpath + "monsterImg_1.png");
								monsterImg[3] = Image.createImage(imgpath + "monsterImg_4.png");
							} else if (stageMode == 8) {
								monsterImg[0] = Image.createImage(imgpath + "monsterImg_1.png");
								monsterImg[1] = Image.createImage(imgpath + "monsterImg_2.png");
								missileImg[4] = Image.createImage(imgpath + "missileImg5.png");
								charIceImg = Image.createImage(imgpath + "charIce.png");
							} else if (stageMode >= 11 && stageMode != 20) {
								monsterImg[1] = Image.createImage(imgpath + "monsterImg_2.png");
								missileImg[4] = Image.createImage(imgpath + "missileImg5.png");
								charIceImg = Image.createImage(imgpath + "charIce.png");
								monsterImg[4] = Image.createImage(imgpath + "monsterImg_5.png");
							} else {
								monsterImg[0] = Image.createImage(imgpath
										+ "monsterImg_1.png");
								if (stageMode != 10) {
									monsterImg[2] = Image.createImage(imgpath
											+ "monsterImg_3.png");
								}
							}
						} else {
							loadImg_GameChar();
						}
					} catch (Exception e) {
					}
				}
				// The middle button overlaps the two arrow zones. Because the arrows are tested
				// first, they take priority.
				if (isPointed(33, 181, 90, 217)) {
					key = 2;
				} else if (isPointed(153, 181, 234, 217)) {
					key = 5;
				} else if (isPointed(88, 179, 152, 219)) {
					key = 8;
				}
				switch (key) {
				case 1:
				case 2:
				case 50:
				case 52:
					menu--;
					if (volume % 10 != 0)
						sound.soundPlay(8);
					break;
				case 5:
				case 6:
				case 54:
				case 56:
					menu++;
					if (volume % 10 != 0)
						sound.soundPlay(8);
					break;
				case 8:
				case 53:
					switch (menu) {
					case 0:
						System.gc();
						gameMode = 109;
						bgm();
						try {
							menuImg[0] = null;
							menuImg[1] = null;
							menuImg[2] = null;
							optionImg = null;
							wingImg = null;
							pauseImg = null;
							menuImg1_2 = null;
							stickImg_ = null;
							System.gc();
							Thread.sleep(100);
							if (gameMode2 == 0) {
								if (stageMode == 6)
									spaceshipImg = Image
											.createImage(imgpath
													+ "spaceship2.png");
								else if (charImg == null)
									loadImg_GameChar();
								if (stageMode == 7) {
									monsterImg[0] = Image
											.createImage(imgpath
													+ "monsterImg_1.png");
									monsterImg[3] = Image
											.createImage(imgpath
													+ "monsterImg_4.png");
								} else if (stageMode == 8) {
									monsterImg[1] = Image
											.createImage(imgpath
													+ "monsterImg_2.png");
									monsterImg[0] = Image
											.createImage(imgpath
													+ "monsterImg_1.png");
									missileImg[4] = Image
											.createImage(imgpath
													+ "missileImg5.png");
									charIceImg = Image
											.createImage(imgpath
													+ "charIce.png");
								} else if (stageMode >= 11
										&& stageMode != 20) {
									monsterImg[1] = Image
											.createImage(imgpath
													+ "monsterImg_2.png");
									missileImg[4] = Image
											.createImage(imgpath
													+ "missileImg5.png");
									charIceImg = Image
											.createImage(imgpath
													+ "charIce.png");
									monsterImg[4] = Image
											.createImage(imgpath
													+ "monsterImg_5.png");
								} else {
									monsterImg[0] = Image
											.createImage(imgpath
													+ "monsterImg_1.png");
									if (stageMode != 10) {
										monsterImg[2] = Image
												.createImage(imgpath
														+ "monsterImg_3.png");
									}
								}
							} else {
								if (charImg == null) {
									loadImg_GameChar();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						menu = 0;
						break;

					case 1:
						gameMode = 3;
						menu = 0;
						break;

					case 2:
						gameMode = 4;
						menu = 0;
						break;

					case 3:
						gameMode = 88;
						break;
					}
					// gameMode is never 10 here, so the confirm sound always plays when the sound
					// is on.
					if (gameMode != 10) {
						if (volume % 10 != 0)
							sound.soundPlay(9);
					}
					break;
				}
				// The pause menu wraps to 0..3.
				if (menu < 0)
					menu = 3;
				if (menu > 3)
					menu = 0;
				break;
			case 14:
				bgm();
				if (pauseImg != null)
					pauseImg = null;
				if (menuImg[2] != null)
					menuImg[2] = null;
				if (wingImg != null)
					wingImg = null;
				break;
			case 15:
				if (isSoftR()) {
					introStep = 7;
					agreeLink = false;
				} else if (isSoftL()) {
					login();
					introStep = 7;
					agreeLink = true;
				}
				break;

			case 16:
				if (isPointed) {
					isPointed = false;
					nextStage();
					if (volume % 10 != 0)
						sound.soundStop();
				}
				switch (key) {
				case 8:
				case 53:
					nextStage();
					if (volume % 10 != 0) sound.soundStop();
					break;
				}
				break;

			case 17:
				switch (popup1) {
				case 0:
					switch (key) {
					case 1:
					case 50:
						menu -= 6;
						if (menu < 0) menu += 12;
						break;
					case 2:
					case 52:
						menu--;
						if (menu < 0) menu = 11;
						break;
					case 5:
					case 54:
						menu++;
						if (menu > 11) menu = 0;
						break;
					case 6:
					case 56:
						menu += 6;
						if (menu > 11) menu -= 12;
						break;
					case 8:
					case 53:
						changeBag(0);
						break;
					case 35:
						popup1 = 100;
						menu = 0;
						break;
					case 48:
					case 1008:
						gameMode = 20;
						menu = 4;
						break;
					}
					break;
				case 1:
				case 40:
					switch (key) {
					case 48:
					case 1008:
						popup1 = 0;
						break;
					case 49:
						changeBag(0);
						break;
					case 50:
						popup1 = 2;
						break;
					}
					break;
				case 2:
					switch (key) {
					case 1:
					case 2:
					case 5:
					case 6:
					case 50:
					case 52:
					case 54:
					case 56:
						if (popup2 == 0) {
							popup2 = 1;
						} else {
							popup2 = 0;
						}
						break;
					case 8:
					case 53:
						if (popup2 == 0) {
							bag[menu] = 0;
							rmsSave(31 + menu);
							popup1 = 0;
							missionFile(2);
						} else {
							popup1 = 0;
							popup2 = 0;
						}
						break;
					case 48:
					case 1008:
						popup1 = 0;
						popup2 = 0;
						break;
					}
					break;

				case 20:
					switch (key) {
					case 1:
					case 50:
						menu2 -= 6;
						if (menu2 < 0)
							menu2 += 12;
						break;
					case 2:
					case 52:
						menu2--;
						if (menu2 < 0)
							menu2 = 11;
						break;
					case 5:
					case 54:
						menu2++;
						if (menu2 > 11)
							menu2 = 0;
						break;
					case 6:
					case 56:
						menu2 += 6;
						if (menu2 > 11)
							menu2 -= 12;
						break;
					case 8:
					case 53:
						changeBag(0);
						break;
					case 48:
					case 1008:
						menu2 = 0;
						popup1 = 0;
						break;
					}
					break;
				case 22:
				case 23:
					switch (key) {
					case 8:
					case 48:
					case 53:
					case 1008:
						popup1 = 20;
						break;
					}
					break;
				case 26:
				case 27:
				case 41:
				case 52:
					switch (key) {
					case 8:
					case 48:
					case 53:
					case 1008:
						if (popup1 == 52) {
							// saveRome[46] holds a reward code. Its ten-thousands digit gives the
							// kind. Kinds 1 and 2 put the item in the bag slot. Kind 3 pays (code
							// % 1000) × 100 money, for example 30025 pays 2500, and empties the
							// slot.
							switch (saveRome[46] / 10000) {
							case 1:
							case 2:
								bag[menu] = saveRome[46];
								rmsSave(31 + menu);
								break;
							case 3:
								money += (saveRome[46] % 1000 * 100);
								bag[menu] = 0;
								rmsSave(31 + menu);
								rmsSave(3);
								break;
							}
						}
						popup1 = 0;

						if (portraitImg != null)
							portraitImg = null;
						if (nameImg[2] != null) nameImg[2] = null;
						if (talkImg[0] != null) talkImg[0] = null;
						if (talkImg[1] != null) talkImg[1] = null;
						break;
					}
					break;
				case 30:
				case 50:
					switch (key) {
					case 1:
					case 2:
					case 5:
					case 6:
					case 50:
					case 52:
					case 54:
					case 56:
						if (popup2 == 0) {
							popup2 = 1;
						} else {
							popup2 = 0;
						}
						break;
					case 8:
					case 53:
						if (popup2 == 0) {
							changeBag(0);
						} else {
							popup1 = 0;
							popup2 = 0;
						}
						break;
					case 48:
					case 1008:
						popup1 = 0;
						popup2 = 0;
						break;
					}
					break;
				case 35:
					switch (key) {
					case 48:
					case 1008:
						popup1 = 0;
						break;
					case 49:
						changeBag(0);
						break;
					case 51:
						changeBag(1);
						break;
					}
					break;
				case 100:
					switch (key) {
					case 1:
					case 2:
					case 50:
					case 52:
						menu--;
						if (menu == 1) {
							menu = 0;
						} else if (menu < 0) {
							menu = 4;
						}
						break;
					case 5:
					case 6:
					case 54:
					case 56:
						menu++;
						if (menu == 1) {
							menu = 2;
						} else if (menu > 4) {
							menu = 0;
						}
						break;
					case 8:
					case 53:
						changeBag(0);
						break;
					case 35:
					case 48:
					case 1008:
						popup1 = 0;
						menu2 = 0;
						menu = 0;
						break;
					}
					break;
				case 101:
				case 103:
					switch (key) {
					case 1:
					case 2:
					case 5:
					case 6:
					case 50:
					case 52:
					case 54:
					case 56:
						if (popup2 == 0) {
							popup2 = 1;
						} else {
							popup2 = 0;
						}
						break;
					case 8:
					case 53:
						if (popup2 == 0) {
							changeBag(0);
						} else {
							popup2 = 0;
							popup1 = 100;
						}
						break;
					case 48:
					case 1008:
						popup1 = 100;
						break;
					}
					break;
				case 102:
					switch (key) {
					case 8:
					case 48:
					case 53:
					case 1008:
						popup1 = 100;
						break;
					}
					break;
				}
				break;

			case 20:
				switch (popup1) {
				case 0:
					if (isPointed(89, 117, 114, 161)) {
						gameMode2 = 1;
						capacity();
						// When storySavejump is 3 the save prompt is skipped and stage 3 starts at
						// once.
						if (storySavejump != 3) {
							popup1 = 1;
							if (volume % 10 != 0)
								sound.soundPlay(9);
						} else {
							stageMode = 3;
							story = true;
							imgLoadingT = false;
							stageChoice();
							gameMode = 12;
							introStep = 0;
						}
					} else if (isPointed(120, 119, 147, 163)) {
						gameMode = 7;
						menu = charC;
					} else if (isSoftR()) {
						gameMode = 1;
						menu = 0;
					}
					break;
				case 1:
					if (isPointed(108, 179, 136, 204)) {
						if (popup2 == 0) {
							if (menu == 0) {
								// Continue resumes at storySavejump for menu 0 and at storySave
								// otherwise. A storySave of 0 maps to stage 3. The score is
								// restored from saveRome[4].
								stageMode = storySavejump;
							} else {
								stageMode = storySave;
								if (storySave == 0)
									stageMode = 3;
							}
							story = true;
							imgLoadingT = false;
							stageChoice();
							gameMode = 12;
							introStep = 0;
							popup1 = 0;
							score[0] = saveRome[4];
						} else {
							popup1 = 2;
						}
						popup2 = 0;
					} else if (isPointed(142, 181, 173, 204)) {
						popup1 = 2;
						popup2 = 0;
					} else if (isSoftR()) {
						popup1 = 0;
						popup2 = 0;
					}
					break;
				case 2:
					if (isPointed(108, 179, 136, 204)) {
						if (menu == 0) {
							stageMode = 3;
							storySavejump = 3;
						} else {
							stageMode = 0;
							score[0] = 0;
							// A new story clears the progress and saves it through rmsSave(2) and
							// rmsSave(4) before the first stage.
							storySave = -1;
						}
						story = true;
						imgLoadingT = false;
						stageChoice();
						gameMode = 12;
						introStep = 0;
						rmsSave(2);
						rmsSave(4);
						popup1 = 0;
						popup2 = 0;
					} else if (isPointed(142, 181, 173, 204)) {
						popup1 = 0;
						popup2 = 0;
					} else if (isSoftR()) {
						popup1 = 0;
						popup2 = 0;
					}
					break;
				}
				break;

			case 30:
				if (isSoftR()) {
					gameMode = 3;
				} else if (px < swWidth / 2) {
					if (LongString.realPage != 0)
						LongString.realPage--;
				} else {
					if (LongString.realPage == LongString.maxPage) {
						LongString.realPage = 0;
					} else {
						LongString.realPage++;
					}
				}
				break;

			case 88:
				if (isSoftL()) {
					// Quitting to the title saves money, and also the story progress when in story
					// mode, before the stage is torn down.
					rmsSave(3);
					if (story)
						rmsSave(4);
					Del();
					stageMode = 0;
					menu = 0;
					imgLoadingT = false;
					gameMode = 1;
				}
				if (isSoftR()) {
					gameMode = 13;
					repaint();
				}
				break;

			case 89:
				if (isSoftL()) {
					request = 0;
					gameMode = 92;
				}
				if (isSoftR()) {
					menu = 7;
					gameMode = 1;
				}
				break;

			case 90:
				if (isSoftL()) {
					mid.notifyDestroyed();
					break;
				}
				if (isSoftR())
					gameMode = 13;
				break;

			case 91:
				if (isSoftR()) {
					menu = 6;
					gameMode = 1;
				}
				break;

			case 92:
				if (isSoftL()) {
					try {
						mid.platformRequest("http://portal.example/go");
					} catch (ConnectionNotFoundException e) {
						e.printStackTrace();
					}
					mid.notifyDestroyed();
					break;
				}
				if (isSoftR()) {
					// request records which screen opened the portal prompt. A value of 1 returns
					// to the title, and 0 exits the app.
					if (request == 1) {
						menu = 3;
						gameMode = 1;
					} else if (request == 0) {
						mid.notifyDestroyed();
					}
				}
				break;
			}
		}
	}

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
		rmsSave(15 + charC * 3);
	}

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
		for (int i = 0; i < 5; i++) {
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

    /**
     * imgLoading runs one loading step per call: while loadingStep2 is 0 it loads that step's
     * images, advances loadingStep and draws the loading bar. After step 5 it sets imgLoadingT and
     * resets both counters to 0. Any other loadingStep2 value only redraws the bar.
     */
    public void imgLoading(Graphics g) {

        if (loadingStep2 == 0) { //------------------------------------------------------------------ 각 게임 모드에 따라 기본 이미지 로딩
            // Images from the previous mode are released only on the first step. Later steps must
            // keep what earlier steps loaded.
            if (loadingStep == 0) {
                DelImg();
            }
            // The loading-bar images are checked for null on every step, so each is decoded once
            // per loading pass. They are dropped again after the last step.
            try {
                udraw = new Udraw();
                if (loadingBarImg[0] == null) {
                    loadingBarImg[0] = Image.createImage(imgpath + "loading1.png");
                }
                if (loadingBarImg[1] == null) {
                    loadingBarImg[1] = Image.createImage(imgpath + "loading3.png");
                }
                if (loadingBarImg[2] == null) {
                    loadingBarImg[2] = Image.createImage(imgpath + "loading4.png");
                }
                if (loadingBarImg[4] == null) {
                    loadingBarImg[4] = Image.createImage(imgpath + "loading.png");
                }
                if (loadingBarImg[3] == null) {
                    // This bar frame is built by Udraw from number1.png with the six numbers
                    // passed here, not read from a file of its own.
                    loadingBarImg[3] = udraw.ULoad_Image(imgpath + "number1.png", 0, 0, 128, 60, 130, 196);
                }
                // The Udraw helper lives only for this call. Clearing the field lets it be
                // collected before the mode's images are decoded.
                udraw = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (gameMode) {
                // The logo mode loads one image and jumps loadingStep to 5. The increment below
                // then takes it past 5, so this mode finishes in a single call.
                case 0: { // naz로고 스테이지의 그래픽 로딩
                    try {
                        nazcaImg = Image.createImage(imgpath + "nazcalogo.png");
                        loadingStep = 5;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 1:
                case 7:
                case 9:
                case 11:
                case 17:
                case 20: {
                    // Menu-type modes spread their images over steps 0 to 3. Step 4 loads nothing,
                    // and step 5 draws the sky.
                    try {
                        // If one image throws, the rest of that step is skipped and the counter
                        // still advances, so the skipped images stay null.
                        switch (loadingStep) {
                            case 0: {
                                titleImg = Image.createImage(imgpath + "title.png");
                                menuImg[1] = Image.createImage(imgpath + "menu2.png");
                                menuImg[0] = Image.createImage(imgpath + "menu1.png");
                                udraw = new Udraw();
                                menuImg1_2 = udraw.ULoad_Image(imgpath + "menu1.png", 96, 132, 148, 255, 255, 255);
                                stickImg_ = udraw.ULoad_Image(imgpath + "cloude.png", 0, 111, 148, 255, 255, 255);
                                udraw = null;
                                itemImg[0] = Image.createImage(imgpath + "item.png");
                                itemImg[1] = Image.createImage(imgpath + "item_2.png");
                                miImg = Image.createImage(imgpath + "mi.png");
                                bottomImg[0] = Image.createImage(imgpath + "bc0_1.png");
                                // gameMode is only 1, 7, 9, 11, 17 or 20 in this branch, so this
                                // test is never true and only title_2 is loaded.
                                if (gameMode == 15) {
                                    for (int i = 0; i < 5; i++) {
                                        // Slot 3 takes backImg2_3.png in place of a title_3 file.
                                        if (i == 3) {
                                            titlelImg[i] = Image.createImage(imgpath + "backImg2_3.png");
                                            continue;
                                        }
                                        titlelImg[i] = Image.createImage(imgpath + "title_" + i + ".png");
                                    }
                                } else {
                                    titlelImg[2] = Image.createImage(imgpath + "title_2.png");
                                }
                                break;
                            }
                            case 1: {
                                charFaceImg = Image.createImage(imgpath + "charFace.png");
                                menuImg[2] = Image.createImage(imgpath + "menu3.png");
                                menuImg[3] = Image.createImage(imgpath + "menu4.png");
                                menuImg[4] = Image.createImage(imgpath + "menu5.png");
                                optionImg = Image.createImage(imgpath + "option.png");
                                itemImg[4] = Image.createImage(imgpath + "item4.png");
                                selectImg = Image.createImage(imgpath + "select.png");
                                nameImg[1] = Image.createImage(imgpath + "name2.png");
                                break;
                            }
                            case 2: {
                                menuInfoImg2 = Image.createImage(imgpath + "menuInfo2.png");
                                nameImg[0] = Image.createImage(imgpath + "name1.png");
                                wingImg = Image.createImage(imgpath + "wing.png");
                                stageImg[0] = Image.createImage(imgpath + "stage1.png");
                                stageImg[1] = Image.createImage(imgpath + "stage2.png");
                                stageImg[2] = Image.createImage(imgpath + "stage3.png");
                                break;
                            }
                            case 3: {
                                numberImg[0] = Image.createImage(imgpath + "number1.png");
                                popupImg = Image.createImage(imgpath + "backImg2_2.png");
                                rankImg[0] = Image.createImage(imgpath + "rank1.png");
                                rankImg[1] = Image.createImage(imgpath + "rank2.png");
                                numberImg[1] = Image.createImage(imgpath + "number2.png");
                                numberImg[2] = Image.createImage(imgpath + "number3.png");
                                popImg = Image.createImage(imgpath + "pop.png");
                                number1_3Img = Image.createImage(imgpath + "1_3.png");
                                break;
                            }
                            case 5: {
                                skyDraw(skyMode);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 10:
                case 12: { // 인게임 스테이지의 그래픽 로딩

                    try {
                        // Step 0 of the in-game modes loads the character and the images shared by
                        // all stages. Steps 1 to 4 load per-stage images, and step 5 loads the
                        // HUD.
                        if (loadingStep == 0) {
                            loadImg_GameChar();
                            // gameMode2 1 adds its own extra effect and indicator images. The
                            // monster and missile sets further down are loaded only for gameMode2
                            // 0.
                            if (gameMode2 == 1) {
                                charEImg2 = Image.createImage(imgpath + "charE2.png");
                                starEffect = Image.createImage(imgpath + "effect.png");
                                indi = Image.createImage(imgpath + "indi.png");
                            }
                            charEImg = Image.createImage(imgpath + "charE.png");
                            starImg = Image.createImage(imgpath + "star.png");
                            itemImg[0] = Image.createImage(imgpath + "item.png");
                            itemImg[2] = Image.createImage(imgpath + "item2.png");
                            itemImg[3] = Image.createImage(imgpath + "item3.png");
                            itemImg[5] = Image.createImage(imgpath + "item5_1.png");
                            comboImg = Image.createImage(imgpath + "combo.png");
                            comboImg2 = Image.createImage(imgpath + "combo2.png");
                            // The back buffer is filled with a sky color so the screen is not left
                            // stale during the slow loading steps.
                            fillBox(Buffer_g, 0, 0, swWidth, swHeight, 164, 226, 251);
                        }
                        // 스테이지별 리소스 로딩
                        switch (stageMode) {
                            case 0:
                            case 3:
                            case 4:
                            case 7:
                            case 8:
                            case 11:
                            case 12:
                            case 13:
                            case 20: {
                                // Step 1 is shared by the whole stage group listed above. Stage 12
                                // skips the bc2_1 and bc3_1 images.
                                if (loadingStep == 1) {
                                    stickImg = Image.createImage(imgpath + "cloude.png");

                                    if (stageMode != 12) {
                                        bottomImg[4] = Image.createImage(imgpath + "bc2_1.png");
                                        topImg = Image.createImage(imgpath + "bc3_1.png");
                                    }
                                }
                                switch (stageMode) {
                                    case 0:
                                    case 3:
                                    case 20: {
                                        if (loadingStep == 2) {
                                            bottomImg[0] = Image.createImage(imgpath + "bc1_1.png");
                                            bottomImg[1] = Image.createImage(imgpath + "bc1_2.png");
                                            bottomImg[2] = Image.createImage(imgpath + "bc1_3.png");
                                            bottomImg[3] = Image.createImage(imgpath + "bc1_4.png");
                                        }
                                        if (loadingStep == 3) {
                                            introImg[0] = Image.createImage(imgpath + "intro_1.png");
                                            practiceImg = Image.createImage(imgpath + "practice.png");
                                            missileImg[3] = Image.createImage(imgpath + "missileImg4.png");
                                        }
                                        break;
                                    }
                                    case 4: {
                                        if (loadingStep == 2) {
                                            bottomImg[0] = Image.createImage(imgpath + "bc2_1.png");
                                            bottomImg[1] = Image.createImage(imgpath + "bc2_2.png");
                                            spaceshipImg = Image.createImage(imgpath + "spaceship1.png");
                                        }
                                        if (loadingStep == 3) {
                                            bossImg[0] = Image.createImage(imgpath + "bossImg2_1.png");
                                            bossFaceImg = Image.createImage(imgpath + "bossFace.png");
                                            missileImg[0] = Image.createImage(imgpath + "missileImg1.png");
                                            missileImg[1] = Image.createImage(imgpath + "missileImg2.png");
                                            missileImg[3] = Image.createImage(imgpath + "missileImg4.png");
                                        }
                                        break;
                                    }
                                    case 7: {
                                        if (loadingStep == 2) {
                                            bottomImg[0] = Image.createImage(imgpath + "bc5_1.png");
                                            introImg[1] = Image.createImage(imgpath + "intro_2.png");
                                            spaceshipImg = Image.createImage(imgpath + "spaceship2.png");
                                        }
                                        if (loadingStep == 3) {
                                            backMImg = Image.createImage(imgpath + "bm5_1.png");
                                            ropeImg[0] = Image.createImage(imgpath + "rope.png");
                                        }
                                        break;
                                    }
                                    case 8: {
                                        if (loadingStep == 2) {
                                            bossImg[0] = Image.createImage(imgpath + "bossImg6_1.png");
                                            bossImg[1] = Image.createImage(imgpath + "bossImg6_2.png");
                                            introImg[1] = Image.createImage(imgpath + "intro_2.png");
                                            iceImg = Image.createImage(imgpath + "ice.png");
                                            backImg[0] = Image.createImage(imgpath + "backImg6_1.png");
                                        }
                                        if (loadingStep == 3) {
                                            bossFaceImg = Image.createImage(imgpath + "bossFace.png");
                                            backMImg = Image.createImage(imgpath + "bm6_1.png");
                                            potalImg = Image.createImage(imgpath + "potal.png");
                                            missileImg[3] = Image.createImage(imgpath + "missileImg4.png");
                                        }
                                        break;
                                    }
                                    case 11: {
                                        if (loadingStep == 2) {
                                            bottomImg[0] = Image.createImage(imgpath + "bc9_1.png");
                                        }
                                        if (loadingStep == 3) {
                                            potalImg = Image.createImage(imgpath + "potal.png");
                                        }
                                        break;
                                    }
                                    case 12: {
                                        if (loadingStep == 2) {
                                            bottomImg[1] = Image.createImage(imgpath + "bc10_1.png");
                                        }
                                        if (loadingStep == 3) {
                                            bossImg[0] = Image.createImage(imgpath + "bossImg10_1.png");
                                            iceImg = Image.createImage(imgpath + "ice2.png");
                                            // The cloud image from step 1 is replaced by the ice
                                            // stick for this stage. Nulling the field first lets
                                            // the old image be freed before the new one is
                                            // decoded.
                                            stickImg = null;
                                            stickImg = Image.createImage(imgpath + "icestick.png");
                                            bossFaceImg = Image.createImage(imgpath + "bossFace_1.png");
                                        }
                                        break;
                                    }
                                    case 13: {
                                        if (loadingStep == 2) {
                                            bottomImg[0] = Image.createImage(imgpath + "bc9_1.png");
                                            bottomImg[1] = Image.createImage(imgpath + "bc10_1.png");
                                            bottomImg[2] = Image.createImage(imgpath + "bc10_2.png");
                                        }
                                        if (loadingStep == 3) {
                                            stickImg = null;
                                            stickImg = Image.createImage(imgpath + "icestick.png");
                                            introImg[1] = Image.createImage(imgpath + "intro_2.png");
                                            introImg[0] = Image.createImage(imgpath + "intro_1.png");
                                            bcImg11_1 = Image.createImage(imgpath + "bc11_1.png");
                                            effectImg[1] = Image.createImage(imgpath + "effect2.png");
                                            effectImg[2] = Image.createImage(imgpath + "effect3.png");
                                        }
                                        break;
                                    }
                                }
                                break;
                            }
                            // Stage 5 has no step-1 block and uses steps 2 to 4.
                            case 5: {
                                if (loadingStep == 2) {
                                    bossImg[0] = Image.createImage(imgpath + "bossImg3_1.png");
                                    stickImg = Image.createImage(imgpath + "cloude.png");
                                    bottomImg[0] = Image.createImage(imgpath + "bc3_1.png");
                                    bottomImg[1] = Image.createImage(imgpath + "bc3_2.png");
                                }
                                if (loadingStep == 3) {
                                    spaceshipImg = Image.createImage(imgpath + "spaceship1.png");
                                    smokImg = Image.createImage(imgpath + "smok.png");
                                    lightImg = Image.createImage(imgpath + "light.png");
                                    pImg = Image.createImage(imgpath + "p.png");
                                }
                                if (loadingStep == 4) {
                                    // Slots 0 and 3 both hold missileImg4.png for this stage.
                                    missileImg[0] = Image.createImage(imgpath + "missileImg4.png");
                                    missileImg[3] = Image.createImage(imgpath + "missileImg4.png");
                                    gunImg = Image.createImage(imgpath + "gunImg.png");
                                    backImg[0] = Image.createImage(imgpath + "backImg1_1.png");
                                    backImg[1] = Image.createImage(imgpath + "backImg2_2.png");
                                    bossFaceImg = Image.createImage(imgpath + "bossFace.png");
                                }
                                break;
                            }
                            case 6: {
                                if (loadingStep == 2) {
                                    // Stage 6 clears the back buffer to a near-black color instead
                                    // of the sky color used at step 0.
                                    fillBox(Buffer_g, 0, 0, swWidth, swHeight, 0, 4, 7);
                                    spaceshipImg = Image.createImage(imgpath + "spaceship2.png");
                                    smokImg = Image.createImage(imgpath + "smok.png");
                                    bottomImg[0] = Image.createImage(imgpath + "bc4_1.png");
                                    bottomImg[1] = Image.createImage(imgpath + "bc4_2.png");
                                    bottomImg[2] = Image.createImage(imgpath + "bc4_3.png");
                                }
                                if (loadingStep == 3) {
                                    missileImg[0] = Image.createImage(imgpath + "missileImg1.png");
                                    missileImg[1] = Image.createImage(imgpath + "missileImg2.png");
                                    missileImg[5] = Image.createImage(imgpath + "missileImg6.png");
                                }
                                if (loadingStep == 4) {
                                    backImg[0] = Image.createImage(imgpath + "backImg4_1.png");
                                    stickImg = Image.createImage(imgpath + "cloude.png");
                                    stonImg[0] = Image.createImage(imgpath + "stonImg2.png");
                                    backMImg = Image.createImage(imgpath + "bm4_1.png");
                                    introImg[1] = Image.createImage(imgpath + "intro_2.png");
                                }
                                break;
                            }
                            case 9: {
                                if (loadingStep == 2) {
                                    bottomImg[0] = Image.createImage(imgpath + "bc7_1.png");
                                    bottomImg[1] = Image.createImage(imgpath + "bc7_2.png");
                                    bottomImg[2] = Image.createImage(imgpath + "bc7_3.png");
                                }
                                if (loadingStep == 3) {
                                    stickImg = Image.createImage(imgpath + "cloude.png");
                                    effectImg[5] = Image.createImage(imgpath + "effect6.png");
                                    stonImg[0] = Image.createImage(imgpath + "stonImg.png");
                                    stonImg[1] = Image.createImage(imgpath + "stonImg3.png");
                                    comboImg = Image.createImage(imgpath + "combo.png");
                                    potalImg = Image.createImage(imgpath + "potal.png");
                                }
                                break;
                            }
                            case 10: {
                                if (loadingStep == 2) {
                                    // Stage 10 loads missiles for gameMode2 0 but only the cloud
                                    // for gameMode2 1. Steps 3 and 4 below also load only for
                                    // gameMode2 0.
                                    switch (gameMode2) {
                                        case 0: {
                                            missileImg[0] = Image.createImage(imgpath + "missileImg1.png");
                                            missileImg[1] = Image.createImage(imgpath + "missileImg2.png");
                                            break;
                                        }
                                        case 1: {
                                            stickImg = Image.createImage(imgpath + "cloude.png");
                                            break;
                                        }
                                    }
                                }
                                if (loadingStep == 3 && gameMode2 == 0) {
                                    bossImg[0] = Image.createImage(imgpath + "bossImg8_1.png");
                                    backMImg = Image.createImage(imgpath + "bm8_1.png");
                                }
                                if (loadingStep == 4 && gameMode2 == 0) {
                                    stickImg2 = Image.createImage(imgpath + "stick2.png");
                                    bossFaceImg = Image.createImage(imgpath + "bossFace.png");
                                    gunImg = Image.createImage(imgpath + "gunImg.png");
                                    potalImg = Image.createImage(imgpath + "potal.png");
                                }
                                break;
                            }
                        }
                        // Step 5 runs for every stage. It loads effect images, the monster set for
                        // the stage, and the HUD images.
                        if (loadingStep == 5) {
                            // Stage 9 uses effect4 in place of effect1 and effect5.
                            if (stageMode == 9) {
                                effectImg[3] = Image.createImage(imgpath + "effect4.png");
                            } else {
                                effectImg[0] = Image.createImage(imgpath + "effect1.png");
                                effectImg[4] = Image.createImage(imgpath + "effect5.png");
                            }
                            if (gameMode2 == 0) {
                                if (stageMode == 7) {
                                    monsterImg[0] = Image.createImage(imgpath + "monsterImg_1.png");
                                    monsterImg[3] = Image.createImage(imgpath + "monsterImg_4.png");
                                    charWindImg = Image.createImage(imgpath + "charWind.png");
                                } else if (stageMode == 8) {
                                    monsterImg[0] = Image.createImage(imgpath + "monsterImg_1.png");
                                    monsterImg[1] = Image.createImage(imgpath + "monsterImg_2.png");
                                    missileImg[4] = Image.createImage(imgpath + "missileImg5.png");
                                    charIceImg = Image.createImage(imgpath + "charIce.png");
                                } else if (stageMode >= 11 && stageMode != 20) {
                                    monsterImg[1] = Image.createImage(imgpath + "monsterImg_2.png");
                                    missileImg[4] = Image.createImage(imgpath + "missileImg5.png");
                                    charIceImg = Image.createImage(imgpath + "charIce.png");
                                    monsterImg[4] = Image.createImage(imgpath + "monsterImg_5.png");
                                } else {
                                    monsterImg[0] = Image.createImage(imgpath + "monsterImg_1.png");
                                    // Stage 10 takes only the first monster image.
                                    if (stageMode != 10) {
                                        monsterImg[2] = Image.createImage(imgpath + "monsterImg_3.png");
                                    }
                                }
                            }
                            menuInfoImg2 = Image.createImage(imgpath + "menuInfo2.png");
                            popImg = Image.createImage(imgpath + "pop.png");
                            popupImg = Image.createImage(imgpath + "backImg2_2.png");
                            numberImg[0] = Image.createImage(imgpath + "number1.png");
                            numberImg[1] = Image.createImage(imgpath + "number2.png");
                            charFaceImg = Image.createImage(imgpath + "charFace.png");
                            // gameMode here is 10 or 12, so this test is always true and the
                            // height bar is always loaded.
                            if (gameMode != 0 || stageMode != 12) {
                                heightbarImg = Image.createImage(imgpath + "heightbar.png");
                            }
                            numberImg[3] = Image.createImage(imgpath + "number4.png");
                            numberImg[4] = Image.createImage(imgpath + "number5.png");
                            numberImg[5] = Image.createImage(imgpath + "number6.png");
                            if (gameMode2 == 1) {
                                numberImg[6] = Image.createImage(imgpath + "number7.png");
                            }
                            number1_3Img = Image.createImage(imgpath + "1_3.png");
                            itemImg[1] = Image.createImage(imgpath + "item_2.png");
                        }
                        // Asking for a collection after each step helps keep peak heap use down on
                        // small devices while large images are decoded.
                        System.gc();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The sky is drawn after the try block, so it is drawn even if a step-5 image
                    // failed to load.
                    if (loadingStep == 5) {
                        skyDraw(skyMode);
                        // The stage-0 music starts only in mode 12 and only when volume is not a
                        // multiple of 10; for example, 0 or 20 stay silent.
                        if (gameMode == 12 && stageMode == 0 && (volume % 10) != 0) {
                            sound.soundPlay(0);
                        }
                    }
                    break;
                }
            }
            // Each call advances one step whether or not its loads succeeded.
            loadingStep++;
            // 모든 단계가 끝나면 로딩바 이미지 해제
            if (loadingStep > 5) {
                imgLoadingT = true;
                loadingStep = 0;
                loadingStep2 = 0;
                loadingBarImg[0] = null;
                loadingBarImg[1] = null;
                loadingBarImg[2] = null;
                loadingBarImg[3] = null;
                loadingBarImg[4] = null;
            } else {
                loadingBar(g);
            }
        } else {
            loadingBar(g);
        }
    }

	private void loadImg_GameChar(){
		try{
			// Stage 9 in game mode 2 value 0 uses the _7 sprite set and skips powerItem; stage 13
			// always forces character 0.
			if(stageMode == 9 && gameMode2 == 0){
				switch(charC){
					case 0: charImg = Image.createImage(imgpath+"char1_7.png");break;
					case 1: charImg = Image.createImage(imgpath+"char2_7.png");break;
					case 2: charImg = Image.createImage(imgpath+"char3_7.png");break;
					case 3: charImg = Image.createImage(imgpath+"char4_7.png");break;
					case 4: charImg = Image.createImage(imgpath+"char5_7.png");break;
				}
			}else if(stageMode == 13){
				charC = 0;
				charImg = Image.createImage(imgpath+"char1.png");
				powerItem(0);
			}else{
				switch(charC){
					case 0: charImg = Image.createImage(imgpath+"char1.png");break;
					case 1: charImg = Image.createImage(imgpath+"char2.png");break;
					case 2: charImg = Image.createImage(imgpath+"char3.png");break;
					case 3: charImg = Image.createImage(imgpath+"char4.png");break;
					case 4: charImg = Image.createImage(imgpath+"char5.png");break;
				}
				powerItem(0);
			}
		}catch(Exception e){}
	}

	public void loadingBar(Graphics g){
		// x, y offsets from the screen centre
		final int temp[][]={
				{-86, 40},
				{-62, -90},
				{-4, -60},
				{56, -56},
				{-76, -48},
				{24, -13},
				{-36, 5},
				{-23, 72},
				{47, 56}
		};
		int startX=Whalf-95;
		// The first decoration shifts 2 pixels down on one frame in three, which makes it bob as
		// loadingStep2 cycles.
		if(loadingStep2 == 0) temp[0][1] += 2;

		fillBox(g, 0, 0, swWidth, swHeight, 42, 97, 149);// background
		for(int i=0; i<9; i++) drawImage2(g, loadingBarImg[0], Whalf+temp[i][0], Hhalf+temp[i][1], 0, 0, 27, 17);

		// The bar is 20 pixels per loading step; the inner highlight lines are 2 pixels shorter
		// and start 1 pixel in, so they sit inside the outline.
		fillBox(g, Whalf-50, Hhalf+22, loadingStep*20, 4, 86, 217, 250);// loadingBar
		fillBox(g, Whalf-49, Hhalf+23, loadingStep*20-2, 1, 255, 255, 255);
		fillBox(g, Whalf-49, Hhalf+24, loadingStep*20-2, 1, 77, 184, 255);

		switch(loadingStep2){
			case 0: drawImage2(g, loadingBarImg[1], startX, Hhalf+11, 0, 0, 34, 34);break;
			case 1:
				drawImage2(g, loadingBarImg[1], startX, Hhalf-30, 34, 0, 34, 34);
				drawImage2(g, loadingBarImg[2], Whalf-50, Hhalf+39, 0, 0, 30, 6);
			break;
			case 2:
				drawImage2(g, loadingBarImg[1], startX, Hhalf-46, 68, 0, 34, 34);
				drawImage2(g, loadingBarImg[2], Whalf-50, Hhalf+39, 0, 0, 73, 6);
			break;
		}
		// story stage progress, current stage highlighted
		if(stageMode >= 3 && story){
			g.setColor(60,130,196);
			g.drawRect(startX,swHeight-18,190,13);
			// Ten stage cells 19 pixels wide fill the 190-pixel frame; stageMode 3 maps to the
			// first cell.
			for(int i=0; i<10; i++){
				if(stageMode-3 == i){
					g.setColor(86, 217, 250);
					g.fillRect(startX+(i*19), swHeight-18, 19, 13);
					g.setColor(60,130,196);
					g.drawImage(loadingBarImg[4], startX+9+(i*19), swHeight-20, 33);
				}
				g.drawRect(startX+(i*19), swHeight-18,19,13);
			}
			// stage numbers
			for(int i=0; i<9; i++) drawImage2(g, loadingBarImg[3], Whalf-90+(i*19), swHeight-16, 7+(i*7), 0, 7, 11);
			drawImage2(g, loadingBarImg[3], Whalf+78, swHeight-16, 7, 0, 7, 11);
			drawImage2(g, loadingBarImg[3], Whalf+86, swHeight-16, 0, 0, 7, 11);
		}
		// loadingStep2 cycles 0, 1, 2 once per draw, selecting the animation frame.
		loadingStep2++;
		if(loadingStep2>2) loadingStep2=0;
	}

	public String getDate(){
		StringBuffer temp2 = new StringBuffer();
		int[] temp = new int[3];
		
		Calendar c = Calendar.getInstance();
		temp[0] = c.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added to get the calendar month.
		temp[1] = c.get(Calendar.MONTH)+1;
		temp[2] = c.get(Calendar.DATE);
		
		temp2.append(temp[0]);
		// Month and day are zero-padded to two digits so the result always has eight digits for a
		// four-digit year.
		if(temp[1]<10) temp2.append(0);
		temp2.append(temp[1]);
		if(temp[2]<10) temp2.append(0);
		temp2.append(temp[2]);
		
		return temp2.toString();
	}

	public void rmsLoad(){
		missionFile(0);
		for(int i=0; i<49; i++) saveRome[i] = 0;
		// Fewer than 49 records counts as no usable save, so every setting and progress field is
		// reset to defaults and written back before use.
		if(Rms.isInitRecord("BoomUp2")<49){
			// Slot 0 holds the first-run date as a yyyymmdd number, e.g. 2 March of year 2024
			// becomes 20240302; this fits in an int.
			saveRome[0] = Integer.parseInt(getDate());
			speed = 2;
			sound.setVol(volume%10);
			vibration = 1;
			keyControl = 1;
			// Slot 1 packs four byte settings into one int: speed, volume, vibration, keyControl,
			// in that order, matching the unpack indices 0 to 3 below.
			saveRome[1] = Rms.getInt_Byte(speed, volume, vibration, keyControl);// setting
			
			storySavejump = 3;
			storySave = -1;
			stageSave=0;
			charSave[0] = 1;
			for(int i=1; i<5; i++) charSave[i]=0;
			// On first run the two middle bytes of slot 2 are written as zero, while rmsSave(2)
			// stores charC and storySavejump there.
			saveRome[2] = Rms.getInt_Byte(storySave, (byte)0, stageSave, (byte)0);
			useItem[1] = useItem[0] = 0;
			// Only slots 0 to 47 are written here, so slot 48 is never saved on first run.
			for(int i=0; i<48; i++) rmsSave(i);
		}else{
			for(int i=0; i<49; i++){
				// Each slot is read from record i+1, so the record store is 1-based while saveRome
				// is 0-based; rmsSave keeps the same offset when writing.
				saveRome[i] = Rms.getInt_Byte(Rms.rms_load("BoomUp2", i+1));
			}
			speed = Rms.getByte_int(saveRome[1], 0);
			volume = Rms.getByte_int(saveRome[1], 1);
			vibration = Rms.getByte_int(saveRome[1], 2);
			keyControl = Rms.getByte_int(saveRome[1], 3);
			
			storySave = Rms.getByte_int(saveRome[2], 0);
			stageSave = Rms.getByte_int(saveRome[2], 2);
			// storySavejump comes from byte 3 of slot 2; byte 1 (charC) is not restored on load.
			storySavejump = Rms.getByte_int(saveRome[2], 3);
			money = saveRome[3];
			
			for(int i=0; i<5; i++){
				charItem2[i][0] = saveRome[15+(i*3)];
				charItem2[i][1] = saveRome[16+(i*3)];
				charItem2[i][2] = saveRome[17+(i*3)];
			}
			// Character 0 is always unlocked; only characters 1 to 4 take their flags from slot
			// 30.
			charSave[0] = 1;
			for(int i=1; i<5; i++) charSave[i] = Rms.getByte_int(saveRome[30], i-1);
			for(int i=0; i<12; i++) bag[i] = saveRome[31+i];
			useItem[0] = saveRome[43];
			useItem[1] = saveRome[44];
			missionS = saveRome[45];
		}
	}

	public void rmsSave(int c){
		switch(c){
			case 1: saveRome[1] = Rms.getInt_Byte(speed, volume, vibration, keyControl); break;
			case 2: saveRome[2] = Rms.getInt_Byte(storySave, charC, stageSave, storySavejump); break;
			case 3: saveRome[3] = money; break;
			case 4: saveRome[4] = score[0]; break;
			// Slots 5 to 14 hold the ten stage scores in order, stageScore[0] in slot 5.
			case 5: case 6: case 7: case 8: case 9: case 10: case 11: case 12: case 13: case 14:
				saveRome[c] = stageScore[c-5]; break;
			// Character items use three slots per character starting at 15, e.g. character 2 uses
			// 21, 22, 23; those three are stored for the current charC, not for the character the
			// slot number belongs to.
			case 15: case 18: case 21: case 24: case 27:
				saveRome[c] = charItem2[charC][0];
				saveRome[c+1] = charItem2[charC][1];
				saveRome[c+2] = charItem2[charC][2];
				// All three item slots are written here, and slot c is then written once more by
				// the shared save below.
				for(int i=0; i<3; i++) Rms.rms_save("BoomUp2", c+1+i, Rms.setByte_int(saveRome[c+i]));
			break;
			case 30: saveRome[30] = Rms.getInt_Byte(charSave[1], charSave[2], charSave[3], charSave[4]); break;
			case 31: case 32: case 33: case 34: case 35: case 36: case 37: case 38: case 39: case 40: case 41:  case 42:
				saveRome[c] = bag[c-31]; break;
			case 43: case 44: saveRome[c] = useItem[c-43]; break;
			case 45: saveRome[c] = missionS; break;
		}
		// Every case ends here, so an unmatched c still rewrites slot c with its current value; c
		// must stay within 0 to 48.
		Rms.rms_save("BoomUp2", c+1, Rms.setByte_int(saveRome[c]));
	}

	private void loadImg_PageTitle(){
		try{
			titleImg = Image.createImage(imgpath+"title.png");
			menuImg[1] = Image.createImage(imgpath+"menu2.png");
			menuImg[0] = Image.createImage(imgpath+"menu1.png");
			udraw = new Udraw();
			menuImg1_2 = udraw.ULoad_Image(imgpath+"menu1.png", 96, 132, 148, 0xff, 0xff, 0xff);
			stickImg_ = udraw.ULoad_Image(imgpath+"cloude.png", 0, 111, 148, 0xff, 0xff, 0xff);
			// The Udraw helper is only needed while these recoloured images are built.
			udraw = null;
			
			itemImg[0] = Image.createImage(imgpath+"item.png");
			itemImg[1] = Image.createImage(imgpath+"item_2.png");
			miImg = Image.createImage(imgpath+"mi.png");
			bottomImg[0] = Image.createImage(imgpath+"bc0_1.png");
			// title_2 is loaded only if not already present, so an existing image is kept across
			// returns to the title.
			if(titlelImg[2] == null) titlelImg[2] = Image.createImage(imgpath+"title_2.png");
			charFaceImg = Image.createImage(imgpath+"charFace.png");
			menuImg[2] = Image.createImage(imgpath+"menu3.png");
			menuImg[3] = Image.createImage(imgpath+"menu4.png");
			menuImg[4] = Image.createImage(imgpath+"menu5.png");
			optionImg = Image.createImage(imgpath+"option.png");
			itemImg[4] = Image.createImage(imgpath+"item4.png");
			selectImg = Image.createImage(imgpath+"select.png");
			nameImg[1] = Image.createImage(imgpath+"name2.png");
			menuInfoImg2 = Image.createImage(imgpath+"menuInfo2.png");
			nameImg[0] = Image.createImage(imgpath+"name1.png");
			wingImg = Image.createImage(imgpath+"wing.png");
			stageImg[0] = Image.createImage(imgpath+"stage1.png");
			stageImg[1] = Image.createImage(imgpath+"stage2.png");
			stageImg[2] = Image.createImage(imgpath+"stage3.png");
			numberImg[0] = Image.createImage(imgpath+"number1.png");
			popupImg = Image.createImage(imgpath+"backImg2_2.png");
			rankImg[0] = Image.createImage(imgpath+"rank1.png");
			rankImg[1] = Image.createImage(imgpath+"rank2.png");
			numberImg[1] = Image.createImage(imgpath+"number2.png");
			numberImg[2] = Image.createImage(imgpath+"number3.png");
			popImg = Image.createImage(imgpath+"pop.png");
			number1_3Img = Image.createImage(imgpath+"1_3.png");
			
			skyDraw(skyMode);
		}catch(Exception e){ e.printStackTrace(); }
	}

	public void page_logo2(){
		switch(introStep){
		case 5: case 7:
			titleY[0] = -50;
			introStep++;
		break;
		case 8:
		// The title slides down from -50 in steps of 10 and is then fixed at 15 once it passes 10.
		if(titleY[0]<10) titleY[0]+=10;
		else{
			titleY[0]=15;
			introStep=0;
			// Intro images are released before the title images are loaded, so both sets are never
			// held together.
			DelImg();
			gameMode = 1;
			loadImg_PageTitle();
			menu=0;
			loadingStep=0;
		}
		break;
		}
	}

	public void page_logoDraw(Graphics g){
		for(int i=0; i<(swWidth/60)+1; i++) drawImage2(g, Buffer_Img, 0+(i*60), 0, 0, 0, swWidth, swHeight);
		int addx = 0;
		drawImage2(g, titleImg, 0, 0, 0, 0, titleImg.getWidth(), titleImg.getHeight());
		if(introStep < 6){
			for(int i=0; i<3; i++){
				flameDraw(g, Whalf+flame[i][0], flame[i][1], flame[i][2]);
				flame[i][2]++;
				// Each flame frame counter runs up to 10 and then restarts at -5.
				if(flame[i][2]>10) flame[i][2] = -5;
			}
			backDrawStage0(g);
			if(swWidth>300){
				drawImage2(g, titlelImg[0], Whalf-103, 67, 0, 0, 206, 211);
				g.drawImage(gameClass, swWidth-13, 3, 24);
			}else{
				drawImage2(g, titlelImg[0], Whalf-103, Whalf-20, 0, 0, 206, 211);
				g.drawImage(gameClass, swWidth-3, 3, 24);
				addx=-14;
			}
			if(time10%5 < 3) drawImage2(g, titlelImg[4], Whalf-47, swHeight-titlelImg[4].getHeight(), 0, 0, titlelImg[4].getWidth(), titlelImg[4].getHeight());
		}
	}

	public void page_stage2Draw(Graphics g){
		final byte menuIds[]={13, 14, 15, 9, 11, 16};
		for(int i=0; i<(swWidth/60)+1; i++) drawImage2(g, Buffer_Img, 0+(i*60), 0, 0, 0, swWidth, swHeight);
		backDrawStage0(g);
		if(swWidth>250){
			// popup
			POPUP3(g, 170, 200, 0);
			menu_up(g, Whalf-54, Hhalf-104, 15);
			menu_up(g, Whalf+44, Hhalf-104, 16);
			menu_up(g, Whalf-40, Hhalf-99, 12);
			menu_up(g, Whalf+3, Hhalf-99, 2);
		}else{
			// popup
			POPUP3(g, 170, 216, 0);
			menu_up(g, Whalf-54, Hhalf-107, 15);
			menu_up(g, Whalf+44, Hhalf-107, 16);
			menu_up(g, Whalf-40, Hhalf-102, 12);
			menu_up(g, Whalf+3, Hhalf-102, 2);
		}
		for(int i=0; i<3; i++){
			// Only the first button is drawn; indices 1 and 2 are skipped.
			if(i == 1 || i == 2) continue;
			if(i == menu) fillBox2(g, Whalf-31+((i==0)?0:1)*38, Hhalf-42, 25, 32, 0xff, 0xff, 0xff, 5, 5);
			else fillBox2(g, Whalf-31+((i==0)?0:1)*38, Hhalf-42, 25, 32, 0x7c, 0x97, 0xac, 5, 5);
			drawImage2(g, menuImg[3], Whalf-31+2+((i==0)?0:1)*38, Hhalf-42, 22*i, 0, 22, 32);
		}
		if(menu == 5){// 角色
			menu_updown(g, charFaceImg, Whalf-31+38, Hhalf-42, charC*16, 0, 16, 17, 10);
		}else{
			drawImage2(g, charFaceImg, Whalf-31+38, Hhalf-32, charC*16, 0, 16, 17);
		}
		g.setColor(0x74e9ff);
		for(int i=0; i<6; i++) g.drawLine(Whalf-84, Hhalf+48+6+(i*3), Whalf+83, Hhalf+48+6+(i*3));
		if(menu == 0){
			g.setColor(0xffffff);
			g.drawString("开始游戏", Whalf, Hhalf+48, 17);
		}else if(menu == 5){
			g.setColor(0xffffff);
			g.drawString("选择人物", Whalf, Hhalf+48, 17);
		}
		switch(popup1){
		case 1:
			strtmp[0] = "读取记录";
			strtmp[1] = "继续游戏";
			POPUP2(g, strtmp, 90, 50, popup2, 0, 1);
		break;
		case 2:
			strtmp[0] = "删除记录";
			strtmp[1] = "重新开始";
			POPUP2(g, strtmp, 90, 50, popup2, 0, 1);
		break;
		case 3:
			POPUP(g, rankStr, 90, 50, 3);
		break;
		}
		g.setColor(0xffffff);
		g.drawString("返回", swWidth-10, swHeight, 40);
	}

    /**
     * Draws the help menu tree. menu selects the screen: 0 is the top list, 1 to 5 are sub-lists,
     * and 6 is the data-charge notice. menu2 is the highlighted row.
     */
    public void helpDraw(Graphics g) {
        String[] menuStr2 = {"1.按键及操作", "动作模式", "2.挑战模式", "2.人物", "商店及装备", "3.流量说明"};
        String[] menuSmallStr_zero = {"A. 按键", "B. 游戏方法", "C.给力及连跳", "D. 跳板种类"};
        String[] menuSmallStr = {"A. 操作", "B. 游戏方式"};
        String[] menuSmallStr1 = {"A. 游戏方式", "B. 排行"};
        String[] menuSmallStr7 = {"A. 米罗", "B. 保罗", "C. 艾丽", "D. 本尼", "E. 汉格"};
        String[] menuSmallStr8 = {"A. 种类", "B. 星星", "C. 任务箱", "D. 强化", "E. 道具功能"};
        String str = "本游戏具有互动功能";
        String str2 = "使用互动功能将会产";
        String str3 = "生流量,流量资费按中";
        String str4 = "国移动流量资费标准";
        String str5 = "收取.";
        // This tiles the background every 60 px with swWidth/60+1 copies. At width 240 that gives
        // 5 copies and covers 0–300, so there is never a gap at the right edge.
        for (int i_zero = 0; i_zero < (this.swWidth / 60) + 1; i_zero++) {
            drawImage2(g, Buffer_Img, 0 + (i_zero * 60), 0, 0, 0, this.swWidth, this.swHeight);
        }
        if (this.stageMode == 0) {
            backDrawStage0(g);
        }
        bottomDraw(g);
        // Screens wider than 250 get a fixed 170×200 popup centred with Whalf/Hhalf. Narrower
        // screens get a popup sized to the screen, with the header pinned near the top.
        if (this.swWidth > 250) {
            POPUP3(g, 170, 200, 0);
            menu_up(g, this.Whalf - 30, this.Hhalf - 104, 15);
            menu_up(g, this.Whalf + 17, this.Hhalf - 104, 16);
            menu_up(g, this.Whalf - 16, this.Hhalf - 99, 7);
        } else {
            POPUP3(g, this.swWidth - 6, this.swHeight - 10, 0);
            menu_up(g, this.Whalf - 30, 7, 15);
            menu_up(g, this.Whalf + 17, 7, 16);
            menu_up(g, this.Whalf - 16, 10, 7);
        }
        // menu is 1-based here, so each screen from 1 to 6 shows entry menu-1 of the top list as
        // its title.
        if (this.menu != 0) {
            g.drawString(menuStr2[this.menu - 1], this.Whalf, 50, 1 | 16);
        }
        g.setColor(0, 0, 0);
        g.drawString("返回", this.swWidth - 10, this.swHeight, 40);
        switch (this.menu) {
            case 0:
                // The top list shows only entries 0, 3 and 5. Row index is i-1 for i>0, so entry 3
                // sits on row 2 and entry 5 on row 4. The highlight box starts 2 px left of and 1
                // px above the text and is sized to the "n. " label plus 4 px.
                for (int i_zero2 = 0; i_zero2 < menuStr2.length; i_zero2++) {
                    if (this.menu2 == i_zero2) {
                        int i = this.Whalf - 52;
                        int i2 = this.Hhalf - 41;
                        LongString longString = this.longstr;
                        int i3 = i2 + ((i_zero2 > 0 ? i_zero2 - 1 : i_zero2) * (LongString.FONT_HEIGHT + 2));
                        StringBuffer append = new StringBuffer().append(i_zero2 + 1).append(". ").append(menuStr2[i_zero2]);
                        Font font = this.fontsmall;
                        int i4 = font.stringWidth(append.toString()) + 4;
                        LongString longString2 = this.longstr;
                        fillBox2(g, i, i3, i4, LongString.FONT_HEIGHT + 2, 0, 0, 0, 5, 5);
                        g.setColor(255, 255, 255);
                    } else {
                        g.setColor(0, 0, 0);
                    }
                    if (i_zero2 == 0 || i_zero2 == 3 || i_zero2 == 5) {
                        String str6 = menuStr2[i_zero2];
                        int i5 = this.Whalf - 50;
                        int i6 = this.Hhalf - 40;
                        LongString longString3 = this.longstr;
                        g.drawString(str6, i5, i6 + ((i_zero2 > 0 ? i_zero2 - 1 : i_zero2) * (LongString.FONT_HEIGHT + 2)), 4 | 16);
                    }
                }
                return;
            case 1:
                for (int i_zero3 = 0; i_zero3 < menuSmallStr_zero.length; i_zero3++) {
                    if (this.menu2 == i_zero3) {
                        int i7 = this.Whalf - 52;
                        int i8 = this.Hhalf - 41;
                        LongString longString4 = this.longstr;
                        int i9 = i8 + (i_zero3 * (LongString.FONT_HEIGHT + 2));
                        StringBuffer append2 = new StringBuffer().append(i_zero3 + 1).append(". ").append(menuSmallStr_zero[i_zero3]);
                        Font font2 = this.fontsmall;
                        int i10 = font2.stringWidth(append2.toString()) + 4;
                        LongString longString5 = this.longstr;
                        fillBox2(g, i7, i9, i10, LongString.FONT_HEIGHT + 2, 66, 125, 140, 5, 5);
                        g.setColor(255, 255, 255);
                    } else {
                        g.setColor(0, 0, 0);
                    }
                    String str7 = menuSmallStr_zero[i_zero3];
                    int i11 = this.Whalf - 50;
                    int i12 = this.Hhalf - 40;
                    LongString longString6 = this.longstr;
                    g.drawString(str7, i11, i12 + (i_zero3 * (LongString.FONT_HEIGHT + 2)), 4 | 16);
                }
                return;
            case 2:
                // These loop bounds are fixed counts, not array lengths. They must not exceed the
                // size of the string array each one indexes.
                for (int i_zero4 = 0; i_zero4 < 2; i_zero4++) {
                    if (this.menu2 == i_zero4) {
                        int i13 = this.Whalf - 52;
                        int i14 = this.Hhalf - 41;
                        LongString longString7 = this.longstr;
                        int i15 = i14 + (i_zero4 * (LongString.FONT_HEIGHT + 2));
                        StringBuffer append3 = new StringBuffer().append(i_zero4 + 1).append(". ").append(menuSmallStr[i_zero4]);
                        Font font3 = this.fontsmall;
                        int i16 = font3.stringWidth(append3.toString()) + 4;
                        LongString longString8 = this.longstr;
                        fillBox2(g, i13, i15, i16, LongString.FONT_HEIGHT + 2, 66, 125, 140, 5, 5);
                        g.setColor(255, 255, 255);
                    } else {
                        g.setColor(0, 0, 0);
                    }
                    String str8 = menuSmallStr[i_zero4];
                    int i17 = this.Whalf - 50;
                    int i18 = this.Hhalf - 40;
                    LongString longString9 = this.longstr;
                    g.drawString(str8, i17, i18 + (i_zero4 * (LongString.FONT_HEIGHT + 2)), 4 | 16);
                }
                return;
            case 3:
                for (int i_zero5 = 0; i_zero5 < 1; i_zero5++) {
                    if (this.menu2 == i_zero5) {
                        int i19 = this.Whalf - 52;
                        int i20 = this.Hhalf - 41;
                        LongString longString10 = this.longstr;
                        int i21 = i20 + (i_zero5 * (LongString.FONT_HEIGHT + 2));
                        StringBuffer append4 = new StringBuffer().append(i_zero5 + 1).append(". ").append(menuSmallStr1[i_zero5]);
                        Font font4 = this.fontsmall;
                        int i22 = font4.stringWidth(append4.toString()) + 4;
                        LongString longString11 = this.longstr;
                        fillBox2(g, i19, i21, i22, LongString.FONT_HEIGHT + 2, 66, 125, 140, 5, 5);
                        g.setColor(255, 255, 255);
                    } else {
                        g.setColor(0, 0, 0);
                    }
                    String str9 = menuSmallStr1[i_zero5];
                    int i23 = this.Whalf - 50;
                    int i24 = this.Hhalf - 40;
                    LongString longString12 = this.longstr;
                    g.drawString(str9, i23, i24 + (i_zero5 * (LongString.FONT_HEIGHT + 2)), 4 | 16);
                }
                return;
            case 4:
                for (int i_zero6 = 0; i_zero6 < 5; i_zero6++) {
                    if (this.menu2 == i_zero6) {
                        int i25 = this.Whalf - 52;
                        int i26 = this.Hhalf - 41;
                        LongString longString13 = this.longstr;
                        int i27 = i26 + (i_zero6 * (LongString.FONT_HEIGHT + 2));
                        StringBuffer append5 = new StringBuffer().append(i_zero6 + 1).append(". ").append(menuSmallStr7[i_zero6]);
                        Font font5 = this.fontsmall;
                        int i28 = font5.stringWidth(append5.toString()) + 4;
                        LongString longString14 = this.longstr;
                        fillBox2(g, i25, i27, i28, LongString.FONT_HEIGHT + 2, 66, 125, 140, 5, 5);
                        g.setColor(255, 255, 255);
                    } else {
                        g.setColor(0, 0, 0);
                    }
                    String str10 = menuSmallStr7[i_zero6];
                    int i29 = this.Whalf - 50;
                    int i30 = this.Hhalf - 40;
                    LongString longString15 = this.longstr;
                    g.drawString(str10, i29, i30 + (i_zero6 * (LongString.FONT_HEIGHT + 2)), 4 | 16);
                }
                return;
            case 5:
                for (int i_zero7 = 0; i_zero7 < 5; i_zero7++) {
                    if (this.menu2 == i_zero7) {
                        int i31 = this.Whalf - 52;
                        int i32 = this.Hhalf - 41;
                        LongString longString16 = this.longstr;
                        int i33 = i32 + (i_zero7 * (LongString.FONT_HEIGHT + 2));
                        StringBuffer append6 = new StringBuffer().append(i_zero7 + 1).append(". ").append(menuSmallStr8[i_zero7]);
                        Font font6 = this.fontsmall;
                        int i34 = font6.stringWidth(append6.toString()) + 4;
                        LongString longString17 = this.longstr;
                        fillBox2(g, i31, i33, i34, LongString.FONT_HEIGHT + 2, 66, 125, 140, 5, 5);
                        g.setColor(255, 255, 255);
                    } else {
                        g.setColor(0, 0, 0);
                    }
                    String str11 = menuSmallStr8[i_zero7];
                    int i35 = this.Whalf - 50;
                    int i36 = this.Hhalf - 40;
                    LongString longString18 = this.longstr;
                    g.drawString(str11, i35, i36 + (i_zero7 * (LongString.FONT_HEIGHT + 2)), 4 | 16);
                }
                return;
            case 6:
                String[] menuSmallStr9 = {str, str2, str3, str4, str5};
                // The notice lines are centred, one line per row, starting one row below y=50.
                for (int i_zero8 = 0; i_zero8 < menuSmallStr9.length; i_zero8++) {
                    g.setColor(0, 0, 0);
                    String str12 = menuSmallStr9[i_zero8];
                    int i37 = this.Whalf;
                    int i38 = (i_zero8 + 1) * (LongString.FONT_HEIGHT + 2);
                    LongString longString19 = this.longstr;
                    g.drawString(str12, i37, 50 + i38, 1 | 16);
                }
                return;
            default:
                return;
        }
    }

    /**
     * Draws one page of the long help text for the current menu entry, with a centred title box
     * and a "page/total" counter.
     */
    public void helpDraw2(Graphics g) {
        String[] menuStr2 = {"按键操作", "动作模式", "挑战模式", "人物", "商店及装备", "关于游戏"};
        String[] itemstr = {"增加体力", "发动feel", "攻击力上升", "防御力上升", "爆发性攻击", "跳高", "跳远", "获得钱", "获得分数", "妖怪停止", "导弹变更", "体力恢复"};
        for (int i0 = 0; i0 < (this.swWidth / 60) + 1; i0++) {
            drawImage2(g, Buffer_Img, 0 + (i0 * 60), 0, 0, 0, this.swWidth, this.swHeight);
        }
        if (this.stageMode == 0) {
            backDrawStage0(g);
        }
        bottomDraw(g);
        if (this.swWidth > 250) {
            POPUP3(g, 170, 200, 0);
            menu_up(g, this.Whalf - 30, this.Hhalf - 104, 15);
            menu_up(g, this.Whalf + 17, this.Hhalf - 104, 16);
            menu_up(g, this.Whalf - 16, this.Hhalf - 99, 7);
        } else {
            POPUP3(g, 170, 216, 0);
            menu_up(g, this.Whalf - 30, this.Hhalf - 107, 15);
            menu_up(g, this.Whalf + 17, this.Hhalf - 107, 16);
            menu_up(g, this.Whalf - 16, this.Hhalf - 102, 7);
        }
        if (this.menu != 0) {
            int i = this.Whalf;
            Font font = this.fontsmall;
            // The title box is centred on Whalf: its x is Whalf minus half of (text width + 4).
            int i2 = i - ((font.stringWidth(menuStr2[this.menu - 1]) + 4) / 2);
            int i3 = this.Hhalf - (41 + LongString.FONT_HEIGHT + 2);
            Font font2 = this.fontsmall;
            int i4 = font2.stringWidth(menuStr2[this.menu - 1]) + 4;
            LongString longString = this.longstr;
            fillBox2(g, i2, i3, i4, LongString.FONT_HEIGHT + 2, 25, 35, 50, 5, 5);
            String str = menuStr2[this.menu - 1];
            int i5 = this.Whalf;
            int i6 = this.Hhalf;
            LongString longString2 = this.longstr;
            g.drawString(str, i5, i6 - (40 + LongString.FONT_HEIGHT + 2), 1 | 16);
        }
        // The item-function page draws 6 icon rows per page instead of wrapped text. realPage
        // chooses which six of the 12 item strings are shown, so only pages 0 and 1 have entries.
        if (this.menu == 5 && this.menu2 == 4) {
            int px = -20;
            for (int i7 = 0; i7 < 6; i7++) {
                LongString longString3 = this.longstr;
                // On the second page the last row uses the icon at a fixed offset
                if (LongString.realPage == 1 && i7 == 5) {
                    drawImage2(g, itemImg[0], (this.Whalf - 42) + px, (this.Hhalf - 40) + (24 * i7), 342, 0, 19, 24);
                } else {
                    Image image = itemImg[0];
                    int i8 = (this.Whalf - 42) + px;
                    int i9 = (this.Hhalf - 40) + (24 * i7);
                    LongString longString4 = this.longstr;
                    // Icons are 19 px wide in one strip, and the source x is (row + page*6)*19.
                    // Example: page 1, row 2 reads from 152.
                    drawImage2(g, image, i8, i9, (i7 * 19) + (LongString.realPage * 19 * 6), 0, 19, 24);
                }
                StringBuffer append = new StringBuffer().append(": ");
                LongString longString7 = this.longstr;
                g.drawString(append.append(itemstr[i7 + (LongString.realPage * 6)]).toString(), (this.Whalf - 15) + px, (this.Hhalf - 37) + (24 * i7), 4 | 16);
            }
        } else {
            g.setColor(76, 78, 77);
            this.longstr.Draw_String(g, 0);
        }
        g.setColor(0, 0, 0);
        if (this.swWidth > 250) {
            StringBuffer append2 = new StringBuffer();
            LongString longString8 = this.longstr;
            // Pages are stored 0-based and shown 1-based.
            StringBuffer append3 = append2.append(LongString.realPage + 1).append("/");
            LongString longString9 = this.longstr;
            g.drawString(append3.append(LongString.maxPage + 1).toString(), this.Whalf, this.Hhalf + 92, 1 | 16);
            return;
        }
        StringBuffer append4 = new StringBuffer();
        LongString longString10 = this.longstr;
        StringBuffer append5 = append4.append(LongString.realPage + 1).append("/");
        LongString longString11 = this.longstr;
        g.drawString(append5.append(LongString.maxPage + 1).toString(), this.Whalf, this.Hhalf + 98, 1 | 16);
    }

    /**
     * Draws one flame frame whose size depends on s. Each pair of s values shares a frame, so the
     * animation advances every two steps. Any s outside 0–9 draws nothing.
     */
    public void flameDraw(Graphics g, int x, int y, int s) {
        switch (s) {
            case 0:
            case 1:
                drawImage2(g, titlelImg[2], x, y + 10, 0, 0, 2, 14);
                return;
            case 2:
            case 3:
                drawImage2(g, titlelImg[2], x, y + 5, 0, 0, 2, 14);
                return;
            case 4:
            case 5:
                // The larger frames shift left and up by about half their size, so they stay
                // roughly centred on (x, y).
                drawImage2(g, titlelImg[2], x - 11, y - 12, 0, 14, 23, 24);
                return;
            case 6:
            case 7:
                drawImage2(g, titlelImg[2], x - 15, y - 14, 23, 0, 29, 28);
                return;
            case 8:
            case 9:
                drawImage2(g, titlelImg[2], x - 21, y - 21, 52, 0, 43, 42);
                return;
            default:
                return;
        }
    }

    /**
     * Draws the title screen from back to front: background, logo pieces, bottom strip, then the
     * title image last, which puts it on top.
     */
    public void page_logoDraw2(Graphics g) {
        for (int i_zero5 = 0; i_zero5 < (this.swWidth / 60) + 1; i_zero5++) {
            drawImage2(g, Buffer_Img, 0 + (i_zero5 * 60), 0, 0, 0, this.swWidth, this.swHeight);
        }
        drawImage2(g, titlelImg[0], this.titleX[1], this.titleY[1], 0, 0, 141, 115);
        drawImage2(g, bottomImg[0], 0, this.swHeight - 53 - 16, 0, 0, 240, 53);
        // The bottom strip is 240 px wide, so a second copy is added on screens wider than 240.
        if (this.swWidth > 240) {
            drawImage2(g, bottomImg[0], 240, this.swHeight - 53 - 16, 0, 0, 240, 53);
        }
        fillBox(g, 0, this.swHeight - 16, this.swWidth, 16, 255, 255, 255);
        drawImage2(g, titlelImg[3], this.titleX[4], this.titleY[4], 0, 0, 48, 55);
        // At intro step 6 this piece jitters by up to 2 px on one tick in four.
        if (this.introStep == 6 && this.time10 % 4 == 0) {
            drawImage2(g, titlelImg[4], this.titleX[5] + randomS(-2, 2), this.titleY[5] + randomS(-2, 2), 0, 0, 29, 35);
        } else {
            drawImage2(g, titlelImg[4], this.titleX[5], this.titleY[5], 0, 0, 29, 35);
        }
        drawImage2(g, titlelImg[2], this.titleX[3], this.titleY[3], 0, 0, 76, 64);
        drawImage2(g, titlelImg[1], this.titleX[2], this.titleY[2], 0, 0, 56, 100);
        // At intro step 6 the bottom prompt shows on one tick in three, which makes it blink.
        if (this.introStep == 6 && this.time10 % 3 < 1) {
            drawImage2(g, titlelImg[5], this.Whalf - 42, this.swHeight - 12, 0, 0, 85, 9);
        }
        drawImage2(g, titleImg, this.titleX[0], this.titleY[0], 0, 0, titleImg.getWidth(), titleImg.getHeight());
    }

    /**
     * Runs once per game tick and drives four item slots. Each row of item is {x, y, type, timer},
     * and a type of 0 means the slot holds nothing to draw or collect. A timer of 0 means the slot
     * spawns on this call.
     */
    public void itemCreate() {
        int itemtime = 700;
        for (int i = 0; i < 4; i++) {
            // The timer goes 0 (spawn) → 1 → … → itemtime+1, then resets to 0, so the slot
            // respawns on the following call. For slot 1 with itemtime 130, that is a new spawn
            // about every 132 ticks, whether or not the last item was collected.
            if (this.item[i][3] == 0) {
                // A new item appears 300 units above the character and falls toward it. See the
                // drop step below for how far it travels.
                this.item[i][0] = randomS(20, 170);
                this.item[i][1] = this.charY - 300;
                switch (i) {
                    case 0:
                        // Both branches set 0, so slot 0 never carries an item in the shown code.
                        if (this.stageMode == 10 || this.stageMode == 9) {
                            this.item[i][2] = 0;
                        } else {
                            this.item[i][2] = 0;
                        }
                        break;
                    case 1:
                        if (this.gameMode2 != 0) {
                            this.item[i][2] = 0;
                        } else if (this.stageMode == 10 || this.stageMode == 9) {
                            this.item[i][2] = 0;
                        } else {
                            this.item[i][2] = randomS(2, 6);
                        }
                        break;
                    case 2:
                        if (this.gameMode2 == 0 && this.stageMode == 5) {
                            this.item[i][2] = randomS(26, 27);
                        } else {
                            this.item[i][2] = 0;
                        }
                        break;
                    case 3:
                        if (this.gameMode2 == 0) {
                            if (this.stageMode == 10) {
                                this.item[i][2] = randomS(82, 84);
                            } else if (this.stageMode == 5) {
                                this.item[i][2] = randomS(20, 25);
                            } else if (this.stageMode == 6) {
                                this.item[i][2] = randomS(30, 32);
                            } else if (this.stageMode == 9) {
                                this.item[i][2] = 0;
                            } else {
                                this.item[i][2] = randomS(10, 18);
                            }
                        } else {
                            // Outside mode 0 this slot picks one of four fixed types. The types
                            // are listed as they are because the remap below leaves 10, 14, 15 and
                            // 16 unchanged.
                            int nn = randomS(0, 3);
                            switch (nn) {
                                case 0:
                                    this.item[i][2] = 10;
                                    break;
                                case 1:
                                    this.item[i][2] = 14;
                                    break;
                                case 2:
                                    this.item[i][2] = 15;
                                    break;
                                case 3:
                                    this.item[i][2] = 16;
                                    break;
                            }
                        }
                        break;
                }
                // Map the rolled stage-specific value onto an item type
                switch (this.item[i][2]) {
                    case 20:
                        this.item[i][2] = 11;
                        break;
                    case 21:
                    case 30:
                    case 40:
                        this.item[i][2] = 12;
                        break;
                    case 22:
                        this.item[i][2] = 21;
                        break;
                    case 23:
                    case 31:
                    case 42:
                        this.item[i][2] = 16;
                        break;
                    case 24:
                    case 32:
                    case 43:
                        this.item[i][2] = 17;
                        break;
                    case 25:
                        this.item[i][2] = 18;
                        break;
                    case 26:
                        this.item[i][2] = 19;
                        break;
                    case 27:
                        this.item[i][2] = 20;
                        break;
                    case 41:
                        this.item[i][2] = 15;
                        break;
                    case 82:
                        this.item[i][2] = 22;
                        break;
                    case 83:
                        this.item[i][2] = 23;
                        break;
                    case 84:
                        this.item[i][2] = 24;
                        break;
                }
                // This moves the timer off 0 so the slot is not respawned on the next call.
                int[] itemRow = this.item[i];
                itemRow[3] = itemRow[3] + 1;
            } else {
                // This is how long each slot waits between spawns. It is counted from the spawn,
                // not from collection or from leaving the screen.
                switch (i) {
                    case 0:
                        itemtime = 400;
                        break;
                    case 1:
                        itemtime = 130;
                        break;
                    case 2:
                        itemtime = 400;
                        break;
                    case 3:
                        if (this.gameMode2 == 0) {
                            if (this.stageMode == 5 || this.stageMode == 10) {
                                itemtime = 150;
                            } else {
                                itemtime = 300;
                            }
                        } else {
                            itemtime = 300;
                        }
                        break;
                }
                if (this.item[i][3] > itemtime) {
                    this.item[i][3] = 0;
                } else {
                    int[] itemRow = this.item[i];
                    itemRow[3] = itemRow[3] + 1;
                }
            }
            // Only slots with an item fall. The drop is 3 per tick in stage 5 of mode 0 and 7 per
            // tick otherwise. The item covers 600 units from charY-300 to charY+300, which takes
            // about 86 ticks at 7 or 200 ticks at 3, if charY stays put.
            if (this.item[i][2] != 0) {
                if (this.gameMode2 == 0) {
                    if (this.stageMode == 5) {
                        this.item[i][1] = this.item[i][1] + 3;
                    } else {
                        this.item[i][1] = this.item[i][1] + 7;
                    }
                } else {
                    this.item[i][1] = this.item[i][1] + 7;
                }
            }
            // Once an item is more than 300 below the character it is cleared by setting its type
            // to 0. Its timer keeps running, so the slot still respawns on schedule.
            if (this.item[i][1] > this.charY + 300) {
                this.item[i][2] = 0;
            }
        }
        // Collision runs after the movement step, so it tests the positions from this tick. hit(x,
        // y, index) must come before hit(), because hit() reports the result of that call. The
        // first argument is chosen by stageMode.
        for (int i2 = 0; i2 < 4; i2++) {
            if (this.item[i2][2] != 0) {
                if (this.stageMode == 5) {
                    hit(1, 30, i2);
                } else if (this.stageMode == 9) {
                    hit(2, 30, i2);
                    // In stage 9, collision[1] is overwritten with charY right after the test.
                    this.collision[1] = this.charY;
                } else if (this.stageMode == 6) {
                    hit(3, 30, i2);
                } else if (this.stageMode == 10) {
                    hit(24, 30, i2);
                } else {
                    hit(0, 30, i2);
                }
                if (hit()) {
                    charItem(i2);
                }
            }
        }
        // While itemS is 5, every one of the five monsters is set each tick. This needs all five
        // monster entries to be non-null.
        if (this.itemS == 5) {
            for (int i3 = 0; i3 < 5; i3++) {
                this.monster[i3].monsterF = 3;
                this.monster[i3].monsterW = 5;
            }
        }
        // itemT counts down one per tick. When it reaches 0, itemS is cleared each tick, and an
        // active power effect is ended through powerItem(0).
        if (this.itemT > 0) {
            this.itemT--;
        } else {
            this.itemS = 0;
            if (this.power) {
                powerItem(0);
            }
        }
        // hide[0] is a level from 0 to 60 moved by the signed step in hide[1]. Going up, it clamps
        // at 60 and the step is negated so it heads back down. Going down, it clamps at 0 and the
        // step is zeroed, so it stops. Example with step 4: 0, 4 … 60, then 56 … 0, then still.
        // Because of the byte casts, 60 plus the step must stay within 127.
        byte[] hideArr = this.hide;
        hideArr[0] = (byte) (hideArr[0] + this.hide[1]);
        if (this.hide[0] > 60) {
            this.hide[0] = 60;
            if (this.hide[1] > 0) {
                byte[] hideArr2 = this.hide;
                hideArr2[1] = (byte) (hideArr2[1] * -1);
                return;
            }
            return;
        }
        if (this.hide[0] < 0) {
            this.hide[0] = 0;
            this.hide[1] = 0;
        }
    }

  /**
   * Applies a picked-up field item by its type in item[index][2]. The type is recorded in item6
   * first, because the slot is zeroed at the end regardless of whether any case matched.
   */
  public void charItem(int index)
  {
    item6[0] = 8;
    item6[1] = ((byte)item[index][2]);
    switch (item[index][2])
    {
    case 2: 
    case 3: 
    case 4: 
    case 5: 
    case 6: 
    case 7: 
    case 8: 
      charHP += 1;
      break;
    case 10: 
      additionY = 0;
      comboS = 4;
      comboW = 0;
      break;
    case 11: 
      itemS = 1;
      itemT = 150;
      powerItem(1);
      break;
    case 12: 
      // A running power-up is switched off before another timed effect replaces itemS, so the
      // weapon image set by powerItem(1) is not left active.
      if (power) {
        powerItem(0);
      }
      invincible = 150;
      itemS = 2;
      itemT = 150;
      break;
    case 13: 
      // Every active monster is set to state 1 / 11 with its missile cleared, and every boss
      // missile slot is disabled, so nothing on screen keeps firing after the blast.
      for (int i = 0; i < 5; i++) {
        if (monster[i].monsterE != 0)
        {
          monster[i].monsterE = 1;
          monster[i].monsterS = 11;
          monster[i].missileS = 0;
        }
      }
      for (int i = 0; i < 11; i++) {
        bossMissile[i][4] = 0;
      }
      boom = 4;
      break;
    case 14: 
      if (power) {
        powerItem(0);
      }
      itemS = 3;
      itemT = 150;
      break;
    case 15: 
      if (power) {
        powerItem(0);
      }
      itemS = 4;
      itemT = 150;
      break;
    case 16: 
      moneyUp(10);
      
      score[1] = charX;
      score[2] = (charY - 10);
      score[4] = (score[2] - 20);
      score[5] = 17;
      score[6] = 1;
      
      break;
    case 17: 
      scoreUp(150);
      
      score[1] = charX;
      score[2] = (charY - 10);
      score[4] = (score[2] - 20);
      score[5] = 17;
      score[6] = 0;
      
      break;
    case 18: 
      if (power) {
        powerItem(0);
      }
      itemS = 5;
      itemT = 200;
      break;
    case 19: 
    case 20: 
      // Types 19 and 20 map to gunChoice 1 and 2. All 20 gun slots are reset so shots from the
      // previous gun do not carry over.
      gunChoice = item[index][2] - 18;
      gunCount = 0;
      for (int i = 0; i < 20; i++) {
        gun[i].GunS = false;
      }
      break;
    case 21: 
      boom2 += 1;
      break;
    case 22: 
      itemS = 6;
      // The very large timer keeps this effect running for the rest of play rather than counting
      // down like the 150-tick items.
      itemT = 100000;
      magnet = false;
      magnet2 = 0;
      break;
    case 23: 
      itemS = 7;
      itemT = 100000;
      magnet = false;
      magnet2 = 0;
      break;
    case 24: 
      itemS = 8;
      itemT = 100000;
      break;
    }
    // Zeroing the type here means the same pickup cannot be applied twice, even when the type had
    // no matching case.
    item[index][2] = 0;
    // A last volume digit of 0 means sound is off, so the pickup sound is skipped.
    switch (volume % 10)
    {
    case 0: 
      break;
    default: 
      sound.soundPlay(13);
    }
  }

  /**
   * Applies a stored quick-slot item, then clears the slot and persists it through rmsSave(43 +
   * slot), so slot 0 saves record 43 and slot 1 saves record 44. An empty slot (0) does nothing
   * and saves nothing.
   */
  public void itemUse(int slot)
  {
    if (useItem[slot] != 0)
    {
      // The effect is chosen by the hundreds digit only; for example 312 / 100 % 10 = 3 triggers
      // the screen-clearing effect, and digits 5 to 9 do nothing but still consume the item.
      switch (useItem[slot] / 100 % 10)
      {
      case 0: 
        additionY = 0;
        comboS = 4;
        comboW = 0;
        break;
      case 1: 
        itemS = 1;
        itemT = 150;
        powerItem(1);
        break;
      case 2: 
        if (power) {
          powerItem(0);
        }
        invincible = 150;
        itemS = 2;
        itemT = 150;
        break;
      case 3: 
        for (int i = 0; i < 5; i++) {
          if (monster[i].monsterE != 0)
          {
            monster[i].monsterE = 1;
            monster[i].monsterS = 11;
            monster[i].missileS = 0;
          }
        }
        for (int i = 0; i < 11; i++) {
          bossMissile[i][4] = 0;
        }
        boom = 4;
        break;
      case 4: 
        charHP += 100;
      }
      useItem[slot] = 0;
      rmsSave(43 + slot);
    }
  }

  /**
   * mode 0 turns the power-up off and rebuilds the character's normal weapon image through a
   * temporary Udraw; any other mode loads the powered "_s" image. If loading throws, power keeps
   * its previous value because the flag is set only after the load.
   */
  public void powerItem(int mode)
  {
    String[] armsN = { "sword_s.png", "boomerang_s.png", "fire_s.png", "laser_s.png", "sword5_s.png" };
    try
    {
      armsImg = null;
      if (mode == 0)
      {
        udraw = new Udraw();
        switch (charC)
        {
        case 0: 
        case 4: 
          // Characters 0 and 4 share powerItem1, which selects its file from armsN by charC.
          powerItem1();
          break;
        case 1: 
          powerItem2();
          break;
        case 2: 
          powerItem3();
          break;
        case 3: 
          powerItem4();
        }
        // Udraw is only needed while the recolour runs, so it is released right away.
        udraw = null;
      }
      else
      {
        armsImg = Image.createImage(imgpath + "" + armsN[charC]);
      }
      if (mode == 0) {
        power = false;
      } else {
        power = true;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Builds the normal weapon image for the current character; the hundreds digit of
   * charItem2[charC][0] selects the colour set, and each c array is paired with the o array passed
   * beside it.
   */
  public void powerItem1()
  {
    String[] armsN = { "sword.png", "boomerang.png", "fire", "laser", "sword5.png" };
    
    int[] o1_1 = { 152, 0, 255, 171, 52, 252, 192, 100, 255, 209, 141, 255, 227, 187, 253, 242, 226, 252 };
    int[] c1_1 = { 108, 255, 250, 148, 255, 251, 181, 255, 252, 214, 255, 253, 255, 255, 255, 255, 255, 255 };
    int[] c1_2 = { 250, 145, 34, 252, 175, 94, 252, 175, 94, 255, 200, 141, 253, 221, 187, 255, 255, 255 };
    int[] c1_3 = { 94, 97, 109, 129, 136, 163, 148, 158, 196, 164, 186, 232, 160, 215, 246, 187, 242, 254 };
    int[] c1_4 = { 2, 31, 252, 2, 73, 252, 2, 102, 252, 2, 155, 252, 0, 210, 255, 0, 255, 255 };
    int[] c1_5 = { 255, 73, 0, 255, 109, 0, 255, 146, 0, 255, 182, 0, 255, 219, 0, 253, 253, 44 };
    try
    {
      switch (charItem2[charC][0] / 100 % 10)
      {
      case 0: 
        armsImg = udraw.ULoad_Image(imgpath + "" + armsN[charC], o1_1, c1_1);
        break;
      case 1: 
      case 2: 
        armsImg = udraw.ULoad_Image(imgpath + "" + armsN[charC], o1_1, c1_2);
        break;
      case 3: 
        // This grade uses the unmodified image file.
        armsImg = Image.createImage(imgpath + "" + armsN[charC]);
        break;
      case 4: 
        armsImg = udraw.ULoad_Image(imgpath + "" + armsN[charC], o1_1, c1_3);
        break;
      case 5: 
        armsImg = udraw.ULoad_Image(imgpath + "" + armsN[charC], o1_1, c1_4);
        break;
      case 6: 
        armsImg = udraw.ULoad_Image(imgpath + "" + armsN[charC], o1_1, c1_5);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void powerItem2()
  {
    int[] o2_1 = { 172, 0, 144, 216, 12, 151, 241, 0, 203, 251, 86, 255, 255, 128, 255 };
    int[] c2_1 = { 52, 156, 252, 97, 178, 254, 141, 200, 255, 187, 221, 253, 226, 239, 252 };
    int[] c2_2 = { 134, 236, 1, 199, 248, 2, 252, 243, 2, 251, 253, 85, 253, 254, 175 };
    int[] c2_3 = { 94, 97, 109, 129, 136, 163, 148, 158, 196, 164, 186, 232, 160, 215, 246 };
    int[] c2_4 = { 2, 31, 252, 2, 73, 252, 2, 102, 252, 2, 155, 252, 0, 210, 255 };
    int[] c2_5 = { 255, 73, 0, 255, 109, 0, 255, 146, 0, 255, 182, 0, 255, 219, 0 };
    try
    {
      switch (charItem2[charC][0] / 100 % 10)
      {
      case 0: 
        armsImg = udraw.ULoad_Image(imgpath + "boomerang_1.png", o2_1, c2_1);
        break;
      case 1: 
      case 2: 
        armsImg = udraw.ULoad_Image(imgpath + "boomerang_1.png", o2_1, c2_2);
        break;
      case 3: 
        armsImg = Image.createImage(imgpath + "boomerang_1.png");
        break;
      case 4: 
        armsImg = udraw.ULoad_Image(imgpath + "boomerang_1.png", o2_1, c2_3);
        break;
      case 5: 
        armsImg = udraw.ULoad_Image(imgpath + "boomerang_1.png", o2_1, c2_4);
        break;
      case 6: 
        armsImg = udraw.ULoad_Image(imgpath + "boomerang_1.png", o2_1, c2_5);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void powerItem3()
  {
    int[] o2_1 = { 255, 73, 0, 255, 146, 0, 255, 182, 0, 255, 219, 0, 253, 253, 44 };
    int[] c2_1 = { 52, 156, 252, 100, 181, 255, 141, 200, 255, 187, 221, 253, 226, 239, 252 };
    int[] c2_2 = { 248, 144, 0, 253, 173, 109, 255, 202, 175, 255, 221, 205, 255, 240, 232 };
    int[] c2_3 = { 171, 52, 252, 192, 100, 255, 209, 141, 255, 227, 187, 253, 242, 226, 252 };
    int[] c2_4 = { 94, 97, 109, 148, 158, 196, 164, 186, 232, 160, 215, 246, 187, 242, 254 };
    int[] c2_5 = { 255, 73, 0, 255, 146, 0, 255, 182, 0, 255, 219, 0, 253, 253, 44 };
    try
    {
      switch (charItem2[charC][0] / 100 % 10)
      {
      case 0: 
        armsImg = udraw.ULoad_Image(imgpath + "fire_1.png", o2_1, c2_1);
        break;
      case 1: 
      case 2: 
        armsImg = udraw.ULoad_Image(imgpath + "fire_1.png", o2_1, c2_2);
        break;
      case 3: 
        armsImg = udraw.ULoad_Image(imgpath + "fire_1.png", o2_1, c2_3);
        break;
      case 4: 
        armsImg = udraw.ULoad_Image(imgpath + "fire_1.png", o2_1, c2_4);
        break;
      case 5: 
        armsImg = udraw.ULoad_Image(imgpath + "fire_1.png", o2_1, c2_5);
        break;
      case 6: 
        armsImg = Image.createImage(imgpath + "fire_1.png");
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void powerItem4()
  {
    int[] o4_1 = { 2, 102, 252, 2, 155, 252, 0, 210, 255, 181, 255, 252 };
    int[] o4_2 = { 169, 58, 71, 242, 21, 100, 248, 90, 190, 231, 150, 232, 246, 206, 247 };
    int[] c4_1 = { 255, 73, 0, 255, 109, 0, 255, 182, 0, 248, 248, 0 };
    int[] c4_2 = { 94, 97, 109, 94, 97, 109, 148, 158, 196, 164, 186, 232, 187, 242, 254 };
    int[] c4_3 = { 2, 20, 155, 2, 31, 252, 2, 155, 252, 0, 210, 255, 181, 255, 255 };
    int[] c4_4 = { 169, 58, 71, 255, 73, 0, 255, 109, 0, 255, 182, 0, 248, 248, 0 };
    try
    {
      switch (charItem2[charC][0] / 100 % 10)
      {
      case 0: 
        armsImg = Image.createImage(imgpath + "laser_1.png");
        break;
      case 1: 
      case 2: 
        armsImg = udraw.ULoad_Image(imgpath + "laser_1.png", o4_1, c4_1);
        break;
      case 3: 
        armsImg = Image.createImage(imgpath + "laser_2.png");
        break;
      case 4: 
        armsImg = udraw.ULoad_Image(imgpath + "laser_2.png", o4_2, c4_2);
        break;
      case 5: 
        armsImg = udraw.ULoad_Image(imgpath + "laser_4.png", o4_2, c4_3);
        break;
      case 6: 
        armsImg = udraw.ULoad_Image(imgpath + "laser_4.png", o4_2, c4_4);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Story play adds to the running total in score[0]; otherwise the points go to the per-stage
   * slot stageMode - 3, which expects stageMode 3..12 to stay inside stageScore. Both totals are
   * capped at 2,000,000,000 to stay below int overflow.
   */
  public void scoreUp(int points)
  {
    if (story) {
      score[0] += points;
    } else {
      stageScore[(stageMode - 3)] += points;
    }
    if (score[0] > 2000000000) {
      score[0] = 2000000000;
    }
    if (stageScore[(stageMode - 3)] > 2000000000) {
      stageScore[(stageMode - 3)] = 2000000000;
    }
  }

  /**
   * Amounts are scaled by 10000, so moneyUp(10) adds 100,000 to both money and money2. hide[1] is
   * set to 3 each time money is gained.
   */
  public void moneyUp(int money)
  {
    this.money += money * 10000;
    money2 += money * 10000;
    hide[1] = 3;
    if (this.money > 2000000000) {
      this.money = 2000000000;
    }
    if (money2 > 2000000000) {
      money2 = 2000000000;
    }
  }

  /**
   * Scrolling only follows the character upward: backScroll keeps the highest point reached, and a
   * move back down is held at backScroll unless the character climbs past the window given by
   * ranges[gameMode2]. That window is ±60 px from Hhalf in mode 0 and ±30 px in mode 1.
   */
  public void charScrollY(int scrollMax)
  {
    int[][] ranges = { { Hhalf - 60, Hhalf + 60 }, { Hhalf - 30, Hhalf + 30 } };
    
    scrollY = (charY - ranges[gameMode2][0]);
    if (scrollTop > scrollY) {
      scrollTop = scrollY;
    }
    if (backScroll > scrollY)
    {
      // Keeps the view from scrolling beyond the stage height scrollMax.
      if (scrollY < swHeight - scrollMax) {
        scrollY = (swHeight - scrollMax);
      }
      backScroll = scrollY;
    }
    else if (gameMode2 == 0)
    {
      switch (stageMode)
      {
      case 4: 
      case 8: 
      case 12: 
        // In stages 4, 8 and 12 the camera stays put until the character is 120 px below the saved
        // position.
        if (backScroll + 120 < scrollY)
        {
          scrollY = (charY - (Hhalf + 60));
          backScroll = scrollY;
        }
        else
        {
          scrollY = backScroll;
        }
        break;
      default: 
        if ((backScroll + ranges[gameMode2][1] - ranges[gameMode2][0] < scrollY) && (charHP > 0))
        {
          scrollY = (charY - ranges[gameMode2][1]);
          backScroll = scrollY;
        }
        else
        {
          scrollY = backScroll;
        }
        break;
      }
    }
    else if ((backScroll + ranges[gameMode2][1] - ranges[gameMode2][0] < scrollY) && (charHP > 0) && (scrollTop + 450 * STICK_H2 > scrollY))
    {
      scrollY = (charY - ranges[gameMode2][1]);
      backScroll = scrollY;
    }
    else
    {
      scrollY = backScroll;
    }
    // scrollY is never positive, because 0 is the bottom of the stage.
    if (scrollY > 0)
    {
      scrollY = 0;
      backScroll = 0;
    }
    // Near the end of the loaded area, append the next section of the stage
    if ((gameMode2 == 1) && (scrollY < -(scrollMax - 900))) {
      if (story)
      {
        switch (stageMode)
        {
        case 3: 
          stage1jump(stageStep);
          break;
        case 4: 
          stage2jump(stageStep);
          break;
        case 5: 
          stage3jump(stageStep);
          break;
        case 6: 
          stage4jump(stageStep);
          break;
        case 7: 
          stage5jump(stageStep);
          break;
        case 8: 
          stage6jump(stageStep);
          break;
        case 9: 
          stage7jump(stageStep);
          break;
        case 10: 
          stage8jump(stageStep);
          break;
        case 11: 
          stage9jump(stageStep);
          break;
        case 12: 
          stage10jump(stageStep);
        }
      }
      else
      {
        // Outside story play the next section is chosen from a random stage, and the section
        // number is random within that stage's range.
        int rm1 = 0;
        randomS(0, 9);
        switch (randomS(0, 9))
        {
        case 0: 
          rm1 = randomS(0, 5);
          stage1jump(randomS(0, 5));
          break;
        case 1: 
          randomS(0, 5);
          stage2jump(randomS(0, 5));
          break;
        case 2: 
          rm1 = randomS(0, 7);
          stage3jump(rm1);
          break;
        case 3: 
          rm1 = randomS(0, 6);
          stage4jump(rm1);
          break;
        case 4: 
          rm1 = randomS(0, 7);
          stage5jump(rm1);
          break;
        case 5: 
          rm1 = randomS(0, 8);
          stage6jump(rm1);
          break;
        case 6: 
          rm1 = randomS(0, 9);
          stage7jump(rm1);
          break;
        case 7: 
          rm1 = randomS(0, 9);
          stage8jump(rm1);
          break;
        case 8: 
          rm1 = randomS(0, 14);
          stage9jump(rm1);
          break;
        case 9: 
          rm1 = randomS(0, 13);
          stage10jump(rm1);
        }
      }
    }
  }

  /**
   * Horizontal scrolling follows charX outside 105..153 and stays fixed inside that band. It is
   * clamped to 0..300 - swWidth, where 300 is the world width.
   */
  public void charScrollX()
  {
    if (charX < 105) {
      scrollX = (charX - (Whalf - 45));
    } else if (charX < 153) {
      scrollX = (105 - (Whalf - 45));
    } else {
      scrollX = (charX - (Whalf + 3));
    }
    if (scrollX <= 0) {
      scrollX = 0;
    }
    if (scrollX >= 300 - swWidth) {
      scrollX = (300 - swWidth);
    }
  }

  public void charWall()
  {
    int limit;
    if (gameMode2 == 0) {
      limit = 12;
    } else {
      limit = 16;
    }
    // The character is kept inside x 0..270, and on contact its horizontal speed is reversed.
    if ((charX < 0) || (charX > 270))
    {
      if (charX < 0) {
        charX = 0;
      } else {
        charX = 270;
      }
      additionX *= -1;
      if ((gameMode2 == 0) && (stageMode == 10)) {
        wall1 = 3;
      } else if ((wall2 == 0) && (additionY < limit))
      {
        wall2 = 1;
        wall1 = 3;
        additionY = 4;
        switch (volume % 10)
        {
        case 0: 
          break;
        default: 
          sound.soundPlay(10);
        }
      }
      wind = 0;
      wind2 = 0;
    }
    // While wall1 counts down from 3, the motion frames step through 7, 8 and 9.
    if (wall1 > 0)
    {
      motion = ((byte)(10 - wall1));
      wall1 -= 1;
    }
  }

  /**
   * Walks the character at speed 11 toward the band left..right, and returns true once it stands
   * there in motion 1, snapping charX to left.
   */
  public boolean charMoveIntro(int left, int right)
  {
    boolean result = false;
    if ((motion <= 1) && (charX >= left) && (charX <= right))
    {
      motion = 1;
    }
    else
    {
      if (charX > right) {
        additionX = -11;
      } else if (charX < left) {
        additionX = 11;
      } else {
        additionX = 0;
      }
      if ((stageMode == 12) || (stageMode == 13))
      {
        charMove(scrollMAX2);
        knock();
      }
      else
      {
        charMove(1000);
      }
    }
    if ((charX >= left) && (charX <= right) && (motion == 1))
    {
      charX = left;
      result = true;
    }
    else
    {
      result = false;
    }
    return result;
  }

	public void charMove(int scrollMax)
	{
		int i=0;

		// A non-negative charRopeT is the index of the stick being ridden, and then normal
		// movement is skipped. Values below -1 count up to -1 each frame, and wall checks run only
		// while charRopeT is negative.
		if(charRopeT > -1)	charRide(charRopeT);
		else
		{
			if(charRopeT < -1)	charRopeT++;

			charX+=additionX;

			if(itemS==4)
			{
				if(additionX<0)	charX-=2;
				else	charX+=2;
			}	      
			// char_Y is a per-frame vertical step table indexed by additionY. additionY climbs by
			// one each frame and is capped at 19, so the index stays within the 20 entries.
			charY += char_Y[additionY];

			// Item 3 lifts the character by 2 on each rising frame, where additionY is below 9.
			if(itemS==3 && additionY<9)	charY-=2;

			additionY++;

			if(additionY > 19) additionY = 19;
		}
		if(charRopeF > 0) charRopeF--;

		scrolltmp = (charY - swHeight) * -1;
		charScrollY(scrollMax);
		charScrollX();

		// An additionY below 9 is the rising part of the arc. While rising, motion alternates
		// between 3 and 4 when moving sideways and is 2 otherwise. Falling always gives motion 5.
		if(additionY < 9)
		{
			if(additionX == 0)
				motion = 2;
			else
			{
				if(motion == 3)	motion = 4;
				else motion = 3;
			}
		}
		else motion = 5;

		// ground offset per stage
		if(stageMode == 8)
		{
			if(charX < 120)	i = -30;
			else if(charX >= 150 && charX < 240)		i = -90;
			else i = -60;
		}
		else if(stageMode == 10)	i = -45;
		else if(stageMode != 12)	i = -15;

		//landing
		if(gameMode2 == 0)
		{
			// Landing only counts while falling (additionY > 8) and alive. The character is placed
			// 1 pixel above the ground, and scrollD keeps the largest scrolltmp reached.
			if(stageMode != 12 && charY >= swHeight - charH + i && charHP > 0 && additionY > 8)
			{
				charY = swHeight - charH + i -1;
				scrolltmp = (charY - swHeight) * -1;			
				if(scrollD < scrolltmp)	scrollD = scrolltmp;
				stickCombo(-1);			
				// Restarting at additionY 4 re-enters the char_Y table part way, giving the bounce
				// after each landing.
				additionY = 4;
				motion = 1;			
				charReset();
			}
		}
		else
		{
			if(charY >= swHeight - charH -15 && charHP > 0 && additionY > 8)
			{
				charY = swHeight - charH -15 -1;
				scrolltmp = (charY - swHeight) * -1;			
				if(scrollD < scrolltmp)	scrollD = scrolltmp;
				stickCombo(-1);			
				additionY = 4;
				motion = 1;			
				charReset();
			}
		}
		if(charRopeT < 0)	charWall();
		if(charRopeT > -1)	motion = 10;

		// Falling more than 30 pixels below the visible area kills the character, except in
		// gameMode 12, where the character is bounced back instead.
		if(charY - scrollY > swHeight + 30)
		{
			if(gameMode != 12)
			{
				gameMode = 6;	//dead..
				
				// A volume ending in digit 0 means sound is off. Any other last digit plays the
				// effect.
				switch(volume%10)			
				{
					case    0:		break;			
					default:			sound.soundPlay(22);			break;
				}
			}
			else
			{				
                		additionY = 2;
				combo = 4;
				comboW = 0;
			}
		}
		if(gameMode2 == 0)
		{
			switch(stageMode)
			{
				case	3:
				case	7:
				case	11:
				case	20:
					// In these stages, rising 15 pixels above the view top clears the stage. Stage
					// 12 instead clamps the character at 15 and forces the falling part of the
					// arc.
					if(charY - scrollY < -15)	stageClear = 1;
					break;
				case	12:
					if(charY - scrollY < 15)
					{
						charY = 15 + scrollY;
						additionY = 9;
					}
					break;
			}
		}
		else
		{
			if(charY - scrollY < -10)			stageClear = 1;
		}
		if(invincible > 0)		invincible--;
		if(charAttack > 0)		motion = 11;
	}

	public void charRide(int index)
	{
		int[] char1_ropeX = {	0,	-37,	-37,	-15,	-15,	0,	0,	15,	15,	39,	39,	15,	15,	0,	0,	-15,	-15};	
		int[] char1_ropeY = {	0,	7,	7,	15,	15,	22,	22,	15,	15,	7,	7,	15,	15,	22,	22,	15,	15};	

		charX = stick[index].stickX +char1_ropeX[stick[index].stickM];
		charY = stick[index].stickY +char1_ropeY[stick[index].stickM];
	}

	public void attack()
	{
		// charC picks the weapon behaviour. weapon[0] and weapon[1] hold the position and
		// weapon[2] holds the direction or state, where 0 means inactive and no hits are checked.
		switch(charC)
		{
			case 0:
				if(weapon[0] < 0)
				{
					weapon[0] = charX - 22;
					weapon[1] = charY - 21;
				}
				else if(weapon[0] > 0)
				{
					weapon[0] = charX - 25;
					weapon[1] = charY - 21;
				}
				break;  
			// Weapon 1 moves out by 19 per frame while weapon[2] is beyond 6 or -5. After that it
			// returns and deactivates once it passes charX again.
			case 1:
				if(weapon[2] > 0)
				{
					if(weapon[2] > 6)	weapon[0] += 19;
					else
					{
						weapon[0] -= 19;
						if(weapon[0] < charX)		weapon[2] = 0;
					}
					weapon[1] = charY + 10;
				}
				else if(weapon[2] < 0) 
				{
					if(weapon[2] < -5)	weapon[0] -= 19;
					else
					{
						weapon[0] += 19;
						if(weapon[0] > charX)		weapon[2] = 0;
					}
					weapon[1] = charY + 15;
				}
				break;
			case 2:
				if(weapon[2] != 0)
				{
					if(weapon[2] > 0) 
					{
						weapon[0] = charX + charW - 5;
						weapon[1] = charY + 20;
					}
					else
					{
						weapon[0] = charX - 36 + 5;
						weapon[1] = charY + 20;
					}
				}
				break;
			case 3:
				if(weapon[2] != 0)
				{
					if(weapon[2] > 0)	weapon[0] += 10;
					else	weapon[0] -= 10;
				}
				// Weapon 3 is dropped once it leaves the range -50..350.
				if(weapon[0] < -50 || weapon[0] > 350)	weapon[2] = 0;
				break;
			case 4:
				if(weapon[0] < 0)
				{
					weapon[0] = charX - 16;
					weapon[1] = charY;
				}
				else
				{
					weapon[0] = charX - 21;
					weapon[1] = charY;
				}
				break;
			default :	break;
		}

		if(weapon[2] != 0)
		{
			for(int i=0; i<5; i++)
			{
				if(monster[i].monsterE !=0 && monster[i].monsterS < 10)
				{
					hit(10, 40 +monster[i].monsterS, i);
					if(hit())	attackMonster(i, 0);
				}
			}
			switch(stageMode)
			{
				case	4:
				case	8:
				case	12:
					hit(10, 50, 0);
					if(hit() && bossH == 0 && bossHP > 0)		attackBoss();
					break;
			}
		}
	}

	public void attack2()
	{
		// The damage test only runs while the bullet is active and bossS is below 20. Bullets for
		// gunChoice 0 and 1 are used up on a hit, while gunChoice 2 bullets pierce.
		for(int i=0; i<20; i++)
		{
			if(gun[i].GunS)
			{
				// This compares against an offset far outside the normal scroll range, so in
				// practice the 30 step is taken.
				if(scrollY != swHeight - 2000000000)		gun[i].GunY -= 30;
				else		gun[i].GunY -= 22;
                		if(gunChoice == 1)
				{
					// For the three-way shot, slot i%3 decides the spread: 0 goes left, 2 goes
					// right and 1 goes straight.
					if(i%3 == 0)	gun[i].GunX -= 9;
					if(i%3 == 2)	gun[i].GunX += 9;
				}
				if(gunChoice < 2)		hit(17, 50, i);
				else		hit(18, 50, i);
				if(hit() && bossS < 20)
				{
					bossHP -= charPower/5;
					if(itemS==1)	bossHP-=4;
					if(charC==3)	bossHP--;
					if(gunChoice < 2)
					{
						gun[i].GunS = false;
						gun[i].GunT = 0;
					}
					bossMotion = 1;
				}
				for(int j=0; j<5; j++)
				{
					if(monster[j].monsterE != 0 && monster[j].monsterS < 10 && gun[i].GunS)
					{
						// The monster hitbox is inset 7 pixels at each side of a 27x40 area and
						// trimmed 3 pixels at the bottom.
						collision[4] = monster[j].monsterX1 +7;
						collision[5] = monster[j].monsterY1;
						collision[6] = monster[j].monsterX1 +27 -7;
						collision[7] = monster[j].monsterY1 +40 -3;
						if(hit())
						{
							if(gunChoice < 2)
							{
								gun[i].GunS = false;
								gun[i].GunT = 0;
							}

							if(stageMode == 5)
							{
								monster[j].monsterE -= charPower/2;
								if(itemS == 1)	monster[j].monsterE -= 4;
							}
							else	monster[j].monsterE = 0;
							monster[j].monsterD2 = 11;
							if(monster[j].monsterE <= 0)
							{
								scoreUp(15);
								moneyUp(5);
								// Setting monsterE to 1 with monsterS 10 marks the monster as
								// dying rather than empty, so the monsterS < 10 checks skip it.
								monster[j].monsterE = 1;
								monster[j].monsterS = 10;
								if(stageMode == 5)
								{
									++monsterKill;
									// In stage 5, every fourth kill resets item[2][3].
									if(monsterKill>3)
									{
										item[2][3] = 0;
										monsterKill=0;
									}
								}
							}
						}
					}
				}
			}
			if(gun[i].GunY - scrollY < -20)
			{
				gun[i].GunS = false;
				gun[i].GunT = 0;
			}
		}

		switch(gunChoice)
		{
			case 0:
				if(stageMode== 5)
				{
					// Fires on even ticks in stage 5 and every fifth tick otherwise, using the
					// 20-slot ring at gunCount.
					if(!gun[gunCount].GunS && charHP > 0 && time10%2 == 0)
					{
						gun[gunCount].GunX = charX;
                				switch(gunCount%2)
						{
							case 0:	gun[gunCount].GunY = charY -10;			break;
							case 1:	gun[gunCount].GunY = charY -8;			break;
						}
						gun[gunCount].GunS = true;
						gunCount++;
						
						switch(volume%10)		
						{
							case 0:		break;		
							default:	sound.soundPlay(19);		break;
						}						  
						if(gunCount > 19)	gunCount = 0;
					}
				}
				else
				{
					if(!gun[gunCount].GunS && charHP > 0 && time10%5 == 0)
					{
						gun[gunCount].GunX = stick2[0] + 7;
						switch(gunCount%2)
						{
							case 0:	gun[gunCount].GunY = stick2[1] -15;			break;
							case 1:	gun[gunCount].GunY = stick2[1] -12;			break;
						}
						gun[gunCount].GunS = true;
						gunCount++;
						
						switch(volume%10)		
						{
							case 0:		break;		
							default:	sound.soundPlay(19);		break;
						}						  
						if(gunCount > 19)	gunCount = 0;
					}
				}
				break;
			case 1:
				if(!gun[gunCount].GunS && charHP > 0 && time10%5 == 0)
				{
					// Writes gunCount..gunCount+2, so gunCount must be at most 17. The wrap at >
					// 17 keeps it within the 20 slots.
					for(int i=0; i<3; i++)
					{			
						gun[gunCount +i].GunX = charX;
						gun[gunCount +i].GunY = charY -10;
						gun[gunCount +i].GunS = true;
					}
					gunCount+=3;
					
					switch(volume%10)		
					{
						case 0:		break;		
						default:	sound.soundPlay(19);		break;
					}						
					if(gunCount > 17)	gunCount = 0;
				}
				break;
			case 2:
				if(!gun[gunCount].GunS && charHP > 0 && time10%5 == 0)
				{
					if(gunCount%2 == 0)	gun[gunCount].GunX = charX -9;
					else	gun[gunCount].GunX = charX +9;
					gun[gunCount].GunY = charY -10;
					gun[gunCount].GunS = true;
					gunCount++;
					
					switch(volume%10)		
					{
						case 0:		break;		
						default:	sound.soundPlay(6);			break;
					}							  
					if(gunCount > 17)	gunCount = 0;
				}
				break;
		}
	}

	public void attackMonster(int index, int kind)
	{
		// Damage and knockback apply only when monsterD2 is 0. The flash and kill checks below run
		// on every call.
		if(monster[index].monsterD2 == 0)
		{
			if(kind == 0)
			{
				if(itemS == 1)
				{
					monster[index].monsterE -= charPower +20;
					damageInit(monster[index].monsterX1 +5, monster[index].monsterY1, charPower +20);	
				}
				else
				{
					monster[index].monsterE -= charPower;
					damageInit(monster[index].monsterX1 +5, monster[index].monsterY1, charPower);	
				}
				monster[index].monsterD2 = 10;
			}
			else
			{
				monster[index].monsterE -= 10;
				damageInit(monster[index].monsterX1 +5, monster[index].monsterY1, 10);				
				monster[index].monsterD2 = 9;
			}
			
			// The monster is knocked 40 pixels in the direction the character is moving.
			if(additionX<0)	monster[index].monsterX1-=40;
			else	monster[index].monsterX1+=40;            
		}
		monster[index].monsterF = 3;
		monster[index].monsterW = 10;

		if(monster[index].monsterE <= 0)
		{
			switch(stageMode)
			{
				case	3:
				case	4:
					scoreUp(10);		moneyUp(3);		break;
				case	7:
					scoreUp(20);		moneyUp(5);		break;
				case	8:
				case	10:
					scoreUp(15);		moneyUp(3);		break;
				case	11:
				case	12:
					scoreUp(20);		moneyUp(3);		break;
			}
			monster[index].monsterE = 1;
			if(monster[index].monsterS == 5)	monster[index].monsterS = 11;
			else monster[index].monsterS = 11;
		}
	}

	public void roll_key()
	{
		if(key_left || key_left2)			gradient--;
		if(key_right || key_right2)		gradient++;
		// gradient is clamped to -4..4 and mapped to speed. For example, gradient 3 or 4 gives
		// additionX 2. The second pair of keys is one-shot and is cleared each call.
		if(gradient<-4)						gradient = -4;
		if(gradient>4)						gradient = 4;
		switch(gradient)
		{
			case	-4:
			case	-3:
				additionX=-2;	break;
			case	-2:
			case	-1:
				additionX=-1;	break;
			case	0:	additionX=0;	break;
			case	1:
			case	2:
				additionX=1;	break;
			case	3:
			case	4:
				additionX=2;	break;
		}
		key_right2 = false;
		key_left2 = false;
	}

	public void charMove4()
	{
		if(gradient==0)
		{
			if(charX - scrollW > 90)		scrollW+=6;
		}
		else if(gradient==1)
		{
			if(charX - scrollW > 90)		scrollW+=9;
		}
		else	scrollW+=6;

		// sliding only builds on the ground. Its cap grows with the tilt, for example gradient -3
		// caps at -11. Each case falls through to the next case, so for negative gradients the
		// tighter caps and the decay at 0 also apply.
		if(additionY ==0)
		{
			sliding+=additionX;
			switch(gradient)
			{
				case	-4:
					if(sliding < -18)		sliding = -18;	break;
				case	-3:
					if(sliding < -11)		sliding = -11;	break;
				case	-2:
					if(sliding < -6)		sliding = -6;	break;
				case	-1:
					if(sliding < -3)		sliding = -3;	break;
				case	0:
					if(sliding < 0)		sliding++;		
					else if(sliding > 0)	sliding--;	break;
				case	1:
					if(sliding > 3)		sliding = 3;		break;
				case	2:
					if(sliding > 6)		sliding = 6;		break;
				case	3:
					if(sliding > 11)		sliding = 11;	break;
				case	4:
					if(sliding > 18)		sliding = 18;	break;
			}
		}
		charX += sliding;

		if(sliding < 0)		motion--;
		else if(sliding > 0)	motion++;

		scrollX = (charX - scrollW) - (Whalf-5);

		if(scrollX <= 0)			scrollX = 0;
		if(scrollX >= 300-swWidth)	scrollX = 300-swWidth;
		// charY follows the slope. With gradient 2 and charX - scrollW 150, the term is (1800 -
		// 1200)/100 = 6.
		charY =  swHeight -40 -37+8 +(gradient*6*(charX - scrollW) -100*gradient*6)/100;

		if(additionY!=0)	charJump();
		if(charX + charW - scrollW < -32 || charX - scrollW > 305)
		{
			gameMode = 6;

			switch(volume%10)			
			{
				case   0:		break;			
				default:		sound.soundPlay(22);		break;
			}
		}
		if(invincible > 0)		invincible--;
		// Every 1500 units of scrollW award a growing bonus and cycle skyMode through 4 values.
		if(scoreTemp <= (scrollW-1500))
		{
			scoreTemp+=1500;
			scoreUp((scoreTemp/1500)*30);
			moneyUp((scoreTemp/1500)*5);
			skyMode = (byte)((scoreTemp/1500)%4);
			skyDraw(skyMode);			
		}
	}

	public void missileMove()
	{
		int temp = swHeight;

		for(int i=0; i<5; i++)
		{
			switch(stageMode)
			{
				case	5:
					if(scrollY != swHeight - 2000000000 && monster[i].missileS > 0)	monster[i].missileY1 -= 5;	break;
			}
			if(monster[i].missileS > 0)
			{
				if(monster[i].missileS < 10)
				{
					monster[i].missileX1 += monster[i].missileX2;
					monster[i].missileY1 += monster[i].missileY2;
					// Missile types 2 and 3 switch to state 10 and stay at ground level once they
					// pass swHeight.
					if(monster[i].missileY1 > temp && (monster[i].missileS == 2 || monster[i].missileS == 3))
					monster[i].missileS = 10;
				}
				else	monster[i].missileY1 = temp;
	
				if(charMissile(monster[i].missileS, i) && monster[i].missileS == 3)	monster[i].missileS=0;
			}
		}
	}

	public boolean charMissile(int state, int index)
	{
		if(stageMode==6 || stageMode==5)	hit(1, 60+ state, index);
		else	hit(0, 60+ state, index);
		if(hit())
		{
			// State 4 acts as a platform when the character's bottom is at or above its top.
			if(state==4 && backBallY + charH <= collision[5])
			{				
				charY = collision[5] - charH -1;
				scrolltmp = (charY - swHeight) * -1;			
				if(scrollD < scrolltmp)	scrollD = scrolltmp;
				additionY = 4;
				motion = 1;			
				charReset();
			}
			else if(state==5 || state== 6 || state== 8 ||state==14)
			{
				// Damage applies only when not frozen and not invincible, and it grants 20 frames
				// of invincibility. Outside stages 5, 6 and 9 the character is knocked back.
				if(iceman==0 && invincible==0)
				{
					iceman=10;
					if(stageMode!=6 && stageMode!=5 && stageMode!=9)
					{
						additionX*=-1;
						if(additionX==0)		additionX=-11;
					}
					invincible=20;
					charHP--;
					invincible2=10;
					if(vibration != 0)	Vibration.start(Vibration.getLevelNum(), 1000);
					charReset();

					if(volume%10!=0)	sound.soundPlay(17);
				}          
			}
			else		charMonster2();
			return true;
		}
		return false;
	}

	public void charMove8()
	{
		charX+=additionX;
		charY+=additionY;
		// Hitting the top reverses the vertical speed.
		if(charY <= 0 && additionY < 0)
		{
			charY = 0;
			additionY *= -1;		
		}
		if(additionY < 9)
		{
			if(motion == 3)
				motion = 4;
			else motion = 3;
		}
		else motion = 5;
		charWall();

		//----------------------------------scroll
		scrollY = charY - (Hhalf-20);
		if(scrollY < swHeight - 140)	scrollY = swHeight - 140;
		if(scrollY > 0 )	scrollY = 0;
		charScrollX();

		//----------------------------------stick
		stick2[0] += stick2[2];
		if(stick2[0] < 0)
		{
			stick2[0] = 0;
			stick2[2] = 0;
		}
		if(itemS == 6)
		{
			if(stick2[0] > 222)
			{
				stick2[0] = 222;
				stick2[2] = 0;
			}	  
		}
		else if(stick2[0] > 248)
		{
			stick2[0] = 248;
			stick2[2] = 0;
		}

		//-----------------------------------dead
		if(charY - scrollY > swHeight + 30)
		{
			if(gameMode != 12)
			{
				// In this mode a fall costs one HP and relaunches the character from below, as
				// long as more than 2 HP remain.
				if(charHP > 2)
				{
					charY = swHeight + 20;
					additionY = -10;
					charHP--;
					invincible=20; 
					invincible2=10;
					magnet=false;		
					magnet2=0;
					itemS=0;
					itemT=0;
				}
				else
				{
					gameMode = 6;	//dead..
					if(volume%10!=0)	sound.soundPlay(22);
				}
			}
			else
			{
				charY = swHeight + 20;
				additionY = -10;
				invincible = 20;
			}
		}
		if(invincible > 0)		invincible--;
	}

    public void charMove7() 
    {
		int scrollSpeed11 = 0;
	    if(story && stage7time > 0 && time10 == 0){
	    	stage7time --;
		}
    	
		ski_speed ++;
		if(ski_speed > 600)
			ski_speed = 600;
		if(ski_speed == 0)
			scrollSpeed11 = 0;
		else
			scrollSpeed11 = ski_speed / 60;
		// Speed ramps by one per frame up to 600, so scroll speed runs 0 to 10, then times 1.5
		// gives 0 to 15; e.g. 300/60=5, 5*15/10=7.
		scrollSpeed11 = (scrollSpeed11 * 15) / 10;
		
		// A floor of 3 keeps the course moving even right after a crash resets the ramp.
		if(scrollSpeed11 < 3)
			scrollSpeed11 = 3;

		// Sideways drift builds up from input each frame and is clamped to -9..9, so it is never
		// above 9 in size.
		sliding += additionX;
		if(sliding > 9) 
		{
			sliding = 9;
		} 
		else if(sliding < -9) 
		{
			sliding = -9;
		}

		charX += sliding;
		// Hitting the left edge costs one HP, pushes the player back 15 pixels inside, and drops
		// speed to 180 (scroll 4).
		if(charX < 0 && charHP > 0) 
		{
			charX = 15;
			
			charHP --;
			invincible2 = 10;
			if(vibration!=0) Vibration.start(Vibration.getLevelNum(),500);
			sliding = 0;
			charAttack = 1;

			ski_speed = 180;
			comboS = 0;
		}
		// The right edge is 300 minus the character width; it has the same penalty as the left
		// edge.
		if(charX > 300 - charW && charHP > 0) 
		{
			charX = 300 - charW - 15;
			
			charHP --;
			invincible2 = 10;
			if(vibration!=0) Vibration.start(Vibration.getLevelNum(),500);
			sliding = 0;
			charAttack = 1;

			ski_speed = 180;
			comboS = 0;
		}
		// With no HP or no time left the character slides back down and the camera stops
		// following, so it soon falls off the screen.
		if(charHP <= 0 || stage7time == 0)		
			charY += scrollSpeed11;
		else
			charY -= scrollSpeed11;	
		// scrolltmp is the climbed height, the negation of charY relative to swHeight.
		scrolltmp = (charY - swHeight)*-1;
		if(charHP > 0 && stage7time > 0 )
			scrollY = charY - (swHeight - 90);
		if(additionY != 0)
			charJump();
		charScrollX();
		// The character centre picks one of five 40-pixel bands, from -2 at the far left to 2 at
		// 120 and beyond; the slope objects read this gradient.
		if(charX + charW /2 < 4*10)
			gradient = -2;
		else if(charX + charW /2 < 8*10)
			gradient = -1;
		else if(charX + charW/2 < 12*10)
			gradient = 0;
		else if(charX + charW /2 < 16*10)
			gradient = 1;
		else
			gradient = 2;
		// Once the character is more than 30 pixels below the visible height, gameMode 6 ends the
		// run.
		if(charY - scrollY > swHeight + 20 + 10) 
		{
			gameMode = 6;
			if(volume % 10 != 0) sound.soundPlay(22);
		}
		if(invincible > 0)
			invincible --;
        if(additionX < 0) {
			motion = 2;
        }
        else if(additionX > 0) {
			motion = 0;
        }
        else{
            motion = 1;
        }
	    // Every 1500 units climbed past the threshold gives a bonus; scoreTemp goes negative, so
	    // -scoreTemp/1500 scales the reward.
	    if(scoreTemp >= 100 + scrollY + 1400) {
			scoreTemp -= 1500;
	    	scoreUp((scoreTemp/1500)*-1*30);
	    	moneyUp((scoreTemp/1500)*-1*5);
	    }
    }

    public void charMove3() 
    {
    	charX += additionX;
        if(charX < 0) {
        	charX = 0;
        }
        // 58 is the fixed sprite width here; 320 is the screen width.
        if(charX > 320 - 58) {
        	charX = 320 - 58;
        }
        if(charHP <= 0)			
        	charY += 7;
        else
            charY -= 7;
		scrolltmp = (charY - swHeight)*-1;
		if(charHP > 0)
        	scrollY = charY - (swHeight- 60);
    	// The scroll floor sits so far away that in practice it is never reached; if it is, the
    	// camera clamps and the climb stops.
    	if(scrollY < swHeight- 2000* 1000000)
		{
    		scrollY = swHeight- 2000*1000000;
    		charY += 7;
		}
		charScrollX();
    	if(charY - scrollY > swHeight + 20 + 10) 
    	{
    		gameMode = 6;
    		if(volume % 10 != 0) sound.soundPlay(22);
    	}
    	if(invincible > 0)
    		invincible --;
    }

	public void charReset()
    {
		wall2 = 0; wall1 = 0; charAttack2 = 2; charRopeT = -1; charRopeF = 0;
    }

	/**
	 * Scans all 40 slots, and each stick type gets its own hitbox id. A hit() must come right
	 * after hit(x,y,i) to read its result.
	 */
	public void knock()
	{
		for(int i=0; i<40;i++)
		{
			switch(stick[i].stickS)
			{
			case 1:case 5:case 6:case 11:case 18: case 21:case 25:case 26:
				hit(0,21,i);
				if(hit()) charStick(i); break;
			case 3:case 4:case 10:case 12: case 17:case 19:case 20: case 22:case 23:case 24:
			case 50:case 51:
				hit(0,20,i);
				if(hit()) charStick(i); break;
			case 7:case 8:case 9:
				hit(0,22,i);
				// Rope hitboxes follow the swing frame stickM, so columns 4 and 6 in collision
				// move with the rope.
				switch(stick[i].stickM){
				case 1:case 2:
					collision[4] = stick[i].stickX - 19 - 20; collision[6] = stick[i].stickX - 19; break;
				case 3:case 4: case 15:case 16:
					collision[4] = stick[i].stickX - 9 - 10; collision[6] = stick[i].stickX - 9; break;
				case 5:case 6: case 13:case 14:
					collision[4] = stick[i].stickX; collision[6] = stick[i].stickX + 7; break;
				case 7:case 8: case 11:case 12:
					collision[4] = stick[i].stickX + 9 + 6; collision[6] = stick[i].stickX + 9+ 6 + 15;  break;
				case 9:case 10:
					collision[4] = stick[i].stickX + 7 + 17; collision[6] = stick[i].stickX + 7 + 17 + 25;    break;
				default:
					break;
				}
				// The rope is taken only while charRopeT is -1, so one rope at a time holds the
				// character.
				if(hit())	if(charRopeT == -1)	{
					charRope(i); charRopeT = i; charRopeF = 4;	} 	
				break;
			case 13:
				hit(2,27,i);
				if(hit())
				{
					charMonster2();
					// invincible equals 20 only on the frame the hit starts, so speed is cut once
					// per hit and not every frame of overlap.
					if(invincible == 20)
						ski_speed -= 120;
					if(ski_speed < 180)
						ski_speed = 180;
					comboS = 0;
				}
				break;
			case 14:
				hit(2,28,i);
				if(hit())
				{
					comboS++;
					if(comboS == 4)
					{
						comboX = charX - 11; comboY = charY - 20; comboW = 5;	scoreUp(1*50);moneyUp(3);
						if(volume % 10 != 0) sound.soundPlay(11);
					}
					else
					{
						scoreUp(1*10);moneyUp(3);
						if(volume % 10 != 0) sound.soundPlay(14);
					}
					// The counter wraps after four pickups. The award after the if runs on every
					// pickup, on top of the one before it.
					if(comboS > 4) comboS = 1;
						scoreUp(1*10);moneyUp(3);
						score[1] = charX; score[2] = charY - 10; score[4] = score[2] - 20; score[5] = 17;	score[6] = 1;
						stick[i].stickS = 0;
				}
				break;
			case 15:
				// The obstacle's Y follows the slope gradient relative to screen X, so it sits on
				// the tilted ground.
				stick[i].stickY = swHeight - 40 - 10 + (6*gradient*(stick[i].stickX - scrollW) - 100*gradient*6)/100;
				if(additionY == 0)
				{
					hit(1,25,i);
					if(hit()){
						// The |sliding|>10 jump branch can never be taken while sliding stays
						// clamped to 9, so a collision always stops and pushes back.
						if(sliding < -10 || sliding > 10){
							if(volume % 10 != 0) sound.soundPlay(10);
							additionY = 1;	scoreUp(1*30);	moneyUp(5);
						}else{
							if(sliding >= 0)
							{sliding = 0;	charX = stick[i].stickX - 37- 3;}
							else
							{sliding = 0;	charX = stick[i].stickX + 24+ 3;}
						}
					}
				}	 
				// Obstacles more than 35 pixels off the left edge are freed for respawn.
				if(stick[i].stickX - scrollW < -35)	
					stick[i].stickS = 0;
				break;
			}			
		}
	}

	public void knock4()
	{
		// The number of active obstacles grows with distance, from 2 up to a cap of 5.
		if(scrollW > 1500*1000){
			monsterNumber = 5;
		}else if(scrollW > 150*1000){
			monsterNumber = 4;
		}else if(scrollW > 15*1000){
			monsterNumber = 3;
		}else{
			monsterNumber = 2;
		}
		for(int i= 0 ; i<15; i++)
		{
			if(i<monsterNumber)
			{
				// stickM is a countdown in frames; when it runs out the slot respawns just off the
				// right edge.
				if(stick[i].stickM < 1)
				{
					stick[i].stickX = 330 + scrollW; stick[i].stickS = 15;
					if(scrollW > 90*1000)  stick[i].stickM = randomS(50,80);
					else if(scrollW > 45*1000) stick[i].stickM = randomS(50,100);
					else if(scrollW > 15*1000) stick[i].stickM = randomS(50,150);
					else stick[i].stickM = randomS(50,200);
				}
				else 
				{
					// On gradients 0 and 1 the countdown holds, so spawns only come while the
					// slope is tilted.
					if(gradient == 0 || gradient ==1){
						
					}
					else{
						stick[i].stickM --;
					}
				}
			}
		}
	}

	public void charStick(int a)
	{
		// Landing counts only when the character's bottom was at or above the top edge from the
		// last frame, so hits from below pass through.
		if(backBallY+ charH <= collision[5])
		{
			charY = collision[5] - charH - 1;
			additionY = 4; motion = 1; scrolltmp = (charY - swHeight)*-1;
			if(scrollD < scrolltmp) scrollD = scrolltmp;
			stickCombo(a);
			charReset();
			// Types 21 and 22 change into 121 and 122 once landed on, and their timer resets.
			switch(stick[a].stickS)
			{
			case 21: stick[a].stickS = 121; stick[a].stickM = 0; break;
			case 22: stick[a].stickS = 122; stick[a].stickM = 0; break;
			default: break;
			}
		}
	}

	public void charJump() {    
	    // Index 0 is unused because additionY 0 means no jump; the sums of the tables shape the
	    // arc.
	    int[] char1_ski = {  0, -20, -15, -13, -7, -4, 4, 7, 13,15, 20};
	    int[] char1_roll = {  0, -22, -20, -10, -6, 6, 10, 20, 22};
		
		switch(stageMode){
	       case 6:
	          jump += char1_roll[additionY];
	          additionY++;
	          // The roll jump also ends early once the total offset turns positive, which means it
	          // is back at ground level.
	          if(additionY > 8 || jump > 0)
	          {
					additionY = 0;
					jump = 0;
	          }
	          break;
	       case 9:
	          jump += char1_ski[additionY];
	          additionY++;
	          if(additionY > 10) {
	             additionY = 0;
	             jump = 0;
	          }
	          break;
	       default:
	          break;
	    	}
	}

    public void stickCombo(int a) {
    	// A combo goes on only when the stick is new and higher than the last one; anything else
    	// resets it.
    	if(combo != a && comboH > charY) {
    		comboS++;
    		// In gameMode2 1 the count is capped at 4, so the reset to 1 below never happens
    		// there.
    		if(gameMode2 == 1 && comboS > 4)
    			comboS = 4;
            switch(comboS){
            case 2:
                comboX = charX - 70 / 10;
                break;
            case 3:
                comboX = charX - 100 / 10;
                break;
            case 4:
                comboX = charX - 115 / 10;
                comboC ++;
                if(comboMax < comboC)
                    comboMax = comboC;
                break;
            }
            comboY = charY + charH - 70/10;
            comboW = 100/10;
            if(comboS > 4) {
                comboS = 1;
            }
            else if(comboS > 3) {
                if(gameMode2 == 0){
					additionY = 2;
					if(stageMode != 20 && stageMode != 13){
						scoreUp(3*10);
						moneyUp(3);
					}
                }
                else{
					additionY = 1;
					moneyUp(3);
				}
            }
    	}
    	else {
    		comboS = 0;
    		comboC = 0;
    	}
		combo = a;
		comboH = charY;
		comboW = 100/10;
		if((gameMode != 12 || stageMode ==13)){
			if(comboS == 4) {
		    	if(volume % 10 != 0) sound.soundPlay(11);
		    }
		    else {
		    	if(volume % 10 != 0) sound.soundPlay(10);
		    }
		}
    }

    public void charRope(int a) 
    {                  
       // The offsets are read by swing frame stickM (1..16) and must match the frame count of
       // stick types 7..9.
       int[] char1_ropeX = {  0, -37,-37,-15,-15,0,0,15,15,39,39,15,15,0,0,-15,-15};
       int[] char1_ropeY = {  0,7,7,15,15,22,
                            22,15,15,7,7,15,15,22,
                            22,15,15};
       charX = stick[a].stickX + char1_ropeX[stick[a].stickM];
       charY = stick[a].stickY + char1_ropeY[stick[a].stickM];
       wall2 = 0; wall1 = 0; charAttack2 = 2;
    }

    public void monsterMove()
    {
    	// monLV adds monsters on top of a base of 3, up to the 5 slots of the array.
    	monsterNumber = 3 + monLV;
    	if(monsterNumber > 5)
    		monsterNumber = 5;
		for(int i=0;i <monsterNumber;i++)
		{
			if(monster[i].monsterE == 0)
			{//모드에 따라 첫 위치가 달라짐
				switch(stageMode)
				{
				case 3:case 4:case 5:case 7:case 8:case 11:case 12:
					if(stageMode == 12 || stageMode == 11){
						if(i%3==0)  monster[i].monsterS = 9;
						else monster[i].monsterS = 5;
					}
					else if(stageMode == 7){
						if(i%3==0) monster[i].monsterS = 7; else monster[i].monsterS = 1;
					}
					else if(stageMode == 8){
						if(i%3==0) monster[i].monsterS = 5; else monster[i].monsterS = 1;
					}
					else if(stageMode == 3 || stageMode ==4){
						if(i==0) monster[i].monsterS = 2;
						else
							monster[i].monsterS = 1;
					}
					else
						monster[i].monsterS = 1;
					// The first three spawn just off the left or right side; the others spawn
					// across the screen.
					if(i <3)
						monster[i].monsterX1 = randomS(0,1) == 0 ? -75:320+10;
					else
						monster[i].monsterX1 = randomS(30,270);
					monster[i].monsterY1 = charY - randomS(300,450);
					 if(story){
						switch(stageMode){
						case 3:case 4:case 5:case 8:
							monster[i].monsterE = 10 + monLV*1;
							monster[i].monsterME = 10 + monLV*1;;
							break;
						case 7:  
							monster[i].monsterE = 10 + monLV*1;
							monster[i].monsterME = 10 + monLV*1;;
							break;
						case 11:  
							monster[i].monsterE = 50  + monLV*1;
							monster[i].monsterME = 50 + monLV*1;;
							break;
						case 12:  
							monster[i].monsterE = 50  + monLV*1;
							monster[i].monsterME = 50 + monLV*1;;
							break;
						}
					}
					 else{
							switch(stageMode){
							case 3: case 7:  
								monster[i].monsterE = 10 + monLV*1;
								monster[i].monsterME = 10 + monLV*1;;
								break;
							case 4:case 5:case 8:
								monster[i].monsterE = 10 + monLV*1;
								monster[i].monsterME = 10 + monLV*1;;
								break;
							case 11:  
								monster[i].monsterE = 20 + monLV*1;
								monster[i].monsterME = 20 + monLV*1;;
								break;
							case 12:  
								monster[i].monsterE = 20 + monLV*1;
								monster[i].monsterME = 20 + monLV*1;;
								break;
							}
						}
					break;
				}
			}
			else
			{
				// monsterW is the time left on the current pattern; when it goes below zero a new
				// pattern monsterF is drawn, and its duration comes from the switch below.
				if(monster[i].monsterW <0)
				{
					switch (monster[i].monsterS) {
					case 1:
						if(stageMode == 5)
							monster[i].monsterF = randomS(30, 33);
						else
						{
							if(round < 16)	
								monster[i].monsterF = randomS(0, 5);
							else
								monster[i].monsterF = randomS(0, 6);
						}
						break;
					   case 2:
						  monster[i].monsterF = randomS(20, 21); 
						  break;
					   case 3:
						  monster[i].monsterF = randomS(12, 14); 
						  break;  
					   case 5:
						  monster[i].monsterF = randomS(50, 56); 
						  break;  
						  case 7:
								monster[i].monsterF = randomS(00, 5); 
								break;  
						  case 9:
								monster[i].monsterF = randomS(91, 92); 
							  break;  
					}
					switch (monster[i].monsterF) {
					case 92:
					case 10:case 11:
					case 32:case 33:
						monster[i].monsterW = 20;
					
						break;
					case 21:
						monster[i].monsterW = 100;
						break;
					default:
						monster[i].monsterW = 5;
						break;
					}
				}
				monsterPattern(monster[i].monsterF, i);
				monster[i].monsterW--;
				if (monster[i].missileW > 0)
					monster[i].missileW--;
				if (monster[i].missileW == 0)
					monster[i].missileS = 0;
				// Monsters more than 300 below the character despawn, except in stage mode 10.
				if (monster[i].monsterY1 > charY + 300 && stageMode != 10) {
					monster[i].monsterE = 0;
				}
				if (stageMode == 5 && scrollY != swHeight - 2000 * 1000000)
					monster[i].monsterY1 -= 7;
			}
			// monsterD cycles 0..3 as the animation frame.
			monster[i].monsterD ++;
			if(monster[i].monsterD > 3)
				monster[i].monsterD = 0;
			if(monster[i].monsterD2 > 0)
				monster[i].monsterD2 --;
		}
    }

	/** 敵キャラの動作パターン */
	public void monsterPattern(int n, int m) {
		switch(n){

		case 12:
		case 0:
		case 50:
			// Four bands of the signed distance to the character. Beyond +75 or below -75 the
			// monster closes in; inside 0..75 on either side it moves away. The monster therefore
			// hovers about 75 pixels from the character on that axis.
			if (monster[m].monsterX1 - charX > 75) {
				monster[m].monsterX1 -= 4;
			} else if (monster[m].monsterX1 - charX > 0){
				monster[m].monsterX1 += 4;
			} else if (monster[m].monsterX1 - charX > -75) {
				monster[m].monsterX1 -= 4;
			} else {
				monster[m].monsterX1 += 4;
			}
			// 画面外に出た場合
			if (monster[m].monsterX1 < 0  ||
				monster[m].monsterX1 > 300) {
				monster[m].monsterF = 1;
			}
			break;
		case 13:
		case 1:
		case 51:
			if (monster[m].monsterY1 - charY > 75) {
				monster[m].monsterY1 -= 4;
			} else if (monster[m].monsterY1 - charY > 0){
				monster[m].monsterY1 += 4;
			} else if (monster[m].monsterY1 - charY > -75) {
				monster[m].monsterY1 -= 4;
			} else {
				monster[m].monsterY1 += 4;
			}
			break;
		case 14:
		case 2:
		case 52:
			// キャラの方向に直線移動を開始
			if(monster[m].monsterW == 5) {

				if (monster[m].monsterX1 - charX > 0){
					monster[m].monsterX2 = -6;
				} else {
					monster[m].monsterX2 = 6;
				}

				if (monster[m].monsterY1 - charY > 0){
					monster[m].monsterY2 = -6;
				} else {
					monster[m].monsterY2 = 6;
				}

			}
			monster[m].monsterX1 += monster[m].monsterX2;
			monster[m].monsterY1 += monster[m].monsterY2;
			break;
		case 55:
		case 5:
			if (monster[m].monsterX1 - charX > 75) {
				monster[m].monsterX1 -= 4;
			} else if (monster[m].monsterX1 - charX > 0){
				monster[m].monsterX1 += 4;
			} else if (monster[m].monsterX1 - charX > -75) {
				monster[m].monsterX1 -= 4;
			} else {
				monster[m].monsterX1 += 4;
			}
			if (monster[m].monsterY1 - charY > 75) {
				monster[m].monsterY1 -= 4;
			} else if (monster[m].monsterY1 - charY > 0){
				monster[m].monsterY1 += 4;
			} else if (monster[m].monsterY1 - charY > -75) {
				monster[m].monsterY1 -= 4;
			} else {
				monster[m].monsterY1 += 4;
			}
			break;
		case 6: // 投擲
		case 31:
			// A new shot is fired only while missileS is 0, and monsterAttack sets it to 3, so one
			// missile per monster is in flight at a time.
			if( monster[m].missileS == 0 ) {
				monsterAttack(m);
			}
			monster[m].monsterF = 3;
			break;
		case 10:
		case 32:
			// 移動
			monster[m].monsterY1 += 12;
			// Once within 60 of the bottom edge, the horizontal wander starts. monsterMoveX
			// re-rolls direction only on the frame monsterW equals 20, and the line below forces
			// monsterW to 5, so no new direction is rolled here.
			if(monster[m].monsterY1 - scrollY > swHeight - 60 ) {
				monsterMoveX(m, 20, 4);
			}
			monster[m].monsterW = 5;
			if(monster[m].monsterY1 - scrollY > swHeight - 20) {
				monster[m].monsterF = 11;
			}
			break;
		case 11:
		case 33:

			monster[m].monsterY1 -= 12;
			if(monster[m].monsterY1 - scrollY > swHeight - 60 ) {
				monsterMoveX(m, 20, 4);
			}
			monster[m].monsterW = 5;
			if(monster[m].monsterY1 - scrollY < 20) {
				monster[m].monsterW = 0;
			}
			break;
		case 20: // X座標の地点による配置変更
			if(monster[m].monsterX1 < 150) {
				monster[m].monsterX1 = -150;

			} else {
				monster[m].monsterX1 = 450;
			}
			if(monster[m].monsterY1 - charY < - 150) {
				monster[m].monsterY1 += 4;
			} else if(monster[m].monsterY1 - charY > -120) {
				monster[m].monsterY1 -= 4;
			}
			break;
		case 21:

			// monsterW == 100 is the aiming frame. The dash starts only when the monster is 30 to
			// 150 above the character; otherwise it falls back to repositioning (pattern 20).
			if(monster[m].monsterW == 100) {
				if( monster[m].monsterY1 - charY >= -150 &&
					monster[m].monsterY1 - charY <= -30) {
					if(monster[m].monsterX1 - charX > 0) {
						monster[m].monsterX2 = -6;
					} else {
						monster[m].monsterX2 = 6;
					}
					monster[m].monsterY2 = 0;
				} else {
					monster[m].monsterF = 20;
					monster[m].monsterW = 5;
				}
			} else {
				monster[m].monsterX1 += monster[m].monsterX2;
				monster[m].monsterY1 += monster[m].monsterY2;

				// 画面外に出たら捕獲を解除
				if( monster[m].monsterX1 < 0 || monster[m].monsterX1 > 285) {
					// Release the grab only if this monster is the one holding the character,
					// recorded in icicle[1].
					if(icicle[1] == m) {icicle[0] = 0;}
				}
			}

       	break;
		case 30:

			monsterMoveX(m, 5, 6);
			monsterMoveY(m, 5, 6);

			break;
		case 56:
			if(charX < monster[m].monsterX1) {
				// The missile spawns on whichever side the character is. Missile state 5 is left
				// and 6 is right; the X offsets differ by sprite widths.
				monster[m].missileX1 = monster[m].monsterX1 - 15 - 28;
				monster[m].missileS = 5;
			} else {
				monster[m].missileX1 = monster[m].monsterX1 + 18 + 15;
				monster[m].missileS = 6;
			}
			monster[m].missileY1 = monster[m].monsterY1 + 12;
			monster[m].missileW = 5;
			monster[m].monsterF = 4;
			break;

		case 91:
			if(monster[m].monsterY1 - charY < -120) {
				monster[m].monsterY1 += 4;
			} else {
				monster[m].monsterY1 -= 4;
			}
			if(monster[m].monsterX1 > charX) {
				monster[m].monsterX1-= 4;
			} else {
				monster[m].monsterX1+= 4;
			}
			break;
		case 92:
			if(monster[m].monsterW == 20) {
				if(monster[m].monsterY1 - charY < -150
				   || monster[m].monsterY1 - charY > 0 ) {
					// 上下移動動作に切り替え
					monster[m].monsterF = 91;
					monster[m].monsterW = 5;
				}
				if(monster[m].monsterX1 < charX - 45 ||
				   monster[m].monsterX1 > charX + 15) {
					// 上下移動動作に切り替え
					monster[m].monsterF = 91;
					monster[m].monsterW = 5;
				}
			} else {
				// The dive stops 60 pixels above the bottom of the view.
				if(monster[m].monsterY1 - scrollY > swHeight - 60) {
					// 上下移動動作に切り替え
					monster[m].monsterF = 91;
					if(icicle[1] == m) {icicle[0] = 0;}
				} else {
				monster[m].monsterY1 += 15;
				}
			}
			break;
		}
	}

	public void monsterMoveX(int m, int n, int o) {
		// 待ち時間の終了時に左右ランダムで向きを決める
		if(monster[m].monsterW == n) {
			if (randomS(0,1) == 0) {
				monster[m].monsterX2 = o;
			} else {
				monster[m].monsterX2 = -o;
			}
		}

		// 画面端では内側へ向ける
		if (monster[m].monsterX1 - scrollW < 0) {
			monster[m].monsterX2 = o;
		} else if (monster[m].monsterX1 - scrollW > 300) {
			monster[m].monsterX2 = -o;
		}
		monster[m].monsterX1 += monster[m].monsterX2;

	}

	public void monsterMoveY(int m, int n, int o) {

		if(monster[m].monsterW == n) {
			if (randomS(0,1) == 0) {
				monster[m].monsterY2 = o;
			} else {
				monster[m].monsterY2 = -o;
			}
		}

		// Same rule vertically: the allowed band is 0..swHeight-50 relative to scrollY.
		if (monster[m].monsterY1 - scrollY < 0) {
			monster[m].monsterY2 = o;
		} else if (monster[m].monsterY1 - scrollY > swHeight - 50) {
			monster[m].monsterY2 = -o;
		}
		monster[m].monsterY1 += monster[m].monsterY2;
	}

	// 投擲武器発射
	public void monsterAttack(int m) {
		// 発射位置とキャラの位置の傾きから弾の移動量を決める
		int attackMetric = 0;
		monster[m].missileX1 = monster[m].monsterX1 + 7;
		monster[m].missileY1 = monster[m].monsterY1 + 10;
		// atL and atH are measured from the launch point (monster position offset by 7, 10), not
		// from the monster's origin, so a target directly below the sprite origin still gets a
		// slanted shot.
		int atL = monster[m].missileX1 - charX;
		int atH = monster[m].missileY1 - charY;
		if( atL != 0 && atH != 0) {
			// 傾き×10
			attackMetric = (atH * 10)/atL;

			if( attackMetric < 0) {
				attackMetric *= -1;
			}
			// The table maps the slope magnitude to a step pair of roughly constant length near 7.
			// Larger metrics are steeper, so Y grows as X shrinks. Sign is applied afterwards.
			if( attackMetric < 1) {
				monster[m].missileX2 = 7;
				monster[m].missileY2 = 0;
			} else if(attackMetric < 3) {
				monster[m].missileX2 = 7;
				monster[m].missileY2 = 1;
			} else if(attackMetric < 5) {
				monster[m].missileX2 = 6;
				monster[m].missileY2 = 1;
			} else if(attackMetric < 8) {
				monster[m].missileX2 = 6;
				monster[m].missileY2 = 3;
			} else if(attackMetric < 11) {
				monster[m].missileX2 = 4;
				monster[m].missileY2 = 4;
			} else if(attackMetric < 17) {
				monster[m].missileX2 = 3;
				monster[m].missileY2 = 6;
			} else if(attackMetric < 27) {
				monster[m].missileX2 = 1;
				monster[m].missileY2 = 6;
			} else if(attackMetric < 56) {
				monster[m].missileX2 = 1;
				monster[m].missileY2 = 7;
			} else {
				monster[m].missileX2 = 0;
				monster[m].missileY2 = 7;
			}
			// 符号をキャラの方向に合わせる
			if( atL > 0 ) {
				monster[m].missileX2 *= -1;
			}

			if( atH > 0 ) {
				monster[m].missileY2 *= -1;
			}
		} else {
			// Axis-aligned case. Only one of atL and atH is zero here, or both are. When both are
			// zero, atH > 0 is false, so the missile moves straight down at +7.
			if ( atL == 0) {
				monster[m].missileX2 = 0;
				if( atH > 0 ) {
					monster[m].missileY2 = -7;
				} else {
					monster[m].missileY2 = 7;
				}
			} else {
				if( atL < 0 ) {
					monster[m].missileX2 = 7;
				} else {
					monster[m].missileX2 = -7;
				}
				monster[m].missileY2 = 0;
			}
		}

		monster[m].missileS = 3;
		monster[m].missileW = 50;
	}

	/** 敵キャラとキャラの衝突判定 */
	public void knock2() {
		for(int i = 0; i < 5; i++) {
			if(monster[i].monsterE != 0) {
				switch(monster[i].monsterS) {
				case 1:
				case 5:
					// Stage 5 deals contact damage directly without the stomp test in charMonster.
					if(stageMode == 5) {
						hit(1, 40 + monster[i].monsterS, i);
						if(hit()) {charMonster2();}
					} else {
						hit(0, 40 + monster[i].monsterS, i);
						if(hit()) {charMonster(i);}
					}
					break;
				case 2:
				case 7:
				case 9:
					hit(0, 40 + monster[i].monsterS, i);
					if(hit()) {charMonster(i);}
					break;
				case 3:
					hit(0, 40 +monster[i].monsterS, i);
					if(hit()) {
						// Type 3 takes two checks per frame: box 0 counts as a hit on the monster
						// and awards score, and box 24 damages the character.
						knock8(0,i);
						scoreUp(15); moneyUp(3);}
					hit(24, 40 +monster[i].monsterS, i);
					// キャラへのダメージ
					if(hit() && invincible == 0) {
						// invincible, set to 20, blocks further damage until it counts back to 0.
						// invincible2 is set alongside it.
						invincible = 20;
						charHP--;
						invincible2 = 10;

						// In stage 10, taking damage also removes the active item and the magnet
						// effect.
						if( stageMode == 10) {
							magnet =false;
							magnet2 = 0;
							itemS = 0;
							itemT = 0;
						}

						if (vibration !=0){
							Vibration.start(Vibration.getLevelNum(), 1000);
						}
					}
					break;
				}
			}
		}
	}

	/** 敵キャラ素殴りの処理 */
	public void knock8(int n, int m) {
		if(additionX < 0) {
			// 左向き
			switch(charC) {
			case 0:
				weapon[0] = charX - 15;
				weapon[1] = charY - 14;
				weapon[2] = -2;
				break;
			case 1:
				weapon[0] = charX - 10;
				weapon[1] = charY + 10;
				weapon[2] = -10;
				break;
			case 2:
				weapon[0] = charX - 36 + 7;
				weapon[1] = charY + 15;
				weapon[2] = -10;
				break;
			case 3:
				weapon[0] = charX - 42 + 3;
				weapon[1] = charY + 4 + 0;
				weapon[2] = -2;
				break;
			case 4:
				weapon[0] = charX - 11;
				weapon[1] = charY;
				weapon[2] = -2;
				break;
			}
		} else {
			switch(charC) {
			case 0:
				weapon[0] = charX - 16;
				weapon[1] = charY - 14;
				weapon[2] = 2;
				break;
			case 1:
				weapon[0] = charX + charW - 0 ;
				weapon[1] = charY + 10;
				weapon[2] = 10;
				break;
			case 2:
				weapon[0] = charX + charW - 5 ;
				weapon[1] = charY + 15;
				weapon[2] = 10;
				break;
			case 3:
				weapon[0] = charX + charW + 1 ;
				weapon[1] = charY + 4 + 0;
				weapon[2] = 2;
				break;
			case 4:
				weapon[0] = charX - 14;
				weapon[1] = charY + 0;
				weapon[2] = 2;
				break;
			}
		}
		attackMotion = 1;

		charAttack = 1;

		// A volume whose last decimal digit is 0 means muted. The same test guards every sound
		// call.
		if( volume % 10 != 0 ) {
			sound.soundPlay(3 + charC);
		}

		// n == 0 is a normal monster, which is switched to state 10. Otherwise the boss takes
		// charPower damage, and character 1 deals 10% more, truncated. For example, power 25 gives
		// 25 + 2 = 27.
		if(n == 0) {
			monster[m].monsterS = 10;
			backBallY = 3;

			hit(101, 142,m);
			if(hit()) {
				backBallY = 1;
			}
			hit(102, 141,m);
			if(hit()) {
				backBallY = 2;
			}
		} else {
			if(charC == 1) { // キックは+10%
				bossHP -=  (charPower + (charPower / 10));
				damageInit( bossX + 15, bossY, charPower + (charPower / 10) );
			} else{
				bossHP -= charPower ;
				damageInit( bossX + 15, bossY, charPower );
			}
			backBallY = 3;

			hit(101, 152,m);
			if(hit()) {
				backBallY = 1;
			}
			hit(102, 151,m);
			if(hit()) {
				backBallY = 2;
			}
		}

	}

	// キャラと敵の接触：上から踏んだか、ダメージを受けたか
	public void charMonster(int m) {
		// The character counts as stomping when its bottom, at backBallY + charH, is at or above
		// the target's top edge in collision[5]. It is then placed 1 pixel above the top and
		// bounced.
		if( backBallY + charH <= collision[5] ) {
			charY = collision[5] - charH - 1;
			additionY = 4;
			motion = 1;
			attackMonster(m, 1);
			charReset();
			if(volume % 10 != 0) {
				sound.soundPlay(13);
			}
		} else {
			// A monster whose monsterD2 is nonzero never harms the character on side contact.
			if(monster[m].monsterD2 == 0) {

			if( charMonster2() )  {
				if(monster[m].monsterS == 7) {
					// 向きと同じ方向に吹き飛ばす
					if (additionX < 0) {wind = -15;} else {wind = 15;}
				} else if(monster[m].monsterS == 9 && monster[m].monsterF == 92) {
					additionY = 9;
					icicle[1] = (byte) m;
					icicle[0] = 12;
					monster[m].monsterW = 12;
			    }	else if(monster[m].monsterS == 2){
			 		additionY = 9;
			 		icicle[1] = (byte) m;
			 		icicle[0] = 12;
			    }	else {
					wind2 = 4;
				}
			}
			}
		}
	}

	// キャラのダメージ処理
	public boolean charMonster2() {
		// Damage applies only outside invincibility and for motion below 11. Returns whether
		// damage was taken so callers can add knockback or a grab.
		if(invincible == 0 && motion < 11) {
			// In stages 5, 6 and 9 there is no horizontal knockback reversal.
			if (stageMode != 6 && stageMode != 5 && stageMode !=9) {
				additionX*= -1;
				// 止まっていても吹き飛ばす
				if( additionX == 0 ) { additionX = -11; }
			}
			invincible = 20;
			charHP -= 1;
			invincible2 = 10;

			charReset();
			if(gunChoice != 0){ gunChoice = 0;}

			if(volume % 10 != 0){
				sound.soundPlay(12);
			}
			if (vibration !=0){
				Vibration.start(Vibration.getLevelNum(), 1000);
			}

			return true;
		}
		return false;
	}

	// 敵に捕まった時・吹き飛ばされた時のキャラの移動
	public void charMonster3() {
		switch(stageMode) {
		case 3:
		case 4:
			if(icicle[0]>0) {

				// While grabbed, icicle[0] counts down frames and the character is pinned to the
				// grabbing monster each frame. The X offset depends on the character's sprite.
				charY = monster[icicle[1]].monsterY1 + 25;

				switch (charC) {
					case 4:
					case 0:
					case 1:
						charX = monster[icicle[1]].monsterX1;
						break;
					case 2:
					case 3:
						charX = monster[icicle[1]].monsterX1 + 12;
						break;
					}
				charScrollX();

				icicle[0]--;
			}

			break;
		case 7:
			if(wind != 0) {
				charX += wind;
				charScrollX();
				charWall();
				charReset();
			}
			break;
		case 11:
		case 12:
			if(icicle[0] > 0) {
				charX = monster[icicle[1]].monsterX1;
				charY = monster[icicle[1]].monsterY1 + 45;
				charScrollY(scrollMAX2);
				icicle[0]--;
			}
			break;
		}
		if(wind2 > 0) {
			// 風力処理
			additionY = 9;
			// Knockback distance shrinks as wind2 counts down: 33, 19, 11, 6, totalling 69 pixels
			// in the facing direction.
			int grammer = (additionX < 0 ? -1 : 1);
			switch (wind2) {
			case 1:
				charX += 6 * grammer;
				break;
			case 2:
				charX += 11 * grammer;
				break;
			case 3:
				charX += 19 * grammer;
				break;
			case 4:
				charX += 33 * grammer;
				break;
			}
			wind2--;

			charScrollX();
			charWall();
			charReset();

		} else if( wind2 < 0 ) { wind2++; } // 解除の待ち時間
	}

	// 足場との当たり判定と跳ね返り
	public void knock3() {
		hit(0, 24,0);

		if(hit()) {
			if(motion != 1 && volume % 10 != 0){
				sound.soundPlay(10);
			}
			// 磁石の効果
			if(itemS == 8) {
				magnet = true;
				if(additionY > 0) {
					// Bounce upward with speed between -12 and -19, only if currently falling.
					additionY = (byte) (-12 - randomS(0, 7));
					}
				motion =1;
				// Magnet lifetime: it is armed at 100 and decremented on each bounce, and is
				// switched off when it reaches 1.
				if(magnet2 < 1) {
					magnet2 = 100;
					} else if (magnet2 == 1){
						magnet = false;
						magnet2 = 0;
					}else {
						magnet2--;
					}
			} else {
				// 当たった位置で跳ね返る方向を決める
				if (charX + (charW/2) < stick2[0] + 10) {
					additionX = -13;
				} else if (charX + (charW/2) < stick2[0] + 21) {
					additionX = -10;
				} else if(charX + (charW/2) < stick2[0] + 31) {
					additionX = 2;
				} else if(charX + (charW/2) < stick2[0] + 42) {
					additionX = 10;
				} else {
					additionX = 13;
				}
			if(additionY > 0) {
				additionY = (byte) (-12 - randomS(0, 7));
			}
				charY = collision[5] - charH;
				motion =1;
			}

		}

		knock2();
	}

	// 攻撃モーションの終了判定
	public void charAttackMotion() {
		int tempI = 0;
		switch(charC) {
		case 0:
		case 3:
		case 4:
			tempI = 1;
			break;
		case 1:
		case 2:
			tempI = 8;
			break;
		}
		// The attack ends when the swing step reaches the end value for this character (±1 or ±8)
		// or is already 0.
		if( weapon[2] == tempI
			|| weapon[2] == -tempI || weapon[2] == 0) {
			attackMotion = 0;
			weapon[2] = 0;
		}

	}

	/**
	 * Fills collision[0..3] with the box for type startArr, then collision[4..7] with the box for
	 * type endArr. Each box is {left, top, right, bottom}. Both boxes use the same index, so they
	 * must index the same array or index must be valid for both. Types with no case leave their
	 * four slots unchanged.
	 */
	public void hit(int startArr,int endArr,int index){
		int i = startArr;
		// The loop runs exactly twice. The first pass uses startArr and the second uses endArr.
		for(int arrNum=0;arrNum<2;arrNum++){
			switch(i){
					case 0: // 탱크
						collision[0+arrNum*4] = charX;collision[1+arrNum*4] = charY;collision[2+arrNum*4] = charX + charW; collision[3+arrNum*4] = charY+charH; break;
					case 1: //포신
						collision[0+arrNum*4] = charX+5;collision[1+arrNum*4] = charY+jump+5;collision[2+arrNum*4] = charX+37-5;collision[3+arrNum*4] = charY+37+jump-5; break;
					case 2: //다리
						collision[0+arrNum*4] = charX+6;collision[1+arrNum*4] = charY+30+jump;collision[2+arrNum*4] = charX+35-6;collision[3+arrNum*4] = charY+45+jump;  break; 
					case 3: //포신(역)
						// Shifted left by scrollW.
						collision[0+arrNum*4] = charX-scrollW;collision[1+arrNum*4] = charY+jump;collision[2+arrNum*4] = charX+37-scrollW;collision[3+arrNum*4] = charY+37+jump;   break;   
					case 10: // 무기 에너지 
						int tmp1=0,tmp2=0;
						// Default 73x63 box, kept only when charC is not 1 to 4.
						collision[0+arrNum*4] = weapon[0];collision[1+arrNum*4] = weapon[1];collision[2+arrNum*4] = weapon[0]+73;collision[3+arrNum*4] = weapon[1]+63; 
						switch(charC){			
							case 1:  collision[0+arrNum*4] = weapon[0];collision[1+arrNum*4] = weapon[1];collision[2+arrNum*4] = weapon[0]+23;collision[3+arrNum*4] = weapon[1]+23;break;
							case 2:
								// Horizontal extent of this weapon as weapon[2] steps through its
								// frames. For example, weapon[2]=7 gives tmp1=0 and tmp2=45, so
								// the box spans weapon[0] to weapon[0]+81. weapon[2]=3 gives
								// tmp1=45 and tmp2=30, so it spans +45 to +66. weapon[2]=-2 gives
								// tmp1=-75 and tmp2=15, so it spans -75 to +51.
								if(weapon[2]>4){tmp1=0;tmp2=(10-weapon[2])*15;}
								else if(weapon[2]>0){tmp1=(6-weapon[2])*15;tmp2=(weapon[2]-1)*15;}
								else if(weapon[2]>-5){tmp1=-75;tmp2=(1+weapon[2])*-15;}
								else{tmp1=(10+weapon[2])*-15;tmp2=(9+weapon[2])*15;}
								collision[0+arrNum*4] = weapon[0]+tmp1;collision[1+arrNum*4] = weapon[1];collision[2+arrNum*4] = weapon[0]+36+tmp2;collision[3+arrNum*4] = weapon[1]+16;break;
							case 3:collision[0+arrNum*4] = weapon[0];collision[1+arrNum*4] = weapon[1];collision[2+arrNum*4] = weapon[0]+42;collision[3+arrNum*4] = weapon[1]+10;break;
							case 4:collision[0+arrNum*4] = weapon[0];collision[1+arrNum*4] = weapon[1];collision[2+arrNum*4] = weapon[0]+61;collision[3+arrNum*4] = weapon[1]+38;break;
						}break;
					case 17://적대포
						collision[0+arrNum*4] = gun[index].GunX+9;collision[1+arrNum*4] = gun[index].GunY;collision[2+arrNum*4] = gun[index].GunX+29;collision[3+arrNum*4] = gun[index].GunY+12;break;
					case 18:
						collision[0+arrNum*4] = gun[index].GunX+9;collision[1+arrNum*4] = gun[index].GunY;collision[2+arrNum*4] = gun[index].GunX+29;collision[3+arrNum*4] = gun[index].GunY+12;break;
						
					case 20:
						collision[0+arrNum*4] = stick[index].stickX+5;collision[1+arrNum*4] = stick[index].stickY+5;collision[2+arrNum*4] = stick[index].stickX+60-5;collision[3+arrNum*4] = stick[index].stickY+60;break;
					case 21:
						// Stage 8 uses a narrower box, 24 instead of 28 wide.
						if(stageMode ==8 ){collision[0+arrNum*4] = stick[index].stickX+3;collision[1+arrNum*4] = stick[index].stickY+5;collision[2+arrNum*4] = stick[index].stickX+30-3;collision[3+arrNum*4] = stick[index].stickY+60;}
						else {collision[0+arrNum*4] = stick[index].stickX+5;collision[1+arrNum*4] = stick[index].stickY+5;collision[2+arrNum*4] = stick[index].stickX+38-5;collision[3+arrNum*4] = stick[index].stickY+60;}break;
					case 22:
						collision[0+arrNum*4] = stick[index].stickX;collision[1+arrNum*4] = stick[index].stickY+5;collision[2+arrNum*4] = stick[index].stickX+6;collision[3+arrNum*4] = stick[index].stickY+40;break;
					case 24:
						collision[0+arrNum*4] = stick2[0];collision[1+arrNum*4] = stick2[1];collision[2+arrNum*4] = stick2[0]+48;collision[3+arrNum*4] = stick2[1]+15;
						// itemS 6 widens this box from 48 to 72 while the height stays 15.
						if(itemS==6){collision[2+arrNum*4] = stick2[0]+72;collision[3+arrNum*4] = stick2[1]+15;}
						break;
					case 25:
						collision[0+arrNum*4] = stick[index].stickX;collision[1+arrNum*4] = stick[index].stickY;collision[2+arrNum*4] = stick[index].stickX+24;collision[3+arrNum*4] = stick[index].stickY+17;break;
					case 27:
						collision[0+arrNum*4] = stick[index].stickX+10;collision[1+arrNum*4] = stick[index].stickY+9;collision[2+arrNum*4] = stick[index].stickX+50-10;collision[3+arrNum*4] = stick[index].stickY+19;break;
					case 28:
						collision[0+arrNum*4] = stick[index].stickX+3;collision[1+arrNum*4] = stick[index].stickY+0;collision[2+arrNum*4] = stick[index].stickX+19-3;collision[3+arrNum*4] = stick[index].stickY+20;break;
					case 30:
						collision[0+arrNum*4] = item[index][0];collision[1+arrNum*4] = item[index][1];collision[2+arrNum*4] = item[index][0]+19;collision[3+arrNum*4] = item[index][1]+24;break;
					case 42://크랩
						collision[0+arrNum*4] = monster[index].monsterX1+5;collision[1+arrNum*4] = monster[index].monsterY1;collision[2+arrNum*4] = monster[index].monsterX1+60;collision[3+arrNum*4] = monster[index].monsterY1+30;break;
					case 41: case 43: //로봇
						collision[0+arrNum*4] = monster[index].monsterX1;collision[1+arrNum*4] = monster[index].monsterY1;collision[2+arrNum*4] = monster[index].monsterX1+28;collision[3+arrNum*4] = monster[index].monsterY1+40;break;
					case 49: //우주선
						collision[0+arrNum*4] = monster[index].monsterX1+5;collision[1+arrNum*4] = monster[index].monsterY1;collision[2+arrNum*4] = monster[index].monsterX1+28;collision[3+arrNum*4] = monster[index].monsterY1+50;break;	
					case 45: //병아리흰색
						collision[0+arrNum*4] = monster[index].monsterX1+4;collision[1+arrNum*4] = monster[index].monsterY1;collision[2+arrNum*4] = monster[index].monsterX1+26;collision[3+arrNum*4] = monster[index].monsterY1+32;break;	
					case 47: //병아리검은색
						collision[0+arrNum*4] = monster[index].monsterX1+5;collision[1+arrNum*4] = monster[index].monsterY1;collision[2+arrNum*4] = monster[index].monsterX1+33;collision[3+arrNum*4] = monster[index].monsterY1+50;break;	
					
					case 50://보스
						collision[0+arrNum*4] = bossX;collision[1+arrNum*4] = bossY;collision[2+arrNum*4] = bossX+56;collision[3+arrNum*4] = bossY+54;
						switch(stageMode){
							case 5://카우걸
								// Stage 5 shrinks the boss box from 56x54 to 35x33.
								collision[2+arrNum*4] = bossX+35;collision[3+arrNum*4] = bossY+33;
							break;
						} break;
						
					case 63: //서브미사일
						collision[0+arrNum*4] = monster[index].missileX1;collision[1+arrNum*4] = monster[index].missileY1;collision[2+arrNum*4] = monster[index].missileX1+6;collision[3+arrNum*4] = monster[index].missileY1+6;break;
					case 67: //저승사자
						collision[0+arrNum*4] = bossMissile[index][0];collision[1+arrNum*4] = bossMissile[index][1];collision[2+arrNum*4] = bossMissile[index][0]+40;collision[3+arrNum*4] = bossMissile[index][1]+25;break;
					case 68: //외눈이
						collision[0+arrNum*4] = bossMissile[index][0];collision[1+arrNum*4] = bossMissile[index][1];collision[2+arrNum*4] = bossMissile[index][0]+39;collision[3+arrNum*4] = bossMissile[index][1]+24;break;
					case 62: case 80: //우주선미사일
						collision[0+arrNum*4] = bossMissile[index][0];collision[1+arrNum*4] = bossMissile[index][1];collision[2+arrNum*4] = bossMissile[index][0]+14;collision[3+arrNum*4] = bossMissile[index][1]+21;break;
					case 69: //부메랑
						collision[0+arrNum*4] = bossMissile[index][0];collision[1+arrNum*4] = bossMissile[index][1];collision[2+arrNum*4] = bossMissile[index][0]+6;collision[3+arrNum*4] = bossMissile[index][1]+6;break;
					case 65: case 66: //불뿜기
						collision[0+arrNum*4] = monster[index].missileX1;collision[1+arrNum*4] = monster[index].missileY1;collision[2+arrNum*4] = monster[index].missileX1+39;collision[3+arrNum*4] = monster[index].missileY1+24;break;
					case 64: //따리가리
						collision[0+arrNum*4] = bossMissile[index][0];collision[1+arrNum*4] = bossMissile[index][1];collision[2+arrNum*4] = bossMissile[index][0]+30;collision[3+arrNum*4] = bossMissile[index][1]+30;break;
					case 73: //다이나마이트
						collision[0+arrNum*4] = bossMissile[index][0];collision[1+arrNum*4] = bossMissile[index][1];collision[2+arrNum*4] = bossMissile[index][0]+22;collision[3+arrNum*4] = bossMissile[index][1]+22;break;
					case 74: //폭탄
						collision[0+arrNum*4] = bossMissile[index][0];collision[1+arrNum*4] = bossMissile[index][1];collision[2+arrNum*4] = bossMissile[index][0]+31;collision[3+arrNum*4] = bossMissile[index][1]+26;break;
					case 79: case 90: case 91: case 92: case 93: case 94: case 95: case 96: case 97: case 98: // 충돌 없음
						// These types get a box collapsed to a point at 0,0.
						collision[0+arrNum*4] = 0;collision[1+arrNum*4] = 0;collision[2+arrNum*4] = 0;collision[3+arrNum*4] = 0;break;
					case 81:
						collision[0+arrNum*4] = bossMissile[index][0]-6;collision[1+arrNum*4] = bossMissile[index][1];collision[2+arrNum*4] = bossMissile[index][0]+24;collision[3+arrNum*4] = bossMissile[index][1]+21;break;
					case 82:
						collision[0+arrNum*4] = bossMissile[index][0]-20;collision[1+arrNum*4] = bossMissile[index][1]-14;collision[2+arrNum*4] = bossMissile[index][0]+37;collision[3+arrNum*4] = bossMissile[index][1]+21;break;
					case 141: //좌측 날개
						collision[0+arrNum*4] = monster[index].monsterX1;collision[1+arrNum*4] = monster[index].monsterY1;collision[2+arrNum*4] = monster[index].monsterX1+9;collision[3+arrNum*4] = monster[index].monsterY1+40;break;
					case 142: //우측 날개
						// The right-hand 9 pixels of the 28-wide monster box. Case 141 covers the
						// left 9.
						collision[0+arrNum*4] = monster[index].monsterX1+28-9;collision[1+arrNum*4] = monster[index].monsterY1;collision[2+arrNum*4] = monster[index].monsterX1+28;collision[3+arrNum*4] = monster[index].monsterY1+40;break;
					
					case 151: //좌측 포신
						collision[0+arrNum*4] = bossX;collision[1+arrNum*4] = bossY;collision[2+arrNum*4] = bossX+5;collision[3+arrNum*4] = bossY+54;break;
					case 152: //우측 포신
						// The right-hand 5 pixels of the 56-wide boss box, mirroring case 151.
						collision[0+arrNum*4] = bossX+56-5;collision[1+arrNum*4] = bossY;collision[2+arrNum*4] = bossX+56;collision[3+arrNum*4] = bossY+54;break;
					case 101: //발
						collision[0+arrNum*4] = charX;collision[1+arrNum*4] = charY;collision[2+arrNum*4] = charX+5;collision[3+arrNum*4] = charY+charH;break;
					case 102: //발
						// A 5-pixel strip at the right edge of the character. Case 101 is the
						// strip at the left edge.
						collision[0+arrNum*4] = charX+charW-5;collision[1+arrNum*4] = charY;collision[2+arrNum*4] = charX+charW;collision[3+arrNum*4] = charY+charH;break;
					case 200: //야적장
						collision[0+arrNum*4] = practice[index][0]+3;collision[1+arrNum*4] = practice[index][1];collision[2+arrNum*4] = practice[index][0]+13;collision[3+arrNum*4] = practice[index][1]+5;break;
					case 300: //보스 유도미사일
						// This case ignores index and always reads row 10. Columns 2 and 3 of that
						// row supply the width and height.
						collision[0+arrNum*4] = bossMissile[10][0];collision[1+arrNum*4] = bossMissile[10][1];collision[2+arrNum*4] = bossMissile[10][0]+bossMissile[10][2];collision[3+arrNum*4] = bossMissile[10][1]+bossMissile[10][3] ;break;
					case 600: //포탈 
						collision[0+arrNum*4] = potalX;collision[1+arrNum*4] = potalY;collision[2+arrNum*4] = potalX+20;collision[3+arrNum*4] = potalY+10;break;
					default:break;
			}	
			i = endArr;
		}
	}

	public boolean hit(){
		// Boxes are inclusive, so touching edges count as a hit. The X ranges overlap when either
		// X edge of box 2 lies inside box 1, or box 2 spans box 1 entirely. The Y test on the next
		// line works the same way.
		if((collision[4]>= collision[0] && collision[4]<= collision[2]) || (collision[6]>= collision[0] && collision[6]<= collision[2]) || (collision[4]<= collision[0] && collision[6]>= collision[2])){
			if((collision[5]>= collision[1] && collision[5]<= collision[3]) || (collision[7]>= collision[1] && collision[7]<= collision[3]) || (collision[5]<= collision[1] && collision[7]>= collision[3])){
				// Even when the boxes overlap, this reports no hit once charHP is 0 or below.
				if(charHP > 0 )return true; else return false;
			}else return false;
		}else return false;
	}

	/**
	 * Loads /txt/<s>.txt into strTalk one line per slot and sets talk. strTalk holds 20 slots.
	 */
	public void readTxt(String s){
		try{
			InputStream is = getClass().getResourceAsStream(txtpath+s+".txt"); 
		    int step = 0;
		    // 앞 3바이트(BOM) 건너뜀
		    is.skip(3);
		    // The first pass only counts bytes, so b can be sized exactly.
		    while(true){
		    	if(is.read()==-1)break;
		    	step++;
		    }
		    byte b[] = new byte[step],tmpb[] = new byte[step];
		     is.close();is=null;System.gc();
		     is = getClass().getResourceAsStream(txtpath+s+".txt");
		     is.skip(3);
		     new DataInputStream(is).readFully(b);
		     int tmpi = 0;
		     int k=0;
			for(int i=0;i<b.length;i++){
				// CR LF 로 끝나는 줄마다 한 줄씩 저장
				if(b[i]==(byte)10 && i>0 && b[i-1]==(byte)13){
					// Cleared so bytes left from a longer earlier line do not leak into this one.
					// The leftover zero bytes are removed by trim below, because trim drops
					// characters at or below space.
					for(int a=0;a<tmpb.length;a++)tmpb[a]=0;
					// Copies up to i-1, so the CR itself is left out.
					for(int a = tmpi;a<i-1;a++){
						 tmpb[a-tmpi] = b[a];
					}
					// The next line starts after the LF.
					tmpi = i+1;
					 strTalk[k] = new String(tmpb,"UTF-8");
					  k++;
					  try{
					    strTalk[k-1]= strTalk[k-1].trim();

					  }catch(Exception e){ 
						  strTalk[k] = new String(tmpb,"UTF-8");k++;
					  }
				}
			}
			b=null;tmpb=null;
			is.close();
			// strie becomes the index of the last stored line. It is -1 when no CR LF was found.
			strie = k-1;
			// Display starts at slot 1, so line 0 of the file is never shown from here.
			stri = 1;bossTalk = false;
		}catch(Exception e){strTalk[1] = "error";
		}
		talk = true;
	}

	public void talkBox(Graphics g) {
		if (stri > 0) {
			try {
				if (nameImg[1] == null) {
					nameImg[1] = Image.createImage(imgpath + "name2.png");
				}
				if (nameImg[2] == null) {
					nameImg[2] = Image.createImage(imgpath + "name3.png");
				}
				if (talkImg[0] == null) {
					talkImg[0] = Image.createImage(imgpath + "talk2.png");
				}
				if (talkImg[1] == null) {
					talkImg[1] = Image.createImage(imgpath + "talk3.png");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// This first width is overwritten below.
			int cols = (swWidth - 64 - widthP - widthP) / 14;
			int rows = 5;
			// column where the speech bubble's tail sits
			int mid = 5;
			
			// Bubble width counted in 10 px tiles, leaving a margin of widthP on each side.
			cols = (swWidth - 30 - widthP - widthP) / 10;

			fillBox(g, 15 +widthP, 10, cols * 10, rows * 10 + 2, 255, 255, 255);
			fillBox(g, 15 +widthP, 10, 60, (rows + 1) * 10 + 2, 255, 255, 255);

			for (int i = 0; i < cols; i++) {
				drawImage2(g, talkImg[0], 15 + i * 10+widthP, 2, 10, 0, 10, 10);
				
				// The bottom edge skips tiles mid and mid+1, where the tail is drawn. Tiles left
				// of the tail sit one row lower, under the taller portrait area.
				if (i > mid + 1){
					drawImage2(g, talkImg[0], 15 + i * 10+widthP, (rows + 1) * 10 + 2, 10, 20, 10, 10);
				}else if (i < mid) {
					drawImage2(g, talkImg[0], 15 + i * 10+widthP, (rows + 2) * 10 + 2, 10, 20, 10, 10);
				}
			}

			for (int i = 0; i < rows + 1; i++) {
				drawImage2(g, talkImg[0], 5+widthP, 10 + i * 10 + 2, 0, 10, 10, 10);

				if (i < rows) {
					drawImage2(g, talkImg[0], 5 + (cols + 1) * 10+widthP, 10 + i * 10 + 2, 20, 10, 10, 10);
				}
			}
			drawImage2(g, talkImg[0], 5 + (mid + 1) * 10+widthP, 10 + (rows + 1) * 10 + 2, 20, 20, 10, 10);
			drawImage2(g, talkImg[0], 5 + (mid + 2) * 10+widthP-2, 10 + rows * 10 + 2, 30, 0, 12, 10);

			drawImage2(g, talkImg[0], 5+widthP, 2, 0, 0, 10, 10);
			drawImage2(g, talkImg[0], 5 + (cols + 1) * 10+widthP, 2, 20, 0, 10, 10);
			drawImage2(g, talkImg[0], 5+widthP, 10 + (rows + 1) * 10 + 2, 0, 20, 10, 10);
			drawImage2(g, talkImg[0], 5 + (cols + 1) * 10+widthP, 10 + rows * 10 + 2, 20, 20, 10, 10);

			// The first character of each talk line picks the speaker or portrait. The rest of the
			// line is the text.
			String imsy = null;
			imsy = strTalk[stri].substring(0, 1);
			
			// Text is only laid out again after readstr is set back to true, so changing strTalk
			// without resetting it keeps showing the old wrapped text. Speakers 3, 4, 7, 8 and 9
			// have no portrait, so their text starts at the left edge. All others leave mid tiles
			// free.
			if (readstr) {		
				if (imsy.equals("3") || imsy.equals("4") || imsy.equals("7") || imsy.equals("8")|| imsy.equals("9")) {
					longstr.longcheck(strTalk[stri].substring(1),20+widthP, 13, (cols + 1) * 10 - 20, rows * 10);
				} else {
					longstr.longcheck(strTalk[stri].substring(1),20+widthP + mid * 10 , 13, ((cols - mid) +1)* 10 - 20, rows * 10);
				}
				readstr = false;
			}

			if (imsy.equals("7")) {
				g.setColor(255, 0, 0);
			} else {
				g.setColor(0, 0, 0);
			}
			longstr.Draw_String(g, 0);

			try {
				if (imsy.equals("0")) {
					// portraitImg is cached under one field, so the first portrait loaded is
					// reused for later speakers until it is cleared elsewhere.
					if (portraitImg == null)
						portraitImg = Image.createImage(imgpath + "portrait_0.png");
					drawImage2(g, portraitImg, 2+widthP, 2, 0, 0, 56, 76);
					drawImage2(g, nameImg[1], 2 +widthP+ 45, 62, 0, 0, 28, 14);
				} else if (imsy.equals("1")) {
					if (portraitImg == null)
						portraitImg = Image.createImage(imgpath + "portrait_1.png");
					drawImage2(g, portraitImg, 2 +widthP, 2, 0, 0, 62, 76);
					drawImage2(g, nameImg[1], 2 +widthP+ 45, 62, 0, 14, 28, 14);
				} else if (imsy.equals("2")) {
					if (portraitImg == null)
						portraitImg = Image.createImage(imgpath + "portrait_2.png");
					drawImage2(g, portraitImg, 2+widthP, 2, 0, 0, 59, 76);
					drawImage2(g, nameImg[1], 2 +widthP+ 45, 62, 0, 28, 28, 14);
				} else if (imsy.equals("3")) {
					drawImage2(g, nameImg[1], 2 +widthP+21, 62, 0, 42, 28, 14);
				} else if (imsy.equals("4")) {
					drawImage2(g, nameImg[1], 2 +widthP+21, 62, 0, 56, 28, 14);
				} else if (imsy.equals("5")) {
					if (portraitImg == null)
						portraitImg = Image.createImage(imgpath + "portrait_5.png");
					drawImage2(g, portraitImg, 2+widthP, 2, 0, 0, 61, 76);
					drawImage2(g, nameImg[2], 2 +widthP+ 42 - 7, 62, 0, 52, 49, 13);
				} else if (imsy.equals("6")) {
					drawImage2(g, charFaceImg, 5 + 15+widthP, 18, 0, 0, 16, 17);
					drawImage2(g, charFaceImg, 5 + 15+widthP, 18 + 17, 16, 0, 16, 17);
					drawImage2(g, charFaceImg, 5 + 15+widthP + 16, 18 + 17, 32, 0, 16, 17);
				} else if (imsy.equals("9")) {
					switch (stageMode) {
						case 4:
							drawImage2(g, nameImg[2],  2 +widthP+ 11, 62, 0, 0, 49, 13);
							break;
						case 5: 
							drawImage2(g, nameImg[2],  2 +widthP+ 11, 62, 0, 13, 49, 13);
							break;
						case 8:
							drawImage2(g, nameImg[2],  2 +widthP+ 11, 62, 0, 26, 49, 13);
							break;
						case 10:
							drawImage2(g, nameImg[2],  2 +widthP+ 11, 62, 0, 39, 49, 13);
							break;
						case 13:
							drawImage2(g, nameImg[2],  2 +widthP+ 11, 62, 0, 65, 49, 13);
							break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The prompt arrow moves 3 px, alternating every two ticks of time10.
			if (time10 % 4 < 2) {
				drawImage2(g, talkImg[0], (cols - 1) * 10 + 1 +widthP, 41 + rows + 8, 10, 10, 9, 5);
			} else {
				drawImage2(g, talkImg[0], (cols - 1) * 10 + 1 +widthP, 44 + rows + 8, 10, 10, 9, 5);
			}

			// The skip hint only shows while time10 is under 5, and never during boss talk, stage
			// 13, game mode 17 or the stage 12 clear talk.
			if (stageMode != 13 && gameMode != 17 && !bossTalk && !(stageMode == 12 && stageClear == 10)) {
				if (time10 < 5) {
					drawImage2(g, talkImg[1], swWidth - 47-widthP - 5, swHeight - 10 - 3, 0, 0, 47, 10);
				}
			}
		}
	}

	public int randomS(int min, int max) {
		// Shifting right by one unsigned clears the sign bit, so the modulo is never negative and
		// the result stays in min..max inclusive. For example, randomS(0, 4) takes a value mod 5,
		// giving 0 to 4, plus 0. max must not be below min - 1, or the modulo divides by zero.
		int temp = (ran.nextInt() >>> 1) % (max - min + 1);
		temp += min;
		return temp;
	}

	public void stageChoice() {
		stageReset(1);
		gameMode = 10;
		// gameMode2 0 picks each stage's own setup. Other values load the shared stage data
		// blocks.
		if (gameMode2 == 0) {
			switch (stageMode) {
				case 20: 
					stageF0();
					break;
				case 3:
					if (story){
				    stage1(round);
					}else{
					stageRandom();
					}
					break;
				case 4:
					read_StageData(41, 0);
					break;
				case 5:
					stage3();
					weapon[0] = charY;
					weapon[1] = 0;
					break;
				case 6:
					jump = 0;
					gradient = 0;
					additionY = 0;
					break;
				case 7:
					if (story){
						stage5(0);
						}else{
					// Builds this stage from four random data sets, indices 33 to 37, each with a
					// load flag of 0 or 1.
					for (int i = 0; i < 4; i++) {
						read_StageData(randomS(0, 4) + 33, randomS(0, 1));
				    }
					}
					break;
				case 8:
					read_StageData(42, 0);
					break;
				case 9:
					setStage7(50);
					scrollD = 30;
					break;
				case 10:
					stick2[0] = 0;
					stick2[2] = 0;
					stick2[1] = swHeight - 45;
					break;
				case 11:
					if (story){
						stage1(round);
						}else{
					stageRandom();
						}
					break;
				case 12:
				case 13:
					read_StageData(43, 0);
					break;
			}
		} else {
			if (stageMode < 8 && story){
				STICK_H2 = 2;
			} else {
				STICK_H2 = 3;
			}
			capacity();
			cnt = 0;
			setStageItemF();

			switch (stageMode) {
				case 3:
					read_StageData(0, 0);
					if (story){
						// Practice markers sit 12 px right of and 30 px above sticks 2, 6 and 10.
						// This needs those sticks to be filled in by read_StageData first.
						practice[0][0] = stick[2].stickX + 12;
						practice[0][1] = stick[2].stickY - 30;
						practice[1][0] = stick[6].stickX + 12;
						practice[1][1] = stick[6].stickY - 30;
						practice[2][0] = stick[10].stickX + 12;
						practice[2][1] = stick[10].stickY - 30;
					}
					break;
				case 4:
					read_StageData(4, 0);
					break;
				case 5:
					read_StageData(8, 0);
					break;
				case 6:
				case 7:
					read_StageData(13, 0);
					break;
				case 8:
				case 9:
					read_StageData(19, 0);
					break;
				case 10:
				case 11:
				case 12:
					read_StageData(25, 0);
					break;
			}
			// Outside story mode the markers are moved to x -100, off screen.
			if(story == false){
				for(int i=0; i<3; i++){
					practice[i][0] = -100;
				}
			}
		}
	}

	public void bossClear() {
		// This only runs once per clear. stageClear must still be 0, and bossS 20 marks a clear
		// that has already been handled.
		if (bossHP <= 0 && stageClear == 0 && bossS != 20) {
			bossW = 0;
			bossMotion = 11;
			if (story) {
				stageClear = 10;
				bossS = 30;
				invincible = 0;
				moneyUp(10);
				switch (stageMode) {
					case 5:
						// Stage 5 has two boss forms. The first defeat switches to the second-form
						// images and sets bossS back to 20 with stageClear 0, so play continues
						// instead of ending the stage.
						if(bossC == 0){
							bossS = 20;
							stageClear = 0;
							bossC = 1;
								try {
									if (bossImg[0] != null) {
										bossImg[0] = null;
									}
									if (bossImg[1] == null) {
										bossImg[1] = Image.createImage(imgpath + "bossImg3_2.png");
									}
									if (bossImg[2] == null) {
										bossImg[2] = Image.createImage(imgpath + "bossImg3_3.png");
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
						}else{
							bossMotion = 0;
						}
						break;
					case 4:
						bossMotion = 20;
						break;
					case 12:
						bossMotion = 20;
						break;
				}
			} else {
				bossS = 20;
				moneyUp(10 + monLV * 20);
				
				if (stageMode == 5){
					try {
					// Outside story mode, the stage 5 boss alternates forms. bossC 0 loads the
					// second form. bossC 1 restores the first form and only then raises the round.
					if(bossC == 0){
						bossC = 1;
							if (bossImg[0] != null) {
									bossImg[0] = null;
								}
								if (bossImg[1] == null) {
									bossImg[1] = Image.createImage(imgpath + "bossImg3_2.png");
								}
								if (bossImg[2] == null) {
									bossImg[2] = Image.createImage(imgpath + "bossImg3_3.png");
								}								
						}else{
							bossC = 0;
							if (bossImg[1] != null) {
								bossImg[1] = null;
							}
							if (bossImg[2] != null) {
								bossImg[2] = null;
							}
							if (bossImg[0] == null) {
									bossImg[0] = Image.createImage(imgpath + "bossImg3_1.png");
								}
							round++;
							monLV = round;					
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				} else if (stageMode == 12) {
					long memo = 0L;
					System.gc();
					try {
						if(bossC == 0){
							
									// Free memory is sampled before the references are dropped,
									// and becomes the target the wait loop below compares against.
									memo = getFreeMemories();
							
								if (bossImg[0] != null) {
									bossImg[0] = null;
								}
								if (monsterImg[0] != null) {
									monsterImg[0] = null;
								}
								if (monsterImg[1] != null) {
									monsterImg[1] = null;
								}
								if (monsterImg[2] != null) {
									monsterImg[2] = null;
								}
								if (monsterImg[3] != null) {
									monsterImg[3] = null;
								}
								if (monsterImg[4] != null) {
									monsterImg[4] = null;
								}
								if (charIceImg != null) {
									charIceImg = null;
								}
								if (missileImg[4] != null) {
									missileImg[4] = null;
								}
								if (bossImg[0] != null) {
									bossImg[0] = null;
								}
								if(bossFaceImg != null){
									bossFaceImg = null;
								}

								// The collector runs after every stage 12 image reference is
								// cleared, so the larger replacement images can be created
								// afterwards.
								System.gc();
								
								// wait until the released images have been collected
								while (memo > getFreeMemories()){
									Thread.sleep(100);
								}
								
								if (bossFaceImg == null){
									bossFaceImg = Image.createImage(imgpath + "bossFace_1.png");
								}
								
								if (bossImg[0] == null) {
									bossImg[0] = Image.createImage(imgpath + "bossImg11_1.png");
								}
									
								if (bossImg[1] == null) {
									bossImg[1] = Image.createImage(imgpath + "bossImg11_2.png");
								}
								if (bossImg[2] == null) {
									bossImg[2] = Image.createImage(imgpath + "bossImg11_3.png");
								}
								
								// introStep only advances on the first stage 12 clear, when the
								// second boss form is loaded.
								++introStep;
								
								bossC = 1;
								monsterImg[1] = Image.createImage(imgpath + "monsterImg_2.png");
								missileImg[4] = Image.createImage(imgpath + "missileImg5.png");
								charIceImg = Image.createImage(imgpath + "charIce.png");
								monsterImg[4] = Image.createImage(imgpath + "monsterImg_5.png");
							}else{
								bossC = 0;
								if (bossImg[0] != null) {
									bossImg[0] = null;
								}
								if (bossImg[1] != null) {
									bossImg[1] = null;
								}
								if (bossImg[2] != null) {
									bossImg[2] = null;
								}
								
								System.gc();

								if (bossImg[0] == null) {
										bossImg[0] = Image.createImage(imgpath + "bossImg10_1.png");
									}

									round++;
									monLV = round;			
							}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					round++;
					monLV = round;
				}
				// The level is capped at 98. The sky cycles through four modes, for example monLV
				// 6 gives sky 2.
				if (monLV > 98)
					monLV = 98;
				skyMode = (byte) (monLV % 4);
				skyDraw(skyMode);
			}
			switch (stageMode) {
				case 4:
					scoreUp(130 + monLV * 20);
					break;
				case 5:
					// bossC is already updated by this point, so 1 means the first form was just
					// beaten. That form scores 20 less than the final one.
					if(bossC ==1){
						scoreUp(160 + monLV * 20);
					}else{
					    scoreUp(180 + monLV * 20);
					}
					break;
				case 8:
					scoreUp(180 + monLV * 20);
					break;
				case 10:
					scoreUp(210 + monLV * 20);
					break;
				case 12:
					if(bossC ==1){
						scoreUp(210 + monLV * 20);
					}else{
						scoreUp(230 + monLV * 20);
					}
					break;
			}

			// Any monster still active is switched to state 1/11 and its missile is cleared, so
			// nothing is left to hurt the player after the clear.
			for (int i = 0; i < 5; i++) {
				if (monster[i].monsterE != 0) {
					monster[i].monsterE = 1;
					monster[i].monsterS = 11;
					monster[i].missileS = 0;
				}
			}
			for (int i = 0; i < 11; i++) {
				bossMissile[i][4] = 0;
			}
			for (int i = 0; i < 4; i++) {
				item[i][2] = 0;
			}
			// Every gun slot gets a fresh object, which drops all shots in flight when the boss
			// falls.
			for (int i = 0; i < 20; i++) {
				gun[i] = null;
				gun[i] = new Gun();
			}
			weapon[2] = 0;
		}
	}

	public void nextStage() {
		stageMode++;
		// Clearing imgLoadingT before stageChoice lets the next stage load its images. The intro
		// mode and step are set after setup.
		imgLoadingT = false;
		stageChoice();
		gameMode = 12;
		introStep = 0;
	}

   /**
    * Type 1 is a full reset and falls through into type 0, the per-stage reset, so anything set in
    * case 0 also applies after a full reset. Other values do nothing.
    */
   public void stageReset(int resetType) 
   {
	   switch (resetType) 
	   {
		case 1: // full reset, then falls through to the per-stage reset
			round = 0;
			monLV = 0;
			charHP = 2000;
			additionX = 0;
			charX = 30;
			money2 = 0;
			for (int i = 0; i < 10; i++) {
				stageScore[i] = 0;
			}

			scoreTemp = 0; // Temporary score
			
			itemT = 0;
			itemS = 0;
			if (power) {
				powerItem(0);
			}
			invincible = 0;

			comboS = 0;
			comboW = 0;
			comboMax = 0;
			skyMode = 0;
			// skyMode is cleared first so the sky is redrawn for mode 0.
			skyDraw(skyMode);
			scrollTop = 0;

		case 0: // per-stage reset

			// The boss is placed 40 plus twice widthP in from the right edge. For example, swWidth
			// = 240 and widthP = 10 give bossX = 180. Screens shorter than 160 pixels raise it 80
			// instead of 100 from the bottom.
			bossX = swWidth - 40 - widthP - widthP;
			if (swHeight < 160) {
				bossY = swHeight - 80;
			} 
			else {
				bossY = swHeight - 100;
			}

			stageClear = 0;

			// The character starts 20 below the visible height.
			charY = swHeight + 20;
			motion = 2;
			bossMotion = 0;

			if (stageMode == 9) {
				additionY = 0;
			} 
			else {
				additionY = 2;
			}
			sliding = 0;

			scrollW = 0;
			scrollD = 0;
			scrollMAX2 = 50;

			scrollX = 0;
			// Screens 300 or more wide shift the scroll left by widthP.
			if (swWidth >= 300) {
				scrollX = -widthP;
			}
			scrollY = 0;

			// Stage 6 begins with combo at 1. All other stages begin at 0.
			if (stageMode == 6) {
				combo = 1;
			}
			else {
				combo = 0;
			}

			comboW = 0;
			comboC = 0;

			stageStep = 0;
			backScroll = 0;
			backBallY = swHeight;
			// last is the write position in the stick ring, so the next stage() call fills from
			// slot 0 and treats its first row as the bottom stick.
			last = 0;

			gradient = 0;
			jump = 0;
			iceman = 0;

			key_left2 = false;
			key_left = false;
			key_right2 = false;
			key_right = false;

			weapon[2] = 0;
			monsterNumber = 0;

			gunCount = 0;
			gunChoice = 0;
			ski_speed = 180;
			stage7time = 250;

			wind = 0;
			icicle[0] = 0;
			icicle[1] = 0;
			bossC = 0;

			boom = 0;
			boom2 = 3;
			invincible2 = 0;

			for (int i = 0; i < 4; i++) {
				item[i][3] = 1;
				item[i][2] = 0;
			}
			// Stage 6 overrides the random background x with an even spacing of 40 per entry and
			// uses a y between 10 and 30.
			for (int i = 0; i < 5; i++) {
				monster[i] = null;
				monster[i] = new Monster();
				back[i][0] = randomS(0, 200);
				back[i][1] = -20 + scrollY;
				back[i][2] = randomS(1, 2);
				back[i][3] = randomS(4, 7);
				back[i][4] = randomS(0, 1);

				if (stageMode == 6) {
					back[i][0] = i*40;
					back[i][1] = randomS(10, 30);
				}
			}
			for (int i = 0; i < 11; i++) {
				bossMissile[i][4] = 0;
				damage[i] = new Damage();
			}


			bossMissileCount = 0;
			for (int i = 0; i < 20; i++) {
				if (gun[i] != null) gun[i] = null;
				gun[i] = new Gun();

				strTalk[i] = null;
			}
			for (int i = 0; i < 40; i++) {
				if (stick[i] != null) {
					stick[i] = null;
				}
				stick[i] = new Stick();
			}
			// Boss stages 4, 5, 8, 10 and 12 get rising HP caps. Every other stage uses 100. HP
			// starts full.
			switch (stageMode) 
			{
			case 4:
				bossHPMAX = 240;
				break;
			case 5:
				bossHPMAX = 270;
				break;
			case 8:
				bossHPMAX = 300;
				break;
			case 10:
				bossHPMAX = 340;
				break;
			case 12:
				bossHPMAX = 370;
				break;
			default:
				bossHPMAX = 100;
				break;
			}
			bossHP = bossHPMAX;
			
			bossS = 0;

			charReset();
			
			longstr.realPage = 0;
			longstr.maxPage = 1;

			// A popup1 value of 110 survives a reset; any other value is cleared.
			if (popup1 != 110) popup1 = 0;
			popup2 = 0;
			break;

		default:
			break;
		}
   }

   /**
    * Loads four pieces, each picked from six tables by randomS(0, 5), with a second argument from
    * randomS(0, 1).
    */
   public void stageRandom()
   {

      for (int i = 0; i < 4; i++) {
         switch (randomS(0, 5)) {
		   case 0:
			  read_StageData(38, randomS(0, 1)); // Random 1
		   	  break;
		   case 1:
		   	  read_StageData(39, randomS(0, 1)); // Random 2
		   	  break;
		   case 2:
		      read_StageData(40, randomS(0, 1)); // Random 3
		      break;
		   case 3:
		   	  read_StageData(46, randomS(0, 1)); // Random 4
		   	  break;
		   case 4:
		      read_StageData(47, randomS(0, 1)); // Random 5
		      break;
		   case 5:
		      read_StageData(48, randomS(0, 1)); // Random 6
		      break;
		   default:
		      break;
         }
      }
   }

   /**
    * Loads table 38 four times, alternating the second argument between 0 and 1. It then places
    * the three practice markers 20 right of and 45 above sticks 2, 8 and 14. Those indices match
    * only when the ring is filled from slot 0, as it is after stageReset.
    */
   public void stageF0()
   {
      read_StageData(38, 0);
      read_StageData(38, 1);
      read_StageData(38, 0);
      read_StageData(38, 1);

      // positions relative to sticks 2, 8 and 14
      practice[0][0] = stick[2].stickX+20; // x
      practice[0][1] = stick[2].stickY-45; // y
      practice[1][0] = stick[8].stickX+20; // x
      practice[1][1] = stick[8].stickY-45; // y
      practice[2][0] = stick[14].stickX+20; // x
      practice[2][1] = stick[14].stickY-45; // y
   }

   /**
    * Mirrors each row's x position around x = 150, then shifts it left by a width that depends on
    * the stick type in column 2, so a piece keeps its footprint after the flip. For example, x =
    * 40 and type 1 gives temp = 220 and a new x of 40 + 220 - 38 = 222, which is 300 - 40 - 38.
    * Types not listed keep their x. The rows are changed in place before being handed to stage().
    */
   public void stageChange(int[][] stageR, int end) 
   {
      int temp;
      for (int i = 0; i < end; i++) {
         // mirror the x position around 150, shifted by the stick type's width
         temp = 150 - stageR[i][0];
         temp *= 2;
         switch (stageR[i][2]) {
		      case 1:
		      case 5:
		      case 6:
		      case 11:
		      case 18:
		         stageR[i][0] += temp - 38;
		      	 break;
		      case 3:
		      case 4:
		      case 10:
		      case 12:
		      case 17:
		      case 19:
		      case 20:
		      	 stageR[i][0] += temp - 60;
		         break;
		      case 7:
		      case 8:
		         stageR[i][0] += temp - 6;
		         break;
		      case 9:
		         stageR[i][0] += temp - 6;
		         break;
		      default:
		         break;
         }
      }
      stage(stageR, end);
   }

   /**
    * Flips the movement rows in stageM for the sticks the last stage() call placed, so a mirrored
    * layout moves the other way. It must run after stage(), because it reads stickS of sticks that
    * are already in the ring.
    */
   public void stageChangeM(int[][] stageM, int end, int end2) 
   {
	  int s;
      // Walks back end2 slots from the write position to the first stick of the batch, wrapping
      // once. For example, last = 3 and end2 = 10 gives temp = 33.
      int temp = last - end2;
      if (temp < 0) {
         temp += 40;
      }
      for (int i = 0; i < end; i++) {
         // Column 0 is the row's offset within the batch. With temp = 33 and an offset of 9, s =
         // (33 + 9) % 40 = 2.
         s = (temp + stageM[i][0]) % 40;
         switch (stick[s].stickS)
         {
		      case 3:
              case 5:
		      case 8:
		      case 10:
		      case 11:
		      case 19:
		      {
		         // swap and negate the movement range and reverse the speed
		         int temp2 = stageM[i][1] * -1;
		         stageM[i][1] = stageM[i][2] * -1;
		         stageM[i][2] = temp2;
		         stageM[i][3] *= -1;
		         break;
		      }
		      default:
		         break;
         }
      }
      stageM(stageM, end, end2);
   }

   /**
    * Copies end rows of x, y, type and move into the 40-slot stick ring, starting at last and
    * wrapping to 0 after 39. Rows are 4 columns wide. Every call advances stageStep, and the y
    * handling depends on it.
    */
   public void stage(int[][] stage, int end) 
   {
      int currentLast;
      for (int i = 0; i < end; i++) {
         for (int j = 0; j < 4; j++) {
            currentLast = last;
            // This is the slot written before this one, wrapping from 0 to 39. It is used as the
            // base for relative y.
            int temp2 = last - 1;
            if (temp2 < 0) {
               temp2 = 39;
            }
            switch (j) {
		         case 0: // StickX
		            stick[last].stickX = stage[i][j];
		            break;
		         case 1: // StickY 
		        	stick[last].stickY = stage[i][j];
		            // Only the very first stick of a stage is placed from the screen bottom.
		            // Stages 5 and 9 with gameMode2 == 0 start 450 up instead of 15. Every other
		            // row's y is a gap above the previous stick: with a previous y of 100 and a
		            // data value of 60, the new y is 40.
		            if (currentLast == 0 && stageStep == 0) {
						if ((stageMode == 9 || stageMode == 5) && gameMode2==0) {
							stick[last].stickY = swHeight - 450 - stick[last].stickY;
						}
						else {
							stick[last].stickY = swHeight - 15 - stick[last].stickY;
						}
		            }
		            else {
		            	stick[last].stickY = stick[temp2].stickY - stick[currentLast].stickY;
	            	}

		            // Sets stop and a stopTime of 100 for each stick placed. A stick more than
		            // 1000 below scrollY raises stopTime to 1000000 and is placed again relative
		            // to the previous stick.
		            stop = true;
					stopTime = 100;
					if (stick[last].stickY > scrollY + 1000) {
						stopTime = 1000000;
						stick[last].stickY = stick[temp2].stickY - stage[i][j];
						currentLast = last;
					}
		            break;
		         case 2: // StickS
		        	stick[currentLast].stickS = stage[i][j];
		            break;
		         case 3: // StickM
		            // Only types 50 and 51 keep the move value from the data. All other types get
		            // a random value from randomS(1, 16).
		            if (stick[currentLast].stickS == 50 || stick[currentLast].stickS == 51) {
		            	stick[currentLast].stickM = stage[i][j];
		            }
		            else {
		            	stick[currentLast].stickM = randomS(1, 16);
		            }
		            break;
		         default:
		            break;
            }
         }
         last++;
         if (last >= 40) {
            last = 0;
         }
      }
      stageStep++;
   }

   // Sets the movement range (start2, end2) and speed of sticks placed by stage()
   public void stageM(int[][] stageM, int end, int end2) 
   {
      int stickNum = 0;
      for (int i = 0; i < end; i++) {
         for (int j = 0; j < 4; j++) {
            switch (j) {
		         case 0:
		            stickNum = stageM[i][j] + last - end2;
		            if (stickNum < 0) {
		               stickNum += 40;
		            }
		            break;
		         case 1:
		            // Horizontal movers (3, 5, 8, 19, 23 to 26) take their range from stickX.
		            // Vertical movers (4, 6, 9, 20) take it from stickY. Other types leave start2
		            // and end2 unchanged, though speed is still written.
		            switch (stick[stickNum].stickS) {
		               case 3:
		               case 5:
		               case 8:
		               case 19:
		               case 23:
		               case 24:
		               case 25:
		               case 26:
		                  stick[stickNum].start2 = stick[stickNum].stickX + stageM[i][j];
		                  break;
		               case 4:
		               case 6:
		               case 9:
		               case 20:
		                  if (gameMode2 == 1) {
		                     // When gameMode2 is 1, vertical ranges are stretched by STICK_H2. For
		                     // example, stickY = 100, an offset of 20 and STICK_H2 = 3 give 160
		                     // instead of 120.
		                     stick[stickNum].start2 = stick[stickNum].stickY + stageM[i][j] * STICK_H2;
		                  }
		                  else {
		                     stick[stickNum].start2 = stick[stickNum].stickY + stageM[i][j];
		                  }
		                  break;
		               default:
		                  break;
		            }
		            break;
		         case 2:
		            switch (stick[stickNum].stickS) {
		               case 3:
		               case 5:
		               case 8:
		               case 19:
		               case 23:
		               case 24:
		               case 25:
		               case 26:
		                  stick[stickNum].end2 = stick[stickNum].stickX + stageM[i][j];
		                  break;
		               case 4:
		               case 6:
		               case 9:
		               case 20:
		                  if (gameMode2 == 1) {
		                     stick[stickNum].end2 = stick[stickNum].stickY + stageM[i][j] * STICK_H2;
		                  }
		                  else {
		                     stick[stickNum].end2 = stick[stickNum].stickY + stageM[i][j];
		                  }
		                  break;
		               default:
		                  break;
		            }
		            break;
		         case 3:
		            stick[stickNum].speed = stageM[i][j];
		            break;
		         default:
		            break;
            }
         }
      }
   }

	/**
	 * Each stageNjump maps a step index to one stage table and a 0 or 1 second argument. Indices
	 * outside the listed cases load nothing.
	 */
	public void stage1jump(int jumpIndex)
	{

		switch (jumpIndex) {
			case 0:
				read_StageData(0, 0);
				break;
			case 1:
				read_StageData(2, 1);
				break;
			case 2:
				read_StageData(1, 1);
				break;
			case 3:
				read_StageData(3, 0);
				break;
			case 4:
				read_StageData(2, 0);
				break;
			case 5:
				read_StageData(1, 0);
				break;
			default:
				break;
		}
	}

	public void stage2jump(int jumpIndex)
	{

		switch (jumpIndex) {
			case 0:
				read_StageData(4, 0);
				break;
			case 1:
				read_StageData(6, 0);
				break;
			case 2:
				read_StageData(5, 1);
				break;
			case 3:
				read_StageData(5, 0);
				break;
			case 4:
				read_StageData(6, 1);
				break;
			case 5:
				read_StageData(7, 0);
				break;
			default:
				break;
		}
	}

	public void stage3jump(int jumpIndex)
	{

		switch (jumpIndex) {
			case 0:
				read_StageData(8, 0);
				break;
			case 1:
				read_StageData(10, 1);
				break;
			case 2:
				read_StageData(9, 0);
				break;
			case 3:
				read_StageData(9, 1);
				break;
			case 4:
				read_StageData(8, 1);
				break;
			case 5:
				read_StageData(10, 0);
				break;
			case 6:
				read_StageData(12, 0);
				break;
			case 7:
				read_StageData(11, 0);
				break;
			default:
				break;
		}
	}

	public void stage4jump(int jumpIndex)
	{

		switch (jumpIndex) {
			case 0:
				read_StageData(13, 0);
				break;
			case 1:
				read_StageData(14, 1);
				break;
			case 2:
				read_StageData(15, 1);
				break;
			case 3:
				read_StageData(16, 0);
				break;
			case 4:
				read_StageData(17, 1);
				break;
			case 5:
				read_StageData(16, 1);
				break;
			case 6:
				read_StageData(17, 0);
				break;
			default:
				break;
		}
	}

	public void stage5jump(int jumpIndex)
	{

		switch (jumpIndex) {
			case 0:
				read_StageData(13, 0);
				break;
			case 1:
				read_StageData(18, 1);
				break;
			case 2:
				read_StageData(15, 0);
				break;
			case 3:
				read_StageData(17, 0);
				break;
			case 4:
				read_StageData(16, 0);
				break;
			case 5:
				read_StageData(18, 0);
				break;
			case 6:
				read_StageData(17, 1);
				break;
			case 7:
				read_StageData(16, 1);
				break;
			default:
				break;
		}
	}

	public void stage6jump(int jumpIndex)
	{

		switch (jumpIndex) {
			case 0:
				read_StageData(19, 0);
				break;
			case 1:
				read_StageData(21, 1);
				break;
			case 2:
				read_StageData(20, 1);
				break;
			case 3:
				read_StageData(19, 0);
				break;
			case 4:
				read_StageData(22, 1);
				break;
			case 5:
				read_StageData(20, 0);
				break;
			case 6:
				read_StageData(20, 1);
				break;
			case 7:
				read_StageData(21, 0);
				break;
			case 8:
				read_StageData(24, 0);
				break;
			default:
				break;
		}
	}

	public void stage7jump(int jumpIndex) 
	{
		switch (jumpIndex) {
			case 0:
				read_StageData(19, 0);
				break;
			case 1:
				read_StageData(20, 1);
				break;
			case 2:
				read_StageData(21, 0);
				break;
			case 3:
				read_StageData(24, 0);
				break;
			case 4:
				read_StageData(22, 0);
				break;
			case 5:
				read_StageData(21, 1);
				break;
			case 6:
				read_StageData(24, 1);
				break;
			case 7:
				read_StageData(19, 0);
				break;
			case 8:
				read_StageData(21, 0);
				break;
			case 9:
				read_StageData(24, 0);
				break;
			default:
				break;
		}
	}

	public void stage8jump(int jumpIndex) 
	{

		switch (jumpIndex) {
			case 0:
				read_StageData(25, 0);
				break;
			case 1:
				read_StageData(26, 0);
				break;
			case 2:
				read_StageData(27, 0);
				break;
			case 3:
				read_StageData(28, 0);
				break;
			case 4:
				read_StageData(29, 0);
				break;
			case 5:
				read_StageData(30, 0);
				break;
			case 6:
				read_StageData(28, 1);
				break;
			case 7:
				read_StageData(29, 1);
				break;
			case 8:
				read_StageData(30, 1);
				break;
			case 9:
				read_StageData(28, 0);
				break;
			default:
				break;
		}
	}

	public void stage9jump(int jumpIndex) 
	{

		switch (jumpIndex) {
			case 0:
				read_StageData(25, 0);
				break;
			case 1:
				read_StageData(29, 0);
				break;
			case 2:
				read_StageData(31, 0);
				break;
			case 3:
				read_StageData(32, 1);
				break;
			case 4:
				read_StageData(27, 0);
				break;
			case 5:
				read_StageData(26, 1);
				break;
			case 6:
				read_StageData(28, 0);
				break;
			case 7:
				read_StageData(32, 0);
				break;
			case 8:
				read_StageData(31, 1);
				break;
			case 9:
				read_StageData(31, 0);
				break;
			case 10:
				read_StageData(30, 0);
				break;
			case 11:
				read_StageData(32, 0);
				break;
			case 12:
				read_StageData(25, 0);
				break;
			case 13:
				read_StageData(29, 1);
				break;
			case 14:
				read_StageData(26, 1);
				break;
			default:
				break;
		}
	}

	public void stage10jump(int jumpIndex) 
	{

	switch (jumpIndex) {
			case 0:
				read_StageData(25, 0);
				break;
			case 1:
				read_StageData(26, 0);
				break;
			case 2:
				read_StageData(29, 1);
				break;
			case 3:
				read_StageData(28, 0);
				break;
			case 4:
				read_StageData(27, 1);
				break;
			case 5:
				read_StageData(30, 0);
				break;
			case 6:
				read_StageData(26, 1);
				break;
			case 7:
				read_StageData(29, 0);
				break;
			case 8:
				read_StageData(30, 1);
				break;
			case 9:
				read_StageData(28, 1);
				break;
			case 10:
				read_StageData(31, 0);
				break;
			case 11:
				read_StageData(27, 1);
				break;
			case 12:
				read_StageData(32, 1);
				break;
			case 13:
				read_StageData(31, 1);
				break;
			default:
				break;
		}
	}

	/**
	 * Each stageNJump_ItemF places one item, named by letter, at a fixed y for the given step. The
	 * y values grow more negative with each step, roughly every 1200 here. Other indices place
	 * nothing.
	 */
	private void stage1Jump_ItemF(int jumpItemStep) 
	{
		switch (jumpItemStep) {
		case 0:
			setStickItemF('a', -700);
			break;
		case 1:
			setStickItemF('c', -1900);
			break;
		case 2:
			setStickItemF('b', -3100);
			break;
		case 3:
			setStickItemF('e', -4300);
			break;
		case 4:
			setStickItemF('c', -5500);
			break;
		case 5:
			setStickItemF('b', -6700);
			break;
		default:
			break;
		}
	}

	private void stage2Jump_ItemF(int jumpIndex) 
	{

		switch (jumpIndex) {
		case 0:
			setStickItemF('c', -1200);
			break;
		case 1:
			setStickItemF('f', -2400);
			break;
		case 2:
			setStickItemF('a', -3600);
			break;
		case 3:
			setStickItemF('a', -4800);
			break;
		case 4:
			setStickItemF('f', -6200);
			break;
		case 5:
			setStickItemF('g', -7500);
			break;
		default:
			break;
		}
	}

	private void stage3Jump_ItemF(int jumpIndex) 
	{

		switch (jumpIndex) {
		case 0:
			setStickItemF('d', -800);
			break;
		case 1:
			setStickItemF('f', -2000);
			break;
		case 2:
			setStickItemF('h', -3200);
			break;
		case 3:
			setStickItemF('h', -4400);
			break;
		case 4:
			setStickItemF('d', -5600);
			break;
		case 5:
			setStickItemF('f', -6800);
			break;
		case 6:
			setStickItemF('a', -8000);
			break;
		case 7:
			setStickItemF('b', -9000);
			break;
		default:
			break;
		}
	}

	private void stage4Jump_ItemF(int jumpIndex) 
	{

		switch (jumpIndex) {
		case 0:
			setStickItemF('c', -900);
			break;
		case 1:
			setStickItemF('b', -2100);
			break;
		case 2:
			setStickItemF('e', -3300);
			break;
		case 3:
			setStickItemF('g', -4500);
			break;
		case 4:
			setStickItemF('a', -5700);
			break;
		case 5:
			setStickItemF('g', -6900);
			break;
		case 6:
			setStickItemF('a', -8100);
			break;
		case 7:
			setStickItemF('g', -9300);
			break;
		default:
			break;
		}
	}

	private void stage5Jump_ItemF(int jumpIndex) 
	{

		switch (jumpIndex) {
		case 0:
			setStickItemF('c', -900);
			break;
		case 1:
			setStickItemF('g', -2100);
			break;
		case 2:
			setStickItemF('e', -3300);
			break;
		case 3:
			setStickItemF('a', -4500);
			break;
		case 4:
			setStickItemF('g', -5700);
			break;
		case 5:
			setStickItemF('g', -7000);
			break;
		case 6:
			setStickItemF('a', -8300);
			break;
		case 7:
			setStickItemF('g', -9500);
			break;
		default:
			break;
		}
	}

	/**
	 * Stages 6 to 8 space items about 1500 apart, reaching past -14000.
	 */
	private void stage6Jump_ItemF(int jumpIndex) 
	{

		switch (jumpIndex) {
		case 0:
			setStickItemF('d', -1500);
			break;
		case 1:
			setStickItemF('b', -3000);
			break;
		case 2:
			setStickItemF('c', -4500);
			break;
		case 3:
			setStickItemF('d', -6000);
			break;
		case 4:
			setStickItemF('f', -7500);
			break;
		case 5:
			setStickItemF('c', -9500);
			break;
		case 6:
			setStickItemF('c', -11500);
			break;
		case 7:
			setStickItemF('b', -13000);
			break;
		case 8:
			setStickItemF('e', -14500);
			break;
		default:
			break;
		}
	}

	private void stage7Jump_ItemF(int jumpIndex) 
	{
		switch (jumpIndex) {
		case 0:
			setStickItemF('d', -1500);
			break;
		case 1:
			setStickItemF('c', -3000);
			break;
		case 2:
			setStickItemF('b', -4500);
			break;
		case 3:
			setStickItemF('e', -6000);
			break;
		case 4:
			setStickItemF('f', -7500);
			break;
		case 5:
			setStickItemF('b', -9500);
			break;
		case 6:
			setStickItemF('e', -11500);
			break;
		case 7:
			setStickItemF('d', -13000);
			break;
		case 8:
			setStickItemF('b', -14300);
			break;
		case 9:
			setStickItemF('f', -15600);
			break;
		default:
			break;
		}
	}

	private void stage8Jump_ItemF(int jumpIndex) 
	{
		switch (jumpIndex) {
		case 0:
			setStickItemF('a', -1500);
			break;
		case 1:
			setStickItemF('e', -3000);
			break;
		case 2:
			setStickItemF('g', -4500);
			break;
		case 3:
			setStickItemF('h', -6000);
			break;
		case 4:
			setStickItemF('b', -7500);
			break;
		case 5:
			setStickItemF('d', -9500);
			break;
		case 6:
			setStickItemF('h', -11500);
			break;
		case 7:
			setStickItemF('b', -13200);
			break;
		case 8:
			setStickItemF('d', -14500);
			break;
		case 9:
			setStickItemF('h', -17000);
			break;
		default:
			break;
		}

	}

	/** 按序号放置道具 */
	private void stage9Jump_ItemF(int c){
		switch(c){
			case 0:
				setStickItemF('a', -800);
				break;
			case 1:
				setStickItemF('b', -2000);
				break;
			case 2:
				setStickItemF('f', -3500);
				break;
			case 3:
				setStickItemF('c', -5000);
				break;
			case 4:
				setStickItemF('g', -6500);
				break;
			case 5:
				setStickItemF('e', -7000);
				break;
			case 6:
				setStickItemF('h', -8500);
				break;
			case 7:
				setStickItemF('c', -9500);
				break;
			case 8:
				setStickItemF('c', -11000);
				break;
			case 9:
				setStickItemF('f', -12500);
				break;
			case 10:
				setStickItemF('d', -14000);
				break;
			case 11:
				setStickItemF('c', -15500);
				break;
			case 12:
				setStickItemF('a', -17000);
				break;
			case 13:
				setStickItemF('b', -18500);
				break;
			case 14:
				setStickItemF('c', -20000);
				break;
		}
	}

	/** 按序号放置道具 */
	private void stage10Jump_ItemF(int c){
		switch(c){
			case 0:
				setStickItemF('a', -1500);
				break;
			case 1:
				setStickItemF('e', -3000);
				break;
			case 2:
				setStickItemF('b', -4500);
				break;
			case 3:
				setStickItemF('h', -6000);
				break;
			case 4:
				setStickItemF('g', -7500);
				break;
			case 5:
				setStickItemF('d', -9500);
				break;
			case 6:
				setStickItemF('e', -11500);
				break;
			case 7:
				setStickItemF('b', -13200);
				break;
			case 8:
				setStickItemF('d', -14500);
				break;
			case 9:
				setStickItemF('h', -17000);
				break;
			case 10:
				setStickItemF('f', -18500);
				break;
			case 11:
				setStickItemF('g', -20000);
				break;
			case 12:
				setStickItemF('c', -22000);
				break;
			case 13:
				setStickItemF('f', -24000);
				break;
		}
	}

	public void stage5(int c){
		if(c == 0){
			read_StageData(33, 0);
			read_StageData(34, 0);
			read_StageData(35, 0);
			read_StageData(34, 1);
		}else{
			read_StageData(33, 0);
			read_StageData(35, 0);
			read_StageData(34, 0);
			read_StageData(35, 1);
		}
	}

	public void stage7(){
		// Outcomes 1 to 3 all select layout 50, so layout 50 is chosen half the time if randomS
		// includes both ends of its range.
		int random = randomS(1, 6);
		switch(random){
			case 1:
			case 2:
			case 3:
				setStage7(50);
				break;
			case 4:
				setStage7(51);
				break;
			case 5:
				setStage7(52);
				break;
			case 6:
				setStage7(53);
				break;
		}
	}

	public void stage1(int c){
		switch(c){
			case 0:
				read_StageData(39, 0);
				read_StageData(38, 0);
				read_StageData(39, 1);
				read_StageData(38, 1);
				break;
			case 1:
				read_StageData(38, 0);
				read_StageData(39, 1);
				read_StageData(40, 0);
				read_StageData(39, 1);
				break;
			case 2:
				if(stageMode == 3){
					read_StageData(39, 0);
					read_StageData(38, 0);
					read_StageData(39, 1);
					read_StageData(38, 1);
				}else{
					read_StageData(39, 0);
					read_StageData(49, 0);
					read_StageData(39, 1);
					read_StageData(49, 1);
				}
				break;
			case 3:
				if(stageMode == 3){
					read_StageData(38, 0);
					read_StageData(39, 1);
					read_StageData(40, 0);
					read_StageData(49, 0);
				}else{
					read_StageData(49, 0);
					read_StageData(38, 0);
					read_StageData(40, 0);
					read_StageData(49, 0);
				}
				break;
		}
	}

	public void stage3(){
		if(randomS(0, 1) == 0){
			read_StageData(44, 0);
		}else{
			read_StageData(45, 0);
		}
	}

	/** 云动作 */
	public void cloudeMove(){
		for(int i=0; i<40; i++){
			switch(stick[i].stickS){
				case 3: //左右2头移动
					case 5:
						case 8:
							case 19:
								stick[i].stickX += stick[i].speed;
								// For states 3/5/8/19, start2 and end2 are the x bounds. At a
								// bound the x value is clamped and the speed is reversed, so the
								// stick bounces back and forth.
								if(stick[i].start2 >= stick[i].stickX){
									stick[i].stickX = stick[i].start2;
									stick[i].speed *= -1;
								}
								if(stick[i].end2 <= stick[i].stickX){
									stick[i].stickX = stick[i].end2;
									stick[i].speed *= -1;
								}
								break;
				case 4: //上下2头移动
					case 6:
						case 9:
							case 20:
								stick[i].stickY += stick[i].speed;
								if(stick[i].start2 >= stick[i].stickY){
									stick[i].stickY = stick[i].start2;
									stick[i].speed *= -1;
								}
								if(stick[i].end2 <= stick[i].stickY){
									stick[i].stickY = stick[i].end2;
									stick[i].speed *= -1;
								}
								break;
				case 10: //左右循环
					case 11:
						stick[i].stickX += stick[i].speed;
						// States 10/11 wrap around from one edge to the other. Past 220 the stick
						// reappears at -20, and below -20 it reappears at 220.
						if(220 < stick[i].stickX) stick[i].stickX = -20;
						if(-20 > stick[i].stickX) stick[i].stickX = 220;
						break;
				case 23: //斜线平移
					case 25:
						stick[i].stickX += stick[i].speed;
						stick[i].stickY += stick[i].speed;
						// Diagonal movement checks only x against the bounds and does not clamp. Y
						// changes by the same amount as x, so it stays on the diagonal.
						if(stick[i].start2 >= stick[i].stickX){
							stick[i].speed *= -1;
						}
						if(stick[i].end2 <= stick[i].stickX){
							stick[i].speed *= -1;
						}
						break;
				case 24: //斜线平移
					case 26:
						stick[i].stickX += stick[i].speed;
						stick[i].stickY += (stick[i].speed * -1);
						if(stick[i].start2 >= stick[i].stickX){
							stick[i].speed *= -1;
						}
						if(stick[i].end2 <= stick[i].stickX){
							stick[i].speed *= -1;
						}
						break;
				case 50:
					case 51:
						circleMove(i);
						break;
				case 121:
					// State 121 waits 32 frames, counting stickM from 0 to 31, and then switches
					// to state 21.
					if(stick[i].stickM > 30){
						stick[i].stickS = 21;
						stick[i].stickM = 0;
					}else{
						stick[i].stickM++;
					}	
					break;
				case 122:
					cloudeSplit(i);
					break;
			}
		}
		// This loop runs after all movement has been applied. For states 7, 8 and 9 it cycles
		// stickM through 1..16.
		for(int i=0; i<40; i++){
			switch(stick[i].stickS){
				case 7:
					case 8:
						case 9:
							stick[i].stickM++;
							if(stick[i].stickM > 16){
								stick[i].stickM = 1;
							}
			}
		}
	}

	/** 圆移动 */
	public void circleMove(int i){
		// The stickM phase 0..63 is split into four quarters. Each quarter sets a sign pair for x
		// and y in start2 and end2. The sign is written only at each quarter's first and last
		// phase, and phases in between reuse the value already stored.
		switch(stick[i].stickM){
			case 0:
			case 15:
				// start2 and end2 are reused here as direction signs rather than movement bounds.
				stick[i].start2 = -1; stick[i].end2 = 1;
				break;
			case 16:
			case 31:
				stick[i].start2 = 1; stick[i].end2 = 1;
				break;
			case 32:
			case 47:
				stick[i].start2 = 1; stick[i].end2 = -1;
				break;
				case 48:
				case 63:
					stick[i].start2 = -1; stick[i].end2 = -1;
					break;
		}
		// The step size for each phase mirrors around the quarter boundaries, with pairs such as
		// 0/31/32/63 sharing a step. This traces a closed loop: each quarter moves the same
		// distance, and the signs change so the loop returns to its start.
		switch(stick[i].stickM){
			case 0:
			case 31:
			case 32:
			case 63:
				stick[i].stickX += 11*stick[i].start2;
				stick[i].stickY += 2*stick[i].end2;
			break;
			case 1:
			case 30:
			case 33:
			case 62:
				stick[i].stickX += 10*stick[i].start2;
				stick[i].stickY += 1*stick[i].end2;
			break;
			case 2:
			case 29:
			case 34:
			case 61:
				stick[i].stickX += 9*stick[i].start2;
				stick[i].stickY += 2*stick[i].end2;
			break;
			case 3:
			case 28:
			case 35:
			case 60:
				stick[i].stickX += 9*stick[i].start2;
				stick[i].stickY += 3*stick[i].end2;
			break;
			case 4:
			case 27:
			case 36:
			case 59:
				stick[i].stickX += 8*stick[i].start2;
				stick[i].stickY += 3*stick[i].end2;
			break;
			case 5:
			case 26:
			case 37:
			case 58:
				stick[i].stickX += 7*stick[i].start2;
				stick[i].stickY += 5*stick[i].end2;
			break;
			case 6:
			case 25:
			case 38:
			case 57:
				stick[i].stickX += 6*stick[i].start2;
				stick[i].stickY += 4*stick[i].end2;
			break;
			case 7:
			case 24:
			case 39:
			case 56:
				stick[i].stickX += 6*stick[i].start2;
				stick[i].stickY += 5*stick[i].end2;
			break;
			case 8:
			case 23:
			case 40:
			case 55:
				stick[i].stickX += 5*stick[i].start2;
				stick[i].stickY += 6*stick[i].end2;
			break;
			case 9:
			case 22:
			case 41:
			case 54:
				stick[i].stickX += 4*stick[i].start2;
				stick[i].stickY += 6*stick[i].end2;
			break;
			case 10:
			case 21:
			case 42:
			case 53:
				stick[i].stickX += 5*stick[i].start2;
				stick[i].stickY += 7*stick[i].end2;
			break;
			case 11:
			case 20:
			case 43:
			case 52:
				stick[i].stickX += 3*stick[i].start2;
				stick[i].stickY += 8*stick[i].end2;
			break;
			case 12:
			case 19:
			case 44:
			case 51:
				stick[i].stickX += 3*stick[i].start2;
				stick[i].stickY += 9*stick[i].end2;
			break;
			case 13:
			case 18:
			case 45:
			case 50:
				stick[i].stickX += 2*stick[i].start2;
				stick[i].stickY += 9*stick[i].end2;
			break;
			case 14:
			case 17:
			case 46:
			case 49:
				stick[i].stickX += 1 * stick[i].start2;
				stick[i].stickY += 10*stick[i].end2;
				break;
			case 15:
			case 16:
			case 47:
			case 48:
				stick[i].stickX += 2 * stick[i].start2;
				stick[i].stickY += 11*stick[i].end2;
				break;
		}
	
		// State 50 walks the phase forward and any other state walks it backward, so the two
		// states trace the same loop in opposite directions. Both wrap within 0..63.
		if(stick[i].stickS == 50){
			stick[i].stickM++;
			if(stick[i].stickM > 63){
				stick[i].stickM = 0;
			}
		}else{
			stick[i].stickM--;
			if(stick[i].stickM < 0){
				stick[i].stickM = 63;
			}
		}
	}

	/** 云朵 */
	public void cloudeSplit(int i){
		// Uses the two sticks just before index i as the halves of the split cloud. Index 0 uses
		// slots 38 and 39, and index 1 uses slots 39 and 0.
		int a1 = i-2, a2 = i-1;
		if(a1 < 0) a1 += 40;
		if(a2 < 0) a2 += 40;
		// On the first frame both halves are placed at this cloud's x, with the right half offset
		// by 22. For frames 1 to 8 they move 8 apart each frame, so the total spread is 22 + 2*8*8
		// = 150.
		if(stick[i].stickM == 0){
			stick[a1].stickX = stick[i].stickX;
			stick[a2].stickX = stick[i].stickX + 22;
		}else if(stick[i].stickM < 9){
			stick[a1].stickX -= 8;
			stick[a2].stickX += 8;
		}
		// After 41 frames the halves are parked off-screen at -50, the state becomes 22, and the
		// counter is reset.
		if(stick[i].stickM > 40){
			stick[i].stickS = 22;
			stick[a1].stickX = -50;
			stick[a2].stickX = -50;
			stick[i].stickM = 0;
		}else{
			stick[i].stickM++;
		}
	}

	/** 玩家能力值 */
	public void capacity(){
		byte char1_y[][]  = null, char2_y[][]  = null, char3_y[][]  = null;
		byte char_P[] = { 16, 10, 13, 13, 16 };
		
		// The jump curves used depend on STICK_H2. Row 0 of each table is selected by gameMode2 0
		// and row 1 by gameMode2 1. Each row holds 20 entries, one per element of char_Y.
		if(STICK_H2 == 3){
			char1_y = new byte[][]{
					{ -51, -51, -51, -39, -28, -20, -12,  -9,  -6,  6,  9, 12, 20, 28, 25, 25, 25, 25, 25, 25 },
					{ -51, -51, -51, -39, -33, -33, -33, -33, -24,-16,-11, -6, -3,  3,  6,11, 16, 24, 33, 33 } };
			char2_y = new byte[][]{
					{ -51, -51, -51, -39, -30, -21, -13, -11,  -7,  7, 11, 13, 21, 30, 22, 22, 22, 22, 22, 22 }, 
					{ -51, -51, -51, -39, -39, -39, -39, -39, -28,-20,-12, -9, -6,  6,  9,12, 20, 28, 39, 39 } };
			char3_y = new byte[][]{
					{ -51, -51, -51, -39, -27, -18, -10,  -8,  -4,  4,  8, 10, 18, 27, 22, 22, 22, 22, 22, 22 }, 
					{ -51, -51, -51, -39, -33, -33, -33, -24, -16,-11, -6, -3, -2,  2,  3, 6, 11, 16, 24, 24 } };
		}else{
			char1_y = new byte[][]{
					{ -51, -51, -51, -39, -28, -20, -12,  -9,  -6,  6,  9, 12, 20, 28, 25, 25, 25, 25, 25, 25 },
					{ -51, -51, -51, -39, -35, -32, -28, -22, -15, -7,  7,  9, 12, 20, 28, 25, 25, 25, 33, 33 } };
			char2_y = new byte[][]{
					{ -51, -51, -51, -39, -30, -21, -13, -11,  -7,  7, 11, 13, 21, 30, 22, 22, 22, 22, 22, 22 }, 
					{ -51, -51, -51, -39, -39, -35, -30, -26, -18,-12, -6,  6,  9, 12, 20, 20, 25, 25, 34, 39 } };
			char3_y = new byte[][]{
					{ -51, -51, -51, -39, -27, -18, -10,  -8,  -4,  4,  8, 10, 18, 27, 22, 22, 22, 22, 22, 22 }, 
					{ -51, -51, -51, -39, -35, -27, -22, -16, -10, -5, -4, -2,  2,  2,  3, 6, 11, 16, 24, 24 } };
		}
		
		// Characters 0 and 4 share a curve, and characters 2 and 3 share a curve. For any other
		// charC, char_Y keeps its previous contents.
		switch(charC){
			case 0:
			case 4:
				for(byte i=0; i<20; i++) char_Y[i] = char1_y[gameMode2][i];
				break;
			case 1:
				for(byte i=0; i<20; i++) char_Y[i] = char2_y[gameMode2][i];
				break;
			case 2:
			case 3:
				for(byte i=0; i<20; i++) char_Y[i] = char3_y[gameMode2][i];
				break;
		}
			
		// Example: with an upgrade level of 3, charHPMAX = (3+5)*2 = 16.
		charHPMAX = (charItem2[charC][1]+5) * 2;
		if(gameMode2 == 0){
			charPower = (byte) ((charItem2[charC][0] % 100) + char_P[charC]);
			int jump = charItem2[charC][2] % 100;
			// A higher jump level deepens entries 6 to 8. Example: with jump 6, entry 6 drops by 2
			// and entries 7 and 8 drop by 2 each.
			if(jump > 4){
				char_Y[6] -= jump - 4; char_Y[7] -= 2; char_Y[8] -= 2;
			}else if(jump > 2){
				char_Y[7] -= jump - 2; char_Y[8] -= 2;
			}else if(jump > 0){
				char_Y[8] -= jump;
			}
		}
		
		charW = 23;
		charH = 45;
	}

	/**
	 * 登记一个伤害数字显示
	 * @param x  绘画x
	 * @param y  绘画y
	 * @param num 字符或图片号
	 */
	public void damageInit(int x, int y, int num){
		// Writes into the slot at damageCount, then advances it. Slots 0 to 10 are used, which is
		// why the array holds 10+1 entries. An eleventh call wraps back to 0 and overwrites the
		// oldest entry.
		damage[damageCount].num = num;
		damage[damageCount].x = x;
		damage[damageCount].y = y - 14;
		damage[damageCount].time = 7;
		damageCount++;
		// The wrap happens only after the increment passes 10, so damageCount never reaches 11 and
		// the next write stays inside the array.
		if(damageCount > 10) damageCount = 0;
	}//END-damageInit

	/** 结束数据保存 */
	public void game_over(){
		// Records are written only when a value has changed or beaten the stored one, which avoids
		// unneeded record store writes.
		if(saveRome[3] != money) rmsSave(3);
		
		if(gameMode2 == 0){
			if(story){
				/** 最优分记录 */
				if(saveRome[4] != score[0]) rmsSave(4);
			}else{
				// In stage mode, the score for stage stageMode is read from
				// stageScore[stageMode-3] and stored in saveRome[stageMode+2]. This assumes
				// stageMode is at least 3.
				if(saveRome[stageMode+2] < stageScore[stageMode-3]){
					/** 最优分记录 */
					rmsSave(stageMode+2);
				}
			}
		}else{
			if(!story){
				/** 无尽游戏最大距离 */
				int juri = ((-scrollTop * 10) / 15) / 10;
				if(saveRome[47] < juri){
					saveRome[47] = juri;
					rmsSave(47);
				}
				if(saveRome[48] < comboMax){
					saveRome[48] = comboMax;
					rmsSave(48);
				}
			}
		}
	}//END-game_over

	/** Game Over 图层绘画 */
	public void game_overDraw(Graphics g){
		//图片载入
		try{
			// Images are loaded only once and then kept in the static fields. If loading fails,
			// the trace is printed and the slot stays null.
			if(gameoverImg[0] == null) gameoverImg[0] = Image.createImage(imgpath + "gameover.png");
			if(gameoverImg[1] == null) gameoverImg[1] = Image.createImage(imgpath + "gameover2.png");
		}catch (Exception e){
			e.printStackTrace();
		}
	
		int gameCharX = 0, gameCharWidth = 0, gameCharHeight = 0, gameoverSpaceY = 0, gameoverY, wwwh;
		
		if(story){
			g.setColor(255, 255, 255);
			g.drawLine(Whalf, Hhalf-50, Whalf, Hhalf-30);
			g.drawLine(Whalf, Hhalf+50, Whalf, Hhalf+30);
			g.drawLine(Whalf-50, Hhalf, Whalf-30, Hhalf);
			g.drawLine(Whalf+50, Hhalf, Whalf+30, Hhalf);
			g.drawLine(Whalf-40, Hhalf-40, Whalf-25, Hhalf-25);
			g.drawLine(Whalf+40, Hhalf+40, Whalf+25, Hhalf+25);
			g.drawLine(Whalf-40, Hhalf+40, Whalf-25, Hhalf+25);
			g.drawLine(Whalf+40, Hhalf-40, Whalf+25, Hhalf-25);
			
			/** Game Over 角色画像 */
			switch(charC){
				case 0:
					gameCharX = 253;
					gameCharWidth = 48; gameCharHeight = 52;
					break;
				case 1:
					gameCharX = 158;
					gameCharWidth = 52; gameCharHeight = 55;
					break;
				case 2:
					gameCharX = 119;
					gameCharWidth = 40; gameCharHeight = 53;
					break;
				case 3:
					gameCharX = 114;
					gameCharWidth = 38; gameCharHeight = 47;
					break;
				case 4:
					gameCharX = 203;
					gameCharWidth = 54; gameCharHeight = 53;
					break;
			}
			switch(charC){
				case 0:
				case 4:
					gameoverSpaceY = 35;
					break;
				case 1:
					gameoverSpaceY = 41;
					break;
				case 2:
					gameoverSpaceY = 38;
					break;
				case 3:
					gameoverSpaceY = 39;
					break;
			}
			if(gameMode2 == 0){
				if(stageMode == 5 || stageMode == 6){
					drawImage2(g, spaceshipImg, Whalf-19, Hhalf-19, 0*37,  0, 37, 37);
					drawImage2(g, smokImg, Whalf+5, Hhalf-70, 0*55,  0, 55, 76);
				}else if(stageMode == 9){
					drawImage2(g, charImg, Whalf-18, Hhalf-18, gameoverSpaceY,  0, gameoverSpaceY, 59);
				}else{
					drawImage2(g, charImg, Whalf-24, Hhalf-25, gameCharX,  0, gameCharWidth, gameCharHeight);
				}
			}else{//无尽
				drawImage2(g, charImg, Whalf-24, Hhalf-25, gameCharX,  0, gameCharWidth, gameCharHeight);
			}
			startDraw(g, Whalf - 50, Hhalf - 90, 4);
		}else{
			if(swWidth > 250) POPUP3(g, 170, 200, 0);
			else POPUP3(g, 170, 216, 0);
	
			gameoverSpaceY = 23; wwwh = 41; gameoverY = 40;
			if(gameMode2 == 0){
				for(int i=0; i<2; i++) {
					drawImage2(g, gameoverImg[0], Whalf -50, Hhalf -wwwh + i*gameoverSpaceY, 0, i*12, 50, 12);
				}
			}else{
				drawImage2(g, gameoverImg[0], Whalf -50, Hhalf -wwwh-1*gameoverSpaceY, 0, 72, 23, 12);
				drawImage2(g, gameoverImg[0], Whalf -50 +23, Hhalf -wwwh-1*gameoverSpaceY, 0, 84, 37, 12);
				for(int i=0; i<2; i++) {
					drawImage2(g, gameoverImg[0], Whalf -50, Hhalf -wwwh+i*gameoverSpaceY, 0, (i+4)*12, 50, 12);
				}
			}
			for(int i=2; i<4; i++) {
				drawImage2(g, gameoverImg[0], Whalf -50, Hhalf -wwwh+i*gameoverSpaceY, 0, i*12, 50, 12);
			}
			line(g, Whalf-56, Hhalf-2, Whalf + 61, 4, 2, 255, 255, 255, 0); //线
			line(g, Whalf-56, Hhalf-1, Whalf + 61, 4, 2, 255, 255, 255, 0); //线
			
			if(gameMode2 == 0){	
				/** 最优分数 */
				numberDraw2(g, saveRome[stageMode+2], Whalf + 45 + 4, Hhalf-gameoverY);
				/** 结果分数 */
				numberDraw2(g, stageScore[stageMode-3], Whalf + 45 + 4, Hhalf-gameoverY+gameoverSpaceY);
			}else{
				/** 无尽最大连击 */numberDraw2(g, saveRome[48], Whalf + 45 + 4, Hhalf-gameoverY-gameoverSpaceY);
				/** 无尽最大距离 */numberDraw2(g, saveRome[47], Whalf + 45 + 4, Hhalf-gameoverY);
				/** 本次距离 */numberDraw2(g, ((-scrollTop * 10) / 15) / 10, Whalf + 45 + 4, Hhalf-gameoverY+gameoverSpaceY);
			}
			/** 拥有金币 */
			numberDraw2(g, money, Whalf + 45 + 4, Hhalf-gameoverY+gameoverSpaceY*2);
			numberDraw2(g, money2, Whalf + 45 + 4, Hhalf-gameoverY+gameoverSpaceY*3);

			startDraw(g, Whalf-50 , Hhalf-102, 4);
		}
	
		// popup1 is set to 1 just before it is tested against 90, so the message block below does
		// not run from this method.
		popup1 = 1;
		if(popup2 == 1){
			drawImage2(g, gameoverImg[1], Whalf-36, Hhalf+80, 52, 0, 26, 19);
			drawImage2(g, gameoverImg[1], Whalf+8, Hhalf+80, 26, 0, 26, 19);
		}else{
			drawImage2(g, gameoverImg[1], Whalf-36, Hhalf+80, 0, 0, 26, 19);
			drawImage2(g, gameoverImg[1], Whalf+8, Hhalf+80, 78, 0, 26, 19);
		}
		if(popup1 == 90){
			strtmp[0] = "\u4efb\u52a1\u5b8c\u6210\u3002\u5728\u4fdd\u7ba1\u7bb1\u4e2d\u786e\u8ba4\u8865\u507f\u3002";
			POPUP(g, strtmp[0], 100, 60, 3);
		}
	}//END-game_overDraw

	public void shopRun(){
		// Every value of popup1 returns immediately.
		switch(popup1){
			default:
				return;
		}
	}

	/**
	 * Draws the detail panel and the three face icons for the character tab. shopSelect (0-2)
	 * chooses the highlight row and the character.
	 */
	private void shopDraw_char(Graphics g, int ady) {
		String[] tmp2 = { "gon", "跳跃力:45", "价格:3000b", "机器人D", "跳跃力:45", "价格:2000b",
				"黑骑士", "跳跃力:50", "价格:5000b" };
		String[] tmp3 = { "攻击力:13", "攻击力:13", "攻击力:10" };

		fillBox3(g, Whalf - 60 - 10, Hhalf - 32 + shopSelect * 32 + ady, 25,
				30, 97, 159, 178, 0xff, 0xff, 0xff, 5, 5, 2);

		// Character entries are triples in tmp2, so tmp4 = shopSelect * 3.
		int tmp4 = 0;
		switch (shopSelect) {
		case 0:
			tmp4 = 0;
			break;
		case 1:
			tmp4 = 3;
			break;
		case 2:
			tmp4 = 6;
			break;
		}
		g.setColor(42, 70, 111);
		for (int i = 0; i < 3; i++) {
			if (i == 0) {
				fillBox2(g, Whalf - 14, Hhalf - 33 + ady, 70, fontsmall
						.getHeight(), 70, 125, 142, 5, 5);
				g.setColor(255, 255, 255);
				g.drawString(tmp2[tmp4], Whalf + 16, Hhalf - 24 + i
						* fontsmall.getHeight() - 9 + ady, Graphics.HCENTER
						| Graphics.TOP);
			} else {
				if (i == 1 && menu == 0) {
					g.setColor(0, 0, 0);
					g.drawString(tmp2[tmp4 + 1], Whalf + 10, Hhalf - 24 + i
							* fontsmall.getHeight() - 9
							+ 15 + ady, Graphics.HCENTER
							| Graphics.TOP);
				} else if (i == 2 && menu == 0) {
					g.setColor(0, 0, 0);
					g.drawString(tmp3[shopSelect], Whalf + 10, Hhalf - 24 + i
							* fontsmall.getHeight() - 9
							+ 15 + ady, Graphics.HCENTER
							| Graphics.TOP);
					g.drawString(tmp2[tmp4 + 2], Whalf + 16, Hhalf - 24
							+ (i + 1) * fontsmall.getHeight() - 9
							+ 15 + ady, Graphics.HCENTER
							| Graphics.TOP);
				}
			}
		}
		for (int i = 0; i < 3; i++) {
			// Face icons are 16 px wide, starting at x 32 of charFaceImg, with rows 32 px apart to
			// line up with the highlight.
			drawImage2(g, charFaceImg, Whalf - 66, Hhalf - 25 + 32 * i + ady,
					32 + i * 16, 0, 16, 17);
		}
	}

	/*
	 * 商店画面
	 */
	public void shopDraw(Graphics g) {
			// Label prefixes per tab, indexed [menu][line]; they are joined in front of the
			// matching tmp5 string.
			String[][] tmp = {
					{ "", "", "价格:" }, { "", "", "价格:" },
					{ "", "攻击力:", "价格:" }, { "", "跳跃力:", "价格:" },
					{ "", "", "价格:" }, { "", "", "价格:" } , { "", "", "价格:" }, { "", "", "价格:" }};
			// Rows are indexed by menu, each a flat list of (name, effect, price) triples. Row 5
			// stores the game-currency amount first and the cash price last.
			String[][] tmp5 = {
					{ "pink", "跳跃力:55", "1500b", "gon", "跳跃力:45", "3000b", "机器人D", "跳跃力:45", "2000b", "黑骑士", "跳跃力:50", "5000b" },
					{ "能量", "星星+1", "1000b", "能量", "星星+2", "1500b", "能量", "星星+3", "2000b", "能量", "星星+4", "2500b", "能量", "星星+5", "3000b"},
					{ "玩具刀", "+3", "1000b", "水果刀", "+5", "3000b", "菜刀", "+10", "5000b", "钢刀", "+15", "10000b", "银剑", "+20", "15000b", "冰剑", "+25", "30000b", "华山第一剑", "+30", "50000b"},
					{ "拖鞋", "+1", "500b", "胶鞋", "+2", "1000b", "靴子", "+3", "2000b", "运动鞋", "+4", "4000b", "皮鞋", "+5", "8000b", "长筒靴", "+6", "10000b", "乔丹鞋", "+7", "20000b"},
					{ "短暂的", "高跳跃", "50b", "短暂的", "攻击力的强化", "100b", "短暂的", "保护屏的生成", "200b", "画面", "全体攻击", "100b", "能量", "恢复", "3000b", "刀１回", "强化", "500b"},
					{ "1000b", "现金充值", "50元", "3000b", "现金充值", "100元", "5000b", "现金充值", "150元", "10000b", "现金充值", "200元"},
					{ "无法预知出现", "什么任务", "300b", "无法预知出现", "什么任务", "300b", "无法预知出现", "什么任务", "300b"}
					};
			// Attack labels for the character tab, read as tmp3[menuTmp / 3], i.e. one per
			// character triple in tmp5[0].
			String[] tmp3 = { "攻击力:10", "攻击力:13", "攻击力:13", "攻击力:10" };
	    	String[][] itemName = {
	    			{"弹簧","锤子","盾","炮弹","药剂","强化珠"},
					{"蓝箱子", "绿箱子", "红箱子", ""}
					};
	    	// Sprite column for each consumable on the itemImg[0] strip; each column is 19 px
	    	// wide.
	    	byte[] ts = {1,2,3,4,18,18};
			// Top-up prices shown in popup 50, indexed by menu2 + menu3 like the tmp5 triples.
			int[] price = {50,100,150,200};
				     
			/* 背景 */
			for (int i = 0; i < (swWidth / 60 + 1); i++) {
				drawImage2(g, Buffer_Img, 0 + i * 60, 0, 0, 0, swWidth, swHeight);
			}
			backDrawStage0(g);
		
			int ady;
			// Wider screens get a larger framed panel drawn here and shift all content up 10 px
			// through ady; narrower ones use POPUP3 with no shift.
			if (swWidth > 250) {
				ady = -10;
				fillBox3(g, Whalf - 85 - 5, Hhalf - 100 - 5 - 5, 180, 220, 48, 201,
						221, 116, 233, 255, 5, 5, 1);
				fillBox3(g, Whalf - 85, Hhalf - 100 - 5, 170, 210, 255, 255, 255,
						48, 201, 221, 5, 5, 1);
				menu_up(g, Whalf - 50, Hhalf - 104, 15);
				menu_up(g, Whalf + 36, Hhalf - 104, 16);
				menu_up(g, Whalf - 36, Hhalf - 99, 8);
				menu_up(g, Whalf + 2, Hhalf - 99, 9);
			} else {
				ady = 0;
				POPUP3(g, 170, 216, 0);
				menu_up(g, Whalf - 50, Hhalf - 107, 15);
				menu_up(g, Whalf + 36, Hhalf - 107, 16);
				menu_up(g, Whalf - 36, Hhalf - 102, 8);
				menu_up(g, Whalf + 2, Hhalf - 102, 9);
			}

			// 武器画面
			fillBox3(g, Whalf - 76, Hhalf - 47-16 + ady, 153, 151, 70, 125, 142, 0xff,
					0xff, 0xff, 5, 5, 2);

			// 二重四角
			fillBox2(g, Whalf - 42, Hhalf - 32-16 + ady, 114, 130, 142, 210, 237, 5, 5);
			drawBox2(g, Whalf - 41, Hhalf - 30-16 + ady, 111, 125, 255, 255, 255, 5, 5);

			switch (menu) {
			case 0:
				break;
			default:
				fillBox3(g, Whalf - 70, Hhalf - 32 + ady + menu3 * 32, 25, 30, 97, 159,
						178, 0xff, 0xff, 0xff, 5, 5, 2);
				break;
			}

			// 颜色变动
			if ((invincible % 5) < 3) {
				drawImage2(g, shopImg[2], Whalf - 66, Hhalf - 67+ady, 0, 0, 10, 10);
				drawImage2(g, shopImg[2], Whalf + 56, Hhalf - 67+ady, 10, 0, 10, 10);
			}
			if (invincible > 0)
				invincible--;

			// The same blink for the up and down arrows, driven by invincible2.
			if ((invincible2 % 5) < 3) {
				drawImage2(g, shopImg[2], Whalf - 66 + 3, Hhalf - 67 + 16+ady, 0, 10, 10, 10);
				drawImage2(g, shopImg[2], Whalf - 66 + 3, Hhalf + 72+ady, 10, 10, 10, 10);
			}
			if (invincible2 > 0)
				invincible2--;

			// 事项画面设定
			g.setColor(42, 70, 111);
			for (int i = 0; i < 3; i++) {
				if (i == 1) {
					fillBox3(g, Whalf - 51 + i * 35, Hhalf - 70+ady, 32, 17, 70, 125,
							142, 0xff, 230, 112, 5, 5, 2);
				} else {
					fillBox3(g, Whalf - 51 + i * 35, Hhalf - 70+ady, 32, 17, 70, 125,
							142, 0xff, 0xff, 0xff, 5, 5, 2);
				}
				// Picks the tab shown in each of the three header slots: slot 1 is the current
				// menu, slots 0 and 2 its neighbours, wrapping over 7 tabs. Adding 7 keeps the
				// value non-negative when menu is 0 (slot 0 gives 6).
				int tmp4 = (menu - 1 + i + 7) % 7;
				// Tab index 5 is never drawn as a neighbour: slot 0 falls back to 4 and slot 2
				// moves on to 6.
				if (tmp4 == 5) {
					if (i == 0)
						tmp4--;
					if (i == 2)
						tmp4++;
				}

				/* 菜单标签图标 */
				drawImage2(g, shopImg[1], Whalf - 48 + i * 35, Hhalf - 67+ady, 0
						+ tmp4 * 26, 0, 26, 11);
			
				/* 设定事项文字 */
				if((menu != 0 && menu < 4)||menu == 5){
					// Each catalogue entry takes three consecutive strings in tmp5 (name, effect,
					// price), so entry (menu2 + menu3) starts at three times that index; e.g.
					// menu2 = 1, menu3 = 2 gives 9, 10, 11 for i = 0..2.
					int menuTmp = (menu2 + menu3) * 3 + i;
					if (i == 0) {
						fillBox2(g, Whalf - 14, Hhalf - 33+ady, 70, fontsmall
								.getHeight(), 70, 125, 142, 5, 5);
						g.setColor(255, 255, 255);
						g.drawString(tmp[menu][i] + tmp5[menu][menuTmp], Whalf + 16, Hhalf
								- 24 + i * fontsmall.getHeight() - 9 + ady, Graphics.HCENTER
								| Graphics.TOP);
					} else {
						if(i == 1 && menu == 0){
							g.setColor(0,0,0);
							g.drawString(tmp[menu][i] + tmp5[menu][menuTmp], Whalf + 10, Hhalf
								- 24 + i * fontsmall.getHeight() - 9 + fontsmall.getHeight()+ady, Graphics.HCENTER
								| Graphics.TOP);
						}else if(i == 2 && menu == 0){
							g.setColor(0,0,0);
							g.drawString(tmp3[menuTmp/3], Whalf + 10, Hhalf
								- 24 + i * fontsmall.getHeight() - 9 + fontsmall.getHeight()+ady, Graphics.HCENTER
								| Graphics.TOP);
							g.drawString(tmp[menu][i] + tmp5[menu][menuTmp], Whalf + 16, Hhalf
								- 24 + (i+1) * fontsmall.getHeight() - 9 + fontsmall.getHeight()+ady, Graphics.HCENTER
								| Graphics.TOP);
						}else{
							g.setColor(0,0,0);
							g.drawString(tmp[menu][i] + tmp5[menu][menuTmp], Whalf + 16, Hhalf
								- 24 + i * fontsmall.getHeight() - 9 + fontsmall.getHeight()+ady, Graphics.HCENTER
								| Graphics.TOP);
						}
					}
				}else if(menu != 0){
					if (i == 0) {
						fillBox2(g, Whalf - 14, Hhalf - 33+ady, 70, fontsmall
								.getHeight(), 70, 125, 142, 5, 5);
						g.setColor(255, 255, 255);
						if(menu == 6){
							g.drawString(itemName[1][menu2+menu3], Whalf + 16, Hhalf
								- 24 + i * fontsmall.getHeight() - 9 + ady, Graphics.HCENTER
								| Graphics.TOP);
						}else{
							g.drawString(itemName[0][menu2+menu3], Whalf + 16, Hhalf
								- 24 + i * fontsmall.getHeight() - 9 + ady, Graphics.HCENTER
								| Graphics.TOP);
						}
					}
					g.setColor(0,0,0);
					g.drawString(tmp[menu][i]+tmp5[menu][(menu2+menu3)*3+i], Whalf + 16, Hhalf
						- 24 + i * fontsmall.getHeight() - 9 + fontsmall.getHeight()*2+ady, Graphics.HCENTER
						| Graphics.TOP);
				}
			}

			// 画面表示
			g.setColor(255, 255, 255);
			// menu4 != 0 marks a scroll in progress: only 2 icons are drawn, offset 12 px down,
			// until menu4 counts back to 0 below.
			int tmp4;
			int hoseki;
			if (menu4 == 0) {
				tmp4 = 3;
				hoseki = 0;
			} else {
				tmp4 = 2;
				hoseki = 12;
			}
			switch (menu) {
			case 0:
				shopDraw_char(g, ady);
				break;
			case 1:
				for (int i = 0; i < tmp4; i++) {
					drawImage2(g, itemImg[4], Whalf - 66, Hhalf - 25 + hoseki + 32
							* i+ady, 0, 0, 17, 17);
				}
				break;
			case 2:
				for (int i = 0; i < tmp4; i++) {
					drawImage2(g, itemImg[4], Whalf - 66, Hhalf - 25 + hoseki + 32
							* i+ady, (menu2 + i + 2) * 17, 0, 17, 17);
				}
				break;
			case 3:
				for (int i = 0; i < tmp4; i++) {
					drawImage2(g, itemImg[4], Whalf - 66, Hhalf - 25 + hoseki + 32
							* i+ady, (menu2 + i + 9) * 17, 0, 17, 17);
				}
				break;
			case 4:
				for (int i = 0; i < tmp4; i++) {
					// The sixth consumable (index 5) takes its icon from itemImg[4] rather than
					// from the ts table. The + 6 before % 6 keeps the index in 0..5 for
					// non-negative menu2.
					if((menu2 + i + 6)%6 == 5){
						drawImage2(g, itemImg[4], Whalf - 65, Hhalf - 26 + hoseki + 32
								* i+ady, 17, 0, 17, 17);					
					}else{
						drawImage2(g, itemImg[0], Whalf - 67, Hhalf - 29 + hoseki + 32
								* i+ady, ts[(menu2 + i + 6)%6]*19, 0, 19, 24);
					}
				}
				break;
			case 5:
				for (int i = 0; i < tmp4; i++) {
					drawImage2(g, itemImg[0], Whalf - 67, Hhalf - 29 + hoseki + 32
							* i+ady, 19*7, 0, 19, 24);
				}
				break;
			case 6:
				for (int i = 0; i < tmp4; i++) {
					drawImage2(g, miImg, Whalf - 66, Hhalf - 26 + hoseki + 32
							* i+ady, i*17, 0, 17, 17);
				}
				break;
			}
			
			// Moves menu4 one step toward 0 each frame, so the scroll offset lasts only as many
			// frames as its starting value.
			if(menu4 > 0) menu4--;
			else if(menu4 < 0) menu4++;
					
			// 底部表示
			fillBox3(g, Whalf - 76, Hhalf + 90+ady, 153, 18, 70, 125,
					142, 0xff, 0xff, 0xff, 5, 5, 2);
			fillBox(g, Whalf - 47, Hhalf + 93+ady, 121, 12, 142, 210, 237);
			drawImage2(g, shopImg[0], Whalf - 70, Hhalf + 92+ady, 0, 0, 20, 14);
			numberDraw3(g, money, Whalf + 65, Hhalf + 94+ady, 1);
			/* 确认窗口 */
			switch (popup1) {
				case 1 :
					strtmp[0] = "确定要";
					strtmp[1] = "购买吗？";
					POPUP2(g, strtmp, 100, 60+ady, popup2, 0, 1);
					break;
				case 2 :
					strtmp[0] = "完成";
					strtmp[1] = "购买。";
					POPUP2(g, strtmp, 100, 30+ady, 3, 0, 1);
					break;
				case 3 :
					strtmp[0] = "缺乏";
					strtmp[1] = "boom。";
					POPUP2(g, strtmp, 100, 30+ady, 3, 0, 1);
					break;
				case 4 :
					if(menu == 0){
						strtmp[0] = "已经购买";
						strtmp[1] = "人物。";
					}else{
						// In the star tab, a second slot value of 5 for the current character
						// means the maximum has been reached.
						if(charItem2[charC][1] == 5){
							strtmp[0] = "无法再";
							strtmp[1] = "购买。";
						}else{
							strtmp[0] = "请购买";
							strtmp[1] = "其它星星";
						}
					}
					POPUP2(g, strtmp, 100, 30+ady, 3, 0, 1);
					break;
				case 5 :
					strtmp[0] = "无法再";
					strtmp[1] = "购买";
					POPUP2(g, strtmp, 100, 30+ady, 3, 0, 1);
					break;
				case 50 :
					strtmp[0] = "boom充值金额是"+price[menu2+menu3]+"元";
					strtmp[1] = "您要充值吗？";
					POPUP2(g, strtmp, 120, 60+ady, popup2, 0, 1);
					break;
				case 51 :
				case 61:
					strtmp[0] = "除了通信费";
					strtmp[1] = "还增加信息费";
					POPUP2(g, strtmp, 140, 70+ady, popup2, 0, 1);
					break;
				case 52 :
				case 62:
					if(time10 < 3){
						strtmp[0] = "连接中";
					}else if(time10 < 5){
						strtmp[0] = "连接中...";
					}else{
						strtmp[0] = "连接中.......";
					}
					POPUP(g, strtmp[0], 100, 20+ady, 3);
					break;
				case 60 :
					strtmp[0] = "任务箱只能现金购买。确定要用300元购买吗？OK/取消";
					POPUP(g, strtmp[0], 110, 60+ady, 3);
					break;
				case 63 :
					// Draws each bag entry whose value / 10000 equals 4; e.g. 41234 gives 4.
					for(int i = 0; i < 12; i++){
						if(bag[i]/10000 == 4){
							missionDraw(g, bag[i]);
						}
					}
					break;
				case 100 :
					strtmp[0] = "无法连接";
					POPUP(g, strtmp[0], 110, 60+ady, 3);
					break;
					case 101 :
					strtmp[0] = "充值";
					strtmp[1] = "成功";
					POPUP2(g, strtmp, 100, 50+ady, 3, 0, 1);
					break;
			}
	    }

	/**
	 * Draws the character stats page. c = 0 draws the full background with the five face tiles and
	 * highlights selectC. Any other c draws the two quick-use slots instead, which are tied to
	 * menu values 3 and 4.
	 */
	public void page_charDraw(Graphics g, int selectC, int c) {
		int x = 0, w = 0, py = 0;
		byte[] char_P = {16, 10, 13, 13, 16};
		byte[] char_JUMP = {50, 55, 45, 45, 50};
		if (c == 0) {
			// Tiles the background in 60 px steps. swWidth/60 + 1 copies reach past the right
			// edge, so a width of 240 takes 5 tiles.
			for (int i = 0; i < (swWidth / 60 + 1); i++)
				drawImage2(g, Buffer_Img, 0 + i * 60, 0, 0, 0, swWidth, swHeight);
			backDrawStage0(g);
			// Screens wider than 250 px get a drawn frame. Narrower ones use POPUP3 and place the
			// header icons 3 px higher.
			if (swWidth > 250) {
				fillBox3(g, (Whalf - 85) - 5, (Hhalf - 100) - 5 - 5, 180, 220, 48, 201, 221, 116, 233, 255, 5, 5, 1);
				fillBox3(g, Whalf - 85, (Hhalf - 100) - 5, 170, 210, 255, 255, 255, 48, 201, 221, 5, 5, 1);
				menu_up(g, Whalf - 66, Hhalf - 104, 15);
				menu_up(g, Whalf + 51, Hhalf - 104, 16);
				menu_up(g, Whalf - 52, Hhalf - 99, 0);
				menu_up(g, Whalf + 10, Hhalf - 99, 2);
			} else {
				POPUP3(g, swWidth, swHeight, 0);
				menu_up(g, Whalf - 66, Hhalf - 107, 15);
				menu_up(g, Whalf + 51, Hhalf - 107, 16);
				menu_up(g, Whalf - 52, Hhalf - 102, 0);
				menu_up(g, Whalf + 10, Hhalf - 102, 2);
			}

			for (int i = 0; i < 5; i++) {
				fillBox3(g, Whalf - 55 + 22 * i, Hhalf - 54, 20, 21, 204, 220, 176, 255, 255, 255, 5, 5, 1);
				if (i == selectC)
					fillBox(g, -55 + 22 * i + Whalf + 2, -52 + Hhalf, 16, 17, 0, 0, 0);
				drawImage2(g, charFaceImg, Whalf - 55 + 22 * i + 2, Hhalf - 52, 16 * i, 0, 16, 17);
			}
		} else {
			// Slots i = 3 and 4 map to useItem[0] and useItem[1]. The highlight x, -120 + 30*i,
			// works out to the same position as -30 + 30*(i-3).
			for (int i = 3; i < 5; i++) {
				fillBox3(g, Whalf - 30 + 30 * (i - 3), Hhalf - 54, 25, 30, 97, 159, 178, 255, 255, 255, 5, 5, 2);
				if (i == menu)
					fillBox3(g, -120 + 30 * i + Whalf, Hhalf - 54, 25, 30, 47, 70, 111, 255, 230, 112, 5, 5, 2);
				drawImage2(g, number1_3Img, -27 + 30 * (i - 3) + Whalf, Hhalf - 51, 5 * (i - 3), 0, 5, 7);
				// A positive entry draws its icon from digit /100%10. For example, 312 picks the
				// 13 px column at x = 39. An empty slot is drawn with a diagonal stroke.
				if (useItem[i - 3] > 0)
					drawImage2(g, itemImg[1], -22 + 30 * (i - 3) + Whalf, -42 + Hhalf, useItem[i - 3] / 100 % 10 * 13,
					           0, 13, 16);
				else {
					g.setColor(0x619FB2);
					g.drawLine(-28 + 30 * (i - 3) + Whalf, -50 + Hhalf + 20, -28 + 30 * (i - 3) + Whalf + 20,
					           -50 + Hhalf);
					g.drawLine(-28 + 30 * (i - 3) + Whalf, -49 + Hhalf + 20, -28 + 30 * (i - 3) + Whalf + 20,
					           -49 + Hhalf);
					g.setColor(0xFFFFFF);
				}
			}
		}
		// py = -22 raises the stats box and its text so that three font lines fit above the name
		// image.
		py = -22;
		fillBox(g, Whalf - 18, -8 + Hhalf + py, 74, 49 - py, 0, 0x80, 0x80);
		line(g, -20 + Whalf, -10 + Hhalf + py, 58 + Whalf, 2, 3, 0, 0x80, 0x80, 0);
		line(g, -20 + Whalf, -10 + Hhalf + py, 43 + Hhalf, 2, 3, 0, 0x80, 0x80, 1);
		line(g, -20 + Whalf, 43 + Hhalf, 58 + Whalf, 2, 3, 0, 0x80, 0x80, 0);
		line(g, 58 + Whalf, -10 + Hhalf + py, 43 + Hhalf, 2, 3, 0, 0x80, 0x80, 1);

		// Each stat is drawn as a base value taken from per-character tables indexed by selectC,
		// which must be 0 to 4. An equipped item adds its %100 part. Stamina always shows a base
		// of 5 and adds the raw charItem2 value.
		if (charItem2[selectC][0] == 0)
			g.drawString("\u653b\u51fb:" + char_P[selectC], -15 + Whalf, -5 + Hhalf + py, Graphics.LEFT | Graphics.TOP);
		else
			g.drawString("\u653b\u51fb:" + char_P[selectC] + "+" + (charItem2[selectC][0] % 100), -15 + Whalf,
			             -5 + Hhalf + py, Graphics.LEFT | Graphics.TOP);
		if (charItem2[selectC][1] == 0)
			g.drawString("\u4F53\u529B:5", -15 + Whalf, -5 + Hhalf + fontsmall.getHeight() + py,
			             Graphics.LEFT | Graphics.TOP);
		else
			g.drawString("\u4F53\u529B:5+" + charItem2[selectC][1], -15 + Whalf, -5 + Hhalf + fontsmall.getHeight() + py,
			             Graphics.LEFT | Graphics.TOP);
		if (charItem2[selectC][2] == 0)
			g.drawString("\u8DF3\u8DC3:" + char_JUMP[selectC], -15 + Whalf,
			             -5 + Hhalf + fontsmall.getHeight() * 2 + py, Graphics.LEFT | Graphics.TOP);
		else
			g.drawString("\u8DF3\u8DC3:" + char_JUMP[selectC] + "+" + (charItem2[selectC][2] % 100), -15 + Whalf,
			             -5 + Hhalf + fontsmall.getHeight() * 2 + py, Graphics.LEFT | Graphics.TOP);

		drawImage2(g, nameImg[0], Whalf - 58, Hhalf - 10, 0, 0, 36, 29);
		drawImage2(g, nameImg[1], Whalf - 54, Hhalf - 5, 0, 14 * selectC, 28, 14);

		fillBox3(g, Whalf - 33, Hhalf + 45, 90, 22, 56, 169, 181, 255, 255, 255, 5, 5, 1);
		fillBox2(g, Whalf - 31, Hhalf + 47, 86, 18, 0, 0x80, 0x80, 5, 5);
		// menu values 0 to 2 highlight one of the three equipment slots at a 23 px step. Values 3
		// and 4 are highlighted by the quick-use loop above.
		if (c == 1)
			if (menu < 3)
				fillBox2(g, -12 + menu * 23 + Whalf, Hhalf + 48, 20, 16, 255, 230, 112, 5, 5);
		for (int i = 0; i < 3; i++) {
			line(g, -14 + i * 23 + Whalf, 47 + Hhalf, Hhalf + 66, 2, 3, 255, 255, 255, 1);
			// charItem2 uses the same digit packing as bag. Slot 0 holds a weapon (frame = kind +
			// 2), slot 1 is a single frame, and slot 2 holds shoes (frame = kind + 9). All frames
			// are 17 px wide.
			if (charItem2[selectC][i] != 0)
				switch (i) {
				case 0:
					drawImage2(g, itemImg[4], -14 + i * 23 + Whalf + 4, Hhalf + 47,
					           (charItem2[selectC][i] / 100 % 10 + 2) * 17, 0, 17, 17);
					// A flag digit of 1 adds the 14 x 9 badge at frame offset 16*17 = 272.
					if (charItem2[selectC][i] / 1000 % 10 == 1)
						drawImage2(g, itemImg[4], -14 + i * 23 + Whalf, Hhalf + 47 - 4, 16 * 17, 0, 14, 9);
					break;
				case 1:
					drawImage2(g, itemImg[4], -14 + i * 23 + Whalf + 4, Hhalf + 47, 0, 0, 17, 17);
					break;
				case 2:
					drawImage2(g, itemImg[4], -14 + i * 23 + Whalf + 4, Hhalf + 47,
					           (charItem2[selectC][i] / 100 % 10 + 9) * 17, 0, 17, 17);
					break;
				}
		}

		// Gives the x offset and width of each character's strip in selectImg. The offsets add up
		// in sequence, so 42 + 48 = 90. Character 3 is also shifted right by 5 px.
		switch (selectC) {
		case 0: x = 0; w = 42; break;
		case 1: x = 42; w = 48; break;
		case 2: x = 90; w = 43; break;
		case 3: x = 133; w = 38; break;
		case 4: x = 171; w = 40; break;
		}
		if (selectC == 3)
			drawImage2(g, selectImg, Whalf - 55, Hhalf + 20, x, 0, w, 50);
		else
			drawImage2(g, selectImg, Whalf - 60, Hhalf + 20, x, 0, w, 50);
		game_menuInfo1(g, Whalf - 18, Hhalf + 80, 1);
		game_menuInfo2(g, Whalf - 6, Hhalf + 80, 2);
	}

	/**
	 * Draws the bag page when popup1 is below 100. At 100 and above it draws the character page (c
	 * = 1) with the bag header over it, plus the popups numbered 101 to 103.
	 */
	public void bagDraw(Graphics g) {
		int c = 0, py = 0;
		String[] weaponNames = {
			"\u73A9\u5177\u5200",
			"\u6C34\u679C\u5200",
			"\u83DC\u5200",
			"\u94A2\u5200",
			"\u94F6\u5251",
			"\u51B0\u5251",
			"\u534E\u5C71\u7B2C\u4E00\u5251"
		};
		String[] shoeNames = {
			"\u62D6\u978B",
			"\u80F6\u978B",
			"\u9774\u5B50",
			"\u8FD0\u52A8\u978B",
			"\u76AE\u9774",
			"\u957F\u7B52\u9774",
			"\u4E54\u4E39\u978B"
		};
		String[] miscNames = {
			"\u5F39\u7C27",
			"\u9524\u5B50",
			"\u76FE",
			"\u70AE\u5F39",
			"\u80FD\u91CF",
			"\u5200 \u5F3A\u5316\u73E0"
		};
		String[] info = {"", ""};
		py = 0;
		if (popup1 < 100) {
			for (int i = 0; i < (swWidth / 60 + 1); i++) {
				drawImage2(g, Buffer_Img, 0 + i * 60, 0, 0, 0, swWidth, swHeight);
			}
			backDrawStage0(g);
			// py = -10 lifts the money bar and footer hints on wide screens, where the popup frame
			// is 200 px tall instead of 216.
			if (swWidth > 250) {
				py = -10;
				POPUP3(g, 170, 200, 0);
				menu_up(g, Whalf - 51, Hhalf - 104, 15);
				menu_up(g, Whalf + 39, Hhalf - 104, 16);
				menu_up(g, Whalf - 37, Hhalf - 99, 5);
			} else {
				POPUP3(g, 170, 216, 0);
				menu_up(g, Whalf - 51, Hhalf - 107, 15);
				menu_up(g, Whalf + 39, Hhalf - 107, 16);
				menu_up(g, Whalf - 37, Hhalf - 102, 5);
			}
			fillBox3(g, Whalf - 80, Hhalf - 53, 160, 120, 70, 125, 142, 255, 255, 255, 5, 5, 2);
			fillBox2(g, Whalf - 74, Hhalf + 11 - 3, 148, 55, 142, 210, 237, 5, 5);
			drawBox2(g, Whalf - 72, Hhalf + 13 - 3, 143, 50, 255, 255, 255, 5, 5);
			// The 12 slots form a 2 x 6 grid with a 25 px pitch. i%6 gives the column and i/6
			// gives the row, so slot 7 sits at column 1, row 1.
			for (int i = 0; i < 12; i++) {
				if (menu == i)
					fillBox3(g, -74 + i % 6 * 25 + Whalf, -45 + Hhalf + i / 6 * 25, 23, 23, 70, 125, 142, 255, 237, 0, 5,
					         5, 2);
				else
					fillBox3(g, -74 + i % 6 * 25 + Whalf, -45 + Hhalf + i / 6 * 25, 23, 23, 111, 178, 199, 255, 255, 255,
					         5, 5, 2);
				// While popup1 is between 20 and 34, menu2 marks a second slot in another colour,
				// next to the cursor slot menu.
				if (popup1 > 19 && popup1 < 35)
					if (menu2 == i)
						fillBox3(g, -74 + i % 6 * 25 + Whalf, -45 + Hhalf + i / 6 * 25, 23, 23, 70, 125, 142, 134, 250,
						         48, 5, 5, 2);
				// Each bag entry packs several fields into decimal digits. bag/10000 is the
				// category (0 empty, 1 weapon, 2 shoes, 3 misc, 4 and 5 use miImg). bag/1000%10 is
				// a flag, bag/100%10 is the kind index, and bag%100 is the bonus. For example,
				// 10312 is a weapon of kind 3 with the flag 0 and a bonus of +12.
				switch (bag[i] / 10000) {
				case 0:
					g.setColor(0x6FB2C7);
					g.drawLine(-72 + i % 6 * 25 + Whalf, -43 + Hhalf + i / 6 * 25 + 18,
					           -72 + i % 6 * 25 + Whalf + 18, -43 + Hhalf + i / 6 * 25);
					g.setColor(0xFFFFFF);
					break;
				case 1:
					drawImage2(g, itemImg[4], -74 + i % 6 * 25 + Whalf + 3, -45 + Hhalf + i / 6 * 25 + 3,
					           (bag[i] / 100 % 10 + 2) * 17, 0, 17, 17);
					// A flag digit of 1 repaints the slot box in orange. That box covers the icon
					// drawn just above, so the cursor and menu2 highlights, the icon and the
					// corner badge are all drawn again on top, in this order.
					if (bag[i] / 1000 % 10 == 1) {
						if (menu == i)
							fillBox3(g, -74 + i % 6 * 25 + Whalf, -45 + Hhalf + i / 6 * 25, 23, 23, 70, 125, 142, 255,
							         237, 0, 5, 5, 2);
						else
							fillBox3(g, -74 + i % 6 * 25 + Whalf, -45 + Hhalf + i / 6 * 25, 23, 23, 255, 160, 0, 255,
							         255, 255, 5, 5, 2);
						if (popup1 > 19 && popup1 < 35)
							if (menu2 == i)
								fillBox3(g, -74 + i % 6 * 25 + Whalf, -45 + Hhalf + i / 6 * 25, 23, 23, 70, 125, 142,
								         134, 250, 48, 5, 5, 2);
						drawImage2(g, itemImg[4], -74 + i % 6 * 25 + Whalf + 3, -45 + Hhalf + i / 6 * 25 + 3,
						           (bag[i] / 100 % 10 + 2) * 17, 0, 17, 17);
						drawImage2(g, itemImg[4], -74 + i % 6 * 25 + Whalf - 1, -45 + Hhalf + i / 6 * 25 - 1, 16 * 17, 0,
						           14, 9);
					}
					break;
				case 2:
					drawImage2(g, itemImg[4], -74 + i % 6 * 25 + Whalf + 3, -45 + Hhalf + i / 6 * 25 + 3,
					           (bag[i] / 100 % 10 + 9) * 17, 0, 17, 18);
					break;
				case 3:
					// Kinds 0 to 4 pick a 13 px column from itemImg[1]. Kind 5 is mapped to 10,
					// which draws the single 17 px frame from itemImg[4] instead.
					switch (bag[i] / 100 % 10) {
					case 0:
						c = 0;
						break;
					case 1:
						c = 1;
						break;
					case 2:
						c = 2;
						break;
					case 3:
						c = 3;
						break;
					case 4:
						c = 4;
						break;
					case 5:
						c = 10;
						break;
					}
					if (c == 10)
						drawImage2(g, itemImg[4], -75 + i % 6 * 25 + Whalf + 4, -45 + Hhalf + i / 6 * 25 + 3, 17, 0, 17,
						           17);
					else
						drawImage2(g, itemImg[1], -74 + i % 6 * 25 + Whalf + 5, -45 + Hhalf + i / 6 * 25 + 3, c * 13, 0,
						           13, 16);
					break;
				case 4:
					drawImage2(g, miImg, -74 + i % 6 * 25 + Whalf + 3, -45 + Hhalf + i / 6 * 25 + 3,
					           17 * (bag[i] / 1000 % 10), 0, 17, 17);
					break;
				case 5:
					drawImage2(g, miImg, -74 + i % 6 * 25 + Whalf + 3, -45 + Hhalf + i / 6 * 25 + 3,
					           51 + 17 * (bag[i] / 1000 % 10), 0, 17, 17);
					break;
				}
			}
			for (int i = 0; i < bag.length; i++) {
			}
			// The info text follows the same slot that is highlighted: menu2 while popup1 is
			// between 20 and 34, and menu otherwise.
			if (popup1 > 19 && popup1 < 35)
				c = menu2;
			else
				c = menu;
			switch (bag[c] / 10000) {
			case 0:
				info[0] = "\u4FDD\u7BA1\u7BB1";
				info[1] = "\u7A7A\u95F2";
				break;
			case 1:
				// The name index is the kind digit, so for a weapon it has to stay within
				// weaponNames. The value shown is bag%100.
				info[0] = weaponNames[bag[c] / 100 % 10];
				info[1] = "\u653B\u51FB\u529B:+" + (bag[c] % 100);
				break;
			case 2:
				info[0] = shoeNames[bag[c] / 100 % 10];
				info[1] = "\u8DF3\u8DC3\u529B:+" + (bag[c] % 100);
				break;
			case 3:
				info[0] = miscNames[bag[c] / 100 % 10];
				break;
			case 4:
				info[0] = "\u4EFB\u52A1\u7BB1";
				break;
			case 5:
				info[0] = "\u8865\u507F";
				break;
			}
			g.setColor(0x2A466F);
			g.drawString(info[0], Whalf - 64, Hhalf + 19 - 3, 4 | Graphics.TOP);
			g.drawString(info[1], Whalf - 64, Hhalf + 19 - 3 + fontsmall.getHeight(), 4 | Graphics.TOP);
			g.setColor(0xFFFFFF);
			fillBox3(g, Whalf - 80, Hhalf + 78 + py, 161, 18, 70, 125, 142, 255, 255, 255, 5, 5, 2);
			fillBox(g, Whalf - 47, Hhalf + 81 + py, 125, 12, 142, 210, 237);
			drawImage2(g, shopImg[0], Whalf - 74, Hhalf + 80 + py, 0, 0, 20, 14);
			numberDraw3(g, money, Whalf + 65, Hhalf + 82 + py, 1);
			// Popups that take a choice pass popup2 as the selected entry. Message-only popups
			// pass 3.
			switch (popup1) {
			case 1:
				strtmp[0] = "1. \u5B89\u88C5";
				strtmp[1] = "2. \u4E22\u5F03";
				POPUP2(g, strtmp, 100, 30, 3, 0, 1);
				break;
			case 2:
				strtmp[0] = "\u786E\u5B9A\u8981\u4E22\u5F03\u6B64";
				strtmp[1] = "\u5DE5\u5177\u5417\uFF1FOK/\u53D6\u6D88";
				POPUP2(g, strtmp, 110, 50, popup2, 0, 1);
				break;
			case 22:
				strtmp[0] = "\u65E0\u6CD5\u8FDB\u884C";
				strtmp[1] = "\u5F3A\u5316";
				POPUP2(g, strtmp, 110, 30, 3, 0, 1);
				break;
			case 23:
				strtmp[0] = "\u65E0\u6CD5\u518D";
				strtmp[1] = "\u5F3A\u5316";
				POPUP2(g, strtmp, 110, 30, 3, 0, 1);
				break;
			case 26:
				strtmp[0] = "\u5F3A\u5316";
				strtmp[1] = "\u5931\u8D25";
				POPUP2(g, strtmp, 110, 30, 3, 0, 1);
				break;
			case 27:
				strtmp[0] = "\u5F3A\u5316";
				strtmp[1] = "\u6210\u529F";
				POPUP2(g, strtmp, 110, 30, 3, 0, 1);
				break;
			case 30:
				// Kind 6 gets its own first line. Other kinds show an upper bound of kind + 3, so
				// kind 2 reads "1~5".
				if (bag[menu2] / 100 % 10 == 6)
					strtmp[0] = "1~10\u5F3A\u5316";
				else
					strtmp[0] = "1~" + (bag[menu2] / 100 % 10 + 3) + "\u8981\u8FDB\u884C";
				strtmp[1] = "\u5F3A\u5316\u5417\uFF1F";
				POPUP2(g, strtmp, 110, 50, popup2, 0, 1);
				break;
			case 35:
				strtmp[0] = "1.\u767B\u5F55\u52301\u952E";
				strtmp[1] = "3.\u767B\u5F55\u52303\u952E";
				POPUP2(g, strtmp, 110, 30, 3, 0, 1);
				break;
			case 40:
				strtmp[0] = "1. \u4efb\u52a1";
				strtmp[1] = "2. \u4E22\u5F03";
				POPUP2(g, strtmp, 110, 30, 3, 0, 1);
				break;
			case 41:
				missionDraw(g, bag[menu]);
				break;
			case 50:
				strtmp[0] = "\u6B64\u529F\u80FD\u9644\u52A0\u901A\u4FE1\u8D39";
				strtmp[1] = "\u786E\u5B9A\u4F7F\u7528\u6B64\u529F\u80FD\uFF1F";
				POPUP2(g, strtmp, 100, 60, popup2, 0, 1);
				break;
			case 52:
				missionDraw(g, bag[menu]);
				break;
			}
			game_menuInfo1(g, Whalf + 28 + 9, Hhalf + 100 + py, 3);
			game_menuInfo2(g, Whalf + 49, Hhalf + 98 + py, 10);
		} else {
			for (int i = 0; i < (swWidth / 60 + 1); i++)
				drawImage2(g, Buffer_Img, 0 + i * 60, 0, 0, 0, swWidth, swHeight);
			backDrawStage0(g);
			if (swWidth > 250) {
				py = -10;
				POPUP3(g, 170, 200, 0);
				menu_up(g, Whalf - 51, Hhalf - 104, 15);
				menu_up(g, Whalf + 39, Hhalf - 104, 16);
				menu_up(g, Whalf - 37, Hhalf - 99, 5);
			} else {
				POPUP3(g, 170, 216, 0);
				menu_up(g, Whalf - 51, Hhalf - 107, 15);
				menu_up(g, Whalf + 39, Hhalf - 107, 16);
				menu_up(g, Whalf - 37, Hhalf - 102, 5);
			}
			page_charDraw(g, charC, 1);
			switch (popup1) {
			case 101:
			case 103:
				strtmp[0] = "\u662F\u5426\u89E3\u9664\uFF1F";
				strtmp[1] = " ";
				POPUP2(g, strtmp, 110, 50, popup2, 0, 1);
				break;
			case 102:
				strtmp[0] = "\u5B58\u76D8";
				strtmp[1] = "\u5DF2\u6EE1";
				POPUP2(g, strtmp, 110, 30, 3, 0, 1);
				break;
			}
			game_menuInfo1(g, Whalf + 28 + 9, Hhalf + 100 + py, 3);
			game_menuInfo2(g, Whalf + 49, Hhalf + 98 + py, 9);
		}
	}

	/**
	 * Adds 1 or more to item, using a random value bounded by stageSave + 1. A draw of 0 is raised
	 * to 1, so the result always differs from item when randomS returns values of 0 or more. It
	 * also sets missionS to one of the four amounts in m.
	 */
	public int createMission(int item) {
		int b = 0;
		int[] m = {500, 1000, 2000, 5000};
		b = randomS(0, stageSave + 1);
		if (b == 0)
			b = 1;
		item += b;
		// The index for m must stay between 0 and 3. This relies on randomS(0, 3) never returning
		// more than 3.
		missionS = m[randomS(0, 3)];
		return item;
	}

    //任务记录文件: 0=检查是否存在, 1=创建, 2=删除
    private void missionFile(int check) {

        XFile dr2 = null;
        try {
            switch (check) {
                case 0:
                    if (XFile.exists("mission")) {
                        missionFlag = true;
                    } else
                        missionFlag = false;
                    break;
                case 1:
                    dr2 = new XFile("mission", 1);
                    missionFlag = true;
                    dr2.close();
                    dr2 = null;
                    break;
                case 2:
                    XFile.unlink("mission");
                    missionFlag = false;
                    break;
            }

        } catch (Exception e) {
        }
    }

    /**
     * Builds a mission code, rolls its reward into saveRome[46] and puts the mission in the first
     * empty bag slot. If all 12 slots are taken, the mission is not added to the bag, but the
     * reward and the file are still written.
     */
    public void mission() {
        int[] lv = new int[]{5, 10, 15, 20};
        // Example: menu2 + menu3 = 2 and a roll of 3 give 40000 + 2000 + 300 = 42300.
        int item = 40000 + (menu2 + menu3) * 1000 + randomS(0, 5) * 100;//(40000,40DMS)Cat,Dif,Mode
        if ((item / 100 % 10) == 5) {//类型5
            // The boss type is only kept near the end of the story (stageSave + 3 >= 12).
            // Otherwise it is re-rolled as a normal mission type.
            if (stageSave + 3 < 12) {
                item = 0;
                item = 40000 + (menu2 + menu3) * 1000 + randomS(1, 4) * 100;
                item = createMission(item);
            } else {
                item += randomS(0, 4);
                missionS = lv[randomS(0, 3)];
            }
        } else if ((item / 100 % 10) != 0) {//非动作模式
            item = createMission(item);
        } else {//动作模式
            // The action type is only kept while stageSave is 7 or 8. Any other value re-rolls it
            // as a normal mission type.
            if (stageSave < 7 || stageSave >= 9) {
                item = 0;
                item = 40000 + (menu2 + menu3) * 1000 + randomS(1, 4) * 100;
                item = createMission(item);
            }
        }

        //由于创建完成,写入rms
        missionFile(1);

        // The reward is rolled after missionS has been set, because the reward tier depends on it.
        saveRome[46] = boomup2Item(item);
        //写入玩家背包
        for (int i = 0; i < 12; i++) {
            if (bag[i] == 0) {
                bag[i] = item;
                break;
            }
        }

        rmsSave(45);//副本任务
        rmsSave(46);//奖励
        popup1 = 63;
    }

    /**
     * The return value encodes its kind in the ten-thousands digit: 1 = weapon, 2 = shoes, 3 =
     * money. A money value is 30000 plus an amount that missionDraw shows times 100.
     */
    public int boomup2Item(int bagSlot) {

        int[][] mon = new int[][]{{10, 20, 40, 80}, {20, 40, 80, 160}};
        int item2 = 0;
        int s = randomS(0, 5);
        switch (s) {
            case 0://金钱
                // Money ranges start at mon[0][0] = 10 and span mon[1][0] - mon[0][0] = 10 more.
                item2 = itemCreate(s, mon[0][0], mon[1][0] - mon[0][0], 1, 3);
                item2 += 30000;
                break;
            case 1://按分数给奖励
            case 2:
            case 3:
            case 4:
                // For normal missions, missionS is a score target. A higher target gives a better
                // kind and a higher item range.
                if (missionS < 1000) {
                    item2 = itemCreate(0, 25, 25, 0, 2);
                    item2 += 30000;
                } else if (missionS < 2000) {
                    item2 = itemCreate(1, 25, 25, 1, 3);
                } else if (missionS < 5000) {
                    item2 = itemCreate(2, 25, 25, 2, 4);
                } else {
                    item2 = itemCreate(2, 25, 25, 3, 5);
                }
                break;
            case 5://固定BOSS奖励
                // For boss missions, missionS is the required level, which is drawn from 5, 10, 15
                // or 20.
                if (missionS < 6) {
                    item2 = itemCreate(0, 25, 25, 1, 3);
                    item2 += 30000;
                } else if (missionS < 11) {
                    item2 = itemCreate(1, 25, 25, 1, 3);
                } else if (missionS < 16) {
                    item2 = itemCreate(2, 25, 25, 1, 3);
                } else {
                    item2 = itemCreate(2, 25, 25, 1, 3);
                }
                break;
        }
        return item2;
    }

    //创建道具模块
    public int itemCreate(int kind, int mMin, int mMax, int iMin, int iMax) {
        int[][] itemIds = new int[][]{{10003, 10105, 10210, 10315, 10420, 10525, 10630}, {20101, 20202, 20303, 20404, 20505, 20606, 20707}};
        int re = 0;
        switch (kind) {
            case 0://随机金钱
                re = mMin + randomS(0, mMax);
                break;
            case 1://随机武器
                re = itemIds[0][randomS(iMin, iMax)];
                break;
            case 2://随机鞋子
                re = itemIds[1][randomS(iMin, iMax)];
                break;

        }
        return re;
    }

    /**
     * Draws the mission popup for mission code c. It also sets misssionMode and missionStage,
     * which missionCK relies on later, so this must be drawn before missionCK can complete a
     * mission.
     */
    public void missionDraw(Graphics g, int c)
    {
        String[] weaponNames = new String[]{//武器名称
                "玩具刀",//toy
                "水果刀",//wood
                "菜刀",//iron
                "钢刀",//copper
                "银剑",//silver
                "冰剑",//ice
                "华山第一剑"//god
        };
        String[] footNames = new String[]{//鞋子
                "拖鞋",//1	x	1段
                "胶鞋",//2	x	1段
                "靴子",//3	x	1段
                "运动鞋",//4	x	1段
                "皮鞋",//5	x	1段
                "长筒鞋",//6	x	1段
                "乔丹鞋"//7	x	1段
        };

        String[] bossName = new String[]{//游戏任务上BOSS名称
                "宇宙兔子",//1
                "罗神",//2
                "泥人",//3
                "剪刀手",//4
                "女妖精",//5
        };

        String[] bossName1 = new String[]{//游戏任务上BOSS第N关
                " 2",
                " 3",
                " 6",
                " 8",
                " 10"
        };
        String temp = "";
        try {
            // Images are loaded once and then cached in the static fields. If a load fails, the
            // error is printed and the field stays null.
            if (portraitImg == null) {

                portraitImg = Image.createImage(imgpath + "portrait_6" + (".") + "png");//人物图象

            }
            if (mitxtImg == null) {

                mitxtImg = Image.createImage(imgpath + "mitxt" + (".") + "png");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch ((c / 100) % 10) {
            case 0://动作模式
                strtmp[0] = "动作模式";
                strtmp[1] = "查看结尾";
                misssionMode = 1;
                break;
            case 1:
            case 2:
            case 3:
            case 4://一般任务
                missionStage = c % 100;
                // c % 100 is folded into 0..10, and 0 is mapped to stage 1.
                if ((missionStage %= 11) == 0) {
                    missionStage = 1;
                } else if (missionStage == 11) {
                    missionStage = 10;
                }
                strtmp[0] = "挑战" + missionStage + "关卡";
                strtmp[1] = missionS + "超过分数";
                misssionMode = 2;
                break;
            case 5://BOSS关卡
                missionStage = c % 100;
                // Clamped so the index stays within the five boss name entries.
                if (missionStage >= 5) {
                    missionStage = 4;
                }
                strtmp[1] = "LV" + missionS + bossName[missionStage];
                strtmp[2] = "抓住!!!";
                strtmp[0] = bossName1[missionStage] + "关卡";
                misssionMode = 3;
                break;
        }
        //背景
        POPUP4(g, 144, 90, 0);

        //游戏任务标题
        drawImage2(g, mitxtImg, Whalf - 27, Hhalf - 47, 0, 0, 51, 12);
        //人物部分
        drawImage2(g, portraitImg, Whalf - 72, Hhalf - 35, 0, 0, 39, 45);//左

        //模式部分
        //白框
        fillBox2(g, Whalf - 30, Hhalf - 34, 98, 47, 255, 255, 255, 5, 5);
        g.setColor(0, 0, 0);

        // The boss layout has three lines starting 6 pixels higher, with the first line in red.
        // The other modes draw two black lines.
        int temp2 = ((c / 100) % 10);
        switch (temp2) {
            case 1:
            case 2:
            case 3:
            case 4://一般任务
            case 0://动作模式
            {
                for (int i = 0; i < 2; i++) {
                    g.drawString(strtmp[i], Whalf - 20, Hhalf - 25 + i * 15, Graphics.TOP | Graphics.LEFT);
                }
            }
            break;
            case 5://BOSS类型
            {
                for (int i = 0; i < 3; i++) {

                    if (i == 0) {
                        g.setColor(255, 0, 0);
                    } else {
                        g.setColor(0, 0, 0);
                    }

                    g.drawString(strtmp[i], Whalf - 20, Hhalf - 31 + i * 15, Graphics.TOP | Graphics.LEFT);
                }
            }
            break;
        }

        //任务奖励部分
        drawImage2(g, mitxtImg, Whalf - 69, Hhalf + 16, 51, 0, 39, 12);
        fillBox3(g, Whalf - 70, Hhalf + 28, 138, 18, 163, 237, 255, 0, 111, 148, 5, 5, 1);
        //种类
        //金钱部分:b(\d{1,4}00)
        int aItem = saveRome[46];
        // Reward example: 30035 shows as "b3500", and 20404 shows as footNames[4]. Any other kind
        // leaves temp empty.
        switch ((aItem / 10000)) {//种类
            case 1://武器
                temp = weaponNames[(aItem / 100) % 10];
                break;
            case 2://鞋子
                temp = footNames[(aItem / 100) % 10];
                break;
            case 3://金钱
                temp = "b" + (aItem % 1000) * 100;
                break;

        }
        g.setColor(255, 255, 0);
        g.drawString(temp, Whalf - 60, Hhalf + 30, Graphics.TOP | Graphics.LEFT);
    }

    //检查是否任务完成
    public void missionCK() {
        // Missions are only checked while the mission file flag is set. Deleting the file clears
        // the flag, so a mission completes once.
        if (!missionFlag) return;
        int[] stageCK = new int[]{4, 5, 8, 10, 12};

        int slot = -1;
        // If more than one mission sits in the bag, the last matching slot wins.
        for (int i = 0; i < 12; i++)
            if (bag[i] / 10000 == 4) {
                slot = i;
            }
        //背包中没有任务道具
        if (slot < 0) return;

        //全篇故事达成条件是一次性的
        if (story) {//任务完成
            // In story mode, only the exact code 40000 counts, which is an action mission with
            // menu2 + menu3 = 0 and no detail.
            if (bag[slot] == 40000) {
                bag[slot] += 10000;
                rmsSave(31 + slot);

                popup1 = 110;
                missionFile(2);
            }

        } else {
            switch (misssionMode) {
                case 1:
                    break;
                case 2:
                    // missionStage counts stages from 1 while stageMode starts at 3, so stage n is
                    // stageMode n + 2, and its score is in stageScore[n - 1].
                    if (missionStage == (stageMode - 2)) {
                        if (stageScore[stageMode - 3] >= missionS) {
                            bag[slot] += 10000;
                            rmsSave(31 + slot);
                            popup1 = 115;
                            missionFile(2);
                        }
                    }
                    break;
                case 3:
                    // stageCK maps each boss index to its stageMode. Example: boss 0 is checked on
                    // stageMode 4.
                    if (stageMode == stageCK[missionStage]) {
                        if (monLV >= missionS) {
                            bag[slot] += 10000;
                            rmsSave(31 + slot);
                            popup1 = 115;
                            missionFile(2);
                        }
                    }
                    break;
            }
        }
    }

    //----------------------------------------------------------------------
    //通关画面

    public void game_clear(Graphics g) {

        // The missing break statements make the score cumulative. stageMode 5 gives 40 + 20 + 10 =
        // 70, and stageMode 12 gives 1000. Any stageMode below 3 gives 0.
        int temp = 0;
        int rowGap = 23;
        int top = 41;
        int numberRow = 40;

        // The sheet is loaded once. Each label is a 12-pixel row picked by its y offset.
        if (gameoverImg[0] == null) {
            try {
                gameoverImg[0] = Image.createImage(imgpath + "gameover" + ".png");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        if (story) {
            if (swWidth > 250) {
                POPUP3(g, swWidth, swHeight, 0);
            } else {
                POPUP3(g, swWidth, swHeight, 0);
            }


            //是否分数突破更新
            if (gameMode2 == 0) {
                drawImage2(g, gameoverImg[0], Whalf - 50, Hhalf - top + rowGap * 1, 0, 12, 50, 12);//新的
            } else {
                drawImage2(g, gameoverImg[0], Whalf - 50, Hhalf - top - rowGap * 0, 0, 72, 23, 12);//combo
                drawImage2(g, gameoverImg[0], Whalf - 50 + 23, Hhalf - top - rowGap * 0, 0, 84, 37, 12);//combo
                drawImage2(g, gameoverImg[0], Whalf - 50, Hhalf - top + rowGap * 1, 0, 60, 50, 12);//最高分
            }
            for (int i = 2; i < 4; i++) {
                drawImage2(g, gameoverImg[0], Whalf - 50, Hhalf - top + rowGap * i, 0, 12 * i, 50, 12);//回数,分数,C,
            }
            line(g, Whalf - 56, Hhalf - 2, Whalf + 61, 4, 2, 255, 255, 255, 0);//线
            line(g, Whalf - 56, Hhalf - 1, Whalf + 61, 4, 2, 255, 255, 255, 0);//线

            if (gameMode2 == 0) {
                numberDraw2(g, saveRome[4], Whalf + 49, Hhalf - numberRow + rowGap * 1);//最高分
            } else {
                //按关卡累加分数
                switch (stageMode) {
                    case 12:
                        temp += 190;
                    case 11:
                        temp += 165;
                    case 10:
                        temp += 155;
                    case 9:
                        temp += 140;
                    case 8:
                        temp += 120;
                    case 7:
                        temp += 100;
                    case 6:
                        temp += 60;
                    case 5:
                        temp += 40;
                    case 4:
                        temp += 20;
                    case 3:
                        temp += 10;
                }
                updateScore = temp;
                numberDraw2(g, comboMax, Whalf + 49, Hhalf - numberRow + rowGap * 0);
                numberDraw2(g, temp, Whalf + 49, Hhalf - numberRow + rowGap * 1);
            }
            numberDraw2(g, money, Whalf + 49, Hhalf - numberRow + rowGap * 2);
            numberDraw2(g, money2, Whalf + 49, Hhalf - numberRow + rowGap * 3);

            game_menuInfo1(g, Whalf - 18, Hhalf + 80, 1);//左右按/回主頁
            game_menuInfo2(g, Whalf - 6, Hhalf + 80, 5);//左右按/回主頁

        } else {

            for (int i = 0; i < 4; i++) {
                drawImage2(g, gameoverImg[0], Whalf - 50, Hhalf - top + rowGap * i, 0, 12 * i, 50, 12);//回数,分数,C,
            }

            line(g, Whalf - 56, Hhalf - 2, Whalf + 61, 4, 2, 255, 255, 255, 0);//线
            line(g, Whalf - 56, Hhalf - 1, Whalf + 61, 4, 2, 255, 255, 255, 0);//线

            //绘制分数
            numberDraw2(g, saveRome[stageMode + 2], Whalf + 49, Hhalf - numberRow);//最高分
            numberDraw2(g, stageScore[stageMode - 3], Whalf + 49, Hhalf - numberRow + rowGap);
            numberDraw2(g, money, Whalf + 49, Hhalf - numberRow + rowGap * 2);
            numberDraw2(g, money2, Whalf + 49, Hhalf - numberRow + rowGap * 3);

        }

        startDraw(g, Whalf - 30, Hhalf - 102, 2);
    }

	public void paint(Graphics g) {
		time++;
		// Collects garbage on every tenth paint to limit memory build-up from images that are
		// loaded and dropped while screens change.
		if (time % 10 == 0)
			System.gc();
		g.setFont(fontsmall);
		switch (gameMode) {
		case 109:
			return;
		default:
			// proc() runs before anything is drawn, so each frame advances the game state once and
			// then paints the new state. Mode 109 returns above and skips both.
			proc();
			// On wide screens the view is shifted left by the side-bar width on every frame,
			// overriding any scroll set by proc(). The black bars drawn at the end of paint()
			// cover that margin.
			if(swWidth>=300) scrollX = -widthP;
			// Until imgLoadingT is set, only the loading screen is shown. Every branch below
			// assumes the shared images are already loaded.
			if (imgLoadingT) {

				g.setColor(255, 255, 255);
				switch (gameMode) {
				case 0:
					nazca_logo(g);
					break;
				case 1:
					if (showAsk) {
						g.setColor(0, 0, 0);
						g.fillRect(0, 0, swWidth, swHeight);
						g.setColor(0xffffff);
						g.drawString("需要联网才能使用互动", 5, 20, 0);
						g.drawString("功能,是否立刻联网?", 5, 50, 0);
						g.drawString("是", 0, swHeight, 36);
						g.drawString("否", swWidth, swHeight, 40);
					} else {
						// Tiles the background in 60-pixel steps. swWidth/60+1 copies always cover
						// the full width, for example 5 copies for a width of 240.
						for (int i = 0; i < swWidth / 60 + 1; i++) {
							drawImage2(g, Buffer_Img, 0 + i * 60, 0, 0, 0,
									swWidth, swHeight);
						}
						drawImage2(g, titleImg, 0, 0, 0, 0, titleImg.getWidth(),
								titleImg.getHeight());
						for (int i = 0; i < 3; i++) {
							flameDraw(g, Whalf + flame[i][0], flame[i][1],
									flame[i][2]);
							flame[i][2]++;
							if (flame[i][2] > 10)
								flame[i][2] = -5;
						}
						// The title image is loaded lazily on first use. If loading fails, the
						// getHeight() call below still runs on a null image.
						if(titlelImg[0] == null){
							try {
								titlelImg[0] = Image.createImage(imgpath + "title_"
										+ 0 + ".png");
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						// Screens wider than 240 anchor the 206x211 title image 30 pixels above
						// the bottom edge. Narrower screens place it relative to the horizontal
						// centre.
						if (swWidth > 240)
							drawImage2(g, titlelImg[0], Whalf - 103, swHeight - 30
									- titlelImg[0].getHeight(), 0, 0, 206, 211);
						else
							drawImage2(g, titlelImg[0], Whalf - 103, Whalf - 20,
									0, 0, 206, 211);


						game_menu_func(g);
					}
					break;
				case 3:
					helpDraw(g);
					g.setColor(0xffffff);
					g.drawString("返回", swWidth - 10, swHeight, 40);
					break;
				case 4:
					String[] context = { "<<    设置音量    >>",
							"<<    设置音效    >>", "", "<<  设置游戏速度  >>",
							"<<  设置按键数量  >>" };
					for (int i = 0; i < swWidth / 60 + 1; i++) {
						drawImage2(g, Buffer_Img, 0 + i * 60, 0, 0, 0, swWidth,
								swHeight);
					}
					if (stageMode == 0) {
						backDrawStage0(g);
					}
					bottomDraw(g);
					if (swWidth > 250) {
						POPUP3(g, 170, 200, 0);
						menu_up(g, Whalf - 37, Hhalf - 104, 15);
						menu_up(g, Whalf + 23, Hhalf - 104, 16);
						menu_up(g, Whalf - 23, Hhalf - 99, 4);
					} else {
						POPUP3(g, 170, 216, 0);
						menu_up(g, Whalf - 37, Hhalf - 107, 15);
						menu_up(g, Whalf + 23, Hhalf - 107, 16);
						menu_up(g, Whalf - 23, Hhalf - 102, 4);
					}
					g.setColor(116, 233, 255);
					for (int i = 0; i < 6; i++)
						g.drawLine(Whalf - 84, Hhalf + 30 + 6 + i * 3, Whalf + 83,
								Hhalf + 30 + 6 + i * 3);

					switch (menu) {
					case 0:
						// volume keeps the music level in its ones digit and the sound-effect
						// on/off flag in its tens digit. For example, 12 means level 2 with
						// effects on, and the music icon drawn is 3-2=1. A ones digit of 0 shows
						// icon 6 instead.
						if (volume % 10 > 0)
							optionDraw(g, Whalf - 22, Hhalf + 30, 3 - volume % 10);
						else
							optionDraw(g, Whalf - 22, Hhalf + 30, 6);
						break;
					case 1:
						// volume of 10 or more means sound effects are on, and a single icon is
						// drawn. Otherwise two icons are drawn side by side.
						if (volume >= 10) {
							optionDraw(g, Whalf - 22, Hhalf + 30, 10);
						} else {
							optionDraw(g, Whalf - 45, Hhalf + 30, 11);
							optionDraw(g, Whalf, Hhalf + 30, 12);
						}
						break;
					case 2:
						optionDraw(g, Whalf - 22, Hhalf + 30, 6 - vibration);
						break;
					case 3:
						switch (speed) {
						case 0:
							optionDraw(g, Whalf - 36, Hhalf + 30, 7);
							optionDraw(g, Whalf - 1, Hhalf + 30, 4);
							break;
						case 1:
							optionDraw(g, Whalf - 22, Hhalf + 30, 4);
							break;
						case 2:
							optionDraw(g, Whalf - 22, Hhalf + 30, 1);
							break;
						case 3:
							optionDraw(g, Whalf - 22, Hhalf + 30, 3);
							break;
						case 4:
							optionDraw(g, Whalf - 36, Hhalf + 30, 7);
							optionDraw(g, Whalf - 1, Hhalf + 30, 3);
							break;
						}
						break;
					case 4:
						if (keyControl == 0)
							drawOption(g, Whalf - 12 - 22, Hhalf + 30, 0, 208);
						else
							drawOption(g, Whalf - 12 - 22, Hhalf + 30, 22, 208);
						optionDraw(g, Whalf - 12, Hhalf + 30, 9);
						break;
					}
					game_menuInfo1(g, Whalf - 18, Hhalf + 80, 1);
					game_menuInfo2(g, Whalf - 6, Hhalf + 80, 2);
					g.setColor(0xffffff);
					g.drawString("5键确认", Whalf, swHeight - 20, 33);
					// context[menu] assumes menu is 0..4 here, which matches the five settings
					// handled by the switch above.
					g.drawString(context[menu], swWidth / 2, swHeight / 2, 33);
					g.drawString("返回", swWidth - 10, swHeight, 40);
					break;
				case 5:
					switch (popup1) {
					case -1:
						strtmp[0] = "附加通信费";
						strtmp[1] = "确定排行登陆？";
						POPUP2(g, strtmp, 130, 70, popup2, 0, 1);

						break;
					default:
						drawRank(g);
						break;
					}
					break;
				case 6:
					for (int i = 0; i < swWidth / 60 + 1; i++) {
						drawImage2(g, Buffer_Img, 0 + i * 60, 0, 0, 0, swWidth,
								swHeight);
					}
					if (gameMode2 == 0 && stageMode == 9)
						fillBox(g, 0, 0, swWidth, swHeight, 239, 239, 247);
					game_overDraw(g);

					break;
				case 7:
					page_charDraw(g, menu, 0);
					break;
				case 11:
					shopDraw(g);
					break;
				case 13:
					if (swWidth > 250) {
						POPUP3(g, swWidth, swHeight, 0);
						menu_up(g, Whalf - 34, Hhalf - 114, 15);
						menu_up(g, Whalf + 20, Hhalf - 114, 16);
						menu_up(g, Whalf - 20, Hhalf - 109, 10);
					} else {
						POPUP3(g, 240, 320, 0);
						menu_up(g, Whalf - 34, Hhalf - 107, 15);
						menu_up(g, Whalf + 20, Hhalf - 107, 16);
						menu_up(g, Whalf - 20, Hhalf - 102, 10);
					}

					final String[] option = { "<< 继续游戏 >>", "<<   帮助     >>",
							"<<   设置     >>", "<< 回主菜单 >>" };
					g.setColor(0xffffff);
					// The pause menu has four entries, so a menu value of 5 left over from another
					// screen is clamped to 2 before indexing option[].
					if (menu == 5)
						menu = 2;
					g.drawString(option[menu], Whalf, Hhalf + 30, 17);
					game_menuInfo1(g, Whalf - 18, Hhalf + 90, 1);
					game_menuInfo2(g, Whalf - 6, Hhalf + 90, 2);
					g.setColor(0xffffff);
					g.drawString("返回", swWidth - 10, swHeight, 40);
					break;
				case 14:
					for (int i = 0; i < swWidth / 60 + 1; i++) {
						drawImage2(g, Buffer_Img, 0 + i * 60, 0, 0, 0, swWidth,
								swHeight);
					}
					backDraw(g);
					bottomDraw(g);
					menu_up(g, Whalf - 35, Hhalf - 107, 15);
					menu_up(g, Whalf + 22, Hhalf - 107, 16);
					menu_up(g, Whalf - 21, Hhalf - 102, 3);
					try {
						if(pauseImg ==null){
							pauseImg = Image.createImage(imgpath + "pause.png");
					}
					} catch (Exception e) {
						e.printStackTrace();
					}
					drawImage2(g, pauseImg, Whalf - 8, Hhalf - 15, 0, 0, 16,
							29);
					g.setColor(0xffffff);
					g.drawString("按任意键返回", 120, 200, 33);
					break;
				case 9:
					for (int i = 0; i < swWidth / 60 + 1; i++) {
						drawImage2(g, Buffer_Img, 0 + i * 60, 0, 0, 0, swWidth,
								swHeight);
					}
					backDrawStage0(g);

					if (swWidth > 250) {
						POPUP3(g, 170, 200, 0);
						menu_up(g, Whalf - 54, Hhalf - 104, 15);
						menu_up(g, Whalf + 41, Hhalf - 104, 16);
						menu_up(g, Whalf - 40, Hhalf - 99, 1);
						menu_up(g, Whalf, Hhalf - 99, 2);
					} else {
						POPUP3(g, 170, 216, 0);
						menu_up(g, Whalf - 54, Hhalf - 107, 15);
						menu_up(g, Whalf + 41, Hhalf - 107, 16);
						menu_up(g, Whalf - 40, Hhalf - 102, 1);
						menu_up(g, Whalf, Hhalf - 102, 2);
					}
					// Menu entries 3..12 select one of the ten icons; the selected one is raised
					for (int i = 0; i < 10; i++) {
						// Menu indices 0..2 are the stage button and the save/load items, so only
						// menu-3 in 0..9 selects an icon. The icons are laid out in two rows of
						// five, 23 pixels apart.
						if (i == menu - 3) {
							fillBox2(g, Whalf - 57 + 23 * (i % 5), Hhalf - 10
									+ 23 * (i / 5), 21, 21, 0, 0, 0, 5, 5);
							drawImage2(g, rankImg[0], Whalf - 57 + 23 * (i % 5) - 3,
									Hhalf - 10 + 23 * (i / 5) - 3, 21 * i, 0, 21,
									21);
						} else{
							drawImage2(g, rankImg[0], Whalf - 57 + 23 * (i % 5),
								Hhalf - 10 + 23 * (i / 5), 21 * i, 0, 21, 21);
						}
					}
					if (menu == 0) {
						fillBox2(g, Whalf - 13, Hhalf - 37, 27, 19, 0, 0, 0, 5,
								5);
						drawImage2(g, stageImg[0], Whalf - 13 - 3, Hhalf - 37 - 3, 0,
								0, 27, 19);
					} else
						drawImage2(g, stageImg[0], Whalf - 13, Hhalf - 37, 0, 0, 27,
								19);
					game_menuInfo1(g, Whalf - 18, Hhalf + 80, 1);
					game_menuInfo2(g, Whalf - 6, Hhalf + 80, 2);
					switch (popup1) {
					case 1:
						strtmp[0] = "读取记录";
						strtmp[1] = "继续游戏？";
						POPUP2(g, strtmp, 90, 50, popup2, 0, 1);
						break;
					case 2:
						strtmp[0] = "删除记录";
						strtmp[1] = "重新开始？";
						POPUP2(g, strtmp, 90, 50, popup2, 0, 1);
						break;
					case 3:
						POPUP(g, rankStr, 90, 50, 3);
						break;
					}
					break;
				case 10:
				case 12:

					// While boom counts down, the screen alternates between black and white on odd
					// and even frames, replacing the background. boom is decremented once per
					// paint.
					if (boom > 0) {
						if (boom % 2 == 0) {
							fillBox(g, 0, 0, swWidth, swHeight, 0, 0, 0);
						} else {
							fillBox(g, 0, 0, swWidth, swHeight, 255, 255, 255);
						}
						boom--;
					} else {
						for (int i = 0; i < swWidth / 60 + 1; i++) {
							drawImage2(g, Buffer_Img, 0 + i * 60, 0, 0, 0, swWidth,
									swHeight);
						}
					}
					if (gameMode2 == 0) {
						switch (stageMode) {
						case 0:
							backDraw(g);
							bottomDraw(g);
							int a;
							// Bobs the intro sprites 5 pixels on alternate time10 values.
							if(time10%2==0)  a=5;
							else a=0;
							for (int i = 0; i < 3; i++) {
								// Sprites at or beyond 80 pixels from the right edge of the game
								// area are not drawn.
								if(charX - i * 50 < swWidth -80-widthP)
									drawImage2(g, introImg[0], charX - i * 50, charY
									+ a, 50 * i, 0, 50, 48);
							}
							break;
						case 3:
						case 4:
						case 7:
						case 8:
						case 11:
						case 12:
							// Both branches draw the same three layers, so the order backDraw,
							// bottomDraw, cloude is the same for every stage mode that reaches
							// here.
							if (stageMode == 4 || stageMode == 8
									|| stageMode == 12) {
								backDraw(g);
								bottomDraw(g);
								cloude(g);
							} else {
								backDraw(g);
								bottomDraw(g);
								cloude(g);

							}
						// Stage modes 3, 4, 7, 8, 11 and 12 fall through into this case on
						// purpose, so they share the combo, monster, boss and missile drawing
						// below; only mode 20 also draws the practice targets.
						case 20:
							if (stageMode == 20) {
								backDraw(g);
								bottomDraw(g);
								cloude(g);

								for (int i = 0; i < 3; i++) {
									if (practice[i][0] != -100) {
										if (time10 < 5) {
											drawImage2(g, practiceImg, practice[i][0]
											                                  - scrollX - 10, practice[i][1] - scrollY,
											                                  0, 0, 35, 33);
										} else {
											drawImage2(g, practiceImg, practice[i][0]
											                                  - scrollX - 10, practice[i][1] - scrollY,
											                                  35, 0, 35, 33);
										}
									}
								}
							}
							comboDraw(g);
							skyMoveDraw(g);
							monster(g);
							switch (stageMode) {
							case 4:
								boss2Draw(g);
								break;
							case 8:
								boss6Draw(g);
								break;
							case 12:
								if (bossC == 0)
									boss10Draw(g);
								else
									boss10_2Draw(g);
								break;
							}
							missileDraw(g);
							bossMissileDraw(g);
							itemDraw(g);

							// Mode 12 is the scripted intro and outro. Here each stage replaces
							// the normal character with its own cutscene drawing, keyed by
							// introStep.
							if (gameMode == 12) {
								switch (stageMode) {
								case 4:
									if (introStep == 8) {
										drawImage2(g, spaceshipImg, charX - scrollX, charY
												- scrollY, 0, 0, 38, 42);
									} else
										charDraw(g);
									break;
								case 7:
									if (introStep == 1) {
										drawImage2(g, spaceshipImg, charX - scrollX,
												swHeight - 60, 37 * (time10 % 4), 0,
												37, 37);
									}
									if (introStep > 1) {
										if (introStep < 7) {
											drawImage2(g, spaceshipImg, charX - scrollX,
													swHeight - 60, 0, 0, 37, 37);
											drawImage2(g, introImg[1], charX2, swHeight - 60,
													76, 0, 42, 46);
										}
										// The cutscene character pose is picked by charC, from 0
										// to 4. Each value uses its own source rectangle in
										// charImg, and value 4 sits 2 pixels further right.
										switch (charC) {
										case 0:
											drawImage2(g, charImg, 15 + widthP, swHeight - 60,
													0, 52, 37, 52);
											break;
										case 1:
											drawImage2(g, charImg, 15 + widthP, swHeight - 60,
													420, 55, 39, 55);
											break;
										case 2:
											drawImage2(g, charImg, 15 + widthP, swHeight - 60,
													333, 0, 41, 53);
											break;
										case 3:
											drawImage2(g, charImg, 15 + widthP, swHeight - 60,
													280, 0, 38, 47);
											break;
										case 4:
											drawImage2(g, charImg, 17 + widthP, swHeight - 60,
													0, 53, 37, 53);
											break;
										}
									}
									break;
								case 8:
									charDraw(g);
									if (stageClear == 10) {
										if (introStep > 0) {
											drawImage2(g, introImg[1], charX2
													- scrollX, swHeight - 132
													- scrollY, 118, 0, 38, 46);
										}
										if (introStep > 5) {
											drawImage2(g, potalImg, potalX - scrollX,
													potalY - scrollY, time10 % 2 * 25,
													0, 25, 25);
										}
									}
									break;
								case 11:
									charDraw(g);
									if (stageClear == 0) {
										if (introStep < 5) {
											drawImage2(g, potalImg, potalX - scrollX,
													potalY - scrollY, time10 % 2 * 25,
													0, 25, 25);
										}
										// Loaded lazily because stage 11 is the first place that
										// needs intro_2.png.
										if (introImg[1] == null) {
											try {
												introImg[1] = Image.createImage(imgpath + "intro_2.png");
														
											} catch (IOException ex) {
												ex.printStackTrace();
											}
										}
										if (story && charC != 4) {
											drawImage2(g, introImg[1], charX2 - scrollX,
													swHeight - 60 - scrollY, 156,
													0, 37, 46);
										}
									}
									break;
								default:
									charDraw(g);
								}
																} else {
								charDraw(g);
							}
							bonusDraw(g);
							damageDraw(g);
							
							// The clear screen is drawn only outside story mode, once bossS
							// reaches 20. Otherwise any game-over image still held is released.
							if (!story) {
								if (bossS == 20) {
									game_clear(g);
								} else if (gameoverImg[0] != null)
									gameoverImg[0] = null;
							}
							break;
						case 5:
						 // motion 20 blanks the stage to black, and only the character, bonus and
						 // damage layers are drawn on top.
						 if (motion == 20){
							fillBox(g, 0, 0, swWidth, swHeight, 0, 0, 0);
						}
							if (motion != 20) {
								bottomDraw(g);
								backDraw(g);
								monster(g);

								missileDraw(g);
								bossMissileDraw(g);

							}
							// Draw order decides what overlaps: in mode 12 the boss is drawn over
							// the character, and in play the character is drawn over the boss.
							if (gameMode == 12) {
								charDraw2(g);
								if (motion != 20)
									boss3Draw(g);
							} else {
								if (motion != 20)
									boss3Draw(g);
								charDraw2(g);
							}
							bonusDraw(g);
							damageDraw(g);
							if (motion != 20) {
								itemDraw(g);
								cloude(g);
							}
							if (gameMode != 12) {
								// Clamps the bomb icon count to 3 so that at most three icons are
								// drawn.
								if (boom2 > 3)
									boom2 = 3;
								for (int i = 0; i < boom2; i++)
									drawImage2(g, pImg, swWidth - widthP - 9 - i
											* 10, 29, 0, 0, 9, 11);
							}
							if (!story) {
								if (bossS == 20) {
									// The empty statement makes round 0 with bossC 0 skip the
									// clear screen.
									if(round == 0 && bossC == 0);
									else
										game_clear(g);
								} 
							}
							// Lightning columns over every living monster and the boss while a bomb flashes
							if (boom > 0) {
								// Each bolt is a 26-pixel base plus six 45-pixel segments stacked
								// upward. The source column alternates with boom parity to make it
								// flicker.
								for (int i = 0; i < monsterNumber; i++) {
									// Assumes monster[0..monsterNumber-1] is populated and that
									// monsterNumber is no more than 5.
									if (monster[i].monsterE != 0) {
										for (int j = 0; j < 7; j++) {
											if (boom % 2 == 0) {
												if (j == 0)
													drawImage2(g, lightImg,
															monster[i].monsterX1
																	- scrollX,
															monster[i].monsterY1
																	- scrollY, 0,
															45, 31, 26);
												else
													drawImage2(g, lightImg,
															monster[i].monsterX1
																	- scrollX,
															monster[i].monsterY1
																	- scrollY
																	- j * 45, 0,
															0, 31, 45);
											} else {
												if (j == 0)
													drawImage2(g, lightImg,
															monster[i].monsterX1
																	- scrollX,
															monster[i].monsterY1
																	- scrollY,
															32, 45, 31, 26);
												else
													drawImage2(g, lightImg,
															monster[i].monsterX1
																	- scrollX,
															monster[i].monsterY1
																	- scrollY
																	- j * 45, 31,
															0, 31, 45);
											}
										}
									}
								}

								// The boss bolt uses smaller 31-pixel segments and is offset 8
								// pixels into the boss sprite.
								if (bossHP > 1) {
									for (int j = 0; j < 7; j++) {
										if (boom % 2 == 0) {
											if (j == 0)
												drawImage2(g, lightImg, bossX + 8
														- scrollX, bossY - scrollY,
														0, 31, 21, 16);
											else
												drawImage2(g, lightImg, bossX + 8
														- scrollX, bossY - scrollY
														- j * 31, 0, 0, 21, 31);
										} else {
											if (j == 0)
												drawImage2(g, lightImg, bossX + 8
														- scrollX, bossY - scrollY,
														21, 31, 21, 16);
											else
												drawImage2(g, lightImg, bossX + 8
														- scrollX, bossY - scrollY
														- j * 31, 21, 0, 21, 31);
										}
									}
								}
							}
							break;
						case 6:
							backDraw(g);
							fillBox(g, 0, swHeight - 42, swWidth, 42, 42, 176, 166);
							for (int i = 0; i < 8; i++) {
								// Ground tiles are 46 pixels wide, and scrollW%46 scrolls them
								// seamlessly. Eight tiles cover 368 pixels.
								drawImage2(g, bottomImg[1], 0 - scrollX + 46 * i
										- scrollW % 46, swHeight - 42 - 23, 0, 0,
										46, 23);
							}
							bossMissileDraw(g);
							cloude(g);
							bottomDraw(g);

							if (gameMode == 12 && stageClear == 0) {
								drawImage2(g, spaceshipImg, charX, charY, 0, 0,
										37, 37);
								if (introStep > 2 && introStep < 6) {
									switch (charC) {
									case 0:
										drawImage2(g, charImg, 15 + widthP, charY, 0,
												52, 37, 52);
										break;
									case 1:
										drawImage2(g, charImg, 15 + widthP, charY, 420,
												55, 39, 55);
										break;
									case 2:
										drawImage2(g, charImg, 15 + widthP, charY, 333,
												0, 41, 53);
										break;
									case 3:
										drawImage2(g, charImg, 15 + widthP, charY, 280,
												0, 38, 47);
										break;
									case 4:
										drawImage2(g, charImg, 17 + widthP, charY, 0,
												53, 37, 53);
										break;
									}
									drawImage2(g, introImg[1], charX2, charY, 37, 0,
											39, 46);
								}
							} else {
								charDraw2(g);
							}

							bonusDraw(g);
							damageDraw(g);
							skyMoveDraw(g);
							itemDraw(g);
							if (combo != 0 && gameMode == 10 && time10<5)  startDraw(g,
									charX + 45, charY + 10, 1);
							break;
						case 9:
							bottomDraw(g);

							ski_ston(g);
							if (gameMode == 12){
								drawImage2(g, potalImg, potalX - scrollX,
										potalY - scrollY, time10 % 2*25,0,25,25);
							}
							itemDraw(g);
							bonusDraw(g);
							damageDraw(g);
							charDraw2(g);
							comboDraw(g);
							break;

						case 10:

							bottomDraw(g);
							skyMoveDraw(g);

							if (itemS == 6)
								drawImage2(g, stickImg2, stick2[0] - scrollX,
										stick2[1] - scrollY, 135, 0, 78, 15);
							else if (itemS == 7) {
								drawImage2(g, stickImg2, stick2[0] - scrollX,
										stick2[1] - scrollY, 213, 0, 53, 15);
								// Each active shot first draws as two pellets closing in 4 pixels
								// per frame over GunT 0..2, then as one centred pellet. GunT is
								// advanced here in paint.
								for (int i = 0; i < 20; i++)
									if (gun[i].GunS) {
										if (gun[i].GunT < 3) {
											drawImage2(g, gunImg, gun[i].GunX
													- scrollX + 4 + 4 * gun[i].GunT,
													gun[i].GunY - scrollY, 0, 0, 5,
													13);
											drawImage2(g, gunImg, gun[i].GunX
													- scrollX + 31 - 4 * gun[i].GunT,
													gun[i].GunY - scrollY, 0, 0, 5,
													13);
											gun[i].GunT++;
										} else
											drawImage2(g, gunImg, gun[i].GunX
													- scrollX + 17, gun[i].GunY
													- scrollY, 0, 0, 5, 13);
									}
							} else if(itemS == 8)
								drawImage2(g, stickImg2, stick2[0] - scrollX,
										stick2[1] - scrollY, 83, 0, 53, 15);
							else
								drawImage2(g, stickImg2, stick2[0] - scrollX,
										stick2[1] - scrollY, 0, 0, 53, 15);
							if (gameMode == 12  ) {
								if (stageClear == 0)
								{
									int b = 0;
									int c = 0;
									// The two sets of intro rope strips drop by 7 pixels one after
									// the other as introStep passes 6 and then 8. They stop being
									// drawn after steps 7 and 9.
									if (introStep > 6) {
										c = 7;

									}
									if (introStep > 8) {
										b = 7;
									}
									if (introStep < 10) {
										// 166 is two 83-pixel strips, and the middle row is offset
										// by 53. Width/166+1 repeats cover the screen.
										for (int i = 0; i < swWidth / 166 + 1; i++) {
											drawImage2(g, stickImg2, i * 166, stick2[1]
													- scrollY + b, 0, 0, 83, 15);
											drawImage2(g, stickImg2, i * 166 - 53,
													stick2[1] - scrollY + 15 + b, 0, 0,
													83, 15);
											drawImage2(g, stickImg2, i * 166,
													stick2[1] - scrollY + 30 + b, 0, 0,
													83, 15);
										}
									}
									if (introStep < 8) {
										for (int i = 0; i < swWidth / 166 + 1; i++) {
											drawImage2(g, stickImg2, i * 166 + 83,
													stick2[1] - scrollY + c, 0, 0, 83,
													15);
											drawImage2(g, stickImg2, i * 166 + 83 - 53,
													stick2[1] - scrollY + 15 + c, 0, 0,
													83, 15);
											drawImage2(g, stickImg2, i * 166 + 83,
													stick2[1] - scrollY + 30 + c, 0, 0,
													83, 15);
										}
									}
								} else {
									if(introStep>0)
										drawImage2(g, potalImg, potalX - scrollX,
												potalY - scrollY,time10 % 2*25,0,25,25);
								}
							}
							monster(g);
							boss8Draw(g);

							bossMissileDraw(g);
							itemDraw(g);
							charDraw(g);
							bonusDraw(g);
							damageDraw(g);
							if (!story) {
								
									if (bossS == 20) {
										game_clear(g);
									} else if (gameoverImg[0] != null)
										gameoverImg[0] = null;
								
							
								
							}
							break;
							
						case 13:
							backDraw(g);
							bottomDraw(g);
							if (stageClear == 0) {
								if(introStep > 5){
									drawImage2(g, bottomImg[2], 134 - scrollX,
											swHeight - scrollMAX2 - scrollY, 0, 0,
											63, 125);
									drawImage2(g, bottomImg[2], 134 - scrollX + 39,
											swHeight - scrollMAX2 - scrollY, 24, 0,
											16, 125);
									drawImage2(g, bottomImg[2], 134 - scrollX + 44,
											swHeight - scrollMAX2 - scrollY, 24, 0,
											63, 125);
								}
								cloude(g);
								charDraw(g);
								// stageMode is 13 in this branch, so this condition is never true
								// here and introImg[1] must already be loaded.
								if(stageMode ==11 && introImg[1] == null) {
									try {
										introImg[1] = Image.createImage(imgpath + "intro_2.png");
									} catch (IOException ex) {
										ex.printStackTrace();
									}
								}
								
								drawImage2(g, introImg[1], 
										charX2 - scrollX, charY2
										- scrollY, 37, 0, 39, 46);
								drawImage2(g, introImg[1], 
										charX3 - scrollX, charY3
										- scrollY, 76, 0, 42, 46);
								skyMoveDraw(g);
								if (weapon[2] < 0)
									drawImage2(g, effectImg[1], back[1][0]
															   	- scrollX, back[1][1]- scrollY, 0, 0,
															   	69, 74);
							} else {
								int b;
								if (time10 % 2 == 0)
									b = 5;
								else 
									b = 0;
								if(charX<swWidth -80-widthP)
									drawImage2(g, introImg[0], charX, charY + b, 0,
											0, 50, 48);
								if(charX2<swWidth -80-widthP)
									drawImage2(g, introImg[0], charX2, charY2 + b, 50,
											0, 50, 48);
								if(charX3<swWidth -80-widthP)
									drawImage2(g, introImg[0], charX3, charY3 + b,
											100, 0, 50, 48);
								
							}
							break;
						}
					} else {
						backDraw(g);
						skyMoveDraw(g);
						bottomDraw(g);
						cloude(g);
						if (stageMode == 3 && story) {
							for (int i = 0; i < 3; i++) {
								if (practice[i][0] != -100) {
									if (time10 < 5) {
										drawImage2(g, practiceImg, practice[i][0]
										                                  - scrollX, practice[i][1] - scrollY,
										                                  0, 0, 35, 33);
									} else {
										drawImage2(g, practiceImg, practice[i][0]
										                                  - scrollX, practice[i][1] - scrollY,
										                                  35, 0, 35, 33);
									}
								}
							}
						}
						comboDraw(g);
						itemDraw(g);
						charDraw(g);
						bonusDraw(g);
						damageDraw(g);
						comboDraw2(g);

						drawStickItem(g);

						if (!talk) {
							g.setColor(0xffffff);
							g.drawString("菜单", swWidth - 10, swHeight, 40);
						}
					}

					// Height progress bar on the right edge
					if (gameMode == 10) {
						int scroll = 0;
						int scrollMAX = 10;
						// scrollMAX starts at 10 so that stage modes not listed below never divide
						// by zero.
						if (gameMode2 == 0) {
							switch (stageMode) {
							case 3:
							case 11:
							case 20:
								scroll = - scrollY;
								scrollMAX = scrollMAX2 - swHeight;
								break;
							case 5:
								scroll = - scrollY;
								// 2000000000 stands for an unbounded endless climb, so
								// scroll/scrollMAX stays near 0.
								scrollMAX = 2000000000 -swHeight;
								break;
							case 6:
								scroll = scrollW;
								if(story){
									scrollMAX =
									6750;
								}
								else
								scrollMAX = 2000000000 -swHeight;
								break;
							case 7:
								scroll = - scrollY;
								scrollMAX = scrollMAX2 - swHeight;
								break;
							case 9:
								scroll = - scrollY;
								if(story)
								scrollMAX = 15000;
								else
									scrollMAX = 2000000000 -swHeight;
								break;
							}
							if (stageMode == 3 || stageMode == 7 || stageMode == 11) {
								drawImage2(g, heightbarImg, swWidth - 8 - widthP,
										Hhalf - 120, 0, 0, 6, 241);
								fillBox(g, swWidth - 8 - widthP, Hhalf - 120, 6,
										241 - 60 * (round % 4) - 60 * scroll
												/ scrollMAX, 0, 0, 0);
							} else if (stageMode == 6 || stageMode == 9) {

								drawImage2(g, heightbarImg, swWidth - 8 - widthP,
										Hhalf - 120, 0, 0, 6, 241);
								if(story)
								fillBox(g, swWidth - 8 - widthP, Hhalf
										- 120, 6, 241 - 241 * scroll / scrollMAX, 0,
										0, 0);
								else
									fillBox(g, swWidth - 8 - widthP, Hhalf
											- 120, 6, 241-241 * (scroll  % 1500)/ 1500, 0,
											0, 0);
							}
							charEnergy(g);
							moneyDraw(g, money, hide[0], 0);
						} else {
							// Stages of this other mode always measure progress as upward scroll.
							// The heights for stages 3..7 scale with STICK_H2.
							scroll = - scrollY;
							switch (stageMode) {
							case 3:
								scrollMAX = 3555 * STICK_H2;
								break;
							case 4:
								scrollMAX = 4252 * STICK_H2;
								break;
							case 5:
								scrollMAX = 4944 * STICK_H2;
								break;
							case 6:
								scrollMAX = 4955 * STICK_H2;
								break;
							case 7:
								scrollMAX = 5084 * STICK_H2;
								break;
							case 8:
								scrollMAX = 15250;
								break;
							case 9:
								scrollMAX = 16169;
								break;
							case 10:
								scrollMAX = 18551;
								break;
							case 11:
								scrollMAX = 21429;
								break;
							case 12:
								scrollMAX = 24645;
								break;
							}
							if(story){
								drawImage2(g, heightbarImg, swWidth - 8 - widthP,
									Hhalf - 120, 0, 0, 6, 241);
							fillBox(g, swWidth - 8- widthP, Hhalf - 120, 6, 241 - 241 * scroll / scrollMAX,
									0, 0, 0);
							}
							moneyDraw(g, money, hide[0], -10);
							charHeight(g);
						}
						scoreDraw(g);
					}
					// The goal tips (10..100 in tens) share the heading TIP, so strtmp[1] is set
					// per tip below. Other popups set both lines themselves.
					switch (popup1) {
					case 10:
					case 20:
					case 30:
					case 40:
					case 50:
					case 60:
					case 70:
					case 80:
					case 90:
					case 100:
						strtmp[0] = "TIP";
						break;
					}
					switch (popup1) {
					case 1:
						strtmp[0] = "跳跃";
						strtmp[1] = "利用左右方向键踏云腾飞";
						POPUP2(g, strtmp, 100, 100, 3, 1, 2);
						break;
					case 2:
						strtmp[0] = "攻击";
						strtmp[1] = "按方向键(2键) ok(5)键(3键)进行攻击。";
						POPUP2(g, strtmp, 100, 100, 3, 1, 2);
						break;
					case 3:
						strtmp[0] = "给力";
						strtmp[1] = "连续踩踏4次云彩即可以进行高跳跃。";
						POPUP2(g, strtmp, 100, 100, 3, 1, 2);
						break;
					case 4:
						strtmp[0] = "跳跃模式";
						strtmp[1] = "不出现敌人, 利用左/右 两个键 (或 OK 一个键) 准确踩踏上升。";
						POPUP2(g, strtmp, 110, 120, 3, 1, 2);
						break;
					case 5:
						strtmp[0] = "击墙壁";
						strtmp[1] = "跳跃途中如果碰到画面顶端就可以以“击墙壁”跳跃来进行无跳板的跳跃。";
						POPUP2(g, strtmp, 110, 120, 3, 1, 2);
						break;
					case 6:
						strtmp[0] = "给力";
						strtmp[1] = "踏云腾飞连续4次成功就能成为“给力”高跳跃。";
						POPUP2(g, strtmp, 110, 100, 3, 1, 2);
						break;
					case 9:
						POPUP(g, "免费获得50元", 100, 30, 3);
						break;
					case 10:
					case 90:
						strtmp[1] = "踏云腾飞到达最终目的地即可过关！";
						POPUP2(g, strtmp, 100, 80, 3, 1, 2);
						break;
					case 20:
					case 60:
						strtmp[1] = "攻击或者踩boss的头部打倒boss就算过关！";
						POPUP2(g, strtmp, 100, 80, 3, 1, 2);
						break;
					case 30:
						strtmp[1] = "调整宇宙飞船消除敌人. OK/5 : 使用必杀技";
						POPUP2(g, strtmp, 100, 80, 3, 1, 2);
						break;
					case 40:
						strtmp[1] = "操作左右方向键使不脱离画面到达最终目的地即可过关！";
						POPUP2(g, strtmp, 100, 90, 3, 1, 2);
						break;
					case 45:
						POPUP(g, "选择“pink”", 110, 30, 3);
						break;
					case 50:
						strtmp[1] = "爬绳到达最终目的地即可过关！";
						POPUP2(g, strtmp, 100, 80, 3, 1, 2);
						break;
					case 64:
						POPUP(g, "选择“机器人D”", 110, 30, 3);
						break;
					case 65:
						POPUP(g, "可选“gon”", 110, 30, 3);
						break;
					case 70:
						strtmp[1] = "要操作左右方向键来避开障碍物到达最终目的地即可过关！";
						POPUP2(g, strtmp, 100, 90, 3, 1, 2);
						break;
					case 80:
						strtmp[1] = "要移动画面下端的棒条使主人公不落下来。打倒boss就过关了！";
						POPUP2(g, strtmp, 100, 110, 3, 1, 2);
						break;
					case 100:
						strtmp[1] = "打倒最终boss就能看到结尾。加油！";
						POPUP2(g, strtmp, 100, 80, 3, 1, 2);
						break;
					case 105:
						POPUP(g, "可选“黑骑士”", 30, 30, 3);
						break;
					case 110:
						strtmp[0] = "任务";
						strtmp[1] = "完成。";
						POPUP4(g, 120, 60, 3);
						g.setColor(0, 0, 0);
						g.drawString(strtmp[0], Whalf, Hhalf - 25, Graphics.HCENTER
								| Graphics.TOP);
						g.drawString(strtmp[1], Whalf, Hhalf - 10, Graphics.HCENTER
								| Graphics.TOP);
						g.setColor(255, 255, 255);
						break;
					case 115:
						strtmp[0] = "任务完成。在保管箱中确认补偿。";
						POPUP(g, strtmp[0], 100, 60, 3);
						break;
					}
					if (gameMode == 12 && talk) {
						talkBox(g);
					}

					// During introStep 20..49 the stage name is shown blinking: it is skipped on
					// every fourth step. name1.png is freed at step 49.
					if (gameMode == 12 && introStep>19 && introStep<50) {
						g.setColor(0, 0, 0);
						try {
							if (nameImg[0] == null)
								nameImg[0] = Image
										.createImage(imgpath + "name1.png");

						} catch (Exception e) {
							e.printStackTrace();
						}
						if(stageMode!=20 &&story)	startDraw2(g);
						if(introStep%4!=0) startDraw(g, Whalf - 29,Hhalf, 0);
						if(introStep==49) nameImg[0]=null;
					}
					g.setColor(0, 0, 0);
					break;
				case 20:
					page_stage2Draw(g);
					break;
				case 30:
					helpDraw2(g);
					g.setColor(0xffffff);
					g.drawString("返回", swWidth - 10, swHeight, 40);
					break;
				case 91:
					g.setColor(0, 0, 0);
					g.fillRect(0, 0, swWidth, swHeight);
					g.setColor(0xffffff);
					g.drawString("关于", Whalf, 10, 17);
					ComText.drawString(g, aboutstr, 10, 40, swWidth-20, 20, 0xffffff, fontsmall);
					g.drawString("返回", swWidth - 10, swHeight, 40);
					break;
				case 15:
					page_logoDraw(g);

					g.setColor(0, 0, 0);
					g.fillRect(0, 0, swWidth, swHeight);
					g.setColor(0xffffff);
					g.drawString("需要联网才能使用互动", 5, 20, 0);
					g.drawString("功能,是否立刻联网?", 5, 50, 0);
					g.drawString("是", 0, swHeight, 36);
					g.drawString("否", swWidth, swHeight, 40);
					break;
				case 88:
					g.setColor(0, 0, 0);
					g.fillRect(0, 0, swWidth, swHeight);
					g.setColor(0xffffff);
					g.drawString("确认返回主菜单?", swWidth / 2, swHeight / 2, 33);
					g.drawString("是", 10, swHeight, 36);
					g.drawString("否", swWidth - 10, swHeight, 40);
					break;
				case 89:
				case 90:
					g.setColor(0, 0, 0);
					g.fillRect(0, 0, swWidth, swHeight);
					g.setColor(0xffffff);
					g.drawString("确认退出?", swWidth / 2, swHeight / 2, 33);
					g.drawString("是", 10, swHeight, 36);
					g.drawString("否", swWidth - 10, swHeight, 40);
					break;
				case 16:
					for (int i = 0; i < swWidth / 60 + 1; i++) {
						drawImage2(g, Buffer_Img, 0 + i * 60, 0, 0, 0, swWidth,
								swHeight);
					}
					bottomDraw(g);
					game_clear(g);
					g.setColor(0, 0, 0);
					g.drawString("上传积分", 2, swHeight - 5, 36);
					g.drawString("继续游戏", swWidth - 2, swHeight - 5, 40);
					// sendOK indexes sendTitle, so it must be -1 for hidden or 0..2 while shown.
					if (sendOK != -1) {
						g.setColor(0, 0, 0);
						g.fillRect(0, swHeight / 2 - 15, swWidth, 30);
						g.setColor(0xffffff);
						g.drawString(sendTitle[sendOK], swWidth / 2, swHeight / 2
								- 15 + (30 - fontsmall.getHeight()) / 2, 17);
					}

					if (showAsk) {
						g.setColor(0, 0, 0);
						g.fillRect(0, 0, swWidth, swHeight);
						g.setColor(0xffffff);
						g.drawString("需要联网才能使用互动", 5, 20, 0);
						g.drawString("功能,是否立刻联网?", 5, 50, 0);
						g.drawString("是", 0, swHeight, 36);
						g.drawString("否", swWidth, swHeight, 40);
					}
					break;
				case 17:
					bagDraw(g);
					break;
				case 18:
					drawRankList(g);
					break;
				case 19:
					for (int i = 0; i < swWidth / 60 + 1; i++) {
						drawImage2(g, Buffer_Img, 0 + i * 60, 0, 0, 0,
								swWidth, swHeight);
					}
					backDrawStage0(g);
					if (swWidth > 250)
						POPUP3(g, 170, 200, 0);
					else
						POPUP3(g, 170, 216, 0);
					if(popup1 == 0){
					if(time10%4<2) g.drawString("loading...", Whalf, Hhalf, Graphics.TOP
							| Graphics.LEFT);
					else g.drawString("loading.", Whalf, Hhalf, Graphics.TOP
							| Graphics.LEFT);}
					else POPUP(g, "错误", 90, 50, 3);
						break;
				case 92:
					drawOut(g, request);
					break;

				}
				// Black bars on both sides when the screen is wider than the game area
				if(widthP>0)
				{
					fillBox(g,0,0,widthP,swHeight,0,0,0);
					fillBox(g,swWidth-widthP,0,widthP,swHeight,0,0,0);
				}
			} else {
				imgLoading(g);
			}
			// rankcnt counts painted frames from 0 to 99 and then wraps back to 0.
			rankcnt++;
			switch (rankcnt) {
			case 100:
				rankcnt = 0;
			}
			break;
		}
	}

    /**
     * Sums saveRome[5] through saveRome[14], the ten category scores drawn by drawRank, plus
     * saveRome[47].
     */
    public int getTotalPoint(){
        int price = 0;
        for(int i =0;i<10;i++){
            price += saveRome[i+5];
        }
        price += saveRome[47];
        return price;
    }

    private void drawRank(Graphics g){
    	// Draws swWidth/60+1 copies 60 px apart so the last one reaches the right edge; for a
    	// width of 240 that is 5 copies.
    	for(int i = 0;i<swWidth/60+1;i++) drawImage2(g, Buffer_Img, 0 + i*60, 0,0,0,swWidth,swHeight);
    	backDrawStage0(g);
    	// Screens wider than 250 px get a 200 px tall popup; narrower ones get 216 px, with the
    	// title icons shifted up 3 px.
    	if(swWidth>250){
    		POPUP3(g, 170, 200, 0);
    		menu_up(g, Whalf-42, Hhalf-104,15);
    		menu_up(g, Whalf+29, Hhalf-104,16);
    		menu_up(g, Whalf-28, Hhalf-99,11);
    	}else{
    		POPUP3(g, 170, 216, 0);
    		menu_up(g, Whalf-42, Hhalf-107,15);
    		menu_up(g, Whalf+29, Hhalf-107,16);
    		menu_up(g, Whalf-28, Hhalf-102,11);
    	}
    	// rankselect 0 is the stage entry, 1 to 10 are the categories and 11 is the total. The
    	// highlight shows on 4 of every 7 rankcnt ticks, which makes it blink.
    	if(rankselect==0&&rankcnt%7<4){
    		fillBox2(g, Whalf-94+35, Hhalf-57, 31, 23, 0, 0, 0, 5, 5);
    		fillBox2(g, Whalf-93+35, Hhalf-56, 29, 21, 255, 255, 255, 5, 5);	
    	}
    	drawImage2(g, stageImg[0], Whalf-93+36, Hhalf-55,0,0,27,19);
    	numberDraw2(g, saveRome[47], Whalf+36, Hhalf-57+3);
    	drawImage2(g, numberImg[0], Whalf+46, Hhalf-57+3,77,0,10,10);
    	
    	// Only four categories are visible at a time, starting at selectMode. Row i shows category
    	// selectMode+i, which is selected when rankselect equals selectMode+i+1, and takes its
    	// score from saveRome[selectMode+i+5].
    	for(int i = 0; i<4;i++){
    		if(selectMode+i==rankselect-1&&rankcnt%7<4){
        		fillBox2(g, Whalf-50, Hhalf-32+i*24, 25, 25, 0, 0, 0, 5, 5);
        		fillBox2(g, Whalf-49, Hhalf-31+i*24, 23, 23, 255, 255, 255, 5, 5);	
        	}
    		drawImage2(g, rankImg[0], Whalf-48, Hhalf-30+i*24, (selectMode+i)*21, 0, 21, 21);
    		numberDraw2(g, saveRome[selectMode+i+5], Whalf+41, Hhalf-30+7+i*24);
        	}
    	if(rankselect==11&&rankcnt%7<4){
    		fillBox2(g, Whalf-61, Hhalf+70, 32, 20, 0, 0, 0, 5, 5);
    		fillBox2(g, Whalf-60, Hhalf+71, 30, 18, 255, 255, 255, 5, 5);	
    	}
    	fillBox2(g, Whalf-59, Hhalf+72, 28, 16, 0, 0, 0, 5, 5);
		fillBox2(g, Whalf-58, Hhalf+73, 26, 14, 255, 255, 255, 5, 5);
    	drawImage2(g, rankImg[1], Whalf-57, Hhalf+74,69, 0, 24, 12);
    	numberDraw2(g, getTotalPoint(), Whalf+41, Hhalf+75);
    	

		g.setColor(255,255,255);
    	g.fillRect(Whalf-85, Hhalf-82, 170, 19);
    	g.setColor(0,218,0);
    	g.fillRect(Whalf-84, Hhalf-81, 168, 17);
    	g.setColor(0,0,0);
    	// Clips the hint text to the 160 px green band so the scrolling string does not spill over
    	// the popup.
    	g.setClip(Whalf-80, Hhalf-81, 160, 17);
    	g.drawString("\u9009\u62e9\u6e38\u620f\u79cd\u7c7b\u5373\u53ef\u767b\u9646\u6392\u884c\u699c\u548c\u770b\u6392\u884c\u699c\u3002", moveX, Hhalf-78, Graphics.LEFT|Graphics.TOP);
    	// The clip is reset to the full screen so later drawing is not cut to the band.
    	g.setClip(0, 0, swWidth, swHeight);
    	// scroll the hint text to the left and wrap around
    	moveX-=3;
    	// The text moves 3 px per frame and returns to Whalf+73 once its start passes Whalf-425.
    	if(moveX < Whalf - 425){
    		moveX = Whalf+73;
    	}
    }

    private void drawRankList(Graphics g){
        if(swWidth>250) {
            POPUP3(g, 170, 200, 0);
            menu_up(g, Whalf - 42, Hhalf - 104, 15);
            menu_up(g, Whalf + 29, Hhalf - 104, 16);
            menu_up(g, Whalf - 28, Hhalf - 99, 11);
        }
        else{
            POPUP3(g, 170, 216, 0);
            menu_up(g, Whalf-42, Hhalf-107,15);
            menu_up(g, Whalf+29, Hhalf-107,16);
            menu_up(g, Whalf-28, Hhalf-102,11);
        }

        // This is the rankselect == 0 case, the stage entry.
        if(rankselect-1 == -1){
            drawImage2(g, stageImg[0], Whalf-63, Hhalf-62,0,0,27,19);
        }
        else if(rankselect == 11) {
            fillBox2(g, Whalf - 63, Hhalf - 62, 28, 16, 255, 255, 255, 5, 5);
            drawImage2(g, rankImg[1], Whalf - 61, Hhalf - 60, 69, 0, 24, 12);
        }
        else{
            drawImage2(g, rankImg[0], Whalf-63, Hhalf-60, (rankselect-1)*21, 0, 21, 21);
        }

        for(int i = 0; i < 7; i++) {
            g.drawLine(Whalf - 60, Hhalf -14 + i * 15, Whalf + 59, Hhalf -14 + i* 15);
        }
        g.drawLine(Whalf - 60, Hhalf-14, Whalf -60, Hhalf -14 + 90);
        g.drawLine(Whalf - 35, Hhalf-14, Whalf -35, Hhalf -14 + 90);
        g.drawLine(Whalf - 5, Hhalf-14, Whalf -5, Hhalf -14 + 90);
        g.drawLine(Whalf + 59, Hhalf-14, Whalf +59, Hhalf -14 + 90);

        //등수
        drawImage2(g, rankImg[1], Whalf-58, Hhalf-12, 0, 0, 22, 12);
        drawImage2(g, rankImg[1], Whalf-35+3, Hhalf-12, 22, 0, 24, 12);
        drawImage2(g, rankImg[1], Whalf+16, Hhalf-12, 46, 0,23, 12);
        for(int i=1 ;i<6;i++){
            numberDraw3(g, i, Whalf-50, Hhalf-12+i*15, 3);
        }

        drawImage2(g, rankImg[1], Whalf-32, Hhalf-60, 0, 0, 22, 12);
        drawImage2(g, rankImg[1], Whalf-32, Hhalf-40, 46, 0,23, 12);
        // Index 0 of ranknum and rankscore is the highlighted entry shown above the table. Both
        // arrays must be non-null, and rankscore must be at least as long as ranknum.
        numberDraw3(g, ranknum[0], Whalf+35, Hhalf-59, 3);
        numberDraw3(g, rankscore[0], Whalf+52, Hhalf-35, 2);

        // Entries from index 1 onward fill table rows 1 and below, 15 px apart.
        for(int i=1;i<ranknum.length;i++){
            numberDraw_rank(g, rankscore[i], Whalf-12, Hhalf-27+(i+1)*15);
            numberDraw3(g, ranknum[i], Whalf+52, Hhalf-22+(i+1)*15, 2);

        }

    }

    /**
     * Digits are drawn right to left from x, each 7 px wide, and drawNum[3-i] supplies the units
     * digit first. num must be between 0 and 9999.
     */
    private void numberDraw_rank(Graphics g, int num, int x, int y){
        int [] drawNum = intToIntArr(num,4);

        for(int i =0;i<drawNum.length;i++){
            drawImage2(g, numberImg[0], x-(i*7), y, drawNum[3-i]*7, 0, 7,10);
        }
    }

    // splits num into its decimal digits, left-padded with zeros to at least len digits
    private int[] intToIntArr(int num, int len){
        StringBuffer buffer = new StringBuffer();
        String strnum = Integer.toString(num);
        // Prepends one zero per pass; for example, 42 with len 4 becomes "0042", which gives {0,
        // 0, 4, 2}. Longer numbers are kept whole, and a negative num makes parseInt fail on "-".
        while(strnum.length()< len){
            buffer.append("0");
            buffer.append(strnum);
            strnum = buffer.toString();
            buffer.delete(0, buffer.length());
        }
        int result[] = new int[strnum.length()];
        for(int i=0; i< result.length; i++){
            result[i] = 0 ;
            result[i] = Integer.parseInt(strnum.substring(i, i + 1));
        }
 
        return result;
    }

	//背景表示 左下原点
	public void bottomDraw (Graphics g) {
		if(gameMode2 == 0) {
			switch(stageMode) {
				case 0:
					// Modes 3, 4 and 30 draw no ground for this stage.
					if(gameMode == 4 || gameMode == 3 || gameMode == 30) return;
					//背景の表示
					if(round==0) bottomDraw1(g);
					else {
						switch(skyMode) {
							case 0: case 1: case 2:
								for(int xx1=0; xx1<8; xx1++) {
									drawImage2(g, bottomImg[4], 0-scrollX+xx1*41, swHeight-26-scrollY, 0, 0, 41, 26);
								}
								break;
							case 3:
								for(int xx1=0; xx1<4; xx1++) {
									drawImage2(g, bottomImg[4], 0-scrollX+xx1*92, swHeight-27-scrollY, 0, 0, 92, 27);
								}
								break;
							default:
								break;
						}
					}
					// Modes 12 and 16 hide the white band and ceiling tiles; stage 7 below still
					// draws the band and only skips the tiles in mode 16.
					if(gameMode != 12 && gameMode != 16) {
						fillBox(g, 0, swHeight-scrollMAX2-scrollY, swWidth, 6, 255, 255, 255);
						for(int xx1=0; xx1<8; xx1++) {
							drawImage2(g, topImg, 0-scrollX+xx1*38, swHeight-scrollMAX2-scrollY+6, 0, 0, 38, 22);
						}
					}
					break;
				case 3: case 20:
					//背景の表示
					if(round==0) bottomDraw1(g);
					else {
						switch(skyMode) {
							case 0: case 1: case 2:
								for(int xx1=0; xx1<8; xx1++) {
									drawImage2(g, bottomImg[4], 0-scrollX+xx1*41, swHeight-26-scrollY, 0, 0, 41, 26);
								}
								break;
							case 3:
								for(int xx1=0; xx1<4; xx1++) {
									drawImage2(g, bottomImg[4], 0-scrollX+xx1*92, swHeight-27-scrollY, 0, 0, 92, 27);
								}
								break;
							default:
								break;
						}
					}
					if(gameMode != 12 && gameMode != 16) {
						fillBox(g, 0, swHeight-scrollMAX2-scrollY, swWidth, 6, 255, 255, 255);
						for(int xx1=0; xx1<8; xx1++) {
							drawImage2(g, topImg, 0-scrollX+xx1*38, swHeight-scrollMAX2-scrollY+6, 0, 0, 38, 22);
						}
					}
					break;				
				case 4:
					//背景の表示
					switch(skyMode) {
					case 0: case 1: case 2:
						// Fill only while the ground strip is within 60 px of its resting spot, so
						// it is not drawn once scrolled far off.
						if(swHeight-8-scrollY > -60 && -8-scrollY < 60) //地面のSTAGE3に映るところ
							fillBox(g, 0, swHeight-8-scrollY, swWidth, 10, 255, 255, 255);
						for(int xx1=0; xx1<11; xx1++) {
							drawImage2(g, bottomImg[0], 0-scrollX+xx1*29, swHeight-30-scrollY, 0, 0, 29, 26);
						}
						break;
					case 3:
						for(int xx1=0; xx1<4; xx1++)
							drawImage2(g, bottomImg[4], 0-scrollX+xx1*92, swHeight-27-scrollY, 0, 0, 92, 27);
						// The extra object appears only in story mode and disappears at intro step
						// 8.
						if(introStep == 8 || !story) break;
						drawImage2(g, bottomImg[1], 0-scrollX+180, swHeight-52-scrollY, 0, 0, 68, 52);
						break;
					default:
						break;
					}
					break;
				case 5:
					// boom toggles the strip between two tile sets each frame, which gives a
					// flashing effect; with skyMode 3 both frames use bottomImg[1].
					if(boom % 2 == 0) {
						for(int xx1=0; xx1<8; xx1++)
							//背景の表示
							if(skyMode == 3)
								drawImage2(g, bottomImg[1], 0-scrollX+xx1*38, 0, 0, 0, 38, 22);
							else
								drawImage2(g, bottomImg[0], 0-scrollX+xx1*38, 0, 0, 0, 38, 22);
					} else
						for(int xx1=0; xx1<8; xx1++)
							drawImage2(g, bottomImg[1], 0-scrollX+xx1*38, 0, 0, 0, 38, 22);
					break;
				case 6:
					int grx = 0;
					int gry = 0;
					//下のマンホール
					int mx, my;
					if(!story) {
						// Manhole height follows the slope: the term reduces to gradient*6*(300 -
						// phase - 100)/100, so with gradient 2 and phase 0 it is 12*200/100 = 24
						// px lower than flat ground. The phase wraps every 1875 px in free play
						// and every 1080 px in story mode.
						my = swHeight-40-10+(gradient*6*(300-scrollW%1875)-100*gradient*6)/100;
						drawImage2(g, bottomImg[2], 300-scrollX-scrollW%1875, my-10, 0, 0, 27, 30);
					} else {
						my = swHeight-40-10+(gradient*6*(300-scrollW%1080)-100*gradient*6)/100;
						drawImage2(g, bottomImg[2], 300-scrollX-scrollW%1080, my-10, 0, 0, 27, 30);
					}
					//背景の表示
					for(int xx1=0; xx1<19; xx1++) {
						// Picks the 16-px-wide slope tile column in bottomImg[0] for the current
						// gradient; steeper rises (2..4) also lift the strip 4 px. Gradients
						// outside -4..4 keep the previous grx/gry.
						switch(gradient) {
						case -4:
							grx = 96;
							break;
						case -3:
							grx = 80;
							break;
						case -2:
							grx = 64;
							break;
						case -1: case 0: case 1:
							grx = 48;
							break;
						case 2:
							grx = 32;
							gry = -4;
							break;
						case 3:
							grx = 16;
							gry = -4;
							break;
						case 4:
							grx = 0;
							gry = -4;
							break;
						}
						// Each 16-px column steps down by gradient px, so 19 columns cover 304 px,
						// a bit more than a 300-px scroll width.
						fillBox(g, 0-scrollX+16*xx1, swHeight-29-gradient*6+gradient*xx1+gry, 16, 80, 255, 174, 0);
						drawImage2(g, bottomImg[0], 0-scrollX+16*xx1, swHeight-40-gradient*6+gradient*xx1+gry, grx, 0, 16, 11);
					}
					// Decorations cycle over 13 columns as scrollW advances 16 px per column; the
					// second one is 6 columns behind, so they stay apart.
					mx = 12-(scrollW/16)%13;
					drawImage2(g, bottomImg[0], 0-scrollX+16*mx, swHeight-40-gradient*6+gradient*mx+gry, grx, 11, 16, 11);
					mx = 12-(scrollW/16+6)%13;
					drawImage2(g, bottomImg[0], 0-scrollX+16*mx, swHeight-40-gradient*6+gradient*mx+gry, grx, 11, 16, 11);
					break;
				case 7:
					if(round==0) {
						for(int xx1=0; xx1<6; xx1++)
							drawImage2(g, bottomImg[0], 0-scrollX+xx1*51, swHeight-34-scrollY, 0, 0, 51, 34);
					} else {
						switch(skyMode) {
							case 0: case 1: case 2:
								fillBox(g, 0, swHeight-3-scrollY, swWidth, 3, 255, 255, 255);
								for(int xx1=0; xx1<12; xx1++)
									drawImage2(g, bottomImg[4], 0-scrollX+xx1*27, swHeight-19-3-scrollY, 0, 0, 27, 19);
								break;
							case 3:
								for(int xx1=0; xx1<4; xx1++)
									drawImage2(g, bottomImg[4], 0-scrollX+xx1*92, swHeight-27-scrollY, 0, 0, 92, 27);
								break;
							default:
								break;
						}
					}
					fillBox(g, 0, swHeight-scrollMAX2-scrollY, swWidth, 6, 255, 255, 255);
					if(gameMode != 16) {
						for(int xx1=0; xx1<8; xx1++) {
							drawImage2(g, topImg, 0-scrollX+xx1*38, swHeight-scrollMAX2-scrollY+6, 0, 0, 38, 22);
						}
					}
					break;
				case 8:
					for(int xx1=0; xx1<17; xx1++) {
						drawImage2(g, iceImg, 0-scrollX+28*xx1, swHeight-30-scrollY, 0, 0, 30, 30);
						// Ice stacks rise in steps: from tile 5 (30*5 = 150) a second row, and
						// tiles 6 to 8 (180..240) a third. Tiles are 30 wide but spaced 28, so
						// neighbours overlap by 2 px.
						if(30*xx1 >= 150)
						drawImage2(g, iceImg, 0-scrollX+28*xx1, swHeight-60-scrollY, 0, 0, 30, 30);
						if(30*xx1 >= 180 && 30*xx1 < 270)
						drawImage2(g, iceImg, 0-scrollX+28*xx1, swHeight-90-scrollY, 0, 0, 30, 30);
					}
					break;
				case 9:
					// ofy is negative for all but tiny screens, so -ofy-40 gives the fill height
					// from jump offset to bottom; the ground image moves up by a third of jump.
					int ofy = 30-swHeight-jump/3;
					fillBox(g, 0, swHeight+ofy+40, swWidth, -ofy-40, 255, 255, 255);
					drawImage2(g, bottomImg[0], 0-scrollX, 2-jump/3, 0, 0, 300, 74);
					// Java's % keeps the sign of scrollY, so this branch is only taken when
					// scrollY is negative, alternating sprite frames every 10 px of scroll.
					if(scrollY%20 < -10) {
						drawImage2(g, bottomImg[1], 0-scrollX, 60, 0, 0, 60, 56);
						drawImage2(g, bottomImg[1], 240-scrollX, 60, 120, 0, 60, 56);
					} else {
						drawImage2(g, bottomImg[1], 0-scrollX, 60, 60, 0, 60, 56);
						drawImage2(g, bottomImg[1], 240-scrollX, 60, 180, 0, 60, 56);
					}
					break;
				case 10:
					fillBox(g, 0, swHeight-28, swWidth, 28, 250, 110, 110);
					// Two passes one pixel apart make the white line 2 px thick.
					line(g, 0-scrollX, swHeight-30, 300-scrollX, 6, 3, 255, 255, 255, 0);
					line(g, 0-scrollX, swHeight-29, 300-scrollX, 6, 3, 255, 255, 255, 0);
					break;
				case 11:
					if(round==0) {
						drawImage2(g, bottomImg[0], 0-scrollX, swHeight-44-scrollY, 61, 0, 58, 29);
						drawImage2(g, bottomImg[0], 0-scrollX+80, swHeight-44-scrollY, 61, 0, 58, 29);	
						drawImage2(g, bottomImg[0], 0-scrollX+240, swHeight-44-scrollY, 61, 0, 58, 29);
						for(int xx1=0; xx1<9; xx1++) {
							drawImage2(g, bottomImg[0], 0-scrollX+xx1*35, swHeight-20-scrollY, 119, 0, 35, 20);
						}
						drawImage2(g, bottomImg[0], 0-scrollX+25, swHeight-29-scrollY, 0, 0, 61, 29);
						drawImage2(g, bottomImg[0], 0-scrollX+220, swHeight-29-scrollY, 0, 0, 61, 29);
						drawImage2(g, bottomImg[0], 0-scrollX+170, swHeight-29-scrollY, 0, 0, 61, 29);
					} else {
						fillBox(g, 0, swHeight-3-scrollY, swWidth, 3, 255, 255, 255);
						for(int xx1=0; xx1<12; xx1++) {
							drawImage2(g, bottomImg[4], 0-scrollX+xx1*27, swHeight-19-3-scrollY, 0, 0, 27, 19);
						}
					}
					if(gameMode != 16) {
						fillBox(g, 0, swHeight-scrollMAX2-scrollY, swWidth, 6, 255, 255, 255);
						for(int xx1=0; xx1<8; xx1++) {
							drawImage2(g, topImg, 0-scrollX+xx1*38, swHeight-scrollMAX2-scrollY+6, 0, 0, 38, 22);
						}
					}
					break;
				case 12:
					for(int xx1=0; xx1<5; xx1++ ) {
						drawImage2(g, bottomImg[1], 0-scrollX+xx1*66, swHeight-scrollMAX2-scrollY, 0, 0, 19, 21);
						drawImage2(g, bottomImg[1], 16-scrollX+xx1*66, swHeight-scrollMAX2-scrollY, 19, 0, 22, 25);
						drawImage2(g, bottomImg[1], 35-scrollX+xx1*66, swHeight-scrollMAX2-scrollY, 41, 0, 23, 19);
						drawImage2(g, bottomImg[1], 56-scrollX+xx1*66, swHeight-scrollMAX2-scrollY, 64, 0, 13, 17);
					}
					break;
				case 13:
					// Before the stage is cleared, the third repeat (xx1 == 2) shows only its
					// first piece, leaving a gap.
					if(stageClear == 0) {
						for(int xx1=0; xx1<5; xx1++ ) {
							drawImage2(g, bottomImg[1], 0-scrollX+xx1*66, swHeight-scrollMAX2-scrollY, 0, 0, 19, 21);
							if(xx1 != 2) {
							drawImage2(g, bottomImg[1], 16-scrollX+xx1*66, swHeight-scrollMAX2-scrollY, 19, 0, 22, 25);
							drawImage2(g, bottomImg[1], 35-scrollX+xx1*66, swHeight-scrollMAX2-scrollY, 41, 0, 23, 19);
							drawImage2(g, bottomImg[1], 56-scrollX+xx1*66, swHeight-scrollMAX2-scrollY, 64, 0, 13, 17);
							}
						}
					} else {
						drawImage2(g, bottomImg[0], 0-scrollX+36, swHeight-44-scrollY, 61, 0, 58, 29);	
						// Tile count is derived from screen width: for 240 px, 240/35+1 = 7 tiles
						// reach past the right edge.
						for(int xx1=0; xx1<swWidth/35+1; xx1++) {
							drawImage2(g, bottomImg[0], 0-scrollX+xx1*35, swHeight-20-scrollY, 119, 0, 35, 20);
						}
						drawImage2(g, bottomImg[0], 0-scrollX, swHeight-29-scrollY, 0, 0, 61, 29);
						// Anchored to the right edge via swWidth and widthP instead of to scroll.
						drawImage2(g, bcImg11_1, swWidth-50-widthP, swHeight-52-scrollY, 0, 0, 65, 42);
					}
					break;
			}
			
		} else { 
			//背景の表示
			switch(stageMode) {
				case 3: case 11:
					bottomDraw1(g);
					if(gameMode != 12 && gameMode != 16) {
						for(int xx1=0; xx1<8; xx1++) {
							drawImage2(g, topImg, 0-scrollX+xx1*38, swHeight-scrollMAX2-scrollY, 0, 0, 38, 22);
						}
					}
					break;
				case 4: case 8: case 10: case 12:
					if(swHeight-8-scrollY > -60 && -8-scrollY < 60) //地面のSTAGE3に映るところ
						fillBox(g, 0, swHeight-8-scrollY, swWidth, 10, 255, 255, 255);
					for(int xx1=0; xx1<11; xx1++) {
						drawImage2(g, bottomImg[4], 0-scrollX+xx1*29, swHeight-30-scrollY, 0, 0, 29, 26);
					}
					break;
				case 5:
					for(int xx1=0; xx1<4; xx1++)
						drawImage2(g, bottomImg[4], 0-scrollX+xx1*92, swHeight-27-scrollY, 0, 0, 92, 27);
					break;
				case 6: case 9:
					drawImage2(g, bottomImg[0], 0-scrollX, swHeight-44-scrollY, 61, 0, 58, 29);
					drawImage2(g, bottomImg[0], 0-scrollX+80, swHeight-44-scrollY, 61, 0, 58, 29);	
					drawImage2(g, bottomImg[0], 0-scrollX+240, swHeight-44-scrollY, 61, 0, 58, 29);
					for(int xx1=0; xx1<9; xx1++) {
						drawImage2(g, bottomImg[0], 0-scrollX+xx1*35, swHeight-20-scrollY, 119, 0, 35, 20);
					}
					drawImage2(g, bottomImg[0], 0-scrollX+25, swHeight-29-scrollY, 0, 0, 61, 29);
					drawImage2(g, bottomImg[0], 0-scrollX+220, swHeight-29-scrollY, 0, 0, 61, 29);
					drawImage2(g, bottomImg[0], 0-scrollX+170, swHeight-29-scrollY, 0, 0, 61, 29);
					break;
				case 7:
					for(int xx1=0; xx1<4; xx1++)
						drawImage2(g, bottomImg[4], 0-scrollX+xx1*92, swHeight-27-scrollY, 0, 0, 92, 27);
					break;
			}
		}
	}

	/**
	 * Ground layer for round 0, also used by several stages when gameMode2 != 0. Stage 0 shows one
	 * large object; other stages draw a scattered row of small sprites.
	 */
	public void bottomDraw1 (Graphics g) {
		// The arrays are rebuilt on each call because the loops below scale them in place; moving
		// them to fields would scale them again every frame.
		int[] xs = {19, 77, 91, 157};
		int[] xPos = {1, 16, 31, 40, 53, 70, 83, 97, 111, 123, 137, 155, 171, 181, 190};
		int[] yPos = {9, 12, 8, 18, 9, 17, 9, 15, 9, 16, 9, 9, 15, 9, 19};
		if(swHeight-8-scrollY > -60 && -8-scrollY < 60) //地面のSTAGE3に映るところ
			fillBox(g, 0, swHeight-24-scrollY, swWidth, 24, 255, 185, 0);
		for(int xx1=0; xx1<12; xx1++) {
			drawImage2(g, bottomImg[0], 0-scrollX+xx1*27, swHeight-27-16-scrollY, 0, 0, 27, 19);
		}
		if(stageMode == 0) 
			drawImage2(g, bottomImg[1], swWidth-75-widthP, swHeight-66-scrollY, 0, 0, 76, 57);
		else {
			for(int xx1=0; xx1<15; xx1++) {
				// Positions are scaled by 1.5 with integer division, e.g. 31*15/10 = 46.
				xPos[xx1] = xPos[xx1]*15/10;
				yPos[xx1] = yPos[xx1]*15/10;
				drawImage2(g, bottomImg[3], xPos[xx1]-scrollX, swHeight-yPos[xx1]-scrollY, 0, 0, 13, 16);
			}
			drawImage2(g, bottomImg[1], 153-scrollX, swHeight-66-scrollY, 0, 0, 76, 57);
			for(int xx1=0; xx1<4; xx1++) {
				xs[xx1] = xs[xx1]*15/10;
				drawImage2(g, bottomImg[2], xs[xx1]-scrollX, swHeight-54-scrollY, 0, 0, 19, 20);
			}
		}
	}

	//****************************************************************************
// 背景描画
//****************************************************************************
public void skyDraw(int c){
	// Fill colour stays black (0,0,0) when no branch below sets r, g and b, e.g. stageMode 11, 12
	// or 13 in the first branch.
	int r = 0;
	int g = 0;
	int b = 0;
	// Start values for the three flame entries: x offset, y offset and speed, copied into
	// flame[i][0..2] on title-type screens.
	int x[] = {-90, -30, 80};
	int y[] = {71, 95, 73};
	int s[] = {-10, -13, -7};
	try{
		// gameMode2 == 0 picks the per-stage set indexed by c; any other value loads a fixed set
		// per stageMode and ignores c.
		if(gameMode2 == 0){
			switch(stageMode){
				case 0:
				case 3:
				case 20:
					r = 248;
					g = 242;
					b = 145;
					
					// c chooses the sky variant for the stage; values outside 0..3 load no images,
					// so the previous skyImg is still drawn.
					switch (c){
						case 0:
						case 1:
							backMImg = Image.createImage(imgpath + "bm1_1.png");
							backImg[0] = Image.createImage(imgpath + "backImg1_1.png");
							stickImg = Image.createImage(imgpath + "cloude.png");
							skyImg = Image.createImage(imgpath + "sky1.png");
							bottomImg[4] = Image.createImage(imgpath + "bc2_3.png");
							break;
						case 2:
							backMImg = Image.createImage(imgpath + "bm1_2.png");
							backImg[1] = Image.createImage(imgpath + "backImg1_3.png");
							stickImg = Image.createImage(imgpath + "cloude.png");
							skyImg = Image.createImage(imgpath + "sky1_2.png");
							bottomImg[4] = Image.createImage(imgpath + "bc2_3.png");
							break;
						case 3:
							backImg[0] = Image.createImage(imgpath + "backImg1_2.png");
							backImg[1] = Image.createImage(imgpath + "backImg1_4.png");
							stickImg = Image.createImage(imgpath + "cloude2.png");
							skyImg = Image.createImage(imgpath + "sky1_3.png");
							bottomImg[4] = Image.createImage(imgpath + "bc1_5.png");
							break;
					}
					break;
				case 4:
				case 5:
					// With story on, stage 4 is forced to variant 3 and skyMode is set to 3,
					// whatever c was passed in.
					if ((stageMode == 4)&&(story != false)){
						skyMode = 3;
						c = 3;   						
					}
					r = 4;
					g = 123;
					b = 207;
					switch (c){
						case 0:
						case 1:
						case 2:
							stickImg = Image.createImage(imgpath + "cloude.png");
							if(c == 2){
								skyImg = Image.createImage(imgpath + "sky2_2.png");
							}else{
								skyImg = Image.createImage(imgpath + "sky2.png");
							}
							bottomImg[4] = Image.createImage(imgpath + "bc2_1.png");
							// Stage 5 shares stage 4's art except for backImg[0].
							if (stageMode == 5){
								backImg[0] = Image.createImage(imgpath + "backImg3_1.png");
							}else{
								backImg[0] = Image.createImage(imgpath + "backImg2_1.png");
							}  
							backImg[1] = Image.createImage(imgpath + "backImg2_2.png");
							break;
						case 3:
							stickImg = Image.createImage(imgpath + "cloude2.png");
							skyImg = Image.createImage(imgpath + "sky2_3.png");
							bottomImg[4] = Image.createImage(imgpath + "bc1_5.png");
							if (stageMode == 5){
								backImg[0] = Image.createImage(imgpath + "backImg2_1.png");
								backImg[1] = Image.createImage(imgpath + "backImg2_2.png");
							}else{
								backImg[0] = Image.createImage(imgpath + "backImg2_3.png");
								backImg[1] = Image.createImage(imgpath + "backImg2_4.png");
								backImg[2] = Image.createImage(imgpath + "backImg2_5.png");
							}
							break;
					}
					break;
				case 6:
					switch (c){
						case 0:
						case 1:
							skyImg = Image.createImage(imgpath + "sky4.png");
							backImg[1] = Image.createImage(imgpath + "backImg4_2.png");
							break;
						case 2:
							skyImg = Image.createImage(imgpath + "sky4_2.png");
							backImg[1] = Image.createImage(imgpath + "backImg4_2.png");
							break;
						case 3:
							skyImg = Image.createImage(imgpath + "sky4_3.png");
							backImg[1] = Image.createImage(imgpath + "backImg4_3.png");
							break;
					}
					r = 255;
					g = 245;
					b = 192;
					break;
				case 7:
					r = 251;
					g = 248;
					b = 183;
					switch (c){
						case 0:
						case 1:
						case 2:
							stickImg = Image.createImage(imgpath + "cloude.png");
							if (c == 2){
								skyImg = Image.createImage(imgpath + "sky5_2.png");
							}else{
								skyImg = Image.createImage(imgpath + "sky5.png");
							}
							backImg[0] = Image.createImage(imgpath + "backImg5_1.png");
							bottomImg[4] = Image.createImage(imgpath + "bc2_1.png");
							ropeImg[1] = Image.createImage(imgpath + "rope2.png");
							break;
						case 3:
							stickImg = Image.createImage(imgpath + "cloude3.png");
							skyImg = Image.createImage(imgpath + "sky5_3.png");
							bottomImg[4] = Image.createImage(imgpath + "bc5_2.png");
							ropeImg[1] = Image.createImage(imgpath + "rope3.png");
							backImg[0] = Image.createImage(imgpath + "backImg5_2.png");
							backImg[1] = Image.createImage(imgpath + "backImg5_3.png");
							backImg[2] = Image.createImage(imgpath + "backImg5_4.png");
							break;
					}
					break;
				// Stages 8, 9 and 10 change only the sky image and colour; the other layers keep
				// whatever an earlier call loaded.
				case 8:
					skyImg = Image.createImage(imgpath + "sky6.png");
					r = 237;
					g = 149;
					b = 225;
					break;
				case 9:
					skyImg = Image.createImage(imgpath + "sky7.png");
					r = 143;
					g = 146;
					b = 232;
					break;
				case 10:
					skyImg = Image.createImage(imgpath + "sky8.png");
					r = 237;
					g = 172;
					b = 151;
					break;
				case 11:
				case 12:
					switch (c){
						case 0:
						case 1:
							skyImg = Image.createImage(imgpath + "sky9.png");
							stickImg = Image.createImage(imgpath + "icestick.png");
							break;
						case 2:
							skyImg = Image.createImage(imgpath + "sky9_2.png");
							backImg[1] = Image.createImage(imgpath + "backImg1_4.png");
							stickImg = Image.createImage(imgpath + "icestick2.png");
							break;
						case 3:
							skyImg = Image.createImage(imgpath + "sky9_3.png");
							backImg[1] = Image.createImage(imgpath + "backImg1_4.png");
							stickImg = Image.createImage(imgpath + "icestick2.png");
							break;
					}
					break;
				case 13:
					skyImg = Image.createImage(imgpath + "sky9.png");
					break;
				default:
					break;
			}		
		}else{
			// Every stage in this branch uses the same top image.
			topImg = Image.createImage(imgpath + "bc3_1.png");
			// First pass loads only the bottom strips; the next switch may overwrite bottomImg[4]
			// again for the same stage.
			switch(stageMode){
				case 3:
				case 11:
					bottomImg[0] = Image.createImage(imgpath + "bc1_1.png");
					bottomImg[1] = Image.createImage(imgpath + "bc1_2.png");
					bottomImg[2] = Image.createImage(imgpath + "bc1_3.png");
					bottomImg[3] = Image.createImage(imgpath + "bc1_4.png");
					break;
				case 4:
				case 8:
				case 10:
				case 12:
					bottomImg[4] = Image.createImage(imgpath + "bc2_1.png");
					break;
				case 5:
					bottomImg[4] = Image.createImage(imgpath + "bc1_5.png");
					break;
				case 6:
				case 9:
					bottomImg[0] = Image.createImage(imgpath + "bc9_1.png");
					break;
				case 7:
					bottomImg[4] = Image.createImage(imgpath + "bc5_2.png");
					break;
			}
	
			switch(stageMode){
				case 3:
					r = 248;
					g = 242;
					b = 145;
					backImg[0] = Image.createImage(imgpath + "backImg1_1.png");
					stickImg = Image.createImage(imgpath + "cloude.png");
					stickImg_2 = Image.createImage(imgpath + "cloude_2.png");
					skyImg = Image.createImage(imgpath + "sky1.png");
					bottomImg[4] = Image.createImage(imgpath + "bc2_3.png");
					break;
				// The first r, g, b here are replaced before the break, so stage 4 ends up filled
				// with 255, 245, 192.
				case 4:
					r = 249;
					g = 243;
					b = 186;
					stickImg = Image.createImage(imgpath + "cloude.png");
					stickImg_2 = Image.createImage(imgpath + "cloude_2.png");
					skyImg = Image.createImage(imgpath + "sky4_2.png");
					backImg[0] = Image.createImage(imgpath + "backImg4_1.png");
					backImg[1] = Image.createImage(imgpath + "backImg4_2.png");
					r = 255;
					g = 245;
					b = 192;
					break;
				case 5:
					r = 95;
					g = 162;
					b = 174;
					stickImg = Image.createImage(imgpath + "cloude2.png");
					stickImg_2 = Image.createImage(imgpath + "cloude2_2.png");
					skyImg = Image.createImage(imgpath + "sky2_3.png");
					backImg[0] = Image.createImage(imgpath + "backImg2_3.png");
					backImg[1] = Image.createImage(imgpath + "backImg2_4.png");
					backImg[2] = Image.createImage(imgpath + "backImg2_5.png");
					break;
				case 6:
					r = 185;
					g = 244;
					b = 221;
					stickImg = Image.createImage(imgpath + "icestick.png");
					stickImg_2 = Image.createImage(imgpath + "icestick_2.png");
					skyImg = Image.createImage(imgpath + "sky9.png");
					break;
				case 7:
					r = 253;
					g = 196;
					b = 46;
					stickImg = Image.createImage(imgpath + "cloude3.png");
					stickImg_2 = Image.createImage(imgpath + "cloude3_2.png");	
					skyImg = Image.createImage(imgpath + "sky5_3.png");
					bottomImg[4] = Image.createImage(imgpath + "bc5_2.png");
					ropeImg[1] = Image.createImage(imgpath + "rope3.png");
					backImg[0] = Image.createImage(imgpath + "backImg5_2.png");
					backImg[1] = Image.createImage(imgpath + "backImg5_3.png");
					backImg[2] = Image.createImage(imgpath + "backImg5_4.png");
					break;
				case 8:
					r = 120;
					g = 188;
					b = 182;
					stickImg = Image.createImage(imgpath + "cloude.png");
					stickImg_2 = Image.createImage(imgpath + "cloude_2.png");
					skyImg = Image.createImage(imgpath + "sky5_2.png");
					backImg[0] = Image.createImage(imgpath + "backImg5_1.png");
					bottomImg[4] = Image.createImage(imgpath + "bc2_1.png");
					ropeImg[1] = Image.createImage(imgpath + "rope2.png");
					break;
				case 9:
					r = 68;
					g = 165;
					b = 199;
					backImg[0] = Image.createImage(imgpath + "backImg1_2.png");
					backImg[1] = Image.createImage(imgpath + "backImg1_4.png");
					stickImg = Image.createImage(imgpath + "cloude2.png");
					stickImg_2 = Image.createImage(imgpath + "cloude2_2.png");
					skyImg = Image.createImage(imgpath + "sky1_3.png");
					bottomImg[4] = Image.createImage(imgpath + "bc1_5.png");
					break;
				case 10:
					r = 128;
					g = 236;
					b = 249;
					stickImg = Image.createImage(imgpath + "cloude.png");
					stickImg_2 = Image.createImage(imgpath + "cloude_2.png");
					skyImg = Image.createImage(imgpath + "sky2_2.png");
					bottomImg[4] = Image.createImage(imgpath + "bc2_1.png");
					backImg[0] = Image.createImage(imgpath + "backImg2_1.png");
					backImg[1] = Image.createImage(imgpath + "backImg2_2.png");
					break;
				case 11:
					r = 240;
					g = 245;
					b = 222;
					stickImg = Image.createImage(imgpath + "cloude.png");
					stickImg_2 = Image.createImage(imgpath + "cloude_2.png");
					backImg[0] = Image.createImage(imgpath + "backImg6_1.png");
					skyImg = Image.createImage(imgpath + "sky6.png");
					break;
				case 12:
					r = 4;
					g = 123;
					b = 207;
					stickImg = Image.createImage(imgpath + "cloude.png");
					stickImg_2 = Image.createImage(imgpath + "cloude_2.png");
					skyImg = Image.createImage(imgpath + "sky2.png");
					bottomImg[4] = Image.createImage(imgpath + "bc2_1.png");
					backImg[0] = Image.createImage(imgpath + "backImg2_1.png");
					backImg[1] = Image.createImage(imgpath + "backImg2_2.png");
					break;
			}
			switch(stageMode){
			case 3:
				backMImg = Image.createImage(imgpath + "bm5_1.png");
				break;
			case 4:
			case 5:
			case 8:
			case 10:
				backMImg = Image.createImage(imgpath + "bm1_1.png");
				break;
			case 6:
			case 11:
				backMImg = Image.createImage(imgpath + "bm6_1.png");
				break;
			case 7:
			case 9:
			case 12:
				backMImg = Image.createImage(imgpath + "bm5_1.png");
				break;
			}
		}
		// Title-type modes override the stage art loaded above, so this switch has to stay after
		// both stage branches.
		switch(gameMode){
		case 1:
		case 7:
		case 9:
		case 11:
		case 15:
		case 20:
			r = 142;
			g = 161;
			b = 172;
			skyImg = Image.createImage(imgpath + "sky_title.png");
			stickImg = Image.createImage(imgpath + "cloude.png");
			backImg[0] = Image.createImage(imgpath + "backImg1_2.png");
			backImg[1] = Image.createImage(imgpath + "backImg1_4.png");
			bottomImg[4] = Image.createImage(imgpath + "bc1_5.png");
			// The title screen reuses a stage background image as titlelImg[3].
			titlelImg[3] = Image.createImage(imgpath + "backImg2_3.png");
			// 炎
			for(int i = 0; i < 3; i ++){
				flame[i][0] = x[i];
				flame[i][1] = y[i];
				flame[i][2] = s[i];				
			}
			
			
			break;
		default:
			break;
		}
		
		// Clear the whole buffer with the base colour first so any area the sky strips miss shows
		// that colour.
		fillBox(Buffer_g, 0, 0, swWidth, swHeight, r, g, b);
		// Tiles the sky as 38 columns, each 8 pixels wide and 320 high, covering x 0..303; wider
		// screens keep the fill colour on the right.
		for(int i = 0 ; i < 38 ; i++){
			// If skyImg was never loaded the draw may fail; the catch below only prints the error
			// and the rest of the frame is skipped.
			drawImage2(Buffer_g, skyImg, i*8, 0, 0, 0, 8, 320);
		}
		
		switch (gameMode){
		default:
			break;
		}

	}catch(Exception e){
		e.printStackTrace();
	}
}

	//****************************************************************************
// ナスカー・ロゴ
//****************************************************************************
public void nazca_logo(Graphics g){	
	// Steps with no case only redraw the current logo, so each logo stays on screen for several
	// frames.
	switch (stageStep){
	case (0):
		try{
			// A failed load is ignored; logo stays as it was and nothing is drawn if it is null.
			logo = Image.createImage(imgpath + "mobile.png");
		}catch(Exception e){}
		break;
	case (5):
		// Title layout positions are set once here, from the screen centre, e.g. Whalf 120 gives
		// titleX[0] = 24.
		titleX[0] = Whalf - 96;
		titleY[0] = 5;
		titleX[1] = Whalf - 38;
		titleY[1] = Hhalf - 32;
		// 125 - 21 = 104, so titleY[5] is 104 pixels above the bottom of the screen.
		titleY[5] = swHeight - 125 + 21;
		nazcaImg = null;
		introStep = 0;
		// Loads the next page's images while the first logo is still showing.
		loadImg_PageLogo();
		break;
	case (7):
		try{
			logo = Image.createImage(imgpath + "box.png");
		}catch(Exception e){}
		break;
	// Final step: free the logo, reset stageStep for the next mode and switch to mode 15; it
	// returns before drawing so the step is not advanced past 0.
	case (8):
		logo = null;
		stageStep = 0;
		gameMode = 15;
		return;
	}
	
	
	g.setColor(0xffffff);
	g.fillRect(0, 0, swWidth, swHeight);
	if(logo != null){	
		// Centres the logo on the screen using half its width and height.
		g.drawImage(logo, Whalf - logo.getWidth()/2, Hhalf - logo.getHeight()/2 , 0);
	}
	
	stageStep++;
}

	/**
	 * Fills the first 3 rows of flame with x, y and size offsets; the three tables must stay the
	 * same length.
	 */
	private void loadImg_PageLogo(){
		int[] x={-90,-30,80};
		int[] y={71,95,73};
		int[] s={-10,-13,-7};
	try{
		gameClass = Image.createImage(imgpath+"all_240.png");
		titleImg = Image.createImage(imgpath+"title.png");
		// Only title slots 0 to 4 are loaded; slot 3 comes from a background image, and slot 5
		// stays null.
		for(int i=0;i<5;i++){
			if(i==3)
				titlelImg[i] = Image.createImage(imgpath+"backImg2_3.png");
			else
				titlelImg[i] = Image.createImage(imgpath+"title_"+i+".png");
		}
		int red = 142,green=161,blue=172;
		skyImg = Image.createImage(imgpath+"sky_title.png");
		backImg[1]=Image.createImage(imgpath+"backImg1_4.png");
		for(int i=0;i<3;i++){
			flame[i][0]=x[i]; flame[i][1]=y[i]; flame[i][2]=s[i];
		}
		
		fillBox(Buffer_g,0,0,swWidth,swHeight,red,green,blue);
		// Tiles the sky strip in 8-pixel columns; 38 columns cover 304 pixels of width.
		for(int i=0;i<38;i++)
			drawImage2(Buffer_g,skyImg,i*8,0,0,0,8,320);
		
	}catch(IOException e){
	}
	}

	public void backDraw(Graphics g){
		// gameMode2 picks between two stage-to-background tables; the same stageMode can draw a
		// different scene in each.
		if(gameMode2==0){
		switch(stageMode){
		case 3:
		case 11:
		case 20:
			if(stageMode==11)	backDrawStage1(g,skyMode,1);
			else backDrawStage1(g,skyMode,0);	break;
		case 4:
			backDrawStage2(g,skyMode,0);
			break;
		case 5:
			backDrawStage2(g,skyMode,1);
			break;
		case 6:
			backDrawStage4(g,skyMode);	
			break;
		case 7:
			backDrawStage5(g,skyMode);
			break;
		case 8:
			drawImage2(g,backImg[0],174-18 - scrollX,7,0,0,44,47);	break;
		}}
		else{
			switch(stageMode){
			case 3:	backDrawStage1(g,0,0);break;
			case 4:	backDrawStage4(g,2);break;
			case 5:	backDrawStage2(g,3,0);break;
			case 6:	backDrawStage1(g,0,1);break;
			case 7:	backDrawStage5(g,3);break;
			case 8:	backDrawStage5(g,2);break;
			case 9:	backDrawStage1(g,3,1);break;
			case 10:backDrawStage2(g,2,0);break;
			case 11:	drawImage2(g,backImg[0],104 - scrollX,7,0,0,44,47);	break;
			case 12:	backDrawStage2(g,0,0);break;
			}
		}
	}

	public void starDraw(Graphics g,Image img,int[][] xy, int l,int sx,int sy,int sw,int sh,int fill){
		for(int i=0;i<l;i++){
			// Scales the caller's arrays in place by 1.5 (e.g. 178 becomes 267). The stage methods
			// rebuild their arrays on every call, so the scale is applied once per frame; passing
			// a kept array would grow it each call.
			xy[0][i]=xy[0][i]*15/10;
			xy[1][i]=xy[1][i]*15/10;
			// With fill nonzero, sx, sy and sw are used as the red, green and blue of a 1x1 dot,
			// not as a source rectangle.
			if(fill==0)
				drawImage2(g,img, xy[0][i] - scrollX, xy[1][i],sx,sy,sw,sh);
				else	fillBox(g, xy[0][i] - scrollX, xy[1][i],1,1, sx, sy, sw);
		}
	}

	public void backDrawStage0(Graphics g){
		int[][] ls3={{39, 93, 132, 178},
				{ 37, 86, 44,  92}};
		int[][] ss3={{14,99,146,71,8,162},
					{38,31,21,100,105,92}};
		int[][] dt3={{60,72, 18,131,168,182,195},
					{61,59,100,92, 37, 81,226}};
		starDraw(g, backImg[1], ls3, 4, 0, 0, 9, 9,0);
		starDraw(g, backImg[1], ss3, 6, 9, 0, 5, 5,0);
		starDraw(g, backImg[1], dt3, 7, 152, 184,215,0,1);
		
				
		// In mode 15 the two halves of the bottom image slide in from each side by widthP.
		if(gameMode==15){
			drawImage2(g,titlelImg[1],0+widthP,swHeight-46,0,0,108,46);
			drawImage2(g,titlelImg[1],swWidth-108-widthP,swHeight-46,108,0,108,46);
		}
		else{
			// Tiles the 92-pixel ground strip with one extra tile so scrolling never shows a gap
			// at the right edge.
			for(int i=0;i<swWidth/92+1;i++){
			drawImage2(g,bottomImg[4],0-scrollX+i*92,swHeight-27,0,0,92,27);
		}}
	}

	public void backDrawStage1(Graphics g,int mode, int m){
		int[][] ls2={{35,90,128,175},
				{ 23, 73, 31, 79}};
		int[][] ss2={{15},
					{113}};
		int[][] dt2={{14,5,8,15,32,56,69,109,128,178,192,190},
					{ 28, 47, 95, 87, 107, 47, 47, 25, 78,  69,  45, 111}};
				  
		int[][] ls3={{39, 93, 132, 178},
						{ 37, 86, 44,  92}};
		int[][] ss3={{14,99,146,71,8,162},
						{38,31,21,100,105,92}};
		int[][] dt3={{60,72, 18,131,168,182,195},
						{61,59,100,92, 37, 81,226}};
		switch(mode){
		case 0:
		case 1:
			if(m!=1)
			drawImage2(g,backImg[0], 45 - scrollX, swHeight-75,0,0,75,75);
			break;
		case 2:
			starDraw(g, backImg[1], ls2, 4, 0, 0, 9,9,0);
			starDraw(g, backImg[1], ss2, 1, 9, 0, 5,5,0);
			starDraw(g, backImg[1], dt2, 12,255,255,255,0,1);
			
			break;
		case 3:
			if(m!=1)
			drawImage2(g,backImg[0], 73 - scrollX, 31,0,0,60,39);
			starDraw(g, backImg[1], ls3, 4, 0, 0, 9,9,0);
			starDraw(g, backImg[1], ss3, 6, 9, 0, 5,5,0);	
			starDraw(g, backImg[1], dt3, 7,152,184,215,0,1);	
			break;
		}
	}

	public void backDrawStage2(Graphics g,int mode,int m){
		int[][] ss={{13,11,70,100,160,160},{55,155,126,63,30,135}};
		int[][] ss2={{14,13,72,102,130,155,171},{43,142,113,51,144,95,35}};
		int[][] ss3={{3,3,61,92,131,130,152,180,185},{34,144,115,52,33,88,125,73,154}};
		int[][] dt3={{60,72, 18,131,168,182,195},
						{61,59,100,92, 37, 81,226}};
		// With m equal to 1 the switch is skipped and only the layout for mode 0 or 1 is drawn.
		if(m==1){
			if(mode<2)
			drawImage2(g,backImg[0], 52 - scrollX, swHeight-60,0,0,38,38);
			
			starDraw(g, backImg[1], ss, 6, 0, 0, 9,9,0);
		}else
		switch(mode){
		case 0:
		case 1:
			drawImage2(g,backImg[0], 45 - scrollX, 37,0,0,38,38);
			starDraw(g, backImg[1], ss, 6, 0, 0, 9,9,0);
			break;
		case 2:
			starDraw(g, backImg[1], dt3, 7,152,184,215,0,1);
			drawImage2(g,backImg[0], 67 - scrollX, swHeight-55,0,0,38,38);
			starDraw(g, backImg[1], ss2, 6, 0, 0, 9,9,0);
			
			break;
		case 3:
			starDraw(g, backImg[1], dt3, 7,152,184,215,0,1);
			drawImage2(g,backImg[0], 211 - scrollX, 43,0,0,47,61);
			drawImage2(g,backImg[2], 159 - scrollX, 106,0,0,19,19);
			drawImage2(g,backImg[2], 37 - scrollX, 142,0,0,19,19);
			starDraw(g, backImg[1], ss3, 6, 0, 0, 9,9,0);
			break;
		}
	}

	public void backDrawStage4(Graphics g,int mode){
	int[] xs4={36,139,104,174,33,190},ys4={38,19,56,53,84,189};
	for(int i=0;i<6;i++){
		xs4[i]=xs4[i]*15/10;
		ys4[i]=ys4[i]*15/10;
		drawImage2(g,backImg[1], xs4[i] - scrollX, ys4[i],0,0,9,9);
	}
	drawBox(g,123-scrollX, 97, 0, 0, 255, 255, 255);
	drawBox(g,190-scrollX, 49, 0, 0, 255, 255, 255);
	if(mode<2)
	drawImage2(g,backImg[0],87- scrollX, 130,0,0,23,22);	
	else drawImage2(g,backImg[0],87- scrollX, 130,(mode-1)*23,0,23,22);
		

}

	public void backDrawStage5(Graphics g,int mode){
	int[][] ss={{5,99,57,145,111},{28,35,82,113,164}};
	int[][] ss3={{46,24,100,138,186},{18,107,68,27,73}};
	int[][] dt3={{25,18,67,81,120,140,176,190},{23,89,43,42,20,73,20,64}};
	
	switch(mode){
	case 0:
	case 1:
	case 2:	starDraw(g, backImg[0], ss, 5, 0, 0, 46,19,0);	break;
	case 3:
		drawImage2(g,backImg[0], 210- scrollX, 52,0,0,39,38);
		drawImage2(g,backImg[1], 7-scrollX, 90,0,0,19,19);
		starDraw(g, backImg[2], ss3, 5, 0, 0, 9,9,0);
		starDraw(g, backImg[2], dt3, 8,205,180,125,0,1);
		break;
	default:
		}
	}

	public void skyMoveDraw(Graphics g){
	if(gameMode2==0){
		switch(stageMode){
			case 13:
				icedown(g);
				break;
			case 10:
				circle(g);
			break;
		case 6:
			flower(g);
			break;
		// Stages without their own effect draw snow, except when skyMode is 3.
		default:	if(skyMode!=3) snowDraw(g);
			break;
		}}
		else{
			snowDraw(g);
		}
}

	public void icedown(Graphics g){
	drawImage2(g,bottomImg[1], back[0][0] - scrollX,back[0][1]-scrollY,77,0,22,36);
	drawImage2(g,bottomImg[1], back[1][0] - scrollX,back[1][1]-scrollY,99,0,13,26);
	drawImage2(g,bottomImg[1], back[2][0] - scrollX,back[2][1]-scrollY,77,0,22,36);
	drawImage2(g,bottomImg[1], back[3][0] - scrollX,back[3][1]-scrollY,99,0,13,26);	
}

	public void flower(Graphics g){
	for(int i=0;i<5;i++){
		// Raises y along a slope set by gradient: the offset is gradient*6*(x-100)/100, so at x
		// 200 with gradient 1 it is 6. Integer division truncates toward zero on both sides of x
		// 100.
		int y=(swHeight-40-10)+((gradient*6*(back[i][0]-scrollW)-(100*gradient*6))/(100));
		drawImage2(g,backMImg,back[i][0] - scrollX-scrollW,y+back[i][1],0,0,19,20);
}
	}

	public void circle(Graphics g){
	int off;
	// time10 below 5 picks the upper frame row; the right group uses 25-off, so the two groups
	// always show opposite frames.
	if(time10<5)off=0;
	else off=25;
	drawImage2(g,backMImg, (4) - scrollX-scrollW+2,90,0,off,25,25);
	drawImage2(g,backMImg, (4+4) - scrollX-scrollW+2,110+1,25,off,25,25);
	drawImage2(g,backMImg, (4+25) - scrollX-scrollW+2,107,0,off,25,25);
	
	drawImage2(g,backMImg, (140+4) - scrollX-scrollW+72,82,25,25-off,25,25);
	drawImage2(g,backMImg, (140+4-12) - scrollX-scrollW+72,100,0,25-off,25,25);
	
	
}

	public void snowDraw(Graphics g){
	for(int i=0;i<5;i++){
		if(gameMode2==0){
			switch(stageMode){
				case 3:
				case 20:
					drawImage2(g,backMImg, back[i][0] - scrollX,back[i][1]-scrollY,0,0,13,13);
					break;
				case 7:
					drawImage2(g,backMImg, back[i][0] - scrollX,back[i][1]-scrollY,0,0,8,10);
					break;
				case 8:
					drawImage2(g,backMImg, back[i][0] - scrollX,back[i][1]-scrollY,0,0,17,19);
					break;
			}
		}		
		else{
			switch(stageMode){
				case 4:
				case 5:
				case 8:
				case 10:
					drawImage2(g,backMImg, back[i][0] - scrollX,back[i][1]-scrollY,0,0,13,13);
					break;
				case 6:
				case 11:
					drawImage2(g,backMImg, back[i][0] - scrollX,back[i][1]-scrollY,0,0,17,19);
					break;
				case 3:
				case 7:
				case 9:
				case 12:
					
					drawImage2(g,backMImg, back[i][0] - scrollX,back[i][1]-scrollY,0,0,8,10);
					break;
			}
		}	
	}
	}

	public void arr(Graphics g,int x,int y){
	// The marker is drawn only when gameMode2 is nonzero and y lies just below the screen, between
	// swHeight-20 and swHeight+60, or swHeight+80 for stageMode above 7.
	if(gameMode2==0)return;
	int hei=swHeight+60;
	if(stageMode>7)hei=swHeight+80;
	if(y>swHeight-20&&y<hei){
		// Sets a clip for the indicator and does not restore it; drawing after this keeps the
		// 35x22 clip unless it is reset.
		g.setClip(x,swHeight-22,35,22);
		g.drawImage(indi, x, swHeight-20, 20);
	}
}

	public void cloude(Graphics g){
	for(int i=0;i<40;i++){
		cloudeDraw(g,i);	
	}
}

	/**
 * Precondition: stick[i] must be set for i from 0 to 39, since cloude walks all 40 slots with no
 * null check.
 */
public void cloudeDraw(Graphics g,int i){
	int x1=stick[i].stickX - scrollX;
	int y1=stick[i].stickY - scrollY;
	// Only the stick whose index equals combo is shifted, by a small offset chosen from comboW
	// values 7 to 10; other comboW values leave y1 unchanged.
	if(combo==i)
	switch(comboW){
	case 7:
	y1+=2;
	break;
	case 8:
	y1-=3;
	break;
	case 9:
	y1+=4;
	break;
	case 10:
	y1+=2;
	break;
	}
	// The indicator is drawn before the stick sprite, so the stick paints over it.
	arr(g,x1+15,y1);
	switch(stick[i].stickS){
	case 1:
	case 5:
	case 6:
	case 11:
	case 18:
	case 25:
	case 26:	
		if(stageMode==8)drawImage2(g,iceImg, x1 - 1, y1,0,0,30,30);
		else drawImage2(g,stickImg, x1 - 1, y1,60,0,38,30);
		break;
	case 2:
		drawImage2(g,stickImg, x1, y1,98,0,60,30);
		break;
	case 3:
	case 4:	
	case 10:
	case 12:
	case 17:
	case 19:
	case 20:
	case 23:
	case 24:
	case 50:
	case 51:
		drawImage2(g,stickImg, x1, y1,0,0,60,30);
		break;
	case 7:
	case 8:
	case 9:
		switch(stick[i].stickM){
		case 1:
		case 2:
			drawImage2(g,ropeImg[0],x1-40,y1,35,0,50,68);
			break;
		case 3:
		case 4:
		case 15:
		case 16:
			drawImage2(g,ropeImg[0],x1-18,y1,8,0,27,68);
			break;
		case 5:
		case 6:
		case 13:
		case 14:
			drawImage2(g,ropeImg[0],x1,y1,0,0,8,68);
			break;
		case 7:
		case 8:
		case 11:
		case 12:
			drawImage2(g,ropeImg[0],x1+3,y1,85,0,27,68);
			break;
		case 9:
		case 10:
			drawImage2(g,ropeImg[0],x1+3,y1,112,0,50,68);
			break;
		}
		// stickM modulo 4 chooses between the two 20-pixel halves of ropeImg[1], so the knob flips
		// every two stickM steps.
		if(stick[i].stickM%4<2)
			drawImage2(g,ropeImg[1],x1-4,y1-9,0,0,20,20);	
		else    drawImage2(g,ropeImg[1],x1-4,y1-9,20,0,20,20);
		break;
	case 15:
		drawImage2(g,stonImg[0],x1-scrollW,y1+2,0,0,24,17);
		break;
	case 21:
		if(stageMode==8)drawImage2(g,iceImg, x1 - 1, y1,0,0,30,30);
		else if(time10%5!=0)drawImage2(g,stickImg, x1 - 1, y1,60,0,38,30);
		break;
	case 22:
		if(time10%5!=0)drawImage2(g,stickImg, x1, y1,0,0,60,30);
		break;
	case 121:
		// stickM 0 to 1 shows the large frame, 2 to 4 the small one, and 5 or more draws nothing.
		if(stick[i].stickM<2)drawImage2(g,stickImg_2, x1-27, y1,0,0,80,57);
		else if(stick[i].stickM<5)drawImage2(g,stickImg_2, x1-11,y1,80,0,49,48);
		break;
	}
}

	/**
 * Draws stick types 13 and 14 as stones shrinking into the distance: each band between the
 * thresholds in s uses a smaller sprite and squeezes x toward the centre. Nothing is drawn at y1
 * of 75 or above the top band limit.
 */
public void ski_ston(Graphics g){
	// Builds five descending y thresholds, each cutting a sixth off what remains. With swHeight
	// 320: s[0]=267, then Y goes 267, 223, 186, 155, 130, and s[1..4] = 223-44... i.e. each entry
	// is Y minus a further sixth of Y.
	int[] s=new int[5];
	int Y=0,k=swHeight/4;
	
	for(int i=0;i<5;i++){
		if(i==0){s[i]=swHeight/6;
		Y=swHeight-s[i];
		s[i]=swHeight-s[i];
		}
		else{
			s[i]=Y/6;
			Y-=s[i];
			s[i]=Y-s[i];
		}
	}
	for(int i=0;i<40;i++){
		int x1=stick[i].stickX;
		int y1=stick[i].stickY-scrollY;
		switch(stick[i].stickS){
		case 13:
			// Bands are tested from the farthest (s[4], smallest) outward, so the first matching
			// band wins. The order must stay from smallest to largest threshold.
			if(y1<s[4]&&y1>75){
				// x1*112/300 maps a 0..300 lane onto a 112-pixel span starting at 93, so far
				// stones crowd toward the middle. Integer division truncates before scrollX is
				// applied.
				drawImage2(g,stonImg[0],93+x1*112/300 - scrollX,y1-jump,125,11,5,3);
			}
			else if(y1<s[3]&&y1>75){
				drawImage2(g,stonImg[0],93+x1*112/300 - scrollX,y1-jump,115,11,10,6);
			}
			else if(y1<s[2]&&y1>75){
				drawImage2(g,stonImg[0],61+x1*175/300 - scrollX,y1-jump,115,0,24,11);
			}
			else if(y1<s[1]&&y1>75){
				drawImage2(g,stonImg[0],31+x1*237/300 - scrollX,y1-jump,82,0,33,17);
			}
			else if(y1<s[0]&&y1>75){
				drawImage2(g,stonImg[0],10+x1*279/300 - scrollX,y1-jump,42,0,39,18);
			}
			else if(y1>75){
				drawImage2(g,stonImg[0],x1 - scrollX, y1-jump,0,0,43,24);
			}
				
			break;
		case 14:
			if(y1<s[4]&&y1>75){
				drawImage2(g,stonImg[1],93+x1*112/300 - scrollX,y1-jump,47,10,7,8);
			}
			else if(y1<s[3]&&y1>75){
				drawImage2(g,stonImg[1],93+x1*112/300 - scrollX,y1-jump,47,10,7,8);
			}
			else if(y1<s[2]&&y1>75){
				drawImage2(g,stonImg[1],61+x1*175/300 - scrollX,y1-jump,47,0,9,10);
			}
			else if(y1<s[1]&&y1>75){
				drawImage2(g,stonImg[1],31+x1*237/300 - scrollX,y1-jump,33,0,14,14);
			}
			else if(y1<s[0]&&y1>75){
				drawImage2(g,stonImg[1],10+x1*279/300 - scrollX,y1-jump,19,0,15,16);
			}
			else if(y1>75){
				drawImage2(g,stonImg[1], x1 - scrollX,y1-jump,0,0,19,20);
			}
			break;
		}
	}
	
	
}

	public void comboDraw(Graphics g){
		if(comboW>0){
		switch(comboS){
		// when the image is loaded, combo 2 falls through and also draws the combo 3 frame
		case 2:drawImage2(g,comboImg,comboX-scrollX,comboY-scrollY,0,0,31,23);if(comboImg==null)break;
		case 3:drawImage2(g,comboImg,comboX-scrollX,comboY-scrollY,31,0,39,23);break;
		case 4:
			if(comboW>2)
			{
			drawImage2(g,comboImg,comboX-scrollX,comboY-scrollY,70,0,43,23);
			}
			else
			{
			drawImage2(g,comboImg,comboX-scrollX+12,comboY-scrollY+5,113,0,19,23);
			}
			}
		// comboW counts down one per draw, so it works as the remaining lifetime in frames; at
		// zero nothing is drawn.
		comboW--;
		}
	}

	public void comboDraw2(Graphics g){
int x=0;
if(comboS==4&&comboW>0&&gameMode2==1&&comboC>0){
	numberDraw3(g, comboC, Whalf-5, Hhalf-50, 7);
	// Banner slides in while comboW is 7 and up, holds at Whalf-45 for 4 to 6, then slides off to
	// the left. With Whalf 120, comboW 8 gives x = 120 + 40 = 160.
	if(comboW>6)
	{
		x=Whalf+(Whalf/3)*(comboW-7);
	}
	else
	{
	if(comboW>3)
		x=Whalf-45;
	else
	x=-70+(Whalf/3)*comboW;
	}
	drawImage2(g,comboImg2,x,Hhalf-80,210,0,103,30);
}

}

	public void monster(Graphics g){
	for(int i=0;i<5;i++){
		if(monster[i].monsterS!=0){
			monsterDraw(g,i);
		}
	}
}

	public void monsterDraw(Graphics g,int num){
	int x1=monster[num].monsterX1-scrollX;
	int y1=monster[num].monsterY1-scrollY;
		switch(monster[num].monsterS){
		case 1:
		case 3:if(monster[num].monsterD2>0){	
			drawImage2(g,monsterImg[0],x1,y1,54,0,32,41);
			if(monster[num].monsterD2>9) drawImage2(g,effectImg[4],x1,y1,0,0,31,32);
			// In stage mode 5 the hit flash is cut short: once monsterD2 drops below 7 it is
			// cleared here, so the drawing code changes monster state.
			if(stageMode==5) if(monster[num].monsterD2<7) monster[num].monsterD2=0;
			}
			else
			{	
			if(monster[num].monsterD%4<2)drawImage2(g,monsterImg[0],x1,y1,0,0,29,8);
			else drawImage2(g,monsterImg[0],x1+2,y1,29,0,25,8);
			drawImage2(g,monsterImg[0],x1,y1+8,0,8,29,33);
			
			// randomS picks a frame each draw, so this part flickers between two looks; the result
			// is not stable between frames.
			if(randomS(0,1)==0)drawImage2(g,monsterImg[0],x1+3,y1+8+13,29,9,21,8);
			else
			{
			drawImage2(g,monsterImg[0],x1+4,y1+8+4,29,18,21,17);
			if(randomS(0,1)==0)drawImage2(g,monsterImg[0],x1+7,y1+8+11,29,35,5,5);
			else drawImage2(g,monsterImg[0],x1+15,y1+8+11,29,35,5,5);
			}
			}
		break;
		case 2:if(monsterImg[2]==null)return;if(monster[num].monsterD2>0){			
				if(monster[num].monsterX2<0)drawImage2(g,monsterImg[2],x1,y1,130,0,78,43);
				else drawImage2(g,monsterImg[2],x1,y1,130,43,78,43);
				if(monster[num].monsterD2>9) drawImage2(g,effectImg[4],x1,y1,0,0,31,32);
				}
				else
				{
				
				if(monster[num].monsterD%4<2)
				{
					if(monster[num].monsterX2<0)drawImage2(g,monsterImg[2],x1,y1,0,0,64,43);
					else drawImage2(g,monsterImg[2],x1,y1,0,43,64,43);
				}
				else
				{
					if(monster[num].monsterX2<0)drawImage2(g,monsterImg[2],x1,y1,64,0,66,42);
					else drawImage2(g,monsterImg[2],x1,y1,64,43,66,42);
				}
				}
		break;
		case 5:if(monster[num].monsterD2>0){
				if(charX<monster[num].monsterX1)drawImage2(g,monsterImg[1],x1,y1,62,37,38,28);
				else drawImage2(g,monsterImg[1],x1,y1,62,0,38,28);
				if(monster[num].monsterD2>9) drawImage2(g,effectImg[4],x1,y1,0,0,31,32);
				}
				else
				{
				if(monster[num].missileW>0)
				{
					if(charX<monster[num].monsterX1)drawImage2(g,monsterImg[1],x1,y1,0,37,32,37);
					else drawImage2(g,monsterImg[1],x1,y1,0,0,32,37);
				}
				else
				{
					if(charX<monster[num].monsterX1)drawImage2(g,monsterImg[1],x1,y1,32,37,30,31);
					else drawImage2(g,monsterImg[1],x1,y1,32,0,30,31);
				}
				}
		break;
		case 7:if(monster[num].monsterD2>0){	
			drawImage2(g,monsterImg[3],x1,y1,76,0,42,48);
			if(monster[num].monsterD2>9) drawImage2(g,effectImg[4],x1,y1,0,0,31,32);
			}
			else
			{
			if(monster[num].monsterD%4<2)drawImage2(g,monsterImg[3],x1,y1,0,0,38,55);
			else drawImage2(g,monsterImg[3],x1,y1,38,0,38,55);
			}
		break;
		case 9:if(monster[num].monsterD2>0){	
			drawImage2(g,monsterImg[4],x1,y1,33,0,35,54);
			if(monster[num].monsterD2>9) drawImage2(g,effectImg[4],x1,y1,0,0,31,32);
			
			}
			else{	
			drawImage2(g,monsterImg[4],x1,y1,0,0,33,54);
			// The arm frames are only drawn while monsterF is 92; monsterW picks the pose, and
			// values outside the listed cases draw just the body.
			if(monster[num].monsterF==92)
			switch(monster[num].monsterW){
			case 1:case 2:case 4:case 5:case 8:case 9:
			case 10:case 14:case 15:case 16:
			drawImage2(g,monsterImg[4],x1-21,y1+4,129,0,20,36);
			drawImage2(g,monsterImg[4],x1+32,y1+4,149,0,20,36);break;
			case 3:case 6:case 7:case 11:case 12:case 13:
			case 17:case 18:case 19:
			drawImage2(g,monsterImg[4],x1-15,y1+5,68,0,61,50);break;
			}
			}
		break;
		// States 10, 11 and 12 are a three-frame death sequence: each draw advances one state and
		// 12 resets the slot to 0 so monster() skips it.
		case 10:	drawImage2(g,monsterImg[0],x1,y1,54,0,32,41);monster[num].monsterS=11;if(volume%10!=0)sound.soundPlay(20);break;
		case 11:	drawImage2(g,effectImg[0],x1,y1,0,0,36,39);monster[num].monsterS=12;break;
		case 12:	drawImage2(g,effectImg[0],x1,y1,36,0,40,39);monster[num].monsterS=0;monster[num].monsterE=0;break;
		// States 51, 52 and 55 step forward by one per draw; 53 and 54 draw the large effect once
		// and clear the slot.
		case 51:case 52:case 55:	drawImage2(g,effectImg[1],x1-16,y1-16,0,0,69,74);monster[num].monsterS++;break;
		case 53:case 54:	drawImage2(g,effectImg[2],x1-42,y1-48,0,0,122,132);monster[num].monsterS=0;break;
		}
}

	public void game_menu_func(Graphics g){
	// menu selects a 27-pixel-tall row of the menu strip, so menu must stay within the rows of
	// menuImg[1].
	drawImage2(g,menuImg[1],Whalf-42,swHeight-28,0,menu*27,83,27);
}

	public void game_menu1(Graphics g,int tx,int ty,int c,int c2,int x1){
	if(c2==0)return;
	switch(gameMode){
		case 1:
		case 4:
		case 7:
		case 9:
		case 11:
		case 15:
		case 17:
		menu_updown_(g,menuImg1_2,tx,ty,c*27,0,27,27,x1);break;
		default:
		menu_updown_(g,menuImg1_2,tx,ty,c*27,0,27,27,x1);break;
		}
	}

	public void menu_updown_(Graphics g,Image img,int tx,int ty,int sx,int sy,int sw,int sh,int x1){
		// time10 cycles through 5 steps; the cursor sits 2 pixels higher for 4 of them, giving a
		// small bob.
		if(time10%5<4){
			drawImage2(g,stickImg_,tx-x1,ty+10,60,0,38,30);
		}
		else
		{
			drawImage2(g,stickImg_,tx-x1,ty+12,60,0,38,30);
		}
}

	public void game_menuInfo1(Graphics g,int tx,int ty,int c){
}

	public void game_menuInfo2(Graphics g,int tx,int ty,int c){
}

	public void menu_updown(Graphics g,Image img,int tx,int ty,int sx,int sy,int sw,int sh,int x1){
		if(time10%5<4){
			drawImage2(g,stickImg,tx-x1,ty+10,60,0,38,30);
			drawImage2(g,img,tx,ty-5,sx,sy,sw,sh);
		}
		else
		{
			drawImage2(g,stickImg,tx-x1,ty+12,60,0,38,30);
			drawImage2(g,img,tx,ty,sx,sy,sw,sh);
		}
}

	public void menu_up(Graphics g,int tx,int ty,int c){
	g.setColor(0xffffff);
	// Indices 15 and 16 are never drawn by this method, and c must be at least 0.
	if(c<15)g.drawString(menu_upStr[c],tx,ty-5,0);

}

	public void optionDraw(Graphics g,int x,int y,int c){
	drawOption(g,x,y,0,26*c);
}

	public void startDraw(Graphics g,int x,int y,int c){
int x1=0;int w=0;
	switch(c){
	case 0:x1=0;w=58;break;
	case 1:x1=58;w=13;break;
	case 2:x1=71;w=59;break;
	case 3:x1=130;w=77;break;
	case 4:x1=207;w=101;break;
	case 5:x1=308;w=102;break;
	}
try {
	if(startImg==null){
		startImg=Image.createImage(imgpath+"start.png");
	}
		drawImage2(g,startImg,x,y,x1,0,w,14);
		// The image is released after every draw, so each call reloads start.png from the resource
		// path; any load failure is caught and nothing is drawn.
		startImg=null;
	} catch (Exception e) {
		e.printStackTrace();
	}
}

	public void startDraw2(Graphics g){
	int  offset=0;int y=Hhalf-20;
	// Stage number 12 (stageMode 14) uses a different digit offset from the other stages.
	if((stageMode-2)==12){offset=3;}
	else{offset=-6;}
	// introStep below 25 slides the banner in from the right, 25 to 31 holds it centred, and 32 on
	// slides it out left. At introStep 21 with swWidth 240, x = 240 - 24 = 216.
	if(this.introStep<25){
		drawImage2(g, nameImg[0], this.swWidth-(this.swWidth/10*(this.introStep-20)), Hhalf-24,0,0,36,29);
		numberDraw3(g,stageMode-2,this.swWidth-(this.swWidth/10*(this.introStep-20))+18+offset,y,6);
	}
	else if(this.introStep<32){
		drawImage2(g, nameImg[0], Whalf-18, Hhalf-24,0,0,36,29);
		numberDraw3(g,stageMode-2,Whalf+offset,y,6);
	}
	else{
		drawImage2(g, nameImg[0], Whalf-18-(this.swWidth/10*(this.introStep-30)), Hhalf-24,0,0,36,29);
		numberDraw3(g,stageMode-2,Whalf+offset-(this.swWidth/10*(this.introStep-30)),y,6);
	}
}

	public void itemDraw(Graphics g){
	for(int i=0;i<4;i++){
		// item[i][2] is the kind: 0 is empty, 1 a fixed icon, 2 to 8 star frames, 9 to 18 item
		// frames, 19 to 24 two-frame animations; any other value draws only the marker.
		if(item[i][2]>0){
			drawImage2(g, itemImg[3], item[i][0]-scrollX,item[i][1]-scrollY-19,(time10%2)*13,0,13,22);
			if(item[i][2] ==1)drawImage2(g, itemImg[0], item[i][0]-scrollX,item[i][1]-scrollY,0,0,19,24);
			else if(item[i][2] <9)drawImage2(g, starImg, item[i][0]-scrollX,item[i][1]-scrollY,(item[i][2]-2)*19,0,19,17);
			else if(item[i][2] <19)drawImage2(g, itemImg[0], item[i][0]-scrollX,item[i][1]-scrollY,(item[i][2]-9)*19,0,19,24);
			
			else if(item[i][2]==19||item[i][2]==22){
				if(time10%2==0)drawImage2(g, itemImg[0], item[i][0]-scrollX,item[i][1]-scrollY,(190),0,19,24);
				else drawImage2(g, itemImg[0], item[i][0]-scrollX,item[i][1]-scrollY,(209),0,19,24);
			}
			else if(item[i][2]==20||item[i][2]==23){
				if(time10%2==0)drawImage2(g, itemImg[0], item[i][0]-scrollX,item[i][1]-scrollY,(228),0,19,24);
				else drawImage2(g, itemImg[0], item[i][0]-scrollX,item[i][1]-scrollY,(247),0,19,24);
			}
			else if(item[i][2]==21){
				if(time10%2==0)drawImage2(g, itemImg[0], item[i][0]-scrollX,item[i][1]-scrollY,(266),0,19,24);
				else drawImage2(g, itemImg[0], item[i][0]-scrollX,item[i][1]-scrollY,(285),0,19,24);
			}
			else if(item[i][2]==24){
				if(time10%2==0)drawImage2(g, itemImg[0], item[i][0]-scrollX,item[i][1]-scrollY,(304),0,19,24);
				else drawImage2(g, itemImg[0], item[i][0]-scrollX,item[i][1]-scrollY,(323),0,19,24);
			}
			
		}
	}
}

	public void bonusDraw(Graphics g){
	// score[4] is nonzero while a bonus is shown and holds the height where it stops; score[1] and
	// score[2] are its position.
	if(score[4]!=0){
		if(score[6]==0){
			drawImage2(g, numberImg[0], score[1]-scrollX,score[2]-scrollY,7,0,7,10);
			drawImage2(g, numberImg[0], score[1]+7-scrollX,score[2]-scrollY,35,0,7,10);
			drawImage2(g, numberImg[0], score[1]+14-scrollX,score[2]-scrollY,0,0,7,10);
		}
		else{
			drawImage2(g, numberImg[0], score[1]-scrollX,score[2]-scrollY,7,0,7,10);
			drawImage2(g, numberImg[0], score[1]+7-scrollX,score[2]-scrollY,0,0,7,10);
		}
		// The bonus floats up 5 pixels per draw and is cleared once it passes score[4].
		score[2]-=5;
		if(stageMode==9&&ski_speed!=0){
			// During the ski stage the bonus and its stop height both move with speed, so the
			// float distance stays the same. ski_speed 240 gives (4*15)/10 = 6 extra pixels;
			// integer division makes speeds under 60 add nothing.
			score[2]-=((ski_speed/60)*15)/10;
			score[4]-=((ski_speed/60)*15)/10;
		}
		if(score[2]<score[4])score[4]=0;
	}
}

	public void damageDraw(Graphics g){
	int dd=0;
	for(int i=0;i<11;i++){
		if(damage[i].time>0){
			// Text style 6, 5, then 4 as the number's time runs out; each number rises 2 pixels
			// per draw.
			if(damage[i].time>4){dd=6;}
			else if(damage[i].time>2){dd=5;}
			else {dd=4;}
			numberDraw3(g,damage[i].num,damage[i].x-scrollX,damage[i].y-scrollY,dd);
			damage[i].y-=2;
			damage[i].time--;
		}
	}
}

	/**
	 * Draws one frame of the player: the item slots, the sprite for charC and motion, then the
	 * item and weapon overlays. It also changes state: it counts down charAttack, item6[0] and
	 * weapon[2], and may change charX, weapon, invincible and additionY.
	 */
	public void charDraw(Graphics g) {
		int x1 = 0, y1 = 0, x = 0, y = 0, w = 0, h;
		int weaponLimit = 0;
		int i = 0;
		if (gameMode2 == 0) {
			switch (stageMode) {
			case 3:
			case 4:
			case 7:
			case 8:
			case 11:
			case 12:
			case 20:
				// Only these stage modes show the two item slots. A slot with no item gets a
				// diagonal line; otherwise its icon column is the hundreds digit of useItem, e.g.
				// 250 gives column 2, at 13 px per icon.
				for (i = 0; i < 2; i++) {
					drawBox2(g, 3 + widthP + i * 21, swHeight - 24, 19, 22, 255, 255, 255, 5, 5);
					drawBox2(g, 4 + widthP + i * 21, swHeight - 23, 17, 20, 255, 255, 255, 5, 5);
					if (useItem[i] > 0) {
						drawImage2(g, itemImg[1], 7 + widthP + i * 21, swHeight - 20, useItem[i] / 100 % 10 * 13, 0,
								13, 16);
					} else {
						g.drawLine(3 + widthP + i * 21, swHeight - 3, 21 + widthP + i * 21, swHeight - 21);
					}
					drawImage2(g, number1_3Img, 4 + widthP + i * 21, swHeight - 9, i * 5, 0, 5, 7);
				}
				break;
			}
		}
		// An active attack overrides the motion with 10 + charAttack, so charAttack 5 gives motion
		// 15. Only charC 4 has cases 13 to 15, so for the other characters those values keep the
		// default frame.
		if (charAttack > 0) {
			motion = (byte) (10 + charAttack);
			charAttack--;
		}
		// A large invincible count forces the hit frame, except while itemS is 2.
		if (invincible > 17 && itemS != 2) {
			motion = 6;
		}
		// The sprite sheets for each character have different cell sizes, so every case sets its
		// own defaults. The row y is chosen by facing: additionX < 0 uses the top row. x1 and y1
		// are offsets from charX and charY.
		switch (charC) {
		case 0:
			x1 = 0;
			y1 = 0;
			x = 0;
			// For charC 0, h stays 52 for every motion, because the switch below never changes it.
			if (additionX < 0) {
				y = 0;
			} else {
				y = 52;
			}
			w = 37;
			h = 52;
			switch (motion) {
			case 0:
				x1 = -15;
				y = 52;
				y1 = 2;
				break;
			case 1:
				if (additionX >= 0) {
					x1 = -15;
				}
				x = 37;
				y1 = 7;
				w = 38;
				break;
			case 2:
				if (additionX >= 0) {
					x1 = -10;
				}
				x = 75;
				break;
			case 3:
				if (additionX >= 0) {
					x1 = -25;
				}
				x = 112;
				w = 50;
				break;
			case 4:
				if (additionX >= 0) {
					x1 = -25;
				}
				x = 162;
				w = 49;
				break;
			case 5:
				if (additionX >= 0) {
					x1 = -16;
				}
				y1 = -9;
				x = 211;
				w = 42;
				break;
			case 6:
				x = 253;
				w = 48;
				break;
			case 7:
				if (additionX < 0) {
					x1 = -16;
					y = 52;
				} else {
					x1 = -1;
					y = 0;
				}
				x = 301;
				w = 43;
				break;
			case 8:
				x = 344;
				w = 44;
				break;
			case 9:
				x = 388;
				w = 50;
				break;
			case 10:
				if (additionX >= 0) {
					x1 = -36;
				}
				x = 438;
				w = 44;
				break;
			case 11:
			case 12:
				if (additionX < 0) {
					x1 = -10;
				} else {
					x1 = -18;
				}
				x = 482;
				w = 56;
				break;

			}
			drawImage2(g, charImg, charX - scrollX + x1, charY - scrollY + y1, x, y, w, h);
			if (iceman > 0) {
				drawImage2(g, charIceImg, charX - scrollX + x1, charY - scrollY + y1, 0, 0, 45, 51);
			}
			// The wind overlay has two frames and cycles every 3 ticks. On the third tick nothing
			// is drawn, which makes it flicker.
			if (wind != 0) {
				if (time10 % 3 == 0) {
					drawImage2(g, charWindImg, charX - scrollX - 11, charY - scrollY + y1, 0, 0, 70, 54);
				} else if (time10 % 3 == 1) {
					drawImage2(g, charWindImg, charX - scrollX - 11, charY - scrollY + y1, 70, 0, 70, 54);
				}
			}
			break;
		case 1:
			x1 = 0;
			y1 = 0;
			x = 0;
			if (additionX < 0) {
				y = 0;
			} else {
				y = 55;
			}
			w = 43;
			h = 55;
			switch (motion) {
			case 0:
				x = 420;
				y = 55;
				x1 = -15;
				y1 = 1;
				w = 39;
				break;
			case 1:
				if (additionX >= 0) {
					x1 = -21;
				}
				x = 0;
				w = 43;
				y1 = 15;
				break;
			case 2:
				x = 419;
				y = 0;
				x1 = -21;
				w = 48;
				break;
			case 3:
				if (additionX >= 0) {
					x1 = -25;
				}
				x = 43;
				w = 48;
				break;
			case 4:
				if (additionX < 0) {
					x = 43;
				} else {
					x = 73;
					x1 = 5;
				}
				w = 18;
				break;
			case 5:
				if (additionX >= 0) {
					x1 = -19;
				}
				y1 = -9;
				x = 114;
				w = 44;
				break;
			case 6:
				x = 158;
				w = 52;
				break;
			case 7:
				if (additionX < 0) {
					x1 = -16;
					y = 55;
				} else {
					x1 = 0;
					y = 0;
				}
				x = 210;
				w = 46;
				break;
			case 8:
				x = 256;
				w = 54;
				break;
			case 9:
				x = 310;
				w = 59;
				break;
			case 10:
				if (additionX >= 0) {
					x1 = -36;
				}
				x = 369;
				w = 50;
				break;
			case 11:
				if (additionX >= 0) {
					x1 = -15;
				}
				x = 509;
				w = 42;
				break;
			case 12:
				if (additionX >= 0) {
					x1 = -15;
				}
				x = 467;
				w = 42;
				break;
			}
			drawImage2(g, charImg, charX - scrollX + x1, charY - scrollY + y1, x, y, w, h);
			// Motion 4 draws its frame in two pieces, and this second piece is 23 px wide. Moving
			// x1 here shifts the ice overlay below along with it.
			if (motion == 4) {
				if (additionX < 0) {
					drawImage2(g, charImg, charX - scrollX + 18, charY - scrollY + y1, 91, y, 23, h);
				} else {
					drawImage2(g, charImg, charX - scrollX - 18, charY - scrollY + y1, 91, y, 23, h);
					x1 -= 18;
				}
			}
			if (iceman > 0) {
				drawImage2(g, charIceImg, charX - scrollX + x1, charY - scrollY + y1, 0, 0, 45, 51);
			}
			if (wind != 0) {
				if (time10 % 3 == 0) {
					drawImage2(g, charWindImg, charX - scrollX - 9, charY - scrollY + y1, 0, 0, 70, 54);
				} else if (time10 % 3 == 1) {
					drawImage2(g, charWindImg, charX - scrollX - 9, charY - scrollY + y1, 70, 0, 70, 54);
				}
			}

			break;
		case 2:
			x1 = 0;
			y1 = 0;
			x = 0;
			if (additionX < 0) {
				y = 0;
			} else {
				y = 53;
				x1 = -7;
			}
			w = 41;
			h = 53;
			switch (motion) {
			case 0:
				x1 = -15;
				x = 333;
				y = 0;
				break;
			case 1:
				y1 = 7;
				x = 0;
				w = 42;
				break;
			case 2:
				x = 333;
				y = 53;
				break;
			case 3:
			case 4:
				x = 42;
				w = 39;
				break;
			case 5:
				x = 81;
				w = 38;
				break;
			case 6:
				x = 119;
				w = 40;
				break;
			case 7:
				if (additionX < 0) {
					x1 = -3;
					y = 53;
				} else {
					x1 = -9;
					y = 0;
				}
				x = 159;
				w = 41;
				break;
			case 8:
				x = 200;
				w = 48;
				break;
			case 9:
				if (additionX >= 0) {
					y = 37;
				}
				// Motion 9 uses a shorter 37 px cell. Facing right, it starts at y 37 rather than
				// at the normal second row.
				h = 37;
				x = 249;
				w = 43;
				break;
			case 10:
				if (additionX >= 0) {
					x1 = -27;
				}
				x = 292;
				w = 41;
				break;
			case 11:
			case 12:
				if (additionX >= 0) {
					x1 = -15;
				}
				x = 374;
				w = 40;
				break;
			}
			drawImage2(g, charImg, charX - scrollX + x1, charY - scrollY + y1, x, y, w, h);
			if (iceman > 0) {
				drawImage2(g, charIceImg, charX - scrollX + x1, charY - scrollY + y1, 0, 0, 45, 51);
			} else if (motion == 11) {
				if (additionX < 0) {
					x1 -= 10;
					y1 += 25;
					y = 74;
				} else {
					x1 += 16;
					y1 += 25;
					y = 88;
				}
				drawImage2(g, charImg, charX - scrollX + x1, charY - scrollY + y1, 248, y, 31, 14);
			}
			if (wind != 0) {
				if (time10 % 3 == 0) {
					drawImage2(g, charWindImg, charX - scrollX - 15, charY - scrollY + y1, 0, 0, 70, 54);
				} else if (time10 % 3 == 1) {
					drawImage2(g, charWindImg, charX - scrollX - 15, charY - scrollY + y1, 70, 0, 70, 54);
				}
			}

			break;
		case 3:
			x1 = -5;
			y1 = 0;
			x = 0;
			if (additionX < 0) {
				y = 0;
			} else {
				y = 47;
			}
			w = 38;
			h = 47;

			switch (motion) {
			case 0:
				y1 = 1;
				x = 280;
				y = 0;
				break;
			case 1:
				y1 = 4;
				x = 0;
				break;
			case 2:
				x = 280;
				y = 47;
				break;
			case 3:
			case 4:
				x = 38;
				break;
			case 5:
				x = 76;
				break;
			case 6:
				x = 114;
				w = 38;
				break;
			case 7:
				if (additionX < 0) {
					x1 = -7;
					y = 47;
				} else {
					x1 = 0;
					y = 0;
				}
				x = 152;
				break;
			case 8:
				x = 190;
				w = 45;
				break;
			case 9:
				x = 235;
				w = 45;
				break;
			case 10:
				if (additionX < 0) {
					x1 = -9;
					y = 0;
				} else {
					x1 = -15;
					y = 47;
				}
				x = 152;
				break;
			case 11:
			case 12:
				y1 = 4;
				x = 0;
				break;
			}
			drawImage2(g, charImg, charX - scrollX + x1, charY - scrollY + y1, x, y, w, h);
			if (iceman > 0) {
				drawImage2(g, charIceImg, charX - scrollX + x1, charY - scrollY + y1, 0, 0, 45, 51);
			}
			if (wind != 0) {
				if (time10 % 3 == 0) {
					drawImage2(g, charWindImg, charX - scrollX - 16, charY - scrollY + y1, 0, 0, 70, 54);
				} else if (time10 % 3 == 1) {
					drawImage2(g, charWindImg, charX - scrollX - 16, charY - scrollY + y1, 70, 0, 70, 54);
				}
			}
			break;
		case 4:
			x1 = 0;
			y1 = 0;
			x = 0;
			if (additionX < 0) {
				y = 0;
			} else {
				y = 53;
			}
			w = 37;
			h = 53;
			switch (motion) {
			case 0:
				y1 = 3;
				x1 = -13;
				y = 53;
				break;
			case 1:
				if (additionX >= 0) {
					x1 = -12;
				}
				x = 37;
				w = 35;
				y1 = 3;
				break;
			case 2:
				if (additionX >= 0) {
					x1 = -12;
				}
				x = 73;
				w = 40;
				break;
			case 3:
			case 4:
				if (additionX >= 0) {
					x1 = -21;
				}
				x = 113;
				w = 46;
				break;
			case 5:
				if (additionX >= 0) {
					x1 = -21;
				}
				x = 159;
				w = 44;
				break;
			case 6:
				x = 203;
				w = 54;
				break;
			case 7:
				if (additionX < 0) {
					x1 = -10;
					y = 53;
				} else {
					x1 = -1;
					y = 0;
				}
				x = 257;
				w = 42;
				break;
			case 8:
				x = 299;
				w = 41;
				break;
			case 9:
				x = 340;
				w = 46;
				break;
			case 10:
				if (additionX < 0) {
					x1 = -10;
				} else {
					x1 = -31;
				}
				x = 386;
				w = 53;
				break;
			case 11:
				if (additionX >= 0) {
					x1 = -21;
				}
				additionY = 9;
				x = 113;
				w = 46;
				break;
			// Motion 12 fires the weapon from inside the draw. It sets its start point and a
			// direction of 2 or -2, and gives 7 frames of invincibility.
			case 12:
				if (additionX < 0) {
					weapon[0] = charX - 16;
					weapon[1] = charY;
					weapon[2] = -2;
				} else {
					weapon[0] = charX - 21;
					weapon[1] = charY;
					weapon[2] = 2;
				}
				invincible = 7;
				if (additionX >= 0) {
					x1 = -21;
				}
				x = 113;
				w = 46;
				break;
			case 13:
				if (additionX < 0) {
					x1 = -13;
				} else {
					x1 = -18;
				}
				additionY = 9;
				x = 494;
				w = 58;
				break;
			// Motions 14 and 15 move charX by 30 on every frame they are drawn. Drawing therefore
			// changes the player's position, so the number of draw calls matters.
			case 14:
			case 15:
				if (additionX < 0) {
					charX -= 30;
				} else {
					charX += 30;
					x1 = -27;
				}
				x = 439;
				w = 55;
				break;
			}
			drawImage2(g, charImg, charX - scrollX + x1, charY - scrollY + y1, x, y, w, h);
			if (iceman > 0) {
				drawImage2(g, charIceImg, charX - scrollX + x1, charY - scrollY + y1, 0, 0, 45, 51);
			}
			if (wind != 0) {
				if (time10 % 3 == 0) {
					drawImage2(g, charWindImg, charX - scrollX - 8, charY - scrollY + y1, 0, 0, 70, 54);
				} else if (time10 % 3 == 1) {
					drawImage2(g, charWindImg, charX - scrollX - 8, charY - scrollY + y1, 70, 0, 70, 54);
				}
			}
			break;
		}
		if (itemT != 0) {
			// The item icon stays solid for the first part of itemT, then blinks: it shows on 2
			// out of every 3 ticks once itemT is 20 or less. itemS must be at least 1 to pick a
			// column.
			if (itemT > 20 || itemT % 3 < 2) {
				drawImage2(g, itemImg[2], charX + 7 - scrollX, charY - scrollY - 18, (itemS - 1) * 13, 0, 13, 16);
			}
		}
		// The item5_2 image is loaded only while itemS is 2 and released otherwise. If loading
		// fails, the stack trace is printed and drawing goes on with a null image.
		if (itemS == 2) {
			try {
				if (itemImg[6] == null) {
					itemImg[6] = Image.createImage(imgpath + "item5_2.png");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (additionX < 0) {
				x1 = 8;
			} else {
				x1 = 0;
			}
			if (time10 % 4 < 2) {
				drawImage2(g, itemImg[6], charX - scrollX - 18 + x1, charY - scrollY, 0, 0, 9, 43);
				drawImage2(g, itemImg[6], charX - scrollX + 24 + x1, charY - scrollY, 9, 0, 9, 43);
			} else {
				drawImage2(g, itemImg[6], charX - scrollX - 18 + x1, charY - scrollY, 18, 0, 9, 43);
				drawImage2(g, itemImg[6], charX - scrollX + 24 + x1, charY - scrollY, 27, 0, 9, 43);
			}
		} else if (itemImg[6] != null) {
			itemImg[6] = null;
		}
		// This overlay shows under the character only when additionY is below 9 and the motion is
		// not 1 or 7 to 10. comboS 4 adds a second one 15 px lower, with its frames in the
		// opposite order.
		if ((itemS == 3 || comboS == 4) && additionY < 9 && motion != 1 && (motion < 7 || motion > 10)) {
			int x11;
			if (additionX < 0) {
				x11 = 8;
			} else {
				x11 = 0;
			}
			if (time10 % 2 < 1) {
				drawImage2(g, itemImg[5], charX - scrollX + x11, charY - scrollY + 46, 0, 0, 17, 17);
			} else {
				drawImage2(g, itemImg[5], charX - scrollX + x11, charY - scrollY + 46, 17, 0, 17, 17);
			}
			if (comboS == 4) {
				if (time10 % 2 < 1) {
					drawImage2(g, itemImg[5], charX - scrollX + x11, charY - scrollY + 46 + 15, 17, 0, 17, 17);
				} else {
					drawImage2(g, itemImg[5], charX - scrollX + x11, charY - scrollY + 46 + 15, 0, 0, 17, 17);
				}
			}
		}
		// item6[0] is a frame countdown for the talk bubble. Once it runs out, the itemImg[7]
		// reference is dropped.
		if (item6[0] > 0) {
			itemTalkDraw(g, charX - scrollX, charY - scrollY, item6[1]);
			item6[0]--;
		} else {
			if (itemImg[7] != null) {
				itemImg[7] = null;
			}
		}
		switch (charC) {
		case 0:
			if (weapon[2] != 0) {
				switch (weapon[2]) {
				case -2:
					drawImage2(g, armsImg, weapon[0] - scrollX, weapon[1] - scrollY, 0, 0, 73, 63);
					break;
				case -1:
					drawImage2(g, armsImg, weapon[0] - scrollX + 6, weapon[1] - scrollY + 12, 73, 0, 39, 63);
					break;
				case 1:
					drawImage2(g, armsImg, weapon[0] - scrollX + 30, weapon[1] - scrollY + 12, 73, 63, 39, 63);
					break;
				case 2:
					drawImage2(g, armsImg, weapon[0] - scrollX, weapon[1] - scrollY, 0, 63, 73, 63);
					break;
				}

			}
			break;
		case 1:
			if (weapon[2] != 0 && motion != 12) {
				drawImage2(g, armsImg, weapon[0] - scrollX, weapon[1] - scrollY, 23 * (time10 % 3), 0, 23, 23);
			}
			weaponLimit = 1;
			if (stageMode == 10) {
				weaponLimit = 0;
			}
			break;
		case 2:
			if (weapon[2] != 0 && motion != 12) {
				// The sign of weapon[2] gives the direction. With a magnitude above 4, 10 -
				// |weapon[2]| segments are drawn 15 px apart, so 9 draws one and 5 draws five.
				// With a magnitude of 4 or less, 5 - |weapon[2]| + 1 segments are drawn, counting
				// from i = 5 down.
				if (weapon[2] > 0) {
					if (weapon[2] > 4) {
						for (i = 10 - weapon[2]; i > 0; i--) {
							drawImage2(g, armsImg, weapon[0] - scrollX + i * 15, weapon[1] - scrollY, 0, 0, 36, 16);
						}
					} else {
						for (i = 5; i > 5 - weapon[2]; i--) {
							drawImage2(g, armsImg, weapon[0] - scrollX + i * 15, weapon[1] - scrollY, 0, 0, 36, 16);
						}
					}
				} else {
					if (weapon[2] < -4) {
						for (i = 10 - weapon[2] * -1; i > 0; i--) {
							drawImage2(g, armsImg, weapon[0] - scrollX - i * 15, weapon[1] - scrollY, 0, 16, 36, 16);
						}
					} else {
						for (i = 5; i > 5 - weapon[2] * -1; i--) {
							drawImage2(g, armsImg, weapon[0] - scrollX - i * 15, weapon[1] - scrollY, 0, 16, 36, 16);
						}
					}
				}
				// The shot is cleared once it is 20 px or more past either side of the view. The
				// 220 bound is fixed and does not come from the screen width.
				if (weapon[0] - scrollX < -20 || weapon[0] - scrollX > 220) {
					weapon[2] = 0;
				}
			}
			break;
		case 3:
			if (weapon[2] != 0) {
				// A magnitude of 2 uses the short 23 px frame. Any other magnitude uses the long
				// 42 px frame.
				if (weapon[2] != 2 && weapon[2] != -2) {
					if (weapon[2] < 0) {
						drawImage2(g, armsImg, weapon[0] - scrollX, weapon[1] - scrollY, 23, 10, 42, 10);
					} else {
						drawImage2(g, armsImg, weapon[0] - scrollX, weapon[1] - scrollY, 23, 0, 42, 10);
					}
				} else {
					if (weapon[2] < 0) {
						drawImage2(g, armsImg, weapon[0] - scrollX + 15, weapon[1] - scrollY, 0, 10, 23, 10);
					} else {
						drawImage2(g, armsImg, weapon[0] - scrollX, weapon[1] - scrollY, 0, 0, 23, 10);
					}
				}
				weaponLimit = 1;
			}

			break;
		case 4:
			if (weapon[2] != 0) {
				if (power) {
					switch (weapon[2]) {
					case -2:
						drawImage2(g, armsImg, weapon[0] - scrollX, weapon[1] - scrollY + 12, 0, 0, 61, 38);
						break;
					case -1:
						drawImage2(g, armsImg, weapon[0] - scrollX + 18, weapon[1] - scrollY + 12, 61, 0, 44, 38);
						break;
					case 1:
						drawImage2(g, armsImg, weapon[0] - scrollX, weapon[1] - scrollY + 12, 61, 38, 44, 38);
						break;
					case 2:
						drawImage2(g, armsImg, weapon[0] - scrollX, weapon[1] - scrollY + 12, 0, 38, 61, 38);
						break;
					}

				} else {
					switch (weapon[2]) {
					case -2:
						drawImage2(g, armsImg, weapon[0] - scrollX - 7, weapon[1] - scrollY + 12, 0, 0, 61, 38);
						break;
					case -1:
						drawImage2(g, armsImg, weapon[0] - scrollX + 18 + 7, weapon[1] - scrollY + 12, 61, 0, 44, 38);
						break;
					case 1:
						drawImage2(g, armsImg, weapon[0] - scrollX, weapon[1] - scrollY + 12, 61, 38, 44, 38);
						break;
					case 2:
						drawImage2(g, armsImg, weapon[0] - scrollX, weapon[1] - scrollY + 12, 0, 38, 61, 38);
						break;
					}
				}
			}

			break;
		}
		// Each frame moves weapon[2] one step toward zero, stopping at plus or minus weaponLimit.
		// For charC 1, and charC 3 while a weapon is shown, the limit is 1, so a value of 1 or -1
		// stays until other code clears it. With the default 0 it reaches zero, e.g. 5 counts down
		// 4, 3, 2, 1, 0.
		if (weapon[2] > weaponLimit) {
			weapon[2]--;
		} else if (weapon[2] < -weaponLimit) {
			weapon[2]++;
		}
	}

 public void charDraw2(Graphics g)
 {
  	
  	int i;
  	
  	switch(stageMode)
  	{
  	 case 6:
        // Wraps motion into 0..3 so the source x motion*37 stays within the four 37-pixel frames.
        if(motion<0) { motion+=4; }
  	    if(motion>3) { motion-=4; }
        drawImage2(g,spaceshipImg,charX-scrollX-scrollW,charY-scrollY+jump,motion*37,0,37,37);
  	break;
  	 case 5:
  		 // motion 20 is drawn at screen center with a random jitter of up to 2 pixels and burst
  		 // lines, not at charX/charY.
  		 if(motion==20)
  		 {
  	       int ramX=randomS(-2,2);
  	       int ramY=randomS(-2,2);
  	       g.setColor(0xffffff);
  	       g.drawLine(Whalf, Hhalf-50, Whalf, Hhalf-30);
  	       g.drawLine(Whalf, Hhalf+50, Whalf, Hhalf+30);
  	       g.drawLine(Whalf-50, Hhalf, Whalf-30, Hhalf);
  	       g.drawLine(Whalf+50, Hhalf, Whalf+30, Hhalf);
  	       g.drawLine(Whalf-40, Hhalf-40, Whalf-25, Hhalf-25);
  	       g.drawLine(Whalf+40, Hhalf+40, Whalf+25, Hhalf+25);
  	       g.drawLine(Whalf-40, Hhalf+40, Whalf-25, Hhalf+25);
  	       g.drawLine(Whalf+40, Hhalf-40, Whalf+25, Hhalf-25);
  	       drawImage2(g,spaceshipImg,Whalf+ramX-19,Hhalf+ramY-19,0,0,38,42);
  	       drawImage2(g,smokImg,Whalf+ramX+17-19,Hhalf+ramY-58-19,0,0,55,76);
  	        break;
  		 }  		 
         // Every gun slot is read, so all 20 entries of gun must be built before this runs.
         for(i=0;i<20;i++)
         if(gun[i].GunS==true)
   	     {
   	      switch(gunChoice)
   	      {
   	       case 0:      
   	        // For its first 3 frames a shot draws as two halves closing in by 4 pixels per frame
   	        // from x+4 and x+31, then as one centered bolt at x+17; GunT advances here in the draw
   	        // step.
   	        if(gun[i].GunT<3)
   	        {
   	         drawImage2(g,gunImg,gun[i].GunX-scrollX+4+4*gun[i].GunT,gun[i].GunY-scrollY,0,0,5,13);
   	         drawImage2(g,gunImg,gun[i].GunX-scrollX+31-4*gun[i].GunT,gun[i].GunY-scrollY,0,0,5,13);
   	         gun[i].GunT++;
   	        }
   	        else
   	        drawImage2(g,gunImg,gun[i].GunX-scrollX+17,gun[i].GunY-scrollY,0,0,5,13);
  	       break;
   	       case 1:
    	    if(gun[i].GunT<1)
    	    {
    	     drawImage2(g,gunImg,gun[i].GunX-scrollX+4+4*gun[i].GunT,gun[i].GunY-scrollY,0,0,5,13);
    	     drawImage2(g,gunImg,gun[i].GunX-scrollX+31-4*gun[i].GunT,gun[i].GunY-scrollY,0,0,5,13);
    	     gun[i].GunT++;
    	    }
    	    else
    	    drawImage2(g,gunImg,gun[i].GunX-scrollX+17,gun[i].GunY-scrollY,0,0,5,13);
   	       break;
   	       case 2:    
   	        drawImage2(g,gunImg,gun[i].GunX-scrollX+17,gun[i].GunY-scrollY,0,13,5,50);
   	        break;
   	       default:
    	       break; 
   	      }
         }
 
         // Same %3 blink as the energy frame, switching the ship to its second 38-pixel frame.
         if(invincible2%3==0)
         {
         drawImage2(g,spaceshipImg,charX-scrollX,charY-scrollY+jump,0,0,38,42);
         }
   	     else
   	     {
   	      drawImage2(g,spaceshipImg,charX-scrollX,charY-scrollY+jump,38,0,38,42);         
   	     }

  	break;
  	 case 9:

  	  	   int h=23;
  	  	   int jumpR=0;
  	  	   int j=0;
  	  	   
  	  	   // A random up-to-3-pixel shake only on the ground, in gameMode 10, every third tick.
  	  	   if(jump==0 && gameMode==10 && time10%3==0)
  	       jumpR=randomS(-3,0);
  	  	 
  	       // Frame width differs per character; motion*h picks the frame.
  	       switch(charC)
  	       {
  	       	case 1:
  	       		h=41;
  	       	break;
  	       	case 2:
  	       	    h=38;
  	       	break;
  	       	case 0:
  	       	case 4:
  	       		h=35;
  	       	break;
  	       	case 3:
  	       		h=39;
  	       	break;   	       	
  	       }
  	       
  	       if(invincible>18&&itemS!=2)
  	       {
  	        if(invincible>19)
  	        drawImage2(g,effectImg[3],charX-scrollX-15,charY-scrollY+jump-15+jumpR,0,0,66,61);
  	        else
  	        drawImage2(g,effectImg[3],charX-scrollX-21,charY-scrollY+jump-15+jumpR,66,0,72,61);
  	       }
  	       if(charAttack!=0)
  	       {
  	  	    drawImage2(g,effectImg[3],charX-scrollX-15,charY-scrollY+jump-15+jumpR,0,0,66,61);
  	  	    // The attack flash lasts one draw; the flag is cleared here.
  	  	    charAttack=0;
  	  	   }
  	       drawImage2(g,charImg,charX-scrollX,charY-scrollY+jump+jumpR,motion*h,0,h,59);
  	       if(charC==0)
  	       {
  	         if(motion==0)
  	         drawImage2(g,charImg,charX-scrollX-23,charY-scrollY+jump+jumpR+25-(time10%2)*7,105,(time10%2)*15,37,15);   
  	         else if(motion==1)
  	         drawImage2(g,charImg,charX-scrollX-23-(time10%2)*2,charY-scrollY+jump+jumpR+25-(time10%2)*7,105,(time10%2)*15,37,15);       
  	         else
  	         drawImage2(g,charImg,charX-scrollX+21,charY-scrollY+jump+jumpR+25-(time10%2)*7,105,30+(time10%2)*15,37,15);     	         
  	       }  	       

  	     // Speed sets spray size 0..4; under time10 5 it grows by one, so case 5 is reachable only
  	     // then.
  	     if(ski_speed<240)
  	     j=0;
  	     else if(ski_speed<300)
  	     j=1;
  	     else if(ski_speed<360)
  	     j=2;
  	     else if(ski_speed<420)
  	     j=3;
  	     else
  	     j=4;

  	     // The ski sound plays once per time10 cycle at speed 300 or more, unless volume%10 is 0.
  	     if(j>1 && time10==0 && volume%10!=0)
  	     sound.soundPlay(23);
  	     
  	     if(time10<5)
  	     j++;
  	     
  	    if(motion==0)
  	    {
  	     switch(j)
  	     {
  	      case 2:
  	       drawImage2(g,effectImg[5],charX-scrollX-14,charY-scrollY+jump+jumpR+57,0,0,24,24);
  	       break;
  	      case 3:
  	       drawImage2(g,effectImg[5],charX-scrollX-20,charY-scrollY+jump+jumpR+57,24,0,33,24);
  	       break;
  	      case 4:
   	       drawImage2(g,effectImg[5],charX-scrollX-32,charY-scrollY+jump+jumpR+57,57,0,49,25);
   	       break;
  	      case 5:
  	       drawImage2(g,effectImg[5],charX-scrollX-36,charY-scrollY+jump+jumpR+57,106,0,64,29);
  	       break;
  	      default:
  	      break;
  	     }
  	    }

  	    if(motion==2)
  	    {
  	     switch(j)
  	     {
  	      case 2:
  	       drawImage2(g,effectImg[5],charX-scrollX+25,charY-scrollY+jump+jumpR+57,0,29,24,24);
  	       break;
  	      case 3:
  	       drawImage2(g,effectImg[5],charX-scrollX+23,charY-scrollY+jump+jumpR+57,24,26,33,24);
  	       break;
  	      case 4:
   	       drawImage2(g,effectImg[5],charX-scrollX+19,charY-scrollY+jump+jumpR+57,57,29,49,25);
   	       break;
  	      case 5:
  	       drawImage2(g,effectImg[5],charX-scrollX+6,charY-scrollY+jump+jumpR+53,106,29,64,29);
  	       break;
  	      default:
  	      break;
  	     }
  	    }
  	
  	 break;
  	 default:
  	 break;
  	}

  	 if(itemT!=0)
  	 {
  	  // An item icon blinks during its last 20 ticks by skipping 1 frame in 3.
  	  if(itemT>20 || itemT%3<2)
   	  drawImage2(g,itemImg[2],charX+7-scrollX-scrollW,charY-scrollY-18+jump,(itemS-1)*13,0,13,16);
  	 }
  	     	
  	 if(itemS==2)
  	 {

   	   try
       {
   	       // The item image loads on first use and is dropped below once the item ends, to free
   	       // memory; a failed load is printed and leaves it null.
   	       if(itemImg[6]==null)
   	       itemImg[6]=Image.createImage(imgpath+"item5_2.png"); 
       }
       catch(Exception e)
       {
       e.printStackTrace();
       }

  	   if(time10%4<2)
  	   {
  	   drawImage2(g,itemImg[6],charX-scrollX-scrollW-13,charY-scrollY+jump,0,0,9,43);
  	   drawImage2(g,itemImg[6],charX-scrollX-scrollW+41,charY-scrollY+jump,9,0,9,43);
  	   }
  	   else
  	   {
   	   drawImage2(g,itemImg[6],charX-scrollX-scrollW-13,charY-scrollY+jump,18,0,9,43);
  	   drawImage2(g,itemImg[6],charX-scrollX-scrollW+41,charY-scrollY+jump,27,0,9,43);
  	   }
  	  }
  	  else
  	  if(itemImg[6]!=null)
  	  itemImg[6]=null;
  	  
  	  // item6[0] is a frame countdown for the speech bubble; item6[1] picks its text.
  	  if(item6[0]>0)
  	  {
  	  	itemTalkDraw(g,charX-scrollX-scrollW,charY-scrollY+jump,item6[1]);
  	  	item6[0]--;
  	  }
  	  else
  	  if(itemImg[7]!=null)
  	  itemImg[7]=null;

 }

 public void itemTalkDraw(Graphics g, int x, int y, int c)
 {
		try
	       {
	   	    if(itemImg[7]==null)
	   	    itemImg[7]=Image.createImage(imgpath+"item6.png"); 
	       }
	       catch(Exception e)
	       {
	       e.printStackTrace();
	       }
	      // The bubble sits 18 pixels above the given y.
	      y=y-18;
	      // Codes outside the listed cases draw nothing.
	      switch(c)
	      {
	      case 2:
	      case 3:
	      case 4:
	      case 5:
	      case 6:
	      case 7:
	      case 8:
	      drawImage2(g,itemImg[7],x-6,y,0,0,34,16);
	      break;
	      
	      case 10:
	      drawImage2(g,itemImg[7],x-7,y,34,0,36,16);  	
	      break;
	      case 11:
		  drawImage2(g,itemImg[7],x-7,y,70,0,36,16);  	
	      break;
	      case 12:
	      drawImage2(g,itemImg[7],x-6,y,106,0,35,16);  	
	      break;
	      case 21:
	      case 13:
	      drawImage2(g,itemImg[7],x-5,y,141,0,32,16);  	
	      break;
	      case 14:
	      drawImage2(g,itemImg[7],x-4,y,0,16,28,17);  	
	      break;
	      case 15:
	      drawImage2(g,itemImg[7],x-3,y,28,16,25,17);  	
	      break;
	      case 16:
	      drawImage2(g,itemImg[7],x-3,y,53,16,26,17);  	
	      break;
	      case 17:
	      drawImage2(g,itemImg[7],x-1,y,79,16,21,17);  	
	      break;
	      case 18:
		  drawImage2(g,itemImg[7],x-6,y,100,16,36,17);  	
		  break;
	      case 19:
		  case 20:
		  drawImage2(g,itemImg[7],x-3,y,136,16,37,17);  	
		  break;
	      }
 }

 public void charEnergy(Graphics g)
 {
	 int i;
	 int j=0,k=0;
	 if(invincible2>0)
	 invincible2--;
	   
     // Clamp before drawing so no more hearts fill than the frame holds.
     if(charHP>charHPMAX)
     charHP=charHPMAX;
     
     // invincible2 counts down each frame; when it is not a multiple of 3 the frame draws in red,
     // giving a blink while hit.
     if(invincible2%3!=0)
     {
    	 fillBox(g,0+widthP,1,15,25,0xff,0x4e,0x4e);
         fillBox(g,17+widthP,1,charHPMAX/2*15+4,2,0xff,0x4e,0x4e);
         fillBox(g,17+widthP,21,charHPMAX/2*15+4,2,0xff,0x4e,0x4e);
         fillBox(g,0+widthP,1,17,22,0x8e,0x8e,0x8e);
         fillBox(g,0+widthP,3,15,18,0xff,0xff,0xff);
         fillBox(g,17+widthP,3,charHPMAX/2*15+4,18,0x8e,0x8e,0x8e);
         drawImage2(g,charEImg,15+widthP,1,135,0,2,24);   
         drawImage2(g,charEImg,charHPMAX/2*15+4+17+widthP,1,140,0,3,22);      	 
     }
     else
     {
         fillBox(g,0+widthP,1,15,25,0xff,0xff,0xff);
         fillBox(g,17+widthP,1,charHPMAX/2*15+4,2,0xff,0xff,0xff);
         fillBox(g,17+widthP,21,charHPMAX/2*15+4,2,0xff,0xff,0xff);
         fillBox(g,0+widthP,1,17,22,0x8e,0x8e,0x8e);
         fillBox(g,0+widthP,3,15,18,0xff,0xff,0xff);
         fillBox(g,17+widthP,3,charHPMAX/2*15+4,18,0x8e,0x8e,0x8e);
         drawImage2(g,charEImg,15+widthP,1,0,0,2,24);     
         drawImage2(g,charEImg,charHPMAX/2*15+4+17+widthP,1,137,0,3,22);      	             
     }
  	  
	   // One heart per 2 HP; heart i is filled when i < charHP/2, e.g. charHP=5 fills hearts 0 and
	   // 1 and the odd point draws a half heart at index 2.
	   for(i=0;i<charHPMAX/2;i++)
       {
     	  drawImage2(g,charEImg,18+widthP+i*15,0+i%2,2,0,17,19); 
   	      drawImage2(g,charEImg,19+i*15+widthP,2+i%2,59,0,15,15);     

   	      // The first four hearts come from row 0 of charEImg, from x 74, later ones from row 15,
   	      // from x 38.
   	      if(i<4)
    	  {
    	  if(i<charHP/2)
     	  { 
   	       drawImage2(g,charEImg,19+i*15+widthP,2+i%2,74+i*15,0,15,15); 
    	  }
    	  } 
         else if(i<charHP/2)
    	 {
          drawImage2(g,charEImg,19+i*15+widthP,2+i%2,38+(i-4)*15,15,15,15); 
    	 }
      }
      
      // An odd HP draws only the left 7 pixels of the next heart as a half heart.
      if(charHP%2==1)
      {
    	  if(charHP/2<4)
    	  {
        	drawImage2(g,charEImg,19+(charHP/2)*15+widthP,2+(charHP/2)%2,74+(charHP/2)*15,0,7,15);             
    	  }
    	  else
    	  {
          	drawImage2(g,charEImg,19+(charHP/2)*15+widthP,2+(charHP/2)%2,38+((charHP/2)-4)*15,15,7,15);             	 
    	  }
  	  }
      drawImage2(g,charFaceImg,1+widthP,4,charC*16,0,16,17);
      if(gameMode2==0)
      {
      // j: width of the boss face, k: its x in the face sheet
      j=15;
      switch(stageMode)
      {
   	   case 4:
   	     k=0;
   	   break;
   	   case 5:    
         if(bossC==0)
   	     {
   	      k=15;
   	     }
   	     else
   	     {
   	      k=75;
  	      j=17;
   	     }
   	   break;
   	   case 8:
   	     k=30;
   	   break;
   	   case 10:
   	     k=45;
   	   break;
   	   case 9:
   		 if(gameMode==10)
   		 {
   		  fillBox(g,swWidth-18-widthP,Hhalf+121,18,10,0xc5,0xff,0x00);
   		  fillBox(g,swWidth-18-widthP,Hhalf+131,18,8,0x71,0x9e,0x28);
          drawImage2(g,bottomImg[2],swWidth-18-widthP,Hhalf+132,0,19,18,6);

   		  // ski_speed/6 tops out at two digits, so exactly 100 is shown as 99.
   		  if(ski_speed/6==100)
   		  numberDraw3(g,99,swWidth-9-widthP,Hhalf+120,1);
   		  else
   		  numberDraw3(g,ski_speed/6,swWidth-9-widthP,Hhalf+120,1);
       	  if(story)   	  
   		  {
      	   int p,q;
           // Story progress bar: p grows with stage7time, full width at 250; q marks a fixed red
           // segment at 20/200 of the width, and red never exceeds p.
           p=(swWidth-widthP-10-60)*stage7time/250;
           q=(swWidth-widthP-10-60)*20/200;
   		   fillBox(g,widthP+10,26,p,7,0xff,0xff,0xff);
   		   fillBox(g,widthP+10,27,p,5,0xff,0x83,0x41);

   		   if(p>q)
    		   fillBox(g,widthP+10,27,q,5,0xed,0x1d,0x1d);
   		   else
   		   fillBox(g,widthP+10,27,p,5,0xed,0x1d,0x1d);
   		     
   		  drawImage2(g,bottomImg[2],widthP,20,0,0,18,19);
   		     
   		  }
   		 }
   	   break;
   	   case 12:
     	if(bossC==0)
   	    {
    	 k=60;
   	    }
   	    else
    	{
   	     k=92;
   	     j=19;
    	}
   	   break;
   	  default:    
   	  break;
      }
      

       // Only these stages have a boss, and they match the cases that set k.
       if(stageMode==4 || stageMode==5|| stageMode==8 || stageMode==10|| stageMode==12)
       {  
     	fillBox(g,9+widthP,25,42,10,255,255,255);
      	drawImage2(g,charEImg,51+widthP,26,36,17,2,8);     	 

     	fillBox(g,16+widthP,28,1,4,101,101,101);
      	fillBox(g,17+widthP,27,32,6,101,101,101);
        fillBox(g,49+widthP,28,1,4,101,101,101);
      	     	 
       	// Boss bar width scales bossHP into 34 pixels, e.g. 50 of 100 gives 17; bossHPMAX must be
       	// nonzero.
       	drawImage2(g,charEImg,16+widthP,27,2,19,34*bossHP/bossHPMAX,6);
       	drawImage2(g,bossFaceImg,0+widthP,23,k,0,j,17);
       }
      }
       
 }

 public void charHeight(Graphics g)   
 {
	if(story) 
    drawImage2(g,charEImg2,1+widthP,4,35,0,35,17);
	else
	{
	// Height from the scroll top, e.g. scrollTop=-300 gives (300*10/15)/10 = 20; saveRome[47] is
	// compared against it to choose the frame.
	int j=(-scrollTop*10/15)/10;
     if(saveRome[47]<j)
	 drawImage2(g,charEImg2,1+widthP,4,0,0,35,17);
     else
     drawImage2(g,charEImg2,1+widthP,4,35,0,35,17);
	}
 }

 public void numberDraw(Graphics g,int num)
 {
  int j=0;
  int temp=0;
 
   drawImage2(g,charEImg,swWidth-60-widthP,1,19,0,22,16);

   fillBox(g,swWidth-38-widthP,4,38,10,255,255,255);

  // Covers six digits, up to 999999; higher digits are never drawn.
  for(int i=1; i<=100000; i*=10)
  {
   // Picks decimal digit i of num, e.g. num=4072, i=10 gives 4072%100/10 = 7; the digit's x on the
   // sheet is digit times glyph width.
   temp = num%(i*10)/i;
   // Leading zeros are skipped, but the ones digit is always drawn so zero shows as "0"; j still
   // advances so digits stay right-aligned.
   if (num/i != 0 || i==1)
   drawImage2(g,numberImg[0],swWidth-7-j*6-widthP,4,temp*7,0,7,10);
   j++;
  }
 }

 public void numberDraw4(Graphics g,int num)
 {
  int j=0;
  int temp=0;

  for(int i=1; i<=100000; i*=10)
  {
   temp = num%(i*10)/i;
   if (num/i != 0 || i==1)
   drawImage2(g,numberImg[6],38+widthP+60-10*j,5,temp*10,0,10,14);
   j++;
  }
 // Suffix glyph at x 100 of the sheet, drawn right after the ones digit.
 drawImage2(g,numberImg[6],38+widthP+70,5,100,0,12,14);
 }

 public void numberDraw2(Graphics g, int num, int x, int y)
 {
  int j=0;
  int temp=0;

  // Up to nine digits; once i passes 1000000 the rest wrap onto a second row, with j-7 restarting
  // the column from x.
  for(int i=1; i<=100000000; i*=10)
  {
   temp = num%(i*10)/i;
   if (num/i != 0 || i==1)
   {
    // Screens wider than 150 use the 7x10 glyphs of numberImg[0], narrower ones the 4x5 glyphs of
    // numberImg[1].
    if(swWidth>150)
    {
     if(i<=1000000)
     drawImage2(g,numberImg[0],x-j*7,y,temp*7,0,7,10);
     else
     drawImage2(g,numberImg[0],x-(j-7)*7,y+10,temp*7,0,7,10);
    }
    else
    {
     if(i<=1000000)
     drawImage2(g,numberImg[1],x-j*5,y,temp*4,0,4,5);
     else
     drawImage2(g,numberImg[1],x-(j-7)*5,y+8,temp*4,0,4,5);
    }
   }
   j++;
  }

 }

    //ボスの行動パターン
	public void boss2()
	{
	int	i,count;
		
		count=0;
		if(stageMode==10)
		{
			// In stage 10 this counts monsters whose monsterE is 0. Once that count reaches
			// monsterNumber-1, spawning (state 4) is forced. States 20 and above are excluded so
			// the entry sequence is never cut short.
			for(i=0;i<monsterNumber;i++)
			{
				if(monster[i].monsterE==0)
				{
					count++;
				}
				if(count==monsterNumber-1&&bossS<20)
				{
					bossS=4;
				}
            }
        }

		switch(bossS)
		{
		//移動
		case 0:				
			if(bossW==0)
			{
				// A new direction is picked only when the wait counter is 0. bossW counts down
				// here, so a direction persists while bossW is above 0.
				bossMX=(randomS(0,1)==0 ? 8:-8);
				bossMY=(randomS(0,2)==0 ? 8:-8);
            }
			bossMoveX(2,bossMX,0,244);
			if(bossW>0)
			{
				bossW--;                    
				if(stageMode==10)bossMoveY(2,8,swHeight-210,swHeight-150);
				else bossMoveY(2,8,swHeight-450,swHeight-150);
            }
			bossMotion=0;
			break;
		
		//通常攻撃
		case 1:
			bossMissile[bossMissileCount][0]=bossX+15;
			bossMissile[bossMissileCount][1]=bossY;
			bossMissile[bossMissileCount][2]=0;
			bossMissile[bossMissileCount][3]=15;
			bossMissile[bossMissileCount][4]=2;
			// This attack uses only slots 0 and 1, alternating between them.
			bossMissileCount++;
			if(bossMissileCount>1)bossMissileCount=0;
			bossS=0;
			bossMotion=0;
			break;

		//ダッシュ攻撃
		case 2:
			if(bossW<6)
			{
				bossMX=(bossW%2==0 ? 8:-8);
				bossMoveX(2,bossMX,0,244);
			}
			else
			{
				if(bossW==6)bossMX=(randomS(0,1)==0 ? 30:-30);
				bossMoveX(2,bossMX,0,244);
				if(bossW>8)
				{
					bossS=randomS(0,2);
					bossW=0;
				}
			}
			bossMotion=1;
			break;
        
        //雑魚生む
        case 4:
            // Every monster slot with monsterE 0 is refilled at the boss position, not just one.
            for(i=0;i<monsterNumber;i++)
            {
                if(monster[i].monsterE==0)
                {
                    monster[i].monsterX1=bossX+5;
                    monster[i].monsterY1=bossY+10;
                    monster[i].monsterS=3;
                    monster[i].monsterE=10;
                    monster[i].monsterME=10;
                }
            }
            bossS=10;
            break;
			
		//コンボ待機
		case 3: case 10:
			if(bossW>1)
			{
				bossS=randomS(0,2);
				bossW=0;
			}
			else bossW++;
			bossMotion=2;
	        break;

		//ボスの登場演出
		case 20:				
			// The boss waits 31 frames before it is placed. HP is then set from level: monLV 2
			// outside stage 4 gives 340+100 = 440.
			if(bossW>30)
			{
				bossX=Whalf;
				// The vertical offset 4500 must match the swHeight-450 style bounds used by
				// bossMoveY in state 21.
				bossY=swHeight-4500-20;
				bossS=21;
                if(stageMode==4)bossHPMAX=240+monLV*50;
                else bossHPMAX=340+monLV*50;
				bossHP=bossHPMAX;
				bossW=0;
            }
			else bossW++;
			break;
		case 21:				
            if(stageMode==10)bossMoveY(2,8,swHeight-225,swHeight-150);
            else bossMoveY(2,8,swHeight-450,swHeight-150);
			bossMotion=0;
			break;
        }
    }

    //ボスの行動パターン
	public void boss3()
	{
	int	i=0,speed=0;
		
		// bossY drifts up 7 every frame in every state, unless scrollY equals that value. States 0
		// and 21 then re-anchor it to scrollY.
		if(scrollY!=swHeight-2000000000)bossY-=7;

		switch(bossS)
	{
		//移動
		case 0:				
			bossMoveX(2,(randomS(0,1)==0 ? 5:-5),0,144);
			bossY=20+scrollY;
			bossMotion=0;
			break;
		
		//通常攻撃
		case 1:
            if(bossW>16)
			{
				bossS=randomS(0,2);
				// Slot 10 is reserved for the beam of this attack. The spread shot only ever uses
				// slots 0 to 9, and field 3 is zeroed when the beam ends.
				bossMissile[10][3]=0;
				bossW=0;
			}
            else
			{
				if(bossC==0)
				{
					bossMissile[10][0]=bossX+24;
					bossMissile[10][1]=bossY+47;
					bossMissile[10][2]=2;
					// Field 3 grows with bossW, reaching 480 at bossW 16. When bossC is nonzero, a
					// fixed 24-per-frame growth and then a taper of 87, 39 and 27 is used instead.
					bossMissile[10][3]=30*bossW;
                }
                else
				{
					bossMissile[10][0]=bossX+12;
					bossMissile[10][1]=bossY+64;
					bossMissile[10][2]=27;
					     if(bossW<14)bossMissile[10][3]=24*bossW;
					else if(bossW<15)bossMissile[10][3]=87;
					else if(bossW<16)bossMissile[10][3]=39;
					else			 bossMissile[10][3]=27;
                }
				// The hit test runs every frame while the beam lasts, not only once.
				hit(1,300,0);
				if(hit())charMonster2();
				
				bossW++;
            }
			bossMotion=0;
			break;

		//拡散弾
		case 2:
			if(swHeight>240)speed=5; else speed=2;
			// This builds five bullets with x steps -8, -4, 0, 4 and 8. Their y speed is speed,
			// speed+1, speed+2, speed+1 and speed, so the spread is symmetric and the centre
			// bullet is fastest.
			for(i=0;i<5;i++)
			{
				bossMissile[bossMissileCount+i][0]=bossX+24;
				bossMissile[bossMissileCount+i][1]=bossY+47;
				bossMissile[bossMissileCount+i][2]=-8+4*i;
                if(i<3)bossMissile[bossMissileCount+i][3]=(speed)+i;
                else bossMissile[bossMissileCount+i][3]=speed+(2-(i-2));
                bossMissile[bossMissileCount+i][4]=9;
            }
				
			// The count moves 0, then 5, then 10. The wrap at >9 resets it to 0, so each volley
			// fills slots 0-4 or 5-9 and never touches slot 10.
			bossMissileCount+=5;
			if(bossMissileCount>9)bossMissileCount=0;
			bossMotion=0;
			bossS=10;
            break;

		//コンボ待機
		case 3: case 10:
			if(bossW>16)
			{
				bossS=randomS(0,2);
				bossW=0;
            }
			else bossW++;
			break;
		
		//ボスの登場演出
		case 20:				
            if(bossW>30)
            {
                bossX=Whalf;
                bossY=-30+scrollY;
                bossS=21;
                if(bossC==0)bossHPMAX=270+monLV*50;
                else bossHPMAX=400+monLV*50;
                bossHP=bossHPMAX;
                bossW=0;
            }
            else bossW++;
			break;
		case 21:				
            // The boss slides down 5 per frame until it is 20 below scrollY, then snaps to exactly
            // 20 and starts moving.
            if(bossY-scrollY<20)
            {
                bossY+=5;
                
            }
            else
            {
                bossY=20+scrollY;
                bossS=0;
                bossW=0;
            }
            
			bossMotion=0;
			break;
        }
    }

    //ボスの行動パターン
	public void boss6()
	{
	int	aim=0;
		
		switch(bossS)
	{
		//移動
		case 0:				
			if(bossW==0)
			{
				bossMX=(randomS(0,1)==0 ? 8:-8);
				bossMY=(randomS(0,2)==0 ? 8:-8);
            }
			bossMoveX(2,bossMX,0,244);
			if(bossW>0)
			{
				bossW--;
				bossMoveY(2,8,swHeight-450,swHeight-150);
            }
			bossMotion=0;
			break;
		
		//通常攻撃
		case 1: case 2:
			// bossMotion doubles as a frame counter here. The shot fires once it passes 3, and
			// then the state switches to 4.
			if(bossW==0)bossMotion=1;
			else			   bossMotion++;
			if(bossMotion>3)
			{
				bossMissile[bossMissileCount][0]=bossX+8;
				bossMissile[bossMissileCount][1]=bossY;
                     // The horizontal offset to the player is bucketed into seven aim speeds,
                     // negative when the player is to the left. A gap of -60 gives 6.
                     if(bossX-charX<-100)aim=8;
				else if(bossX-charX<-50) aim=6;
				else if(bossX-charX<-20) aim=3;
				else if(bossX-charX<20)  aim=0;
				else if(bossX-charX<50)  aim=-3;
				else if(bossX-charX<100)aim=-6;
				else				  aim=-8;
				bossMissile[bossMissileCount][2]=aim;
				bossMissile[bossMissileCount][3]=11;
				bossMissile[bossMissileCount][4]=4;
				bossMissileCount++;
				if(bossMissileCount>1)bossMissileCount=0;
            }

			bossW++;
			if(bossMotion>3)
			{
				bossS=4;
				bossW=0;
            }
			break;

		//コンボ待機
		case 3: case 10:
			if(bossW>2)
			{
				bossS=randomS(0,2);
				bossW=0;
            }
			else bossW++;
			bossMotion=5;
			break;

		case 4:
			if(bossW>7)
			{
				bossS=randomS(0,2);
				bossW=0;
            }
			else bossW++;
			bossMotion=0;
			break;
			
		//ボスの登場演出
		case 20:				
			if(bossW>30)
			{
				bossX=Whalf;
				bossY=swHeight-4500-20;
				bossS=21;
				bossHPMAX=300+monLV*50;
				bossHP=bossHPMAX;
				bossW=0;
            }
			else bossW++;
			break;
		case 21:				
			bossMoveY(2,8,swHeight-450,swHeight-150);
			bossMotion=0;
			break;
        }
    }

    //ボスの行動パターン
	public void boss10()
	{
		switch(bossS)
	{
		//移動
		case 0:				
			if(bossW==0)
			{
				bossMX=(randomS(0,1)==0 ? 8:-8);
				bossMY=(randomS(0,2)==0 ? 8:-8);
            }
			bossMoveX(2,bossMX,0,244);
			if(bossW>0)
			{
				bossW--;
				bossMoveY(2,bossMY,swHeight-450,swHeight-75);
            }
			bossMotion=0;
			break;
		
		//通常攻撃
		case 1:
			if(bossW==0)
			{
				bossMotion=0;
				// Sound plays only when volume is not a multiple of 10.
				if(volume%10!=0)	sound.soundPlay(15);
            }
			else			   bossMotion++;
			if(bossMotion>1)
			{
				bossMissile[bossMissileCount][1]=bossY-30;
				if(charX<bossX)
				{
					bossMissile[bossMissileCount][0]=bossX-40;
					bossMissile[bossMissileCount][2]=-9;
                }
                else
				{
					bossMissile[bossMissileCount][0]=bossX+22;
					bossMissile[bossMissileCount][2]=9;
                }
				bossMissile[bossMissileCount][3]=22;
				bossMissile[bossMissileCount][4]=7;
				bossMissileCount++;
				if(bossMissileCount>1)bossMissileCount=0;
            }
			bossW++;
			if(bossMotion>1)
			{
				bossS=4;
				bossW=0;
            }
			break;

        case 2:
			if(bossW==0)
			{
				if(charX<bossX)
				{
					bossMissile[bossMissileCount][0]=bossX-40;
					bossMissile[bossMissileCount][2]=-15;
				}
				else
				{
					bossMissile[bossMissileCount][0]=bossX+15;
					bossMissile[bossMissileCount][2]=15;
                }
				bossMissile[bossMissileCount][3]=0;
				bossMissile[bossMissileCount][4]=8;
				bossMissile[bossMissileCount][1]=bossY+30;
				bossMissileCount++;
				// This attack wraps its slot index at >8, unlike the 0-1 wrap of state 1. The two
				// states share bossMissileCount.
				if(bossMissileCount>8)bossMissileCount=0;
				
				bossW++;
            }
			else if(bossW>4)
			{
				bossS=randomS(0,0);
				bossW=0;
            }
			else bossW++;
			bossMotion=2;
			break;

		//コンボ待機
		case 3: case 10:
			if(bossW>5)
			{
				bossS=randomS(0,2);
				bossW=0;
            }
			else bossW++;
			bossMotion=3;
			break;

		case 4:
			if(bossW>7)
			{
				bossS=randomS(0,2);
				bossW=0;
            }
			else bossW++;
			bossMotion=0;
			break;

			
		//ボスの登場演出
		case 20:				
			if(bossW>30)
			{
				bossX=Whalf;
				bossY=swHeight-4500-30;
				bossS=21;
                if(bossC==0)bossHPMAX=370+monLV*50;
                else bossHPMAX=740+monLV*50;
				bossHP=bossHPMAX;
				bossW=0;
            }
			else bossW++;
			break;
		case 21:				
			bossMoveY(2,5,swHeight-450,swHeight-75);
			bossMotion=0;
			break;
        }
    }

    //ボスの行動パターン
	public void boss10_2()
	{
	int	i;
		
		switch(bossS)
	{
		//移動
		case 0:				
			if(bossW==0)
			{
				bossMX=(randomS(0,1)==0 ? 7:-7);
				bossMY=(randomS(0,2)==0 ? 7:-7);
            }
			bossMoveX(4,bossMX,0,244);
			if(bossW>0)
			{
				bossW--;
				bossMoveY(4,bossMY,swHeight-350,swHeight-75);
            }
			bossMotion=0;
			break;
		
		//通常攻撃
		case 1:
			if(bossW==0)
			{
				bossMotion=0;
				if(volume%10!=0)	sound.soundPlay(15);
            }
			else			   bossMotion++;
			if(bossMotion>1)
			{
				bossMissile[bossMissileCount][1]=bossY-35;
				if(charX<bossX)
				{
					bossMissile[bossMissileCount][0]=bossX-40;
					bossMissile[bossMissileCount][2]=-6;
                }
                else
				{
					bossMissile[bossMissileCount][0]=bossX+22;
					bossMissile[bossMissileCount][2]=6;
                }
				bossMissile[bossMissileCount][3]=15;
				bossMissile[bossMissileCount][4]=7;
				bossMissileCount++;
				// Every attack in this method wraps at >6. A volley starting at index 6 writes up
				// to index 9, which still fits in the 11 slots.
				if(bossMissileCount>6)bossMissileCount=0;
            }
			bossW++;
			if(bossMotion>1)
			{
				bossS=5;
				bossW=0;
            }
			break;

        case 2:
			if(bossW==0)
			{
				if(charX<bossX)
				{
					bossMissile[bossMissileCount][0]=bossX-40;
					bossMissile[bossMissileCount][2]=-15;
					// Two bullets go out at once, with the same x and direction. They differ only
					// in y (+30 and +60).
					bossMissile[bossMissileCount+1][0]=bossX-40;
					bossMissile[bossMissileCount+1][2]=-15;
                }
				else
				{
					bossMissile[bossMissileCount][0]=bossX+30;
					bossMissile[bossMissileCount][2]=15;
					bossMissile[bossMissileCount+1][0]=bossX+30;
					bossMissile[bossMissileCount+1][2]=15;
                }
				bossMissile[bossMissileCount][3]=0;
				bossMissile[bossMissileCount][4]=8;
				bossMissile[bossMissileCount][1]=bossY+30;
				
				bossMissile[bossMissileCount+1][3]=0;
				bossMissile[bossMissileCount+1][4]=8;
				bossMissile[bossMissileCount+1][1]=bossY+60;
				bossMissileCount+=2;
				if(bossMissileCount>6)bossMissileCount=0;
				
				bossW++;
            }
			else if(bossW>4)
			{
				bossS=randomS(0,0);
				bossW=0;
            }
			else bossW++;
			bossMotion=2;
			break;

		case 3:
			if(bossW==0)
			{
				// Four bullets fire diagonally: fields 2 and 3 take every sign combination of 15.
				for(i=0;i<4;i++)
                {
                    bossMissile[bossMissileCount+i][0]=bossX+25;
                    bossMissile[bossMissileCount+i][1]=bossY+36;
                    bossMissile[bossMissileCount+i][4]=13;
                }
                bossMissile[bossMissileCount][2]=-15;
                bossMissile[bossMissileCount+1][2]=15;
                bossMissile[bossMissileCount+2][2]=-15;
                bossMissile[bossMissileCount+3][2]=15;
                
                bossMissile[bossMissileCount][3]=-15;
                bossMissile[bossMissileCount+1][3]=-15;
                bossMissile[bossMissileCount+2][3]=15;
                bossMissile[bossMissileCount+3][3]=15;
                bossMissileCount+=4;
				if(bossMissileCount>6)bossMissileCount=0;
				bossW++;
            }
			else if(bossW>10)
			{
				bossS=randomS(0,0);
				bossW=0;
            }
			else bossW++;
			bossMotion=4;
			break;		

            // For the first five frames (bossW 0-4) one bullet is fired per frame. After that, the
            // break inside the if ends the state, and it waits until bossW passes 8.
            case 4:
			if(bossW>4)
			{
				if(bossW>8)
                {
                    bossS=randomS(0,0);
                    bossW=0;
                }
                else bossW++;
				bossMotion=0;
                break;
            }
            bossMissile[bossMissileCount][0]=bossX+18;
            bossMissile[bossMissileCount][1]=bossY+14+20;
            bossMissile[bossMissileCount][2]=0;
            bossMissile[bossMissileCount][3]=33;
            bossMissile[bossMissileCount][4]=14;
            bossMissileCount++;
            if(bossMissileCount>6)bossMissileCount=0;
            

			bossW++;
            bossMotion=5;

			break;
            
            
			
		//コンボ待機
		case 5:
			if(bossW>7)
			{
				bossS=randomS(0,2);
				bossW=0;
            }
			else bossW++;
			bossMotion=0;
			break;

		case 10:
			if(bossW>5)
			{
				// Only this state can pick attack 3, because the range here reaches 3. The other
				// states use randomS(0,2) or randomS(0,0).
				bossS=randomS(0,3);
				bossW=0;
            }
			else bossW++;
			bossMotion=3;
			break;
			
		//ボスの登場演出
		case 20:				
			if(bossW>30)
			{
				bossX=Whalf;
				bossY=swHeight-4500-30;
				bossS=21;
                if(bossC==0)bossHPMAX=370+monLV*50;
                else bossHPMAX=740+monLV*50;
				bossHP=bossHPMAX;
				bossW=0;
            }
			else bossW++;
			break;
		case 21:				
			bossMoveY(4,7,swHeight-350,swHeight-230);
			bossMotion=0;
			break;
        }
    }

    //数字を右端から1桁ずつ描画する（cで字体を選ぶ）
    public void numberDraw3(Graphics g,int num,int x,int y,int c)
    {
        int temp=0,i,j=0;
        
        for(i=1;i<=100000000;i*=10)
        {
            temp=(num%(i*10))/i;
            // A digit is drawn only while higher digits remain, so there are no leading zeros. The
            // ones digit is always drawn, so 0 still shows as "0".
            if((num/i)!=0||i==1)
            {
                switch(c)
                {
                    case 1:
                        drawImage2(g,numberImg[0],x-(j*7),y,temp*7,0,7,10);
                        break;
                    case 2:
                        drawImage2(g,numberImg[1],x-(j*5),y,temp*4,0,4,5);
                        break;
                    case 3:
                        drawImage2(g,numberImg[2],x-(j*8),y,temp*8,0,8,12);
                        break;
                    case 4:
                        drawImage2(g,numberImg[3],x-(j*8),y,temp*7,0,7,9);
                        break;
                    case 5:
                        drawImage2(g,numberImg[4],x-(j*8),y,temp*8,0,8,12);
                        break;
                    case 6:
                        drawImage2(g,numberImg[5],x-(j*8),y,temp*11,0,11,16);
                        break;
                    case 7:
                        drawImage2(g,comboImg2,x-(j*21),y,temp*21,0,21,30);
                        break;
                }
            }
            // j advances on every place, drawn or not. Each digit therefore sits one fixed glyph
            // width further left of x.
            j++;
        }
    }

    public void scoreDraw(Graphics g)
    {
        int	temp=0;

        if(gameMode2==0)
        {
            if(story)
                numberDraw(g,score[0]);
            else
                numberDraw(g,stageScore[stageMode-3]);
        }
        else
        {
            if(story)
            {
                //前のステージまでの距離を合計する（意図的なフォールスルー）
                switch(stageMode)
                {
                    case 4:
                        temp+=1651;
                        break;
                    case 12:
                        temp+=874;
                    case 11:
                        temp+=1015;
                    case 10:
                        temp+=995;
                    case 9:
                        temp+=1002;
                    case 8:
                        temp+=1021;
                    case 7:
                        temp+=1080;
                    case 6:
                        temp+=1243;
                    case 5:
                        temp+=1435;
                        temp+=1651;
                        break;
                }
            }
            // This converts scroll into distance: scrollTop -1500 gives 15000/15 = 1000, then /10
            // = 100. Scaling by 10 before the divide by 15 keeps precision in integer math.
            temp+=(-scrollTop*10/15)/10;
            numberDraw4(g,temp);
        }
    }

    public void moneyDraw(Graphics g,int num,int hide,int add)
	{
	int	i,j=0,temp=0;

		// hide is clamped to 40, so the panel slides at most 40 pixels. At hide 40 the "-hide+40"
		// terms cancel and the panel sits at its resting place.
		if(hide>40)hide=40;

		fillBox(g,swWidth-38-hide+40-widthP,19+add,38,10,255,255,255);
		drawImage2(g,charEImg,swWidth-55-hide+40-widthP,19+add,42,0,17,14);

		// This works like numberDraw3 but uses up to six digits and a 6-pixel step on 7-pixel-wide
		// glyphs.
		for(i=1;i<=100000;i*=10)
		{
			temp=(num%(i*10))/i;
			if((num/i)!=0||i==1)drawImage2(g,numberImg[0],swWidth-7-(j*6)-hide+40-widthP,20+add,temp*7,0,7,10);
			j++;
        }
    }

    public void missileDraw(Graphics g)
	{
	int	i;

		for(i=0;i<5;i++)
		{
			int x1=(monster[i].missileX1-scrollX-scrollW);
			int y1=(monster[i].missileY1-scrollY);
			switch(monster[i].missileS)
			{
			case 3: 
				drawImage2(g, missileImg[3], x1, y1, 0,0, 9, 9);
				break;
            case 5:
				if(monster[i].missileW%2==0)
					drawImage2(g, missileImg[4], x1, y1, 0,0, 39, 24);
                else
					drawImage2(g, missileImg[4], x1-7, y1, 0,0, 39, 24);
				break;
            case 6:
				if(monster[i].missileW%2==0)
					drawImage2(g, missileImg[4], x1, y1, 39,0, 39, 24);
                else
					drawImage2(g, missileImg[4], x1+7, y1, 39,0, 39, 24);
				break;
            }
        }
    }

    /**
     * Moves the boss by bossMX and bounces it between w1 and w2. A new speed b is taken only when
     * bossW is 0, so the speed stays fixed for one cycle. After bossW passes 16 (17 frames
     * counting from 0), a new action is drawn with randomS(0, a) and the timer restarts.
     */
    public void bossMoveX(int a, int b, int w1, int w2) {
        if(bossW == 0){
            bossMX = b;
        }
        bossX += bossMX;
        if(bossX<w1){
            // Clamps to the edge before turning the direction around, so the boss never stays
            // outside [w1, w2] for a frame; when w1 > w2 the second check wins.
            bossX = w1;
            bossMX *= -1;
        }
        if(bossX>w2){
            bossX = w2;
            bossMX *= -1;
        }
        if(bossW>16){
            bossS = randomS(0, a);
            bossW = 0;
        }else{
            bossW++;
        }
    }

    /**
     * Vertical version of bossMoveX; it shares the bossW timer, so calling both in one frame would
     * advance bossW twice.
     */
    public void bossMoveY(int a, int b, int h1, int h2) {
        if(bossW == 0){
            bossMY = b;
        }
        bossY += bossMY;
        if(bossY<h1){
            bossY = h1;
            bossMY *= -1;
        }
        if(bossY>h2){
            bossY = h2;
            bossMY *= -1;
        }
        if(bossW>16){
            bossS = randomS(0, a);
            bossW = 0;
        }else{
            bossW++;
        }
    }

    public void charBoss(int s){
        hit(0, 50, 0);
        if(hit() == true && bossHP > 0){
            if(stageMode == 10){
                // In stage 10 a touch does no damage to the boss; when bossH is 0 it starts the
                // 10-frame cooldown, sets the action to s and calls knock8(1, 0).
                if(bossH == 0){
                    bossH = 10;
                    bossS = s;
                    knock8(1, 0);
                }
            }else{
                if(backBallY + charH <= collision[5]){
                    // Snaps the character to one pixel above collision[5] so the same contact is
                    // not found again on the next frame; additionY 4 and motion 1 set up the
                    // bounce.
                    charY = collision[5] - charH - 1;
                    additionY = 4;
                    motion = 1;
                    // bossH works as a hit cooldown: while it is non-zero a stomp still bounces
                    // the character but takes no HP and shows no damage number.
                    if(bossH == 0){
                        bossHP -= 10;
                        damageInit(bossX + 15, bossY, 10);
                    }
                    // Resetting bossW to 0 makes the next bossMoveX/bossMoveY call draw a new
                    // speed, and restarts the 17-frame action timer.
                    bossW = 0;
                    bossS = s;
                    charReset();
                    if(volume%10!=0) sound.soundPlay(13);
                }else{
                    charMonster2();
                }
            }
        }
    }

    /**
     * Damage is charPower, plus a tenth of it when charC matches the stage's element, plus 20
     * while itemS is 1. Example: charPower 45 with a match and itemS 1 gives 45 + 4 + 20 = 69, and
     * 69 is the number passed to damageInit.
     */
    public void attackBoss(){
        bossH = 10;
        bossHP -= charPower;
        int a = charPower;
        switch(stageMode){
            case 4:
                // Integer division, so a charPower below 10 adds no bonus.
                if(charC == 0){ bossHP -= (charPower/10); a += (charPower/10); }
                break;
            case 5:
                if(charC == 3){ bossHP -= (charPower/10); a += (charPower/10); }
                break;
            case 8:
                if(charC == 2){ bossHP -= (charPower/10); a += (charPower/10); }
                break;
            case 10:
                if(charC == 1){ bossHP -= (charPower/10); a += (charPower/10); }
                break;
            case 12:
                if(charC == 4){ bossHP -= (charPower/10); a += (charPower/10); }
                break;
        }
        if(itemS == 1){
            bossHP -= 20; 
            a += 20;
        }
        bossW = 0;
        // Action 10 is the boss's reaction to being hit; bossW = 0 starts its timer again.
        bossS = 10;
        damageInit(bossX + 15, bossY, a);
    }

    /**
     * Each slot holds x, y, mx, my, t, r. A t of 0 means the slot is free, 1 to 19 means flying,
     * and 20 or more means the missile has landed and is held on the ground line temp.
     */
    public void bossMissileMove(){
        // temp is the ground height a missile lands on. Stage 5 never assigns it, so there it
        // keeps the value from the last iteration (0 on the first).
        int temp = 0;
        for(int i=0;i<bossMissile.length;i++){
            switch(stageMode){
                case 4:
                    temp = swHeight - 24;
                    break;
                case 5:
                    // Compares against swHeight minus two billion, a value scrollY is unlikely to
                    // reach, so in practice stage 5 missiles always rise by an extra 5 per frame.
                    if(scrollY != swHeight-2000000000){
                        if(bossMissile[i][4]>0){
                            bossMissile[i][1] -= 5;
                        }
                    }
                    break;
                case 6:
                    // The ground follows the slope: gradient*6 pixels per 100 of x past scrollW,
                    // offset by 100. Example: gradient 1 with x - scrollW = 200 gives (1200 -
                    // 600)/100 = 6, so temp = swHeight - 55 + 6.
                    temp = swHeight - 40 - 15 + (gradient*6*(bossMissile[i][0]-scrollW)-100*gradient*6)/100;
                    // How many slots are active grows with scroll distance, one more per 1500,
                    // kept between 3 and 7. Example: scrollW 6000 gives 4.
                    int le = scrollW/1500;
                    if(le<3) le = 3;
                    else if(le>7) le = 7;
                    
                    if(i<le){
                        // A slot is refilled only when it is free and its delay r has run out.
                        // Setting t to 19 marks it as a falling missile that turns to 30 when it
                        // lands.
                        if(bossMissile[i][4] == 0 && bossMissile[i][5] == 0){
                            bossMissile[i][0] = randomS(100, 450) + scrollW + scrollX;
                            bossMissile[i][1] = swHeight - 400;
                            bossMissile[i][2] = 0;
                            bossMissile[i][3] = randomS(12, 20);
                            bossMissile[i][4] = 19;
                            bossMissile[i][5] = randomS(40, 90);
                        }
                        // r counts down to 0 and is the delay before the slot can be reused.
                        if(bossMissile[i][5]>0) bossMissile[i][5]--;
                    }
                    break;
                case 8:
                    int a;
                    // The ground height depends on x: 20 up to x = 90, 60 for 110 to 170, and 40
                    // everywhere else, including the 91 to 109 gap.
                    if(bossMissile[i][0]<=90){
                        a = -20;
                    }else if(bossMissile[i][0]>=110 && bossMissile[i][0]<=170){
                        a = -60;
                    }else{
                        a = -40;
                    }
                    temp = swHeight - 24 + a;
                    break;
                case 10: case 12:
                    temp = swHeight + 30;
                    break;
            }
            if(bossMissile[i][4]>0){
                if(bossMissile[i][4]<20){
                    bossMissile[i][0] += bossMissile[i][2];
                    bossMissile[i][1] += bossMissile[i][3];
                    if(bossMissile[i][1] >= temp){
                        // Only the types 2 and 19 change into a landed state (20 and 30). Other
                        // types keep falling until they pass the bottom of the screen.
                        if(bossMissile[i][4] == 2){
                            bossMissile[i][4] = 20;
                        }else if(bossMissile[i][4] == 19){
                            bossMissile[i][4] = 30;
                        }
                    }
                    // Frees a missile once it is more than 20 pixels below the visible area.
                    if(bossMissile[i][1] - scrollY > swHeight+20){
                        bossMissile[i][4] = 0;
                    }
                }else{
                    bossMissile[i][1] = temp;
                }
                // Checked again because the cull above may have just set t to 0.
                if(bossMissile[i][4]>0){
                    if(stageMode == 10){
                        // The hit height grows with t, so landed missiles (t 20 or 30) hit a
                        // taller area.
                        hit(24, 60 + bossMissile[i][4], i);
                        if(hit() == true){
                            // Damage applies only when invincibility has run out, then 20 frames
                            // of invincibility begin. In stage 10 a hit also removes the magnet
                            // and item effects.
                            if(invincible == 0){
                                invincible = 20;
                                charHP--;
                                if(stageMode == 10){
                                magnet = false;
                                magnet2 = 0;
                                itemS = 0;
                                itemT = 0;
                                }
                                invincible2 = 10;
                                if(vibration!=0) Vibration.start(Vibration.getLevelNum(), 1000);
                            }
                        }
                    }else{
                        if(charMissile(bossMissile[i][4], i)){
                            // A type 9 missile is used up when it hits; every other type stays
                            // active after hitting.
                            if(bossMissile[i][4] == 9){
                                bossMissile[i][4] = 0;
                            }
                        }
                    }
                }
            }
        }
    }

    public void skyMove(){
        switch(stageMode){
            case 6:
                if(gameMode2 == 0){
                    flowerMove();
                }else{
                    snowMove();
                }
                break;
            case 13:
                // back.length-1 leaves the last row out, so only four sky objects move in stage
                // 13.
                for(int i=0;i<back.length-1;i++){
                    back[i][1] += back[i][3];
                    if(back[i][1] - scrollY > swHeight){
                        back[i][0] = randomS(0, 290);
                        // Respawns the object scrollMAX2 + 10 above swHeight after it leaves the
                        // bottom of the screen.
                        back[i][1] = swHeight - scrollMAX2 - 10;
                        back[i][3] = randomS(30, 40);
                    }
                }
                break;
            default:
                snowMove();
                break;
        }
    }

    public void flowerMove(){
        for(int i=0;i<back.length;i++){
            if(gradient == 0){
                // On flat or gentle slopes the flowers move only once the character is more than
                // 90 pixels into the view, which makes them scroll along with the screen.
                if(charX-scrollW>90) back[i][0] -= 6;    //flower
            }else if(gradient == 1){
                if(charX-scrollW>90) back[i][0] -= 9;    //flower
            }else{
                back[i][0] -= 6;     //flower
            }
            
            // Wraps a flower that has gone more than 10 pixels off the left edge around to 300
            // pixels to the right of the view, at a new height.
            if(back[i][0] - scrollX - scrollW < -10){
                back[i][0] = scrollX + scrollW + 300;
                back[i][1] = randomS(10, 30);
            }
        }
    }

    public void snowMove() {
        for(int i=0;i<back.length;i++){
            // The horizontal drift changes direction with time10: it moves right while time10 is
            // below 5 and left otherwise.
            if(time10<5) back[i][0] += back[i][2];
            else back[i][0] -= back[i][2];
            back[i][1] += back[i][3];
            // Snow that falls 20 pixels below the view is sent back to 30 pixels above the top
            // with a new drift and fall speed.
            if(back[i][1] > swHeight + scrollY + 20){
                back[i][0] = randomS(0, 300);
                back[i][1] = -30 + scrollY;
                back[i][2] = randomS(1, 3);
                back[i][3] = randomS(4, 7);
                back[i][4] = randomS(0, 1);
            }
        }
    }

    public void boss2Draw(javax.microedition.lcdui.Graphics g){
        int x1 = bossX - scrollX;
        int y1 = bossY - scrollY;
        switch(bossMotion){
            case 0:
                drawImage2(g, bossImg[0], x1, y1, 0*54, 0, 56, 54);
                break;
            case 1:
                drawImage2(g, bossImg[0], x1, y1, 1*56, 0, 64, 54);
                break;
            case 2:
                drawImage2(g, bossImg[0], x1, y1, 2*60, 0, 59, 54);
                break;
            // Actions 11 to 15 are the defeat sequence. The effect images are loaded on first use
            // and released once bossMotion reaches 16. Frames 13 and 14 use effectImg[2], which
            // therefore has to be loaded in an earlier frame of the 11 to 15 sequence.
            case 11: case 12: case 15:
                try {
                    if(effectImg[1] == null) effectImg[1] = javax.microedition.lcdui.Image.createImage(imgpath + "effect2.png");
                    if(effectImg[2] == null) effectImg[2] = javax.microedition.lcdui.Image.createImage(imgpath + "effect3.png");
                } catch(Exception e) {
                    e.printStackTrace();
                }
                drawImage2(g, effectImg[1], x1, y1, 0, 0, 69, 74);
                // bossMotion advances once per draw call, so the sequence runs one frame per step.
                bossMotion++;
                if(bossMotion==16){
                    if(effectImg[1] != null) effectImg[1] = null;
                    if(effectImg[2] != null) effectImg[2] = null;
                }
                break;
            case 13: case 14:
                drawImage2(g, effectImg[2], x1-25, y1-31, 0, 0, 122, 132);
                bossMotion++;
                break;
            case 20:
                drawImage2(g, bossImg[0], x1, y1, 0*54, 0, 56, 54);
                break;
        }
        
        // The level badge shows monLV+1: a tens digit appears only from 10 up, and each digit is a
        // 4-pixel-wide slice of numberImg[1]. Example: monLV 14 shows 1 then 5.
        if(bossMotion < 10 && !story){
            fillBox3(g, x1+12, y1-9, 29, 9, 3, 198, 235, 255, 255, 255, 5, 5, 1);
            drawImage2(g, numberImg[1], x1+12+5, y1-9+2, 44, 0, 10, 15);
            if((monLV+1)/10>0) drawImage2(g, numberImg[1], x1+12+5+12, y1-9+2, 4*((monLV+1)/10), 0, 4, 15);
            drawImage2(g, numberImg[1], x1+12+5+16, y1-9+2, 4*((monLV+1)%10), 0, 4, 15);
        }
    }

    public void boss3Draw(javax.microedition.lcdui.Graphics g){
        int x1 = bossX - scrollX;
        int y1 = bossY - scrollY;
        switch(bossMotion){
            case 0: case 1:
                // bossC picks between two boss forms. In the first, during action 1, the first 10
                // frames draw the warning box stored in slot 10 of bossMissile, and after that a
                // beam 300 pixels tall.
                if(bossC==0){
                    if(bossS == 1){
                        if(bossW<10){
                            fillBox(g, bossMissile[10][0]-scrollX, bossMissile[10][1] - scrollY, bossMissile[10][2], bossMissile[10][3], 255, 251, 240);
                        }else{
                            // Drawing the outer beam layers only on odd frames makes them flicker.
                            if(bossW%2==1){
                                fillBox(g, x1+13+8, y1+33+14, 9, 300, 249, 164, 6);
                                fillBox(g, x1+14+8, y1+33+14, 7, 300, 255, 224, 0);
                            }
                            fillBox(g, x1+16+8, y1+33+14, 3, 300, 255, 251, 240);
                        }
                    }
                    if(bossMotion==0) drawImage2(g, bossImg[0], x1, y1, 0*51, 0, 51, 50);
                    else   drawImage2(g, bossImg[0], x1, y1, 1*51, 0, 54, 50);
                }else{
                    if(bossS == 1){
                        if(bossW<10){
                            if(bossW==1) drawImage2(g, bossImg[2], bossMissile[10][0]+10-scrollX, bossMissile[10][1]-scrollY, 3*13, 0, 11, 36); //干0
                            else{
                                // The column grows by two segments of 18 pixels per frame while
                                // bossW is below 10.
                                for(int i=0; i<(bossW*2);i++) drawImage2(g, bossImg[2], bossMissile[10][0]-scrollX, bossMissile[10][1]-scrollY+i*18, 0, 0, 39, 50); //幹
                            }
                        }else if(bossW<14){
                            // On odd time10 frames the segments move 3 pixels to make them shake;
                            // then the column shrinks to 6, then 2, then 1 piece.
                            if(time10%2==0) for(int i=0;i<20;i++) drawImage2(g, bossImg[2], x1+12, y1+64+i*18, 0, 0, 39, 50);
                            else for(int i=0;i<20;i++) drawImage2(g, bossImg[2], x1+12, y1+64+i*18-3, 0, 0, 39, 50);
                        }else if(bossW<15){
                            for(int i=0;i<6;i++) drawImage2(g, bossImg[2], x1+12, y1+64+i*18, 0, 0, 39, 50); //幹
                        }else if(bossW<16){
                            for(int i=0;i<2;i++) drawImage2(g, bossImg[2], x1+12, y1+64+i*18, 0, 0, 39, 50); //幹
                        }else drawImage2(g, bossImg[2], x1+25, y1+64, 3*13, 0, 11, 36); //干1
                    }
                    if(bossMotion==0) drawImage2(g, bossImg[1], x1, y1, 0*61, 0, 61, 83);
                    else   drawImage2(g, bossImg[1], x1-2, y1, 1*68-7, 0, 68, 83);
                }
                break;
            case 11: case 12: case 15:
                try {
                    if(effectImg[1] == null) effectImg[1] = javax.microedition.lcdui.Image.createImage(imgpath + "effect2.png");
                    if(effectImg[2] == null) effectImg[2] = javax.microedition.lcdui.Image.createImage(imgpath + "effect3.png");
                } catch(Exception e) {
                    e.printStackTrace();
                }
                drawImage2(g, effectImg[1], x1, y1, 0, 0, 69, 74);
                bossMotion++;
                if(bossMotion==16){
                    if(effectImg[1] != null) effectImg[1] = null;
                    if(effectImg[2] != null) effectImg[2] = null;
                }
                break;
            case 13: case 14:
                drawImage2(g, effectImg[2], x1-25, y1-31, 0, 0, 122, 132);
                bossMotion++;
                break;
        }
        
        if(bossMotion < 10 && !story){
            fillBox3(g, x1+12, y1-9, 29, 9, 3, 198, 235, 255, 255, 255, 5, 5, 1);
            drawImage2(g, numberImg[1], x1+12+5, y1-9+2, 44, 0, 10, 15);
            if((monLV+1)/10>0) drawImage2(g, numberImg[1], x1+12+5+12, y1-9+2, 4*((monLV+1)/10), 0, 4, 15);
            drawImage2(g, numberImg[1], x1+12+5+16, y1-9+2, 4*((monLV+1)%10), 0, 4, 15);
        }
    }

    public void boss6Draw(Graphics g){
        int x1 = bossX - scrollX;
        int y1 = bossY - scrollY;
        switch(bossMotion){
            case 0:
                drawImage2(g, bossImg[0], x1, y1, 0*46, 0, 46, 47);
                drawImage2(g, bossImg[1], x1-3, y1+10, 4*13, 0, 12, 22);
                drawImage2(g, bossImg[1], x1+38, y1+10, 4*13, 22, 12, 23);
                break;
            case 1:
                drawImage2(g, bossImg[0], x1, y1, 0*46, 0, 46, 47);
                drawImage2(g, bossImg[1], x1, y1-1, 0*9, 31, 9, 20);
                drawImage2(g, bossImg[1], x1+37, y1-1, 1*9, 31, 9, 20);
                break;
            case 2: case 3:
                drawImage2(g, bossImg[0], x1, y1, 0*46, 0, 46, 47);
                drawImage2(g, bossImg[1], x1, y1-16, 0*11, 0, 11, 31);
                drawImage2(g, bossImg[1], x1+35, y1-16, 1*11, 0, 11, 31);
                drawImage2(g, iceImg, x1+8, y1-30, 0*30, 0, 30, 30);
                break;
            case 4:
                drawImage2(g, bossImg[0], x1, y1, 0*46, 0, 46, 47);
                drawImage2(g, bossImg[1], x1-5, y1+5, 22, 0, 15, 41);
                drawImage2(g, bossImg[1], x1+36, y1+5, 1*37, 0, 15, 41);
                break;
            case 5:
                drawImage2(g, bossImg[0], x1-9, y1, 1*46, 0, 63, 47);
                break;
            case 11: case 12: case 15:
                try {
                    if(effectImg[1] == null) effectImg[1] = javax.microedition.lcdui.Image.createImage(imgpath + "effect2.png");
                    if(effectImg[2] == null) effectImg[2] = javax.microedition.lcdui.Image.createImage(imgpath + "effect3.png");
                } catch(Exception e) {
                    e.printStackTrace();
                }
                drawImage2(g, effectImg[1], x1, y1, 0, 0, 69, 74);
                bossMotion++;
                if(bossMotion==16){
                    if(effectImg[1] != null) effectImg[1] = null;
                    if(effectImg[2] != null) effectImg[2] = null;
                }
                break;
            case 13: case 14:
                drawImage2(g, effectImg[2], x1-25, y1-31, 0, 0, 122, 132);
                bossMotion++;
                break;
        }
        if(bossMotion < 10 && !story){
            fillBox3(g, x1+8, y1-9, 29, 9, 3, 198, 235, 255, 255, 255, 5, 5, 1);
            drawImage2(g, numberImg[1], x1+13, y1-9+2, 44, 0, 10, 15);
            if((monLV+1)/10>0) drawImage2(g, numberImg[1], x1+13+12, y1-9+2, 4*((monLV+1)/10), 0, 4, 15);
            drawImage2(g, numberImg[1], x1+13+16, y1-9+2, 4*((monLV+1)%10), 0, 4, 15);
        }
    }

    public void boss8Draw(Graphics g){
        int x1 = bossX - scrollX;
        int y1 = bossY - scrollY;
        switch(bossMotion){
            case 0: case 1:
                drawImage2(g, bossImg[0], x1, y1, 0*63, 0, 63, 37);
                break;
            case 2:
                drawImage2(g, bossImg[0], x1, y1, 1*63, 0, 63, 48);
                break;
        }
        if(bossMotion < 10 && !story){
            fillBox3(g, x1+16, y1-9, 29, 9, 3, 198, 235, 255, 255, 255, 5, 5, 1);
            drawImage2(g, numberImg[1], x1+16+5, y1-9+2, 44, 0, 10, 15);
            if((monLV+1)/10>0) drawImage2(g, numberImg[1], x1+16+5+12, y1-9+2, 4*((monLV+1)/10), 0, 4, 15);
            drawImage2(g, numberImg[1], x1+16+5+16, y1-9+2, 4*((monLV+1)%10), 0, 4, 15);
        }
    }

    public void boss10Draw(Graphics g){
        int x1 = bossX - scrollX;
        int y1 = bossY - scrollY;
        int y;
        // The sprite row is chosen by which side the character is on: row 0 when the character is
        // to the left, row 70 otherwise.
        if(charX < bossX) y = 0;else y = 70;
        switch(bossMotion){
            case 0: case 20:
                drawImage2(g, bossImg[0], x1, y1, 0, y, 59, 70);
                break;
            case 1:
                drawImage2(g, bossImg[0], x1, y1, 58, y, 48, 70);
                break;
            case 2:
                drawImage2(g, bossImg[0], x1, y1, 107, y, 71, 70);
                break;
            case 3: 
                drawImage2(g, bossImg[0], x1, y1, 178, y, 58, 70);
                break;
            case 11: case 12: case 15:
                try {
                    if(effectImg[1] == null) effectImg[1] = javax.microedition.lcdui.Image.createImage(imgpath + "effect2.png");
                    if(effectImg[2] == null) effectImg[2] = javax.microedition.lcdui.Image.createImage(imgpath + "effect3.png");
                } catch(Exception e) {
                    e.printStackTrace();
                }
                drawImage2(g, effectImg[1], x1, y1, 0, 0, 69, 74);
                bossMotion++;
                if(bossMotion==16){
                    if(effectImg[1] != null) effectImg[1] = null;
                    if(effectImg[2] != null) effectImg[2] = null;
                }
                break;
            case 13: case 14:
                drawImage2(g, effectImg[2], x1-25, y1-31, 0, 0, 122, 132);
                bossMotion++;
                break;
        }
        if(bossMotion < 10 && !story){
            fillBox3(g, x1+16, y1-9, 29, 9, 3, 198, 235, 255, 255, 255, 5, 5, 1);
            drawImage2(g, numberImg[1], x1+16+5, y1-9+2, 44, 0, 10, 15);
            if((monLV+1)/10>0) drawImage2(g, numberImg[1], x1+16+5+12, y1-9+2, 4*((monLV+1)/10), 0, 4, 15);
            drawImage2(g, numberImg[1], x1+16+5+16, y1-9+2, 4*((monLV+1)%10), 0, 4, 15);
        }
    }

    public void boss10_2Draw(Graphics Stagg) {
        int x1 = bossX - scrollX;
        int y1 = bossY - scrollY;
        int y;
        // The second frame row (y = 70) is used when the character is at or right of the boss; it
        // is the mirrored pose.
        if (charX < bossX) {
            y = 0;
        } else {
            y = 70;
        }
        switch (bossMotion) {
        case 0:
        case 20:
            drawImage2(Stagg, bossImg[0], x1, y1, 0, y, 48, 72);
            break;
        case 1:
            drawImage2(Stagg, bossImg[0], x1, y1, 0, y, 48, 72);
            break;
        case 2:
            drawImage2(Stagg, bossImg[0], x1, y1, 47, y, 79, 66);
            break;
        case 3:
            drawImage2(Stagg, bossImg[0], x1, y1, 125, y, 65, 71);
            break;
        case 4:
            drawImage2(Stagg, bossImg[0], x1, y1, 47, y, 79, 67);
            break;
        case 5:
            if (charX < bossX) {
                drawImage2(Stagg, bossImg[0], x1, y1 + 20, 0, y, 48, 72);
            } else {
                drawImage2(Stagg, bossImg[0], x1 + 1, y1 + 20, 0, y, 48, 72);
            }
            break;
        case 11:
        case 12:
        case 15:
            try {
                // The effect images are loaded only when first needed. If loading fails, the
                // exception is printed and drawing goes on; effectImg[1] is then null.
                if (effectImg[1] == null) {
                    effectImg[1] = Image.createImage(imgpath + "effect2.png");
                }
                if (effectImg[2] == null) {
                    effectImg[2] = Image.createImage(imgpath + "effect3.png");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            drawImage2(Stagg, effectImg[1], x1, y1, 0, 0, 69, 74);
            // The effect states advance one step per draw: 11 to 12 to 13 to 14 to 15 to 16.
            // States 13 and 14 use effectImg[2], loaded at state 11 or 12. At 16 both images are
            // released, and a later entry at 11, 12 or 15 loads them again.
            bossMotion++;
            // 效果播放结束后释放图片
            if (bossMotion == 16) {
                if (effectImg[1] != null) {
                    effectImg[1] = null;
                }
                if (effectImg[2] != null) {
                    effectImg[2] = null;
                }
            }
            break;
        case 13:
        case 14:
            drawImage2(Stagg, effectImg[2], x1 - 25, y1 - 31, 0, 0, 122, 132);
            bossMotion++;
            break;
        }

        // The level badge shows only in the normal motion states below 10, never in story mode.
        // Example: monLV 11 shows "12", drawn from 4-pixel digit cells at x offsets 4 and 8. A
        // tens digit of 10 or more would read past the digit strip.
        if (bossMotion < 10 && !story) {
            //等级底框
            fillBox3(Stagg, x1 + 6, y1 - 9, 29, 9, 3, 198, 235, 255, 255, 255,
                     5, 5, 1);
            //"Lv."
            drawImage2(Stagg, numberImg[1], x1 + 6 + 5, y1 - 9 + 2, 44, 0, 10,
                       15);
            //等级数字
            if ((monLV + 1) / 10 > 0) {
                drawImage2(Stagg, numberImg[1], x1 + 6 + 5 + 12, y1 - 9 + 2,
                           4 * ((monLV + 1) / 10), 0, 4, 15);
            }
            drawImage2(Stagg, numberImg[1], x1 + 6 + 5 + 16, y1 - 9 + 2,
                       4 * ((monLV + 1) % 10), 0, 4, 15);
        }
    }

    public void bossMissileDraw(Graphics Stagg) {
        int x1, y1;
        // Only slots 0 to 9 are drawn; the array has 11 rows, so row 10 is never shown here.
        // Column 4 is the missile state, and column 2 and column 3 pick the facing by their sign.
        for (int i = 0; i < 10; i++) {
            x1 = bossMissile[i][0] - scrollX - scrollW;
            y1 = bossMissile[i][1] - scrollY;
            switch (bossMissile[i][4]) {
            case 1:
                drawImage2(Stagg, missileImg[0], x1, y1, 0, 0, 17, 29);
                break;

            case 2:
                if (time10 % 3 != 0) {
                    drawImage2(Stagg, missileImg[1], x1 + 2, y1 - 15, 29, 35,
                               13, 22);
                }
                drawImage2(Stagg, missileImg[0], x1, y1, 0, 0, 17, 29);
                break;
            case 4:
                drawImage2(Stagg, iceImg, x1, y1, 0, 0, 30, 30);
                break;
            case 7:
                if (bossMissile[i][2] < 0) {
                    drawImage2(Stagg, iceImg, x1, y1, 0, 0, 10, 24);
                    drawImage2(Stagg, iceImg, x1 + 15, y1 + 10, 0, 0, 10, 24);
                    drawImage2(Stagg, iceImg, x1 + 40, y1, 0, 0, 10, 24);
                } else {
                    drawImage2(Stagg, iceImg, x1, y1, 10, 0, 10, 24);
                    drawImage2(Stagg, iceImg, x1 + 25, y1 + 10, 10, 0, 10, 24);
                    drawImage2(Stagg, iceImg, x1 + 40, y1, 10, 0, 10, 24);
                }
                break;
            case 8:
                if (bossMissile[i][2] < 0) {
                    drawImage2(Stagg, missileImg[4], x1, y1, 0, 0, 39, 24);
                } else {
                    drawImage2(Stagg, missileImg[4], x1, y1, 39, 0, 39, 24);
                }
                break;
            case 9:
                drawImage2(Stagg, missileImg[0], x1, y1, 0, 0, 9, 9);
                break;
            case 13:
                if (bossMissile[i][2] < 0) {
                    if (bossMissile[i][3] < 0) {
                        drawImage2(Stagg, bossImg[1], x1, y1, 0, 0, 22, 22);
                    } else {
                        drawImage2(Stagg, bossImg[1], x1, y1, 0, 22, 22, 22);
                    }
                } else {
                    if (bossMissile[i][3] < 0) {
                        drawImage2(Stagg, bossImg[1], x1, y1, 22, 0, 22, 22);
                    } else {
                        drawImage2(Stagg, bossImg[1], x1, y1, 22, 22, 22, 22);
                    }
                }
                break;

            case 14:
                drawImage2(Stagg, bossImg[2], x1, y1, 0, 0, 31, 26);
                break;
            case 19:
                drawImage2(Stagg, missileImg[5], x1, y1, 0, 0, 20, 26);
                break;
            // States 20 to 22 run a one-shot sequence: launch, then a burst with a sound unless
            // volume is a multiple of 10, then an explosion. After that the slot is reset to 0,
            // which this switch treats as empty.
            case 20:
                drawImage2(Stagg, missileImg[0], x1, y1, 0, 0, 17, 29);
                bossMissile[i][4]++;
                break;
            case 21:
                drawImage2(Stagg, missileImg[1], x1 - 6, y1, 0, 35, 29, 22);
                bossMissile[i][4]++;
                if (volume % 10 != 0) {
                     sound.soundPlay(16);
                }
                break;
            case 22:
                drawImage2(Stagg, missileImg[1], x1 - 19, y1 - 12, 0, 0, 57,
                           35);
                bossMissile[i][4]++;
                if (bossMissile[i][4] == 23) {
                    bossMissile[i][4] = 0;
                }
                break;
            // States 30 to 37 show a countdown of 3, 2 and 1 over a white box, two frames per
            // number. State 37 then moves the slot to 21, the burst.
            case 30:
            case 31:
            case 32:
                drawImage2(Stagg, missileImg[5], x1, y1, 0, 0, 20, 26);
                fillBox(Stagg, x1 - 2, y1 - 6, 8, 3, 255, 255, 255);
                fillBox(Stagg, x1 - 1, y1 - 8, 6, 7, 255, 255, 255);
                numberDraw3(Stagg, 3, x1, y1 - 7, 2);
                bossMissile[i][4]++;
                break;
            case 33:
            case 34:
                fillBox(Stagg, x1 - 2, y1 - 6, 8, 3, 255, 255, 255);
                fillBox(Stagg, x1 - 1, y1 - 8, 6, 7, 255, 255, 255);
                numberDraw3(Stagg, 2, x1, y1 - 7, 2);
                bossMissile[i][4]++;
                break;
            case 35:
            case 36:
                fillBox(Stagg, x1 - 2, y1 - 6, 8, 3, 255, 255, 255);
                fillBox(Stagg, x1 - 1, y1 - 8, 6, 7, 255, 255, 255);
                drawImage2(Stagg, missileImg[5], x1, y1, 0, 0, 20, 26);
                numberDraw3(Stagg, 1, x1, y1 - 7, 2);
                bossMissile[i][4]++;
                break;
            case 37:
                drawImage2(Stagg, missileImg[5], x1, y1, 0, 0, 20, 26);
                bossMissile[i][4] = 21;
                break;
            }
        }
    }

    public void drawOption(Graphics g, int tx, int ty, int sx, int sy) {
        g.setColor(0xffffff);
        if (sx == 0) {
            // The option label is chosen from the sprite source offsets. Rows are 26 pixels high
            // when sx is 0, and otherwise columns are 22 pixels wide. Example: sy 52 gives
            // optionStr[2], and sx 22 gives nums[1].
            g.drawString(optionStr[sy / 26], tx, ty, 0);
        } else {
            g.drawString(nums[sx / 22], tx, ty, 0);
        }
    }

    //------------------------圖------------------------------------------>>>>>>>>>>
    public void drawImage2(Graphics g, Image img, int tx, int ty, int sx, int sy,
                           int sw, int sh) {
        // Rows more than 60 pixels above or below the screen are skipped. Only the vertical
        // position is tested, so images off to the left or right are still drawn.
        if (ty > -60 && ty < swHeight + 60) {
            // The clip cuts a sw by sh frame out of a sprite sheet. The sheet is shifted by (sx,
            // sy) so that frame lands at (tx, ty). The clip is then reset to the full screen, so
            // callers must not rely on a clip of their own surviving this call.
            g.setClip(tx, ty, sw, sh);
            g.drawImage(img, tx - sx, ty - sy, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, swWidth, swHeight);
        }
    }

    public void drawString2(Graphics g, String str, int x, int y, int r, int gr, int b) {
        int temp = g.getColor();
        g.setColor(r, gr, b);
        g.drawString(str, x, y, Graphics.TOP | Graphics.LEFT);
        g.setColor(temp);
    }

    public void line(Graphics g, int tx, int ty, int ex, int fill, int space, int r, int gr, int b, int way) {
        int temp = g.getColor();
        g.setColor(r, gr, b);
        //0=橫進 1=縱進
        if (way == 0) {
            // Draws a dashed line. Each dash is fill pixels long and followed by a gap of space
            // pixels; the last dash may run past ex. fill + space must be positive, or the loop
            // never ends.
            for (; tx < ex; tx += fill + space) {
                g.drawLine(tx, ty, tx + fill, ty);
            }
        } else {
            for (; ty < ex; ty += fill + space) {
                g.drawLine(tx, ty, tx, ty + fill);
            }
        }

        g.setColor(temp);
    }

    public void fillBox(Graphics g, int x, int y, int w, int h, int r, int gr, int b) {
        int temp = g.getColor();
        g.setColor(r, gr, b);
        g.fillRect(x,y,w,h);
        g.setColor(temp);
    }

    public void fillBox2(Graphics g, int x, int y, int w, int h, int r, int gr,
                         int b, int co_height, int co_width) {
        int temp = g.getColor();
        g.setColor(r, gr, b);
        g.fillRoundRect(x, y, w, h, co_height, co_width);
        g.setColor(temp);
    }

    public void fillBox3(Graphics g, int x, int y, int w, int h, int r, int gr,
                         int b, int r2, int gr2, int b2, int co_height,
                         int co_width, int fill) {
        int temp = g.getColor();

        g.setColor(r, gr, b);
        g.fillRoundRect(x, y, w, h, co_height, co_width);
        g.setColor(r2, gr2, b2);
        // The inner rectangle is inset by fill on every side, so w and h shrink by 2 * fill and
        // leave a border fill pixels wide.
        g.fillRoundRect(x + fill, y + fill, w - (fill << 1), h - (fill << 1),
                        co_height, co_width);
        g.setColor(temp);
    }

    public void POPUP(Graphics g, String str, int w, int h, int c) {
        //border
        int temp = g.getColor();
        
        longstr.longcheck(str, Whalf, Hhalf - h / 2, w - 5, h);
        POPUP4(g, w, h, 0);
        
        //0=選中是 1=選中否 2=按任意鍵
        switch (c) {
        case 0:
        case 1://是or否
        {
            //<指標>
            if (c == 0) {
                drawImage2(g, stageImg[2], Whalf + w / 2 - 60 - 2,
                           Hhalf + h / 2 - 15 - 7, 26 * (time10 % 2), 0, 26, 25);
            } else {
                drawImage2(g, stageImg[2], Whalf + w / 2 - 34 - 2,
                           Hhalf + h / 2 - 15 - 7, 26 * (time10 % 2), 0, 26, 25);
            }
            //</指標>
        }
            game_menuInfo2(g, Whalf + w / 2 - 60, Hhalf + h / 2 - 15, 5);
            game_menuInfo2(g, Whalf + w / 2 - 34, Hhalf + h / 2 - 15, 6);
            break;
        case 2:
            fillBox2(g, Whalf + w / 2 - 50, Hhalf + h / 2 - 14, 50, 14, 100,
                     100, 100, 5, 5);
            break;
        }
        
        g.setColor(0, 0, 0);
        longstr.Draw_String(g, 1);
        g.setColor(temp);
    }

    public void POPUP2(Graphics g, String[] str, int w, int h, int c, int style,
                       int line) {
        // The box is widened by a third and made half again as tall before layout. Example: w 120
        // and h 60 become 160 and 90.
        w = w * 4 / 3;
        h = h * 3 / 2;
        //border
        int temp = g.getColor();
        
        // The text starts line font-heights below the top edge; the str[0] title sits above it.
        // str must hold at least two entries.
        longstr.longcheck(str[1], Whalf, Hhalf - h / 2 + LongString.FONT_HEIGHT
                          * line, w - 5, h);
        System.out.println("c:" + c);
        POPUP4(g, w, h, style);
        
        //0=選中是 1=選中否 2=按任意鍵
        switch (c) {
        case 0:
        case 1://是or否
        {
            //<指標>
            g.setColor(0);
            if (c == 0) {
                g.setColor(0xff0000);
            }
            g.drawString("是", Whalf + w / 2 - 60, Hhalf + h / 2 - 15, 0);
            g.setColor(0);
            if (c == 1) {
                g.setColor(0xff0000);
            }
            g.drawString("否", Whalf + w / 2 - 34, Hhalf + h / 2 - 15, 0);
            //</指標>
        }
            break;
        case 2:
            fillBox2(g, Whalf + w / 2 - 50, Hhalf + h / 2 - 14, 50, 14, 100,
                     100, 100, 5, 5);
            break;
        }
        if (line == 2) {
            g.setColor(255, 255, 255);
        } else {
            g.setColor(0, 0, 0);
        }
        g.drawString(str[0], Whalf, Hhalf - h / 2, Graphics.TOP | Graphics.HCENTER);

        g.setColor(0, 0, 0);
        this.longstr.Draw_String(g, 1);
        g.setColor(temp);
    }

    public void POPUP4(Graphics g, int w, int h, int style) {
        // The background is tiled in 4-pixel cells. It covers w + 10 by h + 20, rounded down to a
        // multiple of 4. Example: w 100 gives 27 columns, 108 pixels. The edges leave 12 pixels at
        // each end for the 13-pixel corner pieces.
        int cols = (w + 10) / 4;
        int rows = (h + 20) / 4;
        //底
        for (int i = 0; i < cols; i++) {
            for (int j = 0; j < rows; j++) {
                drawImage2(g, popImg, Whalf - w / 2 - 4 + i * 4,
                           Hhalf - h / 2 - 9 + j * 4, 27, 9, 4, 4);
            }
        }
        //上下邊
        for (int i = 0; i < (cols * 4 - 24); i++) {
            drawImage2(g, popImg, Whalf - w / 2 + 8 + i, Hhalf - h / 2 - 10, 13, 0, 2, 5);
            drawImage2(g, popImg, Whalf - w / 2 + 8 + i, Hhalf - h / 2 - 9 + rows * 4 - 4, 13, 22, 2, 5);
        }
        //左右邊
        for (int i = 0; i < rows * 4 - 24; i++) {
            drawImage2(g, popImg, Whalf - w / 2 - 5, Hhalf - h / 2 + 1 + i, 0, 13, 5, 2);
            drawImage2(g, popImg, Whalf - w / 2 - 8 + cols * 4, Hhalf - h / 2 + 1 + i,22, 13, 5, 2);
        }
        //############################################################################################角
        //左上
        drawImage2(g, popImg, Whalf - w / 2 - 6, Hhalf - h / 2 - 11, 0, 0, 13, 13);
        //右上
        drawImage2(g, popImg, Whalf - w / 2 - 4 + cols * 4 - 13, Hhalf - h / 2 - 11, 14, 0, 13, 13);
        //左下
        drawImage2(g, popImg, Whalf - w / 2 - 6, Hhalf - h / 2 - 10 + rows * 4 - 12, 0, 14, 13, 13);
        //右下
        drawImage2(g, popImg, Whalf - w / 2 - 4 + cols * 4 - 13, Hhalf - h / 2 - 10 + rows * 4 - 12, 14, 14, 13, 13);
    }

    public void POPUP3(Graphics g, int w, int h, int flag) {
        
        fillBox3(g, Whalf - w / 2 - 5, Hhalf - h / 2 - 5 - 5, w + 10, h + 10 + 10, 48, 201, 221, 116, 233, 255, 5, 5, 1);//outer
        fillBox3(g, Whalf - w / 2, Hhalf - h / 2 - 5, w, h + 10, 255, 255, 255, 48, 201, 221, 5, 5, 1);//inner
        // Dots are laid at a 12-pixel pitch across the width. Example: w 100 gives 8 dots.
        for (int i = 0; i < w / 12; i++) {
            drawImage2(g, popupImg, Whalf - w / 2 + 5 + i * 12, Hhalf - h / 2 + 25, 0, 0, 9, 9);
        }
    }

    public void drawBox(Graphics g, int x, int y, int w, int h, int r, int gr,
                        int b) {
        int temp = g.getColor();
        g.setColor(r, gr, b);
        g.drawRect(x, y, w, h);
        g.setColor(temp);
    }

    public void drawBox2(Graphics g, int x, int y, int w, int h, int r, int gr,
                         int b, int co_height, int co_width) {
        int temp = g.getColor();
        g.setColor(r, gr, b);
        g.drawRoundRect(x, y, w, h, co_height, co_width);
        g.setColor(temp);
    }

    //------------------------指標------------------------------------------>>>>>>>>>>

    private int getKeycount(int Code) {
        int i = 0, key = 0;
        //if key is a soft key, no need to get the game action
        for (i = 0; i < softkey[keyid].length; i++) {
            if (Code == softkey[keyid][i]) {
                break;
            }
        }

        // The loop leaves i at the length only when no soft key matched. A getGameAction failure
        // on an unknown code is swallowed, so the raw code is kept.
        if (i >= softkey[keyid].length) {
            try {
                key = getGameAction(Code);
                // A direction game action overrides the raw code, except for the digit keys 2, 4,
                // 5, 6 and 8, which keep their own code so callers can tell a digit from a
                // joystick move with the same action.
                if (key == UP || key == DOWN || key == FIRE || key == LEFT
                    || key == RIGHT) {
                    // number keys keep their own code
                    if (Code != 50 && Code != 52 && Code != 53 && Code != 54
                        && Code != 56) {
                        Code = key;
                    }
                }
            } catch (Exception e) {
            }
        }
        //softkey
        if (softkey[keyid][0] == Code) {
            Code = 1006;
        } else if (softkey[keyid][1] == Code) {
            Code = 1007;
        } else if (softkey[keyid][2] == Code) {
            Code = 1008;
        }
        return Code;
    }

    public void pointerPressed(int x, int y) {
        System.out.println("gamemode: " + gameMode);
        isPointed = true;
        px = x;
        py = y;
    }

    public void pointerReleased(int x, int y) {
        isPointed = false;
        // The pointer is parked off-screen so the hit tests here return false once the pointer is
        // released.
        px = -100;
        py = -100;
    }

    public boolean isPointed(int x, int y, int x1, int y1) {
        // The bounds are exclusive, so a touch exactly on an edge does not count.
        if ((px > x && px < x1 && py > y && py < y1)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSoftR() {
        // The right and left soft keys are 40 by 30 pixel zones in the bottom corners.
        if (px > swWidth - 40 && px < swWidth && py > swHeight - 30
            && py < swHeight) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSoftL() {
        if (px > 0 && px < 40 && py > swHeight - 30 && py < swHeight) {
            return true;
        } else {
            return false;
        }
    }

    public void keyPressed(int key) {
        key = getKeycount(key);
        
        // The first soft key is reported as 35 and the second as 1008, the same value as the third
        // soft key, so callers cannot tell the second and third soft keys apart.
        if (key == 1006) {
            key = 35;
        } else if (key == 1007) {
            key = 1008;
        }

        // keep only the first key until it is consumed
        if (key_press == 999) {
            key_press = key;
        }
    }

    public void keyReleased(int key) {
    }

	// //////////////////////////////////////////////////
	// キー入力処理
	// //////////////////////////////////////////////////
	public void game_key(int key) {

		// Every branch returns to the caller and relies on later repaints to show the new state.
		switch (gameMode) {
		case 1:
			// タイトルメニュー
			switch (popup1) {
			case 1:
			case 2:
				switch (key) {
				case 1:
				case 2:
				case 5:
				case 6:
				case 50:
				case 52:
				case 54:
				case 56:
					if (popup2 == 0) {
						popup2 = 1;
					} else {
						popup2 = 0;
					}
					break;
				case 8:
				case 53:
					if (popup2 == 1) {
						popup1 = 0;
						popup2 = 0;
					}
					break;
				case 48:
				case 1008:
					popup1 = 0;
					popup2 = 0;
					break;
				}
				break;
			default:
				switch (key) {
				case 1:
				case 2:
				case 50:
				case 52:
					if (!showAsk) {
						menu--;
						// Some devices hide menu entries, so the cursor skips them: mobileid 6
						// hides entry 2, and mobileid 10 hides 1 and 2 when moving up.
						if (BoomUp2.mobileid == 6) {
							if (menu == 2) {
								menu = 1;
							}
						} else if (BoomUp2.mobileid == 10 && menu == 2) {
							menu = 0;
						}
						// Volume ones digit 0 means sound off; this test gates every sound effect.
						if (volume % 10 != 0) {
							sound.soundPlay(8);
						}
					}
					break;
				case 5:
				case 6:
				case 54:
				case 56:
					if (!showAsk) {
						if (volume % 10 != 0) {
							sound.soundPlay(8);
						}
						menu++;
						// Same device skips when moving down; mobileid 10 jumps from 0 straight to
						// 3.
						if (BoomUp2.mobileid == 6) {
							if (menu == 2) {
								menu = 3;
							}
						} else if (BoomUp2.mobileid == 10 && menu == 1) {
							menu = 3;
						}
					}
					break;
				case 8:
				case 53:
					// 外部リンクは許可がなければ確認する
					if (menu == 1 || menu == 2) {
						// Entries 1 and 2 open the external service; without agreeLink the
						// confirmation opens and this key press does nothing else.
						if (!agreeLink) {
							showAsk = true;
						} else {
							showAsk = false;
						}
						if (showAsk) {
							return;
						}
					}
					switch (menu) {
					case 0:
						gameMode = 20;
						break;
					case 1:
						GameCenter.call(mid);
						break;
					case 2:
						GameCenter.call_MoreGame(mid);
						break;
					case 3:
						gameMode = 92;
						request = 1;
						break;
					case 4:
						gameMode = 3;
						break;
					case 5:
						gameMode = 4;
						break;
					case 6:
						gameMode = 91;
						break;
					case 7:
						gameMode = 89;
						request = 0;
						break;
					}
					// Cursor resets to the top after any entry except the two link entries, so
					// returning from the link keeps its place.
					if (menu != 1 && menu != 2) {
						menu = 0;
					}
					if (volume % 10 != 0) {
						sound.soundPlay(9);
					}
					break;
				case 35:
					if (showAsk) {
						if (menu == 1) {
							GameCenter.call(mid);
						} else if (menu == 2) {
							GameCenter.call_MoreGame(mid);
						}
						showAsk = false;
					}
					break;
				case 1008:
					if (showAsk) {
						showAsk = false;
					}
					break;
				}
				break;
			}
			// The title menu has 8 entries, 0..7, that wrap at both ends.
			if (menu < 0) {
				menu = 7;
			}
			if (menu > 7) {
				menu = 0;
			}
			break;
		case 3:
			System.out.println("menu:" + menu + "," + menu2);
			// Last selectable menu2 row for each help page menu; page 0 offers only rows 0, 3 and
			// 5, which the up/down keys cycle by hand.
			byte[] h = { 5, 3, 1, 0, 4, 4, 1 };
			boolean temp = true;
			switch (key) {
			case 1:
			case 50:
				if (menu == 0) {
					if (menu2 == 3) {
						menu2 = 0;
					} else {
						if (menu2 == 5) {
							menu2 = 3;
						} else {
							if (menu2 == 0) {
								menu2 = 5;
							}
						}
					}
				} else {
					menu2--;
				}
				if (menu2 < 0) {
					menu2 = h[menu];
				}
				if (volume % 10 != 0) {
					sound.soundPlay(8);
				}
				break;
			case 6:
			case 56:
				if (menu == 0) {
					if (menu2 == 0) {
						menu2 = 3;
					} else {
						if (menu2 == 3) {
							menu2 = 5;
						} else {
							if (menu2 == 5) {
								menu2 = 0;
							}
						}
					}
				} else {
					menu2++;
				}
				if (menu2 > h[menu]) {
					menu2 = 0;
				}
				if (volume % 10 != 0) {
					sound.soundPlay(8);
				}
				break;
			case 8:
			case 53:
				switch (menu) {
				case 0:
					temp = false;
					// The top help page picks a section: row r opens page r+1, so row 3 opens page
					// 4.
					menu = (byte) (menu2 + 1);
					menu2 = 0;
					break;
				case 1:
					switch (menu2) {
					case 0:
						if (BoomUp2.mobileid == 8) {
							strtmp[0] = "\u8df3\u8dc3\u7528\u5de6/\u53f3\u952e\u6765\u64cd\u4f5c\u4eba\u7269\u7684\u65b9\u5411\uff0c \u4e5f\u53ef\u7528\u786e\u8ba4\u952e\u6765\u8fdb\u884c\u5355\u952e\u64cd\u4f5c\u3002\u5de6\u8f6f\u952e/#\u952e:\u6682\u505c\u6e38\u620f\uff0c\u53f3\u8f6f\u952e/0\u952e:\u547c\u51fa\u83dc\u5355/\u8fd4\u56de ";
						} else {
							strtmp[0] = "\u8df3\u8dc3\u7528\u5de6/\u53f3\u952e\u62164/6\u952e\u6765\u64cd\u4f5c\u4eba\u7269\u7684\u65b9\u5411\uff0c \u4e5f\u53ef\u75285\u952e/\u786e\u8ba4\u952e\u6765\u8fdb\u884c\u5355\u952e\u64cd\u4f5c\u3002\u5de6\u8f6f\u952e/#\u952e:\u6682\u505c\u6e38\u620f\uff0c\u53f3\u8f6f\u952e/0\u952e:\u547c\u51fa\u83dc\u5355/\u8fd4\u56de ";
						}
						break;
					case 1:
						strtmp[0] = "\u4ee5\u591a\u79cd\u6837\u5f0f\u8e29\u8e0f\u8df3\u677f\u4e0a\u5347\u3002\u5728\u9876\u70b9\u5982\u679c\u843d\u5230\u6307\u5b9a\u9ad8\u5ea6\u4ee5\u4e0b\u5c31\u4f1a\u7ed3\u675f\u6e38\u620f\u3002";
						break;
					case 2:
						strtmp[0] = "\u8fde\u7eed\u8e29\u8e0f3\u6b21\u8df3\u677f\u5c31\u4f1a\u53d8\u6210\u7ed9\u529b\u9ad8\u8df3\u8dc3\uff0c\u4e4b\u540e\u5982\u679c\u7ee7\u7eed\u8e29\u8e0f\u9ad8\u8df3\u677f\u5c31\u4f1a\u9646\u7eed\u51fa\u73b0\u7ed9\u529b\u6548\u679c\u3002";
						break;
					case 3:
						strtmp[0] = "\u666e\u901a\u8e0f\u677f : \u6709\u5927\u5c0f\u4e24\u4e2a\u7c7b\u578b - \u79fb\u52a8\u8e0f\u677f : \u4e0a\u4e0b\u5de6\u53f3\u79fb\u52a8- \u65cb\u8f6c\u8df3\u677f: \u4ee5\u5706\u5f62\u65cb\u8f6c.- \u6d88\u706d\u8df3\u677f : \u95ea\u70c1\u7684\u8df3\u677f\u3002\u8e29\u8e0f\u5c31\u4f1a\u5206\u89e3\uff0c\u4e00\u5b9a\u65f6\u95f4\u540e\u518d\u751f\u3002- \u5206\u79bb\u8df3\u677f : \u5206\u79bb\u62102\u4e2a\u5c0f\u8df3\u677f\uff0c\u7136\u540e\u518d\u91cd\u5408\u3002";
						break;
					}
					break;
				case 2:
					switch (menu2) {
					case 0:
						strtmp[0] = "\u5728\u52a8\u4f5c\u6a21\u5f0f\u5f53\u4e2d\uff0c\u7528\u5de6/\u53f3\u952e\u6765\u6307\u5b9a\u4eba\u7269\u7684\u65b9\u5411\u8fdb\u884c\u8df3\u8dc3\uff0c5  \u952e\u6765\u8fdb\u884c\u653b\u51fb\u3002 \u8f6c\u52302\u88c5\u7f6e\u6a21\u5f0f\uff0c\u6309\u7167\u4eba\u7269\u7684\u65b9\u5411\u518d\u6309\u4e00\u6b21\u5373\u53ef\u653b\u51fb\u3002";
						break;
					case 1:
						strtmp[0] = "\u52a8\u4f5c\u6a21\u5f0f\u7531\u5f88\u591a\u79cd\u5c0f\u6e38\u620f\u6784\u6210\u3002\u8bbe\u7f6e\u4e86\u5c04\u51fb\uff0c \u6ed1\u96ea\u7b49\u591a\u79cd\u5173\u5361\uff0c\u4ee5\u7b80\u5355\u7684\u64cd\u4f5c\u6765\u8fdb\u884c\u6e38\u620f\u3002";
						break;
					}
					break;
				case 3:
					switch (menu2) {
					case 0:
						strtmp[0] = "\u6311\u6218\u6a21\u5f0f\u662f\u5728\u8df3\u8dc3\u6a21\u5f0f\u548c\u52a8\u4f5c\u6a21\u5f0f\u7684\u5173\u5361\u4e2d\u8fdb\u884c\u7684\uff0c\u53ef\u4ee5\u65e0\u9650\u5730\u8fdb\u884c\u6e38\u620f\u77e5\u9053\u6e38\u620f\u7ed3\u675f\u3002\u7531\u65e0\u9650\u7684\u8df3\u8dc3\u6a21\u5f0f\u548c\u52a8\u4f5c\u6a21\u5f0f\u7684\u5173\u5361\u7ec4\u6210\u3002";
						break;
					case 1:
						strtmp[0] = "\u6311\u6218\u6a21\u5f0f\u7684\u9ad8\u5ea6\u548c\u5206\u6570\u53ef\u4ee5\u767b\u5f55\u5230\u6392\u884c\u699c\u3002\u6311\u6218\u6a21\u5f0f\u4ee5\u9ad8\u5ea6\u3001\u5176\u4ed6\u5173\u5361\u4ee5\u5206\u6570\u8fdb\u884c\u6392\u884c\u3002";
						break;
					}
					break;
				case 4:
					switch (menu2) {
					case 0:
						strtmp[0] = "\u4f5c\u4e3a\u57fa\u672c\u4eba\u7269\uff0c\u5177\u5907\u4e00\u822c\u7684\u8df3\u8dc3\u529b\u3001\u4ee5\u5200\u653b\u51fb\u4e3a\u4e3b\u3002";
						break;
					case 1:
						strtmp[0] = "\u5177\u6709\u6700\u9ad8\u7684\u8df3\u8dc3\u529b\uff0c\u4ee5\u98de\u9556\u8fdb\u884c\u653b\u51fb\u3002";
						break;
					case 2:
						strtmp[0] = "\u5177\u5907\u6700\u4f4e\u7684\u8df3\u8dc3\u529b\uff0c\u4f46\u6ede\u7a7a\u65f6\u95f4\u957f\u5229\u4e8e\u63a7\u5236\u3002";
						break;
					case 3:
						strtmp[0] = "\u653b\u51fb\u8ddd\u79bb\u6700\u8fdc\u7684\u4eba\u7269\u3002";
						break;
					case 4:
						strtmp[0] = "\u8fdb\u884c\u51fb\u788e\u653b\u51fb\uff0c\u53ef\u4ee5\u8dd1\u6700\u8fdc\uff08\u5411\u5de6\u53f3\uff09\u3002";
						break;
					}
					break;
				case 5:
					switch (menu2) {
					case 0:
						strtmp[0] = "\u53ef\u4ee5\u8d2d\u4e70\u4eba\u7269\uff0c\u6b66\u5668\uff0c\u978b\u5b50\uff0c\u9053\u5177\uff0c\u4efb\u52a1\u7bb1\u3002";
						break;
					case 1:
						strtmp[0] = "\u8d2d\u4e70\u661f\u661f\u53ef\u4ee5\u5ef6\u957f\u4eba\u7269\u7684\u57fa\u672c HP \u3002";
						break;
					case 2:
						strtmp[0] = "\u5982\u679c\u6210\u529f\u5b8c\u6210\u7535\u8111\u968f\u673a\u8d4b\u4e88\u7684\u4efb\u52a1\uff0c\u5c31\u53ef\u4ee5\u83b7\u5f97\u8865\u507f\u3002";
						break;
					case 3:
						strtmp[0] = "\u8d2d\u4e70\u7684\u5200\u53ef\u4ee5\u5229\u7528\u660e\u73e0\u9053\u5177\u8fdb\u884c\u5f3a\u5316\u3002\u6210\u529f\u7684\u8bdd\u5c31\u53ef\u4ee5\u83b7\u5f97\u66f4\u9ad8\u7684\u653b\u51fb\u529b\uff0c\u5931\u8d25\u5219\u6709\u53ef\u80fd\u5168\u90e8\u4e22\u6389\u5200\u548c\u660e\u73e0\u3002";
						break;
					case 4:
						// The shop help entry shows a fixed one-page screen instead of text, so
						// temp skips the text layout below.
						temp = false;
						longstr.realPage = 0;
						longstr.maxPage = 1;
						gameMode = 30;
						break;
					}
					break;
				}
				// The text is laid out in a 150x130 box centered around Whalf-75, Hhalf-40.
				if (temp && menu != 6) {
					longstr.longcheck(strtmp[0], Whalf - 75, Hhalf - 40, 150,
							130);
					gameMode = 30;
				}
				break;
			case 48:
			case 1008:
				if (menu == 0) {
					// stageMode 0 means help was opened from the title, otherwise it was opened
					// from the pause menu (mode 13).
					if (stageMode == 0) {
						gameMode = 1;
					} else {
						gameMode = 13;
					}
					stri = 0;
					strie = 0;
					readstr = true;
					menu = 1;
				} else {
					menu = 0;
					menu2 = 0;
				}
				break;
			}
			break;
		case 4:
			System.out.println("option:" + menu);
			switch (key) {
			case 1:
			case 2:
			case 50:
			case 52:
				menu--;
				// Options 1 and 2 are skipped, so the cursor only lands on 0 and 3.
				if (menu == 1 || menu == 2) {
					menu = 0;
				}
				if (menu < 0) {
					menu = 3;
				}
				if (menu > 3) {
					menu = 0;
				}
				if (volume % 10 != 0) {
					sound.soundPlay(8);
				}
				break;
			case 5:
			case 6:
			case 54:
			case 56:
				menu++;
				if (menu == 1 || menu == 2) {
					menu = 3;
				}
				if (menu < 0) {
					menu = 3;
				}
				if (menu > 3) {
					menu = 0;
				}
				if (volume % 10 != 0) {
					sound.soundPlay(8);
				}
				break;
			case 8:
			case 53:
				switch (menu) {
				case 0:
					// The volume ones digit cycles through 0..3; tens digit is a separate toggle,
					// flipped by option 1 without touching the volume.
					volume++;
					if (volume % 10 > 3) {
						volume -= 4;
					}
					sound.setVol(volume % 10);
					break;
				case 1:
					if (volume >= 10) {
						volume -= 10;
					} else {
						volume += 10;
					}
					break;
				case 2:
					if (vibration == 0) {
						vibration = 1;
						Vibration.start(Vibration.getLevelNum(), 500);
					} else {
						vibration = 0;
					}
					break;
				case 3:
					// Speed counts down through 4..0 and wraps to 4.
					speed--;
					if (speed < 0) {
						speed = 4;
					}
					break;
				case 4:
					if (keyControl == 0) {
						keyControl = 1;
					} else {
						keyControl = 0;
					}
					break;
				}
				// Turning volume down to 0 stops any sound playing now, not just later effects.
				if (menu == 0) {
					if (volume % 10 != 0) {
						sound.soundPlay(9);
					} else {
						// 音止める
						sound.soundStop();
					}
				} else {
					if (volume % 10 != 0) {
						sound.soundPlay(9);
					}
				}
				break;
			case 48:
			case 1008:
				if (stageMode == 0) {
					gameMode = 1;
				} else {
					gameMode = 13;
				}
				menu = 5;
				// Options are saved on leaving the options screen.
				rmsSave(1);
				sound.soundStop();
				break;
			}
			break;
		case 5:

			// 各種ポップアップ
			if (popup1 == -1) {
				switch (key) {
				case 1:
				case 2:
				case 5:
				case 6:
				case 50:
				case 52:
				case 54:
				case 56:
					if (popup2 == 0) {
						popup2 = 1;
					} else {
						popup2 = 0;
					}
					break;
				case 8:
				case 53:
					// ＯＫ
					if (popup2 == 0) {
						// While rankselect is 0 and the date falls in those two months, confirming
						// the send does nothing.
						if (
								rankselect == 0
								&&	( getDate().substring(0,6).equals("200706") ||  getDate().substring(0,6).equals("200705") )// かつ5月or6月
								) {
							return; // 何もしなくてよいよ
						}
						popup1 = 0;
						popup2 = 0;
						gameMode = 19;
						// Sending the ranking moves to mode 19, which waits for a result before
						// returning to mode 5.
						sendData((byte) 0);
					} else {
						popup1 = 0;
						popup2 = 0;
					}
					break;
				case 48:
				case 1008:
					popup1 = 0;
					break;
				}

			} else {
				switch (key) {
				case 1:
				case 2:
				case 50:
				case 52:
					rankselect--;
					// Keeps the cursor inside the 6-row window; the wrap to 11 shows rows 6..11.
					if (rankselect - selectMode == 0 && rankselect > 0) {
						selectMode--;
					}

					if (rankselect < 0) {
						rankselect = 11;
						selectMode = 6;
					}
					break;
				case 5:
				case 6:
				case 54:
				case 56:
					rankselect++;
					if (rankselect - selectMode == 5 && selectMode < 6) {
						selectMode++;
					}

					if (rankselect > 11) {
						rankselect = 0;
						selectMode = 0;
					}
					break;

				case 8:
				case 53:
					// 決定キー
					popup1 = -1;
					break;

				case 48:
				case 1008:
					// キャンセル
					// メニュー画面へ
					menu = 3;
					gameMode = 1;
					break;
				}
			}
			break;
		case 6:
			switch (key) {
			case 1:
			case 2:
			case 5:
			case 6:
			case 50:
			case 52:
			case 54:
			case 56:
				if (popup1 == 1) {
					if (popup2 == 0) {
						popup2 = 1;
					} else {
						popup2 = 0;
					}
				}
				break;
			case 8:
			case 53:
				// 決定キー
				switch (popup1) {
				case 0:
				case 90:
					popup1 = 1;
					break;
				case 1:
					// はい
					if (popup2 == 0) {
						if (gameMode2 == 0) {
							try {
								// Before entering a boss stage, the other boss images are dropped
								// and only the one for this stage is loaded, to limit memory use.
								if (stageMode == 5) {
									if (bossImg[1] != null) {
										bossImg[1] = null;
									}
									if (bossImg[2] != null) {
										bossImg[2] = null;
									}
									if (bossImg[0] == null) {
										bossImg[0] = Image
												.createImage(imgpath
														+ "bossImg3_1.png");
									}
								} else {
									if (stageMode == 12) {
										if (bossImg[0] != null) {
											bossImg[0] = null;
										}
										if (bossImg[1] != null) {
											bossImg[1] = null;
										}
										if (bossImg[2] != null) {
											bossImg[2] = null;
										}
										if (bossImg[0] == null) {
											bossImg[0] = Image
													.createImage(imgpath
															+ "bossImg10_1.png");
										}
									}
								}
								// Requests collection of the dropped images before the stage loads
								// more.
								System.gc();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						stageChoice();
						gameMode = 12;
						introStep = 0;
					} else {
						// Story players answering no go back to the story menu; stage-select
						// players go back to stage select.
						if (story) {
							gameMode = 20;
						} else {
							gameMode = 9;
						}
						Del();
						stageMode = 0;
						menu = 0;
						imgLoadingT = false;
					}
					popup1 = 0;
					popup2 = 0;
					break;
				default:
					break;
				}
				// 音声止める
				if (volume % 10 != 0) {
					sound.soundStop();
				}
				break;
			}
			break;
		case 7:
			switch (key) {
			case 1:
			case 5:
			case 50:
			case 54:
				menu++;
				if (menu > 4) {
					menu = 0;
				}
				break;
			case 2:
			case 6:
			case 52:
			case 56:
				menu--;
				if (menu < 0) {
					menu = 4;
				}
				break;
			case 8:
			case 53:
				gameMode = 20;
				// The character cursor index becomes charC directly, so cursor order must match
				// character numbering 0..4.
				charC = menu;
				rmsSave(2);
				menu = 5;
				if (volume % 10 != 0) {
					sound.soundPlay(9);
				}
				break;
			case 48:
			case 1008:
				menu = 5;
				gameMode = 20;
				break;
			}
			break;
		case 9:
			switch (key) {
			case 1:
			case 50:
				// Stage select is a grid: entry 0 on its own, entries 3..6 and 7..11, and 12.
				// Up/down move between rows by 4 or 5 and skip 1 and 2.
				if (menu == 0) {
					menu = 12;
				} else {
					if (menu < 5) {
						menu = 0;
					} else {
						if (menu < 7) {
							menu -= 4;
						} else {
							menu -= 5;
						}
					}
				}
				if (menu == 1 || menu == 2) {
					menu = 0;
				}
				if (volume % 10 != 0) {
					sound.soundPlay(8);
				}
				break;
			case 2:
			case 52:
				menu--;
				if (menu == 2) {
					menu = 0;
				}
				if (volume % 10 != 0) {
					sound.soundPlay(8);
				}
				break;
			case 5:
			case 54:
				menu++;
				if (menu == 1) {
					menu = 3;
				}
				if (volume % 10 != 0) {
					sound.soundPlay(8);
				}
				break;
			case 6:
			case 56:
				if (menu == 0) {
					menu = 3;
				} else {
					if (menu < 3) {
						menu += 4;
					} else {
						if (menu < 7) {
							menu += 5;
						} else {
							if (menu < 12) {
								menu = 12;
							} else {
								menu = 0;
							}
						}
					}
				}
				if (volume % 10 != 0) {
					sound.soundPlay(8);
				}
				break;
			case 8:
			case 53:
				// 決定キー
				if (menu == 0) {
					gameMode2 = 1;
					capacity();
					story = false;
					imgLoadingT = false;
					score[0] = 0;
					// Entry 0 picks a random stage from 3..12 in endless mode, starting at score
					// 0.
					stageMode = (byte) randomS(3, 12);
					stageChoice();
					gameMode = 12;
					introStep = 0;
				} else {
					stageMode = menu;
					story = false;
					imgLoadingT = false;

					stageChoice();
					gameMode = 12;
					introStep = 0;
					if (volume % 10 != 0) {
						sound.soundPlay(9);
					}
				}
				break;
			case 48:
			case 1008:
				menu = 0;
				gameMode = 20;
				break;
			}
			if (menu < 0) {
				menu = 12;
			}
			if (menu > 12) {
				menu = 0;
			}
			break;
		case 10:
			if (gameMode2 == 0) {
				switch (stageMode) {
				case 3:
				case 4:
				case 7:
				case 8:
				case 11:
				case 12:
				case 20:
					// Movement and attack need no popup, rope, attack, freeze, stage-clear, wind
					// or icicle state active; one key both moves and attacks.
					if (popup1 == 0 && charRopeF == 0 && charAttack == 0
							&& iceman == 0 && stageClear == 0
							&& wind == 0 && wind2 == 0
							&& icicle[0] == 0) {
						switch (key) {
						case 2:
						case 52:
							// In control scheme 0, pressing toward the way the player already
							// faces attacks, if ammo remains and no weapon is in flight (weapon[2]
							// == 0).
							if (keyControl == 0 && additionX < 0
									&& charAttack2 > 0 && charRopeT <= -1
									&& weapon[2] == 0) {
								switch (charC) {
								case 0:
									// weapon[0..1] is the start point and weapon[2] the speed and
									// side; sign gives direction.
									weapon[0] = charX - 22;
									weapon[1] = charY - 21;
									weapon[2] = -2;
									// Character 0's melee gives at least 5 frames of
									// invulnerability.
									if (invincible < 5) {
										invincible = 5;
									}
									break;
								case 1:
								case 2:
									weapon[0] = charX - 15;
									weapon[1] = charY + 15;
									weapon[2] = -10;
									break;
								case 3:
									weapon[0] = charX - 42 + 19;
									weapon[1] = charY + 6;
									weapon[2] = -2;
									break;
								}
								charAttack = 2;
								// Character 4 has no projectile; only its attack timer is set, and
								// longer.
								if (charC == 4) {
									charAttack = 5;
								}
								charAttack2--;
								if (volume % 10 != 0) {
									sound.soundPlay(3 + charC);
								}
							}
							additionX = -11;
							// Pushing sideways while on a rope lets go: upward speed 4 and rope
							// timer -6.
							if (charRopeT > -1) {
								additionY = 4;
								charRopeT = -6;
							}
							break;
						case 5:
						case 54:
							if (keyControl == 0 && additionX > 0
									&& charAttack2 > 0 && charRopeT <= -1
									&& weapon[2] == 0) {
								switch (charC) {
								case 0:
									weapon[0] = charX - 25;
									weapon[1] = charY - 21;
									weapon[2] = 2;
									if (invincible < 5) {
										invincible = 5;
									}
									break;
								case 1:
								case 2:
									weapon[0] = charX + charW;
									weapon[1] = charY + 15;
									weapon[2] = 10;
									break;
								case 3:
									weapon[0] = charX + charW - 7;
									weapon[1] = charY + 6;
									weapon[2] = 2;
									break;
								}
								charAttack = 2;
								if (charC == 4) {
									charAttack = 5;
								}
								charAttack2--;
								if (volume % 10 != 0) {
									sound.soundPlay(3 + charC);
								}
							}
							additionX = 11;
							if (charRopeT > -1) {
								additionY = 4;
								charRopeT = -6;
							}
							break;
						case 8:
						case 53:
							// In control scheme 1 the confirm key attacks toward the current
							// direction; only the left-side melee grants invulnerability.
							if (keyControl == 1 && charAttack2 > 0
									&& charRopeT <= -1 && weapon[2] == 0) {
								if (additionX < 0) {
									switch (charC) {
									case 0:
										weapon[0] = charX - 22;
										weapon[1] = charY - 21;
										weapon[2] = -2;
										if (invincible < 5) {
											invincible = 5;
										}
										break;
									case 1:
									case 2:
										weapon[0] = charX - 15;
										weapon[1] = charY + 15;
										weapon[2] = -10;
										break;
									case 3:
										weapon[0] = charX - 42 + 19;
										weapon[1] = charY + 6;
										weapon[2] = -2;
										break;
									}
								} else {
									switch (charC) {
									case 0:
										weapon[0] = charX - 25;
										weapon[1] = charY - 21;
										weapon[2] = 2;
										break;
									case 1:
									case 2:
										weapon[0] = charX + charW;
										weapon[1] = charY + 15;
										weapon[2] = 10;
										break;
									case 3:
										weapon[0] = charX + charW - 7;
										weapon[1] = charY + 6;
										weapon[2] = 2;
										break;
									}
								}
								charAttack = 2;
								if (charC == 4) {
									charAttack = 5;
								}
								charAttack2--;
								if (volume % 10 != 0) {
									sound.soundPlay(3 + charC);
								}
							}
							break;
						case 49:
							itemUse(0);
							break;
						case 51:
							itemUse(1);
							break;
						}

					}
					break;
				case 5:
					if (popup1 == 0) {
						switch (key) {
						case 2:
						case 52:
							// マップ左へ
							additionX = -11;
							break;
						case 5:
						case 54:
							// マップ右へ
							additionX = 11;
							break;
						case 8:
						case 53:
							if (boom2 > 0) {
								boom2--;
								boom = 6;
								invincible = 20;
							}
							break;
						}
					}
					break;
				case 6:
					if (popup1 == 0 && charHP > 0) {
						switch (key) {
						case 2:
						case 52:
							key_left2 = true;
							key_left = true;
							key_right2 = false;
							key_right = false;
							break;
						case 5:
						case 54:
							key_right2 = true;
							key_right = true;
							key_left2 = false;
							key_left = false;

							// Pressing right in stage 6 resets the combo.
							if (combo != 0) {
								combo = 0;
							}
							break;
						}
					}
					break;
				case 9:
					if (popup1 == 0) {
						switch (key) {
						case 2:
						case 52:
							// 左へ
							additionX = -2;
							break;
						case 5:
						case 54:
							// 右へ
							additionX = 2;
							break;
						}
					}
					break;
				case 10:
					if (popup1 == 0) {
						switch (key) {
						case 2:
						case 52:
							stick2[2] = -18;
							break;
						case 5:
						case 54:
							stick2[2] = 18;
							break;
						case 8:
						case 53:
							// マグネット離す
							if (magnet) {
								magnet = false;
								magnet2 = 0;
							}
							break;
						}
					}
					break;
				}
			} else {
				if (popup1 == 0 && charRopeF == 0
						&& charAttack == 0
						&& iceman == 0 && stageClear == 0
						&& wind == 0 && wind2 == 0
						&& icicle[0] == 0) {
					switch (key) {
					case 2:
					case 52:
						// 左へ
						additionX = -11;
						break;
					case 5:
					case 54:
						// 右へ
						additionX = 11;
						break;
					case 8:
					case 53:
						if (additionX > 0) {
							additionX = -11;
						} else {
							additionX = 11;
						}
						break;
					}
				}
			}

			if (popup1 == 0) {
				switch (key) {
				case 35:
					menu = 0;
					gameMode = 14;
					if (volume % 10 != 0) {
						sound.soundStop();
					}
					break;
				case 48:
				case 1008:
					// ポーズ画面
					menu = 0;
					// Pausing frees game images and loads the pause menu images; gameMode is 109
					// while loading, then 13.
					gameMode = 109;
					if (volume % 10 != 0) {
						sound.soundStop();
					}
					try {
						if (monsterImg[0] != null) {
							monsterImg[0] = null;
						}
						if (monsterImg[1] != null) {
							monsterImg[1] = null;
						}
						if (monsterImg[2] != null) {
							monsterImg[2] = null;
						}
						if (monsterImg[3] != null) {
							monsterImg[3] = null;
						}
						if (monsterImg[4] != null) {
							monsterImg[4] = null;
						}
						if (charIceImg != null) {
							charIceImg = null;
						}
						if (missileImg[4] != null) {
							missileImg[4] = null;
						}
						if (gameMode2 == 0) {
							switch (stageMode) {
							case 6:
								spaceshipImg = null;
								break;
							case 11:
								if (introImg[1] != null) {
									introImg[1] = null;
								}
								if (potalImg != null) {
									potalImg = null;
								}
								break;
							case 12:
								if (portraitImg != null) {
									portraitImg = null;
								}
								break;
							}
						}
						charImg = null;
						System.gc();
						// Brief wait after collection before loading more images.
						Thread.sleep(100);
						gameMode = 13;

						menuImg[0] = Image.createImage(imgpath + "menu1.png");
						menuImg[1] = Image.createImage(imgpath + "menu2.png");
						menuImg[2] = Image.createImage(imgpath + "menu3.png");

						udraw = new Udraw();
						// These images are loaded with color values through Udraw; the helper is
						// dropped right after.
						menuImg1_2 = udraw.ULoad_Image(imgpath + "menu1.png",
								96, 132, 148, 255, 255, 255);
						stickImg_ = udraw.ULoad_Image(imgpath + "cloude.png",
								0, 111, 148, 255, 255, 255);
						udraw = null;

						optionImg = Image.createImage(imgpath + "option.png");
						wingImg = Image.createImage(imgpath + "wing.png");
						pauseImg = Image.createImage(imgpath + "pause.png");
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
			}

			if (popup1 > 0) {
				// ポップアップ状態
				if (key == 8 || key == 53) {
					// Confirming popup 9 pays 50 money.
					if (popup1 == 9) {
						moneyUp(50);
					}
					popup1 = 0;

					// Once all three practice markers are done in stage 20, closing any popup
					// opens the next popup.
					if (stageMode == 20 && practice[0][0] == -100
							&& practice[1][0] == -100
							&& practice[2][0] == -100) {
						practice[0][0] = -120; // 応用消す
						popup1 = 9;
					}
				}
			}

			break;
		case 11:
			// ショップ選択
			byte[] menu2max = { 1, 2, 4, 4, 3, 1, 0 };
			switch (popup1) {
			case 0:
				switch (key) {
				case 1:
				case 50:
					switch (menu) {
					case 0:
						shopSelect--;
						if (shopSelect < 0) {
							shopSelect = 2;
						}
						break;
					default:
						// Items form a grid of 3 columns (menu3 0..2) by menu2 rows; moving past
						// the first column goes to the previous row's last column.
						if (menu3 == 0) {
							menu2--;
							menu4 = -1;
							if (menu2 < 0) {
								menu2 = menu2max[menu];
								menu3 = 2;
							}
						} else {
							menu3--;
						}
						if (volume % 10 != 0) {
							sound.soundPlay(8);
						}
						invincible2 = 20;
						break;
					}
					break;
				case 2:
				case 52:
					menu--;
					// Tab 5 is only reached by its own confirm path; left and right skip it.
					if (menu == 5) {
						menu--;
					}
					if (menu < 0) {
						menu = 6;
					}
					menu3 = 0;
					menu2 = 0;
					if (volume % 10 != 0) {
						sound.soundPlay(8);
					}
					invincible = 20;
					break;
				case 5:
				case 54:
					menu++;
					if (menu == 5) {
						menu++;
					}
					if (menu > 6) {
						menu = 0;
					}
					menu3 = 0;
					menu2 = 0;
					if (volume % 10 != 0) {
						sound.soundPlay(8);
					}
					invincible = 20;
					break;
				case 6:
				case 56:
					switch (menu) {
					case 0:
						shopSelect++;
						if (shopSelect > 2) {
							shopSelect = 0;
						}
						break;
					default:
						if (menu3 == 2) {
							menu2++;
							menu4 = 1;
							if (menu2 > menu2max[menu]) {
								menu2 = 0;
								menu3 = 0;
							}
						} else {
							menu3++;
						}
						if (volume % 10 != 0) {
							sound.soundPlay(8);
						}
						invincible2 = 20;
						break;
					}
					break;
				case 8:
				case 53:
					// Tab 5 opens a confirmation (popup 50) before the send selection at 51, which
					// calls sendData(1).
					if (menu < 5) {
						popup1 = 1;
					} else if (menu < 6) {
						popup1 = 50;
					} else {
						popup1 = 1;
					}
					break;
				case 48:
				case 1008:
					gameMode = 20;
					menu = 3;
					break;
				}
				break;
			case 1:
				// ウインドウ選択
				switch (key) {
				case 1:
				case 2:
				case 5:
				case 6:
				case 50:
				case 52:
				case 54:
				case 56:
					if (popup2 == 0) {
						popup2 = 1;
					} else {
						popup2 = 0;
					}
					break;
				case 8:
				case 53:
					// 購買
					if (popup2 == 0) {
						shopGet();
					} else {
						popup1 = 0;
						popup2 = 0;
					}
					break;
				case 48:
				case 1008:
					popup1 = 0;
					popup2 = 0;
					break;
				}
				break;
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 63:
			case 100:
			case 101:
				// 文字ポップアップ
				switch (key) {
				case 8:
				case 48:
				case 53:
				case 1008:
					popup1 = 0;
					break;
				}
				break;
			case 50:
				switch (key) {
				case 8:
				case 53:
					// はい
					popup1 = 51;
					break;
				case 48:
				case 1008:
					popup1 = 0;
					break;
				}
				break;
			case 51:
				// 選択画面
				switch (key) {
				case 8:
				case 53:
					popup1 = 52;
					time10 = 0;
					sendData((byte) 1);
					break;
				case 48:
				case 1008:
					popup1 = 0;
					break;
				}
				break;
			}

			break;
		case 12:
			// イントロ部分
			switch (key) {
			case 2:
			case 52:
				// 左へ
				if (popup1 == 0) {
					if (stageMode == 8 && stageClear == 10) {
						if (introStep > 5) {
							additionX = -11;
						}
					}
					if (stageMode == 10 && stageClear == 10) {
						stick2[2] = -12;
					}

				}
				break;
			case 5:
			case 54:
				// 右へ
				if (popup1 == 0) {
					if (stageMode == 8 && stageClear == 10) {
						if (introStep > 5) {
							additionX = 11;
						}
					}
					if (stageMode == 10 && stageClear == 10) {
						stick2[2] = 12;
					}

				}
				break;
			case 8:
			case 53:
				if (popup1 != 0) {
					popup1 = 0;
					// Stage 13 is the ending talk; closing a popup there does not advance the
					// intro step.
					if (stageMode != 13) {
						introStep++;
					}
				} else {
					// 決定キー
					// 長文処理中
					if (talk) {
						// On the last page the talk moves on to the next line; otherwise the key
						// only turns the page.
						if (longstr.realPage == longstr.maxPage) {
							// 次の場面に行く前に、今のイントロ画像を消去する
							stri++;
							if (portraitImg != null) {
								portraitImg = null;
							}
							readstr = true;
							if (stri >= strie) {
								// イントロ終了
								if (stageClear == 0) {
									// Finishing the stage 0 opening talk sets stageClear to 10 to
									// begin play; stage 0 after clearing moves on to stage 20.
									if (stageMode == 0) {
										stageClear = 10;
										introStep = 0;
									} else {
										introStep++;
									}
								} else {
									if (stageMode == 0) {
										stageMode = 20;
										imgLoadingT = false;
										stageChoice();
										gameMode = 12;
										introStep = 0;
									} else if (stageMode == 13) {
										if (introStep == 10) {
											// タイトルに戻る
											gameMode = 1;
											stageMode = 0;
											Del();
											imgLoadingT = false;
											menu = 0;
											if (volume % 10 != 0) {
												sound.soundStop();
											}
										} else {
											introStep++;
										}
									} else if (stageMode == 4
											|| stageMode == 8) {
										introStep++;
										// 音声止める
										if (volume % 10 != 0) {
											sound.soundStop();
										}
									} else {
										// Stage 12 after clearing steps the ending until introStep
										// 100, then goes on to stage 13.
										if(stageMode==12){
											if(introStep==100){
												Del();
												stageMode = 13;
												imgLoadingT = false;
												stageChoice();
												gameMode = 12;
												introStep = 0;
												if (volume % 10 != 0) {
													sound.soundStop();
												}
												
											}else{
											introStep++;
											}
										}else{
										// エンドロールへ
										gameMode = 16;
										if (volume % 10 != 0) {
											sound.soundPlay(21);
										}
										scrollY = 0;
										scrollX = 0;
										// Wide screens start the end roll scrolled left by widthP.
										if (swWidth >= 300) {
											scrollX = -widthP;
										}
										round = 0;
										}
									}
								}
								stri = 0;
								strie = 0;
								talk = false;
								// Talk images are dropped after each talk to free memory.
								if (nameImg[1] != null) {
									nameImg[1] = null;
								}
								if (nameImg[2] != null) {
									nameImg[2] = null;
								}
								if (talkImg[0] != null) {
									talkImg[0] = null;
								}
								if (talkImg[1] != null) {
									talkImg[1] = null;
								}

								if (stageMode != 0 && stageMode != 13) {
									// 音声止める
									if (volume % 10 != 0) {
										sound.soundStop();
									}
								}
							}
						} else {
							// 文字出力途中
							longstr.realPage++;
						}
					}
				}
				break;
			case 48:
			case 1008:
				// キャンセルキー
				if (popup1 != 0) {
					popup1 = 0;
					introStep++;
				} else {

					// 画像スキップ
					if (story && stageMode != 13) {
						if (stageClear == 0) {
							if (stageMode == 0) {
								stageMode = 20;
								imgLoadingT = false;
								stageChoice();
								gameMode = 12;
								introStep = 0;
							} else if (stageMode == 10) {
								// Skipping jumps to step 19, the first play step; stage 10 only
								// skips while below step 9.
								if (introStep < 9) {
									introStep = 19;
								}
							} else {
								if (introStep < 18) {
									introStep = 19;
								}
							}
						} else if (stageMode != 12) {
							if (stageMode == 0) {
								stageMode = 20;
								imgLoadingT = false;
								stageChoice();
								gameMode = 12;
								introStep = 0;
							} else {
								// エンドロールへ
								gameMode = 16;
								if (volume % 10 != 0) {
									sound.soundPlay(21);
								}
								scrollY = 0;
								scrollX = 0;
								if (swWidth >= 300) {
									scrollX = -widthP;
								}
								round = 0;
							}
						}
						// After stage 12 is cleared the skip keeps the talk state, so the ending
						// continues.
						if (stageMode != 12 || stageClear != 10) {
							stri = 0;
							strie = 0;
							talk = false;
							readstr = true;
							// 音声とめる
							if (volume % 10 != 0) {
								sound.soundStop();
							}
							if (portraitImg != null) {
								portraitImg = null;
							}
							if (nameImg[1] != null) {
								nameImg[1] = null;
							}
							if (nameImg[2] != null) {
								nameImg[2] = null;
							}
							if (talkImg[0] != null) {
								talkImg[0] = null;
							}
							if (talkImg[1] != null) {
								talkImg[1] = null;
							}
							System.gc();
						}
					}
				}
				break;
			}
			break;
		case 13:
			// ポーズメニュー
			switch (key) {
			case 1:
			case 2:
			case 50:
			case 52:
				menu--;
				if (volume % 10 != 0) {
					sound.soundPlay(8);
				}
				break;
			case 5:
			case 6:
			case 54:
			case 56:
				menu++;
				if (volume % 10 != 0) {
					sound.soundPlay(8);
				}
				break;
			case 8:
			case 53:
				switch (menu) {
				case 0:
					// Resuming frees pause menu images and loads this stage's images again, the
					// same way as the cancel path below.
					System.gc();

					gameMode = 109;
					bgm();

					try {
						// メニュー画像を捨ててゲーム画像を読み込む
						menuImg[0] = null;
						menuImg[1] = null;
						menuImg[2] = null;
						optionImg = null;
						wingImg = null;
						pauseImg = null;
						menuImg1_2 = null;
						stickImg_ = null;
						System.gc();

						Thread.sleep(100);

						if (gameMode2 == 0) {
							if (stageMode == 6) {
								spaceshipImg = Image.createImage(imgpath
										+ "spaceship2.png");
							} else {
								if (charImg == null) {
									loadImg_GameChar();
								}
							}
							if (stageMode == 7) {
								monsterImg[0] = Image.createImage(imgpath
										+ "monsterImg_1.png");
								monsterImg[3] = Image.createImage(imgpath
										+ "monsterImg_4.png");
							} else {
								if (stageMode == 8) {
									monsterImg[1] = Image.createImage(imgpath
											+ "monsterImg_2.png");
									monsterImg[0] = Image.createImage(imgpath
											+ "monsterImg_1.png");
									missileImg[4] = Image.createImage(imgpath
											+ "missileImg5.png");
									charIceImg = Image.createImage(imgpath
											+ "charIce.png");
								} else {
									if (stageMode < 11 || stageMode == 20) {
										monsterImg[0] = Image.createImage(imgpath
												+ "monsterImg_1.png");
										if (stageMode != 10) {
											monsterImg[2] = Image
													.createImage(imgpath
															+ "monsterImg_3.png");
										}
									} else {
										monsterImg[1] = Image.createImage(imgpath
												+ "monsterImg_2.png");
										missileImg[4] = Image.createImage(imgpath
												+ "missileImg5.png");
										charIceImg = Image.createImage(imgpath
												+ "charIce.png");
										monsterImg[4] = Image.createImage(imgpath
												+ "monsterImg_5.png");
									}
								}
							}
						} else {
							if (charImg == null) {
								loadImg_GameChar();
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					menu = 0;
					break;
				case 1:
					gameMode = 3;
					menu = 0;
					break;
				case 2:
					gameMode = 4;
					menu = 0;
					break;
				case 3:
					gameMode = 88;
					break;
				}
				// Only resume skips the confirm sound, since resume goes to 109, not 10.
				if (gameMode != 10) {
					if (volume % 10 != 0) {
						sound.soundPlay(9);
					}
				}
				break;
			case 48:
			case 1008:
				gameMode = 109;
				bgm();
				// 読み込み直し
				try {
					menuImg[0] = null;
					menuImg[1] = null;
					menuImg[2] = null;
					optionImg = null;
					wingImg = null;
					pauseImg = null;
					menuImg1_2 = null;
					stickImg_ = null;
					System.gc();
					Thread.sleep(100);
					menu = 0;
					if (gameMode2 == 0) {
						switch (stageMode) {
						case 6:
							spaceshipImg = Image.createImage(imgpath
									+ "spaceship2.png");
							break;
						default:
							loadImg_GameChar();
							break;
						}
						if (stageMode == 7) {
							monsterImg[0] = Image.createImage(imgpath
									+ "monsterImg_1.png");
							monsterImg[3] = Image.createImage(imgpath
									+ "monsterImg_4.png");
						} else if (stageMode == 8) {
							monsterImg[0] = Image.createImage(imgpath
									+ "monsterImg_1.png");
							monsterImg[1] = Image.createImage(imgpath
									+ "monsterImg_2.png");
							missileImg[4] = Image.createImage(imgpath
									+ "missileImg5.png");
							charIceImg = Image
									.createImage(imgpath + "charIce.png");
						} else if (stageMode < 11 || stageMode == 20) {
							monsterImg[0] = Image.createImage(imgpath
									+ "monsterImg_1.png");
							if (stageMode != 10) {
								monsterImg[2] = Image.createImage(imgpath
										+ "monsterImg_3.png");
							}
						} else {
							monsterImg[1] = Image.createImage(imgpath
									+ "monsterImg_2.png");
							missileImg[4] = Image.createImage(imgpath
									+ "missileImg5.png");
							charIceImg = Image
									.createImage(imgpath + "charIce.png");
							// The cancel path also loads the fifth monster image for stages 11 and
							// above.
							monsterImg[4] = Image.createImage(imgpath
									+ "monsterImg_5.png");
						}
					} else {
						loadImg_GameChar();
					}

				} catch (Exception e) {

				}
				break;
			}

			if (menu < 0) {
				menu = 3;
			}
			if (menu > 3) {
				menu = 0;
			}
			break;
		case 14:
			// ポーズ解除する時
			bgm();
			// 破棄系
			if (pauseImg != null) {
				pauseImg = null;
			}
			if (menuImg[2] != null) {
				menuImg[2] = null;
			}
			if (wingImg != null) {
				wingImg = null;
			}
			break;
		case 15:
			// 連結許可
			if (key == 1008) {
				introStep = 7;
				agreeLink = false;
			} else {
				if (key == 35) {
					login();
					introStep = 7;
					agreeLink = true;
				}
			}
			break;
		case 16:
			if (showAsk) {

				if (key == 35) {
					showAsk = false;
					// Only an idle or finished upload can start another one.
					if (sendOK == -1 || sendOK == 2) {
						sendOK = 0;
						new uploadScore(updateScore);
					}
				} else if (key == 1008) {
					showAsk = false;
				}
				break;
			}

			switch (key) {
			case 35:
				if (sendOK == -1 || sendOK == 2) {
					if (!agreeLink) {
						showAsk = true;
					} else {
						showAsk = false;
					}

					if (showAsk) {
						return;
					}

					sendOK = 0;
					new uploadScore(updateScore);
				}
				break;
			case 1008:
				// 飛ばす
				if (sendOK != 0) {
					sendOK = -1;
					nextStage();
					if (volume % 10 != 0) {
						sound.soundStop();
					}
				}
				break;
			}
			break;
		case 17:
			// 持ち物
			switch (popup1) {
			case 0:
				switch (key) {
				case 1:
				case 50:
					// The 12-slot bag is two rows of 6, so up/down move by 6 and wrap.
					menu -= 6;
					if (menu < 0) {
						menu += 12;
					}
					break;
				case 2:
				case 52:
					menu--;
					if (menu < 0) {
						menu = 11;
					}
					break;
				case 5:
				case 54:
					menu++;
					if (menu > 11) {
						menu = 0;
					}
					break;
				case 6:
				case 56:
					menu += 6;
					if (menu > 11) {
						menu -= 12;
					}
					break;
				case 8:
				case 53:
					// 持ち替え
					changeBag(0);
					break;
				case 35:
					popup1 = 100;
					menu = 0;
					break;
				case 48:
				case 1008:
					gameMode = 20;
					menu = 4;
					break;
				}
				break;
			case 1:
			case 40:
				switch (key) {
				case 48:
				case 1008:
					popup1 = 0;
					break;
				case 49:
					// 持ち替え
					changeBag(0);
					break;
				case 50:
					popup1 = 2;
					break;
				}
				break;
			case 2:
				switch (key) {
				case 1:
				case 2:
				case 5:
				case 6:
				case 50:
				case 52:
				case 54:
				case 56:
					if (popup2 == 0) {
						popup2 = 1;
					} else {
						popup2 = 0;
					}
					break;
				case 8:
				case 53:
					// 捨てる
					if (popup2 == 0) {
						bag[menu] = 0;
						// Each bag slot is saved under its own key, 31 + slot, so 11 gives key 42.
						rmsSave(31 + menu);
						popup1 = 0;
						missionFile(2);
					} else {
						popup1 = 0;
						popup2 = 0;
					}
					break;
				case 48:
				case 1008:
					popup1 = 0;
					popup2 = 0;
					break;
				}
				break;
			case 20:
				switch (key) {
				case 1:
				case 50:
					menu2 -= 6;
					if (menu2 < 0) {
						menu2 += 12;
					}
					break;
				case 2:
				case 52:
					menu2--;
					if (menu2 < 0) {
						menu2 = 11;
					}
					break;
				case 5:
				case 54:
					menu2++;
					if (menu2 > 11) {
						menu2 = 0;
					}
					break;
				case 6:
				case 56:
					menu2 += 6;
					if (menu2 > 11) {
						menu2 -= 12;
					}
					break;
				case 8:
				case 53:
					// 持ち替え
					changeBag(0);
					break;
				case 48:
				case 1008:
					menu2 = 0;
					popup1 = 0;
					break;
				}
				break;
			case 22:
			case 23:
				if (key == 8 || key == 48
						|| key == 53 || key == 1008) {
					popup1 = 20;
				}
				break;
			case 26:
			case 27:
			case 41:
			case 52:
				// ポップアップ
				switch (key) {
				case 8:
				case 48:
				case 53:
				case 1008:
					if (popup1 == 52) {
						// Closing popup 52 grants the saved reward: kinds 1 and 2 fill the slot,
						// kind 3 clears it and adds the last three digits times 100 as money.
						switch (saveRome[46] / 10000) {
						case 1:
						case 2:
							bag[menu] = saveRome[46];
							rmsSave(31 + menu);
							break;
						case 3:
							// おかね
							money += saveRome[46] % 1000 * 100;
							bag[menu] = 0;
							rmsSave(31 + menu);
							rmsSave(3);
							break;
						}
					}
					popup1 = 0;
					if (portraitImg != null) {
						portraitImg = null;
					}
					if (nameImg[2] != null) {
						nameImg[2] = null;
					}
					if (talkImg[0] != null) {
						talkImg[0] = null;
					}
					if (talkImg[1] != null) {
						talkImg[1] = null;
					}
					break;
				}
				break;
			case 30:
			case 50:
				switch (key) {
				case 1:
				case 2:
				case 5:
				case 6:
				case 50:
				case 52:
				case 54:
				case 56:
					if (popup2 == 0) {
						popup2 = 1;
					} else {
						popup2 = 0;
					}
					break;
				case 8:
				case 53:
					// 持ち替え
					if (popup2 == 0) {
						changeBag(0);
					} else {
						popup1 = 0;
						popup2 = 0;
					}
					break;
				case 48:
				case 1008:
					popup1 = 0;
					popup2 = 0;
					break;
				}
				break;
			case 35:
				switch (key) {
				case 48:
				case 1008:
					popup1 = 0;
					break;
				case 49:
					changeBag(0);
					break;
				case 51:
					changeBag(1);
					break;
				}
				break;
			case 100:
				switch (key) {
				case 1:
				case 2:
				case 50:
				case 52:
					menu--;
					// Bag send list skips entry 1, so the cursor goes 0, 2, 3, 4.
					if (menu == 1) {
						menu = 0;
					} else {
						if (menu < 0) {
							menu = 4;
						}
					}
					break;
				case 5:
				case 6:
				case 54:
				case 56:
					menu++;
					if (menu == 1) {
						menu = 2;
					} else {
						if (menu > 4) {
							menu = 0;
						}
					}
					break;
				case 8:
				case 53:
					changeBag(0);
					break;
				case 35:
				case 48:
				case 1008:
					popup1 = 0;
					menu2 = 0;
					menu = 0;
					break;
				}
				break;
			case 101:
			case 103:
				switch (key) {
				case 1:
				case 2:
				case 5:
				case 6:
				case 50:
				case 52:
				case 54:
				case 56:
					if (popup2 == 0) {
						popup2 = 1;
					} else {
						popup2 = 0;
					}
					break;
				case 8:
				case 53:
					// おくる
					if (popup2 == 0) {
						changeBag(0);
					} else {
						popup1 = 100;
						popup2 = 0;
					}
					break;
				case 48:
				case 1008:
					popup1 = 100;
					break;
				}
				break;
			case 102:
				switch (key) {
				case 8:
				case 48:
				case 53:
				case 1008:
					popup1 = 100;
					break;
				}
				break;
			}
			break;
		case 18:
			switch (key) {
			case 1:
			case 5:
			case 50:
			case 54:
				menu++;
				break;
			case 2:
			case 6:
			case 52:
			case 56:
				menu--;
				break;
			case 8:
			case 53:
				menu = 0;
				gameMode = 5;
				break;
			case 48:
			case 1008:
				menu = 0;
				gameMode = 5;
				break;
			}
			if (menu < 0) {
				menu = 10;
			}
			if (menu > 10) {
				menu = 0;
			}
			break;
		case 19:
			switch (key) {
			case 8:
			case 53:
				if (popup1 != 0) {
					gameMode = 5;
				}
				break;
			}
			break;
		case 20:
			switch (popup1) {
			case 0:
				switch (key) {
				case 2:
				case 52:
					menu--;
					if (menu == 1) {
						menu = 0;
					}
					// Story menu keeps only entries 0, 2 and 5 in the cursor path, wrapping 5 to
					// 0.
					if (menu == 3 || menu == 4) {
						menu = 0;
					}
					if (menu < 0) {
						menu = 5;
					}
					if (volume % 10 != 0) {
						sound.soundPlay(8);
					}
					break;
				case 5:
				case 54:
					menu++;
					if (menu == 1) {
						menu = 5;
					}
					if (menu == 3 || menu == 4) {
						menu = 5;
					}
					if (menu > 5) {
						menu = 0;
					}
					if (volume % 10 != 0) {
						sound.soundPlay(8);
					}
					break;
				case 8:
				case 53:
					switch (menu) {
					case 0:
						gameMode2 = 1;
						capacity();
						// The challenge continues from a saved stage unless storySavejump is 3,
						// its value with no save.
						if (storySavejump != 3) {
							popup1 = 1;
							if (volume % 10 != 0) {
								sound.soundPlay(9);
							}
						} else {
							stageMode = 3;
							story = true;
							imgLoadingT = false;
							stageChoice();
							gameMode = 12;
							introStep = 0;
						}
						break;
					case 1:
						gameMode2 = 0;
						capacity();

						if (storySave != -1) {
							popup1 = 1;
							if (volume % 10 != 0) {
								sound.soundPlay(9);
							}
						} else {
							story = true;
							imgLoadingT = false;
							score[0] = 0;
							stageMode = 0;
							stageChoice();
							gameMode = 12;
							introStep = 0;
						}
						break;
					case 2:
						// ステージ選択
						gameMode2 = 0;
						capacity();
						gameMode = 9;
						menu = 0;
						break;
					case 3:
						gameMode = 11;
						menu3 = 0;
						menu2 = 0;
						menu = 0;
						popup2 = 0;
						popup1 = 0;
						invincible2 = 0;
						invincible = 0;
						// 開店画面
						try {
							if (shopImg[0] == null) {
								shopImg[0] = Image.createImage(imgpath
										+ "shop_1.png");
							}
							if (shopImg[1] == null) {
								shopImg[1] = Image.createImage(imgpath
										+ "shop_2.png");
							}
							if (shopImg[2] == null) {
								shopImg[2] = Image.createImage(imgpath
										+ "shop_3.png");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (volume % 10 != 0) {
							sound.soundPlay(9);
						}
						break;
					case 4:
						gameMode = 17;
						menu2 = 0;
						menu = 0;
						// 持ち物画面
						try {
							if (shopImg[0] == null) {
								shopImg[0] = Image.createImage(imgpath
										+ "shop_1.png");
							}
							if (shopImg[1] == null) {
								shopImg[1] = Image.createImage(imgpath
										+ "shop_2.png");
							}
							if (shopImg[2] == null) {
								shopImg[2] = Image.createImage(imgpath
										+ "shop_3.png");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (volume % 10 != 0) {
							sound.soundPlay(9);
						}
						break;
					case 5:
						gameMode = 7;
						menu = charC;
						break;
					}
					break;
				case 48:
				case 1008:
					gameMode = 1;
					menu = 0;
					break;
				}
				break;
			case 1:
			case 2:
				// 選択ポップアップ
				// 左と右にしかないからそれだけを選択するように
				switch (key) {
				case 1:
				case 2:
				case 5:
				case 6:
				case 50:
				case 52:
				case 54:
				case 56:
					if (popup2 == 0) {
						popup2 = 1;
					} else {
						popup2 = 0;
					}
					// 音
					if (volume % 10 != 0) {
						sound.soundPlay(8);
					}
					break;
				case 8:
				case 53:
					// ＯＫ
					if (popup1 == 1) {
						// はい
						if (popup2 == 0) {
							if (menu == 0) {
								stageMode = storySavejump;
							} else {
								// 途中
								stageMode = storySave;
								if (storySave == 0) {
									stageMode = 3;
								}
							}
							story = true;
							imgLoadingT = false;
							stageChoice();
							gameMode = 12;
							introStep = 0;
							popup1 = 0;
							score[0] = saveRome[4];
						} else {
							// Answering no to resuming asks again (popup 2) whether to start over;
							// yes there resets the save and writes it.
							popup1 = 2;
						}
						popup2 = 0;
					} else {
						if (popup2 == 0) {
							if (menu == 0) {
								stageMode = 3;
								storySavejump = 3;
							} else {
								stageMode = 0;
								score[0] = 0;
								storySave = -1;
							}
							story = true;
							imgLoadingT = false;
							stageChoice();
							gameMode = 12;
							introStep = 0;
							rmsSave(2);
							rmsSave(4);
						}
						popup1 = 0;
						popup2 = 0;
					}
					break;
				case 48:
				case 1008:
					popup1 = 0;
					popup2 = 0;
					break;
				}
				break;
			case 3:
				switch (key) {
				case 8:
				case 53:
					popup1 = 0;
					popup2 = 0;
					break;
				}
				break;
			}
			break;
		case 30:
			switch (key) {
			case 2:
			case 52:
				if (longstr.realPage != 0) {
					longstr.realPage--;
				}
				break;
			case 5:
			case 8:
			case 53:
			case 54:
				if (longstr.realPage == longstr.maxPage) {

					longstr.realPage = 0;
				} else {
					longstr.realPage++;
				}
				break;
			case 48:
			case 1008:
				gameMode = 3;
				break;
			}
			break;
		case 88:
			if (key == 35) {
				// セーブ
				rmsSave(3);
				if (story) {
					rmsSave(4);
				}
				Del();
				stageMode = 0;
				menu = 0;
				imgLoadingT = false;
				gameMode = 1;
			}
			if (key == 1008) {
				gameMode = 13;
				repaint();
			}
			break;
		case 89:
			if (key == 35) {
				request = 0;
				gameMode = 92;
			}
			if (key == 1008) {
				menu = 7;
				gameMode = 1;
			}
			break;
		case 90:
			if (key == 35) {
				mid.notifyDestroyed();
			}
			if (key == 1008) {
				gameMode = 13;
			}
			break;
		case 91:
			if (key == 1008) {
				menu = 6;
				gameMode = 1;
			}
			break;
		case 92:
			if (key == 35) {
				try {
					mid.platformRequest("http://portal.example/gamecms/go/jpgd");
				} catch (ConnectionNotFoundException e) {
					e.printStackTrace();
				}
				// After opening the portal link, the app always exits.
				mid.notifyDestroyed();
			}
			if (key == 1008) {
				// request tells cancel where to go: 1 back to the title menu, 0 exits the app.
				if (request == 1) {
					menu = 3;
					gameMode = 1;
				} else if (request == 0) {
					mid.notifyDestroyed();
				}
			}
			break;
		}
	}

	// 구입 결정
	public void shopGet()
	{
		// Here full means that nothing was bought or rejected. It ends up false on a purchase, on
		// an "already owned" result, or on a mission block.
		boolean full = true; // 빈칸 하나도 없으면
		int[] charPrices = { 1500, 3000, 2000, 5000 };
		int[] itemPrices = { 1000, 1500, 2000, 2500, 3000 };
		int[][] weaponData = { {10003, 10105, 10210, 10315, 10420, 10525, 10630}, {1000, 3000, 5000, 10000,15000,30000,50000}};
		int[] scrollPrices = { 500, 1000, 2000, 4000, 8000, 10000, 20000 };
		int[] potionPrices = { 50, 100, 200, 100, 3000, 500 };

		switch (menu) {
		case 0:
			if (charSave[shopSelect + 2] == 1) {
				popup1 = 4; // 이미 보유
				full = false;
				break;
			}
			if (pay(charPrices[shopSelect + 1])) {
				charSave[shopSelect + 2] = 1;
				popup1 = 2; // 성공
				rmsSave(30); // Character Unlock
				full = false;
			}
			break;
		case 1:
			if (charItem2[charC][1] >= menu2 + menu3 + 1) {
				popup1 = 4;
				full = false;
				break;
			} // 이미 보유
			if (pay(itemPrices[menu2 + menu3])) {
				charItem2[charC][1] = menu2 + menu3 + 1;
				full = false;
				rmsSave(15 + charC * 3);
			}
			break;
		case 2:
			// Only the first empty slot is filled, because a successful purchase clears full and
			// the later empty slots are skipped. If the bag has no empty slot, nothing is charged
			// and full stays true.
			for (int i = 0; i < bag.length; i++) {
				if (bag[i] != 0)
					continue;
				if (!full)
					continue; // 이미 구매했으면
				if (pay(weaponData[1][menu2 + menu3])) {
					bag[i] = weaponData[0][menu2 + menu3];
					full = false; // 구매 성공
					rmsSave(31 + i);
				}
			}
			break;
		case 3:
			for (int i = 0; i < bag.length; i++) {
				if (bag[i] != 0)
					continue; // 빈칸 아니면
				if (!full)
					continue;
				if (pay(scrollPrices[menu2 + menu3])) {
					// Scroll codes pack the type and tier, so tier k = menu2 + menu3 gives 20000 +
					// k*100 + k + 1; for k = 2 that is 20203.
					bag[i] = 20000 + (menu2 + menu3) * 100 + (menu2 + menu3) + 1;
					full = false;
					rmsSave(31 + i);
				}
			}
			break;
		case 4:
			for (int i = 0; i < bag.length; i++) {
				if (bag[i] != 0)
					continue; // 빈칸 아니면
				if (!full)
					continue;
				if (pay(potionPrices[menu2 + menu3])) {
					// Potion codes are 30000 + k*100. Tier 5 gives 30500, whose (code/100)%100 ==
					// 5 is the boosting item that changeBag sends to popup 20.
					bag[i] = 30000 + (menu2 + menu3) * 100;
					full = false;
					rmsSave(31 + i);
				}
			}
			break;
// ========== 미션 ==============//
		case 6:
			for (int i = 0; i < bag.length; i++) {
				// A bag already holding a type 4 or 5 item blocks a new mission. Clearing full
				// here makes the purchase loop below skip every slot.
				if( bag[i]/10000 == 4 || bag[i]/10000 == 5 )
				{
					popup1 = 5;
					full = false;
					continue;
				}
			}
			for (int i = 0; i < bag.length; i++) {
				if( bag[i] != 0 ) continue;
				if (!full) continue;
				if (pay(300))
				{
					mission();
					full = false;
					rmsSave(31 + i);
				}
			}
			break;
// ===========================

		}
		// If pay() failed it leaves popup1 = 3, and that money message is kept. Every other
		// unfinished path, such as a full bag, shows popup 5.
		if (full == true && popup1 != 3)
			popup1 = 5; // 플레이어 머니문제에서만 실패 다르게
	}

	// 지불
	public boolean pay(int amount) {
		boolean t = false;
		// Money is checked and saved before the caller stores the item, so a successful pay() is
		// already persisted even if the slot save that follows does not happen.
		if (money >= amount) {
			money -= amount;
			rmsSave(3); // 돈 정보 기록
			popup1 = 2;
			t = true;
		} else {
			popup1 = 3;
			t = false;
		}
		return t;
	}

	public void changeBag(int slot) {
		int temp;
		switch (popup1) {
//////////////////////////////////////
	case 0: // 가방 선택
			if( bag[menu] == 0 ) break; //아이템 없으면 반응 없음
			// The item type is code/10000: 1 is a weapon, 2 is the slot-2 equipment, 3 is a potion
			// or usable item, and 4 and 5 are mission items.
			switch (bag[menu]/10000) {
			case 1:
			case 2: popup1 = 1; break;
			case 3:
				if(bag[menu]/100%100==5)
				{
					popup1 =20;
				}
				else popup1 = 35;
				break;
			case 4:
				popup1 =40;
				break;
// ===== 게임 미션 ======//
			case 5:
				popup1 =52;
				switch(randomS(0,2))
				{
				case 0:
					strtmp[0]="\u606d\u559c\u606d\u559c\uff5e\uff5e";
					strtmp[1]="\u5f88\u4e0d\u9519\u54e6\uff5e\uff5e";
					break;
				case 1:
					strtmp[0]="\u54c7\u5594\uff5e\u4e86\u4e0d\u8d77\u7684";
					strtmp[1]="\u6e38\u620f\u72c2\u554a\uff5e\uff5e";
					break;
				case 2:
					strtmp[0]="\uff0e\uff0e\uff0e";
					strtmp[1]="\u8fd9\u4e48\u5feb\u5c31\u7ed3\u675f\u4e86\u3002";
					break;
				}
				break;
// ===================//
			}
			break;
//////////////////////////////////////
	case 1: // 장착
		if (bag[menu] != 0) {
			switch (bag[menu] / 10000) {
			case 1:
				temp = charItem2[charC][0]; // 무기교체
				charItem2[charC][0] = bag[menu];
				bag[menu] = temp;
				break;
			case 2:
				temp = charItem2[charC][2];
				charItem2[charC][2] = bag[menu];
				bag[menu] = temp;
				break;
			}
			// Save slot 15 + charC*3 stores this character's equipment, and 31 + index stores a
			// bag slot.
			rmsSave(15 + charC * 3);
			rmsSave(31 + menu);
		}
		popup1 = 100;
		menu = 0; // (가방->장착)하기 완료
		break;
//////////////////////////////////////
	case 20: // 부스팅을 누른 경우
		if( bag[menu2]/10000 == 1 )
		{
			// Digit (code/1000)%10 counts enhancements. A successful boost adds 1000, so a boosted
			// weapon goes to popup 23 instead of being boosted again.
			if( bag[menu2]/1000%10 == 0 ) // 일반형 강화
			{
				popup1= 30;
			}
			else
			{
				popup1=23;
			}
		}
		else popup1=22;
		break;
	case 30: // 일반형 강화
			// Digit (code/100)%10 is the weapon tier. For a tier of 0 to 5 the risk value is drawn
			// from 1 to tier+3, and tier 6 draws from 1 to 10. Higher tiers fail more often,
			// because failure happens when the second roll is below it.
			if( bag[menu2]/100%10 == 6 )
			{
				temp = randomS(1,10);
			}
			else temp = randomS(1,(bag[menu2]/100%10)+3); // 강화 수치
// 강화 실패
			if( randomS(1,10) < temp )
			{
				popup1=26;
				bag[menu] = 0; // 강화 주문서는 삭제, 대상도 삭제
				bag[menu2] = 0;
			}
			else // 강화 성공
			{
				popup1=27;
				bag[menu] = 0; // 강화 주문서는 소모
				// On success both the enhancement count and the risk value are added; for example,
				// 10315 with temp 4 becomes 11319.
				bag[menu2] += 1000+temp;
			}
			// Both slots are saved on either outcome, because the scroll is always used up.
			rmsSave(31+menu);
			rmsSave(31+menu2);
		break;
//////////////////////////////////////
	case 35: // 사용 아이템 교체
		temp = useItem[slot];
		useItem[slot] = bag[menu];
		bag[menu] = temp;
		rmsSave(31 + menu);
		// Save slots 43 and 44 hold the two quick-use items after the twelve bag slots (31 to 42).
		rmsSave(43 + slot);
		popup1 = 100;
		menu = (byte) (3 + slot);
		break;
//////////////////////////////////////
	case 40:
		popup1 = 41;
		break;

//////////////////////////////////////
	case 100: // 버리나 보관하나
		if (menu < 3) {
			if (charItem2[charC][menu] > 0) {
				popup1 = 101;
			}
			else {break;}
		}else {
			if (useItem[menu - 3] > 0)
				popup1 = 103;
			else {break;}
		}
		break;
		// 가방으로
	case 101:
		// temp serves as a "slot found" flag, so only the first empty bag slot takes the
		// unequipped item. If no slot is empty, popup 102 is shown.
		temp = 0;
		for (int i = 0; i < bag.length; i++) {
			if (bag[i] == 0 && temp == 0) {
				temp = charItem2[charC][menu];
				charItem2[charC][menu] = bag[i];
				bag[i] = temp;
				rmsSave(15 + charC * 3);
				rmsSave(31 + i);
				temp = 1;
				popup1 = 100;
			}
		}
		if (temp == 0) {
			popup1 = 102;
		}
		break;
	case 103:
		temp = 0;
		for (int i = 0; i < bag.length; i++) {
			if (bag[i] == 0 && temp == 0) {
				temp = useItem[menu - 3];
				useItem[menu - 3] = bag[i];
				bag[i] = temp;
				rmsSave(31 + i);
				rmsSave(43 + menu - 3);
				popup1 = 100;
			}
		}
		if (temp == 0) {
			popup1 = 102;
		}
		break;
	}
	}

	// 음악 설정
	public void bgm() {
		// gameMode 10 marks that the music has been set. The track depends on stageMode and on the
		// gameMode2 mapping.
		gameMode = 10; // 음악세팅 or 음악변경
		if (gameMode2 == 0) {
			if (volume > 10)
				switch (stageMode) {
				case 3:case 7:case 20:
					sound.soundPlay(28);
					break;
				case 4:case 8:
					sound.soundPlay(29);
					break;
				case 5:case 10:
					sound.soundPlay(30);
					break;
				case 6:case 9:
					sound.soundPlay(31);
					break;
				case 11:case 12:
					sound.soundPlay(32);
					break;
			}
		} else {
			if (volume > 10)
				switch (stageMode) {
				case 3:case 10:
					sound.soundPlay(30);
					break;
				case 4:case 8:
					sound.soundPlay(31);
					break;
				case 5:case 11:
					sound.soundPlay(28);
					break;
				case 6:case 9:
					sound.soundPlay(29);
					break;
				case 7:case 12:
					sound.soundPlay(32);
					break;
				}
		}
	}

	// 전화번호 부르기

	public String getMIN() {
		String s; //CARRIER
		String str;
		s = System.getProperty("m.CARRIER");
		str = null;
		if (System.getProperty("m.VENDER").equals("LG")
				&& System.getProperty("m.MODEL").equals("56"))
		{
			String MIN = System.getProperty("MIN");
			// A number with a leading zero has three prefix digits removed, otherwise two, so the
			// carrier prefix is added back only once.
			if(MIN.charAt(0) =='0') MIN = MIN.substring(3);
			else  MIN = MIN.substring(2);
			str = MIN;
		}
		else
		str = System.getProperty("m.MIN");
		// Each carrier code is mapped to its mobile prefix. An unknown carrier string is used as
		// the prefix as it stands.
		if (s.equals("SKT"))
			str = "011" + str;
		else if (s.equals("STI"))
			str = "017" + str;
		else if (s.equals("KTF"))
			str = "016" + str;
		else if (s.equals("HSP"))
			str = "018" + str;
		else if (s.equals("LGT"))
			str = "019" + str;
		else if (s.equals("010"))
			str = "010" + str;
		else
			str = s + str;
		return str;
	}

	// 겹쳐졌는가?
	public boolean stickItem_hit(int c1X, int c1Y, int c1W, int c1H,
			int c2X, int c2Y, int c2W, int c2H) {
		boolean position = false;
		// Only the four corners of the first box are tested, with strict inequalities, so boxes
		// that only touch edges do not count as a hit.
		if (c1X > c2X && c1X < c2X + c2W && c1Y > c2Y && c1Y < c2Y + c2H)
			position = true; // 왼쪽 위 충돌확인
		else if (c1X + c1W > c2X && c1X + c1W < c2X + c2W && c1Y > c2Y
				&& c1Y < c2Y + c2H)
			position = true; // 오른쪽 위 충돌확인
		else if (c1X + c1W > c2X && c1X + c1W < c2X + c2W && c1Y + c1H > c2Y
				&& c1Y + c1H < c2Y + c2H)
			position = true; // 오른쪽 아래 충돌확인
		else if (c1X > c2X && c1X < c2X + c2W && c1Y + c1H > c2Y
				&& c1Y + c1H < c2Y + c2H)
			position = true; // 왼쪽 아래 충돌확인
		return position;
	}

	// 득템
	private void drawStickItem(Graphics g) {
		if( !story ) return;

		int x1,y1;
		if( stickItem == null ) return;
		for (int i = 0; i < stickItem.length; i++) {

		x1 = stickItem[i].stickX-scrollX; // x - 스크롤x
		y1 = stickItem[i].stickY-scrollY; // y - 스크롤y

		switch (stickItem[i].stickM) {
		case 1: // 별
			if( starImg == null ) break;

			// stickS steps through the states 0 (waiting), 1 and 2 (two effect frames) and 3
			// (collected, drawn no more), moving forward by one per frame.
			if (stickItem[i].stickS == 0) {
				if (!stickItem_hit(stickItem[i].stickX, stickItem[i].stickY, 19,
						24, charX, charY, charW, charH)) {
					drawImage2(g, starImg, x1, y1, stickItem[i].start2, 0, 19, 24);
				} else {
					stickItem[i].stickS = 1;
					moneyUp(5);
					// Pickup sound plays only when volume < 10, while bgm() plays music only when
					// volume > 10.
					if(volume<10) sound.soundPlay(33);
					drawImage2(g,starEffect,x1-2, y1-2, 0, 0, 23, 24);
				}
			} else switch(stickItem[i].stickS) {
				case 1:
					stickItem[i].stickS = 2;
					drawImage2(g,starEffect,x1-2, y1-2, 0, 0, 23, 24);
					drawImage2(g,starEffect,x1-2, y1-2, 23, 0, 23, 24);
					break;
				case 2:
					stickItem[i].stickS = 3;
					drawImage2(g,starEffect,x1-2, y1-2, 23, 0, 23, 24);
					break;
			}
			break;
		case 0: // 스프라이트형 아이템
			if( itemImg[0] == null ) break;

			if (stickItem[i].stickS == 0) {
				if (!stickItem_hit(stickItem[i].stickX, stickItem[i].stickY, 19,
						24, charX, charY, charW, charH)) {

					drawImage2(g, itemImg[0], x1, y1, 19*7, 0, 19, 24);
				} else {
					stickItem[i].stickS = 1;
					moneyUp(5);
					if(volume<10) sound.soundPlay(34);
					drawImage2(g,starEffect,x1-2, y1-2, 0, 0, 23, 24);
				}
			} else switch(stickItem[i].stickS) {
				case 1:
					stickItem[i].stickS = 2;
					drawImage2(g,starEffect,x1-2, y1-2, 0, 0, 23, 24);
					drawImage2(g,starEffect,x1-2, y1-2, 23, 0, 23, 24);
					break;
				case 2:
					stickItem[i].stickS = 3;
					drawImage2(g,starEffect,x1-2, y1-2, 23, 0, 23, 24);
					break;
			}
			break;

			}
		}
		// 첫 아이템이 화면에서 충분히 멀어지면
		if( scrollY < stickItem[0].stickY-400 )
		{
			setStageItemF(); // 새로운 아이템 생성
		}
	}

	private void init_stickItem() {

		for (int i = 0; i < stickItem.length; i++)
		stickItem[i] = new Stick();
	}

	// 스테이지별로 아이템의 위치 설정
	private void setStageItemF() {
		if( !story ) return;

		switch(stageMode) {
		case 3:
			stage1Jump_ItemF(cnt);
			// cnt counts how many item sets were placed in this stage and is passed to the stage
			// placer.
			cnt++;
			break;
		case 4:
			stage2Jump_ItemF(cnt);
			cnt++;
			break;
		case 5:
			stage3Jump_ItemF(cnt);
			cnt++;
			break;
		case 6:
			stage4Jump_ItemF(cnt);
			cnt++;
			break;
		case 7:
			stage5Jump_ItemF(cnt);
			cnt++;
			break;
		case 8:
			stage6Jump_ItemF(cnt);
			cnt++;
			break;
		case 9:
			stage7Jump_ItemF(cnt);
			cnt++;
			break;
		case 10:
			stage8Jump_ItemF(cnt);
			cnt++;
			break;
		case 11:
			stage9Jump_ItemF(cnt);
			cnt++;
			break;
		case 12:
			stage10Jump_ItemF(cnt);
			cnt++;
			break;
		}
	}

	// 모드별 아이템 x 위치 설정
	private int setX(char xMode) {
		int re = 0;
		switch(xMode) {
		case 'a':
			// randomS(1,10)%3 gives 0 four times in ten and 1 or 2 three times each, so the "1/3"
			// splits are only approximate.
			switch (randomS(1,10)%3) {

			case 0: re = 60; break; // 왼  1/3
			case 1: re = 90; break; // 중  1/3
			case 2: re = 140; break; // 오 1/3
			}
			break;
		case 'b':
			switch (randomS(1,10)%2) {
			case 0: re = 80; break; // 왼  1/2
			case 1: re = 150; break; // 오 1/2
			}
			break;
		case 'c':
			switch (randomS(1,10)%2) {
			case 0: re = 70; break; // 왼  1/2
			case 1: re = 170; break; // 오 1/2
			}
			break;
		case 'e':
			switch (randomS(1,10)%3) {
			case 0: re = 60; break; // 왼 1/3
			case 1: re = 140; break; // 오 1/3
			case 2: re = 90; break; // 중 1/3
			}
			break;
		case 'd':
			re = 40;
			break;
		case 'f':
			switch (randomS(1,10)%2) {
			case 0: re = 90; break; // 왼  1/2
			case 1: re = 170; break; // 오 1/2
			}
			break;
		case 'g':
			switch (randomS(1,10)%4) {
			case 0: re = 90; break; // 중 1/4
			case 1: re = 150; break; // 오른 1/4
			case 2: re = 45; break; // 왼 1/4
			case 3: re = 200; break; // 가장 오른 1/4
			}
			break;
		case 'h':
			// With %2 only the values 90 and 150 can occur here.
			switch (randomS(1,10)%2) {
			case 0: re = 90; break;
			case 1: re = 150; break;
			case 2: re = 45; break;
			case 3: re = 200; break;
			}
			break;
		}
		return re;
	}

	/**
	 * Lays out the sticks for the pattern letter. Each case throws away the old array and builds a
	 * new one. Rows are 25 apart in y and columns 19 apart in x. A letter with no matching case
	 * leaves stickItem as it was.
	 */
	private void setStickItemF(char fMode,int drawy) {
		int drawx=setX(fMode);
		int xWid=19;
		int yHei=25;
		int tempx=0,tempy=0;
		int tempsx=0;
			switch(fMode ){
			case 'a':
				if (stickItem != null) {
					stickItem = null;
				}
				stickItem =new Stick[8];
				init_stickItem();
				for (int i = 0; i < stickItem.length; i++) {
					stickItem[i].stickM = 0;
					stickItem[i].stickX = drawx;
					stickItem[i].stickY = tempy = drawy+yHei*i;
					stickItem[i].stickS = 0;
				}
				break;
			case 'b':
				if (stickItem != null) {
					stickItem = null;
				}
				stickItem =new Stick[9];
				init_stickItem();
				for (int i = 0; i < stickItem.length; i++) {
					stickItem[i].stickM = 0;
					// Pattern b steps right for the first five sticks and then steps back left.
					// With drawx=0 the x values are 0,19,38,57,76,57,38,19,0.
					if (i <= 4) {
						 tempx =drawx+(xWid*i);
					}else {
						tempx -= xWid;
					}
					stickItem[i].stickX = tempx;
					stickItem[i].stickY = drawy+i*yHei;
					stickItem[i].stickS = 0;
				}
				break;
			case 'c':
				if (stickItem != null) {
					stickItem = null;
				}
				stickItem =new Stick[9];
				init_stickItem();
				for (int i = 0; i < stickItem.length; i++){
					stickItem[i].stickM = 0;
					if (i <= 4) {
						tempx =drawx-(xWid*i);
					}else {
						tempx += xWid;
					}
					stickItem[i].stickX = tempx;
					stickItem[i].stickY = drawy+i*yHei;
					stickItem[i].stickS = 0;	
				}
				break;
			case 'd':
				if (stickItem != null) {
					stickItem = null;
				}
				stickItem =new Stick[8];
				init_stickItem();
				for (int i = 0; i < stickItem.length; i++) {
					stickItem[i].stickS = 0;
					// Pattern d is a single row with a 24-pixel step: 0,24,48 and so on from
					// drawx.
					stickItem[i].stickX = tempx = drawx + (xWid+5)*i;
					stickItem[i].stickY = drawy;
					stickItem[i].stickS = 0;
				}
				
				break;
			case 'e':
				if (stickItem != null) {
					stickItem = null;
				}
				stickItem =new Stick[12];
				init_stickItem();
				for (int i = 0; i < stickItem.length; i++) {
					stickItem[i].stickM = 1;
					// The step is applied before the reset checks, so index 0 starts at 0 and
					// every fourth index starts a new row at x=0. That gives three rows of four.
					tempx += (xWid+5);
					if(i == 0){
						tempx = 0;
					}
					if(i%4 == 0 && i!=0){
						tempy += yHei;
						tempx = 0;
					}
					stickItem[i].stickX = drawx + tempx;
					stickItem[i].stickY = drawy + tempy;
					stickItem[i].stickS = 0;
					// start2 cycles 19,38,57,76,0, so neighbouring sticks start their motion at
					// different phases.
					tempsx+=19;
					if (tempsx >= 95) {
						tempsx = 0;
					}
					stickItem[i].start2=tempsx;
				}
				break;
				
			case 'f':
				if (stickItem != null) {
					stickItem = null;
				}
				stickItem =new Stick[13];
				init_stickItem();
				for (int i = 0; i < stickItem.length; i++) {
					stickItem[i].stickM = 1;
					if(i<7){
						if(i == 0){
							tempx = drawx;
							tempy = drawy;
						}else{
							tempx+=xWid;
							tempy +=yHei;
						}
					}else if(i == 7){
						tempy = drawy;
					}else if(i<10){
						tempx -= xWid;
						tempy += yHei;
					}else if(i == 10){
						// Index 10 moves two cells instead of one, which leaves one grid cell
						// empty on the diagonal.
						tempx-=xWid*2;
						tempy+=yHei*2;
					}else{
						tempx -= xWid;
						tempy += yHei;
					}
					stickItem[i].stickX = tempx;
					stickItem[i].stickY = tempy;
					stickItem[i].stickS = 0;
					tempsx+=19;
					if (tempsx >= 95) {
						tempsx = 0;
					}
					stickItem[i].start2=tempsx;
				}
				break;
			case 'g':
				if (stickItem != null) {
					stickItem = null;
				}
				stickItem =new Stick[11];
				init_stickItem();
				for (int i = 0; i < stickItem.length; i++) {
					if(i==0){
						tempx = drawx;
						tempy = drawy;
					}else if(i<=3){
						tempx += xWid;
						tempy += yHei;
					}else if(i<=7){
						tempx -= xWid;
						tempy += yHei;
					}else{
						tempx += xWid;
						tempy += yHei;
					}
					stickItem[i].stickM = 1;
					stickItem[i].stickX = tempx;
					stickItem[i].stickY = tempy;
					stickItem[i].stickS = 0;
					tempsx+=19;
					if (tempsx >= 95) {
						tempsx = 0;
					}
					stickItem[i].start2=tempsx;
				}
				break;
				
			case 'h':
				if (stickItem != null) {
					stickItem = null;
				}
				stickItem =new Stick[11];
				init_stickItem();
				for (int i = 0; i < stickItem.length; i++) {
					if(i==0){
						tempx = drawx;
						tempy = drawy;
					}else if(i<=3){
						tempx -= xWid;
						tempy += yHei;
					}else if(i<=7){
						tempx += xWid;
						tempy += yHei;
					}else{
						tempx -= xWid;
						tempy += yHei;
					}
					stickItem[i].stickM = 1;
					stickItem[i].stickX = tempx;
					stickItem[i].stickY = tempy;
					stickItem[i].stickS = 0;
					tempsx+=19;
					if (tempsx >= 95) {
						tempsx = 0;
					}
					stickItem[i].start2=tempsx;
				}
				break;
			}

	}

	private void setStage7(int _index){
		int stageR_len=0;
		int [][] stageR=null;
		// Every field in the stage file is a signed short: a row count, then four shorts per row.
		// A bad read is swallowed, so the row count stays at whatever was read before the failure.
		DataInputStream _dis = new DataInputStream(this.getClass().getResourceAsStream(datpath+"stage"+_index+".dat"));
		try {
			stageR_len=_dis.readShort();
			stageR = new int[stageR_len][4];
			for (int x = 0; x < stageR_len; x++) {
				for (int y = 0; y < 4; y++) {
					stageR[x][y] = _dis.readShort();
				}
			}
		} catch (Exception e) {
		}
		// Column 0 gets a random offset before the 1.5 scaling, so the scaled offset comes out up
		// to about one and a half times the raw one.
		for (int x = 0; x < stageR_len; x++) {
			stageR[x][0] += randomS(0,35);
		}
		
		for (int x = 0; x < stageR_len; x++) {
			// Integer scaling by 15/10 truncates toward zero. For example, 25 becomes 37 and -25
			// becomes -37.
			stageR[x][0] = stageR[x][0]*15/10;
			stageR[x][1] = stageR[x][1]*15/10;
			// Both scroll totals keep growing with every stage loaded, because nothing here resets
			// them.
			scrollD+=stageR[x][1];
			scrollMAX2+=stageR[x][1];
		}
		stage(stageR, stageR_len);
		try {
			_dis.close();	
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void read_StageData(int _index,int _Load) {
		int stageR_len=0;
		int stageM_len=0;
		int [][] stageR=null;
		int [][] stageM=null;
		// This file name uses upper-case STAGE, while setStage7 uses lower-case stage. On a
		// case-sensitive resource loader these are different files.
		DataInputStream _dis = new DataInputStream(this.getClass().getResourceAsStream(datpath+"STAGE"+_index+".dat"));
		try {
			stageR_len=_dis.readShort();
			stageR = new int[stageR_len][4];
			for (int x = 0; x < stageR_len; x++) {
				for (int y = 0; y < 4; y++) {
					stageR[x][y] = _dis.readShort();
				}
			}
			
			// The second block is optional. When its count is zero, stageM stays null and is never
			// passed on.
			stageM_len = _dis.readShort();
			if (stageM_len > 0) {
				stageM = new int[stageM_len][4];
				for (int x = 0; x < stageM_len; x++) {
					for (int y = 0; y < 4; y++) {
						stageM[x][y] = _dis.readShort();
					}
				}
			}

			for (int x = 0; x < stageR_len; x++) {
				stageR[x][0] = stageR[x][0]*15/10;
				stageR[x][1] = stageR[x][1]*15/10;
				if(_index<33&&_index<38){
					stageR[x][1] = stageR[x][1]*STICK_H2;
				}
				scrollMAX2+=stageR[x][1];
				// Only stages 44 and 45 also advance scrollD. Other stages only grow the maximum.
				if(_index==44||_index==45){
					scrollD+=stageR[x][1];
				}
			}
			
			
			if(stageM_len>0){
				for (int x = 0; x < stageM_len; x++) {
					stageM[x][1] = stageM[x][1]*15/10;
					stageM[x][2] = stageM[x][2]*15/10;
					stageM[x][3] = stageM[x][3]*15/10;
				}
			}
			
			if(stageMode==11 &&((_index>37 &&_index<41) ||(_index>45 &&_index<50))){
				for (int x = 0; x < 6; x++) {
					if(stageR[x][2]==12){
						stageR[x][2]=17;
					}
					if(stageR[x][2]==1){
						stageR[x][2]=18;
					}
					if(stageR[x][2]==3){
						stageR[x][2]=19;
					}
					if(stageR[x][2]==4){
						stageR[x][2]=20;
					}
				}
			}
			if(_index==43){
				scrollMAX2+=40;
			}

			
			// _Load set to 1 routes the data through the change methods; any other value builds
			// the stage fresh.
			if(_Load==1){
				stageChange(stageR, stageR_len);
				if(stageM_len>0){
					stageChangeM(stageM,  stageM_len, stageR_len);
				}
			}else{
				stage(stageR, stageR_len);
				if(stageM_len>0){
					stageM(stageM, stageM_len, stageR_len);
				}
			}
			_dis.close();
			_dis=null;
		} catch (Exception e) {
			// On any read failure, nothing is handed to stage or stageChange, and the stream is
			// closed quietly.
			try {
				if(_dis!=null){
					_dis.close();
				}
				
			} catch (IOException es) {

			}
		}
	}

	////////////////////////////////////////////////////////////
	
    public	  long getFreeMemories()  
    {  
        Runtime rt=Runtime.getRuntime();  
        long me=rt.freeMemory()/1024;  
        return me;  
    }

	public void sendData(byte headType){

	}

	protected void showNotify() {
		// Column 2 of the device table turns the pause and resume handling on or off for this
		// device.
		if(mobileinfo[BoomUp2.mobileid][2]==0){
			return;
		}
			// Resumes only if hideNotify did the pausing. Then it replays the saved background
			// track and clears the index back to -1.
			if(!pauseresume){
				pauseresume=true;
				sound.soundPlay(selectsound);
				selectsound=-1;
				call=false;
			}
	}

	protected void hideNotify(){
		if(mobileinfo[BoomUp2.mobileid][2]==0){
			return;
		}
		//如果非菜单、养分界面、成就下 就自动显示游戏由于 来电...等情况消失的手动暂停
		
  	  if(pauseresume &&(gameMode==12 ||gameMode==10 ||gameMode==14)){
			menu=0;//默认暂停选项为0
			gameMode=14;//变为暂停模式
			call=true;//暂停菜单复选框 自动选择为  “暂停游戏”  ,  是否打电话
			pauseresume=false;//显示的时候数值为真
			selectsound=sound.curbg_index;
			sound.stopSound();
  	  }
	
	}

	 /**
	  * Returns null when the image cannot be created, and drawImage is then called with it.
	  */
	 public Image GETIMAGE(String name) {
	        try {
	            return Image.createImage(pathlogo + name + ".png");
	        } catch (Exception e) {
	        }
	        return null;
	    }

	 	public void drawOut(Graphics g,int index){
		   	g.setColor(0x000000);
		   	g.fillRect(0, 0, swWidth, swHeight);
		   	// The image is loaded once and then kept for later frames.
		   	if(requestImage==null){
			   	requestImage = GETIMAGE("out1");
		   	}
		   	g.drawImage(requestImage, swWidth/2, swHeight/2, Graphics.HCENTER| Graphics.VCENTER);
		   	g.setColor(0xFFFFFF);
		   	 g.drawString("更多精彩游戏",swWidth/2, swHeight/2-20, Graphics.HCENTER| Graphics.TOP);
		   	 g.drawString("尽在游戏频道",swWidth/2, swHeight/2-20+fontsmall.getHeight()+5, Graphics.HCENTER| Graphics.TOP);
		   	 g.drawString("wap.games.example",swWidth/2, swHeight/2-20+(fontsmall.getHeight()+5)*2, Graphics.HCENTER| Graphics.TOP);
		   	 g.drawString("确定", 10, swHeight, Graphics.LEFT | Graphics.BOTTOM);
		   	 if(index==1){
			   	 g.drawString("返回", swWidth-10, swHeight, Graphics.RIGHT | Graphics.BOTTOM);
		   	 }
		   	 else{
		   		 g.drawString("退出", swWidth-10, swHeight, Graphics.RIGHT | Graphics.BOTTOM);
		   	 }
	}

	 public void showMoreGame(Graphics g){
		 
			int maxX=swWidth;
			int maxY=swHeight; 
			g.setColor(0x000000);
		 	g.fillRect(0, 0, maxX, maxY); 
		 if(reImage==null){
		 	reImage = GETIMAGE("out1");
		 }
	 	g.drawImage(reImage, swWidth/2, swHeight/2, Graphics.HCENTER| Graphics.VCENTER);
	 	// drawOut clears the whole screen again, so the image drawn just above is painted over.
	 	// Index 1 shows "返回" on the right soft key instead of "退出".
	 	drawOut(g,1); 
	 }
}
