/*
 * Drives the friends, requests, search and achievement pages of MainMidlet with keys, and checks
 * the result both on screen and in GameServer's data. Tests run in name order and share that data:
 * job1 deletes u1105, job3 adds u1004 and job4 deletes every friend. Two rule tests call
 * GameServer.load first, so they start from the full friend list again. Each key press waits for
 * loading to end, and open records the page it returns, so each step starts on a settled screen.
 */
package app.game;

import static emu.Emulator.*;
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.TextBox;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import engine.base.GameHost;
import standin.GameServer;

/** Friends, friend requests, search, a user's activities and achievements, driven by keys. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FriendsTest {
	/**
	 * open waits for a page other than this one, so a same-typed page that is still showing is not
	 * taken for the new one.
	 */
	static Page page;

	@BeforeClass
	public static void start() throws Exception {
		launch("MainMidlet");
		open(MainPage.class);
	}

	static void key(int code) throws Exception {
		press(code);
		// The pause gives the host time to take the press and start any loading before the wait
		// checks that loading has ended.
		Thread.sleep(150);
		assertTrue(waitFor(3000, new Condition() {
			public boolean holds() {
				return !GameData.isLoading();
			}
		}));
	}

	/** Waits for a new page of the type, loaded. */
	static Page open(final Class type) throws Exception {
		final Page before = page;
		assertTrue(waitFor(5000, new Condition() {
			public boolean holds() {
				Page p = GameData.currentPage();
				return type.isInstance(p) && p != before && !GameData.isLoading();
			}
		}));
		return page = GameData.currentPage();
	}

	/** Opens the page of the state, from the main page as its menu does. */
	static Page go(int state, Class type) throws Exception {
		// Passing through state 0 forces a new MainPage and then a new page of the target state,
		// even when that state is already showing; the tests use 5 for friends and 2 for
		// achievements.
		GameData.instance.state = 0;
		open(MainPage.class);
		GameData.instance.state = state;
		return open(type);
	}

	/** Types the text into the native text entry and confirms it. */
	static void enter(String text) throws Exception {
		assertTrue(waitFor(2000, new Condition() {
			public boolean holds() {
				return current() instanceof TextBox;
			}
		}));
		((TextBox) current()).setString(text);
		command("确定");
		// Waits for the host canvas to be on display again, so the next key reaches the page and
		// not the text entry.
		assertTrue(waitFor(2000, new Condition() {
			public boolean holds() {
				return current() == GameHost.host;
			}
		}));
	}

	static void confirm() throws Exception {
		assertTrue(waitFor(2000, new Condition() {
			public boolean holds() {
				// The confirmation sits in dialogs[1]; FIRE then presses its 确定.
				return GameData.dialogs[1] instanceof ConfirmDialog;
			}
		}));
		key(FIRE); // 确定
	}

	/** The first text of each row, the pager left out. */
	static String rows(ScrollPanel list) {
		String s = "";
		for (int i = 0; i < list.items.size(); i++) {
			// Only AvatarItem rows count, so a list with no friend rows gives "".
			if (list.items.elementAt(i) instanceof AvatarItem) {
				s += (s.length() > 0 ? "," : "") + ((MenuItem) ((AvatarItem) list.items.elementAt(i)).content.items.elementAt(0)).text;
			}
		}
		return s;
	}

	static String pager(ScrollPanel list) {
		return ((MenuItem) ((TextRowItem) list.items.lastElement()).textBox.items.elementAt(1)).text.trim();
	}

	/** The page's last list (pages whose list is private). */
	static ScrollPanel list(Page p) {
		// Searches from the end and gives null when the page has no such list.
		for (int i = p.components.size() - 1; i >= 0; i--) {
			if (p.components.elementAt(i) instanceof TabList || p.components.elementAt(i) instanceof FriendScrollList) {
				return (ScrollPanel) p.components.elementAt(i);
			}
		}
		return null;
	}

	static String accounts(Vector users) {
		String s = "";
		for (int i = 0; i < users.size(); i++) {
			s += (i > 0 ? "," : "") + ((PlayerInfo) users.elementAt(i)).account;
		}
		return s;
	}

	@Test
	public void job1FriendsFilteredThenMessagedAndDeleted() throws Exception {
		key(DOWN);
		key(RIGHT);
		key(FIRE); // 好友 on the main page
		FriendsScreen f = (FriendsScreen) open(FriendsScreen.class);
		assertEquals("小明,阿花,小雨,Tom,Lily,阿杰,Momo,Coco,小龙,Jack", rows(f.friendList));
		key(DOWN);
		key(FIRE); // the search field
		enter("o");
		key(RIGHT);
		key(FIRE); // 查找
		assertEquals("Tom,Momo,Coco", rows(f.friendList));
		key(DOWN);
		key(DOWN);
		key(DOWN);
		key(FIRE); // Momo's 发信息
		open(ReplyScreen.class);
		assertEquals("u1104", ReplyScreen.target.account);
		key(DOWN);
		key(FIRE); // 发送 with no text
		// Sending nothing opens a text dialog instead; FIRE closes it and UP goes back to the
		// input.
		assertTrue(GameData.dialogs[1] instanceof TextViewScreen);
		key(FIRE);
		key(UP);
		key(FIRE);
		enter("周末一起玩");
		key(DOWN);
		key(FIRE);
		f = (FriendsScreen) open(FriendsScreen.class);
		// GameServer.messages lists the newest first, so element 0 is the message just sent.
		assertEquals("周末一起玩", ((MessageEntry) GameServer.messages("u1104", 1, 10).elementAt(0)).content);

		key(DOWN);
		key(FIRE);
		enter("o");
		key(RIGHT);
		key(FIRE);
		key(DOWN);
		key(DOWN);
		key(DOWN);
		key(DOWN);
		key(RIGHT);
		key(FIRE); // Coco's 删除
		confirm();
		assertEquals("Tom,Momo", rows(f.friendList));
		// The deleted account u1105 is gone from the server's friend list as well as from the
		// filtered rows.
		assertEquals("u1002,u1003,u1005,u1101,u1102,u1103,u1104,u1106,u1107,u1108", accounts(GameData.fetchFriends()));
	}

	@Test
	public void job2SearchAddsAFriendAndShowsTheUsersActivities() throws Exception {
		go(5, FriendsScreen.class);
		key(FIRE); // 添加好友
		open(SearchScreen.class);
		key(DOWN);
		key(FIRE); // 昵称, the phone left empty
		enter("王");
		key(DOWN);
		key(FIRE); // 搜索
		SearchResultScreen s = (SearchResultScreen) open(SearchResultScreen.class);
		assertEquals("老王", rows(s.resultList));
		key(FIRE); // 添加好友
		// The request now waits at u1006, from the signed-in player u1001.
		assertEquals("u1001", accounts(GameServer.requests("u1006", 1, 10)));
		key(RIGHT);
		key(FIRE); // 查看
		ActivityScreen a = (ActivityScreen) open(ActivityScreen.class);
		assertEquals("老王 开始玩这个游戏", rows(a.activityList));
	}

	@Test
	public void job3RequestAcceptedThenOneRefused() throws Exception {
		go(5, FriendsScreen.class);
		key(RIGHT);
		key(FIRE); // 请求列表
		Page p = open(FriendRequestScreen.class);
		assertEquals("大熊 想添加你为好友,老王 想添加你为好友", rows(list(p)));
		key(FIRE); // 同意
		assertEquals("老王 想添加你为好友", rows(list(p)));
		// Accepting makes the friendship both ways: u1004 joins the player's friends, and u1001
		// joins u1004's.
		assertTrue(accounts(GameData.fetchFriends()).indexOf("u1004") >= 0);
		assertTrue(accounts(GameServer.friends("u1004", 1, 0)).indexOf("u1001") >= 0);
		key(RIGHT);
		key(FIRE); // 拒绝
		confirm();
		// Refusing asks for confirmation; afterwards no request is left and u1006 is not a friend.
		assertEquals("", rows(list(p)));
		assertEquals(0, GameData.fetchFriendRequests(1, 10).size());
		assertTrue(accounts(GameData.fetchFriends()).indexOf("u1006") < 0);
	}

	@Test
	public void job4AchievementsMineThenAFriendsOnes() throws Exception {
		AchievementListScreen a = (AchievementListScreen) go(2, AchievementListScreen.class);
		assertEquals("初次起跳,五千分,万分达人,全部通关", rows(a.myList)); // unlocked first
		assertEquals("20", ((MenuItem) ((AvatarItem) a.myList.items.elementAt(1)).content.items.elementAt(2)).text);
		key(RIGHT); // 好友成就
		assertTrue(rows(a.friendList).startsWith("小明,阿花,大熊,"));
		assertEquals("60", ((MenuItem) ((AvatarItem) a.friendList.items.elementAt(0)).content.items.elementAt(2)).text);
		key(FIRE);
		Page p = open(FriendAchieveScreen.class);
		assertEquals("u1002", FriendAchieveScreen.friendAccount);
		assertEquals("初次起跳,五千分,万分达人", rows(list(p)));

		Vector all = GameData.fetchFriends();
		for (int i = 0; i < all.size(); i++) {
			GameData.deleteFriend(((PlayerInfo) all.elementAt(i)).account);
		}
		// friendItems is kept statically between visits, so it is cleared for the emptied friend
		// list to be fetched.
		AchievementListScreen.friendItems = null; // fetched again, as after a restart
		a = (AchievementListScreen) go(2, AchievementListScreen.class);
		key(RIGHT);
		key(FIRE); // the friends tab's 暂无记录 opens nothing
		key(LEFT);
		// FIRE on the empty row changed nothing: the state is still 2, and LEFT brings the
		// player's list back.
		assertTrue(GameData.instance.state == 2 && a.components.contains(a.myList));
	}

	@Test
	public void ruleRowsOfAFilteredListStayTheirFriendsAfterADelete() throws Exception {
		// Restores the server's friends, u1105 included, after the jobs changed them.
		GameServer.load();
		FriendsScreen f = (FriendsScreen) go(5, FriendsScreen.class);
		key(DOWN);
		key(FIRE);
		enter("o");
		key(RIGHT);
		key(FIRE);
		key(DOWN);
		key(DOWN);
		key(RIGHT);
		key(FIRE); // Tom's 删除
		confirm();
		assertEquals("Momo,Coco", rows(f.friendList));
		// Deleting the first filtered row took u1101 out of the full list and left the other
		// filtered rows in place.
		assertEquals("u1002,u1003,u1005,u1102,u1103,u1104,u1105,u1106,u1107", accounts(FriendsScreen.friends));
		key(LEFT);
		key(FIRE); // the first row's 发信息
		open(ReplyScreen.class);
		// The first row now messages its own friend, u1104, and not the one at that index in the
		// full list.
		assertEquals("u1104", ReplyScreen.target.account);
	}

	@Test
	public void ruleUpFromTheEmptyRowOfASearchGivesTheSearchFieldBack() throws Exception {
		FriendsScreen f = (FriendsScreen) go(5, FriendsScreen.class);
		key(DOWN);
		key(FIRE);
		enter("zz");
		key(RIGHT);
		key(FIRE); // 查找: no friend matches
		key(DOWN);
		key(DOWN); // the list's 暂无记录
		key(UP);
		// Up from the empty list's only row gives the focus back to the search field.
		assertTrue(f.searchField.focused && !f.friendList.focused);
	}

	@Test
	public void ruleFriendPagesStayInRangeAndAnEmptiedPageShowsTheOneBefore() throws Exception {
		GameServer.load();
		FriendsScreen f = (FriendsScreen) go(5, FriendsScreen.class);
		// Eleven friends at ten per page make two pages.
		assertEquals("1/2", pager(f.friendList));
		assertEquals(240, ((MenuItem) f.friendList.items.lastElement()).width); // the pager is drawn across the list
		for (int i = 0; i < 12; i++) {
			key(DOWN); // the search field, the ten rows, the pager
		}
		key(RIGHT);
		key(FIRE); // 下一页
		assertEquals("Amy", rows(f.friendList));
		assertEquals("2/2", pager(f.friendList));
		key(DOWN);
		key(RIGHT);
		key(FIRE); // 下一页 past the last page
		// 下一页 on the last page stays there.
		assertEquals("2/2", pager(f.friendList));
		key(RIGHT);
		key(FIRE); // Amy's 删除
		confirm();
		// Deleting the only friend of page 2 leaves ten friends on one page, so the list falls
		// back to page 1.
		assertEquals("1/1", pager(f.friendList));
		assertEquals(10, FriendsScreen.friends.size());
		int lists = 0;
		for (int i = 0; i < f.components.size(); i++) {
			lists += f.components.elementAt(i) instanceof TabList ? 1 : 0;
		}
		// The page must hold exactly one TabList, so the list was replaced, not added again.
		assertEquals(1, lists);
	}
}
