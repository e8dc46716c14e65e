package app.game;

import javax.microedition.lcdui.Graphics;

/**
 * Title bar that fills its background before painting the avatar content.
 */
final class CommentTitleBar extends AvatarItem {

	CommentTitleBar(CommentScreen firstLevel,int w0, int w1) {
		super(w0, w1);
	}

	public final void paint(Graphics g) {
		fillBackground(g, 15527148);
		super.paint(g);
	}

}
