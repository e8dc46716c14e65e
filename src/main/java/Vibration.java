public class Vibration 
{
	
	/**
	 * Does nothing, so vibration requests have no effect.
	 */
	public static void start(final int freq, final int duration)
	{
	}
	
	/**
	 * Always reports 50, whatever the device.
	 */
	public static int getLevelNum()
	{
		return 50;
	}
}
