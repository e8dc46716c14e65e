import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas that draws into the shared off-screen Graphics Buffer_g; images are static so every
 * instance shares one set of loaded assets.
 */
public class GameCanvas extends Canvas implements Runnable, Define{

public Graphics Buffer_g;
public int  swWidth, swHeight;		// 画面サイズ
public int  Whalf, Hhalf;			// 画面サイズの半分
public byte gameMode, gameMode2;	// モード
public byte stageMode;				// 内部ステージNo.
public byte skyMode;				// 空の色
public boolean story = false;		// ストーリー表示ON/OFF
public int titleX[] = new int[7];
public int titleY[] = new int[7];
public int flame[][] = new int[3][3]; //炎
public byte stageStep;
public byte introStep;
String imgpath = "/img/";
public Image logo = null;
public static Image nazcaImg;
public static Image titlelImg[] = new Image[6];
public static Image bottomImg[] = new Image[5];
public static Image backImg[] = new Image[3];
public static Image ropeImg[] = new Image[2];
public static Image stickImg;
public static Image stickImg_2;
public static Image skyImg;
public static Image backMImg;
public static Image topImg;
//****************************************************************************
// 背景描画
//****************************************************************************
public void skyDraw(int c){
	// Fill colour stays black (0,0,0) when no branch below sets r, g and b, e.g. stageMode 11, 12
	// or 13 in the first branch.
	int r = 0;
	int g = 0;
	int b = 0;
	// Start values for the three flame entries: x offset, y offset and speed, copied into
	// flame[i][0..2] on title-type screens.
	int x[] = {-90, -30, 80};
	int y[] = {71, 95, 73};
	int s[] = {-10, -13, -7};
	try{
		// gameMode2 == 0 picks the per-stage set indexed by c; any other value loads a fixed set
		// per stageMode and ignores c.
		if(gameMode2 == 0){
			switch(stageMode){
				case 0:
				case 3:
				case 20:
					r = 248;
					g = 242;
					b = 145;
					
					// c chooses the sky variant for the stage; values outside 0..3 load no images,
					// so the previous skyImg is still drawn.
					switch (c){
						case 0:
						case 1:
							backMImg = Image.createImage(imgpath + "bm1_1.png");
							backImg[0] = Image.createImage(imgpath + "backImg1_1.png");
							stickImg = Image.createImage(imgpath + "cloude.png");
							skyImg = Image.createImage(imgpath + "sky1.png");
							bottomImg[4] = Image.createImage(imgpath + "bc2_3.png");
							break;
						case 2:
							backMImg = Image.createImage(imgpath + "bm1_2.png");
							backImg[1] = Image.createImage(imgpath + "backImg1_3.png");
							stickImg = Image.createImage(imgpath + "cloude.png");
							skyImg = Image.createImage(imgpath + "sky1_2.png");
							bottomImg[4] = Image.createImage(imgpath + "bc2_3.png");
							break;
						case 3:
							backImg[0] = Image.createImage(imgpath + "backImg1_2.png");
							backImg[1] = Image.createImage(imgpath + "backImg1_4.png");
							stickImg = Image.createImage(imgpath + "cloude2.png");
							skyImg = Image.createImage(imgpath + "sky1_3.png");
							bottomImg[4] = Image.createImage(imgpath + "bc1_5.png");
							break;
					}
					break;
				case 4:
				case 5:
					// With story on, stage 4 is forced to variant 3 and skyMode is set to 3,
					// whatever c was passed in.
					if ((stageMode == 4)&&(story != false)){
						skyMode = 3;
						c = 3;   						
					}
					r = 4;
					g = 123;
					b = 207;
					switch (c){
						case 0:
						case 1:
						case 2:
							stickImg = Image.createImage(imgpath + "cloude.png");
							if(c == 2){
								skyImg = Image.createImage(imgpath + "sky2_2.png");
							}else{
								skyImg = Image.createImage(imgpath + "sky2.png");
							}
							bottomImg[4] = Image.createImage(imgpath + "bc2_1.png");
							// Stage 5 shares stage 4's art except for backImg[0].
							if (stageMode == 5){
								backImg[0] = Image.createImage(imgpath + "backImg3_1.png");
							}else{
								backImg[0] = Image.createImage(imgpath + "backImg2_1.png");
							}  
							backImg[1] = Image.createImage(imgpath + "backImg2_2.png");
							break;
						case 3:
							stickImg = Image.createImage(imgpath + "cloude2.png");
							skyImg = Image.createImage(imgpath + "sky2_3.png");
							bottomImg[4] = Image.createImage(imgpath + "bc1_5.png");
							if (stageMode == 5){
								backImg[0] = Image.createImage(imgpath + "backImg2_1.png");
								backImg[1] = Image.createImage(imgpath + "backImg2_2.png");
							}else{
								backImg[0] = Image.createImage(imgpath + "backImg2_3.png");
								backImg[1] = Image.createImage(imgpath + "backImg2_4.png");
								backImg[2] = Image.createImage(imgpath + "backImg2_5.png");
							}
							break;
					}
					break;
				case 6:
					switch (c){
						case 0:
						case 1:
							skyImg = Image.createImage(imgpath + "sky4.png");
							backImg[1] = Image.createImage(imgpath + "backImg4_2.png");
							break;
						case 2:
							skyImg = Image.createImage(imgpath + "sky4_2.png");
							backImg[1] = Image.createImage(imgpath + "backImg4_2.png");
							break;
						case 3:
							skyImg = Image.createImage(imgpath + "sky4_3.png");
							backImg[1] = Image.createImage(imgpath + "backImg4_3.png");
							break;
					}
					r = 255;
					g = 245;
					b = 192;
					break;
				case 7:
					r = 251;
					g = 248;
					b = 183;
					switch (c){
						case 0:
						case 1:
						case 2:
							stickImg = Image.createImage(imgpath + "cloude.png");
							if (c == 2){
								skyImg = Image.createImage(imgpath + "sky5_2.png");
							}else{
								skyImg = Image.createImage(imgpath + "sky5.png");
							}
							backImg[0] = Image.createImage(imgpath + "backImg5_1.png");
							bottomImg[4] = Image.createImage(imgpath + "bc2_1.png");
							ropeImg[1] = Image.createImage(imgpath + "rope2.png");
							break;
						case 3:
							stickImg = Image.createImage(imgpath + "cloude3.png");
							skyImg = Image.createImage(imgpath + "sky5_3.png");
							bottomImg[4] = Image.createImage(imgpath + "bc5_2.png");
							ropeImg[1] = Image.createImage(imgpath + "rope3.png");
							backImg[0] = Image.createImage(imgpath + "backImg5_2.png");
							backImg[1] = Image.createImage(imgpath + "backImg5_3.png");
							backImg[2] = Image.createImage(imgpath + "backImg5_4.png");
							break;
					}
					break;
				// Stages 8, 9 and 10 change only the sky image and colour; the other layers keep
				// whatever an earlier call loaded.
				case 8:
					skyImg = Image.createImage(imgpath + "sky6.png");
					r = 237;
					g = 149;
					b = 225;
					break;
				case 9:
					skyImg = Image.createImage(imgpath + "sky7.png");
					r = 143;
					g = 146;
					b = 232;
					break;
				case 10:
					skyImg = Image.createImage(imgpath + "sky8.png");
					r = 237;
					g = 172;
					b = 151;
					break;
				case 11:
				case 12:
					switch (c){
						case 0:
						case 1:
							skyImg = Image.createImage(imgpath + "sky9.png");
							stickImg = Image.createImage(imgpath + "icestick.png");
							break;
						case 2:
							skyImg = Image.createImage(imgpath + "sky9_2.png");
							backImg[1] = Image.createImage(imgpath + "backImg1_4.png");
							stickImg = Image.createImage(imgpath + "icestick2.png");
							break;
						case 3:
							skyImg = Image.createImage(imgpath + "sky9_3.png");
							backImg[1] = Image.createImage(imgpath + "backImg1_4.png");
							stickImg = Image.createImage(imgpath + "icestick2.png");
							break;
					}
					break;
				case 13:
					skyImg = Image.createImage(imgpath + "sky9.png");
					break;
				default:
					break;
			}		
		}else{
			// Every stage in this branch uses the same top image.
			topImg = Image.createImage(imgpath + "bc3_1.png");
			// First pass loads only the bottom strips; the next switch may overwrite bottomImg[4]
			// again for the same stage.
			switch(stageMode){
				case 3:
				case 11:
					bottomImg[0] = Image.createImage(imgpath + "bc1_1.png");
					bottomImg[1] = Image.createImage(imgpath + "bc1_2.png");
					bottomImg[2] = Image.createImage(imgpath + "bc1_3.png");
					bottomImg[3] = Image.createImage(imgpath + "bc1_4.png");
					break;
				case 4:
				case 8:
				case 10:
				case 12:
					bottomImg[4] = Image.createImage(imgpath + "bc2_1.png");
					break;
				case 5:
					bottomImg[4] = Image.createImage(imgpath + "bc1_5.png");
					break;
				case 6:
				case 9:
					bottomImg[0] = Image.createImage(imgpath + "bc9_1.png");
					break;
				case 7:
					bottomImg[4] = Image.createImage(imgpath + "bc5_2.png");
					break;
			}
	
			switch(stageMode){
				case 3:
					r = 248;
					g = 242;
					b = 145;
					backImg[0] = Image.createImage(imgpath + "backImg1_1.png");
					stickImg = Image.createImage(imgpath + "cloude.png");
					stickImg_2 = Image.createImage(imgpath + "cloude_2.png");
					skyImg = Image.createImage(imgpath + "sky1.png");
					bottomImg[4] = Image.createImage(imgpath + "bc2_3.png");
					break;
				// The first r, g, b here are replaced before the break, so stage 4 ends up filled
				// with 255, 245, 192.
				case 4:
					r = 249;
					g = 243;
					b = 186;
					stickImg = Image.createImage(imgpath + "cloude.png");
					stickImg_2 = Image.createImage(imgpath + "cloude_2.png");
					skyImg = Image.createImage(imgpath + "sky4_2.png");
					backImg[0] = Image.createImage(imgpath + "backImg4_1.png");
					backImg[1] = Image.createImage(imgpath + "backImg4_2.png");
					r = 255;
					g = 245;
					b = 192;
					break;
				case 5:
					r = 95;
					g = 162;
					b = 174;
					stickImg = Image.createImage(imgpath + "cloude2.png");
					stickImg_2 = Image.createImage(imgpath + "cloude2_2.png");
					skyImg = Image.createImage(imgpath + "sky2_3.png");
					backImg[0] = Image.createImage(imgpath + "backImg2_3.png");
					backImg[1] = Image.createImage(imgpath + "backImg2_4.png");
					backImg[2] = Image.createImage(imgpath + "backImg2_5.png");
					break;
				case 6:
					r = 185;
					g = 244;
					b = 221;
					stickImg = Image.createImage(imgpath + "icestick.png");
					stickImg_2 = Image.createImage(imgpath + "icestick_2.png");
					skyImg = Image.createImage(imgpath + "sky9.png");
					break;
				case 7:
					r = 253;
					g = 196;
					b = 46;
					stickImg = Image.createImage(imgpath + "cloude3.png");
					stickImg_2 = Image.createImage(imgpath + "cloude3_2.png");	
					skyImg = Image.createImage(imgpath + "sky5_3.png");
					bottomImg[4] = Image.createImage(imgpath + "bc5_2.png");
					ropeImg[1] = Image.createImage(imgpath + "rope3.png");
					backImg[0] = Image.createImage(imgpath + "backImg5_2.png");
					backImg[1] = Image.createImage(imgpath + "backImg5_3.png");
					backImg[2] = Image.createImage(imgpath + "backImg5_4.png");
					break;
				case 8:
					r = 120;
					g = 188;
					b = 182;
					stickImg = Image.createImage(imgpath + "cloude.png");
					stickImg_2 = Image.createImage(imgpath + "cloude_2.png");
					skyImg = Image.createImage(imgpath + "sky5_2.png");
					backImg[0] = Image.createImage(imgpath + "backImg5_1.png");
					bottomImg[4] = Image.createImage(imgpath + "bc2_1.png");
					ropeImg[1] = Image.createImage(imgpath + "rope2.png");
					break;
				case 9:
					r = 68;
					g = 165;
					b = 199;
					backImg[0] = Image.createImage(imgpath + "backImg1_2.png");
					backImg[1] = Image.createImage(imgpath + "backImg1_4.png");
					stickImg = Image.createImage(imgpath + "cloude2.png");
					stickImg_2 = Image.createImage(imgpath + "cloude2_2.png");
					skyImg = Image.createImage(imgpath + "sky1_3.png");
					bottomImg[4] = Image.createImage(imgpath + "bc1_5.png");
					break;
				case 10:
					r = 128;
					g = 236;
					b = 249;
					stickImg = Image.createImage(imgpath + "cloude.png");
					stickImg_2 = Image.createImage(imgpath + "cloude_2.png");
					skyImg = Image.createImage(imgpath + "sky2_2.png");
					bottomImg[4] = Image.createImage(imgpath + "bc2_1.png");
					backImg[0] = Image.createImage(imgpath + "backImg2_1.png");
					backImg[1] = Image.createImage(imgpath + "backImg2_2.png");
					break;
				case 11:
					r = 240;
					g = 245;
					b = 222;
					stickImg = Image.createImage(imgpath + "cloude.png");
					stickImg_2 = Image.createImage(imgpath + "cloude_2.png");
					backImg[0] = Image.createImage(imgpath + "backImg6_1.png");
					skyImg = Image.createImage(imgpath + "sky6.png");
					break;
				case 12:
					r = 4;
					g = 123;
					b = 207;
					stickImg = Image.createImage(imgpath + "cloude.png");
					stickImg_2 = Image.createImage(imgpath + "cloude_2.png");
					skyImg = Image.createImage(imgpath + "sky2.png");
					bottomImg[4] = Image.createImage(imgpath + "bc2_1.png");
					backImg[0] = Image.createImage(imgpath + "backImg2_1.png");
					backImg[1] = Image.createImage(imgpath + "backImg2_2.png");
					break;
			}
			switch(stageMode){
			case 3:
				backMImg = Image.createImage(imgpath + "bm5_1.png");
				break;
			case 4:
			case 5:
			case 8:
			case 10:
				backMImg = Image.createImage(imgpath + "bm1_1.png");
				break;
			case 6:
			case 11:
				backMImg = Image.createImage(imgpath + "bm6_1.png");
				break;
			case 7:
			case 9:
			case 12:
				backMImg = Image.createImage(imgpath + "bm5_1.png");
				break;
			}
		}
		// Title-type modes override the stage art loaded above, so this switch has to stay after
		// both stage branches.
		switch(gameMode){
		case 1:
		case 7:
		case 9:
		case 11:
		case 15:
		case 20:
			r = 142;
			g = 161;
			b = 172;
			skyImg = Image.createImage(imgpath + "sky_title.png");
			stickImg = Image.createImage(imgpath + "cloude.png");
			backImg[0] = Image.createImage(imgpath + "backImg1_2.png");
			backImg[1] = Image.createImage(imgpath + "backImg1_4.png");
			bottomImg[4] = Image.createImage(imgpath + "bc1_5.png");
			// The title screen reuses a stage background image as titlelImg[3].
			titlelImg[3] = Image.createImage(imgpath + "backImg2_3.png");
			// 炎
			for(int i = 0; i < 3; i ++){
				flame[i][0] = x[i];
				flame[i][1] = y[i];
				flame[i][2] = s[i];				
			}
			
			
			break;
		default:
			break;
		}
		
		// Clear the whole buffer with the base colour first so any area the sky strips miss shows
		// that colour.
		fillBox(Buffer_g, 0, 0, swWidth, swHeight, r, g, b);
		// Tiles the sky as 38 columns, each 8 pixels wide and 320 high, covering x 0..303; wider
		// screens keep the fill colour on the right.
		for(int i = 0 ; i < 38 ; i++){
			// If skyImg was never loaded the draw may fail; the catch below only prints the error
			// and the rest of the frame is skipped.
			drawImage2(Buffer_g, skyImg, i*8, 0, 0, 0, 8, 320);
		}
		
		switch (gameMode){
		default:
			break;
		}

	}catch(Exception e){
		e.printStackTrace();
	}
}


//****************************************************************************
// ナスカー・ロゴ
//****************************************************************************
public void nazca_logo(Graphics g){	
	// Steps with no case only redraw the current logo, so each logo stays on screen for several
	// frames.
	switch (stageStep){
	case (0):
		try{
			// A failed load is ignored; logo stays as it was and nothing is drawn if it is null.
			logo = Image.createImage(imgpath + "mobile.png");
		}catch(Exception e){}
		break;
	case (5):
		// Title layout positions are set once here, from the screen centre, e.g. Whalf 120 gives
		// titleX[0] = 24.
		titleX[0] = Whalf - 96;
		titleY[0] = 5;
		titleX[1] = Whalf - 38;
		titleY[1] = Hhalf - 32;
		// 125 - 21 = 104, so titleY[5] is 104 pixels above the bottom of the screen.
		titleY[5] = swHeight - 125 + 21;
		nazcaImg = null;
		introStep = 0;
		// Loads the next page's images while the first logo is still showing.
		loadImg_PageLogo();
		break;
	case (7):
		try{
			logo = Image.createImage(imgpath + "box.png");
		}catch(Exception e){}
		break;
	// Final step: free the logo, reset stageStep for the next mode and switch to mode 15; it
	// returns before drawing so the step is not advanced past 0.
	case (8):
		logo = null;
		stageStep = 0;
		gameMode = 15;
		return;
	}
	
	
	g.setColor(0xffffff);
	g.fillRect(0, 0, swWidth, swHeight);
	if(logo != null){	
		// Centres the logo on the screen using half its width and height.
		g.drawImage(logo, Whalf - logo.getWidth()/2, Hhalf - logo.getHeight()/2 , 0);
	}
	
	stageStep++;
}


}
