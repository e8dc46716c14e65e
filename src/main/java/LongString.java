/*
 * Wraps a string into lines of the small system font and draws them a page at a time, either plain
 * or with a one-pixel shadow. The lines, counts and font height are static, so all instances share
 * one text. longcheck must run first: it fills longstr, sets maxLine, pageLine and maxPage, and
 * resets realPage, which selects the page the paged draws show.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class LongString {

    private static  Font font;
    public static String longstr[] = new String[60];

    public static int realPage;
    public static int maxPage;
    public static int pageLine;
    public static int maxLine;    
    public static int FONT_HEIGHT;

    public int startx;
    public int starty;
    public int endx;
    public int endy;
    
    public LongString(){
        LongString.font = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,
                             Font.SIZE_SMALL);
        FONT_HEIGHT = font.getHeight() + 1;
    }

    // Breaks str into lines of at most endx pixels; a '-' forces a line break followed by an empty line.
    public void longcheck(String str,int x,int y,int x1,int y1){
        startx = x;
        starty = y;
        endx = x1;
        endy = y1;
        maxLine = 0;
        realPage = 0;
        font = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,
                             Font.SIZE_SMALL);
        FONT_HEIGHT = font.getHeight() + 1;
        int len = 0;
        int len2 = 0;
        
        for(int i=0;i<60;i++)
        {
            longstr[i] = null;    
        }  
        while(true)
        {
            // len grows by one character per pass; once the prefix reaches endx pixels it is cut,
            // one character shorter if it went past.
            if((len2=font.substringWidth(str,0,len)) >= endx){
                if(len2 > endx){
                    len--;    
                }
                longstr[maxLine] = str.substring(0,len);
                str =  str.substring(len);
                len = 0;
                maxLine++;  
            }else if(str.substring(len, len+1).equals("-")){
                longstr[maxLine] = str.substring(0,len);
                str = str.substring(len + 1);
                len = 0;
                maxLine++;
                longstr[maxLine] = "";
                maxLine++;
            }
            // The fit test runs on every pass, so once the rest fits it is stored whole, including
            // any '-' still in it.
            if(font.stringWidth(str)  <= endx)
            {
                longstr[maxLine++] = str;
                // endy acts as a height here. Example: endy 100 and FONT_HEIGHT 14 give pageLine
                // 7; 14 lines give maxPage 1, and 15 lines give maxPage 2.
                pageLine = endy / FONT_HEIGHT;
                if( (maxLine % pageLine) == 0)
                    maxPage = maxLine / pageLine - 1;
                else
                    maxPage = maxLine / pageLine;
                return;
            }
            len++;
        }
    }
    
    public void  Draw_Dual_String(Graphics g,int r,int gr,
                int b,int rs,int gs,int bs){
        // t is the current page's line count: the last page gets the remainder, or a full page
        // when the lines divide evenly. Example: 15 lines, pageLine 7 and realPage 2 give t 1,
        // which draws longstr[14].
        int t = 0;
        if(maxPage == realPage  && maxPage >  0){
            if((maxLine % pageLine) == 0)
                t =  pageLine;
            else
                t = (maxLine % pageLine);
        }else if(maxPage == 0){
            t = maxLine;
        }else
            t = pageLine;
        for(int i=0;i<t;i++){
            // The shadow colour is drawn one pixel right and down first, so the main colour draws
            // over it.
            g.setColor(rs,gs,bs);
            g.drawString(longstr[i+realPage*pageLine],startx+1,
                    starty+(i*FONT_HEIGHT+1),
                    Graphics.TOP | Graphics.LEFT);
            g.setColor(r,gr,b);
            g.drawString(longstr[i+realPage*pageLine],startx,
                    starty+i*FONT_HEIGHT,Graphics.TOP | Graphics.LEFT);
           
        }
    }
    public void  Draw_Scroll_String(Graphics g,int x,int y,boolean ev,int r,int gr,
                int b,int rs,int gs,int bs){
    
        // Draws every line centred on x, starting at y, ignoring pages and startx.
        for(int i=0;i<maxLine;i++){
            g.setColor(rs,gs,bs);
            g.drawString(longstr[i],x+1,
                   y+(i*FONT_HEIGHT+1),
                    Graphics.TOP | Graphics.HCENTER);
            g.setColor(r,gr,b);
            g.drawString(longstr[i],x,
                   y+i*FONT_HEIGHT,Graphics.TOP | Graphics.HCENTER);
           
        }
    
    
    }
    public void  Draw_String(Graphics g,int c){
        int t = 0;
        if(maxPage == realPage  && maxPage >  0){
            if((maxLine % pageLine) == 0)
                t =  pageLine;
            else
                t = (maxLine % pageLine);
        }else if(maxPage == 0){
            t = maxLine;
        }else
            t = pageLine;
        for(int i=0;i<t;i++){
            // A c of 0 anchors lines left at startx; any other value centres them on it. The
            // current colour is used.
            if(c == 0){
                g.drawString(longstr[i+realPage*pageLine],startx,
                    starty+i*FONT_HEIGHT,Graphics.TOP | Graphics.LEFT);
            }else{
                g.drawString(longstr[i+realPage*pageLine],startx,
                    starty+i*FONT_HEIGHT,Graphics.TOP | Graphics.HCENTER);
            }
           
        }
    }
}
