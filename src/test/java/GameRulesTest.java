import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import emu.Emulator;

/** The rules the game's jobs rest on: saves and files, music, text wrapping, dialogue and stage files, palettes. */
public class GameRulesTest {
	static GameCanvas game;

	@BeforeClass
	public static void start() throws Exception {
		Emulator.launch("BoomUp2");
		game = GameCanvas.instance;
	}

	@Test
	public void rmsPacksFourBytesBigEndianKeepingTheirSign() {
		// Bytes -1, 2, 0, 7 pack high byte first into 0xFF020007. Unpacking byte 0 gives -1 again,
		// not 255.
		int packed = Rms.getInt_Byte((byte) -1, (byte) 2, (byte) 0, (byte) 7);
		assertEquals(0xFF020007, packed);
		assertEquals(-1, Rms.getByte_int(packed, 0));
		assertEquals(7, Rms.getByte_int(packed, 3));
		assertArrayEquals(new byte[] { (byte) 0xFF, 2, 0, 7 }, Rms.setByte_int(packed));
		// A negative int survives the round trip through four bytes.
		assertEquals(-123456, Rms.getInt_Byte(Rms.setByte_int(-123456)));
	}

	@Test
	public void aFileFoundCanBeDeletedAfterwards() {
		// Creating a file for writing and closing it is enough for it to exist.
		new XFile("mission", XFile.WRITE).close();
		assertTrue(XFile.exists("mission"));
		XFile.unlink("mission");
		assertFalse(XFile.exists("mission"));
	}

	@Test
	public void musicStopsWithoutPlayingAnotherTrackAndResumesTheOneStopped() throws Exception {
		final xMusicplayer sound = xMusicplayer.getInstance();
		// Nothing was stopped yet, so there is nothing to resume.
		sound.resume();
		// The level chosen with no music playing is the one the next track starts at.
		sound.setVol(1);
		// Level 1 is stored as volume 20.
		assertEquals(20, sound.volume);

		sound.soundPlay(1);
		// soundPlay, pause and resume are served on the player's threads, hence the wait before
		// each read.
		served(sound);
		assertEquals(1, sound.curbg_index);
		sound.pause();
		served(sound);
		// pause clears curbg_index to -1, and resume brings back track 1.
		assertEquals(-1, sound.curbg_index);
		sound.resume();
		served(sound);
		assertEquals(1, sound.curbg_index);
	}

	/** Waits until the player's threads have served every queued task. */
	private static void served(final xMusicplayer sound) throws Exception {
		assertTrue(Emulator.waitFor(3000, () -> !sound.tasks[0].iflive && !sound.tasks[1].iflive && !sound.tasks[2].iflive));
		// The empty block waits for any thread holding the player's lock and makes its writes
		// visible here.
		synchronized (sound) {
		}
	}

	@Test
	public void textWrapsAtTheWidthAfterASplitCharacterAndAtLineBreaks() {
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		// The width of "hello world a" leaves no room for "again", so the break falls after the
		// space.
		Vector lines = ComText.getSubsection("hello world again", font, font.stringWidth("hello world a"), " ,?!");
		assertEquals(2, lines.size());
		assertEquals("hello world ", lines.elementAt(0));
		assertEquals("again", lines.elementAt(1));
		lines = ComText.getSubsection("ab\ncd", font, 200, " ,?!");
		assertEquals("ab", lines.elementAt(0));
		assertEquals("cd", lines.elementAt(1));
		// Two lines are exactly two font heights.
		assertEquals(2 * font.getHeight(), ComText.getStrHeight("ab\ncd", font, 200));

		LongString text = new LongString();
		// '-' breaks a text too wide for one line, and leaves an empty line after the break.
		text.longcheck("abc-def", 0, 0, font.stringWidth("abc-de"), 2 * LongString.FONT_HEIGHT);
		assertEquals(3, LongString.maxLine);
		assertEquals("abc", LongString.longstr[0]);
		assertEquals("", LongString.longstr[1]);
		assertEquals("def", LongString.longstr[2]);
		assertEquals(1, LongString.maxPage);
		text.longcheck("wwwwwwwwww", 0, 0, font.stringWidth("wwww"), 10 * LongString.FONT_HEIGHT);
		// Ten w at four w per line need at least three lines, none wider than the limit.
		assertTrue(LongString.maxLine >= 3);
		assertTrue(font.stringWidth(LongString.longstr[0]) <= font.stringWidth("wwww"));
	}

	@Test
	public void dialogueKeepsOnlyCrlfLinesTrimmedAfterTheBom() {
		game.readTxt("rule_crlf");
		assertEquals(3, game.strie);
		assertEquals(1, game.stri);
		assertEquals("#head", game.strTalk[0]);
		assertEquals("0第一行", game.strTalk[1]);
		assertEquals("1  two", game.strTalk[2]);
		assertEquals("end", game.strTalk[3]);
		assertEquals(null, game.strTalk[4]);

		// The blinking prompt arrow (a talk2.png tile) sits at the end of the white box.
		game.readstr = true;
		Image box = Image.createImage(240, 320);
		game.talkBox(box.getGraphics());
		int[] argb = new int[1];
		box.getRGB(argb, 0, 1, 205, 57, 1, 1);
		// Only the colour is compared; alpha is masked off.
		assertEquals(0xF3B4EB, argb[0] & 0xFFFFFF);

		game.readTxt("rule_lf");
		// A file with LF-only line ends gives strie -1.
		assertEquals(-1, game.strie);
		game.readTxt("no_such_text");
		// A missing file still opens the dialogue, showing "error".
		assertEquals("error", game.strTalk[1]);
		assertTrue(game.talk);
	}

	@Test
	public void stageDataScalesChainsAndMirrorsTheSticks() throws Exception {
		Method read = GameCanvas.class.getDeclaredMethod("read_StageData", new Class[] { int.class, int.class });
		read.setAccessible(true);
		game.stageMode = 3;
		game.stageReset(1);
		read.invoke(game, new Object[] { new Integer(99), new Integer(0) });
		// x and y gap x1.5; the first stick stands on the screen bottom, the next one a gap above.
		assertEquals(60, game.stick[0].stickX);
		assertEquals(game.swHeight - 15 - 30, game.stick[0].stickY);
		assertEquals(12, game.stick[0].stickS);
		assertEquals(90, game.stick[1].stickX);
		assertEquals(game.stick[0].stickY - 60, game.stick[1].stickY);
		// The movement row moves stick 1 from x-15 to x+15 at speed 3.
		assertEquals(75, game.stick[1].start2);
		assertEquals(105, game.stick[1].end2);
		assertEquals(3, game.stick[1].speed);
		// last counts the two sticks read.
		assertEquals(2, game.last);

		game.stageReset(1);
		read.invoke(game, new Object[] { new Integer(99), new Integer(1) });
		// Mirrored around x 150 less the stick's width; the movement turns the other way.
		assertEquals(180, game.stick[0].stickX);
		assertEquals(150, game.stick[1].stickX);
		assertEquals(135, game.stick[1].start2);
		assertEquals(165, game.stick[1].end2);
		assertEquals(-3, game.stick[1].speed);

		// In stage 11 the random tables 38-40 and 46-48 turn stick type 12 into 17.
		game.stageMode = 11;
		game.stageReset(1);
		read.invoke(game, new Object[] { new Integer(38), new Integer(0) });
		assertEquals(17, game.stick[0].stickS);
	}

	@Test
	public void monsterShotsAndDivesFollowTheCharacter() {
		game.stageReset(0);
		Monster m = game.monster[0];
		// A launch point straight above the character shoots down, one straight below shoots up.
		m.monsterX1 = game.charX - 7;
		m.monsterY1 = game.charY - 110;
		game.monsterAttack(0);
		assertEquals(0, m.missileX2);
		// The missile moves 7 a frame, its sign pointing towards the character.
		assertEquals(7, m.missileY2);
		m.monsterY1 = game.charY + 90;
		game.monsterAttack(0);
		assertEquals(-7, m.missileY2);

		// Pattern 92 dives 15 a frame and stops 60 above the bottom of the view, wherever it is.
		game.scrollY = -2000;
		m.monsterW = 0;
		m.monsterF = 92;
		m.monsterY1 = game.scrollY + game.swHeight - 100;
		game.monsterPattern(92, 0);
		// -100 plus 15 gives -85.
		assertEquals(game.scrollY + game.swHeight - 85, m.monsterY1);
		m.monsterY1 = game.scrollY + game.swHeight - 50;
		game.monsterPattern(92, 0);
		// At -50 it is already past the stop line, so the pattern switches to 91 without moving.
		assertEquals(91, m.monsterF);
		assertEquals(game.scrollY + game.swHeight - 50, m.monsterY1);
	}

	@Test
	public void paletteRewriteRecoloursOnlyTheMatchingColour() throws Exception {
		DataInputStream in = new DataInputStream(getClass().getResourceAsStream("/img/menu1.png"));
		// available() is taken as the whole resource length.
		byte[] png = new byte[in.available()];
		in.readFully(png);
		byte[] rgb = new byte[3];
		// Reads palette entry 0, the colour then passed as the one to replace.
		Upal.png_read_palette(png, Upal.png_get_PLTE_pos(png), 0, 1, rgb);
		int r = rgb[0] & 0xFF, g = rgb[1] & 0xFF, b = rgb[2] & 0xFF;

		Image changed = new Udraw().ULoad_Image("/img/menu1.png", r, g, b, 0x12, 0x34, 0x56);
		assertEquals(0x123456, pixel(changed));
		// r ^ 1 changes only the lowest red bit, so no colour matches and the pixel keeps entry
		// 0's colour.
		Image kept = new Udraw().ULoad_Image("/img/menu1.png", r ^ 1, g, b, 0x12, 0x34, 0x56);
		assertEquals((r << 16) | (g << 8) | b, pixel(kept));
	}

	private static int pixel(Image img) {
		int[] argb = new int[1];
		img.getRGB(argb, 0, 1, 0, 0, 1, 1);
		// Alpha is dropped before comparing.
		return argb[0] & 0xFFFFFF;
	}
}
