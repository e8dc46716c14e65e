package app.game;

/**
 * Reloads the activity page off the event thread, then swaps in a freshly built list and gives it
 * focus.
 */
final class ActivityReloadThread extends Thread {
	ActivityReloadThread(ActivityScreen2 activityScreen2) {
		super();
		owner = activityScreen2;
	}

	public final void run() {
		ActivityScreen2.reloadActivities(owner);
		// The old list must be removed before rebuilding, since the rebuild replaces subMenu with
		// a new object.
		owner.components.removeElement(owner.subMenu);
		ActivityScreen2.rebuildActivityList(owner);
		owner.addItem(owner.subMenu);
		owner.subMenu.focused = true;
		owner.subMenu.refresh();
		// Loading is hidden only after the new list is in place.
		GameData.instance.hideLoading();
	}

	private ActivityScreen2 owner;
}
