package app.game;

/**
 * Reloads the activity page off the event thread, then swaps in a freshly built list and gives it
 * focus.
 */
final class ActivityReloadThread extends Thread {
	ActivityReloadThread(ActivityFeedScreen screen) {
		super();
		owner = screen;
	}

	public final void run() {
		ActivityFeedScreen.reloadActivities(owner);
		// The old list must be removed before rebuilding, since the rebuild replaces activityList with
		// a new object.
		owner.components.removeElement(owner.activityList);
		ActivityFeedScreen.rebuildActivityList(owner);
		owner.addItem(owner.activityList);
		owner.activityList.focused = true;
		owner.activityList.refresh();
		// Loading is hidden only after the new list is in place.
		GameData.instance.hideLoading();
	}

	private ActivityFeedScreen owner;
}
