/*
 * Logs in if no user is set; with a user it loads user data and builds owner.mainPage, otherwise
 * it only hides the loading indicator.
 */
package app.game;

class MainPageThread extends Thread
{
	private GameData owner;

	MainPageThread(GameData owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		if (GameData.currentUser == null)
		{
			GameData.login();
		}
		if (GameData.currentUser != null)
		{
			GameData.loadUserData();
			System.out
					.println("before new CM_Base_Main_Page");
			owner.mainPage = new MainPage(this);
			System.out
					.println("after new CM_Base_Main_Page");
		}
		else
		{
			GameData.hideLoading();
		}
	}
}
