import javax.microedition.lcdui.Canvas;

public class GameCanvas extends Canvas implements Runnable, Define{
	xMusicplayer sound;
	Stick[] stick = new Stick[40];
	Monster[] monster = new Monster[5];
    
    public int time10;
    public int swHeight;
    public byte gameMode, gameMode2, stageMode;
    public boolean story=false;
    public int charHP;
    public byte motion;
    public byte additionX, additionY;
    public int charX, charY, charW, charH, scrollY, scrollW, scrollD, backBallY;
    public byte wall1, wall2, charAttack, charAttack2;
    public int comboX, comboY, combo, comboH, comboS, comboW, comboC, comboMax, invincible;
    public byte invincible2;
    public int[] score=new int[7];
    public int scoreTemp;
    public byte sliding;
    public int charRopeT;
    public byte charRopeF;
    public int[] collision= new int[8];
    public byte gradient,jump;
    public int scrolltmp;
    public static byte volume;
    public byte vibration;
	
    public int ski_speed; 
    public int stage7time;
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
	public int monsterNumber, round, monLV;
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
}
