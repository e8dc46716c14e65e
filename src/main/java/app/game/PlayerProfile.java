package app.game;

public final class PlayerProfile{
/**
 * city and nickname start as null, while the other fields start as empty strings.
 */
public String province = "", district = "", city, nickname, signature = "";
}
