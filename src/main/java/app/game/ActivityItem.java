/*
 * Header row for the activity screen that paints a light grey background under the usual
 * avatar-and-text row.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

final class ActivityItem extends AvatarItem{
ActivityItem(ActivityScreen screen, int top, int width) {
	super(top, width);
}

public final void paint(Graphics g){
	super.fillBackground(g, 0xECECEC);
	super.paint(g);
}

}
