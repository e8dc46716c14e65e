import com.emag.gamecenter.GameCenter;
import java.util.Random;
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

	/** Starts the login on a background thread. */
	public void login()
	{
		try
		{
			Thread t = new Thread()
			{
				public void run()
				{
				}
			};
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
}
