/*
 * Avatar row that fills its background with a fixed color before painting as usual.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

final class CommentTitleBar extends AvatarItem {

	CommentTitleBar(CommentScreen screen,int top, int width) {
		super(top, width);
	}

	public final void paint(Graphics g) {
		fillBackground(g, 15527148);
		super.paint(g);
	}

}
