package app.game;

public final class PlayerProfile{
/**
 * A challenge as the lists show it (its id, the challenger's account, its text), or the reply to
 * starting one (status code, message, id). challenger and id start as null, while the other
 * fields start as empty strings.
 */
public String status = "", message = "", challenger, id, text = "";
}
