package app.game;

/**
 * One game of the game list: its logo and its name and price.
 */
final class GameRow extends AvatarItem {
	public int clickMode;

	GameRow(GameListPage owner) {
	}
}
