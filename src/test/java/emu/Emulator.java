package emu;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.ui.CommandUI;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Starts a MIDlet on MicroEmulator's own runtime without a window, the way org.microemu.app.Headless
 * sets up its device and emulator context: a 240x320 screen, record stores in memory, and the
 * MIDlet classes taken from the test class path. One MIDlet per JVM (surefire forks per class).
 */
public final class Emulator {

	/**
	 * Raw key codes passed straight to keyPressed, not Canvas game actions.
	 */
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

	/** URLs handed to MIDlet.platformRequest. */
	public static final Vector requests = new Vector();

	private Emulator() {
	}

	public static MIDlet launch(String midletClass) {
		// Nothing is drawn to a window.
		final DisplayComponent screen = new NoUiDisplayComponent();
		final InputMethod input = new J2SEInputMethod();
		EmulatorContext context = new EmulatorContext() {
			private final DeviceDisplay display = new J2SEDeviceDisplay(this);
			private final FontManager fonts = new J2SEFontManager();

			public DisplayComponent getDisplayComponent() {
				return screen;
			}

			public InputMethod getDeviceInputMethod() {
				return input;
			}

			public DeviceDisplay getDeviceDisplay() {
				return display;
			}

			public FontManager getDeviceFontManager() {
				return fonts;
			}

			// Resources come from the running MIDlet's class, so paths like /res/... resolve on
			// the test class path.
			public InputStream getResourceAsStream(String name) {
				return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
			}

			public boolean platformRequest(String url) {
				// Nothing is opened; the URL is only recorded for the tests to read.
				requests.addElement(url);
				return false;
			}
		};
		Common emulator = new Common(context);
		// The record store is kept in memory, so nothing persists between runs. MIDlet classes
		// come from the system class loader. The screen is 240x320, and the MIDlet class name goes
		// last.
		List params = new ArrayList(Arrays.asList(new String[] { "--rms", "memory", "--appclassloader", "system",
				"--resizableDevice", "240", "320", midletClass }));
		emulator.initParams(params, new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml",
				true, false), J2SEDevice.class);
		emulator.initMIDlet(true);
		return MIDletBridge.getCurrentMIDlet();
	}

	private static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	public static Displayable current() {
		return display().getCurrent();
	}

	/** A key press and release on the current screen, as the device delivers them. */
	public static void press(int keyCode) {
		// Pressed and released at once, so no key repeat is seen.
		display().keyPressed(keyCode);
		display().keyReleased(keyCode);
	}

	/** Presses the keys one after another, leaving the game center's loop a few frames for each. */
	public static void key(int... codes) throws InterruptedException {
		for (int i = 0; i < codes.length; i++) {
			press(codes[i]);
			// Tests assert right after key(), so this pause is what lets the loop handle the key.
			// A shorter one can make the asserts fail at random.
			Thread.sleep(150);
		}
	}

	/** Fires the command of the current screen that has this label, as its soft key would. */
	public static void command(String label) {
		Vector commands = display().getCurrentUI().getCommandsUI();
		for (int i = 0; i < commands.size(); i++) {
			Command c = ((CommandUI) commands.elementAt(i)).getCommand();
			// Labels must match exactly. A missing label throws IllegalStateException rather than
			// doing nothing.
			if (c.getLabel().equals(label)) {
				display().commandAction(c, current());
				return;
			}
		}
		throw new IllegalStateException("no command " + label);
	}

	public interface Condition {
		boolean holds() throws Exception;
	}

	/** Waits up to ms milliseconds for the condition; false if it never held. */
	public static boolean waitFor(long ms, Condition c) throws Exception {
		// Polls every 20 ms and checks once more after the deadline, so even ms 0 checks the
		// condition once.
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			if (c.holds()) {
				return true;
			}
			Thread.sleep(20);
		}
		return c.holds();
	}
}
