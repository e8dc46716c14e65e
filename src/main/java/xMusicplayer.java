/*
 * Plays MIDI resources, one per soundstr index, through three xTask slots; each queued request
 * starts a thread whose run serves the oldest live task. Loop count 1 marks a one-shot effect,
 * tracked in curnbg_index; any other count marks background music, tracked in curbg_index and
 * restarted by playerUpdate when it stops. run stops or replaces the current players, then
 * creates, prefetches and starts the target. When starting fails it frees the least recently
 * started player and retries, or switches to onemedia mode, which keeps one player at a time.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public class xMusicplayer implements Runnable, PlayerListener {
	String midpath = "/mid/";

	/**
	 * Entry i loads midpath plus the name plus .mid; the 36 entries match maxnum, the slot count
	 * of the player arrays.
	 */
	String[] soundstr = { // 0-1
			"introS", "titleS", // 2-3
			"talkS", "charAttack1S",
			// 4-5
			"charAttack2S", "charAttack3S",
			// 6-7
			"charAttack4S", "charAttack5S",
			// 8-9
			"menumS", "menucS", "jumpS1", "jumpS5", "crashS", "jumpS2",
			"itemS",
			"boss10_1S", "boomS", "iceS", "star5S", "1S", "2S", "a", "b", "d",
			"c", "f",
			"talkS2", "endingS", "15", "26", "38", "47", "910", "itempoint",
			"37", "0" };

	public void setVol(int volume) {
		// Only the last decimal digit counts: 0 gives silence, and 1, 2 and 3 map to levels 20, 60
		// and 100, while 4 to 9 pass through unchanged; setVol(12) gives 60.
		volume = volume % 10;

		switch (volume) {
		case 0:
			volume = 0;
			break;
		case 1:
			volume = 20;
			break;
		case 2:
			volume = 60;
			break;
		case 3:
			volume = 100;
			break;
		}

		setVolume(volume);
	}

	// 播放单音特效
	public synchronized void soundPlay(int select) {
		System.out.println("   soundPlay" + select);
		// These effects only play on the intro and logo pages.
		switch (select) {
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 23:
		case 33:
		case 34:
			if (GameCanvas.instance.gameMode != Define.PAGE_INTRO
					&& GameCanvas.instance.gameMode != Define.PAGE_LOGO) {
				return;
			}
		}

		// Selects below 3 or above 23 loop forever (-1, background), but 33 and up are forced back
		// to one play: 0 gives -1, 5 gives 1, 25 gives -1, 34 gives 1.
		int loop = 1;
		if (select < 3 || select > 23) {
			loop = -1;
		}
		if(select >= 33) {
			loop = 1;
		}

		playSound(select, loop);

	}

	// 停止播放音效
	public synchronized void soundStop() {
		System.out.println("soundStop()");
		stopSound();

	}

	/**
	 * Static, so each getInstance call overwrites it for every instance; when true, a sound that
	 * is neither current player triggers a full stop first.
	 */
	static boolean onemedia = false;
	final static int maxnum = 36;
	final static int maxtasknum = 3;
	/**
	 * Open-player cap: once three loads have failed and this many are open, run frees one before
	 * creating another.
	 */
	int maxplayernum = 1000;
	int playernum = 0;
	int failnum = 0;
	int taskindex = 0;
	int time = 0;
	int musicmaxnum;
	int musicnum;
	Player[] a_musicplayer;
	int[] a_musicloop;
	/**
	 * Value of time at each slot's last start, -1 if never; releaseplayer frees the smallest.
	 */
	int[] a_musicplaytime;
	int fut_index;
	int futbg_stop = 0;
	int curbg_index;
	int curnbg_index;
	int prebg_index;

	xTask[] tasks = new xTask[maxtasknum];
	int volume = 100;
 
	public static xMusicplayer getInstance() {
		return getInstance(false);
	}

	/**
	 * Each call builds a fresh instance rather than returning a shared one, with 36 empty sound
	 * slots and three idle tasks.
	 */
	public static xMusicplayer getInstance(boolean lonemedia) {
		onemedia = lonemedia;
		xMusicplayer p_ins = new xMusicplayer();
		p_ins.musicnum = 0;
		p_ins.a_musicloop = new int[p_ins.musicmaxnum];
		p_ins.a_musicplayer = new Player[p_ins.musicmaxnum];
		p_ins.a_musicplaytime = new int[p_ins.musicmaxnum];
		for (int i = 0; i < p_ins.musicmaxnum; i++) {
			p_ins.a_musicloop[i] = 0;
			p_ins.a_musicplayer[i] = null;
			p_ins.a_musicplaytime[i] = -1;
		}

		for (int i = 0; i < p_ins.tasks.length; i++) {
			p_ins.tasks[i] = new xTask();
		}
		return p_ins;
	}

	protected xMusicplayer() {
		musicmaxnum = maxnum;
		a_musicloop = null;
		a_musicplayer = null;
		fut_index = -1;
		curbg_index = -1;
		curnbg_index = -1;
		prebg_index = -1;
		futbg_stop = 0;
	}

	/**
	 * Scans loaded players other than the background one for the smallest start time, so
	 * never-started slots (-1) go first; effects started at times 4 and 7 lose the one from 4.
	 * Returns false when nothing can be freed.
	 */
	private boolean releaseplayer() {
		int index = -1;
		for (int i = 0; i < musicnum; i++) {
			if (a_musicplayer[i] != null && i != curbg_index) {
				if (index == -1) {
					index = i;
				} else {
					if (a_musicplaytime[i] < a_musicplaytime[index]) {
						index = i;
					}
				}

			}
		}
		if (index != -1) {
			playernum--;
			if (curnbg_index == index) {
				curnbg_index = -1;
			}
			a_musicplayer[index].close();
			a_musicplayer[index] = null;
			System.gc();
			return true;
		}
		System.gc();
		return false;
	}

	public void setVolume(int volume) {
		this.volume = volume;
		if (curbg_index >= 0) {
			setVolume(a_musicplayer[curbg_index], volume);
		}
	}

	/**
	 * The stored level is reused by run for every later start; a player without a VolumeControl
	 * keeps its level.
	 */
	public void setVolume(Player src, int volume) {
		this.volume = volume;
		VolumeControl vc = (VolumeControl) src
				.getControl("VolumeControl");

		if (vc != null) {
			vc.setLevel(this.volume); 
		}
	}

	public boolean loadallMusic(int musicnum) {
		this.musicnum = musicnum;
		for (int i = 0; i < musicnum; i++) {
			if (!loadMusicplayer(i)) {
				return false;
			}
			if (playernum > maxplayernum) {
				maxplayernum = playernum;
			}
		}
		return true;
	}

	public boolean loadMusicplayer(int index) {
		// Widening musicnum lets releaseplayer and the full stop in run reach this slot.
		if (index + 1 > musicnum) {
			musicnum = index + 1;
		}
		InputStream source = null;
		try {
			if (a_musicplayer[index] == null
					|| a_musicplayer[index].getState() == Player.CLOSED) {
				source = getClass().getResourceAsStream(
						midpath + soundstr[index] + ".mid");
				a_musicplayer[index] = Manager.createPlayer(source,
						"audio/midi");
				a_musicplayer[index].realize();
				a_musicplayer[index].addPlayerListener(this);
				a_musicplayer[index].prefetch();
				a_musicloop[index] = 1;
			}
		} catch (Exception e) {
			failnum++;
			// Closes the half-built player, or only the stream when no player was created.
			if (a_musicplayer[index] != null) {
				a_musicplayer[index].close();
				a_musicplayer[index] = null;
			} else if (source != null) {
				try {
					source.close();
				} catch (Exception e2) {
				}
			}
			return false;
		}
		playernum++;
		return true;
	}

	public synchronized void addtask(int type, int index, int loop) {
		int i = 0;
		int curindex = -1;
		// Type 0 (background) cancels every queued background request and takes a free or
		// just-cancelled slot, overwriting slot 0 if all three hold live effects; type 1 (effect)
		// takes the first free slot and is dropped if none is free; type 2 (stop) clears every
		// slot and uses slot 0.
		switch (type) {
		case 0:
			for (i = 0; i < tasks.length; i++) {
				if (!tasks[i].iflive) { 
					curindex = i;
				} else {
					if (tasks[i].tasktype == 0) {
						tasks[i].iflive = false;
						if (curindex == -1) {
							curindex = i;
						}
					}
				}
			}
			if (curindex == -1) {
				curindex = 0;
			}
			break;
		case 1:
			for (i = 0; i < tasks.length; i++) {
				if (!tasks[i].iflive) {
					curindex = i;
					break;
				}
			}
			break;
		case 2:
			for (i = 0; i < tasks.length; i++) {
				tasks[i].iflive = false;
			}
			curindex = 0;
			break;
		}
		if (curindex != -1) {
			// taskindex is a rising sequence number that run uses to serve requests in order, one
			// per started thread.
			taskindex++;
			tasks[curindex].iflive = true;
			tasks[curindex].tasktype = type;
			tasks[curindex].fut_index = index;
			tasks[curindex].loop = loop;
			tasks[curindex].index = taskindex;
			new Thread(this).start();
		}

	}

	public synchronized void playSound(int index, int loop) {
		if (index + 1 > musicnum) {
			musicnum = index + 1;
		}
		if (index < 0 || loop == 0) {
			return;
		}

		// A request for the background already playing is ignored rather than restarting it.
		if (index == curbg_index) {
			return;
		}

		if (loop == 1) {
			addtask(1, index, loop);
		} else {
			addtask(0, index, loop);
		}

	}

	public synchronized void stopSound() {
		addtask(2, 0, 0);
		addtask(1, 0, 0);
		addtask(0, 0, 0);
	}

	public synchronized void pause() {
		stopSound();
	}

	public synchronized void resume() {
		// Replays the last background closed by run with its stored loop count; the player was
		// closed, so the track starts from the beginning.
		if (prebg_index >= 0) {
			playSound(prebg_index, a_musicloop[prebg_index]);
		}
	}

	int failtime = 0;

	public synchronized void run() {
		int i = 0;
		int index = -1;
		// Picks the live task with the lowest sequence number, whichever thread this is;
		// synchronized, so one run works at a time.
		for (i = 0; i < tasks.length; i++) {
			if (tasks[i].iflive) {
				if (index == -1) {
					index = i;
				} else if (tasks[index].index > tasks[i].index) {
					index = i;
				}
			}
		}

		if (index != -1) {
			tasks[index].iflive = false;
		} else {
			return;
		}
		if (tasks[index].tasktype == 2) { 
			futbg_stop = 2;
		} else if (tasks[index].loop == 0) {
			// Loop count 0 plays nothing, as in playSound; stopSound queues two such tasks.
			return;
		} else {
			futbg_stop = 1;
			fut_index = tasks[index].fut_index;
			a_musicloop[fut_index] = tasks[index].loop;
		}

		time++;
		// In onemedia mode, a target that is neither current player turns the request into a full
		// stop.
		if (onemedia) {
			if (fut_index != curbg_index) {
				if (fut_index != curnbg_index) {
					futbg_stop = 2;
				}
                                
			}
		}
		if (futbg_stop > 0) {
			// A new background closes the current one and records it for resume; curbg_index is
			// cleared before close so playerUpdate no longer treats that player as the background.
			if (futbg_stop == 1 && curbg_index >= 0
					&& a_musicloop[fut_index] != 1) {
				int li = curbg_index;
				curbg_index = -1;
				a_musicplayer[li].close();
				a_musicplayer[li] = null;
				prebg_index = li;
				playernum--;

			} else if (futbg_stop == 1 && curnbg_index >= 0
					&& a_musicloop[fut_index] == 1) {
				// A new effect stops the previous effect but keeps it loaded; only a failed stop
				// closes it.
				try {
					a_musicplayer[curnbg_index].stop();
				} catch (Exception e) {
					playernum--;
					a_musicplayer[curnbg_index].close();
					a_musicplayer[curnbg_index] = null;
				}
				curnbg_index = -1;

			} else if (futbg_stop == 2) {
				if (curbg_index >= 0) {
					int li = curbg_index;
					curbg_index = -1;
					a_musicplayer[li].close();
					a_musicplayer[li] = null;
					prebg_index = li;
					playernum--;
				}
				if (curnbg_index >= 0) {
					a_musicplayer[curnbg_index].close();
					a_musicplayer[curnbg_index] = null;
					curnbg_index = -1;
					playernum--;
				}

				// Then every remaining loaded slot below musicnum is closed and counted off
				// playernum.
				for (i = 0; i < musicnum; i++) {
					if (a_musicplayer[i] != null) {
						a_musicplayer[i].close();
						a_musicplayer[i] = null;
						playernum--;
					}
				}
			}

			futbg_stop = 0;
		}

		if (fut_index >= 0) {

			// After three failures so far, at the player cap, the least recently started player is
			// freed first.
			if (failnum >= 3 && playernum >= maxplayernum) {
				releaseplayer();
			}
			InputStream source = null;
			try {
				if (a_musicplayer[fut_index] == null
						|| a_musicplayer[fut_index].getState() == Player.CLOSED) {
					source = getClass().getResourceAsStream(
							midpath + soundstr[fut_index] + ".mid");
					a_musicplayer[fut_index] = Manager.createPlayer(source,
							"audio/midi");
					a_musicplayer[fut_index].realize();
					// Only background players get the listener, since playerUpdate restarts only
					// the background track.
					if (a_musicloop[fut_index] != 1) {
						a_musicplayer[fut_index].addPlayerListener(this);
					}
					a_musicplayer[fut_index].prefetch();
				}
				a_musicplaytime[fut_index] = time;
				setVolume(a_musicplayer[fut_index], volume);
				// A count of -1 loops until stopped; 1 plays once.
				a_musicplayer[fut_index].setLoopCount(a_musicloop[fut_index]);
				a_musicplayer[fut_index].start();
				failtime = 0;
			} catch (Exception e) {
				failtime++;
				failnum++;
				if (a_musicplayer[fut_index] != null) {
					a_musicplayer[fut_index].close();
					a_musicplayer[fut_index] = null;
				} else if (source != null) {
					try {
						source.close();
					} catch (Exception e2) {
					}
				}
				// If a player could be freed, the same request is queued again and this thread
				// ends.
				if (releaseplayer()) {
					
					playSound(fut_index, a_musicloop[fut_index]); 
					return;
				} else {
					onemedia = true;
				}
				// This is reached only after onemedia was set, so a background request is retried
				// while failtime is below 3 and dropped on the third failure in a row. A failed
				// effect is dropped at once.
				if (a_musicloop[fut_index] != 1
						&& (!onemedia || failtime < 3)) {
					playSound(fut_index, a_musicloop[fut_index]);
					return;
				}
				fut_index = -1;
				return;
			}

			playernum++;
			if (playernum > maxplayernum) {
				maxplayernum = playernum;
			}
			if (a_musicloop[fut_index] == 1) {
				curnbg_index = fut_index;
			} else {
				curbg_index = fut_index;
			}
			fut_index = -1;
		}
	}

	public void playerUpdate(Player player, String event, Object eventData) {
		try {
			// curbg_index is cleared before playSound so its check against the current background
			// does not swallow the restart.
			if (curbg_index >= 0 && player.equals(a_musicplayer[curbg_index])) {
				if (event.equals("deviceAvailable")
						|| event.equals("stopped")) {
					// restart the background track once it stops
					int li = curbg_index;
					curbg_index = -1;
					playSound(li, a_musicloop[li]);
				}
			}
		} catch (Exception e) {
		}
	}
}
