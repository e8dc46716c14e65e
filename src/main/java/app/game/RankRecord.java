package app.game;

/**
 * A record RecordComparator can order: by primaryKey, then secondaryKey.
 */
public interface RankRecord {
	String primaryKey();

	String secondaryKey();
}
