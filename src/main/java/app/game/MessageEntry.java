package app.game;

/**
 * One message of the inbox; status 1 is unread, 0 read.
 */
public final class MessageEntry {
	/**
	 * id and senderId start null; the text fields start empty.
	 */
	public String id, title = "", content = "", senderId;
	public long time;
	public int status;
}
