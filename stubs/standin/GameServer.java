/*
 * A STAND-IN for the game center's server, NOT part of the product: the real server is not in
 * this project. It keeps its data in memory, starting from data.txt beside this class, and does
 * in memory what each call of app.game.GameData asks: sign-in, profiles, paged lists, ranks
 * computed from scores, friendships, requests, messages, comments, achievements, challenges and
 * activities. Changes are kept for later calls. Scores are kept per game (each game starts with
 * data.txt's); comments, achievements and challenges belong to the game the game center is opened
 * for.
 */
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import app.game.AchievementEntry;
import app.game.ActivityEntry;
import app.game.GameInfo;
import app.game.MessageEntry;
import app.game.PlayerProfile;
import app.game.UserInfo;
import app.game.PlayerInfo;

public final class GameServer {
	static final class Player {
		String account, nickname, province, city, signature, phone;
	}

	static final class Challenge {
		String id, challenger, opponent, hours;
		long created;
		boolean done;
		int challengerScore, opponentScore;
	}

	private static final Map<String, Player> players = new LinkedHashMap<>();
	private static final Map<String, Integer> scores = new HashMap<>(); // data.txt's
	private static final Map<String, Map<String, Integer>> gameScores = new HashMap<>();
	private static final List<String[]> friends = new ArrayList<>(); // {a, b}
	private static final List<String[]> requests = new ArrayList<>(); // {from, to}
	private static final List<String[]> messages = new ArrayList<>(); // id from to time read title text
	private static final List<String[]> comments = new ArrayList<>(); // id account time text
	private static final Map<String, List<String[]>> commentsByGame = new HashMap<>();
	private static final List<String[]> achievements = new ArrayList<>(); // id points name description
	private static final List<String[]> unlocks = new ArrayList<>(); // account achievement time
	private static final List<Challenge> challenges = new ArrayList<>();
	private static final List<String[]> activities = new ArrayList<>(); // account time text, newest first
	private static final List<String[]> games = new ArrayList<>(); // code name price url logo
	private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private static int nextId = 100;

	/** The paging of the last paged call: the number of pages and the page returned (from 1). */
	public static int totalPages, page;
	/** The game whose scores and ranks the calls read: the one the game center is opened for. */
	public static String game;

	static {
		load();
	}

	/** Loads data.txt again, forgetting all changes. */
	public static synchronized void load() {
		players.clear(); scores.clear(); gameScores.clear(); friends.clear(); requests.clear(); messages.clear(); comments.clear();
		achievements.clear(); unlocks.clear(); challenges.clear(); activities.clear(); games.clear();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				GameServer.class.getResourceAsStream("data.txt"), "UTF-8"))) {
			String line;
			while ((line = in.readLine()) != null) {
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				String[] f = line.split("\\|");
				String[] rest = java.util.Arrays.copyOfRange(f, 1, f.length);
				switch (f[0]) {
				case "player":
					Player p = new Player();
					p.account = f[1]; p.nickname = f[2]; p.province = f[3]; p.city = f[4]; p.signature = f[5]; p.phone = f[6];
					players.put(p.account, p);
					break;
				case "score": scores.put(f[1], Integer.valueOf(f[2])); break;
				case "friend": friends.add(rest); break;
				case "request": requests.add(rest); break;
				case "message": rest[3] = "" + time(rest[3]); messages.add(rest); break;
				case "comment": rest[2] = "" + time(rest[2]); comments.add(rest); break;
				case "achievement": achievements.add(rest); break;
				case "unlock": rest[2] = "" + time(rest[2]); unlocks.add(rest); break;
				case "challenge":
					Challenge c = new Challenge();
					c.id = f[1]; c.challenger = f[2]; c.opponent = f[3]; c.hours = f[4]; c.created = time(f[5]);
					c.done = f[6].equals("done"); c.challengerScore = Integer.parseInt(f[7]); c.opponentScore = Integer.parseInt(f[8]);
					challenges.add(c);
					break;
				case "activity": rest[1] = "" + time(rest[1]); activities.add(rest); break;
				case "game": games.add(rest); break;
				default: throw new IllegalStateException("data.txt: " + line);
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		commentsByGame.clear();
	}

	private static long time(String s) throws Exception {
		return TIME.parse(s).getTime();
	}

	/** Removes the first record with a at field i and b at field j. */
	static boolean remove(List<String[]> records, String a, int i, String b, int j) {
		for (String[] r : records) {
			if (r[i].equals(a) && r[j].equals(b)) {
				return records.remove(r);
			}
		}
		return false;
	}

	/** One page of the list: pages count from 1; a page out of range gives the nearest one. */
	static <T> Vector<T> page(List<T> all, int wanted, int size) {
		totalPages = Math.max(1, (all.size() + size - 1) / size);
		page = Math.max(1, Math.min(wanted, totalPages));
		Vector<T> v = new Vector<>();
		for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
			v.addElement(all.get(i));
		}
		return v;
	}

	// ---- players and profiles

	/** The player signed in as account (the first player when null); null for an unknown account. */
	public static synchronized PlayerInfo login(String account) {
		if (account == null) {
			account = players.keySet().iterator().next();
		}
		return players.containsKey(account) ? user(account) : null;
	}

	static PlayerInfo user(String account) {
		Player p = players.get(account);
		PlayerInfo u = new PlayerInfo();
		u.account = p.account;
		u.nickname = p.nickname;
		u.province = p.province;
		u.city = p.city;
		u.signature = p.signature;
		u.score = scores(game).containsKey(account) ? scores(game).get(account) : 0;
		u.rank = rankOf(account);
		for (String[] un : unlocks) {
			if (un[0].equals(account)) {
				u.achievement += Integer.parseInt(achievement(un[1])[1]);
			}
		}
		return u;
	}

	public static synchronized void updateProfile(String account, String nickname, String signature) {
		Player p = players.get(account);
		p.nickname = nickname;
		p.signature = signature;
	}

	public static synchronized Vector<PlayerInfo> search(String nickname, String phone, int pg, int size) {
		List<PlayerInfo> found = new ArrayList<>();
		for (Player p : players.values()) {
			if ((nickname.isEmpty() || p.nickname.contains(nickname)) && (phone.isEmpty() || p.phone.equals(phone))) {
				found.add(user(p.account));
			}
		}
		return page(found, pg, size);
	}

	// ---- friends and requests

	static boolean areFriends(String a, String b) {
		for (String[] f : friends) {
			if (f[0].equals(a) && f[1].equals(b) || f[0].equals(b) && f[1].equals(a)) {
				return true;
			}
		}
		return false;
	}

	static List<String> friendsOf(String account) {
		List<String> out = new ArrayList<>();
		for (String a : players.keySet()) {
			if (areFriends(account, a)) {
				out.add(a);
			}
		}
		return out;
	}

	/** The player's friends; all of them when size is 0. */
	public static synchronized Vector<PlayerInfo> friends(String account, int pg, int size) {
		List<PlayerInfo> all = new ArrayList<>();
		for (String a : friendsOf(account)) {
			all.add(user(a));
		}
		return page(all, pg, size == 0 ? Math.max(1, all.size()) : size);
	}

	public static synchronized boolean deleteFriend(String account, String other) {
		return remove(friends, account, 0, other, 1) || remove(friends, other, 0, account, 1);
	}

	public static synchronized Vector<PlayerInfo> requests(String account, int pg, int size) {
		List<PlayerInfo> all = new ArrayList<>();
		for (String[] r : requests) {
			if (r[1].equals(account)) {
				all.add(user(r[0]));
			}
		}
		return page(all, pg, size);
	}

	public static synchronized void addFriend(String account, String other) {
		if (!account.equals(other) && !areFriends(account, other)) {
			remove(requests, account, 0, other, 1); // one request a pair
			requests.add(new String[] { account, other });
		}
	}

	public static synchronized void answerRequest(String account, String from, boolean accept) {
		if (remove(requests, from, 0, account, 1) && accept && !areFriends(account, from)) {
			remove(requests, account, 0, from, 1);
			friends.add(new String[] { account, from });
			addActivity(from, "成为了" + players.get(account).nickname + "的好友");
		}
	}

	// ---- activities

	static void addActivity(String account, String text) {
		activities.add(0, new String[] { account, "" + System.currentTimeMillis(), text });
	}

	/** The activities of the player and the player's friends, newest first. */
	public static synchronized Vector<ActivityEntry> feed(String account, int pg, int size) {
		List<String> who = friendsOf(account);
		who.add(account);
		return activities(who, pg, size);
	}

	public static synchronized Vector<ActivityEntry> activitiesOf(String account, int pg, int size) {
		return activities(Collections.singletonList(account), pg, size);
	}

	private static Vector<ActivityEntry> activities(List<String> who, int pg, int size) {
		List<ActivityEntry> all = new ArrayList<>();
		for (String[] a : activities) {
			if (who.contains(a[0])) {
				ActivityEntry e = new ActivityEntry();
				e.content = players.get(a[0]).nickname + " " + a[2];
				all.add(e);
			}
		}
		return page(all, pg, size);
	}

	// ---- scores and ranks

	/** The game's scores by player; a game not seen yet starts with data.txt's. */
	static Map<String, Integer> scores(String name) {
		if (!gameScores.containsKey(name)) {
			gameScores.put(name, new HashMap<>(scores));
		}
		return gameScores.get(name);
	}

	static List<String> byScore(List<String> accounts) {
		final Map<String, Integer> scores = scores(game);
		List<String> ranked = new ArrayList<>();
		for (String a : accounts) {
			if (scores.containsKey(a)) {
				ranked.add(a);
			}
		}
		ranked.sort(new Comparator<String>() {
			public int compare(String a, String b) {
				int byScore = scores.get(b).compareTo(scores.get(a));
				return byScore != 0 ? byScore : a.compareTo(b);
			}
		});
		return ranked;
	}

	/** 1 + the number of players with a higher score; 0 without a score. */
	static int rankOf(String account) {
		Map<String, Integer> scores = scores(game);
		if (!scores.containsKey(account)) {
			return 0;
		}
		int rank = 1;
		for (int s : scores.values()) {
			if (s > scores.get(account)) {
				rank++;
			}
		}
		return rank;
	}

	/** The player's own row first, then the page of the ranking. */
	public static synchronized Vector<PlayerInfo> topRanking(String account, int pg, int size) {
		return ranking(account, new ArrayList<>(players.keySet()), pg, size);
	}

	public static synchronized Vector<PlayerInfo> friendRanking(String account, int pg, int size) {
		List<String> who = friendsOf(account);
		who.add(account);
		return ranking(account, who, pg, size);
	}

	private static Vector<PlayerInfo> ranking(String account, List<String> who, int pg, int size) {
		List<PlayerInfo> rows = new ArrayList<>();
		for (String a : byScore(who)) {
			rows.add(user(a));
		}
		Vector<PlayerInfo> v = page(rows, pg, size);
		v.insertElementAt(user(account), 0);
		return v;
	}

	/** Keeps the better of the player's scores in the named game. */
	public static synchronized void uploadScore(String name, String account, int score) {
		Map<String, Integer> scores = scores(name);
		if (!scores.containsKey(account) || scores.get(account) < score) {
			scores.put(account, score);
			addActivity(account, "得到了" + score + "分");
		}
	}

	// ---- challenges

	public static synchronized String[] challengeStats(String account) {
		int won = 0, lost = 0;
		for (Challenge c : challenges) {
			if (c.done && (c.challenger.equals(account) || c.opponent.equals(account))) {
				boolean challengerWon = c.challengerScore > c.opponentScore;
				if (challengerWon == c.challenger.equals(account)) {
					won++;
				} else {
					lost++;
				}
			}
		}
		int rate = won + lost == 0 ? 0 : won * 100 / (won + lost);
		return new String[] { "" + won, "" + lost, rate + "%" };
	}

	public static synchronized Vector<PlayerProfile> challenges(String account, boolean done, int pg, int size) {
		List<PlayerProfile> all = new ArrayList<>();
		for (int i = challenges.size() - 1; i >= 0; i--) {
			Challenge c = challenges.get(i);
			if (c.done == done && (c.challenger.equals(account) || c.opponent.equals(account))) {
				PlayerProfile p = new PlayerProfile();
				p.id = c.id;
				p.challenger = c.challenger;
				String who = players.get(c.challenger).nickname + " 挑战 " + players.get(c.opponent).nickname;
				p.text = done ? who + ": " + c.challengerScore + " 比 " + c.opponentScore
						: who + ", " + c.hours + "小时, 分数 " + c.challengerScore;
				all.add(p);
			}
		}
		return page(all, pg, size);
	}

	public static synchronized boolean cancelChallenge(String account, String id) {
		for (Challenge c : challenges) {
			if (c.id.equals(id) && !c.done) {
				return challenges.remove(c);
			}
		}
		return false;
	}

	/** Reply: status = code ("0" started, "3001" one is already open, else refused), message, id. */
	public static synchronized PlayerProfile startChallenge(String account, String hours, String opponent) {
		PlayerProfile r = new PlayerProfile();
		r.status = "1";
		if (!players.containsKey(opponent) || opponent.equals(account)) {
			r.message = "不能挑战这个玩家";
			return r;
		}
		for (Challenge c : challenges) {
			if (!c.done && (c.challenger.equals(account) && c.opponent.equals(opponent)
					|| c.challenger.equals(opponent) && c.opponent.equals(account))) {
				r.status = "3001";
				r.message = "你们之间已有未完成的挑战";
				return r;
			}
		}
		Challenge c = new Challenge();
		c.id = "ch" + nextId++;
		c.challenger = account;
		c.opponent = opponent;
		c.hours = hours;
		c.created = System.currentTimeMillis();
		challenges.add(c);
		addActivity(account, "向" + players.get(opponent).nickname + "发起了挑战");
		r.status = "0";
		r.message = "";
		r.id = c.id;
		return r;
	}

	/** The player's score in the challenge; the second score closes it. */
	public static synchronized boolean challengeResult(String account, String id, int score) {
		for (Challenge c : challenges) {
			if (c.id.equals(id) && !c.done) {
				if (c.challenger.equals(account)) {
					c.challengerScore = score;
				} else if (c.opponent.equals(account)) {
					c.opponentScore = score;
					c.done = true;
				} else {
					return false;
				}
				return true;
			}
		}
		return false;
	}

	// ---- comments

	/** The comments on the named game, oldest first; a game not seen yet starts with data.txt's. */
	static List<String[]> gameComments(String game) {
		if (!commentsByGame.containsKey(game)) {
			commentsByGame.put(game, new ArrayList<>(comments));
		}
		return commentsByGame.get(game);
	}

	public static synchronized Vector<UserInfo> comments(String game, String account, boolean mine, int pg, int size) {
		List<String[]> comments = gameComments(game);
		List<UserInfo> all = new ArrayList<>();
		for (int i = comments.size() - 1; i >= 0; i--) {
			String[] c = comments.get(i);
			if (!mine || c[1].equals(account)) {
				Player p = players.get(c[1]);
				UserInfo u = new UserInfo();
				u.id = c[0];
				u.account = c[1];
				u.nickname = p.nickname;
				u.region = p.province + " " + p.city;
				u.text = c[3];
				all.add(u);
			}
		}
		return page(all, pg, size);
	}

	public static synchronized void postComment(String game, String account, String text) {
		gameComments(game).add(new String[] { "c" + nextId++, account, "" + System.currentTimeMillis(), text });
	}

	/** Deletes the comment if it is the player's own. */
	public static synchronized boolean deleteComment(String game, String account, String id) {
		return remove(gameComments(game), id, 0, account, 1);
	}

	// ---- messages

	public static synchronized Vector<MessageEntry> messages(String account, int pg, int size) {
		List<MessageEntry> all = new ArrayList<>();
		for (int i = messages.size() - 1; i >= 0; i--) {
			String[] m = messages.get(i);
			if (m[2].equals(account)) {
				MessageEntry e = new MessageEntry();
				e.id = m[0];
				e.senderId = m[1];
				e.time = Long.parseLong(m[3]);
				e.status = m[4].equals("0") ? 1 : 0;
				e.title = players.get(m[1]).nickname + ": " + m[5];
				e.content = m[6];
				all.add(e);
			}
		}
		Vector<MessageEntry> v = page(all, pg, size);
		// The messages handed out are no longer new.
		for (String[] m : messages) {
			for (MessageEntry e : v) {
				if (m[0].equals(e.id)) {
					m[4] = "1";
				}
			}
		}
		return v;
	}

	public static synchronized void sendMessage(String account, String to, String text) {
		messages.add(new String[] { "m" + nextId++, account, to, "" + System.currentTimeMillis(), "0", "消息", text });
	}

	public static synchronized boolean deleteMessage(String account, String id) {
		return remove(messages, id, 0, account, 2);
	}

	// ---- achievements

	static String[] achievement(String id) {
		for (String[] a : achievements) {
			if (a[0].equals(id)) {
				return a;
			}
		}
		throw new IllegalStateException("no achievement " + id);
	}

	public static synchronized Vector<AchievementEntry> achievements(String account) {
		Vector<AchievementEntry> v = new Vector<>();
		for (String[] a : achievements) {
			AchievementEntry e = new AchievementEntry();
			e.name = a[2];
			e.description = a[3];
			e.points = Integer.parseInt(a[1]);
			for (String[] un : unlocks) {
				if (un[0].equals(account) && un[1].equals(a[0])) {
					e.unlocked = true;
					e.unlockTime = Long.parseLong(un[2]);
				}
			}
			v.addElement(e);
		}
		return v;
	}

	// ---- games

	public static synchronized Vector<GameInfo> games() {
		Vector<GameInfo> v = new Vector<>();
		for (String[] g : games) {
			GameInfo i = new GameInfo();
			i.code = g[0];
			i.name = g[1];
			i.price = g[2];
			i.url = g[3];
			v.addElement(i);
		}
		return v;
	}

	/** The path of the game's logo image, or null for an unknown code. */
	public static synchronized String logo(String code) {
		for (String[] g : games) {
			if (g[0].equals(code)) {
				return g[4];
			}
		}
		return null;
	}
}
