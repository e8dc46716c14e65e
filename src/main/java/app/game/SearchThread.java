/*
 * Reads both search fields, turns null into an empty string and trims each, stores the query in
 * SearchResultScreen, then sets state 8 and hides the loading indicator.
 */
package app.game;

final class SearchThread extends Thread
{
	private SearchScreen owner;

	SearchThread(SearchScreen screen)
	{
		owner = screen;
	}

	public void run()
	{
		String nickname = owner.nicknameField.text;
		String phoneNumber = owner.phoneField.text;
		if (nickname != null){
			nickname = nickname.trim();
		}else{
			nickname = "";
		}
		if (phoneNumber != null){
			phoneNumber = phoneNumber.trim();
		}else{
			phoneNumber = "";
		}
		SearchResultScreen.setQuery(nickname, phoneNumber);
		GameData.instance.state = 8;
		GameData.hideLoading();
	}
}
