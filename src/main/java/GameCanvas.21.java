import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Ground-layer renderer; helpers (drawImage2, fillBox, line) and the game loop live elsewhere in
 * this class. Coordinates are measured up from the bottom edge: y = swHeight - offset - scrollY.
 */
public class GameCanvas extends Canvas implements Runnable, Define
{
	
	//Canvas変数
	public int swWidth, swHeight;
	public int widthP;
	
	//ゲーム変数
	public static Image []bottomImg = new Image[5];
	public static Image topImg, iceImg, bcImg11_1;
	public boolean story = false;
	public byte gameMode, gameMode2, stageMode, skyMode;
	public int scrollX, scrollY, scrollW, scrollMAX2, round;
	public byte gradient, jump, boom, introStep, stageClear;

	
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

}
