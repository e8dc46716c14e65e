package com.emag.gamecenter;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import app.game.GameData;
import engine.base.GameHost;

/**
 * The game's door into its own game center: it keeps what the game hands it (name, id, icon,
 * soft-key codes, the browser flag) and opens the game center over the game.
 */
public class GameCenter {

	public static String gameName;
	public static int applicationId;
	public static String key;
	public static String encodeKey;
	public static String iconPath;
	/**
	 * Defaults used until SetKeyCode. GameHost turns these codes into keys 99 and 98.
	 */
	public static int leftSoftKey = -6;
	public static int rightSoftKey = -7;
	public static boolean closeGameWhenToBrowser;

	public static void SetConfig(String name, int appId, String appKey, String appEncodeKey, String icon) {
		gameName = name;
		applicationId = appId;
		key = appKey;
		encodeKey = appEncodeKey;
		iconPath = icon;
	}

	public static void SetKeyCode(int leftSoft, int rightSoft) {
		leftSoftKey = leftSoft;
		rightSoftKey = rightSoft;
	}

	public static void setCloseGameWhenToBrowser(boolean close) {
		closeGameWhenToBrowser = close;
	}

	/**
	 * The game center can be opened once the game has handed it its config.
	 */
	public static boolean isAvailable() {
		// Only the name is checked, so SetConfig with a null name leaves the center unavailable.
		return gameName != null;
	}

	/**
	 * Shows the game center's main page on the game's display, for the game set by SetConfig. Its
	 * 返回游戏 gives the display back to the screen the game showed.
	 */
	public static void call(MIDlet midlet) {
		open(midlet, false);
	}

	/**
	 * Shows the game center's game list on the game's display; its 返回 gives the display back to
	 * the screen the game showed.
	 */
	public static void call_MoreGame(MIDlet midlet) {
		open(midlet, true);
	}

	private static void open(MIDlet midlet, boolean gameList) {
		// Taken before GameHost.show replaces the display's screen, so the return buttons can give
		// that screen back.
		GameData.gameScreen = Display.getDisplay(midlet).getCurrent();
		GameData.settingEnabled = true;
		GameData.launchEnabled = false;
		GameData.gameTitle = gameName;
		GameData.logoPath = iconPath;
		GameData gameData = new GameData();
		GameHost.setGame(gameData);
		GameData.midlet = midlet;
		if (gameList) {
			gameData.openGameList();
		}
		GameHost.show(midlet);
		// Every call starts a new loop thread. GameHost.run hands the loop to the newest thread,
		// and an earlier one ends after its frame.
		new Thread(GameHost.host).start();
	}

	public static void login() {
		GameData.login();
	}

	public static boolean isLogin() {
		return GameData.currentUser != null;
	}

	/** Stores the signed-in player's score for the game set by SetConfig; false if nobody is signed in. */
	public static boolean uploadScore(int score) {
		if (!isLogin()) {
			return false;
		}
		// Stored under gameName, not applicationId.
		GameData.uploadScore(gameName, score);
		return true;
	}

	/** True once the player accepted or started a challenge in the game center. */
	public static boolean isInChallenge() {
		return GameData.challengeId != null;
	}

	public static String getChallengeID() {
		return GameData.challengeId;
	}

	/** Records the player's score in the challenge. */
	public static boolean uploadChallengerResult(String challengeId, int score) {
		// Without a login, GameData is not called and false is returned.
		return isLogin() && GameData.uploadChallengeResult(challengeId, score);
	}

	/**
	 * Afterwards isInChallenge is false.
	 */
	public static void clearChallenge() {
		GameData.challengeId = null;
	}
}
