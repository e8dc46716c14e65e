import java.util.Calendar;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable, Define {
	String imgpath = "/img/";
	xMusicplayer sound;
	Udraw udraw;
	Image gameClass;
	public static Image titleImg,
			itemImg[] = new Image[8], titlelImg[] = new Image[6], numberImg[] = new Image[7],
			bottomImg[] = new Image[5], loadingBarImg[] = new Image[5], menuImg[] = new Image[5], menuImg1_2,
			stageImg[] = new Image[3], nameImg[] = new Image[3], rankImg[] = new Image[2],
			stickImg_, optionImg, menuInfoImg2, wingImg,
			charFaceImg, selectImg, charImg, miImg, popImg, popupImg,
			number1_3Img, Buffer_Img;
	public int time10, swWidth, swHeight, Whalf, Hhalf;
	public byte menu, gameMode, gameMode2, stageMode, skyMode;
	public boolean story=false;
	public int titleY[]=new int[7];
	public byte charC;
	public int[][] charItem2=new int[5][3];
	public int score[] = new int[7], stageScore[] = new int[10], money, useItem[]=new int[2], bag[]=new int[12];
	public int[][] flame=new int[3][3];
	public String[] strtmp = new String[4];
	public byte speed;
	public static byte volume;
	public byte vibration, keyControl;
	public byte introStep, loadingStep, loadingStep2;
	public int saveRome[] = new int[49];
	public byte storySave, storySavejump;
	public byte[] charSave=new byte[5];
	public byte stageSave=0;
	public byte popup1, popup2;
	public String rankStr = "";
	public int missionS;

	private void loadImg_GameChar(){
		try{
			// Stage 9 in game mode 2 value 0 uses the _7 sprite set and skips powerItem; stage 13
			// always forces character 0.
			if(stageMode == 9 && gameMode2 == 0){
				switch(charC){
					case 0: charImg = Image.createImage(imgpath+"char1_7.png");break;
					case 1: charImg = Image.createImage(imgpath+"char2_7.png");break;
					case 2: charImg = Image.createImage(imgpath+"char3_7.png");break;
					case 3: charImg = Image.createImage(imgpath+"char4_7.png");break;
					case 4: charImg = Image.createImage(imgpath+"char5_7.png");break;
				}
			}else if(stageMode == 13){
				charC = 0;
				charImg = Image.createImage(imgpath+"char1.png");
				powerItem(0);
			}else{
				switch(charC){
					case 0: charImg = Image.createImage(imgpath+"char1.png");break;
					case 1: charImg = Image.createImage(imgpath+"char2.png");break;
					case 2: charImg = Image.createImage(imgpath+"char3.png");break;
					case 3: charImg = Image.createImage(imgpath+"char4.png");break;
					case 4: charImg = Image.createImage(imgpath+"char5.png");break;
				}
				powerItem(0);
			}
		}catch(Exception e){}
	}
	
	public void loadingBar(Graphics g){
		// x, y offsets from the screen centre
		final int temp[][]={
				{-86, 40},
				{-62, -90},
				{-4, -60},
				{56, -56},
				{-76, -48},
				{24, -13},
				{-36, 5},
				{-23, 72},
				{47, 56}
		};
		int startX=Whalf-95;
		// The first decoration shifts 2 pixels down on one frame in three, which makes it bob as
		// loadingStep2 cycles.
		if(loadingStep2 == 0) temp[0][1] += 2;

		fillBox(g, 0, 0, swWidth, swHeight, 42, 97, 149);// background
		for(int i=0; i<9; i++) drawImage2(g, loadingBarImg[0], Whalf+temp[i][0], Hhalf+temp[i][1], 0, 0, 27, 17);

		// The bar is 20 pixels per loading step; the inner highlight lines are 2 pixels shorter
		// and start 1 pixel in, so they sit inside the outline.
		fillBox(g, Whalf-50, Hhalf+22, loadingStep*20, 4, 86, 217, 250);// loadingBar
		fillBox(g, Whalf-49, Hhalf+23, loadingStep*20-2, 1, 255, 255, 255);
		fillBox(g, Whalf-49, Hhalf+24, loadingStep*20-2, 1, 77, 184, 255);

		switch(loadingStep2){
			case 0: drawImage2(g, loadingBarImg[1], startX, Hhalf+11, 0, 0, 34, 34);break;
			case 1:
				drawImage2(g, loadingBarImg[1], startX, Hhalf-30, 34, 0, 34, 34);
				drawImage2(g, loadingBarImg[2], Whalf-50, Hhalf+39, 0, 0, 30, 6);
			break;
			case 2:
				drawImage2(g, loadingBarImg[1], startX, Hhalf-46, 68, 0, 34, 34);
				drawImage2(g, loadingBarImg[2], Whalf-50, Hhalf+39, 0, 0, 73, 6);
			break;
		}
		// story stage progress, current stage highlighted
		if(stageMode >= 3 && story){
			g.setColor(60,130,196);
			g.drawRect(startX,swHeight-18,190,13);
			// Ten stage cells 19 pixels wide fill the 190-pixel frame; stageMode 3 maps to the
			// first cell.
			for(int i=0; i<10; i++){
				if(stageMode-3 == i){
					g.setColor(86, 217, 250);
					g.fillRect(startX+(i*19), swHeight-18, 19, 13);
					g.setColor(60,130,196);
					g.drawImage(loadingBarImg[4], startX+9+(i*19), swHeight-20, 33);
				}
				g.drawRect(startX+(i*19), swHeight-18,19,13);
			}
			// stage numbers
			for(int i=0; i<9; i++) drawImage2(g, loadingBarImg[3], Whalf-90+(i*19), swHeight-16, 7+(i*7), 0, 7, 11);
			drawImage2(g, loadingBarImg[3], Whalf+78, swHeight-16, 7, 0, 7, 11);
			drawImage2(g, loadingBarImg[3], Whalf+86, swHeight-16, 0, 0, 7, 11);
		}
		// loadingStep2 cycles 0, 1, 2 once per draw, selecting the animation frame.
		loadingStep2++;
		if(loadingStep2>2) loadingStep2=0;
	}
	
	public String getDate(){
		StringBuffer temp2 = new StringBuffer();
		int[] temp = new int[3];
		
		Calendar c = Calendar.getInstance();
		temp[0] = c.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added to get the calendar month.
		temp[1] = c.get(Calendar.MONTH)+1;
		temp[2] = c.get(Calendar.DATE);
		
		temp2.append(temp[0]);
		// Month and day are zero-padded to two digits so the result always has eight digits for a
		// four-digit year.
		if(temp[1]<10) temp2.append(0);
		temp2.append(temp[1]);
		if(temp[2]<10) temp2.append(0);
		temp2.append(temp[2]);
		
		return temp2.toString();
	}
	
	public void rmsLoad(){
		missionFile(0);
		for(int i=0; i<49; i++) saveRome[i] = 0;
		// Fewer than 49 records counts as no usable save, so every setting and progress field is
		// reset to defaults and written back before use.
		if(Rms.isInitRecord("BoomUp2")<49){
			// Slot 0 holds the first-run date as a yyyymmdd number, e.g. 2 March of year 2024
			// becomes 20240302; this fits in an int.
			saveRome[0] = Integer.parseInt(getDate());
			speed = 2;
			sound.setVol(volume%10);
			vibration = 1;
			keyControl = 1;
			// Slot 1 packs four byte settings into one int: speed, volume, vibration, keyControl,
			// in that order, matching the unpack indices 0 to 3 below.
			saveRome[1] = Rms.getInt_Byte(speed, volume, vibration, keyControl);// setting
			
			storySavejump = 3;
			storySave = -1;
			stageSave=0;
			charSave[0] = 1;
			for(int i=1; i<5; i++) charSave[i]=0;
			// On first run the two middle bytes of slot 2 are written as zero, while rmsSave(2)
			// stores charC and storySavejump there.
			saveRome[2] = Rms.getInt_Byte(storySave, (byte)0, stageSave, (byte)0);
			useItem[1] = useItem[0] = 0;
			// Only slots 0 to 47 are written here, so slot 48 is never saved on first run.
			for(int i=0; i<48; i++) rmsSave(i);
		}else{
			for(int i=0; i<49; i++){
				// Each slot is read from record i+1, so the record store is 1-based while saveRome
				// is 0-based; rmsSave keeps the same offset when writing.
				saveRome[i] = Rms.getInt_Byte(Rms.rms_load("BoomUp2", i+1));
			}
			speed = Rms.getByte_int(saveRome[1], 0);
			volume = Rms.getByte_int(saveRome[1], 1);
			vibration = Rms.getByte_int(saveRome[1], 2);
			keyControl = Rms.getByte_int(saveRome[1], 3);
			
			storySave = Rms.getByte_int(saveRome[2], 0);
			stageSave = Rms.getByte_int(saveRome[2], 2);
			// storySavejump comes from byte 3 of slot 2; byte 1 (charC) is not restored on load.
			storySavejump = Rms.getByte_int(saveRome[2], 3);
			money = saveRome[3];
			
			for(int i=0; i<5; i++){
				charItem2[i][0] = saveRome[15+(i*3)];
				charItem2[i][1] = saveRome[16+(i*3)];
				charItem2[i][2] = saveRome[17+(i*3)];
			}
			// Character 0 is always unlocked; only characters 1 to 4 take their flags from slot
			// 30.
			charSave[0] = 1;
			for(int i=1; i<5; i++) charSave[i] = Rms.getByte_int(saveRome[30], i-1);
			for(int i=0; i<12; i++) bag[i] = saveRome[31+i];
			useItem[0] = saveRome[43];
			useItem[1] = saveRome[44];
			missionS = saveRome[45];
		}
	}
	
	public void rmsSave(int c){
		switch(c){
			case 1: saveRome[1] = Rms.getInt_Byte(speed, volume, vibration, keyControl); break;
			case 2: saveRome[2] = Rms.getInt_Byte(storySave, charC, stageSave, storySavejump); break;
			case 3: saveRome[3] = money; break;
			case 4: saveRome[4] = score[0]; break;
			// Slots 5 to 14 hold the ten stage scores in order, stageScore[0] in slot 5.
			case 5: case 6: case 7: case 8: case 9: case 10: case 11: case 12: case 13: case 14:
				saveRome[c] = stageScore[c-5]; break;
			// Character items use three slots per character starting at 15, e.g. character 2 uses
			// 21, 22, 23; those three are stored for the current charC, not for the character the
			// slot number belongs to.
			case 15: case 18: case 21: case 24: case 27:
				saveRome[c] = charItem2[charC][0];
				saveRome[c+1] = charItem2[charC][1];
				saveRome[c+2] = charItem2[charC][2];
				// All three item slots are written here, and slot c is then written once more by
				// the shared save below.
				for(int i=0; i<3; i++) Rms.rms_save("BoomUp2", c+1+i, Rms.setByte_int(saveRome[c+i]));
			break;
			case 30: saveRome[30] = Rms.getInt_Byte(charSave[1], charSave[2], charSave[3], charSave[4]); break;
			case 31: case 32: case 33: case 34: case 35: case 36: case 37: case 38: case 39: case 40: case 41:  case 42:
				saveRome[c] = bag[c-31]; break;
			case 43: case 44: saveRome[c] = useItem[c-43]; break;
			case 45: saveRome[c] = missionS; break;
		}
		// Every case ends here, so an unmatched c still rewrites slot c with its current value; c
		// must stay within 0 to 48.
		Rms.rms_save("BoomUp2", c+1, Rms.setByte_int(saveRome[c]));
	}
	
	private void loadImg_PageTitle(){
		try{
			titleImg = Image.createImage(imgpath+"title.png");
			menuImg[1] = Image.createImage(imgpath+"menu2.png");
			menuImg[0] = Image.createImage(imgpath+"menu1.png");
			udraw = new Udraw();
			menuImg1_2 = udraw.Uload_Image(imgpath+"menu1.png", 96, 132, 148, 0xff, 0xff, 0xff);
			stickImg_ = udraw.Uload_Image(imgpath+"cloude.png", 0, 111, 148, 0xff, 0xff, 0xff);
			// The Udraw helper is only needed while these recoloured images are built.
			udraw = null;
			
			itemImg[0] = Image.createImage(imgpath+"item.png");
			itemImg[1] = Image.createImage(imgpath+"item_2.png");
			miImg = Image.createImage(imgpath+"mi.png");
			bottomImg[0] = Image.createImage(imgpath+"bc0_1.png");
			// title_2 is loaded only if not already present, so an existing image is kept across
			// returns to the title.
			if(titlelImg[2] == null) titlelImg[2] = Image.createImage(imgpath+"title_2.png");
			charFaceImg = Image.createImage(imgpath+"charFace.png");
			menuImg[2] = Image.createImage(imgpath+"menu3.png");
			menuImg[3] = Image.createImage(imgpath+"menu4.png");
			menuImg[4] = Image.createImage(imgpath+"menu5.png");
			optionImg = Image.createImage(imgpath+"option.png");
			itemImg[4] = Image.createImage(imgpath+"item4.png");
			selectImg = Image.createImage(imgpath+"select.png");
			nameImg[1] = Image.createImage(imgpath+"name2.png");
			menuInfoImg2 = Image.createImage(imgpath+"menuInfo2.png");
			nameImg[0] = Image.createImage(imgpath+"name1.png");
			wingImg = Image.createImage(imgpath+"wing.png");
			stageImg[0] = Image.createImage(imgpath+"stage1.png");
			stageImg[1] = Image.createImage(imgpath+"stage2.png");
			stageImg[2] = Image.createImage(imgpath+"stage3.png");
			numberImg[0] = Image.createImage(imgpath+"number1.png");
			popupImg = Image.createImage(imgpath+"backImg2_2.png");
			rankImg[0] = Image.createImage(imgpath+"rank1.png");
			rankImg[1] = Image.createImage(imgpath+"rank2.png");
			numberImg[1] = Image.createImage(imgpath+"number2.png");
			numberImg[2] = Image.createImage(imgpath+"number3.png");
			popImg = Image.createImage(imgpath+"pop.png");
			number1_3Img = Image.createImage(imgpath+"1_3.png");
			
			skyDraw(skyMode);
		}catch(Exception e){ e.printStackTrace(); }
	}
	
	public void page_logo2(){
		switch(introStep){
		case 5: case 7:
			titleY[0] = -50;
			introStep++;
		break;
		case 8:
		// The title slides down from -50 in steps of 10 and is then fixed at 15 once it passes 10.
		if(titleY[0]<10) titleY[0]+=10;
		else{
			titleY[0]=15;
			introStep=0;
			// Intro images are released before the title images are loaded, so both sets are never
			// held together.
			DelImg();
			gameMode = 1;
			loadImg_PageTitle();
			menu=0;
			loadingStep=0;
		}
		break;
		}
	}
	
	public void page_logoDraw(Graphics g){
		for(int i=0; i<(swWidth/60)+1; i++) drawImage2(g, Buffer_Img, 0+(i*60), 0, 0, 0, swWidth, swHeight);
		int addx = 0;
		drawImage2(g, titleImg, 0, 0, 0, 0, titleImg.getWidth(), titleImg.getHeight());
		if(introStep < 6){
			for(int i=0; i<3; i++){
				flameDraw(g, Whalf+flame[i][0], flame[i][1], flame[i][2]);
				flame[i][2]++;
				// Each flame frame counter runs up to 10 and then restarts at -5.
				if(flame[i][2]>10) flame[i][2] = -5;
			}
			backDrawStage0(g);
			if(swWidth>300){
				drawImage2(g, titlelImg[0], Whalf-103, 67, 0, 0, 206, 211);
				g.drawImage(gameClass, swWidth-13, 3, 24);
			}else{
				drawImage2(g, titlelImg[0], Whalf-103, Whalf-20, 0, 0, 206, 211);
				g.drawImage(gameClass, swWidth-3, 3, 24);
				addx=-14;
			}
			if(time10%5 < 3) drawImage2(g, titlelImg[4], Whalf-47, swHeight-titlelImg[4].getHeight(), 0, 0, titlelImg[4].getWidth(), titlelImg[4].getHeight());
		}
	}
	
	public void page_stage2Draw(Graphics g){
		final byte menuIds[]={13, 14, 15, 9, 11, 16};
		for(int i=0; i<(swWidth/60)+1; i++) drawImage2(g, Buffer_Img, 0+(i*60), 0, 0, 0, swWidth, swHeight);
		backDrawStage0(g);
		if(swWidth>250){
			// popup
			POPUP3(g, 170, 200, 0);
			menu_up(g, Whalf-54, Hhalf-104, 15);
			menu_up(g, Whalf+44, Hhalf-104, 16);
			menu_up(g, Whalf-40, Hhalf-99, 12);
			menu_up(g, Whalf+3, Hhalf-99, 2);
		}else{
			// popup
			POPUP3(g, 170, 216, 0);
			menu_up(g, Whalf-54, Hhalf-107, 15);
			menu_up(g, Whalf+44, Hhalf-107, 16);
			menu_up(g, Whalf-40, Hhalf-102, 12);
			menu_up(g, Whalf+3, Hhalf-102, 2);
		}
		for(int i=0; i<3; i++){
			// Only the first button is drawn; indices 1 and 2 are skipped.
			if(i == 1 || i == 2) continue;
			if(i == menu) fillBox2(g, Whalf-31+((i==0)?0:1)*38, Hhalf-42, 25, 32, 0xff, 0xff, 0xff, 5, 5);
			else fillBox2(g, Whalf-31+((i==0)?0:1)*38, Hhalf-42, 25, 32, 0x7c, 0x97, 0xac, 5, 5);
			drawImage2(g, menuImg[3], Whalf-31+2+((i==0)?0:1)*38, Hhalf-42, 22*i, 0, 22, 32);
		}
		if(menu == 5){// 角色
			menu_updown(g, charFaceImg, Whalf-31+38, Hhalf-42, charC*16, 0, 16, 17, 10);
		}else{
			drawImage2(g, charFaceImg, Whalf-31+38, Hhalf-32, charC*16, 0, 16, 17);
		}
		g.setColor(0x74e9ff);
		for(int i=0; i<6; i++) g.drawLine(Whalf-84, Hhalf+48+6+(i*3), Whalf+83, Hhalf+48+6+(i*3));
		if(menu == 0){
			g.setColor(0xffffff);
			g.drawString("开始游戏", Whalf, Hhalf+48, 17);
		}else if(menu == 5){
			g.setColor(0xffffff);
			g.drawString("选择人物", Whalf, Hhalf+48, 17);
		}
		switch(popup1){
		case 1:
			strtmp[0] = "读取记录";
			strtmp[1] = "继续游戏";
			POPUP2(g, strtmp, 90, 50, popup2, 0, 1);
		break;
		case 2:
			strtmp[0] = "删除记录";
			strtmp[1] = "重新开始";
			POPUP2(g, strtmp, 90, 50, popup2, 0, 1);
		break;
		case 3:
			POPUP(g, rankStr, 90, 50, 3);
		break;
		}
		g.setColor(0xffffff);
		g.drawString("返回", swWidth-10, swHeight, 40);
	}
}
