package app.game;

import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import com.emag.gamecenter.GameCenter;

/**
 * Drawing, text and image helpers of the game center, the pager and placeholder rows, and the
 * phone's record of unread message ids.
 */
public final class UiUtil {
	/**
	 * One record per unread message, holding the message id's bytes.
	 */
	private static final String UNREAD_STORE = "gc_unread";

	/** The image at path, or null if it cannot be loaded. */
	public static Image loadImage(String path) {
		try {
			return Image.createImage(path);
		} catch (Exception e) {
			return null;
		}
	}

	/** The avatar at path, or the default head. */
	public static Image createAvatar(String path) {
		Image img = loadImage(path);
		// Null when the default head cannot be loaded either.
		return img != null ? img : loadImage("/res/head.png");
	}

	/** A grey copy of the image. */
	public static Image createDisabledImage(Image img) {
		int w = img.getWidth(), h = img.getHeight();
		int[] rgb = new int[w * h];
		img.getRGB(rgb, 0, w, 0, 0, w, h);
		for (int i = 0; i < rgb.length; i++) {
			int p = rgb[i];
			// Grey is the mean of red, green and blue, with alpha kept: 0xFF306090 gives
			// (48+96+144)/3 = 96, so 0xFF606060.
			int grey = (((p >> 16) & 0xFF) + ((p >> 8) & 0xFF) + (p & 0xFF)) / 3;
			rgb[i] = (p & 0xFF000000) | (grey << 16) | (grey << 8) | grey;
		}
		return Image.createRGBImage(rgb, w, h, true);
	}

	public static Image scale(Image img, int w, int h) {
		int sw = img.getWidth(), sh = img.getHeight();
		int[] src = new int[sw * sh];
		img.getRGB(src, 0, sw, 0, 0, sw, sh);
		int[] dst = new int[w * h];
		for (int j = 0; j < h; j++) {
			for (int i = 0; i < w; i++) {
				// Nearest neighbour by integer division: shrinking 100 wide to 50 wide takes
				// source column 6 for column 3.
				dst[j * w + i] = src[(j * sh / h) * sw + i * sw / w];
			}
		}
		return Image.createRGBImage(dst, w, h, true);
	}

	public static void drawCenteredString(Graphics g, String s, int cx, int cy) {
		// cy is the middle of the text, so the top sits half a font height above it.
		g.drawString(s, cx, cy - (g.getFont().getHeight() >> 1), Graphics.TOP | Graphics.HCENTER);
	}

	public static void drawHighlight(Graphics g, int color, int x, int y, int w, int h) {
		g.setColor(color);
		// w-1 and h-1 keep the outline inside the w by h box.
		g.drawRect(x, y, w - 1, h - 1);
	}

	/** The lines of s: split at '\n', and wrapped at width when width > 0. */
	public static String[] splitLines(String s, Font font, int width) {
		Vector lines = new Vector();
		// Null is taken as the empty string, which gives one empty line.
		if (s == null) {
			s = "";
		}
		int start = 0;
		int end = 0;
		// end runs up to length inclusive, so the text after the last '\n' is emitted. A trailing
		// '\n' gives a trailing empty line.
		while (end <= s.length()) {
			if (end == s.length() || s.charAt(end) == '\n') {
				lines.addElement(s.substring(start, end));
				start = end + 1;
			} else if (width > 0 && end > start && font.substringWidth(s, start, end - start + 1) > width) {
				lines.addElement(s.substring(start, end));
				start = end;
			}
			end++;
		}
		String[] ret = new String[lines.size()];
		lines.copyInto(ret);
		return ret;
	}

	/** s with line breaks where it would pass width. */
	public static String wrapText(String s, int width, Font font) {
		String[] lines = splitLines(s, font, width);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < lines.length; i++) {
			if (i > 0) {
				sb.append('\n');
			}
			sb.append(lines[i]);
		}
		return sb.toString();
	}

	/** Adds s to the block one wrapped line at a time. */
	public static void setWrappedText(TextBlock block, String s, int width, int color) {
		// Wraps with the same font the block paints with, so the lines fit its width.
		Font f = block.font != null ? block.font : Theme.defaultFont;
		String[] lines = splitLines(s, f, width);
		for (int i = 0; i < lines.length; i++) {
			block.addText(lines[i], color);
		}
	}

	/** The time as month-day hour:minute. */
	public static String formatTime(long time) {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date(time));
		// Calendar.MONTH counts from 0, hence the +1: month index 2, day 7, 9:05 reads "03-07
		// 09:05", in the phone's default time zone.
		return two(c.get(Calendar.MONTH) + 1) + "-" + two(c.get(Calendar.DAY_OF_MONTH)) + " "
				+ two(c.get(Calendar.HOUR_OF_DAY)) + ":" + two(c.get(Calendar.MINUTE));
	}

	private static String two(int n) {
		return n < 10 ? "0" + n : "" + n;
	}

	/** A region as the comment rows show it. */
	public static String formatRegion(String region) {
		return "[" + region + "]";
	}

	/** The pager row: 上一页, the page number, 下一页. */
	public static void addPager(ScrollPanel list, int screenWidth, int totalPages, int page) {
		TextRowItem row = new TextRowItem();
		row.width = list.width;
		TextBlock block = new TextBlock();
		block.font = Theme.defaultFont;
		row.layout(block);
		// focusables gets only the two links, so index 0 is 上一页 and 1 is 下一页. The page number
		// between them cannot be selected.
		block.focusables.addElement(block.addText("上一页", 0x3F760A));
		// Page 2 of 5 shows "  2/5  ".
		block.appendText("  " + page + "/" + totalPages + "  ", 0);
		block.focusables.addElement(block.appendText("下一页", 0x3F760A));
		block.select(0);
		block.focused = false;
		list.addItem(row);
		row.layout(block);
	}

	/** The row an empty list shows. */
	public static MenuItem createEmptyItem(int width, byte indent) {
		StyledMenuItem item = new StyledMenuItem();
		item.text = "暂无记录";
		item.x = indent;
		// indent is taken off both sides.
		item.width = width - indent - indent;
		item.height = Theme.defaultFont.getHeight() + 8;
		return item;
	}

	/** Hands the url to the phone's browser; the game then closes if it asked GameCenter to. */
	public static void openUrl(MIDlet midlet, String url) {
		// A failed request is printed and skipped; the game still closes when the flag asks for
		// it.
		try {
			midlet.platformRequest(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (GameCenter.closeGameWhenToBrowser) {
			midlet.notifyDestroyed();
		}
	}

	/** The text with the characters the server's messages cannot carry escaped. */
	public static String escape(String s) {
		// Only &, < and > are escaped, and a null s throws.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '&') {
				sb.append("&amp;");
			} else if (c == '<') {
				sb.append("&lt;");
			} else if (c == '>') {
				sb.append("&gt;");
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public static boolean hasSpecialChars(String s) {
		// Checks only '|' and '\\', both of which escape leaves unchanged.
		return s.indexOf('|') >= 0 || s.indexOf('\\') >= 0;
	}

	/** Message id to record id, of the messages marked unread on the phone. */
	public static Hashtable loadUnreadIds() {
		Hashtable ids = new Hashtable();
		try {
			RecordStore rs = RecordStore.openRecordStore(UNREAD_STORE, true);
			RecordEnumeration e = rs.enumerateRecords(null, null, false);
			while (e.hasNextElement()) {
				int id = e.nextRecordId();
				// The key is the record's bytes read as a string in the default encoding, and the
				// value is its record id. When two records hold the same id, the later one read
				// wins. Any failure returns what was read before it.
				ids.put(new String(rs.getRecord(id)), new Integer(id));
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ids;
	}

	public static void markUnread(String messageId) {
		// Reads the whole store first, so marking an id already present adds no record.
		if (loadUnreadIds().containsKey(messageId)) {
			return;
		}
		try {
			RecordStore rs = RecordStore.openRecordStore(UNREAD_STORE, true);
			byte[] b = messageId.getBytes();
			rs.addRecord(b, 0, b.length);
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * recordId is one of the values from loadUnreadIds.
	 */
	public static void deleteUnreadRecord(int recordId) {
		try {
			RecordStore rs = RecordStore.openRecordStore(UNREAD_STORE, true);
			rs.deleteRecord(recordId);
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
