/*
 * Header panel that fills its area with a single background color before the avatar panel does its
 * own painting.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

final class FriendsListPanel extends AvatarItem {

    FriendsListPanel(FriendsScreen screen, int top, int itemWidth) {
        super(top, itemWidth);
    }

    public final void paint(Graphics g) {
        this.fillBackground(g, 15527148);
        super.paint(g);
    }
}
