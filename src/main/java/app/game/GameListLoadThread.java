/*
 * Logs in if needed; with a user it builds owner.gameListPage, otherwise it only hides the loading
 * indicator.
 */
package app.game;

class GameListLoadThread extends Thread
{
	private GameData owner;

	GameListLoadThread(GameData owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		if (GameData.currentUser == null)
		{
			GameData.login();
		}
		if (GameData.currentUser != null)
		{
			owner.gameListPage = new GameListPage();
		}
		else
		{
			GameData.hideLoading();
		}
	}
}
