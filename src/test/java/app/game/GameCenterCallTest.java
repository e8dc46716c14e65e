/*
 * Runs GameCenter against a plain game. call must put the host's main page on display over the
 * game's canvas, and SOFT_LEFT must give the canvas back, twice in a row. The second test installs
 * KeyLog as the host's game and checks which codes reach Input.key, before and after SetKeyCode
 * changes the soft keys.
 */
package app.game;

import static emu.Emulator.*;
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.emag.gamecenter.GameCenter;

import emu.PlainGame;
import engine.base.GameHost;
import engine.base.GameState;
import engine.base.Input;

/** The game center opened by a game through GameCenter.call, and the host's key mapping. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameCenterCallTest {
	static MIDlet game;

	@BeforeClass
	public static void start() throws Exception {
		game = launch("emu.PlainGame");
		// The title and logo path set here come back as GameData.gameTitle and GameData.logoPath.
		GameCenter.SetConfig("测试游戏", 1, "key", "encodeKey", "/res/blankLogo.png");
	}

	static void waitForMainPage() throws Exception {
		assertTrue(waitFor(5000, new Condition() {
			public boolean holds() {
				return GameData.currentPage() instanceof MainPage && !GameData.isLoading() && current() == GameHost.host;
			}
		}));
	}

	@Test
	public void callShowsTheMainPageOverTheGameAndGivesTheDisplayBack() throws Exception {
		assertTrue(waitFor(2000, new Condition() {
			public boolean holds() {
				return current() == PlainGame.canvas;
			}
		}));
		GameCenter.call(game);
		waitForMainPage();
		assertTrue(GameCenter.isLogin());
		assertEquals("测试游戏", GameData.gameTitle);
		assertEquals("/res/blankLogo.png", GameData.logoPath);
		press(SOFT_LEFT); // 返回游戏
		assertTrue(waitFor(2000, new Condition() {
			public boolean holds() {
				return current() == PlainGame.canvas;
			}
		}));
		GameCenter.call(game); // and again
		waitForMainPage();
		press(SOFT_LEFT);
		assertTrue(waitFor(2000, new Condition() {
			public boolean holds() {
				return current() == PlainGame.canvas;
			}
		}));
	}

	/** Records the key of each frame. */
	static final class KeyLog extends GameState {
		final Vector keys = new Vector();

		public void update() {
			if (Input.key != 0) {
				keys.addElement(new Integer(Input.key));
			}
		}

		public void paint(Graphics g) {
		}
	}

	@Test
	public void keysBecomeOneCodeForOneFrame() throws Exception {
		final KeyLog log = new KeyLog();
		GameHost.setGame(log);
		GameHost.show(game);
		// The host runs on its own thread and calls update once a frame.
		new Thread(GameHost.host).start();
		assertTrue(waitFor(2000, new Condition() {
			public boolean holds() {
				return current() == GameHost.host;
			}
		}));
		int[] keys = { UP, LEFT, RIGHT, DOWN, FIRE, SOFT_LEFT, SOFT_RIGHT, -21 };
		for (int i = 0; i < keys.length; i++) {
			press(keys[i]);
			// 120 ms between presses lets each key land in a frame of its own.
			Thread.sleep(120);
		}
		GameCenter.SetKeyCode(-21, -22); // the soft keys of another handset
		press(-21);
		Thread.sleep(120);
		press(SOFT_LEFT);
		Thread.sleep(120);
		GameHost.stop();
		// Restored before asserting, so later code gets the usual soft keys even when the check
		// fails.
		GameCenter.SetKeyCode(-6, -7);
		// The seven keys give 1, 2, 5, 6, 8, 99, 98, and the unmapped -21 gives nothing; after
		// SetKeyCode(-21, -22), -21 gives 99 and the old left soft key gives nothing.
		assertEquals("[1, 2, 5, 6, 8, 99, 98, 99]", log.keys.toString());
	}
}
