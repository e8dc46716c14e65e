package com.emag.gamecenter;

import javax.microedition.midlet.MIDlet;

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
		return gameName != null;
	}

	public static void call(MIDlet midlet) {
	}

	public static void call_MoreGame(MIDlet midlet) {
	}

	public static void login() {
	}

	public static boolean isLogin() {
		return false;
	}

	public static boolean uploadScore(int score) {
		return false;
	}

	public static boolean isInChallenge() {
		return false;
	}

	public static String getChallengeID() {
		return null;
	}

	public static boolean uploadChallengerResult(String challengeId, int score) {
		return false;
	}

	public static void clearChallenge() {
	}
}
