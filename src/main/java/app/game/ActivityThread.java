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
		// Runs on a background thread. The old panel is removed before buildList replaces the
		// activityList field.
		owner.loadActivities();
		owner.panels.removeElement(owner.activityList);
		owner.buildList();
		owner.addPanel(owner.activityList);
		owner.activityList.active = true;
		owner.activityList.refresh();
		GameData.hideLoading();
	}
}
