package app.game;

import javax.microedition.lcdui.Image;

/**
 * One game of the game list; price "0" is free. logo is filled when first loaded.
 */
public final class GameInfo {
	/**
	 * Unlike name and price, code and url start null.
	 */
	public String name = "", price = "0", code, url;
	public Image logo;
}
