package app.game;

import static emu.Emulator.*;
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import standin.GameServer;

/** The ranking and challenge pages of MainMidlet, and the rules of ranks, paging and challenges. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RankChallengeTest {

	@BeforeClass
	public static void start() throws Exception {
		launch("MainMidlet");
		shown(MainPage.class);
	}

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
			b.append(i == 0 ? "" : row instanceof TextBlock ? " " : " / ").append(text(items.elementAt(i)));
		}
		return b.toString();
	}

	static String ranks(Vector rows) {
		String s = "";
		for (int i = 0; i < rows.size(); i++) {
			UserInfo2 u = (UserInfo2) rows.elementAt(i);
			s += u.account + ":" + u.rank + ":" + u.score + " ";
		}
		return s.trim();
	}

	@Test
	public void job1RankingPagesAndFriendsTab() throws Exception {
		key(FIRE); // 排行
		final RankPage rank = (RankPage) shown(RankPage.class);
		assertEquals(1, GameData.instance.state);
		assertEquals("星际弹球 分数:8200 总排行:3", text(rank.components.elementAt(0)));
		assertEquals("大熊 排名:1 最高分:15300 发起挑战", text(rank.topPanel.items.elementAt(0)));
		assertEquals("上一页   1/2   下一页", text(rank.topPanel.items.lastElement()));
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
		assertTrue(text(rank.topPanel).startsWith("蘑菇"));
		key(DOWN);
		key(FIRE); // 上一页
		shown(RankPage.class);
		assertTrue(text(rank.topPanel).startsWith("大熊"));
		key(UP); // the tabs
		key(LEFT); // already on the first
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
		assertEquals(1, GameData.fetchChallenges(1, 10).size());
		key(UP);
		key(RIGHT); // 挑战历史
		shown(ChallengeScreen.class);
		assertTrue(page.components.contains(page.historyList) && !page.components.contains(page.challengeList));
		assertEquals("叮当 挑战 大熊: 5000 比 15000 / 小雨 挑战 叮当: 3000 比 6500 / 叮当 挑战 小明: 9000 比 7000"
				+ " / 上一页   1/1   下一页", text(page.historyList));
		key(RIGHT); // already on the last
		key(LEFT);
		assertTrue(page.components.contains(page.challengeList) && !page.components.contains(page.historyList));
		key(SOFT_RIGHT);
		shown(MainPage.class);
	}

	@Test
	public void ruleRankOrderAndTies() {
		GameServer.load();
		// the player's own row first; then by score, ties by account with one rank; no score, no row
		assertEquals("u1001:3:8200 u1004:1:15300 u1002:2:12600 u1001:3:8200 u1003:3:8200 u1005:5:4100 u1007:6:3000"
				+ " u1008:7:2500 u1009:8:1800 u1010:9:1200 u1011:10:600", ranks(GameData.getTopRanking(1, 10)));
		GameData.uploadScore(GameData.gameTitle, 12600);
		GameData.uploadScore(GameData.gameTitle, 100); // the better score stays
		GameData.uploadScore("另一个游戏", 20000); // another game's
		assertEquals("u1001:2:12600 u1004:1:15300 u1001:2:12600 u1002:2:12600 u1003:4:8200 u1005:5:4100",
				ranks(GameData.getTopRanking(1, 5)));
		assertEquals("u1001:2:12600 u1001:2:12600 u1002:2:12600 u1003:4:8200 u1005:5:4100",
				ranks(GameData.getFriendRanking(1, 10)));
	}

	@Test
	public void rulePagingBounds() {
		GameServer.load();
		assertEquals(10 + 1, GameData.getTopRanking(0, 10).size());
		assertEquals(1, GameData.resultPage);
		assertEquals(2, GameData.resultTotal);
		assertEquals("u1001:3:8200 u1012:11:300", ranks(GameData.getTopRanking(99, 10)));
		assertEquals(2, GameData.resultPage);
		UserInfo2 me = GameData.currentUser;
		GameData.currentUser = GameServer.login("u1012"); // no challenges
		assertEquals(0, GameData.fetchChallengeHistory(5, 10).size());
		assertEquals(1, GameData.resultTotal);
		assertEquals(1, GameData.resultPage);
		GameData.currentUser = me;
	}

	@Test
	public void ruleChallengeStates() {
		GameServer.load();
		PlayerProfile r = GameData.startChallenge(1, "24", "u1004");
		assertEquals("0", r.province);
		String id = r.nickname;
		assertEquals("3001", GameData.startChallenge(1, "6", "u1004").province); // one open between them
		assertEquals("3001", GameData.startChallenge(1, "6", "u1002").province); // ch1, the other way round
		assertEquals("1", GameData.startChallenge(1, "6", "u1001").province); // oneself
		assertEquals("1", GameData.startChallenge(1, "6", "u9999").province);
		assertTrue(GameData.uploadChallengeResult(id, 700)); // the challenger's score: still open
		assertEquals("叮当 挑战 大熊, 24小时, 分数 700", ((PlayerProfile) GameData.fetchChallenges(1, 10).elementAt(0)).signature);
		assertTrue(GameData.uploadChallengeResult("ch1", 13000)); // the opponent's: closed, won
		assertFalse(GameData.uploadChallengeResult("ch1", 1)); // closed
		assertFalse(GameData.cancelChallenge("ch1"));
		assertEquals("小明 挑战 叮当: 12600 比 13000", ((PlayerProfile) GameData.fetchChallengeHistory(1, 10).lastElement()).signature);
		assertEquals("3,1,75%", GameData.getChallengeStats()[0] + "," + GameData.getChallengeStats()[1] + ","
				+ GameData.getChallengeStats()[2]);
		assertTrue(GameData.cancelChallenge(id));
		assertEquals(1, GameData.fetchChallenges(1, 10).size()); // ch2 is left
	}
}
