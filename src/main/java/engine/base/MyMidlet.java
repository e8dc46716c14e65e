package engine.base;

import javax.microedition.midlet.MIDlet;

/**
 * A MIDlet whose runner is the host's main loop; the subclass starts it. startApp shows the host.
 */
public abstract class MyMidlet extends MIDlet {
	public Runnable runner = new Runnable() {
		public void run() {
			// The loop runs on whichever thread runs runner. startApp only shows the host and
			// starts no thread.
			GameHost.host.run();
		}
	};

	protected void startApp() {
		GameHost.show(this);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		// The loop ends after its current frame.
		GameHost.stop();
	}
}
