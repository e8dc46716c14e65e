/*
 * Constructs a RankPage, which loads its ranking, on its own thread and shows it; errors alert
 * GameData.errorText, and loading is hidden.
 */
package app.game;

class RankScreenThread extends Thread
{
	private GameData owner;

	RankScreenThread(GameData owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		try
		{
			GameData.showScreen(new RankPage());
		}
		catch (Exception e)
		{
			GameData.showAlert(GameData.errorText);
			e.printStackTrace();
		}
		GameData.hideLoading();
	}
}
