/*
 * Loads the friend ranking for the first time on its own thread: fetches friendList, builds the
 * friend panel and swaps it in for the top panel with focus; failures alert GameData.errorText,
 * and loading is hidden either way.
 */
package app.game;

class FriendLoadThread extends Thread
{
	private RankPage owner;

	FriendLoadThread(RankPage owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		try
		{
			RankPage.loadFriendList(owner);
			RankPage.refreshFriendPanel(owner);
			owner.components.removeElement(owner.topPanel);
			owner.components.addElement(owner.friendPanel);
			owner.friendPanel.focused = true;
			owner.topPanel.focused = false;
			owner.friendPanel.select(-1);
		}
		catch (Exception e)
		{
			GameData.showAlert(GameData.errorText);
		}
		GameData.instance.hideLoading();
	}
}
