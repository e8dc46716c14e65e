package app.game;

/**
 * One comment on the game: its id, its author's account, nickname and region, and its text;
 * text and region start empty, not null.
 */
public final class UserInfo
{
	public String account;

	public String id;

	public String nickname;

	public String text    = "";

	public String region   = "";
}
