/*
 * Builds a FriendAchieveScreen on a separate thread and shows it; an exception alerts
 * GameData.errorText, and loading is hidden afterwards regardless.
 */
package app.game;

class FriendAchieveThread extends Thread
{
	private GameData owner;

	FriendAchieveThread(GameData owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		try
		{
			GameData.showScreen(new FriendAchieveScreen());
		}
		catch (Exception e)
		{
			GameData.showAlert(GameData.errorText);
			e.printStackTrace();
		}
		GameData.hideLoading();
	}
}
