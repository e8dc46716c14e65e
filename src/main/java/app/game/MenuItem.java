/*
 * Draws a text item that may span several lines. It sizes itself from its font when built, and
 * picks focused or normal colours each time it is painted. A focused item gets a green filled
 * background with white text, or a pale green one when its text is null. A disabled item draws its
 * text grey.
 */
package app.game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A line of text (lines split at '\n') in one colour. It paints itself focused while it has the
 * focus or is the selected item of a focused holder.
 */
public class MenuItem extends Section {
	public String text;
	public int color;
	public boolean enabled = true;
	public int index;

	public MenuItem() {
	}

	public MenuItem(String text) {
		this(0, text, null);
	}

	public MenuItem(String text, Font font) {
		this(0, text, font);
	}

	public MenuItem(String text, Font font, int width) {
		this(0, text, font);
		this.width = width;
	}

	public MenuItem(int color, String text) {
		this(color, text, null);
	}

	public MenuItem(int color, String text, Font font) {
		this.color = color;
		this.text = text;
		this.font = font;
		Font f = font != null ? font : Theme.defaultFont;
		width = f.stringWidth(text);
		// The height counts only the lines split at '\n', since width 0 turns wrapping off, so
		// "a\nb" is two font heights; the width measures the whole string.
		height = UiUtil.splitLines(text, f, 0).length * f.getHeight();
	}

	public static MenuItem create(String text, Font font) {
		return new MenuItem(text, font);
	}

	public void paint(Graphics g) {
		// The font falls back from the item's own font to the holder list's font, then to the
		// default font.
		g.setFont(font != null ? font : parent != null && parent.font != null ? parent.font : Theme.defaultFont);
		if (focused || (parent != null && parent.focused && parent.getSelectedItem() == this)) {
			paintFocused(g);
		} else {
			paintNormal(g);
		}
	}

	public void paintFocused(Graphics g) {
		fillBackground(g, text == null ? 0xD8E8C8 : 0x3F760A);
		drawText(g, 0xFFFFFF);
	}

	public void paintNormal(Graphics g) {
		drawText(g, enabled ? color : 0x989898);
	}

	private void drawText(Graphics g, int c) {
		if (text == null) {
			return;
		}
		g.setColor(c);
		String[] lines = UiUtil.splitLines(text, g.getFont(), 0);
		for (int i = 0; i < lines.length; i++) {
			g.drawString(lines[i], x, y + i * g.getFont().getHeight(), Graphics.TOP | Graphics.LEFT);
		}
	}

	public void fillBackground(Graphics g, int c) {
		g.setColor(c);
		g.fillRect(x, y, width, height);
	}

	public void drawBorder(Graphics g, int c) {
		g.setColor(c);
		g.drawRect(x, y, width, height);
	}
}
