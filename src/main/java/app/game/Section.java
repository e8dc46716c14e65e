package app.game;

import engine.base.Input;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * What a page or a list holds. Bounds are in the holder's coordinates. Fire reports to
 * the listener.
 */
public abstract class Section {
	public int x, y, width, height;
	public boolean focused;
	public ActionListener listener;
	/**
	 * ScrollPanel sets this when adding; items held straight by a page keep null.
	 */
	public ScrollPanel parent;
	public Font font;

	public void setBounds(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public abstract void paint(Graphics g);

	/**
	 * Plain sections always send command 0; ScrollPanel sends its selected index instead.
	 */
	protected void handleInput() {
		if (Input.key == Canvas.FIRE && listener != null) {
			listener.onAction(this, 0);
		}
	}
}
