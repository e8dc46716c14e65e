/*
 * Menu row holding one TextBlock: layout sizes the row to the block's height plus spacing above
 * and below, and paint re-centres the block vertically each time before drawing it.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public final class TextRowItem extends MenuItem
{
	public TextBlock textBox;

	private int leftPad  = 9;

	private int rightPad = 4;

	private int spacing   = 3;

	public final void layout(TextBlock textBox)
	{
		this.textBox = textBox;
		// A 20 px block gives a 20+3+3 = 26 px row.
		this.height = (this.textBox != null ? this.textBox.height
				: 0)
				+ this.spacing + this.spacing;
		int leftPad = this.leftPad;
		textBox.setRowHeight(this.height);
		textBox.setBounds(leftPad, this.y
				+ ((this.height - textBox.height) >> 1), this.width
				- leftPad - this.rightPad, this.height);
	}

	public final void paint(Graphics g)
	{
		super.paint(g);
		textBox.y = this.y
				+ ((this.height - textBox.height) >> 1);
		textBox.paint(g);
	}
}
