/*
 * Constructs an ActivityScreen off the calling thread and shows it, alerting GameData.errorText on
 * any exception; loading is hidden in both cases.
 */
package app.game;

class ActivityScreenThread extends Thread
{
	private GameData owner;

	ActivityScreenThread(GameData owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		try
		{
			GameData.showScreen(new ActivityScreen());
		}
		catch (Exception e)
		{
			GameData.showAlert(GameData.errorText);
			e.printStackTrace();
		}
		GameData.hideLoading();
	}
}
