/*
 * Builds and shows an AchievementListScreen on its own thread; any exception shows
 * GameData.errorText instead, and the loading indicator is hidden either way.
 */
package app.game;

class AchievementListThread extends Thread
{
	private GameData owner;

	AchievementListThread(GameData owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		try
		{
			GameData.showScreen(new AchievementListScreen());
		}
		catch (Exception e)
		{
			GameData.showAlert(GameData.errorText);
			e.printStackTrace();
		}
		GameData.hideLoading();
	}
}
