/*
 * Shows the owner's already built gameListPage, then hides the loading indicator.
 */
package app.game;

class ShowGameListThread extends Thread
{
	private GameData owner;

	ShowGameListThread(GameData owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		GameData.showScreen(owner.gameListPage);
		GameData.hideLoading();
	}
}
