import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// This file shows one part of the larger GameCanvas class. This part holds the drawing code for
// combo effects, monsters, menus, the start and intro banners, items, bonus scores and damage numbers.
// Members used here but declared elsewhere in the class:
//   public int randomS(int a, int b)
//   public void numberDraw3(Graphics g, int num, int x, int y, int c)
//   public void drawOption(Graphics g, int tx, int ty, int sx, int sy)
//   public void drawImage2(Graphics g, Image img, int tx, int ty, int sx, int sy, int sw, int sh)
public class GameCanvas extends Canvas implements Runnable,Define{	
	String imgpath = "/img/";
	xMusicplayer sound;
	Monster[] monster=new Monster[5];
	Damage[] damage=new Damage[11];
	public static Image[] itemImg = new Image[8];
	public static Image[] numberImg = new Image[7];
	public static Image[] effectImg = new Image[6];
	public static Image[] monsterImg = new Image[5];
	public static Image[] menuImg = new Image[5];
	public static Image menuImg1_2;
	public static Image[] nameImg = new Image[3];
	public static Image stickImg;
	public static Image stickImg_;
	public static Image startImg;
	public static Image comboImg;
	public static Image comboImg2;
	public static Image starImg;
	public int time10,swWidth,swHeight,Whalf,Hhalf;
	public byte menu,gameMode,gameMode2,stageMode;
	
	public int charX,scrollX,scrollY,comboX,comboY,comboS,comboW,comboC;
	public int[] score=new int[7];
	public int[][] item=new int[4][4];
	public static byte volume;
	public byte introStep;
	public int  ski_speed;

public void comboDraw(Graphics g){
		if(comboW>0){
		switch(comboS){
		// when the image is loaded, combo 2 falls through and also draws the combo 3 frame
		case 2:drawImage2(g,comboImg,comboX-scrollX,comboY-scrollY,0,0,31,23);if(comboImg==null)break;
		case 3:drawImage2(g,comboImg,comboX-scrollX,comboY-scrollY,31,0,39,23);break;
		case 4:
			if(comboW>2)
			{
			drawImage2(g,comboImg,comboX-scrollX,comboY-scrollY,70,0,43,23);
			}
			else
			{
			drawImage2(g,comboImg,comboX-scrollX+12,comboY-scrollY+5,113,0,19,23);
			}
			}
		// comboW counts down one per draw, so it works as the remaining lifetime in frames; at
		// zero nothing is drawn.
		comboW--;
		}
	}
public void comboDraw2(Graphics g){
int x=0;
if(comboS==4&&comboW>0&&gameMode2==1&&comboC>0){
	numberDraw3(g, comboC, Whalf-5, Hhalf-50, 7);
	// Banner slides in while comboW is 7 and up, holds at Whalf-45 for 4 to 6, then slides off to
	// the left. With Whalf 120, comboW 8 gives x = 120 + 40 = 160.
	if(comboW>6)
	{
		x=Whalf+(Whalf/3)*(comboW-7);
	}
	else
	{
	if(comboW>3)
		x=Whalf-45;
	else
	x=-70+(Whalf/3)*comboW;
	}
	drawImage2(g,comboImg2,x,Hhalf-80,210,0,103,30);
}

}
public void monster(Graphics g){
	for(int i=0;i<5;i++){
		if(monster[i].monsterS!=0){
			monsterDraw(g,i);
		}
	}
}

public void monsterDraw(Graphics g,int num){
	int x1=monster[num].monsterX1-scrollX;
	int y1=monster[num].monsterY1-scrollY;
		switch(monster[num].monsterS){
		case 1:
		case 3:if(monster[num].monsterD2>0){	
			drawImage2(g,monsterImg[0],x1,y1,54,0,32,41);
			if(monster[num].monsterD2>9) drawImage2(g,effectImg[4],x1,y1,0,0,31,32);
			// In stage mode 5 the hit flash is cut short: once monsterD2 drops below 7 it is
			// cleared here, so the drawing code changes monster state.
			if(stageMode==5) if(monster[num].monsterD2<7) monster[num].monsterD2=0;
			}
			else
			{	
			if(monster[num].monsterD%4<2)drawImage2(g,monsterImg[0],x1,y1,0,0,29,8);
			else drawImage2(g,monsterImg[0],x1+2,y1,29,0,25,8);
			drawImage2(g,monsterImg[0],x1,y1+8,0,8,29,33);
			
			// randomS picks a frame each draw, so this part flickers between two looks; the result
			// is not stable between frames.
			if(randomS(0,1)==0)drawImage2(g,monsterImg[0],x1+3,y1+8+13,29,9,21,8);
			else
			{
			drawImage2(g,monsterImg[0],x1+4,y1+8+4,29,18,21,17);
			if(randomS(0,1)==0)drawImage2(g,monsterImg[0],x1+7,y1+8+11,29,35,5,5);
			else drawImage2(g,monsterImg[0],x1+15,y1+8+11,29,35,5,5);
			}
			}
		break;
		case 2:if(monsterImg[2]==null)return;if(monster[num].monsterD2>0){			
				if(monster[num].monsterX2<0)drawImage2(g,monsterImg[2],x1,y1,130,0,78,43);
				else drawImage2(g,monsterImg[2],x1,y1,130,43,78,43);
				if(monster[num].monsterD2>9) drawImage2(g,effectImg[4],x1,y1,0,0,31,32);
				}
				else
				{
				
				if(monster[num].monsterD%4<2)
				{
					if(monster[num].monsterX2<0)drawImage2(g,monsterImg[2],x1,y1,0,0,64,43);
					else drawImage2(g,monsterImg[2],x1,y1,0,43,64,43);
				}
				else
				{
					if(monster[num].monsterX2<0)drawImage2(g,monsterImg[2],x1,y1,64,0,66,42);
					else drawImage2(g,monsterImg[2],x1,y1,64,43,66,42);
				}
				}
		break;
		case 5:if(monster[num].monsterD2>0){
				if(charX<monster[num].monsterX1)drawImage2(g,monsterImg[1],x1,y1,62,37,38,28);
				else drawImage2(g,monsterImg[1],x1,y1,62,0,38,28);
				if(monster[num].monsterD2>9) drawImage2(g,effectImg[4],x1,y1,0,0,31,32);
				}
				else
				{
				if(monster[num].missileW>0)
				{
					if(charX<monster[num].monsterX1)drawImage2(g,monsterImg[1],x1,y1,0,37,32,37);
					else drawImage2(g,monsterImg[1],x1,y1,0,0,32,37);
				}
				else
				{
					if(charX<monster[num].monsterX1)drawImage2(g,monsterImg[1],x1,y1,32,37,30,31);
					else drawImage2(g,monsterImg[1],x1,y1,32,0,30,31);
				}
				}
		break;
		case 7:if(monster[num].monsterD2>0){	
			drawImage2(g,monsterImg[3],x1,y1,76,0,42,48);
			if(monster[num].monsterD2>9) drawImage2(g,effectImg[4],x1,y1,0,0,31,32);
			}
			else
			{
			if(monster[num].monsterD%4<2)drawImage2(g,monsterImg[3],x1,y1,0,0,38,55);
			else drawImage2(g,monsterImg[3],x1,y1,38,0,38,55);
			}
		break;
		case 9:if(monster[num].monsterD2>0){	
			drawImage2(g,monsterImg[4],x1,y1,33,0,35,54);
			if(monster[num].monsterD2>9) drawImage2(g,effectImg[4],x1,y1,0,0,31,32);
			
			}
			else{	
			drawImage2(g,monsterImg[4],x1,y1,0,0,33,54);
			// The arm frames are only drawn while monsterF is 92; monsterW picks the pose, and
			// values outside the listed cases draw just the body.
			if(monster[num].monsterF==92)
			switch(monster[num].monsterW){
			case 1:case 2:case 4:case 5:case 8:case 9:
			case 10:case 14:case 15:case 16:
			drawImage2(g,monsterImg[4],x1-21,y1+4,129,0,20,36);
			drawImage2(g,monsterImg[4],x1+32,y1+4,149,0,20,36);break;
			case 3:case 6:case 7:case 11:case 12:case 13:
			case 17:case 18:case 19:
			drawImage2(g,monsterImg[4],x1-15,y1+5,68,0,61,50);break;
			}
			}
		break;
		// States 10, 11 and 12 are a three-frame death sequence: each draw advances one state and
		// 12 resets the slot to 0 so monster() skips it.
		case 10:	drawImage2(g,monsterImg[0],x1,y1,54,0,32,41);monster[num].monsterS=11;if(volume%10!=0)sound.soundPlay(20);break;
		case 11:	drawImage2(g,effectImg[0],x1,y1,0,0,36,39);monster[num].monsterS=12;break;
		case 12:	drawImage2(g,effectImg[0],x1,y1,36,0,40,39);monster[num].monsterS=0;monster[num].monsterE=0;break;
		// States 51, 52 and 55 step forward by one per draw; 53 and 54 draw the large effect once
		// and clear the slot.
		case 51:case 52:case 55:	drawImage2(g,effectImg[1],x1-16,y1-16,0,0,69,74);monster[num].monsterS++;break;
		case 53:case 54:	drawImage2(g,effectImg[2],x1-42,y1-48,0,0,122,132);monster[num].monsterS=0;break;
		}
}
public void game_menu_func(Graphics g){
	// menu selects a 27-pixel-tall row of the menu strip, so menu must stay within the rows of
	// menuImg[1].
	drawImage2(g,menuImg[1],Whalf-42,swHeight-28,0,menu*27,83,27);
}
public void game_menu1(Graphics g,int tx,int ty,int c,int c2,int x1){
	if(c2==0)return;
	switch(gameMode){
		case 1:
		case 4:
		case 7:
		case 9:
		case 11:
		case 15:
		case 17:
		menu_updown_(g,menuImg1_2,tx,ty,c*27,0,27,27,x1);break;
		default:
		menu_updown_(g,menuImg1_2,tx,ty,c*27,0,27,27,x1);break;
		}
	}
public void menu_updown_(Graphics g,Image img,int tx,int ty,int sx,int sy,int sw,int sh,int x1){
		// time10 cycles through 5 steps; the cursor sits 2 pixels higher for 4 of them, giving a
		// small bob.
		if(time10%5<4){
			drawImage2(g,stickImg_,tx-x1,ty+10,60,0,38,30);
		}
		else
		{
			drawImage2(g,stickImg_,tx-x1,ty+12,60,0,38,30);
		}
}
public void game_menuInfo1(Graphics g,int tx,int ty,int c){
}

public void game_menuInfo2(Graphics g,int tx,int ty,int c){
}

public void menu_updown(Graphics g,Image img,int tx,int ty,int sx,int sy,int sw,int sh,int x1){
		if(time10%5<4){
			drawImage2(g,stickImg,tx-x1,ty+10,60,0,38,30);
			drawImage2(g,img,tx,ty-5,sx,sy,sw,sh);
		}
		else
		{
			drawImage2(g,stickImg,tx-x1,ty+12,60,0,38,30);
			drawImage2(g,img,tx,ty,sx,sy,sw,sh);
		}
}
public String[] menu_upStr={"角色","游戏","选择","暂停","设置","目录","故事","帮助","道具","商店","菜单","排行","模式","","","<<",">>"};
public void menu_up(Graphics g,int tx,int ty,int c){
	g.setColor(0xffffff);
	// Indices 15 and 16 are never drawn by this method, and c must be at least 0.
	if(c<15)g.drawString(menu_upStr[c],tx,ty-5,0);

}
public void optionDraw(Graphics g,int x,int y,int c){
	drawOption(g,x,y,0,26*c);
}

public void startDraw(Graphics g,int x,int y,int c){
int x1=0;int w=0;
	switch(c){
	case 0:x1=0;w=58;break;
	case 1:x1=58;w=13;break;
	case 2:x1=71;w=59;break;
	case 3:x1=130;w=77;break;
	case 4:x1=207;w=101;break;
	case 5:x1=308;w=102;break;
	}
try {
	if(startImg==null){
		startImg=Image.createImage(imgpath+"start.png");
	}
		drawImage2(g,startImg,x,y,x1,0,w,14);
		// The image is released after every draw, so each call reloads start.png from the resource
		// path; any load failure is caught and nothing is drawn.
		startImg=null;
	} catch (Exception e) {
		e.printStackTrace();
	}
}
public void startDraw2(Graphics g){
	int  offset=0;int y=Hhalf-20;
	// Stage number 12 (stageMode 14) uses a different digit offset from the other stages.
	if((stageMode-2)==12){offset=3;}
	else{offset=-6;}
	// introStep below 25 slides the banner in from the right, 25 to 31 holds it centred, and 32 on
	// slides it out left. At introStep 21 with swWidth 240, x = 240 - 24 = 216.
	if(this.introStep<25){
		drawImage2(g, nameImg[0], this.swWidth-(this.swWidth/10*(this.introStep-20)), Hhalf-24,0,0,36,29);
		numberDraw3(g,stageMode-2,this.swWidth-(this.swWidth/10*(this.introStep-20))+18+offset,y,6);
	}
	else if(this.introStep<32){
		drawImage2(g, nameImg[0], Whalf-18, Hhalf-24,0,0,36,29);
		numberDraw3(g,stageMode-2,Whalf+offset,y,6);
	}
	else{
		drawImage2(g, nameImg[0], Whalf-18-(this.swWidth/10*(this.introStep-30)), Hhalf-24,0,0,36,29);
		numberDraw3(g,stageMode-2,Whalf+offset-(this.swWidth/10*(this.introStep-30)),y,6);
	}
}
public void itemDraw(Graphics g){
	for(int i=0;i<4;i++){
		// item[i][2] is the kind: 0 is empty, 1 a fixed icon, 2 to 8 star frames, 9 to 18 item
		// frames, 19 to 24 two-frame animations; any other value draws only the marker.
		if(item[i][2]>0){
			drawImage2(g, itemImg[3], item[i][0]-scrollX,item[i][1]-scrollY-19,(time10%2)*13,0,13,22);
			if(item[i][2] ==1)drawImage2(g, itemImg[0], item[i][0]-scrollX,item[i][1]-scrollY,0,0,19,24);
			else if(item[i][2] <9)drawImage2(g, starImg, item[i][0]-scrollX,item[i][1]-scrollY,(item[i][2]-2)*19,0,19,17);
			else if(item[i][2] <19)drawImage2(g, itemImg[0], item[i][0]-scrollX,item[i][1]-scrollY,(item[i][2]-9)*19,0,19,24);
			
			else if(item[i][2]==19||item[i][2]==22){
				if(time10%2==0)drawImage2(g, itemImg[0], item[i][0]-scrollX,item[i][1]-scrollY,(190),0,19,24);
				else drawImage2(g, itemImg[0], item[i][0]-scrollX,item[i][1]-scrollY,(209),0,19,24);
			}
			else if(item[i][2]==20||item[i][2]==23){
				if(time10%2==0)drawImage2(g, itemImg[0], item[i][0]-scrollX,item[i][1]-scrollY,(228),0,19,24);
				else drawImage2(g, itemImg[0], item[i][0]-scrollX,item[i][1]-scrollY,(247),0,19,24);
			}
			else if(item[i][2]==21){
				if(time10%2==0)drawImage2(g, itemImg[0], item[i][0]-scrollX,item[i][1]-scrollY,(266),0,19,24);
				else drawImage2(g, itemImg[0], item[i][0]-scrollX,item[i][1]-scrollY,(285),0,19,24);
			}
			else if(item[i][2]==24){
				if(time10%2==0)drawImage2(g, itemImg[0], item[i][0]-scrollX,item[i][1]-scrollY,(304),0,19,24);
				else drawImage2(g, itemImg[0], item[i][0]-scrollX,item[i][1]-scrollY,(323),0,19,24);
			}
			
		}
	}
}
public void bonusDraw(Graphics g){
	// score[4] is nonzero while a bonus is shown and holds the height where it stops; score[1] and
	// score[2] are its position.
	if(score[4]!=0){
		if(score[6]==0){
			drawImage2(g, numberImg[0], score[1]-scrollX,score[2]-scrollY,7,0,7,10);
			drawImage2(g, numberImg[0], score[1]+7-scrollX,score[2]-scrollY,35,0,7,10);
			drawImage2(g, numberImg[0], score[1]+14-scrollX,score[2]-scrollY,0,0,7,10);
		}
		else{
			drawImage2(g, numberImg[0], score[1]-scrollX,score[2]-scrollY,7,0,7,10);
			drawImage2(g, numberImg[0], score[1]+7-scrollX,score[2]-scrollY,0,0,7,10);
		}
		// The bonus floats up 5 pixels per draw and is cleared once it passes score[4].
		score[2]-=5;
		if(stageMode==9&&ski_speed!=0){
			// During the ski stage the bonus and its stop height both move with speed, so the
			// float distance stays the same. ski_speed 240 gives (4*15)/10 = 6 extra pixels;
			// integer division makes speeds under 60 add nothing.
			score[2]-=((ski_speed/60)*15)/10;
			score[4]-=((ski_speed/60)*15)/10;
		}
		if(score[2]<score[4])score[4]=0;
	}
}
public void damageDraw(Graphics g){
	int dd=0;
	for(int i=0;i<11;i++){
		if(damage[i].time>0){
			// Text style 6, 5, then 4 as the number's time runs out; each number rises 2 pixels
			// per draw.
			if(damage[i].time>4){dd=6;}
			else if(damage[i].time>2){dd=5;}
			else {dd=4;}
			numberDraw3(g,damage[i].num,damage[i].x-scrollX,damage[i].y-scrollY,dd);
			damage[i].y-=2;
			damage[i].time--;
		}
	}
}
}
