/*
 * An avatar panel that fills its background with light grey before the avatar and content are
 * painted over it.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

final class HighlightedPanel extends AvatarItem {
	HighlightedPanel(ChallengeScreen screen, int top, int width) {
		super(top,width);
	}

	public final void paint(Graphics g) {
		fillBackground(g, 0xECECEC);
		super.paint(g);
	}
}
