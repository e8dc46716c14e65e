/*
 * Delete confirmation for the message detail screen: a dialog result of 1 deletes the shown
 * message and leaves the screen.
 */
package app.game;

final class DetailDeleteConfirm extends ConfirmDialog {
	DetailDeleteConfirm(MessageDetailScreen s) {
		this.detailScreen = s;
	}
	
	public void onConfirmed() {
		if (this.result == 1) {
			MessageDetailScreen.deleteAndReturn(this.detailScreen);
		}
	}
	
	private MessageDetailScreen detailScreen;
}
