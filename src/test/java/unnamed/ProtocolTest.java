/*
 * Tests the request/reply protocol end to end: a request codec builds a frame, Emulator.league()
 * answers it, and the same codec parses the reply payload. It also round-trips text through
 * PersianCodec and feeds hand-made reply frames to HttpRequestTask and MessageReceiver to check
 * which replies reach a TextReceiver. One app instance is started for the whole class, and the
 * tests rely on server state built up inside each test: registration before login, a forecast sent
 * twice, a league plan fetched twice. The order of steps within a test therefore matters.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.MessageConnection;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The wire protocol: every request kind built by its codec, answered by the league stand-in and read back by the
 * same codec; the text encoding; and the checks the two transports make on a reply before a screen sees it.
 */
public class ProtocolTest {
	/**
	 * Every frame is encoded for this name through Packet.encode, so the account registered in
	 * accountRequests is the one every later request in the class acts for.
	 */
	private static final String USER = "protocoltest";

	/**
	 * Runs once for the class; the tests share this running app, its stored state and the league's
	 * state.
	 */
	@BeforeClass
	public static void start() throws Exception {
		Emulator.league();
		Emulator.start();
		Emulator.waitFor(LoginMenu.class);
	}

	@AfterClass
	public static void stop() throws Exception {
		Emulator.stop();
	}

	/** Frames the request as the app sends it, lets the stand-in answer and reads the reply frame back. */
	private static Packet ask(Packet request) throws Exception {
		// The reply must echo the request's version, used here as its kind, and its sequence; ask
		// checks nothing else, so callers expecting an error code use it directly.
		Packet reply = new Packet(Emulator.league().answer(request.encode(USER)));
		assertEquals("kind echoed", request.getVersion(), reply.getVersion());
		assertEquals("sequence echoed", request.getSequence(), reply.getSequence());
		return reply;
	}

	private static Packet ok(Packet request) throws Exception {
		Packet reply = ask(request);
		// The message names the kind and the returned code, so a failed request shows which one
		// failed and why.
		assertTrue("kind " + request.getVersion() + " code " + reply.getErrorCode(), reply.isSuccess());
		return reply;
	}

	/** Kinds 3, 13, 16, 17, 4, 15, 9, 10 and 11: an account's life. */
	@Test
	public void accountRequests() throws Exception {
		SecurityQuestion[] questions = {new SecurityQuestion((byte) 1, "رنگ؟\nسبز"), new SecurityQuestion((byte) 2, "شهر؟\nتهران")};
		RegistrationSession register = new RegistrationSession(USER, "pass1", "p@x.ir", questions);
		assertTrue(((String) register.parse(ok(register.buildRequest()).getPayload())[0]).contains(USER));

		LoginRequest login = new LoginRequest("pass1");
		assertEquals("p@x.ir", login.parse(ok(login.buildRequest()).getPayload())[0]);
		LoginRequest wrong = new LoginRequest("nope");
		// A wrong password yields code 46, whose payload carries the recovery questions; the
		// parsed text is the part of the registered question before its newline.
		Packet reply = ask(wrong.buildRequest());
		assertEquals(46, reply.getErrorCode());
		assertEquals("رنگ؟", wrong.parseRecoveryOptions(reply.getPayload())[0].getText());
		AppState.updateUserAnswers(USER, "pass1", "p@x.ir");
		AppState.setMode((byte) 1);

		RecoveryQuestionsRequest recovery = new RecoveryQuestionsRequest();
		reply = ask(recovery.buildRequest());
		assertEquals(46, reply.getErrorCode());
		SecurityQuestion[] asked = (SecurityQuestion[]) recovery.parse(reply.getPayload());
		assertEquals(2, asked[1].getType());
		assertEquals("شهر؟", asked[1].getText());
		// The answers registered above, joined by a newline in question order; a correct set
		// returns the password.
		RecoveryAnswersRequest answers = new RecoveryAnswersRequest("سبز\nتهران");
		assertEquals("pass1", answers.parse(ok(answers.buildRequest()).getPayload())[0]);

		ChangePasswordRequest change = new ChangePasswordRequest("pass1", "pass2", "");
		// parse is called for its side effect: the new password is kept as answer item 3, while
		// the email stays as registered even though an empty one was sent.
		change.parse(ok(change.buildRequest()).getPayload());
		assertEquals("new password kept as answer item 3", "pass2", AppState.getAnswerItem(3).getLabel());
		assertEquals("p@x.ir", AppState.getAnswerItem(4).getLabel());

		BalanceRequest balance = new BalanceRequest("pass2");
		assertTrue(((String) balance.parse(ok(balance.buildRequest()).getPayload())[0]).contains("0"));

		StringListRequest messages = new StringListRequest();
		String[] texts = (String[]) messages.parse(ok(messages.buildRequest()).getPayload());
		assertEquals("welcome and change notes", 2, texts.length);
		assertTrue("server time kept as answer item 9", Long.parseLong(AppState.getAnswerItem(9).getLabel()) > 0);

		// week 17, ذوب آهن - پرسپولیس, not started: home win 2-1, fan of the home team
		Forecast forecast = new Forecast((byte) 1, (byte) 17, (short) 0x0601, (byte) 0, (byte) 2, (byte) 1, (byte) 1);
		// The first send succeeds; the identical forecast sent again is refused with code 0x64.
		ok(new ForecastRequest(forecast).build());
		assertEquals("the same forecast again", 0x64, ask(new ForecastRequest(forecast).build()).getErrorCode());

		MyForecastsRequest mine = new MyForecastsRequest();
		// This request is built with createEmptyHeader rather than buildRequest, and its payload
		// is read by parseTable.
		ForecastRecord record = mine.parseTable(ok(mine.createEmptyHeader()).getPayload());
		assertEquals(1, record.getAllForecast());
		assertEquals("match not played yet", 0, record.getSpecifiedForecast());
	}

	/** Kinds 6, 7, 8, 5, 12 and 14: the league, its matches and its weeks. */
	@Test
	public void leagueRequests() throws Exception {
		LeagueTableRequest table = new LeagueTableRequest((byte) 1);
		Ranking ranking = table.parseTable(ok(table.buildRequest()).getPayload());
		assertEquals(6, ranking.getCount());
		for (TeamStats t : ranking.getEntries()) {
			// Only team 1 is checked: from 2-1, 1-1 and 3-0 it has played 3, won 2, drawn 1, lost
			// 0, scored 6, conceded 2, so the difference is 4 and the points are 2 x 3 + 1 = 7.
			if (t.getTeamId() == 1) {
				// پرسپولیس: won 2-1, drew 1-1, won 3-0
				assertArrayEquals(new int[] {3, 2, 1, 0, 6, 2, 4, 7}, new int[] {t.getGamesPlayed(), t.getGamesWon(),
						t.getGamesDrawn(), t.getGamesLost(), t.getGoalsFor(), t.getGoalsAgainst(),
						t.getGoalsDifference(), t.getPoints()});
			}
		}

		MatchStatsRequest stats = new MatchStatsRequest((byte) 1, (byte) 14, (short) 0x0102);
		CalendarEntry match = (CalendarEntry) stats.parse(ok(stats.buildRequest()).getPayload())[0];
		assertEquals(0x0102, match.getCode());
		assertEquals(6, match.getLinks().length);
		MatchEventsRequest events = new MatchEventsRequest((byte) 1, (byte) 14, (short) 0x0102);
		match = events.parseResponse(ok(events.buildRequest()).getPayload());
		assertEquals(5, match.getRules().length);
		assertEquals("رضا احمدی", match.getRules()[0].getLabel());

		// week 16's last match is being played at the stand-in: 1-0
		ContestsRequest week = new ContestsRequest((byte) 1, (byte) 16);
		// Besides returning the week's three matches, the reply is written to the stored league,
		// which is read back below to see the match in play.
		CalendarEntry[] updated = (CalendarEntry[]) week.parse(ok(week.buildRequest()).getPayload());
		assertEquals(3, updated.length);
		League stored = LeagueStore.loadLeague(AppState.getCurrentContest().getPosition());
		CalendarEntry playing = stored.findDivisionByLevel((byte) 16).getItems()[2];
		assertEquals(1, playing.getKind());
		assertEquals(1, playing.getSequence());
		assertEquals(0, playing.getExtra());

		LeagueListRequest weeks = new LeagueListRequest((byte) 1);
		ItemList[] added = (ItemList[]) weeks.parse(ok(weeks.buildRequest()).getPayload());
		assertEquals("weeks 18 and 19", 2, added.length);
		stored = LeagueStore.loadLeague(AppState.getCurrentContest().getPosition());
		assertEquals("new weeks stored", 3, stored.findDivisionByLevel((byte) 19).getItems().length);
		// With weeks 18 and 19 already added, asking for the plan again returns code 42.
		assertEquals("nothing newer", 42, ask(new LeagueListRequest((byte) 1).buildRequest()).getErrorCode());

		RecentResultsRequest recent = new RecentResultsRequest((byte) 1);
		updated = (CalendarEntry[]) recent.parse(ok(recent.buildRequest()).getPayload());
		assertEquals("weeks 16 and 15", 6, updated.length);
		// The current week is kept as the detail of settings item 8.
		assertEquals("current week for the main menu", "16", AppState.getItem(8).getDetail());
		// a block of more records than the free slots plus ten: the playing match, unchanged, 25 times
		ByteArrayOutputStream block = new ByteArrayOutputStream();
		// Two leading bytes, then 25 six-byte records, each starting with the playing match's code
		// high byte first; parse must return all 25 even though the block is larger than the free
		// slots.
		block.write(new byte[] {16, 25});
		for (int i = 0; i < 25; i++) {
			block.write(new byte[] {(byte) (playing.getCode() >> 8), (byte) playing.getCode(), 0, 1, 1, 0});
		}
		assertEquals(25, recent.parse(block.toByteArray()).length);
	}

	@Test
	public void persianCodecRoundTrip() {
		String[] texts = {"ali", "OK", "علی", "", "پیش‌بینی شما برای بازی «پرسپولیس - استقلال» ثبت شد!\nامتیاز: ۱۲ (3 گل)",
				"Mobile League 2.0: user_name@mail.ir, [a+b=c] 50% ~ #1?", "گچ ژاله، ء ؟ ظ"};
		for (String s : texts) {
			// The zero-width non-joiner is removed from the expected text because decoding does
			// not return it.
			assertEquals(s.replace("\u200c", ""), new PersianCodec().decode(new PersianCodec().encode(s)));
		}
		assertArrayEquals("table 3 first, 5-bit codes", new byte[] {(byte) 0xbe, (byte) 0x99},
				new PersianCodec().encode("علی"));
		assertArrayEquals(new byte[] {0x03, (byte) 0xf0, (byte) 0x81, 0x68}, new PersianCodec().encode("ali"));
		// A character that none of the codec's tables holds comes back as a space.
		assertEquals("no table holds it", "a b", new PersianCodec().decode(new PersianCodec().encode("a\u263ab")));
	}

	/**
	 * Static so the HTTP handler lambda can read the frame of the current deliver call; deliver
	 * sets it before starting the server.
	 */
	private static byte[] served;

	/** A reply frame: length, sequence, flags 0, kind 9, code, payload. */
	private static byte[] frame(int length, int seq, int code, int... payload) {
		// Six header bytes: length high and low, sequence, flags (left 0), kind 9 and code; for
		// example frame(2, 5, 0, 7, 8) gives {0, 2, 5, 0, 9, 0, 7, 8}. The length is taken apart
		// from the payload so a test can make the two disagree.
		byte[] f = new byte[6 + payload.length];
		f[0] = (byte) (length >> 8);
		f[1] = (byte) length;
		f[2] = (byte) seq;
		f[4] = 9;
		f[5] = (byte) code;
		for (int i = 0; i < payload.length; i++) {
			f[6 + i] = (byte) payload[i];
		}
		return f;
	}

	/**
	 * Delivers a reply frame to a request of sequence 5 by HTTP (HttpRequestTask) and by SMS (MessageReceiver, one
	 * part); both must hand the same to their receiver: the packet, a text code, or nothing.
	 */
	private static List<Object> deliver(byte[] frame) throws Exception {
		List<Object> http = new ArrayList<Object>(), sms = new ArrayList<Object>();
		served = frame;
		// Port 0 lets the system pick a free loopback port, read back below for the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", x -> {
			x.sendResponseHeaders(200, served.length);
			x.getResponseBody().write(served);
			x.close();
		});
		server.start();
		try {
			// Sequence 5 is the request the reply must match; a reply carrying another sequence is
			// dropped.
			new HttpRequestTask("http://127.0.0.1:" + server.getAddress().getPort() + "/", receiver(http),
					callback(http), new byte[] {0}, (byte) 5).run();
		} finally {
			server.stop(0);
		}
		// The SMS part has a seven-byte header: a message id of 0, a part count of 1, part number
		// 1 and the data length, followed by the frame itself.
		byte[] part = new byte[7 + frame.length];
		part[4] = 1;
		part[5] = 1;
		part[6] = (byte) frame.length;
		System.arraycopy(frame, 0, part, 7, frame.length);
		// Every call on the message returns the part, and every call on the connection returns the
		// message, so the one receive yields that part.
		BinaryMessage message = proxy(BinaryMessage.class, (p, m, a) -> part);
		MessageConnection connection = proxy(MessageConnection.class, (p, m, a) -> message);
		new MessageReceiver((byte) 5, receiver(sms), callback(sms), connection).run();
		// Both transports' outcomes are compared through their list strings, so a mismatch fails
		// before the caller checks anything.
		assertEquals("HTTP and SMS agree", http.toString(), sms.toString());
		return http;
	}

	private static TextReceiver receiver(List<Object> got) {
		return new TextReceiver() {
			public void acceptHeader(Packet p) {
				// A packet is recorded as its code and payload length, for example 0:2, and a text
				// as itself.
				got.add(p.getErrorCode() + ":" + p.getPayload().length);
			}

			public void acceptText(String text) {
				got.add(text);
			}
		};
	}

	private static Callback callback(List<Object> got) {
		// Only showFailure is recorded; every other call returns null.
		return proxy(Callback.class, (p, m, a) -> m.getName().equals("showFailure") ? got.add("failure") : null);
	}

	/** A stand-in for the interface whose calls go to h. */
	@SuppressWarnings("unchecked")
	static <T> T proxy(Class<T> type, java.lang.reflect.InvocationHandler h) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, h);
	}

	@Test
	public void clientChecksOnAReply() throws Exception {
		// A declared length that disagrees with the payload gives a text code instead of the
		// packet; a reply carrying sequence 6 gives nothing; code 41 gives its code as text, which
		// maps to the error.41 message.
		assertEquals("[0:2]", deliver(frame(2, 5, 0, 7, 8)).toString());
		assertEquals("length mismatch", "[02]", deliver(frame(3, 5, 0, 7, 8)).toString());
		assertEquals("another request's reply is dropped", "[]", deliver(frame(2, 6, 0, 7, 8)).toString());
		List<Object> expired = deliver(frame(0, 5, 41));
		assertEquals("[41]", expired.toString());
		assertEquals(MessageBundle.getMessage("error.41"), MessageBundle.getErrorMessage((String) expired.get(0)));

		// the request sequence (settings item 6) wraps as a byte
		AppState.storeItem(new ResponseInfo(6, "127", ""));
		assertEquals(127, new RecoveryQuestionsRequest().buildRequest().getSequence());
		assertEquals(-128, new RecoveryQuestionsRequest().buildRequest().getSequence());
		assertEquals(-127, new RecoveryQuestionsRequest().buildRequest().getSequence());

		// codes 1 and 2 carry a prefix that the screens strip before their own parsing
		final List<String> seen = new ArrayList<String>();
		Emulator.ui(() -> {
			BaseResponseForm form = new BaseResponseForm("") {
				public void onResponseData(Packet p, String remind, String version) {
					seen.add(p.getPayload().length + "|" + p.getPayload()[0] + "|" + remind + "|" + version);
				}

				public void handleCommand(StyledCommand c, Parent p) {
				}

				public String getCommandMessage(StyledCommand c) {
					return null;
				}
			};
			try {
				// Code 1: the prefix bytes before the final 7 are stripped, leaving a one-byte
				// payload, and remind holds a newline and the balance message with 12345.
				form.acceptHeader(new Packet(frame(9, 5, 1, 0, 0, 0, 0, 0, 0, 0x30, 0x39, 7)));
				// Code 2: the two prefix bytes are stripped, leaving the byte 7, and version comes
				// out as 1.3 with an empty remind.
				form.acceptHeader(new Packet(frame(3, 5, 2, 1, 3, 7)));
			} catch (ExpiredServiceException e) {
				throw new AssertionError(e);
			}
		});
		assertEquals(2, seen.size());
		assertEquals("1|7|\n" + MessageBundle.formatMessage("message.accountBalance", "12345") + "|", seen.get(0));
		assertEquals("1|7||1.3", seen.get(1));
	}
}
