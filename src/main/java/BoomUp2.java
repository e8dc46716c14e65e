/*
 * MIDlet entry point: the constructor sets the static device id and builds GameCanvas; startApp
 * keeps calling splashCanvas.run() while showLogoEffect is true, then calls showNotify and makes
 * GameCanvas current.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class BoomUp2 extends MIDlet implements Define {
	public splashCanvas spCanvas; 
    public sp_xiaoping sp_xXiaoping;

GameCanvas gameCanvas;
Display display;
	public BoomUp2(){
		mobileid = NOKIA_N73;
		gameCanvas = new GameCanvas(this);
	}
    public void startApp(){
		spCanvas=new splashCanvas(this);
		// getDisplay is static, so calling it through the still-null display field works.
		display.getDisplay(this).setCurrent(spCanvas);
        while(spCanvas.showLogoEffect){
			spCanvas.run();
        }
		gameCanvas.showNotify();
		display = Display.getDisplay(this);
		display.setCurrent(gameCanvas);
    }
    
    public void destroyApp(boolean unconditional){
    }
    
    public void pauseApp(){
		gameCanvas.hideNotify();
    }
    
    public void resumeApp(){
    }
    
    public static int mobileid = -1;
}
