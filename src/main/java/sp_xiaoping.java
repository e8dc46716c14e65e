/*
 * Full-screen splash canvas that shows logo1.png to logo4.png, centred on black, one image per
 * step. Each call to run sleeps one second, advances index and repaints synchronously, so the
 * caller drives the sequence by calling run repeatedly.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class sp_xiaoping extends Canvas {

	int screenWidth;
	int screenHeight;
	/**
	 * Starting at -1 keeps the first paint blank until run is first called.
	 */
	int index = -1;
	Image[] img;
	public sp_xiaoping() {
		setFullScreenMode(true);
		screenWidth = getWidth();
		screenHeight = getHeight();

		try {
			splashCanvas.enableSoundEffect = false;
			img = new Image[4];

			for (int j = 0; j < img.length; j++) {
				img[j] = Image.createImage("/logo" + (j + 1) + ".png");
			}
		} catch (Exception e) {

		}

	}

	protected void paint( Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, screenWidth, screenHeight);
		
		// Only index 0..3 draws a logo, so the sequence ends on a blank screen.
		if (index >= 0 && index < 4) {
			g.drawImage(img[index], screenWidth / 2, screenHeight / 2,
					Graphics.VCENTER | Graphics.HCENTER);
		}
	}
	

	public void run() {
		index ++;
		try{
       Thread.sleep(1000);
      } catch(InterruptedException e) { e.printStackTrace(); }
      
      repaint();
      serviceRepaints();
}

}
