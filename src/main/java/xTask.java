/**
 * One queued playback request held in xMusicplayer's task slots.
 */
class xTask {
	boolean iflive = false;
	int index;
	int tasktype;
	int fut_index;
	int loop;
}
