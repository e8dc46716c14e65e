/**
 * Shared constants that classes gain by implementing the interface, as BoomUp2 does. Device ids
 * 0..52 index the rows of mobileinfo, and MOBILENUM equals that row count. Element MINFO_KEY of a
 * row selects a softkey row and element MINFO_SCREEN selects a screensize entry, but many rows are
 * empty or hold one value, so code reading them must check the row length. The remaining groups
 * are key codes, page and stage ids, scroll limits, speeds and sizes.
 */
public interface Define {
	static final int NOKIA_N7210 = 0;
	static final int NOKIA_N7610 = 1;
	static final int NOKIA_QD = 2;
	static final int NOKIA_N7260 = 3;
	static final int NOKIA_N6101 = 4;
	static final int NOKIA_N6230i = 5;
	static final int NOKIA_N7370 = 6;
	static final int NOKIA_N73 = 7;
	static final int NOKIA_E62 = 8;
	static final int NOKIA_N5500 = 9;
	static final int NOKIA_N95 = 10;

	static final int MOTO_A760 = 11;
	static final int MOTO_V600 = 12;
	static final int MOTO_V878 = 13;
	static final int MOTO_E680 = 14;
	static final int MOTO_C650 = 15;
	static final int MOTO_E398 = 16;
	static final int MOTO_A668 = 17;
	static final int MOTO_E2 = 18;
	static final int MOTO_L7 = 19;
	static final int MOTO_L6 = 20;
	static final int MOTO_E6 = 21;
	static final int MOTO_K1 = 22;

	static final int SE_K700C = 23;
	static final int SE_K506 = 24;
	static final int SE_S700 = 25;
	static final int SE_T628 = 26;
	static final int SE_P908 = 27;
	static final int SE_K300C = 28;
	static final int SE_W958C = 29;

	static final int SAMSUNG_S208 = 30;
	static final int SAMSUNG_E108 = 31;
	static final int SAMSUNG_D508 = 32;
	static final int SAMSUNG_X108 = 33;
	static final int SAMSUNG_D608 = 34;
	static final int SAMSUNG_P318 = 35;
	static final int SAMSUNG_E258 = 36;

	static final int SIEMENS_S57 = 37;

	static final int NEC_N800 = 38;
	static final int NEC_N810 = 39;
	static final int NEC_N820 = 40;
	static final int NEC_NK = 41;
	static final int NEC_N100 = 42;
	
	static final int PANASONICX_MX6= 43;
	static final int PANASONICX_X800= 44;
	static final int PANASONICX_A500= 45;
	
	static final int DATANG_GX10N=46;
	
	static final int TCL_E767=47;
	
	static final int DOPOD_585=48;
	
	static final int BENQSIEMENS_EL71=49;
	
	static final int LENOVO_V800=50;
	
	static final int LG_KG90N=51;
	static final int LG_KG77=52;
	
	static final int MOBILENUM = 53;
	
	static final int MINFO_KEY = 0;
	static final int MINFO_SCREEN = 1;
	/**
	 * For id 7, which BoomUp2 assigns, the row {0,8,1} selects softkey row 0, {-6,-7,10000}, and
	 * screensize entry 8, {240,320}.
	 */
	static final int[][] mobileinfo = {
	{0,1,1},
	{0,5,1},
	{0,5,1},
	{0,1,1},
	{0},
	{0},
	{0,8,1},
	{0,8,1},
	{0},
	{0},
	{0,8,1},
	
	{},
	{3,4},
	{},
	{},
	{2,0,0},
	{2,4,0},
	{},
	{2,8,1},
	{2,4,0},
	{2,2,0},
	{},
	{2,4,0},
	
	{1,6,1},
	{},
	{1,8,1},
	{1,6,1},
	{},
	{},
	{},

	{},
	{},
	{0},
	{},
	{0,8,1},
	{},
	{},

	{},

	{},
	{},
	{},
	{},
	{},
	
	{},
	{},
	{},
	
	{},
	
	{},
	
	{},
	
	{},
	
	{},
	
	{4,10,1},
	{0,10,1}
	};
	
	/**
	 * Five rows of three raw key codes, indexed by element MINFO_KEY of a mobileinfo row, whose
	 * values here run from 0 to 4.
	 */
	static final int[][] softkey = {
	{-6,-7,10000},
	{-6,-7,-11},
	{-21,-22,10000},
	{21,22,10000},
	{-202,-203,10000}
	};
	
	
	/**
	 * Eleven two-value pairs indexed by element MINFO_SCREEN, whose values in mobileinfo run from
	 * 0 to 10.
	 */
	static final int[][] screensize = {{
	128,114}, {
	128,128}, {
	128,149}, {
	128,160}, {
	176,204}, {
	176,208}, {
	176,220}, {
	208,208}, {
	240,320}, {
	320,240}, {
	176,206}};
	
	final static int GAME_SOFTKEY_LEFT = 1006;
	final static int GAME_SOFTKEY_RIGHT = 1007;
	/**
	 * GAME_UP, GAME_LEFT, GAME_RIGHT, GAME_DOWN and GAME_FIRE share the values of the MIDP Canvas
	 * game actions UP=1, LEFT=2, RIGHT=5, DOWN=6 and FIRE=8, so getGameAction results compare
	 * directly.
	 */
	final static int GAME_LEFT = 2;
	final static int GAME_RIGHT = 5;
	final static int GAME_UP = 1;
	final static int GAME_DOWN = 6;
	final static int GAME_FIRE = 8;
	final static int GAME_CLEAR = 1008;
	/**
	 * GAME_SHARP and GAME_STAR equal the character codes of '#' and '*', as do the Canvas
	 * KEY_POUND and KEY_STAR codes.
	 */
	final static int GAME_SHARP = 35;
	final static int GAME_STAR = 42;

	/**
	 * 48..57 are the character codes of '0'..'9', matching Canvas KEY_NUM0..KEY_NUM9.
	 */
	final static int GAME_KEY_NUM0 = 48;
	final static int GAME_KEY_NUM1 = 49;
	final static int GAME_KEY_NUM2 = 50;
	final static int GAME_KEY_NUM3 = 51;
	final static int GAME_KEY_NUM4 = 52;
	final static int GAME_KEY_NUM5 = 53;
	final static int GAME_KEY_NUM6 = 54;
	final static int GAME_KEY_NUM7 = 55;
	final static int GAME_KEY_NUM8 = 56;
	final static int GAME_KEY_NUM9 = 57;


	/**
	 * Page ids: most run from 0 to 19, with PAGE_STAGE2 at 20, PAGE_HELP2 at 30, TEST at 100 and
	 * PAGE_STOP at 109, so any new id must avoid all of these.
	 */
	final static int NAZCA_LOGO = 0;
    final static int PAGE_TITLE=1;
    final static int PAGE_MENU=2;
    final static int PAGE_HELP=3;
    final static int PAGE_HELP2=30;
    final static int PAGE_OPTION=4;
    final static int PAGE_RANK=5;
    final static int PAGE_OVER=6;
    final static int PAGE_CHAR=7;
    final static int PAGE_GAME=8;
    final static int PAGE_STAGE2=20;
    final static int PAGE_STAGE=9;
    final static int PAGE_GAME_STORY=10;
    final static int PAGE_SHOP=11;
    final static int PAGE_INTRO=12;
    final static int PAGE_PAUSE=13;
    final static int PAGE_PAUSE2=14;
    final static int PAGE_LOGO=15;
    final static int PAGE_CLEAR=16;
    final static int PAGE_HIDE=17;
    final static int PAGE_LIST=18;
    final static int PAGE_SEND=19;
    
    final static int TEST=100;



    final static int PAGE_STOP=109;

    final static int STAGE_0 = 0;
    final static int STAGE_ITEM=1;
    final static int STAGE_HIDE=2;
    /**
     * STAGE_ITEM and STAGE_HIDE take 1 and 2, so STAGE_n equals n+2 for n from 1 to 10, and
     * STAGE_ENDING follows at 13.
     */
    final static int STAGE_1 = 3;
    final static int STAGE_2 = 4;
    final static int STAGE_3 = 5;
    final static int STAGE_4 = 6;
    final static int STAGE_5 = 7;
    final static int STAGE_6 = 8;
    final static int STAGE_7 = 9;
    final static int STAGE_8 = 10;
    final static int STAGE_9 = 11;
    final static int STAGE_10 = 12;
    final static int STAGE_ENDING=13;
    final static int STAGE_D=20;

    /**
     * Values 88..92 stay clear of the page and stage ids.
     */
    static final int STATE_RETURNMAINMENU=88;
    static final int STATE_EXIT=89;
    static final int STATE_EXITFROMPAUSE=90;
    static final int STATE_ABOUT=91;
    static final int STATE_MOREGAME=92;
    
    
    /**
     * 2,000,000,000 is below Integer.MAX_VALUE, 2,147,483,647, so small additions to it do not
     * overflow; STAGE3_SCROLLMAX uses INTMAX.
     */
    final static int SCROLLMAX=2000000000;
    final static int INTMAX=2000000000;
    /**
     * Two values, so it is indexed with 0 or 1.
     */
    final static int STAGE1_SCROLLMAX[]={940,900};
    final static int STAGE2_SCROLLMAX=4500;
    final static int STAGE3_SCROLLMAX=INTMAX;
    final static int STAGE4_SCROLLMAX=6750;
    final static int STAGE5_SCROLLMAX=1000;
    final static int STAGE7_SCROLLMAX=15000;
    
    /**
     * Six speed steps from 80 to 180 in steps of 20.
     */
    final static int GAME_SPEED[]={80,100,120,140,160,180};


  final static byte STICK_H=1;

    final static int GAMEWIDE=300;
    final static int CHAR1_W=23;
    final static int CHAR1_H=45;

    final static int SHIP_W=37;
    final static int SHIP_H=37;
    final static int STICK1_W=60;
    final static int STICK1_H=60;
    final static int STICK2_W=38;
    final static int STICK2_H=60;
    final static int ROPE_W=6;
    final static int ROPE_H=40;
    final static int STONE_W=24;
    final static int STONE_H=17;
    final static int WEAPON1_W=73;
    final static int WEAPON1_H=63;
    final static int WEAPON2_W=23;
    final static int WEAPON2_H=23;
    final static int WEAPON3_W=36;
    final static int WEAPON3_H=16;
    final static int WEAPON4_W=42;
    final static int WEAPON4_H=10;
    final static int WEAPON5_W=61;
    final static int WEAPON5_H=38;

    final static int MON_SPEED1=4;
    final static int MON_SPEED2=6;
    final static int MON_SPEED3=15;
    final static int BOSS2_W=56;
    final static int BOSS2_H=54;
    final static int BOSS3_W=35;
    final static int BOSS3_H=33;
    
    final static byte RANK=0;
    final static byte BOOM=1;
    final static byte DATE=-1;
}
