import javax.microedition.lcdui.Canvas;

public class GameCanvas extends Canvas implements Runnable, Define
{
	xMusicplayer sound;

	//structure define
	Stick[] stick = new Stick[40];
	Monster[] monster = new Monster[5];
	Gun[] gun = new Gun[20];

	//character data
	public int bossS, bossMotion, bossHP, bossH, time10, swWidth, swHeight, Whalf, Hhalf;
	public byte gameMode, gameMode2, stageMode, skyMode;
	public int charHP;
	public byte motion, additionX, additionY;
	public byte[] char_Y = new byte[20];
	public byte charC;
	public int charX, charY, charW, charH, scrollX, scrollY, scrollW, scrollD, backBallY;
	public int[] weapon = new int[4];
	public byte charAttack;
	public int combo, comboW, iceman, invincible;
	public byte invincible2;
	public int itemS, itemT, scoreTemp;
	public int[][] item = new int[4][4];
	public boolean magnet;
	public byte magnet2, monsterKill, sliding;
	public int[] stick2 = new int[3];
	public int charRopeT;
	public byte charRopeF;
	public int[] collision=new int[8];
	public byte gradient, charPower;
	public int gunCount, gunChoice;
	public int scrolltmp;
	public static byte volume;
	public byte vibration;
	
	//key_data
	public boolean key_left, key_right, key_left2, key_right2;	

	public byte stageClear;

	public void charMove(int scrollMax)
	{
		int i=0;

		// A non-negative charRopeT is the index of the stick being ridden, and then normal
		// movement is skipped. Values below -1 count up to -1 each frame, and wall checks run only
		// while charRopeT is negative.
		if(charRopeT > -1)	charRide(charRopeT);
		else
		{
			if(charRopeT < -1)	charRopeT++;

			charX+=additionX;

			if(itemS==4)
			{
				if(additionX<0)	charX-=2;
				else	charX+=2;
			}	      
			// char_Y is a per-frame vertical step table indexed by additionY. additionY climbs by
			// one each frame and is capped at 19, so the index stays within the 20 entries.
			charY += char_Y[additionY];

			// Item 3 lifts the character by 2 on each rising frame, where additionY is below 9.
			if(itemS==3 && additionY<9)	charY-=2;

			additionY++;

			if(additionY > 19) additionY = 19;
		}
		if(charRopeF > 0) charRopeF--;

		scrolltmp = (charY - swHeight) * -1;
		charScrollY(scrollMax);
		charScrollX();

		// An additionY below 9 is the rising part of the arc. While rising, motion alternates
		// between 3 and 4 when moving sideways and is 2 otherwise. Falling always gives motion 5.
		if(additionY < 9)
		{
			if(additionX == 0)
				motion = 2;
			else
			{
				if(motion == 3)	motion = 4;
				else motion = 3;
			}
		}
		else motion = 5;

		// ground offset per stage
		if(stageMode == 8)
		{
			if(charX < 120)	i = -30;
			else if(charX >= 150 && charX < 240)		i = -90;
			else i = -60;
		}
		else if(stageMode == 10)	i = -45;
		else if(stageMode != 12)	i = -15;

		//landing
		if(gameMode2 == 0)
		{
			// Landing only counts while falling (additionY > 8) and alive. The character is placed
			// 1 pixel above the ground, and scrollD keeps the largest scrolltmp reached.
			if(stageMode != 12 && charY >= swHeight - charH + i && charHP > 0 && additionY > 8)
			{
				charY = swHeight - charH + i -1;
				scrolltmp = (charY - swHeight) * -1;			
				if(scrollD < scrolltmp)	scrollD = scrolltmp;
				stickCombo(-1);			
				// Restarting at additionY 4 re-enters the char_Y table part way, giving the bounce
				// after each landing.
				additionY = 4;
				motion = 1;			
				charReset();
			}
		}
		else
		{
			if(charY >= swHeight - charH -15 && charHP > 0 && additionY > 8)
			{
				charY = swHeight - charH -15 -1;
				scrolltmp = (charY - swHeight) * -1;			
				if(scrollD < scrolltmp)	scrollD = scrolltmp;
				stickCombo(-1);			
				additionY = 4;
				motion = 1;			
				charReset();
			}
		}
		if(charRopeT < 0)	charWall();
		if(charRopeT > -1)	motion = 10;

		// Falling more than 30 pixels below the visible area kills the character, except in
		// gameMode 12, where the character is bounced back instead.
		if(charY - scrollY > swHeight + 30)
		{
			if(gameMode != 12)
			{
				gameMode = 6;	//dead..
				
				// A volume ending in digit 0 means sound is off. Any other last digit plays the
				// effect.
				switch(volume%10)			
				{
					case    0:		break;			
					default:			sound.soundPlay(22);			break;
				}
			}
			else
			{				
                		additionY = 2;
				combo = 4;
				comboW = 0;
			}
		}
		if(gameMode2 == 0)
		{
			switch(stageMode)
			{
				case	3:
				case	7:
				case	11:
				case	20:
					// In these stages, rising 15 pixels above the view top clears the stage. Stage
					// 12 instead clamps the character at 15 and forces the falling part of the
					// arc.
					if(charY - scrollY < -15)	stageClear = 1;
					break;
				case	12:
					if(charY - scrollY < 15)
					{
						charY = 15 + scrollY;
						additionY = 9;
					}
					break;
			}
		}
		else
		{
			if(charY - scrollY < -10)			stageClear = 1;
		}
		if(invincible > 0)		invincible--;
		if(charAttack > 0)		motion = 11;
	}

	public void charRide(int index)
	{
		int[] char1_ropeX = {	0,	-37,	-37,	-15,	-15,	0,	0,	15,	15,	39,	39,	15,	15,	0,	0,	-15,	-15};	
		int[] char1_ropeY = {	0,	7,	7,	15,	15,	22,	22,	15,	15,	7,	7,	15,	15,	22,	22,	15,	15};	

		charX = stick[index].stickX +char1_ropeX[stick[index].stickM];
		charY = stick[index].stickY +char1_ropeY[stick[index].stickM];
	}

	public void attack()
	{
		// charC picks the weapon behaviour. weapon[0] and weapon[1] hold the position and
		// weapon[2] holds the direction or state, where 0 means inactive and no hits are checked.
		switch(charC)
		{
			case 0:
				if(weapon[0] < 0)
				{
					weapon[0] = charX - 22;
					weapon[1] = charY - 21;
				}
				else if(weapon[0] > 0)
				{
					weapon[0] = charX - 25;
					weapon[1] = charY - 21;
				}
				break;  
			// Weapon 1 moves out by 19 per frame while weapon[2] is beyond 6 or -5. After that it
			// returns and deactivates once it passes charX again.
			case 1:
				if(weapon[2] > 0)
				{
					if(weapon[2] > 6)	weapon[0] += 19;
					else
					{
						weapon[0] -= 19;
						if(weapon[0] < charX)		weapon[2] = 0;
					}
					weapon[1] = charY + 10;
				}
				else if(weapon[2] < 0) 
				{
					if(weapon[2] < -5)	weapon[0] -= 19;
					else
					{
						weapon[0] += 19;
						if(weapon[0] > charX)		weapon[2] = 0;
					}
					weapon[1] = charY + 15;
				}
				break;
			case 2:
				if(weapon[2] != 0)
				{
					if(weapon[2] > 0) 
					{
						weapon[0] = charX + charW - 5;
						weapon[1] = charY + 20;
					}
					else
					{
						weapon[0] = charX - 36 + 5;
						weapon[1] = charY + 20;
					}
				}
				break;
			case 3:
				if(weapon[2] != 0)
				{
					if(weapon[2] > 0)	weapon[0] += 10;
					else	weapon[0] -= 10;
				}
				// Weapon 3 is dropped once it leaves the range -50..350.
				if(weapon[0] < -50 || weapon[0] > 350)	weapon[2] = 0;
				break;
			case 4:
				if(weapon[0] < 0)
				{
					weapon[0] = charX - 16;
					weapon[1] = charY;
				}
				else
				{
					weapon[0] = charX - 21;
					weapon[1] = charY;
				}
				break;
			default :	break;
		}

		if(weapon[2] != 0)
		{
			for(int i=0; i<5; i++)
			{
				if(monster[i].monsterE !=0 && monster[i].monsterS < 10)
				{
					hit(10, 40 +monster[i].monsterS, i);
					if(hit())	attackMonster(i, 0);
				}
			}
			switch(stageMode)
			{
				case	4:
				case	8:
				case	12:
					hit(10, 50, 0);
					if(hit() && bossH == 0 && bossHP > 0)		attackBoss();
					break;
			}
		}
	}

	public void attack2()
	{
		// The damage test only runs while the bullet is active and bossS is below 20. Bullets for
		// gunChoice 0 and 1 are used up on a hit, while gunChoice 2 bullets pierce.
		for(int i=0; i<20; i++)
		{
			if(gun[i].GunS)
			{
				// This compares against an offset far outside the normal scroll range, so in
				// practice the 30 step is taken.
				if(scrollY != swHeight - 2000000000)		gun[i].GunY -= 30;
				else		gun[i].GunY -= 22;
                		if(gunChoice == 1)
				{
					// For the three-way shot, slot i%3 decides the spread: 0 goes left, 2 goes
					// right and 1 goes straight.
					if(i%3 == 0)	gun[i].GunX -= 9;
					if(i%3 == 2)	gun[i].GunX += 9;
				}
				if(gunChoice < 2)		hit(17, 50, i);
				else		hit(18, 50, i);
				if(hit() && bossS < 20)
				{
					bossHP -= charPower/5;
					if(itemS==1)	bossHP-=4;
					if(charC==3)	bossHP--;
					if(gunChoice < 2)
					{
						gun[i].GunS = false;
						gun[i].GunT = 0;
					}
					bossMotion = 1;
				}
				for(int j=0; j<5; j++)
				{
					if(monster[j].monsterE != 0 && monster[j].monsterS < 10 && gun[i].GunS)
					{
						// The monster hitbox is inset 7 pixels at each side of a 27x40 area and
						// trimmed 3 pixels at the bottom.
						collision[4] = monster[j].monsterX1 +7;
						collision[5] = monster[j].monsterY1;
						collision[6] = monster[j].monsterX1 +27 -7;
						collision[7] = monster[j].monsterY1 +40 -3;
						if(hit())
						{
							if(gunChoice < 2)
							{
								gun[i].GunS = false;
								gun[i].GunT = 0;
							}

							if(stageMode == 5)
							{
								monster[j].monsterE -= charPower/2;
								if(itemS == 1)	monster[j].monsterE -= 4;
							}
							else	monster[j].monsterE = 0;
							monster[j].monsterD2 = 11;
							if(monster[j].monsterE <= 0)
							{
								scoreUp(15);
								moneyUp(5);
								// Setting monsterE to 1 with monsterS 10 marks the monster as
								// dying rather than empty, so the monsterS < 10 checks skip it.
								monster[j].monsterE = 1;
								monster[j].monsterS = 10;
								if(stageMode == 5)
								{
									++monsterKill;
									// In stage 5, every fourth kill resets item[2][3].
									if(monsterKill>3)
									{
										item[2][3] = 0;
										monsterKill=0;
									}
								}
							}
						}
					}
				}
			}
			if(gun[i].GunY - scrollY < -20)
			{
				gun[i].GunS = false;
				gun[i].GunT = 0;
			}
		}

		switch(gunChoice)
		{
			case 0:
				if(stageMode== 5)
				{
					// Fires on even ticks in stage 5 and every fifth tick otherwise, using the
					// 20-slot ring at gunCount.
					if(!gun[gunCount].GunS && charHP > 0 && time10%2 == 0)
					{
						gun[gunCount].GunX = charX;
                				switch(gunCount%2)
						{
							case 0:	gun[gunCount].GunY = charY -10;			break;
							case 1:	gun[gunCount].GunY = charY -8;			break;
						}
						gun[gunCount].GunS = true;
						gunCount++;
						
						switch(volume%10)		
						{
							case 0:		break;		
							default:	sound.soundPlay(19);		break;
						}						  
						if(gunCount > 19)	gunCount = 0;
					}
				}
				else
				{
					if(!gun[gunCount].GunS && charHP > 0 && time10%5 == 0)
					{
						gun[gunCount].GunX = stick2[0] + 7;
						switch(gunCount%2)
						{
							case 0:	gun[gunCount].GunY = stick2[1] -15;			break;
							case 1:	gun[gunCount].GunY = stick2[1] -12;			break;
						}
						gun[gunCount].GunS = true;
						gunCount++;
						
						switch(volume%10)		
						{
							case 0:		break;		
							default:	sound.soundPlay(19);		break;
						}						  
						if(gunCount > 19)	gunCount = 0;
					}
				}
				break;
			case 1:
				if(!gun[gunCount].GunS && charHP > 0 && time10%5 == 0)
				{
					// Writes gunCount..gunCount+2, so gunCount must be at most 17. The wrap at >
					// 17 keeps it within the 20 slots.
					for(int i=0; i<3; i++)
					{			
						gun[gunCount +i].GunX = charX;
						gun[gunCount +i].GunY = charY -10;
						gun[gunCount +i].GunS = true;
					}
					gunCount+=3;
					
					switch(volume%10)		
					{
						case 0:		break;		
						default:	sound.soundPlay(19);		break;
					}						
					if(gunCount > 17)	gunCount = 0;
				}
				break;
			case 2:
				if(!gun[gunCount].GunS && charHP > 0 && time10%5 == 0)
				{
					if(gunCount%2 == 0)	gun[gunCount].GunX = charX -9;
					else	gun[gunCount].GunX = charX +9;
					gun[gunCount].GunY = charY -10;
					gun[gunCount].GunS = true;
					gunCount++;
					
					switch(volume%10)		
					{
						case 0:		break;		
						default:	sound.soundPlay(6);			break;
					}							  
					if(gunCount > 17)	gunCount = 0;
				}
				break;
		}
	}

	public void attackMonster(int index, int kind)
	{
		// Damage and knockback apply only when monsterD2 is 0. The flash and kill checks below run
		// on every call.
		if(monster[index].monsterD2 == 0)
		{
			if(kind == 0)
			{
				if(itemS == 1)
				{
					monster[index].monsterE -= charPower +20;
					damageInit(monster[index].monsterX1 +5, monster[index].monsterY1, charPower +20);	
				}
				else
				{
					monster[index].monsterE -= charPower;
					damageInit(monster[index].monsterX1 +5, monster[index].monsterY1, charPower);	
				}
				monster[index].monsterD2 = 10;
			}
			else
			{
				monster[index].monsterE -= 10;
				damageInit(monster[index].monsterX1 +5, monster[index].monsterY1, 10);				
				monster[index].monsterD2 = 9;
			}
			
			// The monster is knocked 40 pixels in the direction the character is moving.
			if(additionX<0)	monster[index].monsterX1-=40;
			else	monster[index].monsterX1+=40;            
		}
		monster[index].monsterF = 3;
		monster[index].monsterW = 10;

		if(monster[index].monsterE <= 0)
		{
			switch(stageMode)
			{
				case	3:
				case	4:
					scoreUp(10);		moneyUp(3);		break;
				case	7:
					scoreUp(20);		moneyUp(5);		break;
				case	8:
				case	10:
					scoreUp(15);		moneyUp(3);		break;
				case	11:
				case	12:
					scoreUp(20);		moneyUp(3);		break;
			}
			monster[index].monsterE = 1;
			if(monster[index].monsterS == 5)	monster[index].monsterS = 11;
			else monster[index].monsterS = 11;
		}
	}

	public void roll_key()
	{
		if(key_left || key_left2)			gradient--;
		if(key_right || key_right2)		gradient++;
		// gradient is clamped to -4..4 and mapped to speed. For example, gradient 3 or 4 gives
		// additionX 2. The second pair of keys is one-shot and is cleared each call.
		if(gradient<-4)						gradient = -4;
		if(gradient>4)						gradient = 4;
		switch(gradient)
		{
			case	-4:
			case	-3:
				additionX=-2;	break;
			case	-2:
			case	-1:
				additionX=-1;	break;
			case	0:	additionX=0;	break;
			case	1:
			case	2:
				additionX=1;	break;
			case	3:
			case	4:
				additionX=2;	break;
		}
		key_right2 = false;
		key_left2 = false;
	}

	public void charMove4()
	{
		if(gradient==0)
		{
			if(charX - scrollW > 90)		scrollW+=6;
		}
		else if(gradient==1)
		{
			if(charX - scrollW > 90)		scrollW+=9;
		}
		else	scrollW+=6;

		// sliding only builds on the ground. Its cap grows with the tilt, for example gradient -3
		// caps at -11. Each case falls through to the next case, so for negative gradients the
		// tighter caps and the decay at 0 also apply.
		if(additionY ==0)
		{
			sliding+=additionX;
			switch(gradient)
			{
				case	-4:
					if(sliding < -18)		sliding = -18;	break;
				case	-3:
					if(sliding < -11)		sliding = -11;	break;
				case	-2:
					if(sliding < -6)		sliding = -6;	break;
				case	-1:
					if(sliding < -3)		sliding = -3;	break;
				case	0:
					if(sliding < 0)		sliding++;		
					else if(sliding > 0)	sliding--;	break;
				case	1:
					if(sliding > 3)		sliding = 3;		break;
				case	2:
					if(sliding > 6)		sliding = 6;		break;
				case	3:
					if(sliding > 11)		sliding = 11;	break;
				case	4:
					if(sliding > 18)		sliding = 18;	break;
			}
		}
		charX += sliding;

		if(sliding < 0)		motion--;
		else if(sliding > 0)	motion++;

		scrollX = (charX - scrollW) - (Whalf-5);

		if(scrollX <= 0)			scrollX = 0;
		if(scrollX >= 300-swWidth)	scrollX = 300-swWidth;
		// charY follows the slope. With gradient 2 and charX - scrollW 150, the term is (1800 -
		// 1200)/100 = 6.
		charY =  swHeight -40 -37+8 +(gradient*6*(charX - scrollW) -100*gradient*6)/100;

		if(additionY!=0)	charJump();
		if(charX + charW - scrollW < -32 || charX - scrollW > 305)
		{
			gameMode = 6;

			switch(volume%10)			
			{
				case   0:		break;			
				default:		sound.soundPlay(22);		break;
			}
		}
		if(invincible > 0)		invincible--;
		// Every 1500 units of scrollW award a growing bonus and cycle skyMode through 4 values.
		if(scoreTemp <= (scrollW-1500))
		{
			scoreTemp+=1500;
			scoreUp((scoreTemp/1500)*30);
			moneyUp((scoreTemp/1500)*5);
			skyMode = (byte)((scoreTemp/1500)%4);
			skyDraw(skyMode);			
		}
	}

	public void missileMove()
	{
		int temp = swHeight;

		for(int i=0; i<5; i++)
		{
			switch(stageMode)
			{
				case	5:
					if(scrollY != swHeight - 2000000000 && monster[i].missileS > 0)	monster[i].missileY1 -= 5;	break;
			}
			if(monster[i].missileS > 0)
			{
				if(monster[i].missileS < 10)
				{
					monster[i].missileX1 += monster[i].missileX2;
					monster[i].missileY1 += monster[i].missileY2;
					// Missile types 2 and 3 switch to state 10 and stay at ground level once they
					// pass swHeight.
					if(monster[i].missileY1 > temp && (monster[i].missileS == 2 || monster[i].missileS == 3))
					monster[i].missileS = 10;
				}
				else	monster[i].missileY1 = temp;
	
				if(charMissile(monster[i].missileS, i) && monster[i].missileS == 3)	monster[i].missileS=0;
			}
		}
	}

	public boolean charMissile(int state, int index)
	{
		if(stageMode==6 || stageMode==5)	hit(1, 60+ state, index);
		else	hit(0, 60+ state, index);
		if(hit())
		{
			// State 4 acts as a platform when the character's bottom is at or above its top.
			if(state==4 && backBallY + charH <= collision[5])
			{				
				charY = collision[5] - charH -1;
				scrolltmp = (charY - swHeight) * -1;			
				if(scrollD < scrolltmp)	scrollD = scrolltmp;
				additionY = 4;
				motion = 1;			
				charReset();
			}
			else if(state==5 || state== 6 || state== 8 ||state==14)
			{
				// Damage applies only when not frozen and not invincible, and it grants 20 frames
				// of invincibility. Outside stages 5, 6 and 9 the character is knocked back.
				if(iceman==0 && invincible==0)
				{
					iceman=10;
					if(stageMode!=6 && stageMode!=5 && stageMode!=9)
					{
						additionX*=-1;
						if(additionX==0)		additionX=-11;
					}
					invincible=20;
					charHP--;
					invincible2=10;
					if(vibration != 0)	Vibration.start(Vibration.getLevelNum(), 1000);
					charReset();

					if(volume%10!=0)	sound.soundPlay(17);
				}          
			}
			else		charMonster2();
			return true;
		}
		return false;
	}

	public void charMove8()
	{
		charX+=additionX;
		charY+=additionY;
		// Hitting the top reverses the vertical speed.
		if(charY <= 0 && additionY < 0)
		{
			charY = 0;
			additionY *= -1;		
		}
		if(additionY < 9)
		{
			if(motion == 3)
				motion = 4;
			else motion = 3;
		}
		else motion = 5;
		charWall();

		//----------------------------------scroll
		scrollY = charY - (Hhalf-20);
		if(scrollY < swHeight - 140)	scrollY = swHeight - 140;
		if(scrollY > 0 )	scrollY = 0;
		charScrollX();

		//----------------------------------stick
		stick2[0] += stick2[2];
		if(stick2[0] < 0)
		{
			stick2[0] = 0;
			stick2[2] = 0;
		}
		if(itemS == 6)
		{
			if(stick2[0] > 222)
			{
				stick2[0] = 222;
				stick2[2] = 0;
			}	  
		}
		else if(stick2[0] > 248)
		{
			stick2[0] = 248;
			stick2[2] = 0;
		}

		//-----------------------------------dead
		if(charY - scrollY > swHeight + 30)
		{
			if(gameMode != 12)
			{
				// In this mode a fall costs one HP and relaunches the character from below, as
				// long as more than 2 HP remain.
				if(charHP > 2)
				{
					charY = swHeight + 20;
					additionY = -10;
					charHP--;
					invincible=20; 
					invincible2=10;
					magnet=false;		
					magnet2=0;
					itemS=0;
					itemT=0;
				}
				else
				{
					gameMode = 6;	//dead..
					if(volume%10!=0)	sound.soundPlay(22);
				}
			}
			else
			{
				charY = swHeight + 20;
				additionY = -10;
				invincible = 20;
			}
		}
		if(invincible > 0)		invincible--;
	}
}
