/*
 * Orders RankRecord objects by primaryKey, breaking ties with secondaryKey, using each key's
 * compareTo.
 */
package app.game;

final class RecordComparator implements Comparer
{
	public final int compare(Object a, Object b)
	{
		RankRecord record1=(RankRecord)a;
		RankRecord record2=(RankRecord)b;
		int i=record1.primaryKey().compareTo(record2.primaryKey());
		if (i == 0)
		{
			return record1.secondaryKey().compareTo(
					record2.secondaryKey());
		}
		else
		{
			return i;
		}
	}
}
