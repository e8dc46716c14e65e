/*
 * Builds and shows a MessageListScreen on a separate thread; any exception alerts
 * GameData.errorText, then loading is hidden.
 */
package app.game;

class MessageListThread extends Thread
{
	private GameData owner;

	MessageListThread(GameData owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		try
		{
			GameData.showScreen(new MessageListScreen());
		}
		catch (Exception e)
		{
			GameData.showAlert(GameData.errorText);
			e.printStackTrace();
		}
		GameData.hideLoading();
	}
}
