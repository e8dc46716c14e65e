/*
 * Header row for the friend-achievement screen that paints a light grey background under the usual
 * avatar-and-text row.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

final class FriendAchieveItem extends AvatarItem{
FriendAchieveItem(FriendAchieveScreen screen, int top, int width) {
	super(top, width);
}

public final void paint(Graphics g){
	
	super.fillBackground(g, 0xECECEC);
	super.paint(g);
}

}
