import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// This file is an excerpt of the GameCanvas class. It covers the talk box drawing, stage selection and setup, and the boss clear handling. Members declared in the rest of the class that this part uses:
//   public void scoreUp(int a)
//   public void moneyUp(int a)
//   public void stageReset(int c)
//   public void stageRandom()
//   public void stageF0()
//   public void stage1(int c)
//   public void stage5(int c)
//   public void stage3()
//   public void capacity()
//   public void skyDraw(int c)
//   public void drawImage2(Graphics g, Image img, int tx, int ty, int sx, int sy, int sw, int sh)
//   public void fillBox(Graphics g, int x, int y, int z, int c, int color_0, int color_1, int color_2)
//   private void setStageItemF()
//   private void setStage7(int _index)
//   private void read_StageData(int _index, int _Load)
//   public long getFreeMemories()
public class GameCanvas extends Canvas implements Runnable, Define {
	String imgpath = "/img/";

	LongString longstr;
	boolean readstr = true;

	Stick[] stick = new Stick[40];
	Monster[] monster = new Monster[5];
	Gun[] gun = new Gun[20];
	public byte STICK_H2 = 3;

	public int bossS, bossW, bossMotion, bossHP, bossC;
	public int[][] bossMissile = new int[11][6];
	public static Image[] missileImg = new Image[6];
	public static Image[] monsterImg = new Image[5];
	public static Image[] bossImg = new Image[3];
	public static Image[] nameImg = new Image[3];
	public static Image[] talkImg = new Image[2];
	public static Image portraitImg, charFaceImg;
	public static Image bossFaceImg;
	public static Image charIceImg;
	Random ran = new Random();
	public int time10;
	public int swWidth, swHeight, widthP;
	public byte gameMode, gameMode2, stageMode, skyMode;
	public boolean story = false;
	public byte additionY;
	public int charY, scrollD;
	public int[] weapon = new int[4];
	public int invincible;
	public int[][] item = new int[4][4];
	public int[] stick2 = new int[3];
	public byte gradient, jump;
	public boolean imgLoadingT;
	public int round, monLV;
	public String[] strTalk = new String[20];
	public byte introStep;
	public byte stageClear;
	public int[][] practice = new int[3][2];
	public boolean bossTalk;

	public int stri;
	int cnt;
	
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
			
			// This first width is overwritten below. The 14 px spacing it uses still places the
			// blinking prompt arrow near the end of the box.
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
				drawImage2(g, talkImg[0], cols * 14 + 32 + 1 +widthP, 41 + rows + 8, 10, 10, 9, 5);
			} else {
				drawImage2(g, talkImg[0], cols * 14 + 32 + 1 +widthP, 44 + rows + 8, 10, 10, 9, 5);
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

}
