package app.game;

/**
 * Sends the challenge request off the event thread and acts on the reply's status code.
 */
final class ChallengeStartThread extends Thread {

	ChallengeStartThread(StartChallengeScreen startChallengeScreen) {
		super();
		owner = startChallengeScreen;
	}

	public final void run() {
		PlayerProfile p = GameData.startChallenge(StartChallengeScreen.getMode(owner), owner.durationField.text.trim(),StartChallengeScreen.opponent);
		GameData.instance.hideLoading();
		// No reply means nothing further is shown; loading is already hidden.
		if(p==null) return ;
		// Status "0" starts the game; "3001" shows a dialog with the message; any other code shows
		// it as an error.
		if("0".equals(p.status)){			
			GameData.challengeId= p.id;
			GameData.close();
			return ;
		}else if("3001".equals(p.status)){
			StartChallengeScreen.showResult(owner, p.message);
			return ;
		}
		GameData.showAlert(p.message);
	}

	private StartChallengeScreen owner;
}
