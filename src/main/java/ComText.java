/*
 * Wraps and draws text for lcdui Graphics. drawString and getStrHeight both wrap through
 * getSubsection with the break set " ,?!", so the drawn line count matches the measured height.
 * The other helpers split on newlines only or cut a string at its first caret.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class  ComText {
  public ComText  (){}

public static void drawString(Graphics g,String str,int x,int y,int w,int anchor,int color,Font font){
				g.setFont(font);
				g.setColor(color);
				Vector thestring=getSubsection(str, g.getFont(), w," ,?!");
				for(int  i=0;i<thestring.size();i++){
					g.drawString((String)thestring.elementAt(i),x,y+i*g.getFont().getHeight(),anchor);
				}
				thestring=null;
}
public static int getStrHeight(String str,Font f,int w){
	Vector thestring=getSubsection(str, f, w," ,?!");
	return	thestring.size()*f.getHeight();
}
  // Wraps the text into lines no wider than width, preferring to break after a character in strSplit.
  public static Vector getSubsection(String strSource,Font font,int width,String strSplit){

			Vector vStr = new Vector();
			String strText = strSource;
			// The width search starts from the previous line's length rather than from zero.
			int nLastLength = 1;
			int i, j, step = 0;
      try{
			while (!strText.equals("")) {
				i = strText.indexOf("\n");
				// A newline counts only if the text before it fits; otherwise the line is cut by
				// width instead. A newline at index 0 gives an empty line.
				if ((i > 0) && (font.stringWidth(strText.substring(0, i)) > width)) {
					i = -1;
				}
				 if (i == -1) {
					if (font.stringWidth(strText) <= width) {
						i = strText.length();
					} else {
							// Capped at length-1 so substring(0, i+1) stays valid; the loop then
							// steps down or up to the longest prefix that fits.
							i = Math.min(nLastLength, strText.length() - 1);
							if (font.stringWidth(strText.substring(0, i)) > width) {
								step = -1;
							} else {
								step = 1;
							}
							if (i < strText.length()) {
								do {
									if ((font.stringWidth(strText.substring(0, i)) <= width) && (font.stringWidth(strText.substring(0, i + 1)) > width)) 
										break;
									i = i + step;
								} while (i != strText.length());
							}
						}
					
					if (!strSplit.equals("")) {
						j = i;
						// Back up to just after the nearest break character, or keep the width cut
						// j if there is none. Example: "ab c" fits but "ab cd" does not, so i goes
						// from 4 to 3 and the line is "ab ".
						if (i < strText.length()) {
							do {
								if (strSplit.indexOf(strText.substring(i - 1, i)) != -1) 
									break;
							} while (--i != 0);
							if (i == 0) {
								i = j;
							}
						}
					}
				 }
				nLastLength = i;
				vStr.addElement(strText.substring(0, i));
				if (i == strText.length()) {
					strText = "";
				} else {
						strText = strText.substring(i);	
						if (strText.substring(0, 1).equals("\n")) {
						strText = strText.substring(1);
					}
				}
			}	
			}catch(Exception e){
				System.out.println("getSubsection:"+e);				
			}
			return vStr;
		}
  
		public static Vector getSubsection(String strSource) {
			Vector vStr = new Vector();
			String strText = strSource;		
			int i;
			while (!strText.equals("")) {
				i = strText.indexOf("\n");
				// A newline at index 0 is not split on, so the remaining text is added as one
				// element.
				if (i > 0) {
					vStr.addElement(strText.substring(0, i));
					strText = strText.substring(i + 1, strText.length());					
				}
				else {
					vStr.addElement(strText);
					strText = "";
				}
			}
			return vStr;
		}
		public static String[] getContentAndPath(String strSource){
			String tmp[]=new String[2];
			
			int i = strSource.indexOf("^");
			if (i > 0) {
				tmp[0]=strSource.substring(0, i);
				tmp[1]=strSource.substring(i + 1, strSource.length());
			}else{	tmp[0]=strSource;	tmp[1]="";}

			return tmp;
		}
}
