import javax.microedition.lcdui.Canvas;

public class GameCanvas extends Canvas implements Runnable, Define 
{
   LongString longstr;

   Stick[] stick = new Stick[40];
   Monster[] monster = new Monster[5];
   Gun[] gun = new Gun[20];
   Damage[] damage = new Damage[11];
   public byte STICK_H2 = 3;
   
   public int bossX, bossY, bossS, bossMotion, bossHP, bossHPMAX, bossC;
   public int[][] bossMissile = new int[11][6];
   public byte bossMissileCount;
   public int swWidth, swHeight;
   public int widthP;
   public byte gameMode2;

   public byte stageMode; 
   public byte skyMode;

   public int charHP;
   public byte motion;
   public byte additionX, additionY;
   public int charX, charY;
   public int scrollX, scrollY, scrollTop;
   public int scrollW, scrollD, scrollMAX2;
   public int backScroll, backBallY;
   public int[] weapon = new int[4];
   public int combo, comboS, comboW, comboC, comboMax;
   public int iceman, invincible;
   public byte invincible2;
   public int itemS, itemT;
   public int scoreTemp;
   public int[] stageScore = new int[10];
   public int money2;
   public int[][] item = new int[4][4];
   public boolean power = false;
   public byte sliding, gradient, jump;

   public int gunCount, gunChoice;
   public byte boom, boom2;

   public int monsterNumber;
   public int[][] back = new int[5][5];

   public byte wind;
   public byte[] icicle = new byte[2];
   public int round;
   public int monLV;

   public String[] strTalk = new String[20];

   public byte stageStep;
   public int last;
   public boolean key_left = false, key_right = false, key_left2 = false, key_right2 = false;
   public byte stageClear;
   public byte popup1, popup2;

   public int[][] practice = new int[3][2];
   public int ski_speed, stage7time;


   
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
						stick[last].stickY = stick[temp2].stickY - stick[currentLast].stickY;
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

   boolean stop = false;
   int stopTime = 100;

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
	
}
