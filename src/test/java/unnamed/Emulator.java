package unnamed;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.RecordStoreManager;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

import com.bravetia.mobileLeague.LeagueMIDlet;

import stubs.league.LeagueServer;

/**
 * Runs LeagueMIDlet in MicroEmulator's headless default device (176x220, memory record stores) inside the test
 * JVM and drives it as the phone does: keys and commands run on the emulator's event thread, and are waited for.
 * A restart keeps the app's statics (one JVM); only MainCanvas's singleton is cleared, so the new MIDlet gets
 * its own canvas. Surefire gives each test class a fresh JVM (reuseForks=false).
 */
public final class Emulator {
	/** Key codes of the default device. */
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
	public static long timeout = 10000;

	private static Common emulator;
	/** Every screen shown since the last start, sampled every 2 ms (a screen may be gone before start returns). */
	private static final List<Object> history = new CopyOnWriteArrayList<Object>();
	private static Thread recorder;
	private static LeagueServer league;

	/**
	 * The league stand-in on a free loopback port, started once per JVM; the app reaches it as the start command
	 * sets it up: HTTP through the proxy setting, SMS through league.sms.
	 */
	public static LeagueServer league() throws Exception {
		if (league == null) {
			league = new LeagueServer(0);
			league.start();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(league.getPort()));
			System.setProperty("league.sms", "127.0.0.1:" + league.getPort());
		}
		return league;
	}

	/**
	 * Starts the MIDlet on a fresh store, registers user (password "pass1") at the league stand-in and logs in
	 * through the login menu's login form; returns at the main menu. One new user name a test.
	 */
	public static MainMenuScreen loggedIn(String user) throws Exception {
		league();
		start();
		account(user, "pass1", null);
		return logIn(user, "pass1");
	}

	/** A stand-in account, made with the app's own registration codec (questions may be null). */
	public static void account(String user, String password, SecurityQuestion[] questions) throws Exception {
		byte[][] reply = new byte[1][];
		ui(() -> {
			try {
				Packet p = new RegistrationSession(user, password, "", questions).buildRequest();
				reply[0] = league().answer(p.encode(user));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		assertEquals("registered", 0, reply[0][5]);
	}

	/** From the login menu: opens the login form. */
	public static LoginForm loginForm() throws Exception {
		waitFor(LoginMenu.class);
		select(0);
		return waitFor(LoginForm.class);
	}

	/** On the login form: puts in name and password and fires login. */
	public static void submitLogin(String user, String password) throws Exception {
		fill(0, user);
		fill(1, password);
		command(Commands.loginCommand);
	}

	/** From the login menu: logs in with the login form (the account is on the stand-in); returns at the main menu. */
	public static MainMenuScreen logIn(String user, String password) throws Exception {
		loginForm();
		submitLogin(user, password);
		MainMenuScreen main = waitFor(MainMenuScreen.class);
		// The header takes the focus when the menu is first laid out; keys before that go to the tabs.
		until(() -> main.rootPane.focusedItem != null, () -> "the main menu is not laid out");
		return main;
	}

	/** The profile entry (answer item) of the id as the record store holds it. */
	public static SettingEntry stored(int id) {
		for (SettingEntry e : ProfileStore.loadProfiles()) {
			if (e.getId() == id) {
				return e;
			}
		}
		return null;
	}

	/** Starts the MIDlet on a fresh, empty store (the app's first run); a running MIDlet is destroyed first. */
	public static LeagueMIDlet start() throws Exception {
		return start(false);
	}

	/** Starts the MIDlet again on the store of the last start: the app's next start. */
	public static LeagueMIDlet restart() throws Exception {
		return start(true);
	}

	private static LeagueMIDlet start(boolean sameStore) throws Exception {
		RecordStoreManager store = sameStore && emulator != null ? emulator.getRecordStoreManager() : null;
		stop();
		Field f = MainCanvas.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		Headless headless = new Headless();
		f = Headless.class.getDeclaredField("emulator");
		f.setAccessible(true);
		emulator = (Common) f.get(headless);
		emulator.initParams(new ArrayList<String>(Arrays.asList("--rms", "memory", "--appclassloader", "system",
				LeagueMIDlet.class.getName())), new DeviceEntry("Default device", null,
				"org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
		if (store != null) {
			emulator.setRecordStoreManager(store);
		}
		history.clear();
		startRecorder();
		// Constructs the MIDlet and runs startApp on this thread; a failure is only logged.
		emulator.initMIDlet(true);
		MIDlet m = MIDletBridge.getCurrentMIDlet();
		if (!(m instanceof LeagueMIDlet)) {
			throw new AssertionError("the MIDlet did not start (see the log above); current: " + m);
		}
		return (LeagueMIDlet) m;
	}

	/** Destroys the running MIDlet (destroyApp, then notifyDestroyed); the emulator shows its launcher. */
	public static void stop() throws Exception {
		MIDlet m = MIDletBridge.getCurrentMIDlet();
		if (m instanceof LeagueMIDlet) {
			MIDletBridge.getMIDletAccess(m).destroyApp(true);
			m.notifyDestroyed();
		}
	}

	/** The toolkit screen while MainCanvas is on the phone's display, else the lcdui Displayable shown (TextBox...). */
	public static Object shown() {
		MainCanvas canvas = MainCanvas.getInstance();
		DisplayAccess display = canvas == null ? null : access();
		Displayable d = display == null ? null : display.getCurrent();
		return d != null && d == canvas ? canvas.getCurrentScreen() : d;
	}

	/**
	 * The running MIDlet's display; null before the MIDlet's first Display.getDisplay (not thread-safe: called
	 * from here at that time it would make a second Display).
	 */
	static DisplayAccess access() {
		return MIDletBridge.getMIDletAccess(MainCanvas.getInstance().midlet).getDisplayAccess();
	}

	/** Polls until done holds; fails with the message after the timeout. */
	public static void until(BooleanSupplier done, Supplier<String> message) throws InterruptedException {
		long end = System.currentTimeMillis() + timeout;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError(message.get());
			}
			Thread.sleep(20);
		}
	}

	/** Polls until a screen of the given class is shown; fails after the timeout. */
	public static <T> T waitFor(Class<T> type) throws Exception {
		Object[] s = new Object[1];
		until(() -> type.isInstance(s[0] = shown()), () -> "expected " + type.getName() + " on screen, shown: " + s[0]);
		return type.cast(s[0]);
	}

	/** The texts of a container's children, in order (null for an item without text). */
	public static List<String> texts(ItemContainer c) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < c.size(); i++) {
			l.add(c.getItemAt(i).getText());
		}
		return l;
	}

	/** The texts of a screen's items (its root pane's); none if it is not a toolkit screen. */
	public static List<String> texts(Object screen) {
		return screen instanceof BaseScreen ? texts(((BaseScreen) screen).rootPane) : new ArrayList<String>();
	}

	/** Whether a text of the screen's items contains part. */
	public static boolean holds(Object screen, String part) {
		return texts(screen).stream().anyMatch(t -> t != null && t.contains(part));
	}

	/** Waits until a text of the screen shown contains part; returns that screen. */
	public static Object waitText(String part) throws Exception {
		Object[] s = new Object[1];
		until(() -> holds(s[0] = shown(), part), () -> "expected '" + part + "' on screen, shown: " + texts(s[0]));
		return s[0];
	}

	/**
	 * Waits for a message dialog and returns its kind (success, alert, error: the listener LeagueMIDlet gives it;
	 * else the listener's class name) and its text, as "kind: text".
	 */
	public static String dialog() throws Exception {
		until(() -> shown() != null && shown().getClass() == Form.class, () -> "no dialog, shown: " + shown());
		settle();
		Form f = (Form) shown();
		Field l = BaseScreen.class.getDeclaredField("commandListener");
		l.setAccessible(true);
		Class<?> c = l.get(f).getClass();
		String kind = c == SuccessReturnListener.class ? "success" : c == AlertReturnListener.class ? "alert"
				: c == ShowScreenListener.class ? "error" : c.getSimpleName();
		List<String> t = texts(f);
		return kind + ": " + t.get(t.size() - 1);
	}

	/** Waits for the request's thread, which may still rebuild a screen after showing the next one. */
	public static void settle() throws Exception {
		Thread.sleep(300);
	}

	/** Leaves the shown screen (a dialog...) with its back command and waits for the screen it returns to. */
	public static <T> T back(Class<T> to) throws Exception {
		command(Commands.backCommand);
		return waitFor(to);
	}

	/** Whether a screen of the given class has been shown since the last start. */
	public static boolean seen(Class<?> type) {
		return history.stream().anyMatch(type::isInstance);
	}

	/** Runs r on the emulator's event thread (where keys, commands and paints run) and waits; rethrows its failure. */
	public static void ui(Runnable r) throws Exception {
		final Throwable[] failure = new Throwable[1];
		final CountDownLatch done = new CountDownLatch(1);
		access().getDisplay().callSerially(() -> {
			try {
				r.run();
			} catch (Throwable t) {
				failure[0] = t;
			} finally {
				done.countDown();
			}
		});
		if (!done.await(timeout, TimeUnit.MILLISECONDS)) {
			throw new AssertionError("the event thread is busy");
		}
		if (failure[0] instanceof Error) {
			throw (Error) failure[0];
		}
		if (failure[0] != null) {
			throw (Exception) failure[0];
		}
	}

	/** Presses and releases a key on MainCanvas, as the phone delivers it. */
	public static void press(int keyCode) throws Exception {
		ui(() -> {
			MainCanvas.getInstance().keyPressed(keyCode);
			MainCanvas.getInstance().keyReleased(keyCode);
		});
	}

	/** Fires a command: through MainCanvas.commandAction (to the shown BaseScreen) or the listener of an lcdui screen. */
	public static void command(Command c) throws Exception {
		ui(() -> {
			MainCanvas canvas = MainCanvas.getInstance();
			Displayable d = access().getCurrent();
			if (d == null || d == canvas) {
				canvas.commandAction(c, canvas);
			} else {
				access().commandAction(c, d);
			}
		});
	}

	/** Focuses item index of the shown screen's root pane and presses FIRE. */
	public static void select(int index) throws Exception {
		BaseScreen screen = waitFor(BaseScreen.class);
		ui(() -> screen.rootPane.setFocusIndex(index, false));
		press(FIRE);
	}

	/** Waits for the phone's TextBox (opened by a TextField), puts text in it and fires its OK command. */
	public static void type(String text) throws Exception {
		TextBox box = waitFor(TextBox.class);
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		Command ok = null;
		for (Object o : (Vector<?>) commands.invoke(box)) {
			if (((Command) o).getCommandType() == Command.OK) {
				ok = (Command) o;
			}
		}
		if (ok == null) {
			throw new AssertionError("the TextBox has no OK command");
		}
		ui(() -> box.setString(text));
		command(ok);
	}

	/** Opens the TextField at index of the shown screen's root pane and enters text. */
	public static void fill(int index, String text) throws Exception {
		select(index);
		type(text);
	}

	private static void startRecorder() {
		if (recorder != null) {
			return;
		}
		recorder = new Thread(() -> {
			for (Object last = null;; LockSupport.parkNanos(2000000)) {
				try {
					Object s = shown();
					if (s != null && s != last) {
						history.add(s);
					}
					last = s;
				} catch (RuntimeException e) {
					// between two MIDlets; sample again
				}
			}
		}, "screen-recorder");
		recorder.setDaemon(true);
		recorder.start();
	}
}
