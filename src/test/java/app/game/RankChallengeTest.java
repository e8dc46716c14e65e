/*
 * Drives the game center MIDlet by simulated key presses and checks the text of the pages it
 * shows. The class launches one MIDlet, and both tests share it; name ordering runs job1 before
 * job3. Each test therefore ends by pressing SOFT_RIGHT back to MainPage, which is where the next
 * test expects to start. `shown` waits until a page is ready, and `text` flattens its rows into
 * one comparable string.
 */
package app.game;

import static emu.Emulator.*;
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The ranking and challenge pages of MainMidlet. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RankChallengeTest {

	@BeforeClass
	public static void start() throws Exception {
		// Launched once for the whole class; waiting for MainPage makes sure the first test starts
		// from a settled screen.
		launch("MainMidlet");
		shown(MainPage.class);
	}

	/**
	 * Polls for up to 5 seconds until the current page is of the given class and no loading is in
	 * progress, fails the test otherwise, then returns that page.
	 */
	static Page shown(final Class page) throws Exception {
		assertTrue(waitFor(5000, new Condition() {
			public boolean holds() {
				return page.isInstance(GameData.currentPage()) && !GameData.isLoading();
			}
		}));
		return GameData.currentPage();
	}

	/** The texts of a row (or of a list's rows), one line each, then " / " between rows. */
	static String text(Object row) {
		// Avatar and text rows are unwrapped to their inner content, so only menu items and scroll
		// panels reach the checks below.
		if (row instanceof AvatarItem) {
			row = ((AvatarItem) row).content;
		} else if (row instanceof TextRowItem) {
			row = ((TextRowItem) row).textBox;
		}
		if (!(row instanceof ScrollPanel)) {
			return ((MenuItem) row).text;
		}
		StringBuffer b = new StringBuffer();
		Vector items = ((ScrollPanel) row).items;
		for (int i = 0; i < items.size(); i++) {
			// Recurses into each child, so nested panels flatten too; children of a TextBlock are
			// joined by a space and those of other panels by " / ".
			b.append(i == 0 ? "" : row instanceof TextBlock ? " " : " / ").append(text(items.elementAt(i)));
		}
		return b.toString();
	}

	@Test
	public void job1RankingPagesAndFriendsTab() throws Exception {
		key(FIRE); // 排行
		final RankPage rank = (RankPage) shown(RankPage.class);
		assertEquals(1, GameData.instance.state);
		assertEquals("星际弹球 分数:8200 总排行:3", text(rank.components.elementAt(0)));
		assertEquals("大熊 排名:1 最高分:15300 发起挑战", text(rank.topPanel.items.elementAt(0)));
		assertEquals("上一页   1/2   下一页", text(rank.topPanel.items.lastElement()));
		// Ten DOWN presses move the focus past the ranking rows to the pager line, so that RIGHT
		// and FIRE act on its next-page entry.
		for (int i = 0; i < 10; i++) {
			key(DOWN);
		}
		key(RIGHT);
		key(FIRE); // 下一页
		shown(RankPage.class);
		assertEquals("蘑菇 排名:11 最高分:300 发起挑战 / 上一页   2/2   下一页", text(rank.topPanel));
		key(DOWN);
		key(RIGHT);
		key(FIRE); // 下一页 on the last page
		shown(RankPage.class);
		// Only the start of the text is checked, showing the page stayed at 2/2 instead of moving.
		assertTrue(text(rank.topPanel).startsWith("蘑菇"));
		key(DOWN);
		key(FIRE); // 上一页
		shown(RankPage.class);
		assertTrue(text(rank.topPanel).startsWith("大熊"));
		key(UP); // the tabs
		key(LEFT); // already on the first
		// The friends panel is still null because its tab has not been opened yet.
		assertTrue(rank.friendPanel == null && rank.components.contains(rank.topPanel));
		key(RIGHT); // 好友排名
		shown(RankPage.class);
		assertTrue(rank.components.contains(rank.friendPanel) && !rank.components.contains(rank.topPanel));
		assertEquals("小明 排名:2 最高分:12600 发起挑战 / 叮当 排名:3 最高分:8200 发起挑战 / 阿花 排名:3 最高分:8200 发起挑战"
				+ " / 小雨 排名:5 最高分:4100 发起挑战 / 上一页   1/1   下一页", text(rank.friendPanel));
		key(DOWN);
		assertTrue(rank.friendPanel.focused);
		key(SOFT_RIGHT);
		shown(MainPage.class);
	}

	@Test
	public void job3ChallengesCancelAndHistory() throws Exception {
		key(RIGHT);
		key(RIGHT);
		key(FIRE); // 挑战
		ChallengeScreen page = (ChallengeScreen) shown(ChallengeScreen.class);
		assertEquals("叮当 胜:2 负:1 胜率:66%", text(page.components.elementAt(0)));
		assertEquals("叮当 挑战 阿花, 12小时, 分数 8200 继续 取消 / 小明 挑战 叮当, 24小时, 分数 12600 应战 取消"
				+ " / 上一页   1/1   下一页", text(page.challengeList));
		key(RIGHT);
		key(FIRE); // 取消 on the first row
		assertEquals("小明 挑战 叮当, 24小时, 分数 12600 应战 取消 / 上一页   1/1   下一页", text(page.challengeList));
		// The cancel also reached GameData, not only the list on screen.
		assertEquals(1, GameData.fetchChallenges(1, 10).size());
		key(UP);
		key(RIGHT); // 挑战历史
		shown(ChallengeScreen.class);
		assertTrue(page.components.contains(page.historyList) && !page.components.contains(page.challengeList));
		assertEquals("叮当 挑战 大熊: 5000 比 15000 / 小雨 挑战 叮当: 3000 比 6500 / 叮当 挑战 小明: 9000 比 7000"
				+ " / 上一页   1/1   下一页", text(page.historyList));
		key(RIGHT); // already on the last
		key(LEFT);
		// LEFT from the history tab swaps the challenge list back in.
		assertTrue(page.components.contains(page.challengeList) && !page.components.contains(page.historyList));
		key(SOFT_RIGHT);
		shown(MainPage.class);
	}
}
