import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable, Define {
	String imgpath = "/img/";
	Stick[] stick = new Stick[40];
	Damage[] damage = new Damage[10+1];
	public byte damageCount;
	public byte STICK_H2 = 3;
	public static Image[] gameoverImg = new Image[2];
	public static Image charImg;
	public static Image spaceshipImg;
	public static Image smokImg;
	public int swWidth, Whalf, Hhalf;
	public byte gameMode2, stageMode;
	public boolean story = false;
	public int charHPMAX;
	public byte[] char_Y = new byte[20];
	public byte charC;
	public int charW, charH;
	public int scrollTop, comboMax;
	public int[][] charItem2 = new int[5][3];
	public int score[] = new int[7];
	public int stageScore[] = new int[10];
	public int money, money2;
	public byte charPower;
	public String[] strtmp = new String[4];
	public int saveRome[] = new int[49];
	public byte popup1, popup2;
	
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
	
	int shopFalg=0,shopSelect=0;

}
