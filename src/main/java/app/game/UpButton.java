package app.game;

import javax.microedition.lcdui.Image;

/**
 * The page-up button of the game list.
 */
final class UpButton extends ImageButton {
	/**
	 * owner is not kept; only color and image reach ImageButton.
	 */
	UpButton(GameListPage owner, int color, Image img) {
		super(color, img);
	}
}
