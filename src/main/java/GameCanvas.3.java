import com.emag.gamecenter.GameCenter;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable, Define {

	String imgpath = "/img/";
	BoomUp2 mid;
	LongString longstr;
	xMusicplayer sound;
	Udraw udraw;
	boolean readstr = true;

	public static Image[] missileImg = new Image[6];
	public static Image[] monsterImg = new Image[5];
	public static Image[] bossImg = new Image[3];
	public static Image[] menuImg = new Image[5];
	public static Image menuImg1_2;
	public static Image[] nameImg = new Image[3];
	public static Image[] introImg = new Image[2];
	public static Image[] talkImg = new Image[2];
	public static Image stickImg_;

	public static Image portraitImg;
	public static Image optionImg, wingImg;

	public static Image charImg, spaceshipImg, potalImg, charIceImg, pauseImg;

	public int time10;

	public int swWidth, swHeight;

	public int Whalf, Hhalf, widthP;

	public byte menu, menu2, menu3, menu4;
	public byte gameMode, gameMode2, stageMode;
	public boolean story = false;

	public byte additionX;
	public byte charC;
	public int charX;
	public int scrollX, scrollY;
	public byte charAttack;
	public int iceman, invincible;
	public byte invincible2;
	public int[] score = new int[7];
	public int money;
	public int[] stick2 = new int[3];
	public byte charRopeF;
	public int[] bag = new int[12];

	public byte wind, wind2;
	public byte icicle[] = new byte[2];

	public boolean imgLoadingT;

	public int round;

	public String[] strtmp = new String[4];

	public boolean talk = false;
	public byte speed;

	public static byte volume;
	public byte vibration, keyControl;
	public byte introStep;
	public byte stageClear;
	public int[] saveRome = new int[49];

	public byte storySave;
	public byte storySavejump;

	public byte popup1, popup2;

	public int[][] practice = new int[3][2];

	public int stri, strie;

	int shopSelect = 0;

	public boolean agreeLink = true;
	public boolean isPointed;

	public int px, py;

	int request;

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
							menuImg1_2 = udraw.Uload_Image(imgpath + "menu1.png", 96, 132, 148,
									255, 255, 255);
							stickImg_ = udraw.Uload_Image(imgpath + "cloude.png", 0, 111, 148,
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
}
