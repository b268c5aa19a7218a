package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.function.BiFunction;

import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.MessageConnection;

import org.junit.After;
import org.junit.Test;

import stubs.league.LeagueServer;

/** The jobs of More options (main menu tab 4), logged in, against the league stand-in. */
public class MoreOptionsJobsTest {
	@After
	public void stop() throws Exception {
		Emulator.stop();
	}

	/** Logs user in and opens More options as a tap on its tab does. */
	static MoreOptionsMenu more(String user) throws Exception {
		MainMenuScreen main = Emulator.loggedIn(user);
		Emulator.ui(() -> main.handleMenuItem(4));
		return Emulator.waitFor(MoreOptionsMenu.class);
	}

	/** The texts of a screen's items. */
	static String text(Object screen) {
		StringBuilder b = new StringBuilder();
		if (screen instanceof BaseScreen) {
			text(((BaseScreen) screen).rootPane, b);
		}
		return b.toString();
	}

	static void text(Item i, StringBuilder b) {
		if (i instanceof TextItem) {
			b.append(((TextItem) i).getText()).append('\n');
		} else if (i instanceof ItemContainer) {
			for (int k = 0; k < ((ItemContainer) i).size(); k++) {
				text(((ItemContainer) i).getItemAt(k), b);
			}
		}
	}

	/** Waits until the screen shown has a text containing part; returns that screen. */
	static Object waitText(String part) throws Exception {
		long end = System.currentTimeMillis() + Emulator.timeout;
		while (!text(Emulator.shown()).contains(part)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("expected '" + part + "' on screen, shown: " + text(Emulator.shown()));
			}
			Thread.sleep(20);
		}
		return Emulator.shown();
	}

	/** Setting id as the settings store holds it. */
	static ResponseInfo setting(int id) {
		for (ResponseInfo r : SettingsStore.loadSettings()) {
			if (r.getType() == id) {
				return r;
			}
		}
		return null;
	}

	/** Answer id as the profile store holds it. */
	static String answer(int id) {
		for (SettingEntry e : ProfileStore.loadProfiles()) {
			if (e.getId() == id) {
				return e.getLabel();
			}
		}
		return null;
	}

	static String msg(String key) {
		return MessageBundle.getMessage(key);
	}

	/** Picks entry sub of the choice group at index of the shown screen with its number key. */
	static void choose(int index, int sub) throws Exception {
		BaseScreen s = Emulator.waitFor(BaseScreen.class);
		Emulator.ui(() -> s.rootPane.setFocusIndex(index, false));
		Emulator.press('1' + sub);
	}

	@Test
	public void changeAccountStoresNewPasswordAndEmail() throws Exception {
		more("account1");
		Emulator.select(0);
		Emulator.waitFor(ChangePasswordForm.class);
		Emulator.fill(1, "pass1");
		Emulator.fill(2, "pass22");
		Emulator.fill(3, "pass22");
		Emulator.fill(4, "me@home.ir");
		Emulator.command(Commands.saveCommand);
		waitText("تغییرات حساب کاربری شما ذخیره شد.");
		Emulator.command(Commands.backCommand);
		Emulator.waitFor(MoreOptionsMenu.class);
		assertEquals("pass22", answer(3));
		assertEquals("me@home.ir", answer(4));
		Emulator.select(0);
		assertTrue(text(Emulator.waitFor(ChangePasswordForm.class)).contains("me@home.ir"));
	}

	@Test
	public void accountBalanceShowsTheReply() throws Exception {
		more("balance1");
		Emulator.select(1);
		assertTrue(waitText("مانده حساب شما 0 ریال می باشد.") instanceof TextForm);
	}

	@Test
	public void myMessagesRefreshStoresAndOpensOne() throws Exception {
		more("messages1");
		Emulator.select(2);
		assertTrue(text(Emulator.waitFor(MessageListScreen.class)).contains(msg("message.noLatestMessages")));
		Emulator.command(Commands.getLatestMessageCommand);
		waitText(MessageBundle.formatMessage("message.successfullOperation", msg("param.updateMyMessags")));
		Emulator.command(Commands.backCommand);
		Emulator.waitFor(MessageListScreen.class);
		String[] stored = LatestMessageStore.loadMessages();
		assertEquals("حساب کاربری messages1 ایجاد شد. به لیگ خوش آمدید!", stored[0]);
		assertNotEquals("0", answer(9));
		Emulator.select(0);
		assertTrue(waitText(stored[0]) instanceof TextForm);
	}

	@Test
	public void smsGatewayIsSavedAndCarriesTheNextRequest() throws Exception {
		more("sms1");
		for (int i = 0; i < 6; i++) {
			// six more messages: the reply to kind 9 comes in two SMS parts
			Emulator.league().answer(new ChangePasswordRequest("pass1", "", i + "@x.ir").readMessage().encode("sms1"));
		}
		Emulator.select(3);
		Emulator.waitFor(SettingsMenu.class);
		Emulator.select(0);
		Emulator.waitFor(GatewaySettingsForm.class);
		choose(0, 1);
		Emulator.command(Commands.saveCommand);
		waitText(msg("message.gateway.savesuccessfuly"));
		Emulator.command(Commands.backCommand);
		Emulator.waitFor(SettingsMenu.class);
		assertEquals("sms", setting(3).getText());
		assertEquals("30001111", setting(3).getDetail());
		Emulator.command(Commands.backCommand);
		Emulator.waitFor(MoreOptionsMenu.class);
		Emulator.select(2);
		Emulator.waitFor(MessageListScreen.class);
		// without the HTTP proxy only the SMS stand-in reaches the league
		String proxy = System.clearProperty("http.proxyHost");
		try {
			Emulator.command(Commands.getLatestMessageCommand);
			waitText(MessageBundle.formatMessage("message.successfullOperation", msg("param.updateMyMessags")));
		} finally {
			System.setProperty("http.proxyHost", proxy);
		}
		assertEquals(7, LatestMessageStore.loadMessages().length);
	}

	/** A gateway list in a reply (code 45): its checked SMS number becomes the transport; the form offers its numbers. */
	@Test
	public void gatewayChoiceFollowsTheServersList() throws Exception {
		MoreOptionsMenu more = more("gateway1");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write(new byte[] {0, 0, 0, 0, 15, 45});
		// kind, label, checked (+ sub kind, 1 = reverse charge, for SMS numbers)
		out.writeByte(1);
		out.writeUTF("http://gw.example/league");
		out.writeByte(0);
		out.writeByte(2);
		out.writeUTF("3000111");
		out.write(new byte[] {1, 0, 2});
		out.writeUTF("3000222");
		out.write(new byte[] {0, 1});
		byte[] reply = bytes.toByteArray();
		reply[1] = (byte) (reply.length - 6);
		Emulator.ui(() -> {
			try {
				more.acceptHeader(new Packet(reply));
			} catch (ExpiredServiceException e) {
				throw new AssertionError(e);
			}
		});
		waitText(msg("message.updateGatewaySetting"));
		assertEquals("3000111", setting(3).getDetail());
		Emulator.command(Commands.backCommand);
		Emulator.select(3);
		Emulator.waitFor(SettingsMenu.class);
		Emulator.select(0);
		ChoiceGroup numbers = (ChoiceGroup) Emulator.waitFor(GatewaySettingsForm.class).rootPane.getItemAt(1);
		choose(1, numbers.getItemString(0).equals("3000222") ? 0 : 1);
		Emulator.command(Commands.saveCommand);
		waitText(msg("message.gateway.reverseCharging"));
		assertEquals("sms", setting(3).getText());
		assertEquals("3000222", setting(3).getDetail());
		for (Option o : GatewayRecordStore.loadAll()) {
			assertEquals(o.getLabel(), o.getLabel().equals("3000222"), o.isEnabled());
		}
		Emulator.command(Commands.backCommand);
		Emulator.select(0);
		Emulator.waitFor(GatewaySettingsForm.class);
		choose(0, 0);
		Emulator.command(Commands.saveCommand);
		waitText(msg("message.gateway.savesuccessfuly"));
		assertEquals("gprs", setting(3).getText());
		assertEquals("http://gw.example/league", setting(3).getDetail());
	}

	@Test
	public void changeAccountChecksStopTheRequest() throws Exception {
		more("account2");
		Emulator.select(0);
		Emulator.waitFor(ChangePasswordForm.class);
		Emulator.fill(1, "pass2");
		Emulator.fill(2, "pass22");
		Emulator.fill(3, "pass22");
		saveRefused(MessageBundle.formatMessage("error.invalid", msg("param.currentPassword")));
		Emulator.fill(1, "pass1");
		Emulator.fill(2, "abc");
		saveRefused(MessageBundle.formatMessage("error.minimumLen", msg("param.newPassword"), "4"));
		Emulator.fill(2, "pass22");
		Emulator.fill(3, "pass23");
		saveRefused(MessageBundle.formatMessage("error.notSame", msg("param.newPassword"), msg("param.repeateNewPassword")));
		assertEquals("pass1", answer(3));
	}

	/** Save shows the message and, back, the form again. */
	static void saveRefused(String message) throws Exception {
		Emulator.command(Commands.saveCommand);
		waitText(message);
		Emulator.command(Commands.backCommand);
		Emulator.waitFor(ChangePasswordForm.class);
	}

	/** SMS parts are joined by part number, whatever their order; a part of another message waits apart. */
	@Test
	public void smsPartsAreJoinedInPartOrder() throws Exception {
		byte[] packet = {0, 6, 5, 0, 9, 0, 1, 2, 3, 4, 5, 6};
		LinkedList<Object> inbox = new LinkedList<Object>();
		inbox.add(sms(new byte[] {0, 0, 0, 7, 3, 3, 3, 4, 5, 6}));
		inbox.add(sms(new byte[] {0, 0, 0, 8, 2, 1, 1, 0}));
		inbox.add(sms(new byte[] {0, 0, 0, 7, 3, 1, 4, 0, 6, 5, 0}));
		inbox.add(sms(new byte[] {0, 0, 0, 7, 3, 2, 5, 9, 0, 1, 2, 3}));
		List<Packet> got = new ArrayList<Packet>();
		TextReceiver receiver = fake(TextReceiver.class, (m, a) -> got.add((Packet) a[0]));
		MessageReceiver r = new MessageReceiver((byte) 5, receiver, null,
				fake(MessageConnection.class, (m, a) -> m.equals("receive") ? inbox.remove() : null));
		for (int i = 0; i < 4; i++) {
			r.run();
		}
		assertEquals(1, got.size());
		assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6}, got.get(0).getPayload());
	}

	static Object sms(byte[] data) {
		return fake(BinaryMessage.class, (m, a) -> data);
	}

	@SuppressWarnings("unchecked")
	static <T> T fake(Class<T> type, BiFunction<String, Object[], Object> f) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
				(p, m, a) -> f.apply(m.getName(), a));
	}

	@Test
	public void soundSettingIsSaved() throws Exception {
		more("sound1");
		Emulator.select(3);
		Emulator.waitFor(SettingsMenu.class);
		Emulator.select(1);
		Emulator.waitFor(SoundSettingsForm.class);
		Emulator.select(0);
		Emulator.press(Emulator.DOWN);
		Emulator.press(Emulator.LEFT);
		Emulator.command(Commands.saveCommand);
		Emulator.waitFor(SettingsMenu.class);
		ResponseInfo sound = setting(10);
		assertEquals("no", sound.getText());
		assertEquals("19", sound.getDetail());
	}

	@Test
	public void guideOpensTopicsAndSymbolsAndBackReturns() throws Exception {
		more("guide1");
		Emulator.select(4);
		Emulator.waitFor(AboutScreen.class);
		Emulator.select(0);
		HelpForm root = Emulator.waitFor(HelpForm.class);
		Emulator.select(0);
		HelpForm topic = Emulator.waitFor(HelpForm.class);
		assertNotSame(root, topic);
		Emulator.select(0);
		waitText(HelpTexts.getText("d1.1"));
		Emulator.command(Commands.backCommand);
		assertSame(topic, Emulator.waitFor(HelpForm.class));
		Emulator.command(Commands.backCommand);
		assertSame(root, Emulator.waitFor(HelpForm.class));
		Emulator.command(Commands.backCommand);
		Emulator.waitFor(AboutScreen.class);
		Emulator.select(1);
		TabbedMenu symbols = Emulator.waitFor(TabbedMenu.class);
		assertEquals(24, symbols.size2());
		Emulator.command(Commands.backCommand);
		Emulator.waitFor(AboutScreen.class);
		Emulator.command(Commands.backCommand);
		Emulator.waitFor(MoreOptionsMenu.class);
	}

	@Test
	public void aboutUsShowsItsThreeTexts() throws Exception {
		more("about1");
		Emulator.select(5);
		String t = text(Emulator.waitFor(TextForm.class));
		assertTrue(t.contains(msg("body.project")) && t.contains(msg("body.aboutMagfa"))
				&& t.contains(msg("body.aboutBraveTia")));
	}

	@Test
	public void deactivationDeletesTheStoresAndNextStartIsAFirstRun() throws Exception {
		more("deactivate1");
		Emulator.press(Emulator.SOFT_LEFT);
		waitText(MessageBundle.formatMessage("message.successfullOperation", msg("param.deactivationAccount")));
		Emulator.command(Commands.exitCommand);
		Emulator.restart();
		Emulator.waitFor(LoginMenu.class);
		assertEquals("no", AppState.getAnswerItem(1).getValue());
	}

	@Test
	public void versionReminderFollowsTheSuccessAndDontRemindIsKept() throws Exception {
		more("version1");
		LeagueServer newer = new LeagueServer(0, "1.3").start();
		newer.answer(new RegistrationSession("version1", "pass1", "", null).readMessage().encode("version1"));
		String port = System.setProperty("http.proxyPort", String.valueOf(newer.getPort()));
		try {
			Emulator.select(2);
			Emulator.waitFor(MessageListScreen.class);
			Emulator.command(Commands.getLatestMessageCommand);
			String done = MessageBundle.formatMessage("message.successfullOperation", msg("param.updateMyMessags"));
			waitText(done);
			Emulator.command(Commands.backCommand);
			waitText(MessageBundle.formatMessage("message.newVersion", "1.3"));
			Emulator.select(2);
			Emulator.command(Commands.backCommand);
			Emulator.waitFor(MessageListScreen.class);
			assertEquals("no", setting(12).getText());
			Emulator.command(Commands.getLatestMessageCommand);
			waitText(done);
			Emulator.command(Commands.backCommand);
			Emulator.waitFor(MessageListScreen.class);
		} finally {
			System.setProperty("http.proxyPort", port);
			newer.stop();
		}
	}
}
