/*
 * Loads the friends tab in the background: fetches friends off the input thread, builds the friend
 * list, swaps it in for myList in the screen's components and moves focus to it. The loading
 * indicator the screen showed is hidden on both the failure and the success path.
 */
package app.game;

final class AchievementReloadThread extends Thread {
	AchievementReloadThread(AchievementListScreen screen) {
		this.screen = screen;
	}
	
	public void run() {
		AchievementListScreen.fetchFriends(this.screen);
		// A failed fetch leaves the friends tab with no list, and its next visit fetches again.
		if (AchievementListScreen.friendItems == null) {
			this.screen.components.removeElement(this.screen.myList);
			GameData.showAlert(GameData.errorText);
			GameData.instance.hideLoading();
			return;
		}
		AchievementListScreen.reloadFriendList(this.screen);
		this.screen.components.removeElement(this.screen.myList);
        this.screen.components.addElement(this.screen.friendList);
        this.screen.friendList.focused = true;
        this.screen.myList.focused = false;
        this.screen.friendList.listener = this.screen;
        this.screen.friendList.refresh();
        GameData.instance.hideLoading();
	}
	
	private AchievementListScreen screen;
}
