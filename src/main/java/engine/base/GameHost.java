package engine.base;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import com.emag.gamecenter.GameCenter;

/**
 * The full-screen canvas that paints GameState.game, and the main loop that runs it: take the
 * key pressed since the last frame, update, repaint, sleep.
 */
public final class GameHost extends Canvas implements Runnable {
	/**
	 * The one canvas; the constructor is private.
	 */
	public static final GameHost host = new GameHost();

	/** The thread running the loop; a loop started later takes over from an earlier one. */
	private static Thread loop;
	/**
	 * Holds only the last key pressed since the previous frame; earlier presses in the same frame
	 * are lost.
	 */
	private static int pressed;

	private GameHost() {
		setFullScreenMode(true);
	}

	public static void setGame(GameState g) {
		GameState.game = g;
	}

	/** Puts the host on the MIDlet's display. */
	public static void show(MIDlet midlet) {
		Display.getDisplay(midlet).setCurrent(host);
	}

	/** Ends the loop after the frame it is in. */
	public static void stop() {
		loop = null;
	}

	public void run() {
		Thread me = Thread.currentThread();
		loop = me;
		// Runs while this thread is the one recorded in loop. stop or a newer run ends it after
		// the current frame.
		while (loop == me) {
			long start = System.currentTimeMillis();
			// Input.key holds the key only during update; paint and later frames see 0 until a new
			// press.
			Input.key = pressed;
			pressed = 0;
			GameState.game.update();
			Input.key = 0;
			repaint();
			serviceRepaints();
			// Frames are paced to 50 ms: a frame that took 30 ms sleeps 20, and one that took 60
			// sleeps 1.
			long rest = 50 - (System.currentTimeMillis() - start);
			try {
				Thread.sleep(rest > 0 ? rest : 1);
			} catch (InterruptedException e) {
				// An interrupt ends this thread's loop at once.
				return;
			}
		}
	}

	protected void paint(Graphics g) {
		// Each paint starts with the clip on the whole screen.
		g.setClip(0, 0, getWidth(), getHeight());
		GameState.game.paint(g);
	}

	/** The soft keys are the codes the game handed to GameCenter; the rest are game actions. */
	protected void keyPressed(int keyCode) {
		// The soft keys are checked first, so their codes never reach getGameAction.
		if (keyCode == GameCenter.leftSoftKey) {
			pressed = 99;
		} else if (keyCode == GameCenter.rightSoftKey) {
			pressed = 98;
		} else {
			int action = 0;
			try {
				action = getGameAction(keyCode);
			} catch (IllegalArgumentException e) {
			}
			// Codes that are not arrows or fire, or are invalid, leave pressed as it was.
			if (action == UP || action == DOWN || action == LEFT || action == RIGHT || action == FIRE) {
				pressed = action;
			}
		}
	}
}
