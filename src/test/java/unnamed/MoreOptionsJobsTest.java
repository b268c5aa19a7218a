package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.waitText;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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

	/** Setting id as the settings store holds it. */
	static ResponseInfo setting(int id) {
		for (ResponseInfo r : SettingsStore.loadSettings()) {
			if (r.getType() == id) {
				return r;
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

	/** More options → settings → entry (0 gateway, 1 sound). */
	static void settings(int entry) throws Exception {
		Emulator.select(3);
		Emulator.waitFor(SettingsMenu.class);
		Emulator.select(entry);
	}

	/** Logs user in and opens the account form with the current password and "pass22" as the new one twice. */
	static void changeAccount(String user, String current) throws Exception {
		more(user);
		Emulator.select(0);
		Emulator.waitFor(ChangePasswordForm.class);
		Emulator.fill(1, current);
		Emulator.fill(2, "pass22");
		Emulator.fill(3, "pass22");
	}

	/** On My messages: fetches the latest messages and waits for the success message. */
	static void refreshMessages() throws Exception {
		Emulator.command(Commands.getLatestMessageCommand);
		waitText(MessageBundle.formatMessage("message.successfullOperation", msg("param.updateMyMessags")));
	}

	@Test
	public void changeAccountStoresNewPasswordAndEmail() throws Exception {
		changeAccount("account1", "pass1");
		Emulator.fill(4, "me@home.ir");
		Emulator.command(Commands.saveCommand);
		waitText("تغییرات حساب کاربری شما ذخیره شد.");
		Emulator.back(MoreOptionsMenu.class);
		assertEquals("pass22", Emulator.stored(3).getLabel());
		assertEquals("me@home.ir", Emulator.stored(4).getLabel());
		Emulator.select(0);
		assertTrue(Emulator.holds(Emulator.waitFor(ChangePasswordForm.class), "me@home.ir"));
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
		assertTrue(Emulator.holds(Emulator.waitFor(MessageListScreen.class), msg("message.noLatestMessages")));
		refreshMessages();
		Emulator.back(MessageListScreen.class);
		String[] stored = LatestMessageStore.loadMessages();
		assertEquals("حساب کاربری messages1 ایجاد شد. به لیگ خوش آمدید!", stored[0]);
		assertNotEquals("0", Emulator.stored(9).getLabel());
		Emulator.select(0);
		assertTrue(waitText(stored[0]) instanceof TextForm);
	}

	@Test
	public void smsGatewayIsSavedAndCarriesTheNextRequest() throws Exception {
		more("sms1");
		for (int i = 0; i < 6; i++) {
			// six more messages: the reply to kind 9 comes in two SMS parts
			Emulator.league().answer(new ChangePasswordRequest("pass1", "", i + "@x.ir").buildRequest().encode("sms1"));
		}
		settings(0);
		Emulator.waitFor(GatewaySettingsForm.class);
		choose(0, 1);
		Emulator.command(Commands.saveCommand);
		waitText(msg("message.gateway.savesuccessfuly"));
		Emulator.back(SettingsMenu.class);
		assertEquals("sms", setting(3).getText());
		assertEquals("30001111", setting(3).getDetail());
		Emulator.back(MoreOptionsMenu.class);
		Emulator.select(2);
		Emulator.waitFor(MessageListScreen.class);
		// without the HTTP proxy only the SMS stand-in reaches the league
		String proxy = System.clearProperty("http.proxyHost");
		try {
			refreshMessages();
		} finally {
			System.setProperty("http.proxyHost", proxy);
		}
		assertEquals(7, LatestMessageStore.loadMessages().length);
	}

	/** Hands more the reply in bytes (code 45: a gateway list after the header) and waits for its message. */
	static void deliverGateways(MoreOptionsMenu more, ByteArrayOutputStream bytes) throws Exception {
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
		deliverGateways(more, bytes);
		assertEquals("3000111", setting(3).getDetail());
		Emulator.command(Commands.backCommand);
		settings(0);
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

	/** A gateway list whose SMS number is not checked: the form still switches to SMS, with that number. */
	@Test
	public void gatewayChoiceWithNoNumberChecked() throws Exception {
		MoreOptionsMenu more = more("gateway2");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write(new byte[] {0, 0, 0, 0, 15, 45, 1});
		out.writeUTF("http://gw.example/league");
		out.write(new byte[] {1, 2});
		out.writeUTF("3000111");
		out.write(new byte[] {0, 0});
		deliverGateways(more, bytes);
		Emulator.command(Commands.backCommand);
		settings(0);
		Emulator.waitFor(GatewaySettingsForm.class);
		choose(0, 1);
		Emulator.command(Commands.saveCommand);
		waitText(msg("message.gateway.savesuccessfuly"));
		assertEquals("sms", setting(3).getText());
		assertEquals("3000111", setting(3).getDetail());
	}

	@Test
	public void changeAccountChecksStopTheRequest() throws Exception {
		changeAccount("account2", "pass2");
		saveRefused(MessageBundle.formatMessage("error.invalid", msg("param.currentPassword")));
		Emulator.fill(1, "pass1");
		Emulator.fill(2, "abc");
		saveRefused(MessageBundle.formatMessage("error.minimumLen", msg("param.newPassword"), "4"));
		Emulator.fill(2, "pass22");
		Emulator.fill(3, "pass23");
		saveRefused(MessageBundle.formatMessage("error.notSame", msg("param.newPassword"), msg("param.repeateNewPassword")));
		assertEquals("pass1", Emulator.stored(3).getLabel());
	}

	/** Save shows the message and, back, the form again. */
	static void saveRefused(String message) throws Exception {
		Emulator.command(Commands.saveCommand);
		waitText(message);
		Emulator.back(ChangePasswordForm.class);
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
		TextReceiver receiver = ProtocolTest.proxy(TextReceiver.class, (p, m, a) -> got.add((Packet) a[0]));
		MessageReceiver r = new MessageReceiver((byte) 5, receiver, null, ProtocolTest.proxy(MessageConnection.class,
				(p, m, a) -> m.getName().equals("receive") ? inbox.remove() : null));
		for (int i = 0; i < 4; i++) {
			r.run();
		}
		assertEquals(1, got.size());
		assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6}, got.get(0).getPayload());
	}

	static Object sms(byte[] data) {
		return ProtocolTest.proxy(BinaryMessage.class, (p, m, a) -> data);
	}

	/** More options → settings → sound: saves the toggled state and the stored volume stepped by steps (LEFT/RIGHT). */
	static void saveSound(boolean toggle, int steps) throws Exception {
		settings(1);
		Emulator.waitFor(SoundSettingsForm.class);
		if (toggle) {
			Emulator.select(0);
		}
		Emulator.press(Emulator.DOWN);
		for (int i = 0; i < Math.abs(steps); i++) {
			Emulator.press(steps < 0 ? Emulator.LEFT : Emulator.RIGHT);
		}
		Emulator.command(Commands.saveCommand);
		Emulator.waitFor(SettingsMenu.class);
		Emulator.back(MoreOptionsMenu.class);
	}

	/** Saves the gateway setting as it is; returns what the media stand-in reported while its success dialog showed. */
	static List<String> soundOfNextDialog() throws Exception {
		List<String> played = new CopyOnWriteArrayList<String>();
		PrintStream out = System.out;
		System.setOut(new PrintStream(out, true) {
			public void println(String line) {
				super.println(line);
				if (line.startsWith("media stand-in: ")) {
					played.add(line);
				}
			}
		});
		try {
			settings(0);
			Emulator.waitFor(GatewaySettingsForm.class);
			Emulator.command(Commands.saveCommand);
			Emulator.dialog();
			Thread.sleep(1000);
		} finally {
			System.setOut(out);
		}
		Emulator.back(SettingsMenu.class);
		Emulator.back(MoreOptionsMenu.class);
		return played;
	}

	/** The sound setting: on at volume 3 the next dialog plays at level 60 (3 x 20), then closes its player; off, it plays nothing. */
	@Test
	public void soundSettingIsSaved() throws Exception {
		more("sound1");
		saveSound(false, -17);
		assertEquals("3", setting(10).getDetail());
		assertEquals(Arrays.asList("media stand-in: plays a WAV sound of 120 ms at level 60",
				"media stand-in: the player is closed"), soundOfNextDialog());
		saveSound(true, -1);
		ResponseInfo sound = setting(10);
		assertEquals("no", sound.getText());
		assertEquals("2", sound.getDetail());
		assertEquals(Arrays.asList(), soundOfNextDialog());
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
		assertSame(topic, Emulator.back(HelpForm.class));
		assertSame(root, Emulator.back(HelpForm.class));
		Emulator.back(AboutScreen.class);
		Emulator.select(1);
		TabbedMenu symbols = Emulator.waitFor(TabbedMenu.class);
		assertEquals(24, symbols.size());
		Emulator.back(AboutScreen.class);
		Emulator.back(MoreOptionsMenu.class);
	}

	@Test
	public void aboutUsShowsItsThreeTexts() throws Exception {
		more("about1");
		Emulator.select(5);
		TextForm t = Emulator.waitFor(TextForm.class);
		assertTrue(Emulator.holds(t, msg("body.project")) && Emulator.holds(t, msg("body.aboutMagfa"))
				&& Emulator.holds(t, msg("body.aboutBraveTia")));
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
		newer.answer(new RegistrationSession("version1", "pass1", "", null).buildRequest().encode("version1"));
		String port = System.setProperty("http.proxyPort", String.valueOf(newer.getPort()));
		try {
			Emulator.select(2);
			Emulator.waitFor(MessageListScreen.class);
			refreshMessages();
			Emulator.command(Commands.backCommand);
			waitText(MessageBundle.formatMessage("message.newVersion", "1.3"));
			Emulator.select(2);
			Emulator.back(MessageListScreen.class);
			assertEquals("no", setting(12).getText());
			refreshMessages();
			Emulator.back(MessageListScreen.class);
		} finally {
			System.setProperty("http.proxyPort", port);
			newer.stop();
		}
	}
}
