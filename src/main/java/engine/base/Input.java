package engine.base;

/**
 * The key of this frame: 1 up, 2 left, 5 right, 6 down, 8 fire, 99 left soft key, 98 right soft
 * key, 0 none. GameHost sets it before each update and clears it after.
 */
public final class Input {
	/**
	 * The values are Canvas's game-action codes, so they compare directly with Canvas.UP and the
	 * others.
	 */
	public static int key;

	public static String debugText;
}
