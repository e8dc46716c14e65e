/*
 * Header panel for the message list screen: it paints a 0xececec fill before the AvatarItem base
 * content.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

final class MessageListPanel extends AvatarItem {
	MessageListPanel(MessageListScreen screen, int top, int width) {
		super(top, width);
	}
	
	public void paint(Graphics g) {
		fillBackground(g, 0xececec);
		super.paint(g);
	}
}
