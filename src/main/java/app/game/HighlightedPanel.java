package app.game;

import javax.microedition.lcdui.Graphics;

/**
 * Stats panel that paints a light grey background before its usual content.
 */
final class HighlightedPanel extends AvatarItem {
	HighlightedPanel(ChallengeScreen challengeScreen, int i, int j) {
		super(i,j);
	}

	public final void paint(Graphics g) {
		fillBackground(g, 0xECECEC);
		super.paint(g);
	}
}
