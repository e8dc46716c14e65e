package engine.base;

import javax.microedition.lcdui.Graphics;

/**
 * What the host runs: one update and one paint per frame. state is the screen id of the running
 * game; game is the one GameHost shows.
 */
public abstract class GameState {
	/**
	 * Read by the host's loop and paint; setGame replaces it.
	 */
	public static GameState game;

	public int state;

	public abstract void update();

	public abstract void paint(Graphics g);
}
