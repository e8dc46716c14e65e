/*
 * Builds and shows a SearchResultScreen on a worker thread; an exception alerts
 * GameData.errorText, and loading is hidden either way.
 */
package app.game;

class SearchResultScreenThread extends Thread
{
	private GameData owner;

	SearchResultScreenThread(GameData owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		try
		{
			GameData.showScreen(new SearchResultScreen());
		}
		catch (Exception e)
		{
			GameData.showAlert(GameData.errorText);
			e.printStackTrace();
		}
		GameData.hideLoading();
	}
}
