package app.game;

import java.util.Vector;

import engine.base.GameHost;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A screen of the game center: a frame (the whole screen, or a dialog preset), the body inside
 * it, and the components painted in order. The page's input hook reads Input.key once a frame.
 */
public class Page {
	public static int screenWidth, screenHeight;

	public int x, y, width, height;
	public int bodyX, bodyY, bodyWidth, bodyHeight;
	public int leftIndex, rightIndex;
	public Font font = Theme.defaultFont;
	public Vector components = new Vector();

	public Page() {
		// Every new page copies the host's size into the shared static fields.
		screenWidth = GameHost.host.getWidth();
		screenHeight = GameHost.host.getHeight();
		width = screenWidth;
		height = screenHeight;
	}

	/** Frame presets for dialogs: 1 is a one-line dialog, 4 a taller one; both centred. */
	public void setState(byte preset) {
		width = screenWidth - 20;
		// On 240x320: width 220 and x 10; preset 4 gives height 160 and y 80, any other 106 and y
		// 107.
		height = preset == 4 ? screenHeight / 2 : screenHeight / 3;
		x = (screenWidth - width) >> 1;
		y = (screenHeight - height) >> 1;
	}

	public void paintScreen(Graphics g) {
		g.setClip(0, 0, screenWidth, screenHeight);
		g.setFont(font);
		drawFrame(g);
		// The body starts from the whole screen whatever clip drawFrame left.
		g.setClip(0, 0, screenWidth, screenHeight);
		paintBody(g);
	}

	public void drawFrame(Graphics g) {
	}

	public void paintBody(Graphics g) {
		for (int i = 0; i < components.size(); i++) {
			// Reset before each component, since painting one can change the font.
			g.setFont(font);
			((Section) components.elementAt(i)).paint(g);
		}
	}

	public void handleInput() {
	}
}
