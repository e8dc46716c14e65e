import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Drawing of the player character, the item and weapon overlays, and the per-character weapon effects.
public class GameCanvas extends Canvas implements Runnable, Define {
	String imgpath = "/img/";
	public static Image[] itemImg = new Image[8];
	public static Image charImg;
	public static Image armsImg;
	public static Image charIceImg;
	public static Image charWindImg;
	public static Image number1_3Img;
	public int time10;
	public int swHeight;
	public int widthP;

	public byte gameMode2;
	public byte stageMode;

	public byte motion;
	public byte additionX, additionY;
	public byte charC;
	public int charX, charY;
	public int scrollX, scrollY;
	public int[] weapon = new int[4];
	public byte charAttack;
	public int comboS;
	public int iceman;
	public int invincible, itemS,itemT;
	public byte[] item6 = new byte[2];
	public boolean power = false;
	public int[] useItem = new int[2];
	public byte wind;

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
}
