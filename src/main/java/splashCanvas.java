/**
 * The splash BoomUp2.startApp shows first: the four-logo sequence of sp_xiaoping. Each run() call
 * is one step, and showLogoEffect turns false once the last logo has been shown.
 */
public class splashCanvas extends sp_xiaoping {

	/**
	 * Cleared by sp_xiaoping while the logos are shown.
	 */
	public static boolean enableSoundEffect = true;

	public boolean showLogoEffect = true;

	public splashCanvas(BoomUp2 m) {
		// m is not kept.
		super();
	}

	public void run() {
		// Checked after super.run, so the step that reaches index 4 also clears showLogoEffect.
		super.run();
		// index 4 is the blank screen after logo 4.
		if (index >= 4) {
			showLogoEffect = false;
		}
	}
}
