package app.game;

import static emu.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.emag.gamecenter.GameCenter;

import emu.PlainGame;
import engine.base.GameHost;

/** The game list opened by a game through GameCenter.call_MoreGame, driven by keys. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameListTest {
	/**
	 * The one game launched for the whole class. The tests share it and run in name order, so job1
	 * runs first and zDownload… runs last, because that test leaves the game closed.
	 */
	static MIDlet game;

	@BeforeClass
	public static void start() throws Exception {
		// Waits until the game's own canvas is current, so every test opens the list over the
		// game. The whole class fails after 2 s otherwise.
		game = launch("emu.PlainGame");
		GameCenter.SetConfig("测试游戏", 1, "key", "encodeKey", "/res/blankLogo.png");
		assertTrue(waitFor(2000, new Condition() {
			public boolean holds() {
				return current() == PlainGame.canvas;
			}
		}));
	}

	/**
	 * The page can exist while still loading, or before the display switches to the host. So all
	 * three checks must hold before the page is returned.
	 */
	static GameListPage open() throws Exception {
		GameCenter.call_MoreGame(game);
		assertTrue(waitFor(5000, new Condition() {
			public boolean holds() {
				return GameData.currentPage() instanceof GameListPage && !GameData.isLoading() && current() == GameHost.host;
			}
		}));
		return (GameListPage) GameData.currentPage();
	}

	static void waitForPage() throws Exception {
		// Lets the load started by the last key get under way. Without it, isLoading could still
		// read false from the previous page and the wait would pass at once.
		Thread.sleep(100);
		assertTrue(waitFor(3000, new Condition() {
			public boolean holds() {
				return !GameData.isLoading();
			}
		}));
	}

	/** The rows of the page as "name price", buttons as "up" and "down". */
	static String rows(GameListPage page) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < page.listPanel.items.size(); i++) {
			Object row = page.listPanel.items.elementAt(i);
			if (row instanceof UpButton) {
				sb.append("up");
			} else if (row instanceof DownButton) {
				sb.append("down");
			} else {
				// Any row that is not a button is cast to GameRow, whose text block holds the name
				// and then the price. A row of another type throws ClassCastException.
				TextBlock text = ((GameRow) row).content;
				sb.append(((MenuItem) text.items.elementAt(0)).text + " " + ((MenuItem) text.items.elementAt(1)).text);
			}
			// The separator goes only between rows, never after the last.
			sb.append(i < page.listPanel.items.size() - 1 ? ", " : "");
		}
		return sb.toString();
	}

	@Test
	public void job1ListDownloadsPagesAndGoesBackToTheGame() throws Exception {
		GameListPage page = open();
		// The first page has no up button, only the down button after its four games.
		assertEquals("星际弹球 免费, 方块消消乐 收费, 赛车小子 免费, 钓鱼大师 收费, down", rows(page));
		key(UP); // up from the first row: the list keeps the focus
		key(DOWN);
		key(DOWN);
		assertTrue(page.listPanel.focused);
		key(SOFT_LEFT); // 下载
		// requests records every URL handed to platformRequest, so the last one is the URL of the
		// game just downloaded.
		assertEquals("http://download.example/g02", requests.lastElement());
		assertSame(GameHost.host, current()); // the game did not ask to close
		key(DOWN);
		key(DOWN);
		key(DOWN);
		key(FIRE); // the down button
		waitForPage();
		key(DOWN);
		key(DOWN); // the second game of the page, after the up button
		key(SOFT_LEFT);
		assertEquals("http://download.example/g06", requests.lastElement());
		// Returns to the game so that the next test can open the list again.
		back();
	}

	static void back() throws Exception {
		key(SOFT_RIGHT); // 返回
		assertTrue(waitFor(2000, new Condition() {
			public boolean holds() {
				return current() == PlainGame.canvas;
			}
		}));
	}

	@Test
	public void pagesHoldFourGamesBetweenTheButtonsWithTheirPriceText() throws Exception {
		GameListPage page = open();
		String[] pages = { "星际弹球 免费, 方块消消乐 收费, 赛车小子 免费, 钓鱼大师 收费, down",
				"up, 围棋入门 免费, 象棋残局 收费, 跳跳蛙 免费, 海底寻宝 免费, down", "up, 星空射击 收费" };
		assertEquals(pages[0], rows(page));
		for (int i = 1; i < 3; i++) {
			// Five presses reach the down button on either page: index 4 on the first page and 5
			// on the second. This relies on DOWN stopping at the last row.
			for (int k = 0; k < 5; k++) {
				key(DOWN); // to the down button
			}
			key(FIRE);
			waitForPage();
			assertEquals(pages[i], rows(page));
		}
		for (int i = 2; i > 0; i--) {
			assertEquals(0, page.listPanel.selectedIndex); // a new page selects its first row
			// After the first page, row 0 is the up button, so FIRE at once goes back a page.
			key(FIRE); // the up button
			waitForPage();
			assertEquals(pages[i - 1], rows(page));
		}
		back();
	}

	/** Runs last: the game is gone after it. */
	@Test
	public void zDownloadClosesTheGameWhenItAskedTo() throws Exception {
		// Set before open so that the download closes the game.
		GameCenter.setCloseGameWhenToBrowser(true);
		open();
		key(FIRE); // fire on a game downloads it too
		assertEquals("http://download.example/g01", requests.lastElement());
		assertTrue(waitFor(2000, new Condition() {
			public boolean holds() {
				return current() != GameHost.host && current() != PlainGame.canvas;
			}
		}));
	}
}
