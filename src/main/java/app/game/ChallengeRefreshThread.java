/*
 * Refetches the current challenge page off the event thread, removes the old list, builds a new
 * one, gives it focus and hides the loading indicator.
 */
package app.game;

final class ChallengeRefreshThread extends Thread {

	ChallengeRefreshThread(ChallengeScreen challengeScreen) {
		super();
		owner = challengeScreen;
	}

	public final void run() {
		ChallengeScreen.loadChallengesOf(owner);
		owner.components.removeElement(owner.challengeList);
		ChallengeScreen.rebuildChallengeList(owner);
		owner.addItem(owner.challengeList);
		owner.challengeList.focused = true;
		owner.challengeList.refresh();
		GameData.instance.hideLoading();
	}

	private ChallengeScreen owner;
}
