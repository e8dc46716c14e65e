package app.game;

/**
 * Builds the game list's other page off the UI thread and swaps it in.
 */
final class GameListReloadThread extends Thread {
	private GameListPage owner;

	GameListReloadThread(GameListPage owner) {
		this.owner = owner;
	}

	public void run() {
		// Removing and adding again puts the panel last in components, so it is painted over the
		// rest.
		owner.components.removeElement(owner.listPanel);
		GameListPage.refreshListPanel(owner);
		owner.addItem(owner.listPanel);
		GameData.hideLoading();
	}
}
