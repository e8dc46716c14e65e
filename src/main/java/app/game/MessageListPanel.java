package app.game;

import javax.microedition.lcdui.Graphics;

final class MessageListPanel extends AvatarItem {
	MessageListPanel(MessageListScreen mliscre, int size, int s) {
		super(size, s);
	}
	
	/**
	 * Fills the background light grey before the children are drawn over it.
	 */
	public void paint(Graphics g) {
		fillBackground(g, 0xececec);
		super.paint(g);
	}
}
