import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable, Define
{
 String imgpath = "/img/";
 xMusicplayer sound;

 Gun  gun[]=new Gun[20];

 public static Image[] itemImg=new Image[8];
 public static Image[] numberImg=new Image[7];
 public static Image[] effectImg=new Image[6];
 public static Image[] bottomImg=new Image[5];
 public static Image charFaceImg;
 public static Image bossFaceImg;
 public static Image charImg;
 public static Image spaceshipImg;
 public static Image smokImg;
 public static Image charEImg;
 public static Image charEImg2;
 public static Image gunImg;
 public int time10;
 public int swWidth;
 public int Whalf;
 public int Hhalf;
 public int widthP;
 public byte gameMode;
 public byte gameMode2;
 public byte stageMode;
 public int bossHP,bossHPMAX;
 public int charHP,charHPMAX;
 public byte motion;
 public byte charC;
 public int bossC;
 public int charX,charY,scrollX,scrollY,scrollTop,scrollW;
 public byte charAttack;
 public int invincible;
 public byte invincible2;
 public int itemS,itemT;
 public byte[] item6=new byte[2];
 public byte jump;
 public int gunChoice;
 public static byte volume;
 public int[] saveRome=new int[49];
 public boolean story=false;
 public int ski_speed,stage7time;
 
 public void charDraw2(Graphics g)
 {
  	
  	int i;
  	
  	switch(stageMode)
  	{
  	 case 6:
        // Wraps motion into 0..3 so the source x motion*37 stays within the four 37-pixel frames.
        if(motion<0) { motion+=4; }
  	    if(motion>3) { motion-=4; }
        drawImage2(g,spaceshipImg,charX-scrollX-scrollW,charY-scrollY+jump,motion*37,0,37,37);
  	break;
  	 case 5:
  		 // motion 20 is drawn at screen center with a random jitter of up to 2 pixels and burst
  		 // lines, not at charX/charY.
  		 if(motion==20)
  		 {
  	       int ramX=randomS(-2,2);
  	       int ramY=randomS(-2,2);
  	       g.setColor(0xffffff);
  	       g.drawLine(Whalf, Hhalf-50, Whalf, Hhalf-30);
  	       g.drawLine(Whalf, Hhalf+50, Whalf, Hhalf+30);
  	       g.drawLine(Whalf-50, Hhalf, Whalf-30, Hhalf);
  	       g.drawLine(Whalf+50, Hhalf, Whalf+30, Hhalf);
  	       g.drawLine(Whalf-40, Hhalf-40, Whalf-25, Hhalf-25);
  	       g.drawLine(Whalf+40, Hhalf+40, Whalf+25, Hhalf+25);
  	       g.drawLine(Whalf-40, Hhalf+40, Whalf-25, Hhalf+25);
  	       g.drawLine(Whalf+40, Hhalf-40, Whalf+25, Hhalf-25);
  	       drawImage2(g,spaceshipImg,Whalf+ramX-19,Hhalf+ramY-19,0,0,38,42);
  	       drawImage2(g,smokImg,Whalf+ramX+17-19,Hhalf+ramY-58-19,0,0,55,76);
  	        break;
  		 }  		 
         // Every gun slot is read, so all 20 entries of gun must be built before this runs.
         for(i=0;i<20;i++)
         if(gun[i].GunS==true)
   	     {
   	      switch(gunChoice)
   	      {
   	       case 0:      
   	        // For its first 3 frames a shot draws as two halves closing in by 4 pixels per frame
   	        // from x+4 and x+31, then as one centered bolt at x+17; GunT advances here in the draw
   	        // step.
   	        if(gun[i].GunT<3)
   	        {
   	         drawImage2(g,gunImg,gun[i].GunX-scrollX+4+4*gun[i].GunT,gun[i].GunY-scrollY,0,0,5,13);
   	         drawImage2(g,gunImg,gun[i].GunX-scrollX+31-4*gun[i].GunT,gun[i].GunY-scrollY,0,0,5,13);
   	         gun[i].GunT++;
   	        }
   	        else
   	        drawImage2(g,gunImg,gun[i].GunX-scrollX+17,gun[i].GunY-scrollY,0,0,5,13);
  	       break;
   	       case 1:
    	    if(gun[i].GunT<1)
    	    {
    	     drawImage2(g,gunImg,gun[i].GunX-scrollX+4+4*gun[i].GunT,gun[i].GunY-scrollY,0,0,5,13);
    	     drawImage2(g,gunImg,gun[i].GunX-scrollX+31-4*gun[i].GunT,gun[i].GunY-scrollY,0,0,5,13);
    	     gun[i].GunT++;
    	    }
    	    else
    	    drawImage2(g,gunImg,gun[i].GunX-scrollX+17,gun[i].GunY-scrollY,0,0,5,13);
   	       break;
   	       case 2:    
   	        drawImage2(g,gunImg,gun[i].GunX-scrollX+17,gun[i].GunY-scrollY,0,13,5,50);
   	        break;
   	       default:
    	       break; 
   	      }
         }
 
         // Same %3 blink as the energy frame, switching the ship to its second 38-pixel frame.
         if(invincible2%3==0)
         {
         drawImage2(g,spaceshipImg,charX-scrollX,charY-scrollY+jump,0,0,38,42);
         }
   	     else
   	     {
   	      drawImage2(g,spaceshipImg,charX-scrollX,charY-scrollY+jump,38,0,38,42);         
   	     }

  	break;
  	 case 9:

  	  	   int h=23;
  	  	   int jumpR=0;
  	  	   int j=0;
  	  	   
  	  	   // A random up-to-3-pixel shake only on the ground, in gameMode 10, every third tick.
  	  	   if(jump==0 && gameMode==10 && time10%3==0)
  	       jumpR=randomS(-3,0);
  	  	 
  	       // Frame width differs per character; motion*h picks the frame.
  	       switch(charC)
  	       {
  	       	case 1:
  	       		h=41;
  	       	break;
  	       	case 2:
  	       	    h=38;
  	       	break;
  	       	case 0:
  	       	case 4:
  	       		h=35;
  	       	break;
  	       	case 3:
  	       		h=39;
  	       	break;   	       	
  	       }
  	       
  	       if(invincible>18&&itemS!=2)
  	       {
  	        if(invincible>19)
  	        drawImage2(g,effectImg[3],charX-scrollX-15,charY-scrollY+jump-15+jumpR,0,0,66,61);
  	        else
  	        drawImage2(g,effectImg[3],charX-scrollX-21,charY-scrollY+jump-15+jumpR,66,0,72,61);
  	       }
  	       if(charAttack!=0)
  	       {
  	  	    drawImage2(g,effectImg[3],charX-scrollX-15,charY-scrollY+jump-15+jumpR,0,0,66,61);
  	  	    // The attack flash lasts one draw; the flag is cleared here.
  	  	    charAttack=0;
  	  	   }
  	       drawImage2(g,charImg,charX-scrollX,charY-scrollY+jump+jumpR,motion*h,0,h,59);
  	       if(charC==0)
  	       {
  	         if(motion==0)
  	         drawImage2(g,charImg,charX-scrollX-23,charY-scrollY+jump+jumpR+25-(time10%2)*7,105,(time10%2)*15,37,15);   
  	         else if(motion==1)
  	         drawImage2(g,charImg,charX-scrollX-23-(time10%2)*2,charY-scrollY+jump+jumpR+25-(time10%2)*7,105,(time10%2)*15,37,15);       
  	         else
  	         drawImage2(g,charImg,charX-scrollX+21,charY-scrollY+jump+jumpR+25-(time10%2)*7,105,30+(time10%2)*15,37,15);     	         
  	       }  	       

  	     // Speed sets spray size 0..4; under time10 5 it grows by one, so case 5 is reachable only
  	     // then.
  	     if(ski_speed<240)
  	     j=0;
  	     else if(ski_speed<300)
  	     j=1;
  	     else if(ski_speed<360)
  	     j=2;
  	     else if(ski_speed<420)
  	     j=3;
  	     else
  	     j=4;

  	     // The ski sound plays once per time10 cycle at speed 300 or more, unless volume%10 is 0.
  	     if(j>1 && time10==0 && volume%10!=0)
  	     sound.soundPlay(23);
  	     
  	     if(time10<5)
  	     j++;
  	     
  	    if(motion==0)
  	    {
  	     switch(j)
  	     {
  	      case 2:
  	       drawImage2(g,effectImg[5],charX-scrollX-14,charY-scrollY+jump+jumpR+57,0,0,24,24);
  	       break;
  	      case 3:
  	       drawImage2(g,effectImg[5],charX-scrollX-20,charY-scrollY+jump+jumpR+57,24,0,33,24);
  	       break;
  	      case 4:
   	       drawImage2(g,effectImg[5],charX-scrollX-32,charY-scrollY+jump+jumpR+57,57,0,49,25);
   	       break;
  	      case 5:
  	       drawImage2(g,effectImg[5],charX-scrollX-36,charY-scrollY+jump+jumpR+57,106,0,64,29);
  	       break;
  	      default:
  	      break;
  	     }
  	    }

  	    if(motion==2)
  	    {
  	     switch(j)
  	     {
  	      case 2:
  	       drawImage2(g,effectImg[5],charX-scrollX+25,charY-scrollY+jump+jumpR+57,0,29,24,24);
  	       break;
  	      case 3:
  	       drawImage2(g,effectImg[5],charX-scrollX+23,charY-scrollY+jump+jumpR+57,24,26,33,24);
  	       break;
  	      case 4:
   	       drawImage2(g,effectImg[5],charX-scrollX+19,charY-scrollY+jump+jumpR+57,57,29,49,25);
   	       break;
  	      case 5:
  	       drawImage2(g,effectImg[5],charX-scrollX+6,charY-scrollY+jump+jumpR+53,106,29,64,29);
  	       break;
  	      default:
  	      break;
  	     }
  	    }
  	
  	 break;
  	 default:
  	 break;
  	}

  	 if(itemT!=0)
  	 {
  	  // An item icon blinks during its last 20 ticks by skipping 1 frame in 3.
  	  if(itemT>20 || itemT%3<2)
   	  drawImage2(g,itemImg[2],charX+7-scrollX-scrollW,charY-scrollY-18+jump,(itemS-1)*13,0,13,16);
  	 }
  	     	
  	 if(itemS==2)
  	 {

   	   try
       {
   	       // The item image loads on first use and is dropped below once the item ends, to free
   	       // memory; a failed load is printed and leaves it null.
   	       if(itemImg[6]==null)
   	       itemImg[6]=Image.createImage(imgpath+"item5_2.png"); 
       }
       catch(Exception e)
       {
       e.printStackTrace();
       }

  	   if(time10%4<2)
  	   {
  	   drawImage2(g,itemImg[6],charX-scrollX-scrollW-13,charY-scrollY+jump,0,0,9,43);
  	   drawImage2(g,itemImg[6],charX-scrollX-scrollW+41,charY-scrollY+jump,9,0,9,43);
  	   }
  	   else
  	   {
   	   drawImage2(g,itemImg[6],charX-scrollX-scrollW-13,charY-scrollY+jump,18,0,9,43);
  	   drawImage2(g,itemImg[6],charX-scrollX-scrollW+41,charY-scrollY+jump,27,0,9,43);
  	   }
  	  }
  	  else
  	  if(itemImg[6]!=null)
  	  itemImg[6]=null;
  	  
  	  // item6[0] is a frame countdown for the speech bubble; item6[1] picks its text.
  	  if(item6[0]>0)
  	  {
  	  	itemTalkDraw(g,charX-scrollX-scrollW,charY-scrollY+jump,item6[1]);
  	  	item6[0]--;
  	  }
  	  else
  	  if(itemImg[7]!=null)
  	  itemImg[7]=null;

 }
  
  
 public void itemTalkDraw(Graphics g, int x, int y, int c)
 {
		try
	       {
	   	    if(itemImg[7]==null)
	   	    itemImg[7]=Image.createImage(imgpath+"item6.png"); 
	       }
	       catch(Exception e)
	       {
	       e.printStackTrace();
	       }
	      // The bubble sits 18 pixels above the given y.
	      y=y-18;
	      // Codes outside the listed cases draw nothing.
	      switch(c)
	      {
	      case 2:
	      case 3:
	      case 4:
	      case 5:
	      case 6:
	      case 7:
	      case 8:
	      drawImage2(g,itemImg[7],x-6,y,0,0,34,16);
	      break;
	      
	      case 10:
	      drawImage2(g,itemImg[7],x-7,y,34,0,36,16);  	
	      break;
	      case 11:
		  drawImage2(g,itemImg[7],x-7,y,70,0,36,16);  	
	      break;
	      case 12:
	      drawImage2(g,itemImg[7],x-6,y,106,0,35,16);  	
	      break;
	      case 21:
	      case 13:
	      drawImage2(g,itemImg[7],x-5,y,141,0,32,16);  	
	      break;
	      case 14:
	      drawImage2(g,itemImg[7],x-4,y,0,16,28,17);  	
	      break;
	      case 15:
	      drawImage2(g,itemImg[7],x-3,y,28,16,25,17);  	
	      break;
	      case 16:
	      drawImage2(g,itemImg[7],x-3,y,53,16,26,17);  	
	      break;
	      case 17:
	      drawImage2(g,itemImg[7],x-1,y,79,16,21,17);  	
	      break;
	      case 18:
		  drawImage2(g,itemImg[7],x-6,y,100,16,36,17);  	
		  break;
	      case 19:
		  case 20:
		  drawImage2(g,itemImg[7],x-3,y,136,16,37,17);  	
		  break;
	      }
 }
  
 
 public void charEnergy(Graphics g)
 {
	 int i;
	 int j=0,k=0;
	 if(invincible2>0)
	 invincible2--;
	   
     // Clamp before drawing so no more hearts fill than the frame holds.
     if(charHP>charHPMAX)
     charHP=charHPMAX;
     
     // invincible2 counts down each frame; when it is not a multiple of 3 the frame draws in red,
     // giving a blink while hit.
     if(invincible2%3!=0)
     {
    	 fillBox(g,0+widthP,1,15,25,0xff,0x4e,0x4e);
         fillBox(g,17+widthP,1,charHPMAX/2*15+4,2,0xff,0x4e,0x4e);
         fillBox(g,17+widthP,21,charHPMAX/2*15+4,2,0xff,0x4e,0x4e);
         fillBox(g,0+widthP,1,17,22,0x8e,0x8e,0x8e);
         fillBox(g,0+widthP,3,15,18,0xff,0xff,0xff);
         fillBox(g,17+widthP,3,charHPMAX/2*15+4,18,0x8e,0x8e,0x8e);
         drawImage2(g,charEImg,15+widthP,1,135,0,2,24);   
         drawImage2(g,charEImg,charHPMAX/2*15+4+17+widthP,1,140,0,3,22);      	 
     }
     else
     {
         fillBox(g,0+widthP,1,15,25,0xff,0xff,0xff);
         fillBox(g,17+widthP,1,charHPMAX/2*15+4,2,0xff,0xff,0xff);
         fillBox(g,17+widthP,21,charHPMAX/2*15+4,2,0xff,0xff,0xff);
         fillBox(g,0+widthP,1,17,22,0x8e,0x8e,0x8e);
         fillBox(g,0+widthP,3,15,18,0xff,0xff,0xff);
         fillBox(g,17+widthP,3,charHPMAX/2*15+4,18,0x8e,0x8e,0x8e);
         drawImage2(g,charEImg,15+widthP,1,0,0,2,24);     
         drawImage2(g,charEImg,charHPMAX/2*15+4+17+widthP,1,137,0,3,22);      	             
     }
  	  
	   // One heart per 2 HP; heart i is filled when i < charHP/2, e.g. charHP=5 fills hearts 0 and
	   // 1 and the odd point draws a half heart at index 2.
	   for(i=0;i<charHPMAX/2;i++)
       {
     	  drawImage2(g,charEImg,18+widthP+i*15,0+i%2,2,0,17,19); 
   	      drawImage2(g,charEImg,19+i*15+widthP,2+i%2,59,0,15,15);     

   	      // The first four hearts come from row 0 of charEImg, from x 74, later ones from row 15,
   	      // from x 38.
   	      if(i<4)
    	  {
    	  if(i<charHP/2)
     	  { 
   	       drawImage2(g,charEImg,19+i*15+widthP,2+i%2,74+i*15,0,15,15); 
    	  }
    	  } 
         else if(i<charHP/2)
    	 {
          drawImage2(g,charEImg,19+i*15+widthP,2+i%2,38+(i-4)*15,15,15,15); 
    	 }
      }
      
      // An odd HP draws only the left 7 pixels of the next heart as a half heart.
      if(charHP%2==1)
      {
    	  if(charHP/2<4)
    	  {
        	drawImage2(g,charEImg,19+(charHP/2)*15+widthP,2+(charHP/2)%2,74+(charHP/2)*15,0,7,15);             
    	  }
    	  else
    	  {
          	drawImage2(g,charEImg,19+(charHP/2)*15+widthP,2+(charHP/2)%2,38+((charHP/2)-4)*15,15,7,15);             	 
    	  }
  	  }
      drawImage2(g,charFaceImg,1+widthP,4,charC*16,0,16,17);
      if(gameMode2==0)
      {
      // j: width of the boss face, k: its x in the face sheet
      j=15;
      switch(stageMode)
      {
   	   case 4:
   	     k=0;
   	   break;
   	   case 5:    
         if(bossC==0)
   	     {
   	      k=15;
   	     }
   	     else
   	     {
   	      k=75;
  	      j=17;
   	     }
   	   break;
   	   case 8:
   	     k=30;
   	   break;
   	   case 10:
   	     k=45;
   	   break;
   	   case 9:
   		 if(gameMode==10)
   		 {
   		  fillBox(g,swWidth-18-widthP,Hhalf+121,18,10,0xc5,0xff,0x00);
   		  fillBox(g,swWidth-18-widthP,Hhalf+131,18,8,0x71,0x9e,0x28);
          drawImage2(g,bottomImg[2],swWidth-18-widthP,Hhalf+132,0,19,18,6);

   		  // ski_speed/6 tops out at two digits, so exactly 100 is shown as 99.
   		  if(ski_speed/6==100)
   		  numberDraw3(g,99,swWidth-9-widthP,Hhalf+120,1);
   		  else
   		  numberDraw3(g,ski_speed/6,swWidth-9-widthP,Hhalf+120,1);
       	  if(story)   	  
   		  {
      	   int p,q;
           // Story progress bar: p grows with stage7time, full width at 250; q marks a fixed red
           // segment at 20/200 of the width, and red never exceeds p.
           p=(swWidth-widthP-10-60)*stage7time/250;
           q=(swWidth-widthP-10-60)*20/200;
   		   fillBox(g,widthP+10,26,p,7,0xff,0xff,0xff);
   		   fillBox(g,widthP+10,27,p,5,0xff,0x83,0x41);

   		   if(p>q)
    		   fillBox(g,widthP+10,27,q,5,0xed,0x1d,0x1d);
   		   else
   		   fillBox(g,widthP+10,27,p,5,0xed,0x1d,0x1d);
   		     
   		  drawImage2(g,bottomImg[2],widthP,20,0,0,18,19);
   		     
   		  }
   		 }
   	   break;
   	   case 12:
     	if(bossC==0)
   	    {
    	 k=60;
   	    }
   	    else
    	{
   	     k=92;
   	     j=19;
    	}
   	   break;
   	  default:    
   	  break;
      }
      

       // Only these stages have a boss, and they match the cases that set k.
       if(stageMode==4 || stageMode==5|| stageMode==8 || stageMode==10|| stageMode==12)
       {  
     	fillBox(g,9+widthP,25,42,10,255,255,255);
      	drawImage2(g,charEImg,51+widthP,26,36,17,2,8);     	 

     	fillBox(g,16+widthP,28,1,4,101,101,101);
      	fillBox(g,17+widthP,27,32,6,101,101,101);
        fillBox(g,49+widthP,28,1,4,101,101,101);
      	     	 
       	// Boss bar width scales bossHP into 34 pixels, e.g. 50 of 100 gives 17; bossHPMAX must be
       	// nonzero.
       	drawImage2(g,charEImg,16+widthP,27,2,19,34*bossHP/bossHPMAX,6);
       	// stage 12 takes its face from the left edge of the sheet
       	drawImage2(g,bossFaceImg,0+widthP,23,stageMode==12?0:k,0,j,17);
       }
      }
       
 }

 public void charHeight(Graphics g)   
 {
	if(story) 
    drawImage2(g,charEImg2,1+widthP,4,35,0,35,17);
	else
	{
	// Height from the scroll top, e.g. scrollTop=-300 gives (300*10/15)/10 = 20; saveRome[47] is
	// compared against it to choose the frame.
	int j=(-scrollTop*10/15)/10;
     if(saveRome[47]<j)
	 drawImage2(g,charEImg2,1+widthP,4,0,0,35,17);
     else
     drawImage2(g,charEImg2,1+widthP,4,35,0,35,17);
	}
 }
 
 
 public void numberDraw(Graphics g,int num)
 {
  int j=0;
  int temp=0;
 
   drawImage2(g,charEImg,swWidth-60-widthP,1,19,0,22,16);

   fillBox(g,swWidth-38-widthP,4,38,10,255,255,255);

  // Covers six digits, up to 999999; higher digits are never drawn.
  for(int i=1; i<=100000; i*=10)
  {
   // Picks decimal digit i of num, e.g. num=4072, i=10 gives 4072%100/10 = 7; the digit's x on the
   // sheet is digit times glyph width.
   temp = num%(i*10)/i;
   // Leading zeros are skipped, but the ones digit is always drawn so zero shows as "0"; j still
   // advances so digits stay right-aligned.
   if (num/i != 0 || i==1)
   drawImage2(g,numberImg[0],swWidth-7-j*6-widthP,4,temp*7,0,7,10);
   j++;
  }
 }

 public void numberDraw4(Graphics g,int num)
 {
  int j=0;
  int temp=0;

  for(int i=1; i<=100000; i*=10)
  {
   temp = num%(i*10)/i;
   if (num/i != 0 || i==1)
   drawImage2(g,numberImg[6],38+widthP+60-10*j,5,temp*10,0,10,14);
   j++;
  }
 // Suffix glyph at x 100 of the sheet, drawn right after the ones digit.
 drawImage2(g,numberImg[6],38+widthP+70,5,100,0,12,14);
 }


 public void numberDraw2(Graphics g, int num, int x, int y)
 {
  int j=0;
  int temp=0;

  // Up to nine digits; once i passes 1000000 the rest wrap onto a second row, with j-7 restarting
  // the column from x.
  for(int i=1; i<=100000000; i*=10)
  {
   temp = num%(i*10)/i;
   if (num/i != 0 || i==1)
   {
    // Screens wider than 150 use the 7x10 glyphs of numberImg[0], narrower ones the 4x5 glyphs of
    // numberImg[1].
    if(swWidth>150)
    {
     if(i<=1000000)
     drawImage2(g,numberImg[0],x-j*7,y,temp*7,0,7,10);
     else
     drawImage2(g,numberImg[0],x-(j-7)*7,y+10,temp*7,0,7,10);
    }
    else
    {
     if(i<=1000000)
     drawImage2(g,numberImg[1],x-j*5,y,temp*4,0,4,5);
     else
     drawImage2(g,numberImg[1],x-(j-7)*5,y+8,temp*4,0,4,5);
    }
   }
   j++;
  }

 }

}
