package emu;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/** A game with nothing but a canvas, to open the game center over. */
public class PlainGame extends MIDlet {
	/**
	 * Static so that tests can compare current() against it.
	 */
	public static Canvas canvas = new Canvas() {
		protected void paint(Graphics g) {
		}
	};

	protected void startApp() {
		Display.getDisplay(this).setCurrent(canvas);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
