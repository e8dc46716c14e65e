/*
 * Creates and shows a FriendsScreen on a worker thread, alerting GameData.errorText on failure,
 * then hides the loading indicator.
 */
package app.game;

class FriendsThread extends Thread
{
	private GameData owner;

	FriendsThread(GameData owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		try
		{
			GameData.showScreen(new FriendsScreen());
		}
		catch (Exception e)
		{
			GameData.showAlert(GameData.errorText);
			e.printStackTrace();
		}
		GameData.hideLoading();
	}
}
