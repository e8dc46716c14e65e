package app.game;

/**
 * Profile of the current user; motto and region start empty, not null.
 */
public final class UserInfo
{
	public String sessionKey;

	public String userId;

	public String nickname;

	public String motto    = "";

	public String region   = "";
}
