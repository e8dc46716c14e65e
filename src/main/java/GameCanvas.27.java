import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable, Define{
   
    xMusicplayer sound;
    
    
    Monster monster[]=new Monster[5];
    
    public int	bossX, bossY,bossS,bossW,bossMX,bossMY,bossMotion;
	public int bossHP,bossHPMAX,bossC;
	public int	bossMissile[][] = new int[11][6];
	public byte bossMissileCount;
    
    public static Image[] numberImg=new Image[7];
    public static Image[] missileImg=new Image[6];
    public static Image comboImg2,charEImg;
    
    public int swWidth,swHeight,Whalf,widthP;
    public byte gameMode2,stageMode;
    public boolean story=false;
    public int	charX,scrollX,scrollY,scrollTop,scrollW;
    public int[] score=new int[7];
    public int[] stageScore=new int[10];
    public int	monsterNumber,monLV;
    public static byte volume;
    
    
    //ボスの行動パターン
	public void boss2()
	{
	int	i,count;
		
		count=0;
		if(stageMode==10)
		{
			// In stage 10 this counts monsters whose monsterE is 0. Once that count reaches
			// monsterNumber-1, spawning (state 4) is forced. States 20 and above are excluded so
			// the entry sequence is never cut short.
			for(i=0;i<monsterNumber;i++)
			{
				if(monster[i].monsterE==0)
				{
					count++;
				}
				if(count==monsterNumber-1&&bossS<20)
				{
					bossS=4;
				}
            }
        }

		switch(bossS)
		{
		//移動
		case 0:				
			if(bossW==0)
			{
				// A new direction is picked only when the wait counter is 0. bossW counts down
				// here, so a direction persists while bossW is above 0.
				bossMX=(randomS(0,1)==0 ? 8:-8);
				bossMY=(randomS(0,2)==0 ? 8:-8);
            }
			bossMoveX(2,bossMX,0,244);
			if(bossW>0)
			{
				bossW--;                    
				if(stageMode==10)bossMoveY(2,8,swHeight-210,swHeight-150);
				else bossMoveY(2,8,swHeight-450,swHeight-150);
            }
			bossMotion=0;
			break;
		
		//通常攻撃
		case 1:
			bossMissile[bossMissileCount][0]=bossX+15;
			bossMissile[bossMissileCount][1]=bossY;
			bossMissile[bossMissileCount][2]=0;
			bossMissile[bossMissileCount][3]=15;
			bossMissile[bossMissileCount][4]=2;
			// This attack uses only slots 0 and 1, alternating between them.
			bossMissileCount++;
			if(bossMissileCount>1)bossMissileCount=0;
			bossS=0;
			bossMotion=0;
			break;

		//ダッシュ攻撃
		case 2:
			if(bossW<6)
			{
				bossMX=(bossW%2==0 ? 8:-8);
				bossMoveX(2,8,0,244);
			}
			else
			{
				if(bossW==6)bossMX=(randomS(0,1)==0 ? 30:-30);
				bossMoveX(2,bossMX,0,244);
				if(bossW>8)
				{
					bossS=randomS(0,2);
					bossW=0;
				}
			}
			bossMotion=1;
			break;
        
        //雑魚生む
        case 4:
            // Every monster slot with monsterE 0 is refilled at the boss position, not just one.
            for(i=0;i<monsterNumber;i++)
            {
                if(monster[i].monsterE==0)
                {
                    monster[i].monsterX1=bossX+5;
                    monster[i].monsterY1=bossY+10;
                    monster[i].monsterS=3;
                    monster[i].monsterE=10;
                    monster[i].monsterME=10;
                }
            }
            bossS=10;
            break;
			
		//コンボ待機
		case 3: case 10:
			if(bossW>1)
			{
				bossS=randomS(0,2);
				bossW=0;
			}
			else bossW++;
			bossMotion=2;
	        break;

		//ボスの登場演出
		case 20:				
			// The boss waits 31 frames before it is placed. HP is then set from level: monLV 2
			// outside stage 4 gives 340+100 = 440.
			if(bossW>30)
			{
				bossX=Whalf;
				// The vertical offset 4500 must match the swHeight-450 style bounds used by
				// bossMoveY in state 21.
				bossY=swHeight-4500-20;
				bossS=21;
                if(stageMode==4)bossHPMAX=240+monLV*50;
                else bossHPMAX=340+monLV*50;
				bossHP=bossHPMAX;
				bossW=0;
            }
			else bossW++;
			break;
		case 21:				
            if(stageMode==10)bossMoveY(2,8,swHeight-225,swHeight-150);
            else bossMoveY(2,8,swHeight-450,swHeight-150);
			bossMotion=0;
			break;
        }
    }
    
    //ボスの行動パターン
	public void boss3()
	{
	int	i=0,speed=0;
		
		// bossY drifts up 7 every frame in every state, unless scrollY equals that value. States 0
		// and 21 then re-anchor it to scrollY.
		if(scrollY!=swHeight-2000000000)bossY-=7;

		switch(bossS)
	{
		//移動
		case 0:				
			bossMoveX(2,(randomS(0,1)==0 ? 5:-5),0,144);
			bossY=20+scrollY;
			bossMotion=0;
			break;
		
		//通常攻撃
		case 1:
            if(bossW>16)
			{
				bossS=randomS(0,2);
				// Slot 10 is reserved for the beam of this attack. The spread shot only ever uses
				// slots 0 to 9, and field 3 is zeroed when the beam ends.
				bossMissile[10][3]=0;
				bossW=0;
			}
            else
			{
				if(bossC==0)
				{
					bossMissile[10][0]=bossX+24;
					bossMissile[10][1]=bossY+47;
					bossMissile[10][2]=2;
					// Field 3 grows with bossW, reaching 480 at bossW 16. When bossC is nonzero, a
					// fixed 24-per-frame growth and then a taper of 87, 39 and 27 is used instead.
					bossMissile[10][3]=30*bossW;
                }
                else
				{
					bossMissile[10][0]=bossX+12;
					bossMissile[10][1]=bossY+64;
					bossMissile[10][2]=27;
					     if(bossW<14)bossMissile[10][3]=24*bossW;
					else if(bossW<15)bossMissile[10][3]=87;
					else if(bossW<16)bossMissile[10][3]=39;
					else			 bossMissile[10][3]=27;
                }
				// The hit test runs every frame while the beam lasts, not only once.
				hit(1,300,0);
				if(hit())charMonster2();
				
				bossW++;
            }
			bossMotion=0;
			break;

		//拡散弾
		case 2:
			if(swHeight>240)speed=5; else speed=2;
			// This builds five bullets with x steps -8, -4, 0, 4 and 8. Their y speed is speed,
			// speed+1, speed+2, speed+1 and speed, so the spread is symmetric and the centre
			// bullet is fastest.
			for(i=0;i<5;i++)
			{
				bossMissile[bossMissileCount+i][0]=bossX+24;
				bossMissile[bossMissileCount+i][1]=bossY+47;
				bossMissile[bossMissileCount+i][2]=-8+4*i;
                if(i<3)bossMissile[bossMissileCount+i][3]=(speed)+i;
                else bossMissile[bossMissileCount+i][3]=speed+(2-(i-2));
                bossMissile[bossMissileCount+i][4]=9;
            }
				
			// The count moves 0, then 5, then 10. The wrap at >9 resets it to 0, so each volley
			// fills slots 0-4 or 5-9 and never touches slot 10.
			bossMissileCount+=5;
			if(bossMissileCount>9)bossMissileCount=0;
			bossMotion=0;
			bossS=10;
            break;

		//コンボ待機
		case 3: case 10:
			if(bossW>16)
			{
				bossS=randomS(0,2);
				bossW=0;
            }
			else bossW++;
			break;
		
		//ボスの登場演出
		case 20:				
            if(bossW>30)
            {
                bossX=Whalf;
                bossY=-30+scrollY;
                bossS=21;
                if(bossC==0)bossHPMAX=270+monLV*50;
                else bossHPMAX=400+monLV*50;
                bossHP=bossHPMAX;
                bossW=0;
            }
            else bossW++;
			break;
		case 21:				
            // The boss slides down 5 per frame until it is 20 below scrollY, then snaps to exactly
            // 20 and starts moving.
            if(bossY-scrollY<20)
            {
                bossY+=5;
                
            }
            else
            {
                bossY=20+scrollY;
                bossS=0;
                bossW=0;
            }
            
			bossMotion=0;
			break;
        }
    }

        
    //ボスの行動パターン
	public void boss6()
	{
	int	aim=0;
		
		switch(bossS)
	{
		//移動
		case 0:				
			if(bossW==0)
			{
				bossMX=(randomS(0,1)==0 ? 8:-8);
				bossMY=(randomS(0,2)==0 ? 8:-8);
            }
			bossMoveX(2,bossMX,0,244);
			if(bossW>0)
			{
				bossW--;
				bossMoveY(2,8,swHeight-450,swHeight-150);
            }
			bossMotion=0;
			break;
		
		//通常攻撃
		case 1: case 2:
			// bossMotion doubles as a frame counter here. The shot fires once it passes 3, and
			// then the state switches to 4.
			if(bossW==0)bossMotion=1;
			else			   bossMotion++;
			if(bossMotion>3)
			{
				bossMissile[bossMissileCount][0]=bossX+8;
				bossMissile[bossMissileCount][1]=bossY;
                     // The horizontal offset to the player is bucketed into seven aim speeds,
                     // negative when the player is to the left. A gap of -60 gives 6.
                     if(bossX-charX<-100)aim=8;
				else if(bossX-charX<-50) aim=6;
				else if(bossX-charX<-20) aim=3;
				else if(bossX-charX<20)  aim=0;
				else if(bossX-charX<50)  aim=-3;
				else if(bossX-charX<100)aim=-6;
				else				  aim=-8;
				bossMissile[bossMissileCount][2]=aim;
				bossMissile[bossMissileCount][3]=11;
				bossMissile[bossMissileCount][4]=4;
				bossMissileCount++;
				if(bossMissileCount>1)bossMissileCount=0;
            }

			bossW++;
			if(bossMotion>3)
			{
				bossS=4;
				bossW=0;
            }
			break;

		//コンボ待機
		case 3: case 10:
			if(bossW>2)
			{
				bossS=randomS(0,2);
				bossW=0;
            }
			else bossW++;
			bossMotion=5;
			break;

		case 4:
			if(bossW>7)
			{
				bossS=randomS(0,2);
				bossW=0;
            }
			else bossW++;
			bossMotion=0;
			break;
			
		//ボスの登場演出
		case 20:				
			if(bossW>30)
			{
				bossX=Whalf;
				bossY=swHeight-4500-20;
				bossS=21;
				bossHPMAX=300+monLV*50;
				bossHP=bossHPMAX;
				bossW=0;
            }
			else bossW++;
			break;
		case 21:				
			bossMoveY(2,8,swHeight-450,swHeight-150);
			bossMotion=0;
			break;
        }
    }


    //ボスの行動パターン
	public void boss10()
	{
		switch(bossS)
	{
		//移動
		case 0:				
			if(bossW==0)
			{
				bossMX=(randomS(0,1)==0 ? 8:-8);
				bossMY=(randomS(0,2)==0 ? 8:-8);
            }
			bossMoveX(2,bossMX,0,244);
			if(bossW>0)
			{
				bossW--;
				bossMoveY(2,bossMY,swHeight-450,swHeight-75);
            }
			bossMotion=0;
			break;
		
		//通常攻撃
		case 1:
			if(bossW==0)
			{
				bossMotion=0;
				// Sound plays only when volume is not a multiple of 10.
				if(volume%10!=0)	sound.soundPlay(15);
            }
			else			   bossMotion++;
			if(bossMotion>1)
			{
				bossMissile[bossMissileCount][1]=bossY-30;
				if(charX<bossX)
				{
					bossMissile[bossMissileCount][0]=bossX-40;
					bossMissile[bossMissileCount][2]=-9;
                }
                else
				{
					bossMissile[bossMissileCount][0]=bossX+22;
					bossMissile[bossMissileCount][2]=9;
                }
				bossMissile[bossMissileCount][3]=22;
				bossMissile[bossMissileCount][4]=7;
				bossMissileCount++;
				if(bossMissileCount>1)bossMissileCount=0;
            }
			bossW++;
			if(bossMotion>1)
			{
				bossS=4;
				bossW=0;
            }
			break;

        case 2:
			if(bossW==0)
			{
				if(charX<bossX)
				{
					bossMissile[bossMissileCount][0]=bossX-40;
					bossMissile[bossMissileCount][2]=-15;
				}
				else
				{
					bossMissile[bossMissileCount][0]=bossX+15;
					bossMissile[bossMissileCount][2]=15;
                }
				bossMissile[bossMissileCount][3]=0;
				bossMissile[bossMissileCount][4]=8;
				bossMissile[bossMissileCount][1]=bossY+30;
				bossMissileCount++;
				// This attack wraps its slot index at >8, unlike the 0-1 wrap of state 1. The two
				// states share bossMissileCount.
				if(bossMissileCount>8)bossMissileCount=0;
				
				bossW++;
            }
			else if(bossW>4)
			{
				bossS=randomS(0,0);
				bossW=0;
            }
			else bossW++;
			bossMotion=2;
			break;

		//コンボ待機
		case 3: case 10:
			if(bossW>5)
			{
				bossS=randomS(0,2);
				bossW=0;
            }
			else bossW++;
			bossMotion=3;
			break;

		case 4:
			if(bossW>7)
			{
				bossS=randomS(0,2);
				bossW=0;
            }
			else bossW++;
			bossMotion=0;
			break;

			
		//ボスの登場演出
		case 20:				
			if(bossW>30)
			{
				bossX=Whalf;
				bossY=swHeight-4500-30;
				bossS=21;
                if(bossC==0)bossHPMAX=370+monLV*50;
                else bossHPMAX=740+monLV*50;
				bossHP=bossHPMAX;
				bossW=0;
            }
			else bossW++;
			break;
		case 21:				
			bossMoveY(2,5,swHeight-450,swHeight-75);
			bossMotion=0;
			break;
        }
    }
    

    //ボスの行動パターン
	public void boss10_2()
	{
	int	i;
		
		switch(bossS)
	{
		//移動
		case 0:				
			if(bossW==0)
			{
				bossMX=(randomS(0,1)==0 ? 7:-7);
				bossMY=(randomS(0,2)==0 ? 7:-7);
            }
			bossMoveX(4,bossMX,0,244);
			if(bossW>0)
			{
				bossW--;
				bossMoveY(4,bossMY,swHeight-350,swHeight-75);
            }
			bossMotion=0;
			break;
		
		//通常攻撃
		case 1:
			if(bossW==0)
			{
				bossMotion=0;
				if(volume%10!=0)	sound.soundPlay(15);
            }
			else			   bossMotion++;
			if(bossMotion>1)
			{
				bossMissile[bossMissileCount][1]=bossY-35;
				if(charX<bossX)
				{
					bossMissile[bossMissileCount][0]=bossX-40;
					bossMissile[bossMissileCount][2]=-6;
                }
                else
				{
					bossMissile[bossMissileCount][0]=bossX+22;
					bossMissile[bossMissileCount][2]=6;
                }
				bossMissile[bossMissileCount][3]=15;
				bossMissile[bossMissileCount][4]=7;
				bossMissileCount++;
				// Every attack in this method wraps at >6. A volley starting at index 6 writes up
				// to index 9, which still fits in the 11 slots.
				if(bossMissileCount>6)bossMissileCount=0;
            }
			bossW++;
			if(bossMotion>1)
			{
				bossS=5;
				bossW=0;
            }
			break;

        case 2:
			if(bossW==0)
			{
				if(charX<bossX)
				{
					bossMissile[bossMissileCount][0]=bossX-40;
					bossMissile[bossMissileCount][2]=-15;
					// Two bullets go out at once, with the same x and direction. They differ only
					// in y (+30 and +60).
					bossMissile[bossMissileCount+1][0]=bossX-40;
					bossMissile[bossMissileCount+1][2]=-15;
                }
				else
				{
					bossMissile[bossMissileCount][0]=bossX+30;
					bossMissile[bossMissileCount][2]=15;
					bossMissile[bossMissileCount+1][0]=bossX+30;
					bossMissile[bossMissileCount+1][2]=15;
                }
				bossMissile[bossMissileCount][3]=0;
				bossMissile[bossMissileCount][4]=8;
				bossMissile[bossMissileCount][1]=bossY+30;
				
				bossMissile[bossMissileCount+1][3]=0;
				bossMissile[bossMissileCount+1][4]=8;
				bossMissile[bossMissileCount+1][1]=bossY+60;
				bossMissileCount+=2;
				if(bossMissileCount>6)bossMissileCount=0;
				
				bossW++;
            }
			else if(bossW>4)
			{
				bossS=randomS(0,0);
				bossW=0;
            }
			else bossW++;
			bossMotion=2;
			break;

		case 3:
			if(bossW==0)
			{
				// Four bullets fire diagonally: fields 2 and 3 take every sign combination of 15.
				for(i=0;i<4;i++)
                {
                    bossMissile[bossMissileCount+i][0]=bossX+25;
                    bossMissile[bossMissileCount+i][1]=bossY+36;
                    bossMissile[bossMissileCount+i][4]=13;
                }
                bossMissile[bossMissileCount][2]=-15;
                bossMissile[bossMissileCount+1][2]=15;
                bossMissile[bossMissileCount+2][2]=-15;
                bossMissile[bossMissileCount+3][2]=15;
                
                bossMissile[bossMissileCount][3]=-15;
                bossMissile[bossMissileCount+1][3]=-15;
                bossMissile[bossMissileCount+2][3]=15;
                bossMissile[bossMissileCount+3][3]=15;
                bossMissileCount+=4;
				if(bossMissileCount>6)bossMissileCount=0;
				bossW++;
            }
			else if(bossW>10)
			{
				bossS=randomS(0,0);
				bossW=0;
            }
			else bossW++;
			bossMotion=4;
			break;		

            // For the first five frames (bossW 0-4) one bullet is fired per frame. After that, the
            // break inside the if ends the state, and it waits until bossW passes 8.
            case 4:
			if(bossW>4)
			{
				if(bossW>8)
                {
                    bossS=randomS(0,0);
                    bossW=0;
                }
                else bossW++;
				bossMotion=0;
                break;
            }
            bossMissile[bossMissileCount][0]=bossX+18;
            bossMissile[bossMissileCount][1]=bossY+14+20;
            bossMissile[bossMissileCount][2]=0;
            bossMissile[bossMissileCount][3]=33;
            bossMissile[bossMissileCount][4]=14;
            bossMissileCount++;
            if(bossMissileCount>6)bossMissileCount=0;
            

			bossW++;
            bossMotion=5;

			break;
            
            
			
		//コンボ待機
		case 5:
			if(bossW>7)
			{
				bossS=randomS(0,2);
				bossW=0;
            }
			else bossW++;
			bossMotion=0;
			break;

		case 10:
			if(bossW>5)
			{
				// Only this state can pick attack 3, because the range here reaches 3. The other
				// states use randomS(0,2) or randomS(0,0).
				bossS=randomS(0,3);
				bossW=0;
            }
			else bossW++;
			bossMotion=3;
			break;
			
		//ボスの登場演出
		case 20:				
			if(bossW>30)
			{
				bossX=Whalf;
				bossY=swHeight-4500-30;
				bossS=21;
                if(bossC==0)bossHPMAX=370+monLV*50;
                else bossHPMAX=740+monLV*50;
				bossHP=bossHPMAX;
				bossW=0;
            }
			else bossW++;
			break;
		case 21:				
			bossMoveY(4,7,swHeight-350,swHeight-230);
			bossMotion=0;
			break;
        }
    }
    
    //数字を右端から1桁ずつ描画する（cで字体を選ぶ）
    public void numberDraw3(Graphics g,int num,int x,int y,int c)
    {
        int temp=0,i,j=0;
        
        for(i=1;i<=100000000;i*=10)
        {
            temp=(num%(i*10))/i;
            // A digit is drawn only while higher digits remain, so there are no leading zeros. The
            // ones digit is always drawn, so 0 still shows as "0".
            if((num/i)!=0||i==1)
            {
                switch(c)
                {
                    case 1:
                        drawImage2(g,numberImg[0],x-(j*7),y,temp*7,0,7,10);
                        break;
                    case 2:
                        drawImage2(g,numberImg[1],x-(j*5),y,temp*4,0,4,5);
                        break;
                    case 3:
                        drawImage2(g,numberImg[2],x-(j*8),y,temp*8,0,8,12);
                        break;
                    case 4:
                        drawImage2(g,numberImg[3],x-(j*8),y,temp*7,0,7,9);
                        break;
                    case 5:
                        drawImage2(g,numberImg[4],x-(j*8),y,temp*8,0,8,12);
                        break;
                    case 6:
                        drawImage2(g,numberImg[5],x-(j*8),y,temp*11,0,11,16);
                        break;
                    case 7:
                        drawImage2(g,comboImg2,x-(j*21),y,temp*21,0,21,30);
                        break;
                }
            }
            // j advances on every place, drawn or not. Each digit therefore sits one fixed glyph
            // width further left of x.
            j++;
        }
    }
    
    public void scoreDraw(Graphics g)
    {
        int	temp=0;

        if(gameMode2==0)
        {
            if(story)
                numberDraw(g,score[0]);
            else
                numberDraw(g,stageScore[stageMode-3]);
        }
        else
        {
            if(story)
            {
                //前のステージまでの距離を合計する（意図的なフォールスルー）
                switch(stageMode)
                {
                    case 4:
                        temp+=1651;
                        break;
                    case 12:
                        temp+=874;
                    case 11:
                        temp+=1015;
                    case 10:
                        temp+=995;
                    case 9:
                        temp+=1002;
                    case 8:
                        temp+=1021;
                    case 7:
                        temp+=1080;
                    case 6:
                        temp+=1243;
                    case 5:
                        temp+=1435;
                        temp+=1651;
                        break;
                }
            }
            // This converts scroll into distance: scrollTop -1500 gives 15000/15 = 1000, then /10
            // = 100. Scaling by 10 before the divide by 15 keeps precision in integer math.
            temp+=(-scrollTop*10/15)/10;
            numberDraw4(g,temp);
        }
    }
    
    public void moneyDraw(Graphics g,int num,int hide,int add)
	{
	int	i,j=0,temp=0;

		// hide is clamped to 40, so the panel slides at most 40 pixels. At hide 40 the "-hide+40"
		// terms cancel and the panel sits at its resting place.
		if(hide>40)hide=40;

		fillBox(g,swWidth-38-hide+40-widthP,19+add,38,10,255,255,255);
		drawImage2(g,charEImg,swWidth-55-hide+40-widthP,19+add,42,0,17,14);

		// This works like numberDraw3 but uses up to six digits and a 6-pixel step on 7-pixel-wide
		// glyphs.
		for(i=1;i<=100000;i*=10)
		{
			temp=(num%(i*10))/i;
			if((num/i)!=0||i==1)drawImage2(g,numberImg[0],swWidth-7-(j*6)-hide+40-widthP,20+add,temp*7,0,7,10);
			j++;
        }
    }
    
	
    public void missileDraw(Graphics g)
	{
	int	i;

		for(i=0;i<5;i++)
		{
			int x1=(monster[i].missileX1-scrollX-scrollW);
			int y1=(monster[i].missileY1-scrollY);
			switch(monster[i].missileS)
			{
			case 3: 
				drawImage2(g, missileImg[3], x1, y1, 0,0, 9, 9);
				break;
            case 5:
				if(monster[i].missileW%2==0)
					drawImage2(g, missileImg[4], x1, y1, 0,0, 39, 24);
                else
					drawImage2(g, missileImg[4], x1-7, y1, 0,0, 39, 24);
				break;
            case 6:
				if(monster[i].missileW%2==0)
					drawImage2(g, missileImg[4], x1, y1, 39,0, 39, 24);
                else
					drawImage2(g, missileImg[4], x1+7, y1, 39,0, 39, 24);
				break;
            }
        }
    }
    
}
