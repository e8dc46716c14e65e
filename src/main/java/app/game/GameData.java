package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import engine.base.GameHost;
import engine.base.GameState;
import engine.base.Input;
import standin.GameServer;

/**
 * The game center's state: the screen id in state (0 the main page, 1 to 6 its menu, the others
 * the pages those open), the page shown, the dialog over it, the loading overlay, the signed-in
 * player, native text entry, and the data calls, answered by the stand-in server. After a paged
 * call resultTotal holds the number of pages and resultPage the page returned.
 */
public class GameData extends GameState implements CommandListener {
	/**
	 * Set by each constructor, so the last GameData built is the one getController returns.
	 */
	public static GameData instance;
	/** A game handed its settings (name, icon): they are the current game. */
	public static boolean settingEnabled;
	/** Launched as its own application: leaving it ends the MIDlet; else the game's screen returns. */
	public static boolean launchEnabled;
	public static MIDlet midlet;
	/** The game's screen, shown again when the game center is left. */
	public static Displayable gameScreen;
	public static PlayerInfo currentUser;
	public static int resultTotal, resultPage;
	public static String errorText = "网络错误,请稍后再试";
	/**
	 * Only index 1 is used here: while it is set it takes input instead of the page and is painted
	 * over it.
	 */
	public static Page[] dialogs = new Page[2];
	public static String avatarPath = "/res/head.png";
	public static String gameTitle, logoPath;
	public static String challengeId;
	public static boolean[] menuEnabled = { true, true, true, true, true, true };

	public MainPage mainPage;
	public GameListPage gameListPage;

	private static Page current;
	private static boolean loading;
	/**
	 * Makes close() run once per GameData; the constructor clears it.
	 */
	private static boolean left;
	/**
	 * -1 matches no state, so the first update() opens the page for the current state.
	 */
	private int shown = -1;
	private boolean waitingForMain;
	private boolean waitingForList;
	private byte formId;
	private Form profileForm;
	private final Command ok = new Command("确定", Command.OK, 1);
	private final Command cancel = new Command("取消", Command.BACK, 1);

	public GameData() {
		instance = this;
		left = false;
		dialogs[1] = null;
		if (!settingEnabled) {
			// Without game settings the first game of the list becomes the current one; an empty
			// list makes elementAt(0) throw.
			gameTitle = ((GameInfo) GameServer.games().elementAt(0)).name;
			logoPath = "/res/blankLogo.png";
		}
		GameServer.game = gameTitle;
		current = new SimplePage(this);
	}

	// ---- screens

	public static void showScreen(Page page) {
		current = page;
	}

	public static Page currentPage() {
		return current;
	}

	public static void showLoading() {
		loading = true;
	}

	public static void hideLoading() {
		loading = false;
	}

	public static boolean isLoading() {
		return loading;
	}

	public static void showAlert(String text) {
		TextViewScreen alert = new TextViewScreen();
		alert.setText(text);
		dialogs[1] = alert;
	}

	/** Leaves the game center: back to the game's screen, or, launched alone, out of the MIDlet. */
	public static void close() {
		if (left) {
			return;
		}
		left = true;
		GameHost.stop();
		if (launchEnabled) {
			midlet.notifyDestroyed();
		} else {
			Display.getDisplay(midlet).setCurrent(gameScreen);
		}
	}

	/** Opens the game list in place of the main page: built by GameListLoadThread, then shown. */
	public void openGameList() {
		shown = state;
		waitingForList = true;
		load(new GameListLoadThread(this));
	}

	public void update() {
		// Changing state anywhere opens the matching page on the next frame.
		if (state != shown) {
			open();
		}
		if (waitingForList && gameListPage != null) {
			// The flag is cleared first so ShowGameListThread is started only once.
			waitingForList = false;
			new ShowGameListThread(this).start();
		}
		// mainPage is nulled in open(), so only a page built by this sign-in is taken.
		if (waitingForMain && mainPage != null) {
			waitingForMain = false;
			showScreen(mainPage);
			hideLoading();
		} else if (waitingForMain && !loading) {
			// Sign-in failed: MainPageThread hid the loading and built no page.
			waitingForMain = false;
			showScreen(new ChoicePage(this));
			showAlert("登录失败");
		}
		// The checks above still run while loading; only input is held back.
		if (loading) {
			return;
		}
		if (dialogs[1] != null) {
			dialogs[1].handleInput();
		} else {
			current.handleInput();
			// The main page has no page above it: its right soft key leaves.
			if (Input.key == 98 && current == mainPage && state == 0) {
				close();
			}
		}
	}

	private void open() {
		// The dialog is dropped so an alert does not stay over the new page.
		shown = state;
		dialogs[1] = null;
		switch (state) {
		case 0:
			mainPage = null;
			waitingForMain = true;
			load(new MainPageThread(this));
			break;
		case 1:
			load(new RankScreenThread(this));
			break;
		case 2:
			load(new AchievementListThread(this));
			break;
		case 3:
			load(new ChallengeThread(this));
			break;
		case 4:
			load(new CommentThread(this));
			break;
		case 5:
			load(new FriendsThread(this));
			break;
		case 6:
			load(new MessageListThread(this));
			break;
		case 7:
			showScreen(new SearchScreen());
			break;
		case 8:
			load(new SearchResultScreenThread(this));
			break;
		case 9:
		case 17:
		case 42:
			// State 17 sets no returnState, so the one left by an earlier 9 or 42 still applies.
			ReplyScreen.mode = state;
			if (state == 9) {
				ReplyScreen.returnState = 5;
			} else if (state == 42) {
				ReplyScreen.returnState = 4;
			}
			showScreen(new ReplyScreen());
			break;
		case 10:
			load(new FriendAchieveThread(this));
			break;
		case 16:
			showScreen(new MessageDetailScreen());
			break;
		case 32:
			showScreen(new StartChallengeScreen());
			break;
		case 43:
			showScreen(new CommentDetailScreen());
			break;
		case 51:
			load(new FriendRequestThread(this));
			break;
		case 54:
			load(new ActivityScreenThread(this));
			break;
		}
	}

	private static void load(Thread loader) {
		// loading is set before the thread starts, so input is held from the next frame; the
		// thread has to clear it.
		showLoading();
		loader.start();
	}

	public void paint(Graphics g) {
		current.paintScreen(g);
		Page dialog = dialogs[1];
		if (dialog != null) {
			dialog.paintScreen(g);
		}
		if (loading) {
			// The overlay resets the clip to the whole screen so it is not cut by whatever the
			// page left set.
			g.setClip(0, 0, Page.screenWidth, Page.screenHeight);
			g.setFont(Theme.defaultFont);
			// Text plus 10 pixels each side and 6 above and below: text 80 wide on a 240 screen
			// gives w 100 and x 70.
			int w = Theme.defaultFont.stringWidth("加载中...") + 20;
			int h = Theme.defaultFont.getHeight() + 12;
			int x = (Page.screenWidth - w) >> 1;
			int y = (Page.screenHeight - h) >> 1;
			g.setColor(0x262425);
			g.fillRect(x, y, w, h);
			g.setColor(0xFFFFFF);
			g.drawString("加载中...", x + 10, y + 6, Graphics.TOP | Graphics.LEFT);
		}
	}

	// ---- native text entry

	public static GameData getController() {
		return instance;
	}

	/**
	 * Opens native text entry: 1 the profile form, 2 the friend search field, 3 the phone and 6 the
	 * nickname field of the search page, 11, 13 and 14 the text of the reply page.
	 */
	public void openTextEntry(byte id) {
		formId = id;
		Displayable screen;
		if (id == 1) {
			profileForm = new Form("修改资料");
			profileForm.append(new TextField("昵称", currentUser.nickname, 16, TextField.ANY));
			profileForm.append(new TextField("签名", currentUser.signature, 40, TextField.ANY));
			screen = profileForm;
		} else {
			// Ids 11 and up start from the shared buffer, the others from the page's field; null
			// starts as "".
			String text = id >= 11 ? InputBuffer.text : field().text;
			// At most 200 characters; id 3 takes a phone number.
			screen = new TextBox("输入", text == null ? "" : text, 200, id == 3 ? TextField.PHONENUMBER : TextField.ANY);
		}
		screen.addCommand(ok);
		screen.addCommand(cancel);
		screen.setCommandListener(this);
		Display.getDisplay(midlet).setCurrent(screen);
	}

	/**
	 * current must still be the page type for formId when the command comes back, or the cast
	 * throws; every id not listed is taken as the reply page.
	 */
	private TextInput field() {
		switch (formId) {
		case 2:
			return ((FriendsScreen) current).searchField;
		case 3:
			return ((SearchScreen) current).phoneField;
		case 6:
			return ((SearchScreen) current).nicknameField;
		default:
			return ((ReplyScreen) current).input;
		}
	}

	public void commandAction(Command c, Displayable d) {
		// Cancel changes nothing; both commands end back on the game canvas.
		if (c == ok) {
			if (formId == 1) {
				updateProfile(((TextField) profileForm.get(0)).getString(), ((TextField) profileForm.get(1)).getString());
				// The page is built again to show the new profile.
				shown = -1;
			} else {
				// The buffer is set first, so buffer and field hold the same text.
				InputBuffer.text = ((TextBox) d).getString();
				field().setText(InputBuffer.text);
			}
		}
		Display.getDisplay(midlet).setCurrent(GameHost.host);
	}

	// ---- the signed-in player

	/** Signs in with the account set as the GC-Account property (application or system). */
	public static void login() {
		// The application property wins; the system property is read only if that is missing, and
		// a null account is passed on if both are.
		String account = midlet == null ? null : midlet.getAppProperty("GC-Account");
		if (account == null) {
			account = System.getProperty("GC-Account");
		}
		currentUser = GameServer.login(account);
	}

	public static void loadUserData() {
		// Reloads the profile by signing in again with the same account.
		currentUser = GameServer.login(currentUser.account);
	}

	public static void updateProfile(String nickname, String signature) {
		GameServer.updateProfile(currentUser.account, nickname, signature);
		loadUserData();
	}

	// ---- data calls

	private static Vector paged(Vector page) {
		// The argument is evaluated before this runs, so these are the counts of the call just
		// made.
		resultTotal = GameServer.totalPages;
		resultPage = GameServer.page;
		return page;
	}

	public static Vector fetchActivities(int page, int size) {
		return paged(GameServer.feed(currentUser.account, page, size));
	}

	public static Vector queryActivities(String account, int page, int size) {
		return paged(GameServer.activitiesOf(account, page, size));
	}

	public static Vector getTopRanking(int page, int size) {
		return paged(GameServer.topRanking(currentUser.account, page, size));
	}

	public static Vector getFriendRanking(int page, int size) {
		return paged(GameServer.friendRanking(currentUser.account, page, size));
	}

	public static String[] getChallengeStats() {
		return GameServer.challengeStats(currentUser.account);
	}

	public static Vector fetchChallenges(int page, int size) {
		return paged(GameServer.challenges(currentUser.account, false, page, size));
	}

	public static Vector fetchChallengeHistory(int page, int size) {
		return paged(GameServer.challenges(currentUser.account, true, page, size));
	}

	public static boolean cancelChallenge(String id) {
		return GameServer.cancelChallenge(currentUser.account, id);
	}

	public static PlayerProfile startChallenge(int mode, String hours, String opponent) {
		return GameServer.startChallenge(currentUser.account, hours, opponent);
	}

	/** The signed-in player's score in the named game; the ranking is fetched again when next shown. */
	public static void uploadScore(String game, int score) {
		GameServer.uploadScore(game, currentUser.account, score);
		// Both ranking caches are dropped so they are fetched again when next shown.
		RankPage.topList = null;
		RankPage.friendList = null;
	}

	/** The signed-in player's score in the challenge; false if it is not an open one of the player's. */
	public static boolean uploadChallengeResult(String id, int score) {
		return GameServer.challengeResult(currentUser.account, id, score);
	}

	public static Vector fetchComments(int page, int size) {
		return paged(GameServer.comments(gameTitle, currentUser.account, false, page, size));
	}

	public static Vector fetchMyComments(int page, int size) {
		return paged(GameServer.comments(gameTitle, currentUser.account, true, page, size));
	}

	/** Deletes the player's own comment; true if it was deleted. */
	public static boolean deleteComment(String id) {
		return GameServer.deleteComment(gameTitle, currentUser.account, id);
	}

	/** Posts a comment on the current game. */
	public static void postComment(String text) {
		GameServer.postComment(gameTitle, currentUser.account, text);
	}

	public static void sendMessage(String to, String text) {
		GameServer.sendMessage(currentUser.account, to, text);
	}

	public static Vector fetchMessages(int page, int size) {
		return paged(GameServer.messages(currentUser.account, page, size));
	}

	public static boolean deleteMessage(String id) {
		return GameServer.deleteMessage(currentUser.account, id);
	}

	public static Vector fetchFriends(int page, int size) {
		return paged(GameServer.friends(currentUser.account, page, size));
	}

	public static Vector fetchFriends() {
		// Not passed through paged(): resultTotal and resultPage keep their earlier values.
		return GameServer.friends(currentUser.account, 1, 0);
	}

	public static boolean deleteFriend(String account) {
		return GameServer.deleteFriend(currentUser.account, account);
	}

	public static Vector fetchFriendRequests(int page, int size) {
		return paged(GameServer.requests(currentUser.account, page, size));
	}

	public static void acceptFriend(String account) {
		GameServer.answerRequest(currentUser.account, account, true);
	}

	public static void ignoreFriend(String account) {
		GameServer.answerRequest(currentUser.account, account, false);
	}

	public static Vector searchUsers(String nickname, String phone, int page, int size) {
		return paged(GameServer.search(nickname, phone, page, size));
	}

	public static void addFriend(String account) {
		GameServer.addFriend(currentUser.account, account);
	}

	public static Vector fetchAchievements() {
		return GameServer.achievements(currentUser.account);
	}

	public static Vector queryAchievements(String account) {
		return GameServer.achievements(account);
	}

	public static Vector getGameList() {
		return GameServer.games();
	}

	/** The logo of the game with this code, or null. */
	public static Image loadLogo(String code) {
		return UiUtil.loadImage(GameServer.logo(code));
	}
}
