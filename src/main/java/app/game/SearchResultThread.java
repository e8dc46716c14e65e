/*
 * Fetches the current search page again on its own thread, replaces the screen's list with a
 * rebuilt, focused one, then hides the loading indicator.
 */
package app.game;

final class SearchResultThread extends Thread
{
	private SearchResultScreen owner;

	SearchResultThread(SearchResultScreen screen)
	{
		this.owner = screen;
	}

	public void run()
	{
		SearchResultScreen.fetchResults();
		owner.components.removeElement(owner.resultList);
		owner.buildList();
		owner.addItem(owner.resultList);
		owner.resultList.focused = true;
		owner.resultList.refresh();
		GameData.hideLoading();
	}
}
