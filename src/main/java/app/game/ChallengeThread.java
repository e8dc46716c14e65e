/*
 * Shows a new ChallengeScreen from a worker thread; exceptions become a GameData.errorText alert,
 * and the loading indicator is hidden afterwards.
 */
package app.game;

class ChallengeThread extends Thread
{
	private GameData owner;

	ChallengeThread(GameData owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		try
		{
			GameData.showScreen(new ChallengeScreen());
		}
		catch (Exception e)
		{
			GameData.showAlert(GameData.errorText);
			e.printStackTrace();
		}
		GameData.hideLoading();
	}
}
