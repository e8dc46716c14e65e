/*
 * Shows a freshly built FriendRequestScreen from its own thread; errors alert GameData.errorText,
 * and the loading indicator is hidden after.
 */
package app.game;

class FriendRequestThread extends Thread
{
	private GameData owner;

	FriendRequestThread(GameData owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		try
		{
			GameData.showScreen(new FriendRequestScreen());
		}
		catch (Exception e)
		{
			GameData.showAlert(GameData.errorText);
			e.printStackTrace();
		}
		GameData.hideLoading();
	}
}
