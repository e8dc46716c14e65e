/*
 * Checks the UI building blocks one at a time, with the host loop stopped once MainMidlet has
 * shown its main page. Each test builds its own ScrollPanel or TextBlock and drives it through
 * key, which writes the shared Input.key and calls handleInput once, as one frame would. Actions
 * reach the shared listener, which appends "source:command" to fired. The key codes are those the
 * host produces: 1 up, 5 right, 6 down, 8 fire.
 */
package app.game;

import static emu.Emulator.*;
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import engine.base.GameHost;
import engine.base.Input;

/** The rules the pages rest on: list selection and paging, text layout and focus order. */
public class FrameworkTest {
	/**
	 * Never cleared between tests, so the tests assert only its last element.
	 */
	static Vector fired = new Vector();
	static ActionListener listener = new ActionListener() {
		public void onAction(Object source, int command) {
			fired.addElement(source + ":" + command);
		}
	};

	@BeforeClass
	public static void start() throws Exception {
		launch("MainMidlet"); // the host and the signed-in player
		assertTrue(waitFor(5000, new Condition() {
			public boolean holds() {
				return GameData.currentPage() instanceof MainPage && !GameData.isLoading();
			}
		}));
		GameHost.stop(); // the keys below are fed by hand
		Thread.sleep(200);
	}

	static void key(Section s, int key) {
		Input.key = key;
		s.handleInput();
		// Reset so that nothing handled later sees the key again.
		Input.key = 0;
	}

	/**
	 * A view 60 high at y 100 with rows 25 high, so row i lies at y 25*i; four rows need 100 and
	 * overflow the view.
	 */
	static ScrollPanel list(int rows) {
		ScrollPanel list = new ScrollPanel();
		list.setBounds(0, 100, 240, 60);
		list.listener = listener;
		for (int i = 0; i < rows; i++) {
			MenuItem row = new MenuItem("row" + i, Theme.defaultFont);
			row.height = 25;
			list.addItem(row);
		}
		return list;
	}

	@Test
	public void listSelectionMovesScrollsAndGivesTheFocusAwayAtTheTop() {
		ScrollPanel list = list(4);
		list.refresh();
		assertEquals(0, list.selectedIndex);
		assertEquals(50, ((MenuItem) list.items.elementAt(2)).y);
		key(list, 6);
		key(list, 6);
		assertEquals(2, list.selectedIndex);
		assertEquals(15, list.scrollY); // row 2 (50..75) in a view 60 high
		key(list, 6);
		key(list, 6);
		assertEquals(3, list.selectedIndex); // stays on the last row
		key(list, 8);
		// Fire passes the selected index as the command, so the last row reports 3.
		assertEquals(list + ":3", fired.lastElement());
		list.select(0);
		assertEquals(0, list.scrollY);
		key(list, 1);
		// Up from row 0 drops both the focus and the selection, to -1, instead of wrapping.
		assertFalse(list.focused);
		assertEquals(-1, list.selectedIndex);
		list.removeSelected(); // nothing selected: nothing removed
		list.select(1);
		list.removeSelected();
		// Removing row 1 moves row2 to index 1 and lays it out again at y 25, one row height.
		assertEquals(3, list.items.size());
		assertEquals("row2", ((MenuItem) list.items.elementAt(1)).text);
		assertEquals(25, ((MenuItem) list.items.elementAt(1)).y);
	}

	@Test
	public void horizontalRowMovesWithLeftAndRight() {
		ScrollPanel row = list(0);
		row.vertical = false;
		row.addItem(new MenuItem("a", Theme.defaultFont));
		MenuItem b = new MenuItem("b", Theme.defaultFont);
		row.addInline(b);
		// addInline places an item right after the previous one, so b starts at the width of "a".
		assertEquals(((MenuItem) row.items.elementAt(0)).width, b.x);
		row.select(0);
		key(row, 5);
		assertSame(b, row.getSelectedItem());
		key(row, 1); // up does not move a row
		assertEquals(1, row.selectedIndex);
		assertTrue(row.focused);
	}

	@Test
	public void pagerRowPagesAndPagesAreClampedByTheServer() {
		Vector page = GameData.fetchActivities(1, 2);
		assertEquals(2, page.size());
		// Five activities at two per page make 3 pages; page 9 is clamped to page 3, which holds
		// only the fifth activity, and page 0 is clamped to page 1.
		assertEquals(3, GameData.resultTotal); // five activities of the player and friends
		assertEquals(1, GameData.resultPage);
		assertEquals(1, GameData.fetchActivities(9, 2).size());
		assertEquals(3, GameData.resultPage);
		GameData.fetchActivities(0, 2);
		assertEquals(1, GameData.resultPage);

		ScrollPanel list = list(1);
		// With 3 pages and page 2, the pager row gets 上一页 and 下一页 as its focusables and the label
		// "2/3" padded by two spaces on each side.
		UiUtil.addPager(list, 240, 3, 2);
		TextRowItem pager = (TextRowItem) list.items.lastElement();
		assertEquals("上一页", ((MenuItem) pager.textBox.focusables.elementAt(0)).text);
		assertEquals("下一页", ((MenuItem) pager.textBox.focusables.elementAt(1)).text);
		assertEquals("  2/3  ", ((MenuItem) pager.textBox.items.elementAt(1)).text);
	}

	@Test
	public void textBlockLaysOutLinesAndMovesThroughItsFocusablesInOrder() {
		TextBlock block = new TextBlock();
		block.font = Theme.defaultFont;
		block.setBounds(10, 20, 200, 999);
		int h = Theme.defaultFont.getHeight();
		MenuItem name = block.addText("name", 0);
		// addText starts a new line; addTextRight stays on that line, flush right, so del.x is 200
		// minus its width; appendText continues after the last item, even past the edge.
		MenuItem view = block.addText("查看", 0x3F760A);
		MenuItem del = block.addTextRight("删除", 0x3F760A);
		MenuItem more = block.appendText("更多", 0);
		assertEquals(0, name.y);
		assertEquals(h, view.y);
		assertEquals(h, del.y);
		assertEquals(200 - del.width, del.x);
		assertEquals(del.x + del.width, more.x);
		assertEquals(2 * h, block.height); // laid out, not the height it was given
		assertEquals(20, block.y);

		block.focusables.addElement(view);
		block.focusables.addElement(del);
		block.listener = listener;
		block.select(0);
		// Right steps along the focusables and stops at the last one.
		key(block, 5);
		assertSame(del, block.getSelectedItem());
		key(block, 5);
		assertSame(del, block.getSelectedItem());
		key(block, 6); // up and down are left to the page
		assertSame(del, block.getSelectedItem());
		key(block, 8);
		assertEquals(block + ":1", fired.lastElement());
		block.selectedIndex--; // as rows step it by hand
		block.selectedIndex--;
		block.applySelection();
		assertSame(view, block.getSelectedItem());
		block.focused = false;
		block.select(-1);
		assertNull(block.getSelectedItem());
	}

	@Test
	public void wrappedTextBreaksAtTheWidth() {
		// The width fits four characters, so ten characters break into lines of 4, 4 and 2.
		TextBlock block = TextBlock.create("一二三四五六七八九十", Theme.defaultFont.stringWidth("一二三四"), 0);
		assertEquals(3, block.items.size());
		assertEquals("一二三四", ((MenuItem) block.items.elementAt(0)).text);
		assertEquals("九十", ((MenuItem) block.items.elementAt(2)).text);
		assertEquals("ab\ncd", UiUtil.wrapText("abcd", Theme.defaultFont.stringWidth("ab"), Theme.defaultFont));
	}
}
