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

/**
 * Comments and messages in MainMidlet, driven by keys; then the rules they rest on: paging, the
 * player's own comments, the unread marks kept on the phone.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CommentsMessagesTest {

	/**
	 * The tests run in name order and share one session. Each starts on the page the one before
	 * left.
	 */
	@BeforeClass
	public static void start() throws Exception {
		launch("MainMidlet");
		page(MainPage.class);
	}

	static Page page(final Class type) throws Exception {
		assertTrue(waitFor(5000, new Condition() {
			public boolean holds() {
				// The host must be current, so the wait is not satisfied while a native text entry
				// is still up.
				return type.isInstance(GameData.currentPage()) && !GameData.isLoading() && current() == GameHost.host;
			}
		}));
		return GameData.currentPage();
	}

	/** The text of row i of a comment list. */
	static String comment(ScrollPanel list, int i) {
		// Item 2 of a row's content holds the comment text. Items 0 and 1 come before it.
		return ((MenuItem) ((AvatarItem) list.items.elementAt(i)).content.items.elementAt(2)).text;
	}

	/** The dialog shown, once it is up (confirmations take 600 ms to open). */
	static Page dialog() throws Exception {
		assertTrue(waitFor(2000, new Condition() {
			public boolean holds() {
				return GameData.dialogs[1] != null;
			}
		}));
		return GameData.dialogs[1];
	}

	static void loaded() throws Exception {
		assertTrue(waitFor(3000, new Condition() {
			public boolean holds() {
				return !GameData.isLoading();
			}
		}));
	}

	/** The pager row's label, "page/pages". */
	static String pager(ScrollPanel list) {
		// The pager is always the last row, and its label is item 1. It is trimmed because the
		// label is padded with spaces, such as "  2/3  ".
		TextBlock b = ((TextRowItem) list.items.lastElement()).textBox;
		return ((MenuItem) b.items.elementAt(1)).text.trim();
	}

	static String alert() throws Exception {
		TextBlock b = (TextBlock) dialog().components.elementAt(0);
		return ((MenuItem) b.items.elementAt(0)).text;
	}

	static void type(String text) throws Exception {
		// The text is entered through the phone's own TextBox, not the page. Setting it and
		// choosing 确定 stands for typing.
		assertTrue(waitFor(2000, new Condition() {
			public boolean holds() {
				return current() instanceof TextBox;
			}
		}));
		((TextBox) current()).setString(text);
		command("确定");
	}

	@Test
	public void job1CommentsPostViewDeleteAndMine() throws Exception {
		key(DOWN, FIRE); // 评论
		CommentScreen s = (CommentScreen) page(CommentScreen.class);
		// With ten comments to a page, eleven rows means more than one page.
		assertEquals(11, s.commentList.items.size()); // a page of ten, then the pager
		assertEquals("推荐给朋友了", comment(s.commentList, 0));
		key(LEFT, RIGHT, UP, FIRE); // left, right on the tabs before 我的评论 was opened (notes 7.7); 我要评论
		ReplyScreen r = (ReplyScreen) page(ReplyScreen.class);
		key(DOWN, FIRE); // 发送 with nothing typed
		assertEquals("不能为空!", alert());
		key(FIRE, UP, FIRE);
		type("跳得真高");
		assertEquals("跳得真高", r.input.text);
		key(DOWN, FIRE);
		s = (CommentScreen) page(CommentScreen.class);
		// A new comment is listed first.
		assertEquals("跳得真高", comment(s.commentList, 0));
		key(DOWN, RIGHT, LEFT, FIRE); // into the list; the new comment's 查看
		page(CommentDetailScreen.class);
		assertEquals(1, CommentDetailScreen.mode);
		assertEquals("跳得真高", CommentDetailScreen.selectedComment.text);
		key(SOFT_RIGHT);
		final CommentScreen c = (CommentScreen) page(CommentScreen.class);
		key(DOWN, RIGHT, FIRE); // its 删除
		assertTrue(dialog() instanceof CommentDeleteConfirm);
		key(FIRE); // 确定
		// There are ten rows, not eleven, so the deleted row was taken out of the page shown
		// rather than the page being fetched again.
		assertEquals(10, c.commentList.items.size());
		assertEquals("推荐给朋友了", comment(c.commentList, 0));
		assertEquals("推荐给朋友了", ((UserInfo) GameData.fetchComments(1, 10).elementAt(0)).text);
		key(UP, RIGHT); // 我的评论
		assertTrue(waitFor(3000, new Condition() {
			public boolean holds() {
				// The list is only built the first time the tab is opened, so this waits for it to
				// exist as well as for loading to finish.
				return c.myCommentList != null && !GameData.isLoading();
			}
		}));
		assertEquals(3, c.myCommentList.items.size()); // the player's two, then the pager
		assertTrue(c.components.contains(c.myCommentList) && !c.components.contains(c.commentList));
	}

	/** Whether row i of the inbox shows its message unread: the unread icon, and 回复 among its actions. */
	static boolean unread(MessageListScreen s, int i) {
		TextBlock row = ((TextRowItem) s.list.items.elementAt(i)).textBox;
		// An unread row has the icon at item 2 and three actions. A read one lacks both.
		return row.items.elementAt(2) instanceof ImageButton && row.focusables.size() == 3;
	}

	@Test
	public void job2MessagesReadReplyDelete() throws Exception {
		key(SOFT_RIGHT);
		page(MainPage.class);
		key(RIGHT, RIGHT, DOWN, FIRE); // 消息
		MessageListScreen s = (MessageListScreen) page(MessageListScreen.class);
		assertEquals(3, s.list.items.size()); // two messages, then the pager
		assertFalse(unread(s, 0));
		assertTrue(unread(s, 1)); // 小明's, new
		// The unread marks are kept on the phone, and viewing a message removes its mark.
		assertTrue(UiUtil.loadUnreadIds().containsKey("m1"));
		key(DOWN, FIRE); // its 查看
		page(MessageDetailScreen.class);
		assertEquals("明天一起玩吗?", MessageDetailScreen.selectedMsg.content);
		assertFalse(UiUtil.loadUnreadIds().containsKey("m1"));
		key(FIRE); // 回复
		page(ReplyScreen.class);
		key(FIRE);
		type("好啊");
		key(DOWN, FIRE);
		page(MessageDetailScreen.class);
		// A reply goes to the sender's inbox, sent from the player's account, u1001.
		MessageEntry reply = (MessageEntry) GameServer.messages("u1002", 1, 10).elementAt(0);
		assertEquals("u1001", reply.senderId);
		assertEquals("好啊", reply.content);
		key(SOFT_RIGHT);
		s = (MessageListScreen) page(MessageListScreen.class);
		assertFalse(unread(s, 1)); // read now
		key(DOWN, RIGHT, FIRE); // its 删除
		assertTrue(dialog() instanceof MessageDeleteConfirm);
		key(FIRE);
		// The count falls to one message plus the pager.
		assertEquals(2, s.list.items.size());
		assertEquals("m2", ((MessageEntry) GameData.fetchMessages(1, 10).elementAt(0)).id);
		assertEquals(1, GameData.fetchMessages(1, 10).size());
	}

	@Test
	public void rule1PagingKeepsThePageTheServerGave() throws Exception {
		key(SOFT_RIGHT);
		page(MainPage.class);
		key(DOWN, FIRE); // 评论: eleven comments
		CommentScreen s = (CommentScreen) page(CommentScreen.class);
		assertEquals("1/2", pager(s.commentList));
		// Eleven DOWNs move from the tabs past the ten rows onto the pager. RIGHT then reaches
		// 下一页.
		key(DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, RIGHT, FIRE); // 下一页
		loaded();
		assertEquals("2/2", pager(s.commentList));
		// Page 2 holds the eleventh comment and the pager.
		assertEquals(2, s.commentList.items.size());
		key(DOWN, RIGHT, FIRE); // 下一页 on the last page: the server gives the last page again
		loaded();
		assertEquals("2/2", pager(s.commentList));
		key(DOWN, FIRE); // 上一页
		loaded();
		assertEquals("1/2", pager(s.commentList));
	}

	@Test
	public void rule2OnlyThePlayersOwnCommentsCanBeViewedAndDeleted() throws Exception {
		CommentScreen s = (CommentScreen) GameData.currentPage();
		Vector shown = GameData.fetchComments(1, 10);
		for (int i = 0; i < shown.size(); i++) {
			boolean own = ((UserInfo) shown.elementAt(i)).account.equals("u1001");
			// Own rows have two actions, 查看 and 删除. Other players' rows have none.
			assertEquals(own ? 2 : 0, ((AvatarItem) s.commentList.items.elementAt(i)).content.focusables.size());
		}
		// The server refuses to delete another player's comment, and it stays as the first on page
		// 2.
		assertFalse(GameData.deleteComment("c1")); // 小明's
		assertEquals("c1", ((UserInfo) GameData.fetchComments(2, 10).elementAt(0)).id);
		key(UP, DOWN, FIRE); // another player's comment opens read-only
		page(CommentDetailScreen.class);
		assertEquals(0, CommentDetailScreen.mode);
		assertEquals("小雨说:", ((MenuItem) GameData.currentPage().components.elementAt(0)).text);
	}

	/**
	 * Back to the main page through the page from, then the inbox afresh, as after a restart: only
	 * the phone's record store and the server are kept.
	 */
	static MessageListScreen inbox(Class from) throws Exception {
		key(SOFT_RIGHT);
		page(from);
		key(SOFT_RIGHT);
		page(MainPage.class);
		// Clearing the cached list forces the inbox to be fetched again.
		MessageListScreen.messages = null;
		key(RIGHT, RIGHT, DOWN, FIRE);
		return (MessageListScreen) page(MessageListScreen.class);
	}

	@Test
	public void rule3UnreadMarksStayOnThePhone() throws Exception {
		// Eleven new messages plus m2 make twelve, which is two pages of ten.
		for (int i = 0; i < 11; i++) {
			GameServer.sendMessage("u1002", "u1001", "第" + i + "条");
		}
		MessageListScreen s = inbox(CommentScreen.class); // twelve, the eleven new ones first
		for (int i = 0; i < 10; i++) {
			assertTrue(unread(s, i));
		}
		key(FIRE); // the first one's 查看
		page(MessageDetailScreen.class);
		// Once the server has delivered them, it no longer marks any message new. Only the phone's
		// record keeps the other ten unread.
		s = inbox(MessageListScreen.class); // the server calls none new now; the phone knows the unread ones
		assertFalse(unread(s, 0));
		assertTrue(unread(s, 1));
		assertTrue(unread(s, 9));
		key(DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, RIGHT, FIRE); // 下一页
		loaded();
		assertEquals("2/2", pager(s.list));
		// Fetching page 1 did not mark this row read. Only opening a message does.
		assertTrue(unread(s, 0)); // not taken as seen when page 1 was fetched
		assertFalse(unread(s, 1)); // m2
	}

	@Test
	public void rule4UpFromTheRowOfAnEmptyListGoesAboveIt() throws Exception {
		// A page size of 100 takes everything in one fetch.
		Vector all = GameData.fetchMessages(1, 100);
		for (int i = 0; i < all.size(); i++) {
			GameData.deleteMessage(((MessageEntry) all.elementAt(i)).id);
		}
		all = GameData.fetchMyComments(1, 100);
		for (int i = 0; i < all.size(); i++) {
			GameData.deleteComment(((UserInfo) all.elementAt(i)).id);
		}
		key(SOFT_RIGHT);
		page(MainPage.class);
		MessageListScreen.messages = null;
		key(RIGHT, RIGHT, DOWN, FIRE);
		MessageListScreen s = (MessageListScreen) page(MessageListScreen.class);
		key(UP); // from the empty inbox's row
		// UP from the empty row's "no records" line gives focus to the content above.
		assertTrue(s.panel.content.focused);
		key(SOFT_RIGHT);
		page(MainPage.class);
		key(DOWN, FIRE);
		CommentScreen c = (CommentScreen) page(CommentScreen.class);
		key(RIGHT); // 我的评论, empty
		loaded();
		key(DOWN, UP, LEFT); // into its row, back to the tabs, then 评论
		assertTrue(c.components.contains(c.commentList) && !c.components.contains(c.myCommentList));
	}
}
