package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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

	/**
	 * Waits for a dialog of the kind (success, alert or error), checks its text holds text, and
	 * leaves it with back for the screen to.
	 */
	static <T> T dismiss(String kind, String text, Class<T> to) throws Exception {
		String d = Emulator.dialog();
		assertTrue(kind + " holding " + text + " expected, got " + d, d.startsWith(kind + ": ") && d.contains(text));
		return Emulator.back(to);
	}

	/** Answers the shown confirm dialog. */
	static void confirm(boolean yes) throws Exception {
		Emulator.dialog();
		Emulator.command(yes ? Commands.yesCommand : Commands.noCommand);
	}

	/** On the main menu: runs a button of the contests tab's header (1 exit, 2 log out). */
	static void headerButton(int index) throws Exception {
		Emulator.waitFor(MainMenuScreen.class);
		for (int i = 0; i < index; i++) {
			Emulator.press(Emulator.RIGHT);
		}
		Emulator.press(Emulator.FIRE);
	}

	/** Waits until the MIDlet has ended. */
	static void assertEnded() throws Exception {
		Emulator.until(() -> !(MIDletBridge.getCurrentMIDlet() instanceof LeagueMIDlet), () -> "the MIDlet still runs");
	}

	/**
	 * On the login form: the user's wrong password gets the stand-in's alert, back on the form;
	 * then "pass1" opens the main menu. Returns the stand-in's request count before that.
	 */
	static int wrongThenRightPassword(String user) throws Exception {
		Emulator.submitLogin(user, "wrong");
		dismiss("alert", "کلمه عبور اشتباه", LoginForm.class);
		int asked = Emulator.league().requests;
		Emulator.fill(1, "pass1");
		Emulator.command(Commands.loginCommand);
		Emulator.waitFor(MainMenuScreen.class);
		return asked;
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

	/** On the login form: its link opens the recovery form, which asks the two questions. */
	static void questions(String first, String second) throws Exception {
		Emulator.select(2);
		SecureQuestionForm form = Emulator.waitFor(SecureQuestionForm.class);
		assertTrue(Emulator.texts(form).toString(), Emulator.holds(form, first) && Emulator.holds(form, second));
	}

	/**
	 * Job 2: the registration form's checks, a new account with its questions that the main menu
	 * then acts for (a forecast is accepted), then its name taken
	 * (the stand-in's alert) and another failure (an error), both back on the form.
	 */
	@Test
	public void register() throws Exception {
		String user = newUser();
		Emulator.start();
		fillRegistration("", "secret", "mail");
		Emulator.command(Commands.createAccountCommand);
		dismiss("alert", MessageBundle.formatMessage("error.isRequired",
				MessageBundle.getMessage("param.userName")), RegisterForm.class);
		Emulator.fill(0, user);
		Emulator.fill(2, "secreT");
		Emulator.command(Commands.createAccountCommand);
		dismiss("alert", MessageBundle.formatMessage("error.notSame", MessageBundle.getMessage("param.password"),
				MessageBundle.getMessage("param.repeatePassword")), RegisterForm.class);
		Emulator.fill(2, "secret");
		Emulator.command(Commands.createAccountCommand);
		dismiss("alert", MessageBundle.formatMessage("error.invalid",
				MessageBundle.getMessage("param.email")), RegisterForm.class);
		Emulator.fill(3, "ali@league.ir");
		setQuestions("q1", "a1", "q2", "a2");
		Emulator.command(Commands.createAccountCommand);
		dismiss("success", user, MainMenuScreen.class);
		assertTrue(MainMenuJobsTest.sendForecast().startsWith("success: "));

		Emulator.restart();
		fillRegistration(user, "other", "");
		Emulator.command(Commands.createAccountCommand);
		RegisterForm form = dismiss("alert", user, RegisterForm.class);
		Emulator.ui(() -> form.acceptHeader(reply((byte) 3, (byte) 40, "پیام")));
		assertSame(form, dismiss("error", "پیام", RegisterForm.class));
	}

	/**
	 * Job 3: a wrong password shows the stand-in's alert on the form; the right one opens the main
	 * menu and stores the account.
	 */
	@Test
	public void logIn() throws Exception {
		String user = newUser();
		Emulator.start();
		Emulator.account(user, "pass1", null);
		Emulator.loginForm();
		wrongThenRightPassword(user);
		assertEquals("yes", Emulator.stored(1).getValue());
		assertEquals(user, Emulator.stored(2).getLabel());
		assertEquals("pass1", Emulator.stored(3).getLabel());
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
		dismiss("success", user, MainMenuScreen.class);
		Emulator.restart();
		Emulator.loginForm();
		Emulator.fill(0, user);
		questions("رنگ محبوب شما؟", "شهر تولد شما؟");
		Emulator.fill(2, "آبی");
		Emulator.fill(4, "شیراز");
		Emulator.command(Commands.continueCommand);
		dismiss("alert", "پاسخ پرسش دوم اشتباه", SecureQuestionForm.class);
		Emulator.fill(4, "تهران");
		Emulator.command(Commands.continueCommand);
		dismiss("success", "secret", LoginForm.class);
	}

	/**
	 * Job 5: log out from the contests tab (confirmed) to the login form: a wrong password goes to
	 * the stand-in, the stored account logs in without it.
	 */
	@Test
	public void logOut() throws Exception {
		String user = newUser();
		Emulator.loggedIn(user);
		headerButton(2);
		confirm(true);
		Emulator.waitFor(LoginForm.class);
		int asked = wrongThenRightPassword(user);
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

		Emulator.loggedIn(newUser());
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
		Emulator.account(user, "secret", null);
		LoginForm form = Emulator.loginForm();
		Emulator.league().delay = 2500;
		try {
			Emulator.submitLogin(user, "secret");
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
	private static void check(BaseForm form, StyledCommand command, String[][] rows) {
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
		Emulator.account(user, "secret", new SecurityQuestion[] {new SecurityQuestion((byte) 1, "رنگ محبوب؟\nآبی"),
				new SecurityQuestion((byte) 2, "شهر تولد؟\nتهران")});
		LoginForm login = Emulator.loginForm();
		for (byte code : new byte[] {42, 40}) {
			Emulator.ui(() -> login.acceptHeader(reply((byte) 13, code, "پیام " + code)));
			assertSame(login, dismiss(code == 42 ? "alert" : "error", "پیام " + code, LoginForm.class));
		}
		Emulator.submitLogin(user, "wrong");
		Emulator.dialog();
		Emulator.waitText(MessageBundle.formatMessage("error.incorrect", MessageBundle.getMessage("param.password")));
		questions("رنگ محبوب؟", "شهر تولد؟");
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
