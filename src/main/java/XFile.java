/*
 * Maps file names to MIDP record stores named "XFile" plus the name. The constructor opens or
 * creates the store, exists opens without creating and closes at once, unlink deletes, and close
 * closes the store. Every exception is swallowed.
 */
import javax.microedition.rms.RecordStore;

public class XFile {
    public static final int WRITE=1;
    private RecordStore file = null;

    XFile(String filename, int flag) {
       try{
	   file=RecordStore.openRecordStore( "XFile" + filename, true );
       }catch(Exception e){
       }
    }

    static public boolean exists(String filename) {
	RecordStore rs=null;
	try{
	    rs=RecordStore.openRecordStore( "XFile" + filename, false );
	    rs.closeRecordStore();
	}catch(Exception e){
	    return false;
	}
	if(rs!=null){
	    return true;
	}
	return false;
    }

    static public int unlink(String filename){
	try{
	    RecordStore.deleteRecordStore( "XFile" + filename );
	    return 1;
	}catch(Exception e){
	    return 1;
	}
    }

    public void close(){
	try{
	  file.closeRecordStore();
	}catch(Exception e){
	}
    }
}
