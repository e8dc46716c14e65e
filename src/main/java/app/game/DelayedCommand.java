/*
 * A confirmation dialog: result 1 sets the game state to 3, and any other result pauses the
 * calling thread for 600 ms.
 */
package app.game;

final class DelayedCommand extends ConfirmDialog {

	DelayedCommand(StartChallengeScreen startChallengeScreen) {
		super();
	}

	public final void onConfirmed() {
		if (result == 1) {
			GameData.instance.state = 3;
		} else {
			try {
				Thread.sleep(600l);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
	}
}
