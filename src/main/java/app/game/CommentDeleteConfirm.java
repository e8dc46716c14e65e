/*
 * Confirmation dialog that deletes the screen's selected comment when its result is 1.
 */
package app.game;

final class CommentDeleteConfirm extends ConfirmDialog {

	private CommentScreen screen;

	CommentDeleteConfirm(CommentScreen screen) {
		this.screen = screen;
	}

	public final void onConfirmed() {
		if (result == 1) {
			CommentScreen.deleteSelected(screen);
		}
	}

}
