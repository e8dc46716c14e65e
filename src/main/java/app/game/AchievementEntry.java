/*
 * Holds one achievement's name, description, points, unlock time and whether it is unlocked.
 */
package app.game;

public final class AchievementEntry {
	public String name = "", description = "";
	public int points;
	public long unlockTime;
	public boolean unlocked;
}
