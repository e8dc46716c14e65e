/*
 * Drives BoomUp2 in the emulator to check the game center's challenge flow and the clear screen's
 * score upload. start launches the game and waits for its network prompt. shown waits until the
 * named page is current, nothing is loading and no dialog occupies slot 1; inTheGame waits until
 * the canvas is back on the display. upload puts the canvas into the last jump stage's clear
 * screen with 1000 points, presses the left soft key and returns the message that sendOK selects.
 * The tests run in name order and share one launched MIDlet and the game center's static state.
 */
import static emu.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import app.game.ChallengeScreen;
import app.game.ConfirmDialog;
import app.game.GameData;
import app.game.MenuItem;
import app.game.Page;
import app.game.RankPage;
import app.game.StartChallengeScreen;
import app.game.TextRowItem;
import app.game.PlayerInfo;

import com.emag.gamecenter.GameCenter;

/** The game center opened from BoomUp2: a challenge started there, and the clear screen's score upload. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScoreUploadTest {
	/**
	 * Kept as a plain MIDlet because GameCenter.call takes one.
	 */
	static MIDlet game;
	static GameCanvas canvas;

	@BeforeClass
	public static void start() throws Exception {
		game = launch("BoomUp2");
		assertTrue(waitFor(10000, new Condition() {
			public boolean holds() {
				return current() == GameCanvas.instance && GameCanvas.instance.gameMode == 15; // the network prompt
			}
		}));
		canvas = GameCanvas.instance;
	}

	static Page shown(final String page) throws Exception {
		assertTrue(waitFor(5000, new Condition() {
			public boolean holds() {
				// A ConfirmDialog appears in slot 1, so a page behind an open dialog doesn't count
				// as shown.
				return GameData.currentPage().getClass().getName().equals("app.game." + page) && !GameData.isLoading() && GameData.dialogs[1] == null;
			}
		}));
		return GameData.currentPage();
	}

	static void inTheGame() throws Exception {
		assertTrue(waitFor(3000, new Condition() {
			public boolean holds() {
				return current() == canvas;
			}
		}));
	}

	/** Jump mode's last stage cleared (its score 1000), then 上传积分; the clear screen's message. */
	static String upload() throws Exception {
		canvas.story = true;
		canvas.gameMode2 = 1;
		canvas.stageMode = 12;
		canvas.updateScore = 1000;
		canvas.gameMode = 16;
		// Resetting to -1 makes the wait below pass only once this upload has reported; any value
		// above 0 then indexes sendTitle.
		GameCanvas.sendOK = -1;
		key(SOFT_LEFT);
		assertTrue(waitFor(3000, new Condition() {
			public boolean holds() {
				return GameCanvas.sendOK > 0;
			}
		}));
		return canvas.sendTitle[GameCanvas.sendOK];
	}

	@Test
	public void job2StartAChallengeFromTheRanking() throws Exception {
		System.setProperty("GC-Account", "u1006"); // 老王
		GameCenter.call(game);
		shown("MainPage");
		key(FIRE); // 排行
		shown("RankPage");
		key(FIRE); // 发起挑战 on 大熊, who challenged 老王 already
		shown("StartChallengeScreen");
		assertEquals(32, GameData.instance.state);
		key(DOWN);
		key(FIRE); // 确定
		// The opponent has already challenged this account, so confirming brings up a dialog
		// rather than going back to the game.
		assertTrue(waitFor(3000, new Condition() {
			public boolean holds() {
				return GameData.dialogs[1] instanceof ConfirmDialog;
			}
		}));
		key(FIRE); // 查看
		shown("ChallengeScreen");
		assertEquals(3, GameData.instance.state);
		key(SOFT_RIGHT);
		shown("MainPage");
		key(FIRE);
		shown("RankPage");
		key(DOWN);
		key(FIRE); // 发起挑战 on 小明
		shown("StartChallengeScreen");
		key(DOWN);
		// This opponent has no pending challenge, so confirming starts one and returns to the game
		// with its id set.
		key(FIRE); // 确定: started, back in the game
		inTheGame();
		assertTrue(GameCenter.isInChallenge());
		assertEquals("ch100", GameCenter.getChallengeID());
	}

	@Test
	public void job4UploadTheClearedStagesScore() throws Exception {
		System.setProperty("GC-Account", "u9999"); // unknown to the stand-in
		GameCenter.login();
		assertEquals("发送失败", upload());
		// A failed upload still clears the challenge, so isInChallenge is false whatever the
		// result.
		assertFalse(GameCenter.isInChallenge()); // the game forgets it either way
		System.setProperty("GC-Account", "u1006");
		assertEquals("发送成功", upload());
		GameCenter.call(game);
		shown("MainPage");
		key(FIRE); // 排行
		shown("RankPage");
		// After the successful upload, the signed-in row shows the 1000 just sent.
		PlayerInfo me = RankPage.myRecord;
		assertEquals("老王 1000 10", me.nickname + " " + me.score + " " + me.rank);
		key(SOFT_RIGHT);
		shown("MainPage");
		key(RIGHT);
		key(RIGHT);
		key(FIRE); // 挑战
		shown("ChallengeScreen");
		key(DOWN);
		key(FIRE); // 应战 on 大熊's challenge
		inTheGame();
		assertEquals("ch6", GameCenter.getChallengeID());
		assertEquals("发送成功", upload());
		assertFalse(GameCenter.isInChallenge());
		GameCenter.call(game);
		shown("MainPage");
		key(RIGHT);
		key(RIGHT);
		key(FIRE);
		ChallengeScreen page = (ChallengeScreen) shown("ChallengeScreen");
		// UP then RIGHT switches to the history tab; its list must then be among the page's
		// components.
		key(UP);
		key(RIGHT); // 挑战历史
		shown("ChallengeScreen");
		assertTrue(page.components.contains(page.historyList));
		assertEquals("大熊 挑战 老王: 15300 比 1000", ((MenuItem) ((TextRowItem) page.historyList.items.elementAt(0)).textBox.items
				.elementAt(0)).text);
	}
}
