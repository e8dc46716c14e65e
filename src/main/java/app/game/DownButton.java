/*
 * ImageButton whose border is a one-pixel rectangle in the given colour, drawn just inside its
 * width and height.
 */
package app.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class DownButton extends ImageButton
{
	DownButton(GameListPage owner, int color, Image img)
	{
		super(0, img);
	}

	public void drawBorder(Graphics g, int color)
	{
		g.setColor(color);
		g.drawRect(x, y, width - 1, height - 1);
	}
}
