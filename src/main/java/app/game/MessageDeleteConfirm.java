/*
 * Delete confirmation for the message list: a dialog result of 1 deletes
 * MessageListScreen.selectedMsg, the message chosen before the dialog opened.
 */
package app.game;

final class MessageDeleteConfirm extends ConfirmDialog {
	MessageDeleteConfirm(MessageListScreen s) {
		this.messageScreen = s;
	}
	
	public void onConfirmed() {
		if (this.result == 1) {
			MessageListScreen.deleteSelected(this.messageScreen, MessageListScreen.selectedMsg);
		}
	}
	
	private MessageListScreen messageScreen;
}
