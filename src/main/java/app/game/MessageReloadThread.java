/*
 * Refreshes the message list in the background: clears the static cache so loadMessages fetches
 * pageIndex again, replaces the list component with a rebuilt one, focuses it, and hides the
 * loading indicator that reloadAsync showed.
 */
package app.game;

final class MessageReloadThread extends Thread {
	MessageReloadThread(MessageListScreen s) {
		this.screen = s;
	}
	
	public void run() {
		MessageListScreen.messages = null;
		MessageListScreen.reloadMessages(this.screen);
		MessageListScreen.removeListPanel(this.screen);
		MessageListScreen.rebuildList(this.screen);
		this.screen.addItem(this.screen.list);
		this.screen.panel.content.focused = false;
		this.screen.list.focused = true;
		this.screen.list.refresh();
		GameData.instance.hideLoading();
	}
	
	private MessageListScreen screen;
}
