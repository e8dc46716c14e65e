/*
 * Shows an image as a menu item sized to that image, with a green frame drawn while it has the
 * focus or is the selected item of its focused list.
 */
package app.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image in place of text; framed while focused.
 */
public class ImageButton extends MenuItem {
	private Image image;

	public ImageButton(int color, Image image) {
		this.color = color;
		this.image = image;
		width = image.getWidth();
		height = image.getHeight();
	}

	public void paint(Graphics g) {
		g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
		if (focused || (parent != null && parent.focused && parent.getSelectedItem() == this)) {
			drawBorder(g, 0x3F760A);
		}
	}
}
