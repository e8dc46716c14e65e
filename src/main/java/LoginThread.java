/*
 * Starting this thread runs the static GameCenter.login() call off the caller's thread.
 */
import com.emag.gamecenter.GameCenter;

final class LoginThread extends Thread {

	private final GameCanvas canvas;

	LoginThread(final GameCanvas canvas) {
		super();
		this.canvas = canvas;
	}

	public void run() {
		GameCenter.login();
	}

}
