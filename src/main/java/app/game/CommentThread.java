/*
 * Runs on its own thread to build and show a CommentScreen, alerting GameData.errorText on failure
 * and then hiding the loading indicator.
 */
package app.game;

class CommentThread extends Thread
{
	private GameData owner;

	CommentThread(GameData owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		try
		{
			GameData.showScreen(new CommentScreen());
		}
		catch (Exception e)
		{
			GameData.showAlert(GameData.errorText);
			e.printStackTrace();
		}
		GameData.hideLoading();
	}
}
