/*
 * Loads the first history page for a ChallengeScreen in the background, builds the history list
 * and swaps it in for the challenge list. If anything throws, the remaining swaps are skipped and
 * an alert shows, but the loading indicator is hidden in both cases.
 */
package app.game;

final class ChallengeLoadThread extends Thread {

	ChallengeLoadThread(ChallengeScreen challengeScreen) {
		super();
		owner = challengeScreen;
	}

	public final void run() {
		try {
			ChallengeScreen.loadHistoryOf(owner);
			ChallengeScreen.rebuildHistoryList(owner);			
			owner.components.removeElement(owner.challengeList);			
			owner.components.addElement(owner.historyList);
			owner.challengeList.focused=false;
			owner.historyList.focused = true;
			owner.historyList.listener = owner;
		} catch (Exception ex) {
			GameData.showAlert(GameData.errorText);
			ex.printStackTrace();
		}
		GameData.instance.hideLoading();
	}

	private ChallengeScreen owner;
}
