package app.game;

import javax.microedition.lcdui.Graphics;

/**
 * Title bar drawn with a border around it. The owner argument is ignored.
 */
final class TitleBar extends AvatarItem
{
	TitleBar(RankPage owner, int x, int y)
	{
		super(x, y);
	}

	public void paint(Graphics g)
	{
		drawBorder(g, 15527148);
		super.paint(g);
	}
}
