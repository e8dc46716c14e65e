import java.io.DataInputStream;
import java.io.IOException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable,Define{
	
	String datpath="/dat/";//	关卡数据路径
	Font fontsmall=Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);//	小字体
	xMusicplayer sound;

	
	public  byte STICK_H2=3;//	木棍高度系数
	public  int  swWidth;
	public	int  swHeight;
	public	byte menu;
	public	byte gameMode;
	public	byte stageMode;
	public	int  scrollD;
	public	int  scrollMAX2;
	public  boolean call=false;

	Stick[] stickItem=null;//			木棍

	/**
	 * Lays out the sticks for the pattern letter. Each case throws away the old array and builds a
	 * new one. Rows are 25 apart in y and columns 19 apart in x. A letter with no matching case
	 * leaves stickItem as it was.
	 */
	private void setStickItemF(char fMode,int drawy) {
		int drawx=setX(fMode);
		int xWid=19;
		int yHei=25;
		int tempx=0,tempy=0;
		int tempsx=0;
			switch(fMode ){
			case 'a':
				if (stickItem != null) {
					stickItem = null;
				}
				stickItem =new Stick[8];
				init_stickItem();
				for (int i = 0; i < stickItem.length; i++) {
					stickItem[i].stickM = 0;
					stickItem[i].stickX = drawx;
					stickItem[i].stickY = tempy = drawy+yHei*i;
					stickItem[i].stickS = 0;
				}
				break;
			case 'b':
				if (stickItem != null) {
					stickItem = null;
				}
				stickItem =new Stick[9];
				init_stickItem();
				for (int i = 0; i < stickItem.length; i++) {
					stickItem[i].stickM = 0;
					// Pattern b steps right for the first five sticks and then steps back left.
					// With drawx=0 the x values are 0,19,38,57,76,57,38,19,0.
					if (i <= 4) {
						 tempx =drawx+(xWid*i);
					}else {
						tempx -= xWid;
					}
					stickItem[i].stickX = tempx;
					stickItem[i].stickY = drawy+i*yHei;
					stickItem[i].stickS = 0;
				}
				break;
			case 'c':
				if (stickItem != null) {
					stickItem = null;
				}
				stickItem =new Stick[9];
				init_stickItem();
				for (int i = 0; i < stickItem.length; i++){
					stickItem[i].stickM = 0;
					if (i <= 4) {
						tempx =drawx-(xWid*i);
					}else {
						tempx += xWid;
					}
					stickItem[i].stickX = tempx;
					stickItem[i].stickY = drawy+i*yHei;
					stickItem[i].stickS = 0;	
				}
				break;
			case 'd':
				if (stickItem != null) {
					stickItem = null;
				}
				stickItem =new Stick[8];
				init_stickItem();
				for (int i = 0; i < stickItem.length; i++) {
					stickItem[i].stickS = 0;
					// Pattern d is a single row with a 24-pixel step: 0,24,48 and so on from
					// drawx.
					stickItem[i].stickX = tempx = drawx + (xWid+5)*i;
					stickItem[i].stickY = drawy;
					stickItem[i].stickS = 0;
				}
				
				break;
			case 'e':
				if (stickItem != null) {
					stickItem = null;
				}
				stickItem =new Stick[12];
				init_stickItem();
				for (int i = 0; i < stickItem.length; i++) {
					stickItem[i].stickM = 1;
					// The step is applied before the reset checks, so index 0 starts at 0 and
					// every fourth index starts a new row at x=0. That gives three rows of four.
					tempx += (xWid+5);
					if(i == 0){
						tempx = 0;
					}
					if(i%4 == 0 && i!=0){
						tempy += yHei;
						tempx = 0;
					}
					stickItem[i].stickX = drawx + tempx;
					stickItem[i].stickY = drawy + tempy;
					stickItem[i].stickS = 0;
					// start2 cycles 19,38,57,76,0, so neighbouring sticks start their motion at
					// different phases.
					tempsx+=19;
					if (tempsx >= 95) {
						tempsx = 0;
					}
					stickItem[i].start2=tempsx;
				}
				break;
				
			case 'f':
				if (stickItem != null) {
					stickItem = null;
				}
				stickItem =new Stick[13];
				init_stickItem();
				for (int i = 0; i < stickItem.length; i++) {
					stickItem[i].stickM = 1;
					if(i<7){
						if(i == 0){
							tempx = drawx;
							tempy = drawy;
						}else{
							tempx+=xWid;
							tempy +=yHei;
						}
					}else if(i == 7){
						tempy = drawy;
					}else if(i<10){
						tempx -= xWid;
						tempy += yHei;
					}else if(i == 10){
						// Index 10 moves two cells instead of one, which leaves one grid cell
						// empty on the diagonal.
						tempx-=xWid*2;
						tempy+=yHei*2;
					}else{
						tempx -= xWid;
						tempy += yHei;
					}
					stickItem[i].stickX = tempx;
					stickItem[i].stickY = tempy;
					stickItem[i].stickS = 0;
					tempsx+=19;
					if (tempsx >= 95) {
						tempsx = 0;
					}
					stickItem[i].start2=tempsx;
				}
				break;
			case 'g':
				if (stickItem != null) {
					stickItem = null;
				}
				stickItem =new Stick[11];
				init_stickItem();
				for (int i = 0; i < stickItem.length; i++) {
					if(i==0){
						tempx = drawx;
						tempy = drawy;
					}else if(i<=3){
						tempx += xWid;
						tempy += yHei;
					}else if(i<=7){
						tempx -= xWid;
						tempy += yHei;
					}else{
						tempx += xWid;
						tempy += yHei;
					}
					stickItem[i].stickM = 1;
					stickItem[i].stickX = tempx;
					stickItem[i].stickY = tempy;
					stickItem[i].stickS = 0;
					tempsx+=19;
					if (tempsx >= 95) {
						tempsx = 0;
					}
					stickItem[i].start2=tempsx;
				}
				break;
				
			case 'h':
				if (stickItem != null) {
					stickItem = null;
				}
				stickItem =new Stick[11];
				init_stickItem();
				for (int i = 0; i < stickItem.length; i++) {
					if(i==0){
						tempx = drawx;
						tempy = drawy;
					}else if(i<=3){
						tempx -= xWid;
						tempy += yHei;
					}else if(i<=7){
						tempx += xWid;
						tempy += yHei;
					}else{
						tempx -= xWid;
						tempy += yHei;
					}
					stickItem[i].stickM = 1;
					stickItem[i].stickX = tempx;
					stickItem[i].stickY = tempy;
					stickItem[i].stickS = 0;
					tempsx+=19;
					if (tempsx >= 95) {
						tempsx = 0;
					}
					stickItem[i].start2=tempsx;
				}
				break;
			}

	}

	private void setStage7(int _index){
		int stageR_len=0;
		int [][] stageR=null;
		// Every field in the stage file is a signed short: a row count, then four shorts per row.
		// A bad read is swallowed, so the row count stays at whatever was read before the failure.
		DataInputStream _dis = new DataInputStream(this.getClass().getResourceAsStream(datpath+"stage"+_index+".dat"));
		try {
			stageR_len=_dis.readShort();
			stageR = new int[stageR_len][4];
			for (int x = 0; x < stageR_len; x++) {
				for (int y = 0; y < 4; y++) {
					stageR[x][y] = _dis.readShort();
				}
			}
		} catch (Exception e) {
		}
		// Column 0 gets a random offset before the 1.5 scaling, so the scaled offset comes out up
		// to about one and a half times the raw one.
		for (int x = 0; x < stageR_len; x++) {
			stageR[x][0] += randomS(0,35);
		}
		
		for (int x = 0; x < stageR_len; x++) {
			// Integer scaling by 15/10 truncates toward zero. For example, 25 becomes 37 and -25
			// becomes -37.
			stageR[x][0] = stageR[x][0]*15/10;
			stageR[x][1] = stageR[x][1]*15/10;
			// Both scroll totals keep growing with every stage loaded, because nothing here resets
			// them.
			scrollD+=stageR[x][1];
			scrollMAX2+=stageR[x][1];
		}
		stage(stageR, stageR_len);
		try {
			_dis.close();	
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	private void read_StageData(int _index,int _Load) {
		int stageR_len=0;
		int stageM_len=0;
		int [][] stageR=null;
		int [][] stageM=null;
		// This file name uses upper-case STAGE, while setStage7 uses lower-case stage. On a
		// case-sensitive resource loader these are different files.
		DataInputStream _dis = new DataInputStream(this.getClass().getResourceAsStream(datpath+"STAGE"+_index+".dat"));
		try {
			stageR_len=_dis.readShort();
			stageR = new int[stageR_len][4];
			for (int x = 0; x < stageR_len; x++) {
				for (int y = 0; y < 4; y++) {
					stageR[x][y] = _dis.readShort();
				}
			}
			
			// The second block is optional. When its count is zero, stageM stays null and is never
			// passed on.
			stageM_len = _dis.readShort();
			if (stageM_len > 0) {
				stageM = new int[stageM_len][4];
				for (int x = 0; x < stageM_len; x++) {
					for (int y = 0; y < 4; y++) {
						stageM[x][y] = _dis.readShort();
					}
				}
			}

			for (int x = 0; x < stageR_len; x++) {
				stageR[x][0] = stageR[x][0]*15/10;
				stageR[x][1] = stageR[x][1]*15/10;
				if(_index<33&&_index<38){
					stageR[x][1] = stageR[x][1]*STICK_H2;
				}
				scrollMAX2+=stageR[x][1];
				// Only stages 44 and 45 also advance scrollD. Other stages only grow the maximum.
				if(_index==44||_index==45){
					scrollD+=stageR[x][1];
				}
			}
			
			
			if(stageM_len>0){
				for (int x = 0; x < stageM_len; x++) {
					stageM[x][1] = stageM[x][1]*15/10;
					stageM[x][2] = stageM[x][2]*15/10;
					stageM[x][3] = stageM[x][3]*15/10;
				}
			}
			
			if(stageMode==11 &&_index>37 &&_index<41 &&_index>45 &&_index<50){
				for (int x = 0; x < 6; x++) {
					if(stageR[x][2]==12){
						stageR[x][2]=17;
					}
					if(stageR[x][2]==1){
						stageR[x][2]=18;
					}
					if(stageR[x][2]==3){
						stageR[x][2]=19;
					}
					if(stageR[x][2]==4){
						stageR[x][2]=20;
					}
				}
			}
			if(_index==43){
				scrollMAX2+=40;
			}

			
			// _Load set to 1 routes the data through the change methods; any other value builds
			// the stage fresh.
			if(_Load==1){
				stageChange(stageR, stageR_len);
				if(stageM_len>0){
					stageChangeM(stageM,  stageM_len, stageR_len);
				}
			}else{
				stage(stageR, stageR_len);
				if(stageM_len>0){
					stageM(stageM, stageM_len, stageR_len);
				}
			}
			_dis.close();
			_dis=null;
		} catch (Exception e) {
			// On any read failure, nothing is handed to stage or stageChange, and the stream is
			// closed quietly.
			try {
				if(_dis!=null){
					_dis.close();
				}
				
			} catch (IOException es) {

			}
		}
	}
	////////////////////////////////////////////////////////////
	
    public	  long getFreeMemories()  
    {  
        Runtime rt=Runtime.getRuntime();  
        long me=rt.freeMemory()/1024;  
        return me;  
    }  
	byte sendFlag=99;
	public void sendData(byte headType){

	}
	
	boolean pauseresume=true;
	int selectsound=-1;
	
	protected void showNotify() {
		// Column 2 of the device table turns the pause and resume handling on or off for this
		// device.
		if(mobileinfo[BoomUp2.mobileid][2]==0){
			return;
		}
			// Resumes only if hideNotify did the pausing. Then it replays the saved background
			// track and clears the index back to -1.
			if(!pauseresume){
				pauseresume=true;
				sound.soundPlay(selectsound);
				selectsound=-1;
				call=false;
			}
	}
	protected void hideNotify(){
		if(mobileinfo[BoomUp2.mobileid][2]==0){
			return;
		}
		//如果非菜单、养分界面、成就下 就自动显示游戏由于 来电...等情况消失的手动暂停
		
  	  if(pauseresume &&(gameMode==12 ||gameMode==10 ||gameMode==14)){
			menu=0;//默认暂停选项为0
			gameMode=14;//变为暂停模式
			call=true;//暂停菜单复选框 自动选择为  “暂停游戏”  ,  是否打电话
			pauseresume=false;//显示的时候数值为真
			selectsound=sound.curbg_index;
			sound.stopSound();
  	  }
	
	}
	
	String pathlogo = "/logo/";
	int request;
	Image requestImage;
	Image reImage;
	
	 /**
	  * Returns null when the image cannot be created, and drawImage is then called with it.
	  */
	 public Image GETIMAGE(String name) {
	        try {
	            return Image.createImage(pathlogo + name + ".png");
	        } catch (Exception e) {
	        }
	        return null;
	    }

	 	public void drawOut(Graphics g,int index){
		   	g.setColor(0x000000);
		   	g.fillRect(0, 0, swWidth, swHeight);
		   	// The image is loaded once and then kept for later frames.
		   	if(requestImage==null){
			   	requestImage = GETIMAGE("out1");
		   	}
		   	g.drawImage(requestImage, swWidth/2, swHeight/2, Graphics.HCENTER| Graphics.VCENTER);
		   	g.setColor(0xFFFFFF);
		   	 g.drawString("更多精彩游戏",swWidth/2, swHeight/2-20, Graphics.HCENTER| Graphics.TOP);
		   	 g.drawString("尽在游戏频道",swWidth/2, swHeight/2-20+fontsmall.getHeight()+5, Graphics.HCENTER| Graphics.TOP);
		   	 g.drawString("wap.games.example",swWidth/2, swHeight/2-20+(fontsmall.getHeight()+5)*2, Graphics.HCENTER| Graphics.TOP);
		   	 g.drawString("确定", 10, swHeight, Graphics.LEFT | Graphics.BOTTOM);
		   	 if(index==1){
			   	 g.drawString("返回", swWidth-10, swHeight, Graphics.RIGHT | Graphics.BOTTOM);
		   	 }
		   	 else{
		   		 g.drawString("退出", swWidth-10, swHeight, Graphics.RIGHT | Graphics.BOTTOM);
		   	 }
	}
	 public void showMoreGame(Graphics g){
		 
			int maxX=swWidth;
			int maxY=swHeight; 
			g.setColor(0x000000);
		 	g.fillRect(0, 0, maxX, maxY); 
		 if(reImage==null){
		 	reImage = GETIMAGE("out1");
		 }
	 	g.drawImage(reImage, swWidth/2, swHeight/2, Graphics.HCENTER| Graphics.VCENTER);
	 	// drawOut clears the whole screen again, so the image drawn just above is painted over.
	 	// Index 1 shows "返回" on the right soft key instead of "退出".
	 	drawOut(g,1); 
	 }
	
}
