package app.game;

import javax.microedition.lcdui.Graphics;

final class AchievementListPanel extends AvatarItem {
	AchievementListPanel(AchievementListScreen scre, int yb, int yp) {
		super(yb, yp);
	}
	
	/**
	 * Fills the background light grey before the children are drawn over it.
	 */
	public void paint(Graphics g) {
		fillBackground(g, 0xececec);
		super.paint(g);
	}
}
