/*
 * Opens record stores named with the newrms suffix to save and load byte records, and converts
 * between ints and four big-endian bytes. rms_save and rms_load open without create, so
 * isInitRecord, which creates the store, must have run for that name first. Every failure is
 * swallowed: saves are dropped, loads give null and counts give 0.
 */
import javax.microedition.rms.RecordStore;

public class Rms {

static  String newrms = "1";

    public static int isInitRecord(String name)
    {
        int record = 0;
        name += newrms;
        try{
            RecordStore rs= RecordStore.openRecordStore(name,true);
            record = rs.getNumRecords();
            rs.closeRecordStore();
        }catch(Exception e){}
        return record;     
    }
    
     public final static int RECORDS_NUM = 49;
    
    public static void rms_save(String rmsName,int flag_rms_ID,byte[] datas){
        rmsName += newrms;
        try{
             RecordStore thisRMS = RecordStore.openRecordStore(rmsName, false);
             // Below RECORDS_NUM records each save appends and flag_rms_ID is ignored; after that
             // it overwrites that id. Record ids start at 1.
             if (thisRMS.getNumRecords() < RECORDS_NUM) {
                    thisRMS.addRecord(datas, 0, datas.length);
              } else {
                    thisRMS.setRecord(flag_rms_ID, datas, 0, datas.length);
              }
              thisRMS.closeRecordStore();
        }catch(Exception e){
        }
    }
    
    public static byte[] rms_load(String rmsName,int flag_rms_ID){

        byte[] datas=null;
        rmsName += newrms;
        RecordStore thisRMS = null;
        try{
            thisRMS = RecordStore.openRecordStore(rmsName, false);
            datas = thisRMS.getRecord(flag_rms_ID);
            thisRMS.closeRecordStore();
        }catch(Exception e){
            datas = null;
            // If opening failed, thisRMS is null and this close throws, which the inner catch
            // absorbs.
            try{ thisRMS.closeRecordStore(); }catch(Exception e2){}
        }
        return datas;
    }
    public static int getInt_Byte(byte[] buf) {
        int i = 0;
        int n;
        
        // Masking with 0xff stops sign extension. Example: bytes 0, 0, 1, -1 give 256+255 = 511.
        n = ((buf[i] & 0xff) << 24) | ((buf[i + 1] & 0xff) << 16)
            | ((buf[i + 2] & 0xff) << 8) | (buf[i + 3] & 0xff);
        
        return n;
    }
    
    public static int getInt_Byte(byte buf1,byte buf2,byte buf3,byte buf4) {
        int n;
        
        n = ((buf1 & 0xff) << 24) | ((buf2 & 0xff) << 16)
            | ((buf3 & 0xff) << 8) | (buf4 & 0xff);
        
        return n;
    }
    
    public static byte[] setByte_int(int x)
    {
    byte[] arr=new byte[4];
    arr[0]=(byte) ((x >> 24) & 0xff);
    arr[1]=(byte) ((x >> 16) & 0xff);
    arr[2]=(byte) ((x >> 8) & 0xff);
    arr[3]=(byte) (x & 0xff);
    
    return arr;
    }
    
    
    public static byte getByte_int(int x,int c)
    {
    	// A c of 0 is the most significant byte. Example: x 0x01020304 with c 1 shifts by 16 and
    	// gives 2.
    	byte b=(byte) ((x >> 8*(3-c)) & 0xff);
        return b;
    }
    
    public static int getInt_Byte(byte[] buf,int i) {
        int n;
        n = ((buf[i] & 0xff) << 24) | ((buf[i + 1] & 0xff) << 16)
            | ((buf[i + 2] & 0xff) << 8) | (buf[i + 3] & 0xff);
        return n;
    }  
    
  /**
   * Writes index..index+3 in the order that getInt_Byte(buf, i) reads them.
   */
  public static void intToByteArr(byte[] redata, int index, int value) {
    redata[index] = (byte) (0xFF & (value >> 24));
    redata[index + 1] = (byte) (0xFF & (value >> 16));
    redata[index + 2] = (byte) (0xFF & (value >> 8));
    redata[index + 3] = (byte) (0xFF & value); 
 } 
}
