/*
 * Holds the text of one activity line, empty until it is filled.
 */
package app.game;

public final class ActivityEntry {
	public String content = "";
}
