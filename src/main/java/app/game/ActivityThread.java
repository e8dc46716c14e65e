/*
 * Reloads ActivityScreen's current page on its own thread, swaps the old list for a rebuilt one,
 * then hides the loading indicator.
 */
package app.game;

final class ActivityThread extends Thread
{
	private ActivityScreen owner;

	ActivityThread(ActivityScreen screen)
	{
		this.owner = screen;
	}

	public void run()
	{
		owner.loadActivities();
		owner.components.removeElement(owner.activityList);
		owner.buildList();
		owner.addItem(owner.activityList);
		owner.activityList.focused = true;
		owner.activityList.refresh();
		GameData.hideLoading();
	}
}
