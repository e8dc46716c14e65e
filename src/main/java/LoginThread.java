import com.emag.gamecenter.GameCenter;

/**
 * Runs GameCenter.login on its own thread, so the caller does not block while it works.
 */
final class LoginThread extends Thread {

	private final GameCanvas outer;

	LoginThread(final GameCanvas canvas) {
		super();
		outer = canvas;
	}

	public void run() {
		GameCenter.login();
	}

}
