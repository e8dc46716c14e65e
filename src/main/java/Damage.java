/**
 * Holds x, y, num and a time counter starting at zero.
 */
public class Damage {
	int x;
	int y;
	int time;
	int num;
	public Damage(){
		time=0;
	}
}
