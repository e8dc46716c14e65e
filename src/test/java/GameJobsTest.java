import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.emag.gamecenter.GameCenter;

import emu.Emulator;

/**
 * The game's jobs, through GameCanvas as BoomUp2 builds it: key codes go into the canvas, the
 * game runs on its own thread, and the test reads its state. The tests run in name order on one
 * MIDlet.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameJobsTest {
	/**
	 * Shared by all tests, each of which depends on the state the earlier ones leave.
	 */
	static BoomUp2 midlet;
	static GameCanvas game;

	@BeforeClass
	public static void start() throws Exception {
		midlet = (BoomUp2) Emulator.launch("BoomUp2");
		game = GameCanvas.instance;
	}

	/**
	 * Presses a key and waits until it has reached the canvas, then until the game has taken it and
	 * drawn the next frame. The emulator queues key events; a serial call queued behind them runs
	 * once keyPressed has had the key.
	 */
	static void key(int code) throws Exception {
		Emulator.press(code);
		CountDownLatch reached = new CountDownLatch(1);
		// Queued behind the key events, so it runs only once keyPressed has had the key.
		Display.getDisplay(midlet).callSerially(reached::countDown);
		assertTrue(reached.await(3, TimeUnit.SECONDS));
		// Waits for key_press to read 999, taken here as the key having been consumed.
		assertTrue(Emulator.waitFor(3000, () -> game.key_press == 999));
		final int frame = game.time10;
		// Not asserted, so a frame counter that does not move only costs a second.
		Emulator.waitFor(1000, () -> game.time10 != frame);
	}

	static void mode(final int gameMode, long ms) throws Exception {
		// Polls gameMode; the message gives the mode seen against the one expected.
		assertTrue("gameMode " + game.gameMode + ", expected " + gameMode,
				Emulator.waitFor(ms, () -> game.gameMode == gameMode));
	}

	/** From the title menu's first entry into a jump stage's play. */
	static void play() throws Exception {
		key(Emulator.FIRE);
		mode(20, 3000);
		key(Emulator.FIRE);
		mode(12, 3000);
		// The number of FIRE presses needed here varies, so FIRE repeats while gameMode stays 12.
		while (game.gameMode == 12) {
			key(Emulator.FIRE);
		}
		mode(10, 3000);
	}

	@Test
	public void a_startShowsSplashLogoPromptThenTitle() throws Exception {
		// Read right after launch, so launch is expected to return only once the splash is over.
		assertFalse(midlet.spCanvas.showLogoEffect);
		assertEquals(4, midlet.spCanvas.index);
		// startApp shows the canvas once the splash is over, which may land a moment after the launch.
		assertTrue(Emulator.waitFor(3000, () -> Emulator.current() == game));
		mode(15, 10000);
		assertFalse(GameCenter.isLogin());
		key(Emulator.SOFT_LEFT);
		mode(1, 5000);
		assertTrue(game.agreeLink);
		assertTrue(Emulator.waitFor(3000, () -> GameCenter.isLogin()));
	}

	@Test
	public void b_jumpModeClimbsPausesClearsAndEnds() throws Exception {
		play();
		assertEquals(3, game.stageMode);
		assertEquals(1, game.gameMode2);
		// With no key, the jumper lands on stick after stick and the camera follows it up.
		assertTrue(Emulator.waitFor(15000, () -> game.scrollY < -300));

		key('#');
		mode(14, 1000);
		key(Emulator.LEFT);
		mode(10, 1000);
		key(Emulator.SOFT_LEFT);
		mode(14, 1000);
		key(Emulator.FIRE);
		mode(10, 1000);

		key('0');
		mode(13, 2000);
		assertEquals(0, game.menu);
		key(Emulator.FIRE);
		mode(10, 2000);
		key(Emulator.SOFT_RIGHT);
		mode(13, 2000);
		key(Emulator.SOFT_RIGHT);
		mode(10, 2000);

		// Leaving the top of the stage clears it.
		game.stageClear = 1;
		mode(16, 20000);
		assertEquals(4, game.storySavejump);
		key(Emulator.SOFT_RIGHT);
		mode(12, 3000);
		assertEquals(4, game.stageMode);
		while (game.gameMode == 12) {
			key(Emulator.FIRE);
		}
		mode(10, 3000);

		// Falling far below the camera ends the game; its prompt retries the stage.
		game.charY = game.scrollY + 400;
		mode(6, 3000);
		key(Emulator.FIRE);
		mode(12, 3000);
		assertEquals(4, game.stageMode);
	}

	@Test
	public void c_characterSelectChangesTheCharacterPlayed() throws Exception {
		while (game.gameMode == 12) {
			key(Emulator.FIRE);
		}
		mode(10, 3000);
		key('0');
		mode(13, 2000);
		key(Emulator.DOWN);
		key(Emulator.DOWN);
		key(Emulator.DOWN);
		key(Emulator.FIRE);
		mode(88, 2000);
		key(Emulator.SOFT_LEFT);
		mode(1, 5000);

		key(Emulator.FIRE);
		mode(20, 3000);
		key(Emulator.LEFT);
		assertEquals(5, game.menu);
		key(Emulator.FIRE);
		mode(7, 2000);
		key(Emulator.RIGHT);
		key(Emulator.RIGHT);
		key(Emulator.FIRE);
		mode(20, 2000);
		assertEquals(2, game.charC);
		key(Emulator.SOFT_RIGHT);
		mode(1, 2000);
	}

	@Test
	public void d_helpOptionsAboutAndExit() throws Exception {
		// Each pair is a menu entry and the gameMode it opens.
		int[][] entries = { { 4, 3 }, { 6, 91 } };
		for (int i = 0; i < entries.length; i++) {
			game.menu = (byte) entries[i][0];
			key(Emulator.FIRE);
			mode(entries[i][1], 2000);
			key(Emulator.SOFT_RIGHT);
			mode(1, 2000);
		}

		game.menu = 5;
		key(Emulator.FIRE);
		mode(4, 2000);
		int volume = GameCanvas.volume;
		key(Emulator.FIRE);
		// Fire moves the volume one step up, wrapping after 3.
		assertEquals((volume + 1) % 4, GameCanvas.volume % 10);
		key(Emulator.DOWN);
		assertEquals(3, game.menu);
		int speed = game.speed;
		key(Emulator.FIRE);
		// Fire moves the speed one step down, wrapping from 0 to 4.
		assertEquals(speed == 0 ? 4 : speed - 1, game.speed);
		key(Emulator.SOFT_RIGHT);
		mode(1, 2000);

		game.menu = 7;
		key(Emulator.FIRE);
		mode(89, 2000);
		key(Emulator.SOFT_RIGHT);
		mode(1, 2000);
		// Leaving the page keeps the menu on its entry.
		assertEquals(7, game.menu);

		game.menu = 3;
		key(Emulator.FIRE);
		mode(92, 2000);
		key(Emulator.SOFT_RIGHT);
		mode(1, 2000);
	}

	@Test
	public void f_settingsScoresAndItemsAreReadBackOnTheNextStart() throws Exception {
		// The first-run bonus raises the current character's items.
		game.charC = 2;
		Method bonus = GameCanvas.class.getDeclaredMethod("bonus");
		bonus.setAccessible(true);
		bonus.invoke(game);
		// Cloned so the expected values do not follow later changes to the arrays.
		int[] items = (int[]) game.charItem2[2].clone();
		int[] first = (int[]) game.charItem2[0].clone();
		game.score[0] = 4321;
		game.story = true;
		// 回主菜单's confirmation saves; the MIDlet has left the display, so the key goes in directly.
		game.gameMode = 88;
		// 35 is the code of '#'.
		game.game_key(35);
		assertEquals(1, game.gameMode);
		byte volume = GameCanvas.volume;
		byte speed = game.speed;
		int money = game.money;

		GameCanvas old = game;
		// A new BoomUp2 builds a new GameCanvas, which must read back what was saved.
		new BoomUp2();
		assertTrue(GameCanvas.instance != old);
		GameCanvas next = GameCanvas.instance;
		assertEquals(volume, GameCanvas.volume);
		assertEquals(speed, next.speed);
		assertEquals(money, next.money);
		// The score set in score[0] is expected back at saveRome[4].
		assertEquals(4321, next.saveRome[4]);
		assertEquals(items[0], next.charItem2[2][0]);
		assertEquals(items[2], next.charItem2[2][2]);
		assertEquals(first[0], next.charItem2[0][0]);
		assertEquals(first[2], next.charItem2[0][2]);
	}

	@Test
	public void g_pauseMenuContinueInAnIceStageReloadsItsMonsters() throws Exception {
		// The MIDlet has left the display, so the keys go into the canvas directly.
		GameCanvas next = GameCanvas.instance;
		// Puts the canvas straight into play of stage 11.
		next.gameMode2 = 0;
		next.stageMode = 11;
		next.gameMode = 10;
		next.game_key(48);
		assertEquals(13, next.gameMode);
		// Empty before Continue and loaded by it.
		assertNull(GameCanvas.monsterImg[4]);
		next.game_key(8);
		assertNotNull(GameCanvas.monsterImg[4]);
	}

	@Test
	public void e_moreGamesPageOpensThePortal() throws Exception {
		// Runs before f_ in name order, so game is still the first canvas.
		game.menu = 7;
		key(Emulator.FIRE);
		mode(89, 2000);
		key(Emulator.SOFT_LEFT);
		mode(92, 2000);
		key(Emulator.SOFT_LEFT);
		assertTrue(Emulator.waitFor(2000, () -> Emulator.requests.size() == 1));
		assertEquals("http://portal.example/gamecms/go/jpgd", Emulator.requests.elementAt(0));
	}
}
