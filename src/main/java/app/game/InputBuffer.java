package app.game;

/**
 * The text handed to native text entry, and back.
 */
public final class InputBuffer {
	/**
	 * Shared by all pages; text entry ids 11 and up start from it.
	 */
	public static String text;
}
