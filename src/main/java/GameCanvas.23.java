import java.io.IOException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable,Define{
	String imgpath="/img/";
	Stick[] stick = new Stick[40];
	Image gameClass;
	public static Image titleImg;
	public static Image indi;
	public static Image[] titlelImg = new Image[6],bottomImg=new Image[5],backImg=new Image[3],stonImg=new Image[2],ropeImg=new Image[2];
	
	public static Image stickImg,stickImg_2,skyImg,backMImg,iceImg;
	
	public int time10,swWidth,swHeight,widthP;
	public byte gameMode,gameMode2;
	public byte stageMode,skyMode;
	public int scrollX,scrollY,scrollW,combo,comboW;
	public byte gradient;
	public byte jump;
	public int[][] flame = new int[3][3];
	
	public int[][] back = new int[5][5];
	public Graphics Buffer_g;
	
	/**
	 * Fills the first 3 rows of flame with x, y and size offsets; the three tables must stay the
	 * same length.
	 */
	private void loadImg_PageLogo(){
		int[] x={-90,-30,80};
		int[] y={71,95,73};
		int[] s={-10,-13,-7};
	try{
		gameClass = Image.createImage(imgpath+"all_240.png");
		titleImg = Image.createImage(imgpath+"title.png");
		// Only title slots 0 to 4 are loaded; slot 3 comes from a background image, and slot 5
		// stays null.
		for(int i=0;i<5;i++){
			if(i==3)
				titlelImg[i] = Image.createImage(imgpath+"backImg2_3.png");
			else
				titlelImg[i] = Image.createImage(imgpath+"title_"+i+".png");
		}
		int red = 142,green=161,blue=172;
		skyImg = Image.createImage(imgpath+"sky_title.png");
		backImg[1]=Image.createImage(imgpath+"backImg1_4.png");
		for(int i=0;i<3;i++){
			flame[i][0]=x[i]; flame[i][1]=y[i]; flame[i][2]=s[i];
		}
		
		fillBox(Buffer_g,0,0,swWidth,swHeight,red,green,blue);
		// Tiles the sky strip in 8-pixel columns; 38 columns cover 304 pixels of width.
		for(int i=0;i<38;i++)
			drawImage2(Buffer_g,skyImg,i*8,0,0,0,8,320);
		
	}catch(IOException e){
	}
	}
	public void backDraw(Graphics g){
		// gameMode2 picks between two stage-to-background tables; the same stageMode can draw a
		// different scene in each.
		if(gameMode2==0){
		switch(stageMode){
		case 3:
		case 11:
		case 20:
			if(stageMode==11)	backDrawStage1(g,skyMode,1);
			else backDrawStage1(g,skyMode,0);	break;
		case 4:
			backDrawStage2(g,skyMode,0);
			break;
		case 5:
			backDrawStage2(g,skyMode,1);
			break;
		case 6:
			backDrawStage4(g,skyMode);	
			break;
		case 7:
			backDrawStage5(g,skyMode);
			break;
		case 8:
			drawImage2(g,backImg[0],174-18 - scrollX,7,0,0,44,47);	break;
		}}
		else{
			switch(stageMode){
			case 3:	backDrawStage1(g,0,0);break;
			case 4:	backDrawStage4(g,2);break;
			case 5:	backDrawStage2(g,3,0);break;
			case 6:	backDrawStage1(g,0,1);break;
			case 7:	backDrawStage5(g,3);break;
			case 8:	backDrawStage5(g,2);break;
			case 9:	backDrawStage1(g,3,1);break;
			case 10:backDrawStage2(g,2,0);break;
			case 11:	drawImage2(g,backImg[0],104 - scrollX,7,0,0,44,47);	break;
			case 12:	backDrawStage2(g,0,0);break;
			}
		}
	}
	public void starDraw(Graphics g,Image img,int[][] xy, int l,int sx,int sy,int sw,int sh,int fill){
		for(int i=0;i<l;i++){
			// Scales the caller's arrays in place by 1.5 (e.g. 178 becomes 267). The stage methods
			// rebuild their arrays on every call, so the scale is applied once per frame; passing
			// a kept array would grow it each call.
			xy[0][i]=xy[0][i]*15/10;
			xy[1][i]=xy[1][i]*15/10;
			// With fill nonzero, sx, sy and sw are used as the red, green and blue of a 1x1 dot,
			// not as a source rectangle.
			if(fill==0)
				drawImage2(g,img, xy[0][i] - scrollX, xy[1][i],sx,sy,sw,sh);
				else	fillBox(g, xy[0][i] - scrollX, xy[1][i],1,1, sx, sy, sw);
		}
	}
	public void backDrawStage0(Graphics g){
		int[][] ls3={{39, 93, 132, 178},
				{ 37, 86, 44,  92}};
		int[][] ss3={{14,99,146,71,8,162},
					{38,31,21,100,105,92}};
		int[][] dt3={{60,72, 18,131,168,182,195},
					{61,59,100,92, 37, 81,226}};
		starDraw(g, backImg[1], ls3, 4, 0, 0, 9, 9,0);
		starDraw(g, backImg[1], ss3, 6, 9, 0, 5, 5,0);
		starDraw(g, backImg[1], dt3, 7, 152, 184,215,0,1);
		
				
		// In mode 15 the two halves of the bottom image slide in from each side by widthP.
		if(gameMode==15){
			drawImage2(g,titlelImg[1],0+widthP,swHeight-46,0,0,108,46);
			drawImage2(g,titlelImg[1],swWidth-108-widthP,swHeight-46,108,0,108,46);
		}
		else{
			// Tiles the 92-pixel ground strip with one extra tile so scrolling never shows a gap
			// at the right edge.
			for(int i=0;i<swWidth/92+1;i++){
			drawImage2(g,bottomImg[4],0-scrollX+i*92,swHeight-27,0,0,92,27);
		}}
	}
	public void backDrawStage1(Graphics g,int mode, int m){
		int[][] ls2={{35,90,128,175},
				{ 23, 73, 31, 79}};
		int[][] ss2={{15},
					{113}};
		int[][] dt2={{14,5,8,15,32,56,69,109,128,178,192,190},
					{ 28, 47, 95, 87, 107, 47, 47, 25, 78,  69,  45, 111}};
				  
		int[][] ls3={{39, 93, 132, 178},
						{ 37, 86, 44,  92}};
		int[][] ss3={{14,99,146,71,8,162},
						{38,31,21,100,105,92}};
		int[][] dt3={{60,72, 18,131,168,182,195},
						{61,59,100,92, 37, 81,226}};
		switch(mode){
		case 0:
		case 1:
			if(m!=1)
			drawImage2(g,backImg[0], 45 - scrollX, swHeight-75,0,0,75,75);
			break;
		case 2:
			starDraw(g, backImg[1], ls2, 4, 0, 0, 9,9,0);
			starDraw(g, backImg[1], ss2, 1, 9, 0, 5,5,0);
			starDraw(g, backImg[1], dt2, 12,255,255,255,0,1);
			
			break;
		case 3:
			if(m!=1)
			drawImage2(g,backImg[0], 73 - scrollX, 31,0,0,60,39);
			starDraw(g, backImg[1], ls3, 4, 0, 0, 9,9,0);
			starDraw(g, backImg[1], ss3, 6, 9, 0, 5,5,0);	
			starDraw(g, backImg[1], dt3, 7,152,184,215,0,1);	
			break;
		}
	}
	public void backDrawStage2(Graphics g,int mode,int m){
		int[][] ss={{13,11,70,100,160,160},{55,155,126,63,30,135}};
		int[][] ss2={{14,13,72,102,130,155,171},{43,142,113,51,144,95,35}};
		int[][] ss3={{3,3,61,92,131,130,152,180,185},{34,144,115,52,33,88,125,73,154}};
		int[][] dt3={{60,72, 18,131,168,182,195},
						{61,59,100,92, 37, 81,226}};
		// With m equal to 1 the switch is skipped and only the layout for mode 0 or 1 is drawn.
		if(m==1){
			if(mode<2)
			drawImage2(g,backImg[0], 52 - scrollX, swHeight-60,0,0,38,38);
			
			starDraw(g, backImg[1], ss, 6, 0, 0, 9,9,0);
		}else
		switch(mode){
		case 0:
		case 1:
			drawImage2(g,backImg[0], 45 - scrollX, 37,0,0,38,38);
			starDraw(g, backImg[1], ss, 6, 0, 0, 9,9,0);
			break;
		case 2:
			starDraw(g, backImg[1], dt3, 7,152,184,215,0,1);
			drawImage2(g,backImg[0], 67 - scrollX, swHeight-55,0,0,38,38);
			starDraw(g, backImg[1], ss2, 6, 0, 0, 9,9,0);
			
			break;
		case 3:
			starDraw(g, backImg[1], dt3, 7,152,184,215,0,1);
			drawImage2(g,backImg[0], 211 - scrollX, 43,0,0,47,61);
			drawImage2(g,backImg[2], 159 - scrollX, 106,0,0,19,19);
			drawImage2(g,backImg[2], 37 - scrollX, 142,0,0,19,19);
			starDraw(g, backImg[1], ss3, 6, 0, 0, 9,9,0);
			break;
		}
	}
public void backDrawStage4(Graphics g,int mode){
	int[] xs4={36,139,104,174,33,190},ys4={38,19,56,53,84,189};
	for(int i=0;i<6;i++){
		xs4[i]=xs4[i]*15/10;
		ys4[i]=ys4[i]*15/10;
		drawImage2(g,backImg[1], xs4[i] - scrollX, ys4[i],0,0,9,9);
	}
	drawBox(g,123-scrollX, 97, 0, 0, 255, 255, 255);
	drawBox(g,190-scrollX, 49, 0, 0, 255, 255, 255);
	if(mode<2)
	drawImage2(g,backImg[0],87- scrollX, 130,0,0,23,22);	
	else drawImage2(g,backImg[0],87- scrollX, 130,(mode-1)*23,0,23,22);
		

}
public void backDrawStage5(Graphics g,int mode){
	int[][] ss={{5,99,57,145,111},{28,35,82,113,164}};
	int[][] ss3={{46,24,100,138,186},{18,107,68,27,73}};
	int[][] dt3={{25,18,67,81,120,140,176,190},{23,89,43,42,20,73,20,64}};
	
	switch(mode){
	case 0:
	case 1:
	case 2:	starDraw(g, backImg[0], ss, 5, 0, 0, 46,19,0);	break;
	case 3:
		drawImage2(g,backImg[0], 210- scrollX, 52,0,0,39,38);
		drawImage2(g,backImg[1], 7-scrollX, 90,0,0,19,19);
		starDraw(g, backImg[2], ss3, 5, 0, 0, 9,9,0);
		starDraw(g, backImg[2], dt3, 8,205,180,125,0,1);
		break;
	default:
		}
	}
public void skyMoveDraw(Graphics g){
	if(gameMode2==0){
		switch(stageMode){
			case 13:
				icedown(g);
				break;
			case 10:
				circle(g);
			break;
		case 6:
			flower(g);
			break;
		// Stages without their own effect draw snow, except when skyMode is 3.
		default:	if(skyMode!=3) snowDraw(g);
			break;
		}}
		else{
			snowDraw(g);
		}
}
public void icedown(Graphics g){
	drawImage2(g,bottomImg[1], back[0][0] - scrollX,back[0][1]-scrollY,77,0,22,36);
	drawImage2(g,bottomImg[1], back[1][0] - scrollX,back[1][1]-scrollY,99,0,13,26);
	drawImage2(g,bottomImg[1], back[2][0] - scrollX,back[2][1]-scrollY,77,0,22,36);
	drawImage2(g,bottomImg[1], back[3][0] - scrollX,back[3][1]-scrollY,99,0,13,26);	
}
public void flower(Graphics g){
	for(int i=0;i<5;i++){
		// Raises y along a slope set by gradient: the offset is gradient*6*(x-100)/100, so at x
		// 200 with gradient 1 it is 6. Integer division truncates toward zero on both sides of x
		// 100.
		int y=(swHeight-40-10)+((gradient*6*(back[i][0]-scrollW)-(100*gradient*6))/(100));
		drawImage2(g,backMImg,back[i][0] - scrollX-scrollW,y+back[i][1],0,0,19,20);
}
	}
public void circle(Graphics g){
	int off;
	// time10 below 5 picks the upper frame row; the right group uses 25-off, so the two groups
	// always show opposite frames.
	if(time10<5)off=0;
	else off=25;
	drawImage2(g,backMImg, (4) - scrollX-scrollW+2,90,0,off,25,25);
	drawImage2(g,backMImg, (4+4) - scrollX-scrollW+2,110+1,25,off,25,25);
	drawImage2(g,backMImg, (4+25) - scrollX-scrollW+2,107,0,off,25,25);
	
	drawImage2(g,backMImg, (140+4) - scrollX-scrollW+72,82,25,25-off,25,25);
	drawImage2(g,backMImg, (140+4-12) - scrollX-scrollW+72,100,0,25-off,25,25);
	
	
}
public void snowDraw(Graphics g){
	for(int i=0;i<5;i++){
		if(gameMode2==0){
			switch(stageMode){
				case 3:
				case 20:
					drawImage2(g,backMImg, back[i][0] - scrollX,back[i][1]-scrollY,0,0,13,13);
					break;
				case 7:
					drawImage2(g,backMImg, back[i][0] - scrollX,back[i][1]-scrollY,0,0,8,10);
					break;
				case 8:
					drawImage2(g,backMImg, back[i][0] - scrollX,back[i][1]-scrollY,0,0,17,19);
					break;
			}
		}		
		else{
			switch(stageMode){
				case 4:
				case 5:
				case 8:
				case 10:
					drawImage2(g,backMImg, back[i][0] - scrollX,back[i][1]-scrollY,0,0,13,13);
					break;
				case 6:
				case 11:
					drawImage2(g,backMImg, back[i][0] - scrollX,back[i][1]-scrollY,0,0,17,19);
					break;
				case 3:
				case 7:
				case 9:
				case 12:
					
					drawImage2(g,backMImg, back[i][0] - scrollX,back[i][1]-scrollY,0,0,8,10);
					break;
			}
		}	
	}
	}
public void arr(Graphics g,int x,int y){
	// The marker is drawn only when gameMode2 is nonzero and y lies just below the screen, between
	// swHeight-20 and swHeight+60, or swHeight+80 for stageMode above 7.
	if(gameMode2==0)return;
	int hei=swHeight+60;
	if(stageMode>7)hei=swHeight+80;
	if(y>swHeight-20&&y<hei){
		// Sets a clip for the indicator and does not restore it; drawing after this keeps the
		// 35x22 clip unless it is reset.
		g.setClip(x,swHeight-22,35,22);
		g.drawImage(indi, x, swHeight-20, 20);
	}
}
public void cloude(Graphics g){
	for(int i=0;i<40;i++){
		cloudeDraw(g,i);	
	}
}
/**
 * Precondition: stick[i] must be set for i from 0 to 39, since cloude walks all 40 slots with no
 * null check.
 */
public void cloudeDraw(Graphics g,int i){
	int x1=stick[i].stickX - scrollX;
	int y1=stick[i].stickY - scrollY;
	// Only the stick whose index equals combo is shifted, by a small offset chosen from comboW
	// values 7 to 10; other comboW values leave y1 unchanged.
	if(combo==i)
	switch(comboW){
	case 7:
	y1+=2;
	break;
	case 8:
	y1-=3;
	break;
	case 9:
	y1+=4;
	break;
	case 10:
	y1+=2;
	break;
	}
	// The indicator is drawn before the stick sprite, so the stick paints over it.
	arr(g,x1+15,y1);
	switch(stick[i].stickS){
	case 1:
	case 5:
	case 6:
	case 11:
	case 18:
	case 25:
	case 26:	
		if(stageMode==8)drawImage2(g,iceImg, x1 - 1, y1,0,0,30,30);
		else drawImage2(g,stickImg, x1 - 1, y1,60,0,38,30);
		break;
	case 2:
		drawImage2(g,stickImg, x1, y1,98,0,60,30);
		break;
	case 3:
	case 4:	
	case 10:
	case 12:
	case 17:
	case 19:
	case 20:
	case 23:
	case 24:
	case 50:
	case 51:
		drawImage2(g,stickImg, x1, y1,0,0,60,30);
		break;
	case 7:
	case 8:
	case 9:
		switch(stick[i].stickM){
		case 1:
		case 2:
			drawImage2(g,ropeImg[0],x1-40,y1,35,0,50,68);
			break;
		case 3:
		case 4:
		case 15:
		case 16:
			drawImage2(g,ropeImg[0],x1-18,y1,8,0,27,68);
			break;
		case 5:
		case 6:
		case 13:
		case 14:
			drawImage2(g,ropeImg[0],x1,y1,0,0,8,68);
			break;
		case 7:
		case 8:
		case 11:
		case 12:
			drawImage2(g,ropeImg[0],x1+3,y1,85,0,27,68);
			break;
		case 9:
		case 10:
			drawImage2(g,ropeImg[0],x1+3,y1,112,0,50,68);
			break;
		}
		// stickM modulo 4 chooses between the two 20-pixel halves of ropeImg[1], so the knob flips
		// every two stickM steps.
		if(stick[i].stickM%4<2)
			drawImage2(g,ropeImg[1],x1-4,y1-9,0,0,20,20);	
		else    drawImage2(g,ropeImg[1],x1-4,y1-9,20,0,20,20);
		break;
	case 15:
		drawImage2(g,stonImg[0],x1-scrollW,y1+2,0,0,24,17);
		break;
	case 21:
		if(stageMode==8)drawImage2(g,iceImg, x1 - 1, y1,0,0,30,30);
		else if(time10%5!=0)drawImage2(g,stickImg, x1 - 1, y1,60,0,38,30);
		break;
	case 22:
		if(time10%5!=0)drawImage2(g,stickImg, x1, y1,0,0,60,30);
		break;
	case 121:
		// stickM 0 to 1 shows the large frame, 2 to 4 the small one, and 5 or more draws nothing.
		if(stick[i].stickM<2)drawImage2(g,stickImg_2, x1-27, y1,0,0,80,57);
		else if(stick[i].stickM<5)drawImage2(g,stickImg_2, x1-11,y1,80,0,49,48);
		break;
	}
}
/**
 * Draws stick types 13 and 14 as stones shrinking into the distance: each band between the
 * thresholds in s uses a smaller sprite and squeezes x toward the centre. Nothing is drawn at y1
 * of 75 or above the top band limit.
 */
public void ski_ston(Graphics g){
	// Builds five descending y thresholds, each cutting a sixth off what remains. With swHeight
	// 320: s[0]=267, then Y goes 267, 223, 186, 155, 130, and s[1..4] = 223-44... i.e. each entry
	// is Y minus a further sixth of Y.
	int[] s=new int[5];
	int Y=0,k=swHeight/4;
	
	for(int i=0;i<5;i++){
		if(i==0){s[i]=swHeight/6;
		Y=swHeight-s[i];
		s[i]=swHeight-s[i];
		}
		else{
			s[i]=Y/6;
			Y-=s[i];
			s[i]=Y-s[i];
		}
	}
	for(int i=0;i<40;i++){
		int x1=stick[i].stickX;
		int y1=stick[i].stickY-scrollY;
		switch(stick[i].stickS){
		case 13:
			// Bands are tested from the farthest (s[4], smallest) outward, so the first matching
			// band wins. The order must stay from smallest to largest threshold.
			if(y1<s[4]&&y1>75){
				// x1*112/300 maps a 0..300 lane onto a 112-pixel span starting at 93, so far
				// stones crowd toward the middle. Integer division truncates before scrollX is
				// applied.
				drawImage2(g,stonImg[0],93+x1*112/300 - scrollX,y1-jump,125,11,5,3);
			}
			else if(y1<s[3]&&y1>75){
				drawImage2(g,stonImg[0],93+x1*112/300 - scrollX,y1-jump,115,11,10,6);
			}
			else if(y1<s[2]&&y1>75){
				drawImage2(g,stonImg[0],61+x1*175/300 - scrollX,y1-jump,115,0,24,11);
			}
			else if(y1<s[1]&&y1>75){
				drawImage2(g,stonImg[0],31+x1*237/300 - scrollX,y1-jump,82,0,33,17);
			}
			else if(y1<s[0]&&y1>75){
				drawImage2(g,stonImg[0],10+x1*279/300 - scrollX,y1-jump,42,0,39,18);
			}
			else if(y1>75){
				drawImage2(g,stonImg[0],x1 - scrollX, y1-jump,0,0,43,24);
			}
				
			break;
		case 14:
			if(y1<s[4]&&y1>75){
				drawImage2(g,stonImg[1],93+x1*112/300 - scrollX,y1-jump,47,10,7,8);
			}
			else if(y1<s[3]&&y1>75){
				drawImage2(g,stonImg[1],93+x1*112/300 - scrollX,y1-jump,47,10,7,8);
			}
			else if(y1<s[2]&&y1>75){
				drawImage2(g,stonImg[1],61+x1*175/300 - scrollX,y1-jump,47,0,9,10);
			}
			else if(y1<s[1]&&y1>75){
				drawImage2(g,stonImg[1],31+x1*237/300 - scrollX,y1-jump,33,0,14,14);
			}
			else if(y1<s[0]&&y1>75){
				drawImage2(g,stonImg[1],10+x1*279/300 - scrollX,y1-jump,19,0,15,16);
			}
			else if(y1>75){
				drawImage2(g,stonImg[1], x1 - scrollX,y1-jump,0,0,19,20);
			}
			break;
		}
	}
	
	
}
}
