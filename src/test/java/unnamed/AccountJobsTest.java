package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import org.microemu.MIDletBridge;

import com.bravetia.mobileLeague.LeagueMIDlet;

/**
 * The account jobs (issue 7) as a user runs them: the MIDlet in the emulator, the league stand-in
 * behind it. The stand-in keeps its accounts for the JVM, so every test uses its own user names.
 */
public class AccountJobsTest {
	private static int users;

	@BeforeClass
	public static void league() throws Exception {
		Emulator.league();
	}

	@After
	public void stop() throws Exception {
		Emulator.stop();
	}

	/** A user name no other test has used. */
	static String newUser() {
		return "acct" + (++users) + "x";
	}

	/** The texts of the shown screen's root pane, one a line. */
	static String texts() throws Exception {
		BaseScreen s = Emulator.waitFor(BaseScreen.class);
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < s.rootPane.size(); i++) {
			if (s.rootPane.getItemAt(i) instanceof TextItem) {
				b.append(((TextItem) s.rootPane.getItemAt(i)).getText()).append('\n');
			}
		}
		return b.toString();
	}

	/** Waits for a dialog (a plain Form: alert, error, success or confirm). */
	static Form dialog() throws Exception {
		long end = System.currentTimeMillis() + Emulator.timeout;
		Object s = Emulator.shown();
		while (!(s instanceof Form) || s instanceof BaseScreen2 || s instanceof BaseScreen4) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no dialog, shown: " + s);
			}
			Thread.sleep(20);
			s = Emulator.shown();
		}
		return (Form) s;
	}

	/**
	 * Waits for a dialog of the kind (its listener: ShowScreenListener = error, B = alert, C =
	 * success), checks it holds the text, and leaves it with back.
	 */
	static void dismiss(Class<?> kind, String text) throws Exception {
		Field f = BaseScreen.class.getDeclaredField("commandListener");
		f.setAccessible(true);
		assertEquals(texts(), kind, f.get(dialog()).getClass());
		assertTrue(texts() + " holds " + text, texts().contains(text));
		Emulator.command(Commands.backCommand);
	}

	/** Answers the shown confirm dialog. */
	static void confirm(boolean yes) throws Exception {
		dialog();
		Emulator.command(yes ? Commands.yesCommand : Commands.noCommand);
	}

	/** A stand-in account, made with the app's own registration codec (questions may be null). */
	static void account(String user, String password, TextMessage2[] questions) throws Exception {
		byte[][] reply = new byte[1][];
		Emulator.ui(() -> {
			try {
				Packet p = new RegistrationSession(user, password, "", questions).readMessage();
				reply[0] = Emulator.league().answer(p.encode(user));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		assertEquals("registered", 0, reply[0][5]);
	}

	/** From the login menu: logs in with the login form (the account is on the stand-in). */
	static void logIn(String user, String password) throws Exception {
		Emulator.waitFor(LoginMenu.class);
		Emulator.select(0);
		Emulator.waitFor(LoginForm.class);
		Emulator.fill(0, user);
		Emulator.fill(1, password);
		Emulator.command(Commands.loginCommand);
		Emulator.waitFor(MainMenuScreen.class);
	}

	/** On the main menu: runs a button of the contests tab's header (1 exit, 2 log out). */
	static void headerButton(int index) throws Exception {
		Emulator.waitFor(MainMenuScreen.class);
		for (int i = 0; i < index; i++) {
			Emulator.press(Emulator.RIGHT);
		}
		Emulator.press(Emulator.FIRE);
	}

	/** The answer item of the id in the record store. */
	static SettingEntry stored(int id) {
		for (SettingEntry e : ProfileStore.loadProfiles()) {
			if (e.getId() == id) {
				return e;
			}
		}
		return null;
	}

	/** Waits until the MIDlet has ended. */
	static void assertEnded() throws Exception {
		long end = System.currentTimeMillis() + Emulator.timeout;
		while (MIDletBridge.getCurrentMIDlet() instanceof LeagueMIDlet) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the MIDlet still runs");
			}
			Thread.sleep(20);
		}
	}

	/** From the login menu: opens the registration form and fills name, password twice and e-mail. */
	static RegisterForm fillRegistration(String user, String password, String email) throws Exception {
		Emulator.waitFor(LoginMenu.class);
		Emulator.select(1);
		RegisterForm form = Emulator.waitFor(RegisterForm.class);
		Emulator.fill(0, user);
		Emulator.fill(1, password);
		Emulator.fill(2, password);
		Emulator.fill(3, email);
		return form;
	}

	/** On the registration form: sets the two security questions through SecureQuestionForm. */
	static void setQuestions(String... questionsAndAnswers) throws Exception {
		Emulator.select(5);
		Emulator.waitFor(SecureQuestionForm.class);
		for (int i = 0; i < 4; i++) {
			Emulator.fill(1 + i, questionsAndAnswers[i]);
		}
		Emulator.command(Commands.saveCommand);
		Emulator.waitFor(RegisterForm.class);
	}

	/**
	 * Job 2: the registration form's checks, a new account with its questions, then its name taken
	 * (the stand-in's alert) and another failure (an error), both back on the form.
	 */
	@Test
	public void register() throws Exception {
		String user = newUser();
		Emulator.start();
		fillRegistration("", "secret", "mail");
		Emulator.command(Commands.createAccountCommand);
		dismiss(ShowScreenListenerB.class, MessageBundle.formatMessage("error.isRequired",
				MessageBundle.getMessage("param.userName")));
		Emulator.fill(0, user);
		Emulator.fill(2, "secreT");
		Emulator.command(Commands.createAccountCommand);
		dismiss(ShowScreenListenerB.class, MessageBundle.formatMessage("error.notSame",
				MessageBundle.getMessage("param.password"), MessageBundle.getMessage("param.repeatePassword")));
		Emulator.fill(2, "secret");
		Emulator.command(Commands.createAccountCommand);
		dismiss(ShowScreenListenerB.class, MessageBundle.formatMessage("error.invalid",
				MessageBundle.getMessage("param.email")));
		Emulator.fill(3, "ali@league.ir");
		setQuestions("q1", "a1", "q2", "a2");
		Emulator.command(Commands.createAccountCommand);
		dismiss(ShowScreenListenerC.class, user);
		Emulator.waitFor(MainMenuScreen.class);

		Emulator.restart();
		fillRegistration(user, "other", "");
		Emulator.command(Commands.createAccountCommand);
		dismiss(ShowScreenListenerB.class, user);
		RegisterForm form = Emulator.waitFor(RegisterForm.class);
		Emulator.ui(() -> form.acceptHeader(reply((byte) 3, (byte) 40, "پیام")));
		dismiss(ShowScreenListener.class, "پیام");
		assertSame(form, Emulator.waitFor(RegisterForm.class));
	}

	/**
	 * Job 3: a wrong password shows the stand-in's alert on the form; the right one opens the main
	 * menu and stores the account.
	 */
	@Test
	public void logIn() throws Exception {
		String user = newUser();
		Emulator.start();
		account(user, "secret", null);
		Emulator.waitFor(LoginMenu.class);
		Emulator.select(0);
		Emulator.waitFor(LoginForm.class);
		Emulator.fill(0, user);
		Emulator.fill(1, "wrong");
		Emulator.command(Commands.loginCommand);
		dismiss(ShowScreenListenerB.class, "کلمه عبور اشتباه");
		Emulator.waitFor(LoginForm.class);
		Emulator.fill(1, "secret");
		Emulator.command(Commands.loginCommand);
		Emulator.waitFor(MainMenuScreen.class);
		assertEquals("yes", stored(1).getValue());
		assertEquals(user, stored(2).getLabel());
		assertEquals("secret", stored(3).getLabel());
	}

	/**
	 * Job 4: "forgot password" fetches the questions set at registration; a wrong answer shows the
	 * stand-in's alert, the right ones its reply, the password.
	 */
	@Test
	public void recoverPassword() throws Exception {
		String user = newUser();
		Emulator.start();
		fillRegistration(user, "secret", "");
		setQuestions("رنگ محبوب شما؟", "آبی", "شهر تولد شما؟", "تهران");
		Emulator.command(Commands.createAccountCommand);
		dismiss(ShowScreenListenerC.class, user);
		Emulator.restart();
		Emulator.waitFor(LoginMenu.class);
		Emulator.select(0);
		Emulator.waitFor(LoginForm.class);
		Emulator.fill(0, user);
		Emulator.select(2);
		Emulator.waitFor(SecureQuestionForm.class);
		assertTrue(texts(), texts().contains("رنگ محبوب شما؟") && texts().contains("شهر تولد شما؟"));
		Emulator.fill(2, "آبی");
		Emulator.fill(4, "شیراز");
		Emulator.command(Commands.continueCommand);
		dismiss(ShowScreenListenerB.class, "پاسخ پرسش دوم اشتباه");
		Emulator.waitFor(SecureQuestionForm.class);
		Emulator.fill(4, "تهران");
		Emulator.command(Commands.continueCommand);
		dismiss(ShowScreenListenerC.class, "secret");
		Emulator.waitFor(LoginForm.class);
	}

	/**
	 * Job 5: log out from the contests tab (confirmed) to the login form: a wrong password goes to
	 * the stand-in, the stored account logs in without it.
	 */
	@Test
	public void logOut() throws Exception {
		String user = newUser();
		Emulator.start();
		account(user, "secret", null);
		logIn(user, "secret");
		headerButton(2);
		confirm(true);
		Emulator.waitFor(LoginForm.class);
		Emulator.fill(0, user);
		Emulator.fill(1, "wrong");
		Emulator.command(Commands.loginCommand);
		dismiss(ShowScreenListenerB.class, "کلمه عبور اشتباه");
		Emulator.waitFor(LoginForm.class);
		int asked = Emulator.league().requests;
		Emulator.fill(1, "secret");
		Emulator.command(Commands.loginCommand);
		Emulator.waitFor(MainMenuScreen.class);
		assertEquals("the stand-in was not asked", asked, Emulator.league().requests);
	}

	/** Job 6: exit from the login menu and from the contests tab, each after its confirm dialog. */
	@Test
	public void exit() throws Exception {
		Emulator.start();
		Emulator.waitFor(LoginMenu.class);
		Emulator.command(Commands.exitCommand);
		confirm(false);
		Emulator.waitFor(LoginMenu.class);
		Emulator.command(Commands.exitCommand);
		confirm(true);
		assertEnded();

		String user = newUser();
		Emulator.start();
		account(user, "secret", null);
		logIn(user, "secret");
		headerButton(1);
		confirm(true);
		assertEnded();
	}

	/**
	 * Job 7: cancel a log in while its wait dialog shows: "no" returns to the wait dialog, "yes" to
	 * the form, and the cancelled request shows nothing later.
	 */
	@Test
	public void cancelRequest() throws Exception {
		String user = newUser();
		Emulator.start();
		account(user, "secret", null);
		Emulator.waitFor(LoginMenu.class);
		Emulator.select(0);
		LoginForm form = Emulator.waitFor(LoginForm.class);
		Emulator.fill(0, user);
		Emulator.fill(1, "secret");
		Emulator.league().delay = 2500;
		try {
			Emulator.command(Commands.loginCommand);
			WaitDialog wait = Emulator.waitFor(WaitDialog.class);
			Emulator.command(Commands.cancelCommand);
			confirm(false);
			assertSame(wait, Emulator.waitFor(WaitDialog.class));
			Emulator.command(Commands.cancelCommand);
			confirm(true);
			assertSame(form, Emulator.waitFor(LoginForm.class));
			Thread.sleep(3000);
			assertSame("the cancelled request shows nothing", form, Emulator.shown());
		} finally {
			Emulator.league().delay = 0;
		}
	}

	/**
	 * The checks of the registration and login forms, in their order: each row of field values
	 * gives the first failing check's message (null: none).
	 */
	@Test
	public void formChecks() throws Exception {
		Emulator.start();
		Emulator.waitFor(LoginMenu.class);
		String name = MessageBundle.getMessage("param.userName");
		String password = MessageBundle.getMessage("param.password");
		String[][] register = {
				{"abc", "", "", "", MessageBundle.formatMessage("error.minimumLen", name, "4")},
				{"abcd", "", "", "", MessageBundle.formatMessage("error.isRequired", password)},
				{"abcd", "abc", "", "", MessageBundle.formatMessage("error.minimumLen", password, "4")},
				{"abcd", "abcd", "", "", MessageBundle.formatMessage("error.isRequired",
						MessageBundle.getMessage("param.repeatePassword"))},
				{"abcd", "abcd", "abcd", "a@b.c", MessageBundle.formatMessage("error.invalid",
						MessageBundle.getMessage("param.email"))},
				{"abcd", "abcd", "abcd", "", null},
				{"abcd", "abcd", "abcd", "a@b.ir", null}};
		String[][] login = {
				{"", "abcd", MessageBundle.formatMessage("error.isRequired", name)},
				{"abc", "abcd", MessageBundle.formatMessage("error.minimumLen", name, "4")},
				{"abcd", "", MessageBundle.formatMessage("error.isRequired", password)},
				{"abcd", "abc", MessageBundle.formatMessage("error.minimumLen", password, "4")},
				{"abcd", "abcd", null}};
		Emulator.ui(() -> {
			check(new RegisterForm(null), Commands.createAccountCommand, register);
			check(new LoginForm(true, null), Commands.loginCommand, login);
		});
	}

	/** Puts each row's values in the form's first text fields and checks the message (last column). */
	private static void check(BaseScreen2 form, Command2 command, String[][] rows) {
		for (String[] row : rows) {
			for (int i = 0; i < row.length - 1; i++) {
				((TextField) form.rootPane.getItemAt(i)).setText(row[i]);
			}
			String message = form.getCommandMessage(command);
			String expected = row[row.length - 1];
			assertTrue(String.join(",", row) + ": " + message, expected == null ? message == null
					: message != null && message.contains(expected));
		}
	}

	/**
	 * Reply codes on the login form: 42 is an alert, another failure an error, both back on the
	 * form; 46 (a wrong password of an account with questions) opens the recovery form, whose link
	 * asks those questions.
	 */
	@Test
	public void replyCodes() throws Exception {
		String user = newUser();
		Emulator.start();
		account(user, "secret", new TextMessage2[] {new TextMessage2((byte) 1, "رنگ محبوب؟\nآبی"),
				new TextMessage2((byte) 2, "شهر تولد؟\nتهران")});
		Emulator.waitFor(LoginMenu.class);
		Emulator.select(0);
		LoginForm login = Emulator.waitFor(LoginForm.class);
		for (byte code : new byte[] {42, 40}) {
			Emulator.ui(() -> login.acceptHeader(reply((byte) 13, code, "پیام " + code)));
			dismiss(code == 42 ? ShowScreenListenerB.class : ShowScreenListener.class, "پیام " + code);
			assertSame(login, Emulator.waitFor(LoginForm.class));
		}
		Emulator.fill(0, user);
		Emulator.fill(1, "wrong");
		Emulator.command(Commands.loginCommand);
		dialog();
		assertTrue(texts(), texts().contains(MessageBundle.formatMessage("error.incorrect",
				MessageBundle.getMessage("param.password"))));
		Emulator.select(2);
		Emulator.waitFor(SecureQuestionForm.class);
		assertTrue(texts(), texts().contains("رنگ محبوب؟") && texts().contains("شهر تولد؟"));
	}

	/** A reply packet of the kind and code whose payload is the text (estr2). */
	private static Packet reply(byte kind, byte code, String text) {
		byte[] t = new PersianCodec().encode(text);
		byte[] frame = new byte[8 + t.length];
		frame[1] = (byte) (t.length + 2);
		frame[4] = kind;
		frame[5] = code;
		frame[7] = (byte) t.length;
		System.arraycopy(t, 0, frame, 8, t.length);
		try {
			return new Packet(frame);
		} catch (ExpiredServiceException e) {
			throw new AssertionError(e);
		}
	}
}
