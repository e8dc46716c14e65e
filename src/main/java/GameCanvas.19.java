import java.io.IOException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * Main game canvas. paint() draws the current screen (logo, title, menus, popups and the
 * in-game stages) according to gameMode.
 */
public class GameCanvas extends Canvas implements Runnable, Define {	 
	
	String imgpath = "/img/";
	Font fontsmall = Font.getFont(0, 0, 8);
	int time = 0;
	Monster[] monster = new Monster[5];
	Gun[] gun = new Gun[20];
	public byte STICK_H2 = 3;
	public int bossX, bossY, bossS, bossHP, bossC;
	public static Image titleImg;
	public static Image[] titlelImg = new Image[6];
	public static Image[] effectImg = new Image[6];
	public static Image[] bottomImg = new Image[5];
	public static Image[] stageImg = new Image[3];
	public static Image[] nameImg = new Image[3];
	public static Image[] introImg = new Image[2];
	public static Image[] rankImg = new Image[2];
	public static Image[] gameoverImg = new Image[2];
	public static Image stickImg2, charImg, spaceshipImg, heightbarImg;
	public static Image potalImg, gunImg, pauseImg, practiceImg, lightImg;
	public static Image pImg, Buffer_Img;
	public int time10;
	public int swWidth, swHeight, Whalf, Hhalf, widthP;
	public byte menu, gameMode, gameMode2, stageMode;
	public boolean story=false;
	public byte[] hide = new byte[2];
	public byte motion;
	public byte charC;
	public int charX, charY, charX2, charX3, charY2, charY3, scrollX, scrollY,
			scrollW, scrollMAX2;
	public int[] weapon = new int[4];
	public int combo;
	public int itemS;
	public int money;
	public int[] stick2 = new int[3];
	public byte boom, boom2;
	public int[][] flame = new int[3][3];
	public int monsterNumber;
	public int[][] back = new int[5][5];
	public int potalX, potalY;
	public boolean imgLoadingT;
	public int round;
	public String[] strtmp = new String[4];
	public boolean talk = false;
	public byte speed;
	public static byte volume;
	public byte vibration;
	public byte keyControl;
	public byte introStep;
	public byte stageClear, popup1, popup2;
	
	public int[][] practice = new int[3][2];

	public String rankStr = "";
	public boolean showAsk = false;

	public String[] sendTitle = { "上传积分中...", "发送成功", "发送失败" };
	int rankcnt = 0;
	public static int sendOK = -1;
	int request;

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

}
