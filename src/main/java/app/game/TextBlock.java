package app.game;

import java.util.Vector;

import engine.base.Input;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text laid out line by line, with some of its items focusable. selectedIndex counts the
 * focusables; left and right move it, fire reports it. The height is that of the text laid out.
 */
public class TextBlock extends ScrollPanel {
	/**
	 * Holds the focusable items, which are also in items; selectedIndex indexes this vector, not
	 * items.
	 */
	public Vector focusables = new Vector();
	public int lineSpacing;
	public int rowHeight;

	public static TextBlock create(String text, int wrapWidth, int color) {
		TextBlock block = new TextBlock();
		block.width = wrapWidth;
		UiUtil.setWrappedText(block, text, wrapWidth, color);
		return block;
	}

	public static TextBlock create(String text, int wrapWidth, Font font) {
		TextBlock block = new TextBlock();
		block.font = font;
		block.width = wrapWidth;
		UiUtil.setWrappedText(block, text, wrapWidth, 0);
		return block;
	}

	/** Keeps the laid-out height: only the position and the width are taken. */
	public void setBounds(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
	}

	public void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
	}

	private Font textFont() {
		return font != null ? font : Theme.defaultFont;
	}

	/** Adds a line of text. */
	public MenuItem addText(String text, int color) {
		return addText(text, color, textFont());
	}

	public MenuItem addText(String text, int color, Font font) {
		MenuItem item = new MenuItem(color, text, font);
		addItem(item);
		return item;
	}

	/** Adds text on the current line, after the last item. */
	public MenuItem appendText(String text, int color) {
		return appendText(text, color, textFont());
	}

	public MenuItem appendText(String text, int color, Font font) {
		MenuItem item = new MenuItem(color, text, font);
		addInline(item);
		return item;
	}

	/** Adds text on the current line, against the right edge. */
	public MenuItem addTextRight(String text, int color) {
		MenuItem item = appendText(text, color);
		// The x is worked out from the width at the time of the call, so a later width change does
		// not move the item.
		item.x = width - paddingRight - item.width;
		return item;
	}

	public void addItem(MenuItem item) {
		// Only lines after the first get lineSpacing above them. rowGap goes back to 0 so that
		// later adds start with no gap.
		if (items.size() > 0) {
			rowGap = lineSpacing;
		}
		super.addItem(item);
		rowGap = 0;
		layout();
	}

	public void addInline(MenuItem item) {
		super.addInline(item);
		layout();
	}

	/** Takes the height from the items and makes the block their holder. */
	public void layout() {
		int bottom = 0;
		for (int i = 0; i < items.size(); i++) {
			MenuItem item = (MenuItem) items.elementAt(i);
			item.parent = this;
			if (item.y + item.height > bottom) {
				bottom = item.y + item.height;
			}
		}
		// An empty block is paddingBottom high.
		height = bottom + paddingBottom;
	}

	public MenuItem getSelectedItem() {
		if (selectedIndex < 0 || selectedIndex >= focusables.size()) {
			return null;
		}
		return (MenuItem) focusables.elementAt(selectedIndex);
	}

	/**
	 * Clamps selectedIndex to -1..n-1: with 3 focusables, 5 becomes 2 and -4 becomes 0. It stays
	 * -1 only when nothing is focusable or the block is unfocused.
	 */
	public void applySelection() {
		int n = focusables.size();
		if (selectedIndex >= n) {
			selectedIndex = n - 1;
		}
		if (selectedIndex < -1) {
			selectedIndex = n > 0 ? 0 : -1;
		}
		if (selectedIndex == -1 && n > 0 && focused) {
			selectedIndex = 0;
		}
	}

	protected void handleInput() {
		// Left and right stop at the ends rather than wrapping. Fire reports nothing while no
		// focusable is selected.
		if (Input.key == Canvas.LEFT && selectedIndex > 0) {
			select(selectedIndex - 1);
		} else if (Input.key == Canvas.RIGHT && selectedIndex < focusables.size() - 1) {
			select(selectedIndex + 1);
		} else if (Input.key == Canvas.FIRE && listener != null && selectedIndex >= 0) {
			listener.onAction(this, selectedIndex);
		}
	}

	public void paint(Graphics g) {
		int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
		if (showBorder) {
			g.setColor(0xB5B5B5);
			g.drawRect(x, y, width - 1, height - 1);
		}
		// A positive rowHeight paints only the top rowHeight pixels; 0 paints every line.
		if (rowHeight > 0) {
			g.clipRect(x, y, width, rowHeight);
		}
		g.translate(x, y);
		g.setFont(textFont());
		for (int i = 0; i < items.size(); i++) {
			((MenuItem) items.elementAt(i)).paint(g);
		}
		g.translate(-x, -y);
		// clipRect only narrows the clip, so the clip saved on entry is put back.
		g.setClip(cx, cy, cw, ch);
	}
}
