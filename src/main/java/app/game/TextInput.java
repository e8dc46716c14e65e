/*
 * Draws a text field: an optional black label, then a white box with the text wrapped to the box
 * and clipped inside it. The box's frame turns green while the field has the focus or is the
 * selected item of a focused list.
 */
package app.game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A text field: an optional label, then a box showing text. Native text entry fills text.
 */
public class TextInput extends MenuItem {
	private String label;
	public Image labelIcon;
	public int labelWidth, inputWidth, scrollOffset, visibleWidth;

	public TextInput(String label, Font font, int width) {
		this.label = label;
		this.font = font;
		this.width = width;
		// The field is one line tall plus 2 pixels above and below the text. The box takes the
		// width the label leaves: 120 wide with a 40-wide label gives an 80-wide box.
		this.height = font.getHeight() + 4;
		labelWidth = label == null ? 0 : font.stringWidth(label);
		inputWidth = width - labelWidth;
	}

	/** A box of several lines. */
	public TextInput(int width, int height) {
		this.width = inputWidth = width;
		this.height = height;
	}

	public void setInputWidth(int inputWidth) {
		this.inputWidth = inputWidth;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void paint(Graphics g) {
		Font f = font != null ? font : Theme.defaultFont;
		g.setFont(f);
		if (label != null) {
			g.setColor(0);
			g.drawString(label, x, y + 2, Graphics.TOP | Graphics.LEFT);
		}
		int bx = x + labelWidth;
		g.setColor(0xFFFFFF);
		g.fillRect(bx, y, inputWidth, height);
		g.setColor(focused || (parent != null && parent.focused && parent.getSelectedItem() == this) ? 0x3F760A : 0x989898);
		g.drawRect(bx, y, inputWidth - 1, height - 1);
		if (text != null) {
			int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
			g.clipRect(bx + 1, y + 1, inputWidth - 2, height - 2);
			g.setColor(0);
			// Lines wrap at the box width less 4, which is the 2-pixel inset on each side;
			// scrollOffset shifts every line left.
			String[] lines = UiUtil.splitLines(text, f, inputWidth - 4);
			for (int i = 0; i < lines.length; i++) {
				g.drawString(lines[i], bx + 2 - scrollOffset, y + 2 + i * f.getHeight(), Graphics.TOP | Graphics.LEFT);
			}
			g.setClip(cx, cy, cw, ch);
		}
	}
}
