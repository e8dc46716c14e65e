/*
 * Fetches another top-ranking page on its own thread: nulling topList makes loadTopList query
 * again, then the rebuilt top panel is re-added with RankPage as listener and given focus before
 * loading is hidden.
 */
package app.game;

class TopLoadThread extends Thread
{
	private RankPage owner;

	TopLoadThread(RankPage owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		RankPage.topList = null;
		RankPage.reloadTopList(owner);
		owner.components.removeElement(owner.topPanel);
		RankPage.refreshTopPanel(owner);
		owner.addItem(owner.topPanel);
		owner.topPanel.listener = owner;
		if (owner.friendPanel != null)
			owner.friendPanel.focused = false;
		owner.topPanel.focused = true;
		owner.topPanel.refresh();
		GameData.instance.hideLoading();
	}
}
