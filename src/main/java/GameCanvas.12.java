import java.io.InputStream;
import javax.microedition.lcdui.Canvas;

// Game state fields, the collision-box builder for each object type, the overlap test,
// and the loader that reads dialogue lines from a text resource.
public class GameCanvas extends Canvas implements Runnable, Define{
	
	String txtpath = "/txt/";
	
	Stick stick[] = new Stick[40];
	Monster monster[] = new Monster[5];
	Gun gun[] = new Gun[20];
	public int bossX,bossY;
	public int bossMissile[][]=new int[11][6];
	public byte stageMode;
	public int charHP;
	public byte charC;
	public int charX,charY;
	public int charW,charH;
	public int scrollW;
	public int weapon[] = new int[4]; 
	public int itemS;
	public int item[][] = new int[4][4];
	public int stick2[] = new int[3];
	public int collision[] = new int[8];
	public byte jump;
	public int potalX,potalY;
	public String strTalk[] = new String[20];
	public boolean talk=false;
	public int practice[][] = new int[3][2];
	public boolean bossTalk;
	public int stri,strie;
	/**
	 * Fills collision[0..3] with the box for type startArr, then collision[4..7] with the box for
	 * type endArr. Each box is {left, top, right, bottom}. Both boxes use the same index, so they
	 * must index the same array or index must be valid for both. Types with no case leave their
	 * four slots unchanged.
	 */
	public void hit(int startArr,int endArr,int index){
		int i = startArr;
		// The loop runs exactly twice. The first pass uses startArr and the second uses endArr.
		for(int arrNum=0;arrNum<2;arrNum++){
			switch(i){
					case 0: // 탱크
						collision[0+arrNum*4] = charX;collision[1+arrNum*4] = charY;collision[2+arrNum*4] = charX + charW; collision[3+arrNum*4] = charY+charH; break;
					case 1: //포신
						collision[0+arrNum*4] = charX+5;collision[1+arrNum*4] = charY+jump+5;collision[2+arrNum*4] = charX+37-5;collision[3+arrNum*4] = charY+37+jump-5; break;
					case 2: //다리
						collision[0+arrNum*4] = charX+6;collision[1+arrNum*4] = charY+30+jump;collision[2+arrNum*4] = charX+35-6;collision[3+arrNum*4] = charY+45+jump;  break; 
					case 3: //포신(역)
						// Shifted left by scrollW.
						collision[0+arrNum*4] = charX-scrollW;collision[1+arrNum*4] = charY+jump;collision[2+arrNum*4] = charX+37-scrollW;collision[3+arrNum*4] = charY+37+jump;   break;   
					case 10: // 무기 에너지 
						int tmp1=0,tmp2=0;
						// Default 73x63 box, kept only when charC is not 1 to 4.
						collision[0+arrNum*4] = weapon[0];collision[1+arrNum*4] = weapon[1];collision[2+arrNum*4] = weapon[0]+73;collision[3+arrNum*4] = weapon[1]+63; 
						switch(charC){			
							case 1:  collision[0+arrNum*4] = weapon[0];collision[1+arrNum*4] = weapon[1];collision[2+arrNum*4] = weapon[0]+23;collision[3+arrNum*4] = weapon[1]+23;break;
							case 2:
								// Horizontal extent of this weapon as weapon[2] steps through its
								// frames. For example, weapon[2]=7 gives tmp1=0 and tmp2=45, so
								// the box spans weapon[0] to weapon[0]+81. weapon[2]=3 gives
								// tmp1=45 and tmp2=30, so it spans +45 to +66. weapon[2]=-2 gives
								// tmp1=-75 and tmp2=15, so it spans -75 to +51.
								if(weapon[2]>4){tmp1=0;tmp2=(10-weapon[2])*15;}
								else if(weapon[2]>0){tmp1=(6-weapon[2])*15;tmp2=(weapon[2]-1)*15;}
								else if(weapon[2]>-5){tmp1=-75;tmp2=(1+weapon[2])*-15;}
								else{tmp1=(10+weapon[2])*-15;tmp2=(9+weapon[2])*15;}
								collision[0+arrNum*4] = weapon[0]+tmp1;collision[1+arrNum*4] = weapon[1];collision[2+arrNum*4] = weapon[0]+36+tmp2;collision[3+arrNum*4] = weapon[1]+16;break;
							case 3:collision[0+arrNum*4] = weapon[0];collision[1+arrNum*4] = weapon[1];collision[2+arrNum*4] = weapon[0]+42;collision[3+arrNum*4] = weapon[1]+10;break;
							case 4:collision[0+arrNum*4] = weapon[0];collision[1+arrNum*4] = weapon[1];collision[2+arrNum*4] = weapon[0]+61;collision[3+arrNum*4] = weapon[1]+38;break;
						}break;
					case 17://적대포
						collision[0+arrNum*4] = gun[index].GunX+9;collision[1+arrNum*4] = gun[index].GunY;collision[2+arrNum*4] = gun[index].GunX+29;collision[3+arrNum*4] = gun[index].GunY+12;break;
					case 18:
						collision[0+arrNum*4] = gun[index].GunX+9;collision[1+arrNum*4] = gun[index].GunY;collision[2+arrNum*4] = gun[index].GunX+29;collision[3+arrNum*4] = gun[index].GunY+12;break;
						
					case 20:
						collision[0+arrNum*4] = stick[index].stickX+5;collision[1+arrNum*4] = stick[index].stickY+5;collision[2+arrNum*4] = stick[index].stickX+60-5;collision[3+arrNum*4] = stick[index].stickY+60;break;
					case 21:
						// Stage 8 uses a narrower box, 24 instead of 28 wide.
						if(stageMode ==8 ){collision[0+arrNum*4] = stick[index].stickX+3;collision[1+arrNum*4] = stick[index].stickY+5;collision[2+arrNum*4] = stick[index].stickX+30-3;collision[3+arrNum*4] = stick[index].stickY+60;}
						else {collision[0+arrNum*4] = stick[index].stickX+5;collision[1+arrNum*4] = stick[index].stickY+5;collision[2+arrNum*4] = stick[index].stickX+38-5;collision[3+arrNum*4] = stick[index].stickY+60;}break;
					case 22:
						collision[0+arrNum*4] = stick[index].stickX;collision[1+arrNum*4] = stick[index].stickY+5;collision[2+arrNum*4] = stick[index].stickX+6;collision[3+arrNum*4] = stick[index].stickY+40;break;
					case 24:
						collision[0+arrNum*4] = stick2[0];collision[1+arrNum*4] = stick2[1];collision[2+arrNum*4] = stick2[0]+48;collision[3+arrNum*4] = stick2[1]+15;
						// itemS 6 widens this box from 48 to 72 while the height stays 15.
						if(itemS==6){collision[2+arrNum*4] = stick2[0]+72;collision[3+arrNum*4] = stick2[1]+15;}
						break;
					case 25:
						collision[0+arrNum*4] = stick[index].stickX;collision[1+arrNum*4] = stick[index].stickY;collision[2+arrNum*4] = stick[index].stickX+24;collision[3+arrNum*4] = stick[index].stickY+17;break;
					case 27:
						collision[0+arrNum*4] = stick[index].stickX+10;collision[1+arrNum*4] = stick[index].stickY+9;collision[2+arrNum*4] = stick[index].stickX+50-10;collision[3+arrNum*4] = stick[index].stickY+19;break;
					case 28:
						collision[0+arrNum*4] = stick[index].stickX+3;collision[1+arrNum*4] = stick[index].stickY+0;collision[2+arrNum*4] = stick[index].stickX+19-3;collision[3+arrNum*4] = stick[index].stickY+20;break;
					case 30:
						collision[0+arrNum*4] = item[index][0];collision[1+arrNum*4] = item[index][1];collision[2+arrNum*4] = item[index][0]+19;collision[3+arrNum*4] = item[index][1]+24;break;
					case 42://크랩
						collision[0+arrNum*4] = monster[index].monsterX1+5;collision[1+arrNum*4] = monster[index].monsterY1;collision[2+arrNum*4] = monster[index].monsterX1+60;collision[3+arrNum*4] = monster[index].monsterY1+30;break;
					case 41: case 43: //로봇
						collision[0+arrNum*4] = monster[index].monsterX1;collision[1+arrNum*4] = monster[index].monsterY1;collision[2+arrNum*4] = monster[index].monsterX1+28;collision[3+arrNum*4] = monster[index].monsterY1+40;break;
					case 49: //우주선
						collision[0+arrNum*4] = monster[index].monsterX1+5;collision[1+arrNum*4] = monster[index].monsterY1;collision[2+arrNum*4] = monster[index].monsterX1+28;collision[3+arrNum*4] = monster[index].monsterY1+50;break;	
					case 45: //병아리흰색
						collision[0+arrNum*4] = monster[index].monsterX1+4;collision[1+arrNum*4] = monster[index].monsterY1;collision[2+arrNum*4] = monster[index].monsterX1+26;collision[3+arrNum*4] = monster[index].monsterY1+32;break;	
					case 47: //병아리검은색
						collision[0+arrNum*4] = monster[index].monsterX1+5;collision[1+arrNum*4] = monster[index].monsterY1;collision[2+arrNum*4] = monster[index].monsterX1+33;collision[3+arrNum*4] = monster[index].monsterY1+50;break;	
					
					case 50://보스
						collision[0+arrNum*4] = bossX;collision[1+arrNum*4] = bossY;collision[2+arrNum*4] = bossX+56;collision[3+arrNum*4] = bossY+54;
						switch(stageMode){
							case 5://카우걸
								// Stage 5 shrinks the boss box from 56x54 to 35x33.
								collision[2+arrNum*4] = bossX+35;collision[3+arrNum*4] = bossY+33;
							break;
						} break;
						
					case 63: //서브미사일
						collision[0+arrNum*4] = monster[index].missileX1;collision[1+arrNum*4] = monster[index].missileY1;collision[2+arrNum*4] = monster[index].missileX1+6;collision[3+arrNum*4] = monster[index].missileY1+6;break;
					case 67: //저승사자
						collision[0+arrNum*4] = bossMissile[index][0];collision[1+arrNum*4] = bossMissile[index][1];collision[2+arrNum*4] = bossMissile[index][0]+40;collision[3+arrNum*4] = bossMissile[index][1]+25;break;
					case 68: //외눈이
						collision[0+arrNum*4] = bossMissile[index][0];collision[1+arrNum*4] = bossMissile[index][1];collision[2+arrNum*4] = bossMissile[index][0]+39;collision[3+arrNum*4] = bossMissile[index][1]+24;break;
					case 62: case 80: //우주선미사일
						collision[0+arrNum*4] = bossMissile[index][0];collision[1+arrNum*4] = bossMissile[index][1];collision[2+arrNum*4] = bossMissile[index][0]+14;collision[3+arrNum*4] = bossMissile[index][1]+21;break;
					case 69: //부메랑
						collision[0+arrNum*4] = bossMissile[index][0];collision[1+arrNum*4] = bossMissile[index][1];collision[2+arrNum*4] = bossMissile[index][0]+6;collision[3+arrNum*4] = bossMissile[index][1]+6;break;
					case 65: case 66: //불뿜기
						collision[0+arrNum*4] = monster[index].missileX1;collision[1+arrNum*4] = monster[index].missileY1;collision[2+arrNum*4] = monster[index].missileX1+39;collision[3+arrNum*4] = monster[index].missileY1+24;break;
					case 64: //따리가리
						collision[0+arrNum*4] = bossMissile[index][0];collision[1+arrNum*4] = bossMissile[index][1];collision[2+arrNum*4] = bossMissile[index][0]+30;collision[3+arrNum*4] = bossMissile[index][1]+30;break;
					case 73: //다이나마이트
						collision[0+arrNum*4] = bossMissile[index][0];collision[1+arrNum*4] = bossMissile[index][1];collision[2+arrNum*4] = bossMissile[index][0]+22;collision[3+arrNum*4] = bossMissile[index][1]+22;break;
					case 74: //폭탄
						collision[0+arrNum*4] = bossMissile[index][0];collision[1+arrNum*4] = bossMissile[index][1];collision[2+arrNum*4] = bossMissile[index][0]+31;collision[3+arrNum*4] = bossMissile[index][1]+26;break;
					case 79: case 90: case 91: case 92: case 93: case 94: case 95: case 96: case 97: case 98: // 충돌 없음
						// These types get a box collapsed to a point at 0,0.
						collision[0+arrNum*4] = 0;collision[1+arrNum*4] = 0;collision[2+arrNum*4] = 0;collision[3+arrNum*4] = 0;break;
					case 81:
						collision[0+arrNum*4] = bossMissile[index][0]-6;collision[1+arrNum*4] = bossMissile[index][1];collision[2+arrNum*4] = bossMissile[index][0]+24;collision[3+arrNum*4] = bossMissile[index][1]+21;break;
					case 82:
						collision[0+arrNum*4] = bossMissile[index][0]-20;collision[1+arrNum*4] = bossMissile[index][1]-14;collision[2+arrNum*4] = bossMissile[index][0]+37;collision[3+arrNum*4] = bossMissile[index][1]+21;break;
					case 141: //좌측 날개
						collision[0+arrNum*4] = monster[index].monsterX1;collision[1+arrNum*4] = monster[index].monsterY1;collision[2+arrNum*4] = monster[index].monsterX1+9;collision[3+arrNum*4] = monster[index].monsterY1+40;break;
					case 142: //우측 날개
						// The right-hand 9 pixels of the 28-wide monster box. Case 141 covers the
						// left 9.
						collision[0+arrNum*4] = monster[index].monsterX1+28-9;collision[1+arrNum*4] = monster[index].monsterY1;collision[2+arrNum*4] = monster[index].monsterX1+28;collision[3+arrNum*4] = monster[index].monsterY1+40;break;
					
					case 151: //좌측 포신
						collision[0+arrNum*4] = bossX;collision[1+arrNum*4] = bossY;collision[2+arrNum*4] = bossX+5;collision[3+arrNum*4] = bossY+54;break;
					case 152: //우측 포신
						// The right-hand 5 pixels of the 56-wide boss box, mirroring case 151.
						collision[0+arrNum*4] = bossX+56-5;collision[1+arrNum*4] = bossY;collision[2+arrNum*4] = bossX+56;collision[3+arrNum*4] = bossY+54;break;
					case 101: //발
						collision[0+arrNum*4] = charX;collision[1+arrNum*4] = charY;collision[2+arrNum*4] = charX+5;collision[3+arrNum*4] = charY+charH;break;
					case 102: //발
						// A 5-pixel strip at the right edge of the character. Case 101 is the
						// strip at the left edge.
						collision[0+arrNum*4] = charX+charW-5;collision[1+arrNum*4] = charY;collision[2+arrNum*4] = charX+charW;collision[3+arrNum*4] = charY+charH;break;
					case 200: //야적장
						collision[0+arrNum*4] = practice[index][0]+3;collision[1+arrNum*4] = practice[index][1];collision[2+arrNum*4] = practice[index][0]+13;collision[3+arrNum*4] = practice[index][1]+5;break;
					case 300: //보스 유도미사일
						// This case ignores index and always reads row 10. Columns 2 and 3 of that
						// row supply the width and height.
						collision[0+arrNum*4] = bossMissile[10][0];collision[1+arrNum*4] = bossMissile[10][1];collision[2+arrNum*4] = bossMissile[10][0]+bossMissile[10][2];collision[3+arrNum*4] = bossMissile[10][1]+bossMissile[10][3] ;break;
					case 600: //포탈 
						collision[0+arrNum*4] = potalX;collision[1+arrNum*4] = potalY;collision[2+arrNum*4] = potalX+20;collision[3+arrNum*4] = potalY+10;break;
					default:break;
			}	
			i = endArr;
		}
	}
	public boolean hit(){
		// Boxes are inclusive, so touching edges count as a hit. The X ranges overlap when either
		// X edge of box 2 lies inside box 1, or box 2 spans box 1 entirely. The Y test on the next
		// line works the same way.
		if((collision[4]>= collision[0] && collision[4]<= collision[2]) || (collision[6]>= collision[0] && collision[6]<= collision[2]) || (collision[4]<= collision[0] && collision[6]>= collision[2])){
			if((collision[5]>= collision[1] && collision[5]<= collision[3]) || (collision[7]>= collision[1] && collision[7]<= collision[3]) || (collision[5]<= collision[1] && collision[7]>= collision[3])){
				// Even when the boxes overlap, this reports no hit once charHP is 0 or below.
				if(charHP > 0 )return true; else return false;
			}else return false;
		}else return false;
	}
	/**
	 * Loads /txt/<s>.txt into strTalk one line per slot and sets talk. strTalk holds 20 slots.
	 */
	public void readTxt(String s){
		try{
			InputStream is = getClass().getResourceAsStream(txtpath+s+".txt"); 
		    int step = 0;
		    // 앞 3바이트(BOM) 건너뜀
		    is.skip(3);
		    // The first pass only counts bytes, so b can be sized exactly.
		    while(true){
		    	if(is.read()==-1)break;
		    	step++;
		    }
		    byte b[] = new byte[step],tmpb[] = new byte[step];
		     is.close();is=null;System.gc();
		     is = getClass().getResourceAsStream(txtpath+s+".txt");
		     is.skip(3);
		     is.read(b);
		     int tmpi = 0;
		     int k=0;
			for(int i=0;i<b.length;i++){
				// CR LF 로 끝나는 줄마다 한 줄씩 저장
				if(b[i]==(byte)10 && i>0 && b[i-1]==(byte)13){
					// Cleared so bytes left from a longer earlier line do not leak into this one.
					// The leftover zero bytes are removed by trim below, because trim drops
					// characters at or below space.
					for(int a=0;a<tmpb.length;a++)tmpb[a]=0;
					// Copies up to i-1, so the CR itself is left out.
					for(int a = tmpi;a<i-1;a++){
						 tmpb[a-tmpi] = b[a];
					}
					// The next line starts after the LF.
					tmpi = i+1;
					 strTalk[k] = new String(tmpb,"UTF-8");
					  k++;
					  try{
					    strTalk[k-1]= strTalk[k-1].trim();

					  }catch(Exception e){ 
						  strTalk[k] = new String(tmpb,"UTF-8");k++;
					  }
				}
			}
			b=null;tmpb=null;
			is.close();
			// strie becomes the index of the last stored line. It is -1 when no CR LF was found.
			strie = k-1;
			// Display starts at slot 1, so line 0 of the file is never shown from here.
			stri = 1;bossTalk = false;
		}catch(Exception e){strTalk[1] = "error";
		}
		talk = true;
	}

	
	
}
