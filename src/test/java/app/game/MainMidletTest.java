/*
 * Runs on one MainMidlet in name order, each test starting where the last one left the focus and
 * the page. job2's save replaces the MainPage, so main is read again after it and at the start of
 * job4.
 */
package app.game;

import static emu.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import engine.base.GameHost;

/** The game center started alone by MainMidlet, driven by keys. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainMidletTest {
	static MainPage main;

	@BeforeClass
	public static void start() throws Exception {
		launch("MainMidlet");
		assertTrue(waitFor(5000, new Condition() {
			public boolean holds() {
				return GameData.currentPage() instanceof MainPage && !GameData.isLoading();
			}
		}));
		main = (MainPage) GameData.currentPage();
	}

	@Test
	public void job1MainPageSignsInAndMovesTheSelection() throws Exception {
		assertSame(GameHost.host, current());
		assertEquals("u1001", GameData.currentUser.account);
		assertEquals("叮当", ((MenuItem) main.profileHeader.content.items.elementAt(0)).text);
		assertEquals("江苏 南京", ((MenuItem) main.profileHeader.content.items.elementAt(2)).text);
		assertEquals(6, main.activityList.items.size()); // five activities of the player and friends, and the pager
		assertEquals(main.menu.y + main.menu.height + 25, main.activityList.y); // below the menu and its label
		assertTrue(main.menu.focused);
		key(RIGHT);
		key(DOWN);
		// From index 0, RIGHT gives 1 and DOWN gives 4, so the grid's rows hold three entries;
		// LEFT then gives 3, on the bottom row.
		assertEquals(4, main.menu.selectedIndex);
		key(LEFT);
		assertEquals(3, main.menu.selectedIndex);
		key(DOWN); // from the bottom row into the feed
		assertTrue(main.activityList.focused);
		assertEquals(0, main.activityList.selectedIndex);
		key(UP); // up from the first row gives the focus back to the grid
		assertTrue(main.menu.focused);
		assertFalse(main.activityList.focused);
	}

	@Test
	public void job2EditProfileSavesTheSignature() throws Exception {
		// The focus is on grid entry 3 after job1: the first UP goes to its top row, the second to
		// the header.
		key(UP);
		key(UP); // top row, then the header's (修改)
		assertTrue(main.profileHeader.content.focused);
		key(FIRE);
		assertTrue(waitFor(2000, new Condition() {
			public boolean holds() {
				return current() instanceof Form;
			}
		}));
		((TextField) ((Form) current()).get(1)).setString("跳得更高");
		// Confirming the form saves the signature and builds a new MainPage, which the wait below
		// requires.
		command("确定");
		assertTrue(waitFor(3000, new Condition() {
			public boolean holds() {
				return current() == GameHost.host && GameData.currentPage() != main
						&& GameData.currentPage() instanceof MainPage && !GameData.isLoading();
			}
		}));
		main = (MainPage) GameData.currentPage();
		assertEquals("跳得更高", GameData.currentUser.signature);
		// Item 3 of the header shows the signature.
		assertEquals("跳得更高", ((MenuItem) main.profileHeader.content.items.elementAt(3)).text);
	}

	@Test
	public void job3MenuEntryOpensItsPageAndBackComesHome() throws Exception {
		key(RIGHT); // 成就
		key(FIRE);
		assertTrue(waitFor(3000, new Condition() {
			public boolean holds() {
				return GameData.currentPage() instanceof AchievementListScreen && !GameData.isLoading();
			}
		}));
		// State 2 is the achievements page; going back sets state 0, the main page.
		assertEquals(2, GameData.instance.state);
		key(SOFT_RIGHT); // 返回上一级
		assertTrue(waitFor(3000, new Condition() {
			public boolean holds() {
				return GameData.currentPage() instanceof MainPage && !GameData.isLoading();
			}
		}));
		assertEquals(0, GameData.instance.state);
	}

	@Test
	public void job4AlertTakesTheKeysUntilClosed() throws Exception {
		main = (MainPage) GameData.currentPage();
		// The alert goes into dialogs[1] and takes the keys while it is there; FIRE closes it.
		GameData.showAlert("出错了");
		key(RIGHT);
		assertEquals(0, main.menu.selectedIndex); // the alert had the key
		key(FIRE);
		assertNull(GameData.dialogs[1]);
		key(RIGHT);
		assertEquals(1, main.menu.selectedIndex);
	}

	@Test
	public void job5RightSoftKeyLeaves() throws Exception {
		// The right soft key on the main page takes the host off the display.
		key(SOFT_RIGHT);
		assertTrue(waitFor(2000, new Condition() {
			public boolean holds() {
				return current() != GameHost.host;
			}
		}));
	}
}
