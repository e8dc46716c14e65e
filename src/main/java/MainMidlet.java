/*
 * The constructor sets GameData flags, registers a new GameData with GameHost, stores this midlet,
 * then starts the inherited runner thread.
 */
import app.game.GameData;

import engine.base.MyMidlet;
import engine.base.GameHost;

public class MainMidlet extends MyMidlet {
	private GameData gameData;

	public MainMidlet() {
		GameData.settingEnabled =false;
		GameData.launchEnabled =true;
		gameData = new GameData();
		GameHost.setGame(gameData);
		GameData.midlet = this;
		new Thread(this.runner).start();
	}
}
