/*
 * Refetches the current history page off the event thread, replaces the history list with a
 * freshly built one, gives it focus and hides the loading indicator.
 */
package app.game;

final class HistoryRefreshThread extends Thread {

	HistoryRefreshThread(ChallengeScreen challengeScreen) {
		super();
		owner = challengeScreen;
	}

	public final void run() {
		ChallengeScreen.loadHistoryOf(owner);
		owner.components.removeElement(owner.historyList);
		ChallengeScreen.rebuildHistoryList(owner);
		owner.addItem(owner.historyList);
		owner.historyList.focused = true;
		owner.historyList.refresh();
		GameData.instance.hideLoading();
	}

	private ChallengeScreen owner;
}
