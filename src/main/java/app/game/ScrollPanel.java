package app.game;

import java.util.Vector;

import engine.base.Input;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A list of items, one a row (or one a cell when not vertical), with a selection moved by the
 * keys. Items are placed when added, in the list's own coordinates; the list scrolls to keep the
 * selection in view. Up from the first row gives the focus away. Fire reports the selected index
 * to the listener.
 */
public class ScrollPanel extends Section {
	public Vector items = new Vector();
	public int selectedIndex = -1;
	public boolean vertical = true;
	public boolean showScrollBar;
	public boolean showBorder;
	public boolean rawKeys;
	public int scrollY;
	public int viewHeight;
	public int itemWidth;
	public int paddingTop, paddingBottom, paddingLeft, paddingRight, paddingX, paddingY, rowGap, hGap, vGap;

	/** A list has the focus until a page takes it away. */
	public ScrollPanel() {
		// Pages that do not want the list focused have to clear this after building it.
		focused = true;
	}

	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		// Padding is read here, so set paddingTop and paddingBottom before setBounds.
		viewHeight = height - paddingTop - paddingBottom;
	}

	public void setScreenWidth(int screenWidth) {
		itemWidth = screenWidth;
	}

	/** Adds the item on a new row. */
	public void addItem(MenuItem item) {
		// Later rows go below the last item: last at y 30, height 20, rowGap 2, vGap 0 puts the
		// next at 52.
		int rowY = paddingTop + paddingY;
		if (items.size() > 0) {
			MenuItem last = (MenuItem) items.lastElement();
			// Positions are fixed when added; changing an item's height later does not move the
			// rows after it.
			rowY = last.y + last.height + rowGap + vGap;
		}
		item.x = paddingLeft + paddingX;
		item.y = rowY;
		add(item);
	}

	/** Adds the item on the row of the last one, right after it. */
	public void addInline(MenuItem item) {
		// With nothing to follow, the item starts the first row instead.
		if (items.size() == 0) {
			addItem(item);
			return;
		}
		MenuItem last = (MenuItem) items.lastElement();
		item.x = last.x + last.width + hGap;
		item.y = last.y;
		add(item);
	}

	private void add(MenuItem item) {
		item.parent = this;
		items.addElement(item);
	}

	/** Centres a button row in the list. */
	public void setActionItem(MenuItem item) {
		// Only x changes, from the list's width: width 240 and item 60 give x 90. Set the bounds
		// first.
		item.x = (width - item.width) >> 1;
	}

	public MenuItem getSelectedItem() {
		if (selectedIndex < 0 || selectedIndex >= items.size()) {
			return null;
		}
		return (MenuItem) items.elementAt(selectedIndex);
	}

	/** Selects row i and scrolls it into view; -1 clears the selection. */
	public void select(int i) {
		selectedIndex = i;
		applySelection();
	}

	/** Takes a changed selectedIndex back into range and into view. */
	public void applySelection() {
		int n = items.size();
		// Too high goes to the last row; below -1 goes to row 0, or -1 when empty; -1 itself is
		// kept.
		if (selectedIndex >= n) {
			selectedIndex = n - 1;
		}
		if (selectedIndex < -1) {
			selectedIndex = n > 0 ? 0 : -1;
		}
		layoutItems();
	}

	/** Selects the first row again after the rows were rebuilt. */
	public void refresh() {
		select(items.size() > 0 ? 0 : -1);
	}

	public void layoutItems() {
		MenuItem item = getSelectedItem();
		if (item == null || !vertical) {
			return;
		}
		// Bottom first, then top, so a row taller than the list shows its top. Height 100, row at
		// 180 of 20: scrollY 100.
		if (item.y + item.height > scrollY + height) {
			scrollY = item.y + item.height - height;
		}
		if (item.y < scrollY) {
			scrollY = item.y;
		}
	}

	public void removeSelected() {
		if (selectedIndex < 0 || selectedIndex >= items.size()) {
			return;
		}
		MenuItem gone = (MenuItem) items.elementAt(selectedIndex);
		// Rows after the removed one move up by its height and gaps, so they stay stacked.
		int shift = gone.height + rowGap + vGap;
		items.removeElementAt(selectedIndex);
		for (int i = selectedIndex; i < items.size(); i++) {
			((MenuItem) items.elementAt(i)).y -= shift;
		}
		// Back to the top, then applySelection scrolls to the row now at the old index, or the
		// last row.
		scrollY = 0;
		applySelection();
	}

	protected void handleInput() {
		int key = Input.key;
		int back = vertical ? Canvas.UP : Canvas.LEFT;
		int next = vertical ? Canvas.DOWN : Canvas.RIGHT;
		if (key == back) {
			// A horizontal list does nothing at its first cell; a vertical one gives focus away
			// and clears the selection.
			if (selectedIndex > 0) {
				select(selectedIndex - 1);
			} else if (vertical) {
				focused = false;
				select(-1);
			}
		} else if (key == next) {
			if (selectedIndex < items.size() - 1) {
				select(selectedIndex + 1);
			}
		} else if (key == Canvas.FIRE && listener != null && selectedIndex >= 0) {
			listener.onAction(this, selectedIndex);
		}
	}

	public void paint(Graphics g) {
		// The holder's clip is saved here and put back at the end.
		int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
		if (showBorder) {
			g.setColor(0xB5B5B5);
			g.drawRect(x, y, width - 1, height - 1);
		}
		g.clipRect(x, y, width, height);
		// Items are in list coordinates, moved up by the scroll; undone after the loop.
		g.translate(x, y - scrollY);
		if (font != null) {
			g.setFont(font);
		}
		for (int i = 0; i < items.size(); i++) {
			MenuItem item = (MenuItem) items.elementAt(i);
			// Rows wholly outside the visible window are skipped; rows touching its edges are
			// painted.
			if (item.y + item.height >= scrollY && item.y <= scrollY + height) {
				item.paint(g);
			}
		}
		g.translate(-x, scrollY - y);
		if (showScrollBar && items.size() > 0) {
			MenuItem last = (MenuItem) items.lastElement();
			int total = last.y + last.height;
			if (total > height) {
				g.setColor(0x3F760A);
				// Height 100, content 400, scrollY 150: the 3-pixel bar starts 37 down and is 25
				// long.
				g.fillRect(x + width - 3, y + scrollY * height / total, 3, height * height / total);
			}
		}
		g.setClip(cx, cy, cw, ch);
	}
}
