import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Rank screen drawing and number rendering helpers. Members used here but declared elsewhere in the class:
//   public void backDrawStage0(Graphics g)
//   public void menu_up(Graphics g, int tx, int ty, int c)
//   public void numberDraw2(Graphics g, int num, int x, int y)
//   public void numberDraw3(Graphics g, int num, int x, int y, int c)
//   public void drawImage2(Graphics g, Image img, int tx, int ty, int sx, int sy, int sw, int sh)
//   public void fillBox2(Graphics g, int x, int y, int z, int c, int color_0, int color_1, int color_2, int r, int r2)
//   public void POPUP3(Graphics g, int w, int h, int d)
public class GameCanvas extends Canvas implements Runnable, Define {

    public static Image [] numberImg =new Image[7];
    public static Image [] stageImg =new Image[3];								// 스테이지 문자
    public static Image [] rankImg =new Image[2];


    public int swWidth=0,swHeight=0,Whalf=0,Hhalf=0;
    public static Image Buffer_Img;
    public int [] saveRome = new int[49];

    public String[] sendTitle = {"\u4e0a\u4f20\u79ef\u5206\u4e2d...", "\u53d1\u9001\u6210\u529f",
            "\u53d1\u9001\u5931\u8d25"};

    /**
     * Sums saveRome[5] through saveRome[14], the ten category scores drawn by drawRank, plus
     * saveRome[47].
     */
    public int getTotalPoint(){
        int price = 0;
        for(int i =0;i<10;i++){
            price += saveRome[i+5];
        }
        price += saveRome[47];
        return price;
    }

    int rankselect = 0;
    /**
     * Whalf is still 0 when this initializer runs, so the first scroll starts at x = 73, not Whalf
     * + 73.
     */
    int moveX = Whalf + 73;
    int selectMode = 0;
    int rankcnt = 0;
    
    private void drawRank(Graphics g){
    	// Draws swWidth/60+1 copies 60 px apart so the last one reaches the right edge; for a
    	// width of 240 that is 5 copies.
    	for(int i = 0;i<swWidth/60+1;i++) drawImage2(g, Buffer_Img, 0 + i*60, 0,0,0,swWidth,swHeight);
    	backDrawStage0(g);
    	// Screens wider than 250 px get a 200 px tall popup; narrower ones get 216 px, with the
    	// title icons shifted up 3 px.
    	if(swWidth>250){
    		POPUP3(g, 170, 200, 0);
    		menu_up(g, Whalf-42, Hhalf-104,15);
    		menu_up(g, Whalf+29, Hhalf-104,16);
    		menu_up(g, Whalf-28, Hhalf-99,11);
    	}else{
    		POPUP3(g, 170, 216, 0);
    		menu_up(g, Whalf-42, Hhalf-107,15);
    		menu_up(g, Whalf+29, Hhalf-107,16);
    		menu_up(g, Whalf-28, Hhalf-102,11);
    	}
    	// rankselect 0 is the stage entry, 1 to 10 are the categories and 11 is the total. The
    	// highlight shows on 4 of every 7 rankcnt ticks, which makes it blink.
    	if(rankselect==0&&rankcnt%7<4){
    		fillBox2(g, Whalf-94+35, Hhalf-57, 31, 23, 0, 0, 0, 5, 5);
    		fillBox2(g, Whalf-93+35, Hhalf-56, 29, 21, 255, 255, 255, 5, 5);	
    	}
    	drawImage2(g, stageImg[0], Whalf-93+36, Hhalf-55,0,0,27,19);
    	numberDraw2(g, saveRome[47], Whalf+36, Hhalf-57+3);
    	drawImage2(g, numberImg[0], Whalf+46, Hhalf-57+3,77,0,10,10);
    	
    	// Only four categories are visible at a time, starting at selectMode. Row i shows category
    	// selectMode+i, which is selected when rankselect equals selectMode+i+1, and takes its
    	// score from saveRome[selectMode+i+5].
    	for(int i = 0; i<4;i++){
    		if(selectMode+i==rankselect-1&&rankcnt%7<4){
        		fillBox2(g, Whalf-50, Hhalf-32+i*24, 25, 25, 0, 0, 0, 5, 5);
        		fillBox2(g, Whalf-49, Hhalf-31+i*24, 23, 23, 255, 255, 255, 5, 5);	
        	}
    		drawImage2(g, rankImg[0], Whalf-48, Hhalf-30+i*24, (selectMode+i)*21, 0, 21, 21);
    		numberDraw2(g, saveRome[selectMode+i+5], Whalf+41, Hhalf-30+7+i*24);
        	}
    	if(rankselect==11&&rankcnt%7<4){
    		fillBox2(g, Whalf-61, Hhalf+70, 32, 20, 0, 0, 0, 5, 5);
    		fillBox2(g, Whalf-60, Hhalf+71, 30, 18, 255, 255, 255, 5, 5);	
    	}
    	fillBox2(g, Whalf-59, Hhalf+72, 28, 16, 0, 0, 0, 5, 5);
		fillBox2(g, Whalf-58, Hhalf+73, 26, 14, 255, 255, 255, 5, 5);
    	drawImage2(g, rankImg[1], Whalf-57, Hhalf+74,69, 0, 24, 12);
    	numberDraw2(g, getTotalPoint(), Whalf+41, Hhalf+75);
    	

		g.setColor(255,255,255);
    	g.fillRect(Whalf-85, Hhalf-82, 170, 19);
    	g.setColor(0,218,0);
    	g.fillRect(Whalf-84, Hhalf-81, 168, 17);
    	g.setColor(0,0,0);
    	// Clips the hint text to the 160 px green band so the scrolling string does not spill over
    	// the popup.
    	g.setClip(Whalf-80, Hhalf-81, 160, 17);
    	g.drawString("\u9009\u62e9\u6e38\u620f\u79cd\u7c7b\u5373\u53ef\u767b\u9646\u6392\u884c\u699c\u548c\u770b\u6392\u884c\u699c\u3002", moveX, Hhalf-78, Graphics.LEFT|Graphics.TOP);
    	// The clip is reset to the full screen so later drawing is not cut to the band.
    	g.setClip(0, 0, swWidth, swHeight);
    	// scroll the hint text to the left and wrap around
    	moveX-=3;
    	// The text moves 3 px per frame and returns to Whalf+73 once its start passes Whalf-425.
    	if(moveX < Whalf - 425){
    		moveX = Whalf+73;
    	}
    }

    int ranknum[] = null;
    int rankscore[] = null;

    private void drawRankList(Graphics g){
        if(swWidth>250) {
            POPUP3(g, 170, 200, 0);
            menu_up(g, Whalf - 42, Hhalf - 104, 15);
            menu_up(g, Whalf + 29, Hhalf - 104, 16);
            menu_up(g, Whalf - 28, Hhalf - 99, 11);
        }
        else{
            POPUP3(g, 170, 216, 0);
            menu_up(g, Whalf-42, Hhalf-107,15);
            menu_up(g, Whalf+29, Hhalf-107,16);
            menu_up(g, Whalf-28, Hhalf-102,11);
        }

        // This is the rankselect == 0 case, the stage entry.
        if(rankselect-1 == -1){
            drawImage2(g, stageImg[0], Whalf-63, Hhalf-62,0,0,27,19);
        }
        else if(rankselect == 11) {
            fillBox2(g, Whalf - 63, Hhalf - 62, 28, 16, 255, 255, 255, 5, 5);
            drawImage2(g, rankImg[1], Whalf - 61, Hhalf - 60, 69, 0, 24, 12);
        }
        else{
            drawImage2(g, rankImg[0], Whalf-63, Hhalf-60, (rankselect-1)*21, 0, 21, 21);
        }

        for(int i = 0; i < 7; i++) {
            g.drawLine(Whalf - 60, Hhalf -14 + i * 15, Whalf + 59, Hhalf -14 + i* 15);
        }
        g.drawLine(Whalf - 60, Hhalf-14, Whalf -60, Hhalf -14 + 90);
        g.drawLine(Whalf - 35, Hhalf-14, Whalf -35, Hhalf -14 + 90);
        g.drawLine(Whalf - 5, Hhalf-14, Whalf -5, Hhalf -14 + 90);
        g.drawLine(Whalf + 59, Hhalf-14, Whalf +59, Hhalf -14 + 90);

        //등수
        drawImage2(g, rankImg[1], Whalf-58, Hhalf-12, 0, 0, 22, 12);
        drawImage2(g, rankImg[1], Whalf-35+3, Hhalf-12, 22, 0, 24, 12);
        drawImage2(g, rankImg[1], Whalf+16, Hhalf-12, 46, 0,23, 12);
        for(int i=1 ;i<6;i++){
            numberDraw3(g, i, Whalf-50, Hhalf-12+i*15, 3);
        }

        drawImage2(g, rankImg[1], Whalf-32, Hhalf-60, 0, 0, 22, 12);
        drawImage2(g, rankImg[1], Whalf-32, Hhalf-40, 46, 0,23, 12);
        // Index 0 of ranknum and rankscore is the highlighted entry shown above the table. Both
        // arrays must be non-null, and rankscore must be at least as long as ranknum.
        numberDraw3(g, ranknum[0], Whalf+35, Hhalf-59, 3);
        numberDraw3(g, rankscore[0], Whalf+52, Hhalf-35, 2);

        // Entries from index 1 onward fill table rows 1 and below, 15 px apart.
        for(int i=1;i<ranknum.length;i++){
            numberDraw_rank(g, rankscore[i], Whalf-12, Hhalf-27+(i+1)*15);
            numberDraw3(g, ranknum[i], Whalf+52, Hhalf-22+(i+1)*15, 2);

        }

    }

    /**
     * Digits are drawn right to left from x, each 7 px wide, and drawNum[3-i] supplies the units
     * digit first. num must be between 0 and 9999.
     */
    private void numberDraw_rank(Graphics g, int num, int x, int y){
        int [] drawNum = intToIntArr(num,4);

        for(int i =0;i<drawNum.length;i++){
            drawImage2(g, numberImg[0], x-(i*7), y, drawNum[3-i]*7, 0, 7,10);
        }
    }

    // splits num into its decimal digits, left-padded with zeros to at least len digits
    private int[] intToIntArr(int num, int len){
        StringBuffer buffer = new StringBuffer();
        String strnum = Integer.toString(num);
        // Prepends one zero per pass; for example, 42 with len 4 becomes "0042", which gives {0,
        // 0, 4, 2}. Longer numbers are kept whole, and a negative num makes parseInt fail on "-".
        while(strnum.length()< len){
            buffer.append("0");
            buffer.append(strnum);
            strnum = buffer.toString();
            buffer.delete(0, buffer.length());
        }
        int result[] = new int[strnum.length()];
        for(int i=0; i< result.length; i++){
            result[i] = 0 ;
            result[i] = Integer.parseInt(strnum.substring(i, i + 1));
        }
 
        return result;
    }
}
