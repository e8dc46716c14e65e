import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable,Define{
	String imgpath ="/img/";
	LongString longstr;

	xMusicplayer sound;

	Stick stick[]=new Stick[40];
	Monster monster[]=new Monster[5];
	public int bossX, bossY, bossS,bossW, bossMotion,bossHP, bossH, bossHPMAX;
	public int bossC;
	public int bossMissile[][]=new int[11][6];
	public static Image missileImg[]=new Image[6];
	public static Image monsterImg[]=new Image[5];
	public static Image bossImg[]=new Image[3];
	public static Image charIceImg;
	public int time10;
	public int swWidth, swHeight,Whalf,widthP;
	public byte menu;
	public byte gameMode, gameMode2;
	public byte stageMode,skyMode;
	public boolean story=false;
	public int charHP;
	public byte motion;
	public byte additionX, additionY;
	public byte charC;
	public int charX, charY, charX2, charX3,charY2,charY3, charH;
	public int scrollX, scrollY, scrollTop, scrollW, scrollD, scrollMAX2;
	public int backBallY;
	public int weapon[]=new int[4];
	public int iceman, invincible;
	public int itemS, itemT;
	public boolean power=false;
	public boolean magnet=false;
	public int stick2[]=new int[3];
	public byte gradient;
	public byte jump, charPower, attackMotion, boom;
	public int back[][]=new int[5][5]; 
	public int potalX, potalY;
	public byte wind, wind2;
	public byte icicle[]=new byte[2];
	public boolean imgLoadingT;
	public int key_press=999;
	public int round,monLV;
	public boolean talk=false;
	public static byte volume;
	public boolean key_left=false,key_right=false,key_left2=false,key_right2=false;
	public byte introStep, stageClear, storySave, storySavejump, stageSave=0;
	public byte popup1;
	public int practice[][]=new int[3][2];
	public boolean bossTalk;
	public int stri, strie;
	public boolean isPointed;
	 /**
	  * Runs one frame of game logic. Nothing happens until imgLoadingT is set, so no input or
	  * state changes apply while images are loading. Input is handled before the mode dispatch, so
	  * a key or pointer press affects this same frame.
	  */
	 public void proc(){
		 if(imgLoadingT){
			 // 999 means no key is pending. The key is reset after use so each press is handled
			 // once.
			 if( key_press != 999 ){	game_key( key_press ); key_press=999 ; }
			 if( isPointed){	pointPress();	isPointed=false; }
			 switch(gameMode){
			 default:	break;
			 case 6:	game_over();	break;
			 case 10:
				 if(!story)	missionCK();
				 switch(gameMode2){
				 case 0:
					 if(popup1==0){
						 switch(stageMode){
						 default:	break;
						 case 0:
							 charX=-40;	motion=1; stageClear=10;	gameMode=12;	introStep=0;	break;
						 case 6:
							 // roll_key only runs while a direction key is held.
							 if(key_left||key_right||key_left2||key_right2){
								 roll_key();
							 }
							 charMove4();
							 if(scrollW!=0){
								 knock4();	knock();	bossMissileMove();
								 backBallY=charX;	skyMove();	itemCreate();
								 // Story mode ends this stage once scrollW passes 450*15 = 6750.
								 if(scrollW>450*15&&story){
									 invincible=0;	stageClear=10;	gameMode=12;	introStep=0; jump=0;
									 // storySave is the next stage. stageSave only rises, to
									 // storySave-4. For example, stageMode 6 gives storySave 7, so
									 // stageSave becomes at least 3.
									 storySave=(byte) (stageMode+1);	if(stageSave<storySave-4){ stageSave=(byte) (storySave-4); }
									 rmsSave(2);	rmsSave(3);	rmsSave(4);
								 }
							 }
							 break;
						 case 4:
						 case 8:
						 case 12:
						 case 3:
						 case 7:
						 case 11:
						 case 20:
							 switch(stageClear){
							 case 2:
								 scrollY-=5;
								 // Scrolls the view down 5 per frame and stops exactly at 0, then
								 // resumes play.
								 if(scrollY<=0){ scrollY=0;	stageClear=0; }
								 break;
							 case 10:
								 switch(stageMode){
								 case 4:
								 case 8:
								 case 12:
								 case 10:
									 gameMode=12;	introStep=0;
									 // The last boss stage, 12, saves stageSave as 10 and skips
									 // slot 4. Every other stage saves the usual three slots.
									 if(stageMode!=12){
										 storySave=(byte) (stageMode+1);	if(stageSave<storySave-4){ stageSave=(byte) (storySave-4); }
										 rmsSave(2);	rmsSave(3);	rmsSave(4);
									 }else{ stageSave=10; rmsSave(2); rmsSave(3); }
									 break;
								 }
								 break;
							 case 0:
								 
								 // iceman counts down to 0. Stages 7, 8, 11 and 12 block movement
								 // while it is above 0.
								 if(iceman>0)		iceman--;
								 cloudeMove();
								 switch(stageMode){
								 default:	break;
								 case 3:
									 if(icicle[0]==0&&wind2==0)		charMove(scrollMAX2);
									 charMonster3();
									 break;
								 case 4:
									 if(icicle[0]==0&&wind2==0)		charMove(1000);
									 charMonster3();
									 boss2();	bossMissileMove();	charBoss(10);
									 break;
								 case 7:
									 if(iceman==0&&wind==0&&wind2==0)		charMove(scrollMAX2);
									 charMonster3();
									 break;
								 case 8:
									 if(iceman==0&&wind2==0)		charMove(4500);
									 charMonster3();
									 boss6();	bossMissileMove();	charBoss(10);
									 break;								 
								 case 11:
									 if(iceman==0&&icicle[0]==0&&wind2==0)		charMove(scrollMAX2);
									 charMonster3();
									 break;
								 case 12:
									 if(iceman==0&&icicle[0]==0&&wind2==0)		charMove(scrollMAX2);
									 charMonster3();
									 if(bossC==0)	boss10();
									 else{ boss10_2(); }
									 bossMissileMove();
									 break;
								 case 20:
									 if(popup1==0)	charMove(scrollMAX2);
									 break;
								 }
								 monsterMove();	attack();	missileMove();
								 // Knockback and collisions only run while the character is alive
								 // and not caught by wind or an icicle.
								 if(charHP>0&&wind==0&&icicle[0]==0){
									 knock2();	knock();
									 if(stageMode==20){
										for(int i=0;i<3;i++){
											hit(0, 200, i);
											if(hit()){ 
												// The hit practice target is moved to -100 so it
												// cannot be hit again. popup1 1..3 records which of
												// the three targets was hit.
												practice[i][0]=-100;	popup1=(byte)(i+1);
												// A volume that is a multiple of ten (including 0)
												// counts as muted. Every sound call below uses this
												// same check.
												if(volume%10!=0)	sound.soundPlay(14);
											}
										 }
									}
								 }
								 if(stageMode!=20)	itemCreate();
								 // When falling fast (additionY over 10), the trailing ball sits 7
								 // pixels higher.
								 if(additionY>10)	backBallY=charY-7;
								 else	backBallY=charY;
								 if(bossH>0)	bossH--;
								 skyMove();	bossClear();
								 break;
							 case 1:
								 // The character rises 5 per frame until its bottom is more than
								 // 10 pixels above the view top, then the next round is built.
								 if(charY+charH-scrollY>-10){ charY-=5; }
								 else{
									stageReset(0);
									// Difficulty steps up every four rounds and is capped at 98.
									// For example, round 9 gives monLV 2, and stage 3 then awards
									// a score of 80+40=120 and money of 10+40=50.
									round++;	monLV=round/4;	if(monLV>98)	monLV=98;
									
									if(stageMode!=20){
										if(stageMode==3){
											scoreUp(80+monLV*20);	moneyUp(10+monLV*20);
										}
										else if(stageMode==7){
											scoreUp(100+monLV*20);	moneyUp(10+monLV*20);
										}
										else if(stageMode==11){
											scoreUp(130+monLV*20);	moneyUp(10+monLV*20);
										}
									}
									switch(stageMode){
									default:	break;
									case 3:
										if(story){
											// In story mode the sky cycles through four looks by
											// round. In endless play it follows monLV instead.
											skyMode=(byte)(round%4);
											skyDraw(skyMode);
											stage1(round);
										}else{
											skyMode=(byte)(monLV%4);
											skyDraw(skyMode);
											stageRandom();
										}
										// Story rounds 0..3 are played. The fifth build (round 4)
										// finishes the stage instead of continuing.
										if(story&&round>3){
											gameMode=16; 
											if(volume%10!=0)	sound.soundPlay(21);	scrollY=0; scrollX=0; round=0;
											storySave=(byte) (stageMode+1);	if(stageSave<storySave-4){ stageSave=(byte) (storySave-4); }
											rmsSave(2);	rmsSave(3);	rmsSave(4);
										}
										break;
									case 7:
										if(story){
											skyMode=(byte)(round%4);
											skyDraw(skyMode);
											stage5(round%2);
										}else{
											skyMode=(byte)(monLV%4);
											skyDraw(skyMode);
											for(int i=0;i<4;i++){
												switch(randomS(0, 4)){
												default:	break;
												case 0:		read_StageData((33),randomS(0, 1));		break;
												case 1:		read_StageData((34),randomS(0, 1));		break;
												case 2:		read_StageData((35),randomS(0, 1));		break;
												case 3:		read_StageData((36),randomS(0, 1));		break;
												case 4:		read_StageData((37),randomS(0, 1));		break;
												}
											}
										}
										if(story&&round>3){
											gameMode=16; 
											if(volume%10!=0)	sound.soundPlay(21);	scrollY=0; scrollX=0; round=0;
											storySave=(byte) (stageMode+1);	if(stageSave<storySave-4){ stageSave=(byte) (storySave-4); }
											rmsSave(2);	rmsSave(3);	rmsSave(4);
										}
										break;
									case 11:
										if(story){	
											skyMode=(byte)(round%4);	
											skyDraw(skyMode);
											stage1(round);
										}else{ 
											skyMode=(byte)(monLV%4);
											skyDraw(skyMode);
											stageRandom();
										}
										if(story&&round>3){
											gameMode=16; 
											if(volume%10!=0)	sound.soundPlay(21);	scrollY=0; scrollX=0; round=0;
											storySave=(byte) (stageMode+1);	if(stageSave<storySave-4){ stageSave=(byte) (storySave-4); }
											rmsSave(2);	rmsSave(3);	rmsSave(4);
										}
										
										break;
									case 20:
										// Finishing the practice stage (20) clears its save slot
										// and starts stage 3 through the intro.
										storySave=(byte)(0);		rmsSave(2);
										stageMode=3; storySave=0; stageChoice(); gameMode=12;	introStep=0;
										break;
									}
									// Reset so the new round starts in normal play.
									stageClear=0;
								}
								break;
							 }
							 break;
						 case 5:
							 if(stageClear==10){
								 gameMode=12;	introStep=0;	storySave=(byte) (stageMode+1);
								 if(stageSave<storySave-4){ stageSave=(byte) (storySave-4); }
								 rmsSave(2);	rmsSave(3);	rmsSave(4);
							 }else{
								charMove3();
								// Until the view has scrolled past -1000, the boss is held in an
								// idle state and boss3 is not run.
								if(scrollY>-1000){	bossS=20;	bossW=0; 	bossMotion=16; }
								else{ boss3(); }
								attack2();	monsterMove();	knock2();	missileMove();
								bossMissileMove();	itemCreate();	bossClear();
								// Builds more of the level once the character climbs within a
								// screen of the generated top (scrollD).
								if(charY-swHeight<-scrollD){		stage3();	}
								// While boom is active, all monster and boss missiles are cleared
								// every frame. Only the frame where boom equals 1 kills monsters
								// and damages the boss, by charPower/3. For example, a charPower
								// of 30 removes 10 HP.
								if(boom>0){
									for(int i=0;i<5;i++)	if(monster[i].monsterE!=0)		monster[i].missileS=0;
									for(int i=0;i<11;i++)	bossMissile[i][4]=0;
									if(boom==1){
										for(int i=0;i<5;i++){
											if(monster[i].monsterE!=0){
												monster[i].monsterE=1;
												monster[i].monsterS=11; monster[i].missileS=0;
											}
										}
										bossHP-=charPower/3;
									}
								}
							}
							break;
						 case 9:
							 charMove7();	knock();
							 if(charY-swHeight<-scrollD){	stage7();	}
							 itemCreate();
							 // Story mode ends this climbing stage once scrollY drops below
							 // -750*20 = -15000.
							 if(scrollY<-750*20&&story){
								 invincible=0;	stageClear=10;	gameMode=12;	introStep=0;
								 storySave=(byte) (stageMode+1);	if(stageSave<storySave-4){ stageSave=(byte) (storySave-4); }
								 rmsSave(2);	rmsSave(3);	rmsSave(4);
							 }
							 break;
						 case 10:
							 if(stageClear==10){
								 // After the boss falls, the stage only ends once motion returns
								 // to 1. Until then the character keeps moving.
								 if(motion==1){
									 gameMode=12;	introStep=0;
									 storySave=(byte) (stageMode+1);	if(stageSave<storySave-4){ stageSave=(byte) (storySave-4); }
									 rmsSave(2);	rmsSave(3);	rmsSave(4);
								 }
								 else{ charMove8();		knock3(); }
							 }else{
								if(attackMotion==0){
									// In this stage backBallY is used as a bounce flag, not a
									// position. A value of 1 forces additionX positive, 2 forces
									// it negative, and 3 reverses vertical speed. It is cleared
									// after each use.
									switch(backBallY){
									default:	break;
									case 1:
										if(additionX<0){	additionX=(byte) (additionX*-1); }
										break;
									case 2:
										if(additionX>0){	additionX=(byte) (additionX*-1); }
										break;
									case 3:
										additionY*=-1;
										break;
									}
									backBallY=0;
									if(magnet){
										stick2[0]+=stick2[2];
										if(stick2[0]<0){	stick2[0]=0; stick2[2]=0; }
										// The magnet stick is kept within 0..248, and its speed is
										// zeroed at either end.
										if(stick2[0]>248){	stick2[0]=248; stick2[2]=0; }
										// While magnetised, the character rides the stick, 15
										// pixels in and standing on top of it.
										charX=stick2[0]+15;		charY=stick2[1]-charH;
										charScrollX();	if(invincible>0)	invincible--;
									}else{ charMove8(); }
									if(itemS==7)	attack2();
									itemCreate();	boss2();	charBoss(10);	monsterMove();
									bossMissileMove();	knock3();	if(bossH>0)	bossH--;
									bossClear();
								}
								else{ charAttackMotion(); }
							}
							 break;
						 }
					 }	
					 break;
				 default:
					 switch(stageClear){
					 case 0:
						 if(popup1==0){
							 cloudeMove();	charMove(scrollMAX2);
							 if(charHP>0){ knock2();	knock();
							 // Only the story tutorial on stage 3 has the three hit targets. Their
							 // popups are numbered 4..6.
							 if(stageMode==3&&story){
								for(int i=0;i<3;i++){
									hit(0, 200, i);
									if(hit()){ 
										practice[i][0]=-100;
										popup1=(byte)(i+4);
										if(volume%10!=0)	sound.soundPlay(14);
									}
								 }
							};	}
							 itemCreate();
							 if(additionY>10)	backBallY=charY-5;
							 else	backBallY=charY;
							 if(bossH>0)	bossH--;	skyMove();
						 }
						 break;
					 case 1:
						 if(charY+charH-scrollY>-10){ charY-=5; }
						 else{
							if(stageMode==12){
								scrollX=0; scrollY=0;
								stageReset(0); 	scrollTop=0;
								stageClear=10;	gameMode=12;	introStep=0;
								// On screens 300 or wider, widthP is the side margin, so the view
								// is shifted left to centre the play area.
								if(swWidth>=300)		scrollX=-widthP;
								round=0;	if(volume%10!=0) 	sound.soundStop();
							}
							else{
								stageReset(0);
								if(story){ 
									gameMode=16;
									if(volume%10!=0)	sound.soundPlay(21);
									scrollY=0; scrollX=0; 	if(swWidth>=300)		scrollX=-widthP;
									round=0;
									// Jump stages record progress in storySavejump, not storySave.
									storySavejump=(byte) (stageMode+1);
									rmsSave(2);
								}
								stageClear=0; 
							}
						 }
						 break;
					 }
					 break;
				 }
				 break;
			 case 11:
				 shopRun();
				 break;
			 case 12:
				 switch(stageClear){
				 case 0:
					 switch(gameMode2){
					 case 0:
						 switch(stageMode){
						 default:	break;
						 case 0:
							 switch(introStep){
							 default:	break;
							 case 0:
								 if(imgLoadingT){ introStep=5; readTxt("intro_1");}
								 break;
							 case 19:	introStep++;	break;
							 }
							 break;
						 case 3:
							 switch(introStep){
							 default:	break;
							 case 0:
								motion=0;	charX=20; charY=swHeight-charH-11;
								if(imgLoadingT){
									if(story){ introStep=5; readTxt("stage1_1"); if(volume%10!=0)	sound.soundPlay(2); }
									else{ introStep=19;}
								}
								break;
							 case 6:
							 case 20:
								// Entering at step 6 jumps to 19. Step 20 is left for the shared
								// counter at the end of the switch.
								if(introStep==6)	introStep=19;
								break;
							 case 19:
								 if(story){ popup1=10; }
								 else{ introStep++; }
								motion=0;	charX=20; charY=swHeight-charH-11;	additionY=4;	additionX=0;	break;
							 }
							 break;
						 case 4:
						 case 8:
							 switch(introStep){
							 default:	break;
							 case 0:	charX=50;	charY=swHeight+30;	
								if(story){
									bossX=swWidth+75; bossY=swHeight-150;
								}else{
									bossX=swWidth-50-widthP-widthP;	bossY=swHeight-150;
								}
								additionY=2;	if(imgLoadingT)	introStep++;		break;
							 case 1:
								if(charMoveIntro(50, 60)){
									if(story){ 
									motion=0;	introStep=2; 
									if(stageMode==4)	readTxt("stage2_0");	else	readTxt("stage6_0"); 
									if(volume%10!=0)	sound.soundPlay(2);
									}else{ introStep=17; }	}
								break;
							 case 3:
								// The boss slides toward its spot 15 per frame and snaps to it.
								// The next step starts only when both coordinates match exactly.
								if(bossX>(swWidth-60-widthP-widthP))	bossX-=15;	else	bossX=swWidth-60-widthP-widthP;
								if(bossY<(swHeight-150))			bossY+=15;	else	bossY=swHeight-150;
								if(bossX==swWidth-60-widthP-widthP&&bossY==swHeight-150)	introStep++;
								break;
							 case 4:
								 if(stageMode==4) readTxt("stage2_1"); else	readTxt("stage6_1");	if(volume%10!=0)	sound.soundPlay(26);
								 introStep=16;	break;
							 case 6:
							 case 20:
								if(introStep==6)	introStep=19;
								break;
							 case 17:
								 if(stageMode==4){
									// The boss conversation only plays for the matching charC.
									// Otherwise it skips straight to setup.
									if(charC==0){ readTxt("boss2");	bossTalk=true; introStep++; }else	introStep=19; 
								 }else{
									if(charC==2){ readTxt("boss6");	bossTalk=true; introStep++; }else	introStep=19; 
								 }
								break;
							 case 19:
								 if(story){	if(stageMode==4) popup1=20;	else	popup1=60; } 
								 else{ introStep++; }
								 charX=50;	if(stageMode==4) charY=swHeight-charH-11;	else	charY=swHeight-charH-31; bossX=swWidth-50-widthP-widthP;	bossY=swHeight-150;
								 additionY=4; additionX=0; motion=0;	break;
							 }
							 break;
						 case 5:
							 switch(introStep){
							 default:	break;
							 case 0:
								charY=swHeight+40;	bossMotion=16;	if(imgLoadingT){ introStep++; }
								break;
							 case 1:
								charY-=5;
								if(charY<(swHeight-40)){ charY=swHeight-charH-11;
									if(story){ readTxt("stage3_1"); if(volume%10!=0)	sound.soundPlay(2); introStep++; }
									else{ introStep=3; }	}
								break;
							 case 3:
							 case 6:
								 if(charC==3){ readTxt("boss3");	bossTalk=true; introStep=7; }else{ introStep=19; }
								break;
							 case 8:
								introStep=19;	break;
							 case 19:
								 if(story){ popup1=30; } 	else{ introStep++; }
								 motion=0;	charY=swHeight-charH-11;	break;
							 }
							 break;
						 case 6:
							 switch(introStep){
							 default:	break;
							 case 0:
								charY=-50;	charX2=swWidth+45;	introStep++;	break;
							 case 1:
								if(imgLoadingT){ if(volume%10!=0)	sound.soundPlay(24); introStep++; }
								break;
							 case 2:
								if(charY<(swHeight-37-40+3))	charY+=15;
								else{
									charY=swHeight-37-40+3;
									// Story mode shows the rival only if charC is not 1.
									if(story&&charC!=1){ introStep++; }else{ introStep=19; } if(volume%10!=0)	sound.soundPlay(13); }
								break;
							 case 3:
								if(charX2>(swWidth-45-widthP))	charX2-=15;
								else{ charX2=swWidth-45-widthP;	introStep=5; readTxt("stage4_1");	if(volume%10!=0)	sound.soundPlay(2); }
								break;
							 case 6:
								if(charX2<(swWidth+30))		charX2+=15;
								else{ introStep=19;	}
								break;
							 case 19:
								 if(story){ popup1=40; } 	else{ introStep++; }
								 motion=0;	charY=swHeight-37-40+3;
								 break;
							 case 51:
								 introStep=19;
								 break;
							 }
							 break;
						 case 7:
							 switch(introStep){
							 default:	break;
							 case 0:
								charX=-20; if(imgLoadingT)	introStep++; 	break;
							 case 1:
								if(charX<30)	charX+=5;
								else{ charX=30; charX2=swWidth+30-widthP;
									if(story&&charC!=2){ introStep++; }	else{ introStep=19; }	break; }
								break;
							 case 2:
								if(charX2>swWidth-60-widthP)	charX2-=15;
								else{ charX2=swWidth-60-widthP;	introStep=5; readTxt("stage5_1"); if(volume%10!=0)	sound.soundPlay(2); }
								break;
							 case 6:
								if(charX2<(swWidth+30))		charX2+=15;
								else{ introStep=19;	}
								break;
							 case 19:
								 if(story){ popup1=50; } 	else{ introStep++; }
								 motion=0;	charX=20; charY=swHeight-charH-11;	additionY=4;	break;
							 }
							 break;
						 case 9:
							 switch(introStep){
							 default:	break;
							 case 0:
							 case 1:
							 case 2:
								motion=1;	charX=-30;	potalX=30; potalY=swHeight-100; if(imgLoadingT)	introStep++; 	break;
							 case 3:
								charX=30;	charY=swHeight-100; introStep++; 	break;
							 case 4:
								if(swHeight>150){
									if(charY<(swHeight-charH-21))		charY+=5;
									else{ charY=swHeight-charH-21;
										if(story){ introStep=5; readTxt("stage7_1"); if(volume%10!=0)	sound.soundPlay(2); }else{ introStep=19; }	break; }
								}else{
									if(charY<(swHeight-charH-11))		charY+=5;
									else{ charY=swHeight-charH-11;
										if(story){ introStep=5; readTxt("stage7_1"); if(volume%10!=0)	sound.soundPlay(2); }else{ introStep=19; }	break;	}
								}
								break;
							 case 6:
								 introStep=19;
								 break;
							 case 19:
								 if(story){ popup1=70; } 	else{ introStep++; }
								 motion=1;	charX=30;	if(swHeight>150) charY=swHeight-charH-21;	else	charY=swHeight-charH-11;
								 break;
							 }
							 break;
						 case 10:
							 switch(introStep){
							 default:	break;
							 case 0:	charX=15;	charY=swHeight+15;	
								if(story){
									bossX=swWidth+75; bossY=swHeight-150;
								}else{
									bossX=swWidth-60-widthP-widthP;	bossY=swHeight-150;
								}
								if(imgLoadingT)	introStep++;	break;
							 case 1:
								additionY=2;		motion=2;	charX=15;	charY=swHeight+15;	introStep++;	break;
							 case 2:
								if(charMoveIntro(10, 20)){
									if(story){ motion=0;	introStep++; readTxt("stage8_0"); if(volume%10!=0)	sound.soundPlay(2); }	else{ introStep=7;	} }
								break;
							 case 4:
								if(bossX>(swWidth-60-widthP-widthP))	bossX-=15;	else	bossX=swWidth-60-widthP-widthP;
								if(bossY<(swHeight-150))			bossY+=15;	else	bossY=swHeight-150;
								if(bossX==swWidth-60-widthP-widthP&&bossY==swHeight-150)	introStep++;
								break;
							 case 5:
								readTxt("stage8_1");	if(volume%10!=0)	sound.soundPlay(26);
								introStep++;	break;
							 case 7:
								 if(charC==1){ readTxt("boss8");	bossTalk=true; introStep++; }else{ introStep=9; }
								break;
							 case 9:
							 case 10:
							 case 11:
							 case 12:
								motion=0;	charX=10;	charY=swHeight-charH-45-1; bossX=swWidth-60-widthP-widthP;	bossY=swHeight-150;	introStep++;	break;
							 case 13:
								 introStep=19;
								 break;
							 case 19:
								 if(story){ popup1=80; } 	else{ introStep++; }
								 motion=0;	charX=15;	charY=swHeight-charH-45-1;
								 break;
							 }
							 break;
						 case 11:
							 switch(introStep){
							 default:	break;
							 case 0:
							 case 1:
							 case 2:
								motion=2;	additionY=4;	charX=-45;	charX2=swWidth-75-widthP;	 potalX=45; potalY=swHeight-150; if(imgLoadingT)	introStep++;
								break;
							 case 3:
								charX=45;	charY=swHeight-150; introStep++; 	break;
							 case 4:
								if(charY<(swHeight-charH-11))		charY+=5;
								else{
									if(story&&charC!=4)		{ motion=0;	charY=swHeight-charH-11; introStep=5; readTxt("stage9_1"); if(volume%10!=0)	sound.soundPlay(2); break; }
									else{ introStep=19; }
								}
								break;
							 case 6:
								if(charX2<(swWidth+35))		charX2+=15;
								else{ introStep++; readTxt("stage9_2"); if(volume%10!=0)	sound.soundPlay(2); }
								break;
							 case 8:
								introStep=19;
								break;
							 case 19:
								 if(story){ popup1=90; } 	else{ introStep++; }
								motion=0;	charX=45;	charY=swHeight-charH-11;	charX2=swWidth+30;
								 break;
							 }
							 break;
						 case 12:
							 switch(introStep){
							 default:	break;
							 case 0:
								motion=2;	additionY=0;	charX=20;	charY=swHeight+10; bossX=swWidth-78-widthP-widthP;	bossY=swHeight-187;
								if(imgLoadingT)	introStep++;
								break;
							 case 1:
								if(charMoveIntro(20, 30)){
									// The character lands on stick 3, so its Y comes from that
									// stick's top.
									if(story){ motion=0;	charY=stick[3].stickY-charH;	introStep=5; readTxt("stage10_1"); if(volume%10!=0)	sound.soundPlay(26); }else{ introStep=6; }	}
								if(additionY>10)	backBallY=charY-7;	else	backBallY=charY;
								break;
							 case 6:
								 if(charC==4){ readTxt("boss10");	bossTalk=true; introStep++; }else{ introStep=19; }
								break;
							 case 8:
								introStep=19;
								break;
							 case 19:
								 if(story){ popup1=100; } 	else{ introStep++; }
								motion=0;	charX=20;	charY=stick[3].stickY-charH;	additionY=4;	additionX=0;
								 break;
							 }
							 break;
						 case 13:
							 switch(introStep){
							 default:	break;
							 case 0:
								scrollY=swHeight-scrollMAX2;
								charX=stick[6].stickX+15;	charY=stick[6].stickY-44;
								charX2=stick[5].stickX+15;	charY2=stick[5].stickY-40;
								charX3=stick[7].stickX+15;	charY3=stick[7].stickY-37;
								// Places the three characters on sticks 5 to 7, and the backdrop
								// pieces just above the bottom of the level.
								stick[9].stickY=stick[8].stickY+45;
								back[0][0]=132;	back[0][1]=swHeight-scrollMAX2-15;	back[0][3]=30;
								back[1][0]=153;	back[1][1]=swHeight-scrollMAX2-15;	back[1][3]=randomS(30, 45);
								back[2][0]=165;	back[2][1]=swHeight-scrollMAX2-15;	back[2][3]=randomS(30, 45);
								back[3][0]=186;	back[3][1]=swHeight-scrollMAX2-15;	back[3][3]=randomS(30, 45);
								motion=0;	additionY=4;
								if(imgLoadingT){ readTxt("stage10_5"); if(volume%10!=0)	sound.soundPlay(2);	introStep++; }
								break;
							 case 2:
								if(charMoveIntro(135, 150))	introStep++;
								if(additionY>10)	backBallY=charY-7;	else	backBallY=charY;
								break;
							 case 3:
								if(charMoveIntro(255, 285))	introStep++;
								if(additionY>10)	backBallY=charY-7;	else	backBallY=charY;
								break;
							 case 4:
								if(charMoveIntro(120, 140))	introStep++;
								// The weapon is launched once, when the character nears the top of
								// the view. The weapon[2] value of -2 marks it as launched.
								if(charY-scrollY<20&&weapon[2]==0){
									weapon[0]=charX-22;	weapon[1]=charY-21;		weapon[2]=-2;
									if(volume%10!=0)	sound.soundPlay(3); }
								if(additionY>10)	backBallY=charY-7;	else	backBallY=charY;
								break;
							 case 5:
								if(back[0][1]-scrollY>swHeight-30){ introStep++; if(volume%10!=0)	sound.soundPlay(25); }
								skyMove();
								break;
							case 6:
								motion=0;	readTxt("stage10_6");	introStep++;	break;
							case 7:
								// shake the screen sideways every other frame
								if(time10%2==0){ if(swWidth>=300)		widthP-=7;	else	scrollX-=7; } else{ if(swWidth>=300)		widthP+=7;	 scrollX+=7; }
								skyMove();	break;
							case 8:
								// Wide screens shake widthP and scrollX together, so the scene
								// jitters 7 pixels each frame.
								if(time10%2==0){ if(swWidth>=300)		widthP-=7;	scrollX-=7 ; } else{ if(swWidth>=300)		widthP+=7; scrollX+=7; }
								skyMove();	charY-=20;	charY2-=20;	charX3-=6; charY3-=20;
								if(charY2-scrollY<-75){ introStep=0;	stageClear=10;	if(volume%10!=0)	sound.soundPlay(27);
									// Restores the centring margin. For example, swWidth 360 gives
									// widthP = 30.
									if(swWidth>=300)		widthP=(swWidth-300)/2;	}
								break;
							 }
							 break;
						 case 20:
							 switch(introStep){
							 default:	break;
							 case 0:
								motion=0;	charX=20; charY=swHeight-charH-11;
								 if(imgLoadingT){ introStep++; readTxt("stageD_1"); if(volume%10!=0)	sound.soundPlay(2); }
								 break;
							 case 2:
							 case 20:
								 if(introStep==2)	introStep=19;
								 break;
							 case 19:
								motion=0;	charX=20; charY=swHeight-charH-11;	additionY=4;	introStep++;	break;
							 }
							 break;
						 }
						 // Steps 20..49 count up one per frame as a delay. Steps 41..49 also call
						 // bgm every frame.
						 if(introStep>19&&introStep<50)	introStep++;
						 if(introStep>40&&introStep<50)	bgm();
						 break;
					 default:
						 switch(introStep){
						 default:	break;
						 case 0:
							motion=0;	charX=20; charY=swHeight-charH-11;
							if(imgLoadingT){
								if(story){ introStep=5; readTxt(); if(volume%10!=0)	sound.soundPlay(2); }
								else{ introStep=19;}
							}
							break;
						 case 6:
						 case 20:
							motion=0;	charX=20; charY=swHeight-charH-11;	additionY=4;	additionX=0;
							if(introStep==6)	introStep=19;
							break;
						 case 19:	introStep++;	break;
						 }
						 if(introStep>19&&introStep<50)	introStep++;
						 if(introStep>40&&introStep<50)	bgm();
						 break;
					 }
					 break;
				 case 10:
					 switch(gameMode2){
					 case 0:
						switch(stageMode){
						default:	break;
						case 0:
							if(introStep==0){
								charX+=15;	charY=swHeight-60;
								if(charX>(swWidth+30-widthP)){	charX=-100;	introStep=5;	readTxt("intro_2");	}	}
							break;
						case 6:
							// With gradient 0 the slope term is zero, so charY stays at
							// swHeight-74.
							gradient=0;		charY=swHeight-40-37+3+(gradient*6*(charX-scrollW)-100*gradient*6)/100;
							charX+=10;		motion++;
							// Leaving the right edge of the view ends the stage and goes to the
							// result screen (gameMode 16).
							if(charX-scrollX-scrollW>swWidth){ gameMode=16;
								if(volume%10!=0)	sound.soundPlay(21);	scrollY=0; scrollX=0; if(swWidth>=300)		scrollX=-widthP; round=0; } 	break;
						case 4:
							switch(introStep){
							default:	break;
							case 0:
								if(bossX<swWidth-75-widthP-widthP)	bossX+=7;	else if(bossX>swWidth-60-widthP-widthP)	bossX-=7;
								if(bossY<swHeight-75)				bossY+=7;
								if(charMoveIntro(30, 40)){
									if(bossY>=swHeight-75){	motion=0;	introStep=5; readTxt("stage2_2"); if(volume%10!=0)	sound.soundPlay(2);	} }	break;
							case 6:
								bossX-=15;	bossY-=15;
								if(bossX<-45&&bossY<-45){ introStep++; } break;
							case 7:
								if(charMoveIntro(170, 180))	introStep++;
								break;
							case 8:
								charY-=15;
								if(charY<-30){ gameMode = 16;
									if(volume%10!=0)	sound.soundPlay(21);	scrollY=0; scrollX=0; if(swWidth>=300)		scrollX=-widthP; round=0; } 	break;
							}
							break;
						case 5:	
							switch(introStep){
							default:	break;
							case 0:
								itemT=0; itemS=0; if(power){	powerItem(0);}
								if(bossX+10<charX)	bossX+=5;
								else if(bossX>charX)	bossX-=5;
								else{ introStep++; if(volume%10!=0)	sound.soundPlay(24); }	
								break;
							case 1:	
								if(bossY<(charY-20))	bossY+=20;	
								else if(bossMotion<10){ bossY=charY-20; bossMotion=11;	}
								else{ introStep++; if(volume%10!=0)	sound.soundPlay(16); }	
								break;
							case 2:
								// Resets the text pager before the boss talk starts.
								if(bossMotion>15){ motion=20;	talk=true;		longstr.realPage=0;	longstr.maxPage=0;		stri=0; strie=0; } break;
							}
							break;
						case 8:
							switch(introStep){
							default:	break;
							case 0:
								if(charMoveIntro(40, 50)){
									if(charY>=swHeight-80){		motion=0;		introStep++; charX2=330; }	}
								break;
							case 1:
								if(charX2>180)	charX2-=7;
								else{ charX2=180;	introStep++; readTxt("stage6_2")	;if(volume%10!=0)	sound.soundPlay(2);	}
								break;
							case 3:
								introStep=6;	break;
							case 6:
								potalX=stick[4].stickX;	potalY=stick[4].stickY-30;
								charMove(1000);	knock();
								if(additionY>10)	backBallY=charY-7;	else	backBallY=charY;
								hit(0, 600, 0);	if(hit()){ 
									gameMode=16; if(volume%10!=0)	sound.soundPlay(21);	
									scrollY=0; scrollX=0;	round=0; }	break;
							}
							break;
						case 9:
							switch(introStep){
							default:	break;
							case 0:
								// The exit direction depends on which half of the screen the
								// character is in.
								if(charX-scrollX<Whalf){ introStep=1; }else{ introStep=2; }	break;
							case 1:
								if(charX<(swWidth+10)){ motion=0;	charX+=5;	charY-=2; }else{ gameMode = 16;
									if(volume%10!=0)	sound.soundPlay(21);	scrollY=0; scrollX=0; if(swWidth>=300)		scrollX=-widthP; round=0; } 	break;
							case 2:
								if(charX>(-30)){ motion=2;	charX-=5;	charY-=2; }else{ gameMode = 16;
									if(volume%10!=0)	sound.soundPlay(21);	scrollY=0; scrollX=0; if(swWidth>=300)		scrollX=-widthP; round=0; } 	break;
							}
							
							break;
						case 10:
							switch(introStep){
							default:	break;
							case 0:
								potalX=100;	potalY=swHeight-100;	introStep++;	break;
							case 1:
								charMove8();	knock3();
								hit(0, 600, 0);	if(hit()){ 
									gameMode=16; if(volume%10!=0)	sound.soundPlay(21);	
									scrollY=0; scrollX=0; if(swWidth>=300)		scrollX=-widthP; round=0;	} break;
							}
							
							break;
						case 12:
							switch(introStep){
							default:	break;
							case 0:
								if(bossC==0){
									if(bossX-scrollX<(swWidth-90-widthP-widthP))	bossX+=7;	else if(bossX-scrollX>(swWidth-75-widthP-widthP))	bossX-=7;
									if(bossY-scrollY<(swHeight-135))				bossY+=7;	else if(bossY-scrollY>(swHeight-120))	bossY-=7;
									if(charMoveIntro(20, 30)){ if(bossX-scrollX>(swWidth-95-widthP-widthP)&&bossY-scrollY<=swHeight-120&&bossY-scrollY>=swHeight-135)
											{	readTxt("stage10_2"); if(volume%10!=0)	sound.soundPlay(26);	introStep=1;	motion=0;
											// The monster, ice and missile images are dropped here
											// to free memory before the boss changes form.
											if ( monsterImg[0] != null )		monsterImg[0] = null;
											if ( monsterImg[1] != null )		monsterImg[1] = null;
											if ( monsterImg[2] != null )		monsterImg[2] = null;
											if ( monsterImg[3] != null )		monsterImg[3] = null;
											if ( monsterImg[4] != null )		monsterImg[4] = null;
											if ( charIceImg != null ) charIceImg = null;
											if ( missileImg[4] != null )		missileImg[4] = null; } }	
									if(additionY>10)	backBallY=charY-7;	else	backBallY=charY;
								}else{
									 readTxt("stage10_4");	if(volume%10!=0)	sound.soundPlay(26);	introStep=50;	bossMotion=3; 	}
								break;
							case 2:
							case 4:
							case 6:
							case 8:
								bossMotion=10;	introStep++;	break;
							case 3:
							case 5:
							case 7:
							case 9:
								bossMotion=0;	introStep++;	break;
							case 10:
								// free the first boss form's images and load the second form's
								try{
									if ( bossImg[0] != null )		bossImg[0] = null;
									if ( monsterImg[0] != null )		monsterImg[0] = null;
									if ( monsterImg[1] != null )		monsterImg[1] = null;
									if ( monsterImg[2] != null )		monsterImg[2] = null;
									if ( monsterImg[3] != null )		monsterImg[3] = null;
									if ( monsterImg[4] != null )		monsterImg[4] = null;
									if ( charIceImg != null ) charIceImg = null;
									if ( missileImg[4] != null )		missileImg[4] = null;
									for ( int i = 0; i < 4; i++ ){ if ( bossImg[0] != null )		bossImg[0] = null; }
									// Requests garbage collection and waits about one second (10 ×
									// 100 ms) before loading the second form, so the freed images
									// can be reclaimed.
									System.gc();
									for(int i=0;i<10;i++)	Thread.sleep( 100 );
									bossImg[0] =Image.createImage(imgpath+"bossImg11_1.png");
									bossImg[1] =Image.createImage(imgpath+"bossImg11_2.png");
									bossImg[2] =Image.createImage(imgpath+"bossImg11_3.png");
									// If any of the first three loads throws, introStep is not
									// advanced and this step runs again next frame. A failure in
									// the later loads is only printed.
									introStep++;	bossC=1;
									monsterImg[1]=Image.createImage(imgpath+"monsterImg_2.png");
									missileImg[4]=Image.createImage(imgpath+"missileImg5.png");
									charIceImg =Image.createImage(imgpath+"charIce.png");
									monsterImg[4]=Image.createImage(imgpath+"monsterImg_5.png");
								}catch(Exception e){ e.printStackTrace(); }	break;
							case 11:
								readTxt("stage10_3");	introStep++;	bossS=0;
								// The second boss form starts with a fresh 375 HP.
								bossHPMAX=375;	bossHP=375;
								break;
							case 13:
								stageClear=0;	additionX=0;	introStep=21;	if(volume%10!=0)	sound.soundStop();	break;
							case 51:
								bossMotion=11; bossS=20;	introStep++;	break;
							case 52:
								if(bossMotion==16)	introStep++;	break;
							case 53:
								if(volume%10!=0)	sound.soundStop();	Del();	missionCK();
								// Clears the final boss and moves to the ending stage 13. Images
								// are reloaded because imgLoadingT is cleared.
								stageMode=13;	imgLoadingT=false;	stageChoice();	gameMode=12;	introStep=0;	break;
							}
							
							break;
						case 13:
							switch(introStep){
							default:	break;
							case 0:		charX=-20;	charY=swHeight-360;	charX2=90;	charY2=swHeight-360;
								charX3=150;	charY3=swHeight-360; 	scrollX=0; scrollY=0;	introStep++;	break;
							case 1:		charX+=3;	charY+=30;	charX2-=3;	charY2+=30;
								charX3-=4;	charY3+=30;
								if(charY>=swHeight-60)	introStep++;	break;
							case 2:		readTxt("outtro_1");	introStep++;	scrollY=0;	break;
							case 4:		charX+=10;	charX2+=10;	charX3+=10;
								if(charX>swWidth+30-widthP){ charX=400; introStep=10; readTxt("outtro_2"); }	break;
							}
							break;
						}
						break;
					 default:
							switch(introStep){
							default:	break;
							case 0:
								scrollX=0;	scrollY=0;
								charX=45;	charY=swHeight+20;
								additionY=2;
								 if(imgLoadingT){	introStep++; }
								 break;
							 case 1:
								if(charMoveIntro(50, 60)){ motion=0; introStep=2; bonus();	if(volume%10!=0)	sound.soundPlay(2); }
								 break;
							 case 3:
								 // Returns to the main menu and releases the stage through Del.
								 gameMode=1;	stageMode=0;	Del();	imgLoadingT=false;	menu=0;	if(volume%10!=0)	sound.soundStop();
								 break;
							}
						break;
					 }
					 break;
				 }
				 break;
			 case 15:		if(introStep==0){	if(volume%10!=0)	sound.soundPlay(1);	introStep++;	}		if(introStep>4)	page_logo2();	break;
			 }
			 // time10 cycles 0..9. Its parity drives the screen shake above.
			 time10++;	if(time10>9)	time10=0;
		 }
	 }

}
