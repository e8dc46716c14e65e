/*
 * Fetches another friend-ranking page on its own thread and replaces the friend panel with a
 * rebuilt, focused one before hiding the loading indicator.
 */
package app.game;

class FriendPageThread extends Thread
{
	private RankPage owner;

	FriendPageThread(RankPage owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		// Without this, loadFriendList would keep the cached page.
		RankPage.friendList = null;
		RankPage.loadFriendList(owner);
		owner.components.removeElement(owner.friendPanel);
		RankPage.refreshFriendPanel(owner);
		owner.addItem(owner.friendPanel);
		owner.friendPanel.focused = true;
		owner.topPanel.focused = false;
		owner.friendPanel.refresh();
		GameData.instance.hideLoading();
	}
}
