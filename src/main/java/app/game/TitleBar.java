/*
 * Header row for RankPage: an AvatarItem whose border is drawn in a fixed colour before its
 * content.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

final class TitleBar extends AvatarItem
{
	TitleBar(RankPage owner, int top, int width)
	{
		super(top, width);
	}

	public void paint(Graphics g)
	{
		drawBorder(g, 15527148);
		super.paint(g);
	}
}
