/*
 * Loads raw resource bytes, or recolours a PNG's palette and decodes the result. ULoad_Image reads
 * the file into buf and passes it through Upal's palette helpers: they copy the palette into rgb,
 * remap it from o_png to c_png and write it back with a new CRC. The patched bytes are then
 * decoded. buf and rgb are instance fields shared by all calls on one Udraw.
 */
import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

public class  Udraw {

    byte[] buf;
    byte[] rgb;
    
    /**
     * Sizes the buffer from available() and reads until it is full. Returns null on failure.
     */
    public byte[] ULoad_Data(String path){
       try {
           DataInputStream is = new DataInputStream(this.getClass().
                                                    getResourceAsStream(path));
           byte[] data = new byte[is.available()];
           is.readFully(data);
           is.close();
           is = null;
           return data;
       }
       catch (Exception e) {
           System.out.println("ULoad_Data Error" + e);
           return null;
       }
    }
    
    /**
     * r1..r3 become o_png and r4..r6 become c_png for the array overload.
     */
    public Image ULoad_Image(String path,int r1,int r2,int r3,int r4,int r5,int r6){
        int[] o_png=new int[3];
        int[] c_png=new int[3];
        o_png[0]=r1;
        o_png[1]=r2;
        o_png[2]=r3;
        c_png[0]=r4;
        c_png[1]=r5;
        c_png[2]=r6;
        return ULoad_Image(path,o_png,c_png);
    }
    
    public Image ULoad_Image(String path,int[] o_png,int[] c_png){
        try {
            buf = ULoad_Data(path);
            
        } catch (Exception e) {
            System.out.println("ULoad_Image Error" + e);
        }
        int pos_plte = Upal.png_get_PLTE_pos(buf);
				
        int pal=Upal.png_get_PLTE_count(buf,pos_plte);
				
        // Three bytes per palette entry.
        rgb = new byte[pal*3];
        Upal.png_read_palette(buf,pos_plte,0,pal,rgb);
	      
        Upal.pal_change(o_png,c_png,rgb);
  
        Upal.png_write_palette(buf,pos_plte,0,pal,rgb);
				
        // The CRC is rewritten because PNG decoders check it against the changed palette bytes.
        Upal.png_write_crc(buf,pos_plte);
            try {
                return Image.createImage(buf,0,buf.length);       
            } catch (Exception e) {
                System.out.println("ULoad_Image Error" + e);
                return null;
            }

    }
    
    
}
