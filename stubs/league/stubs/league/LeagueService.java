/*
 * League server stand-in (not part of the app): the answer to each request kind, computed from the
 * request and the stand-in's state (accounts, forecasts, messages, kept in memory) and the league
 * (LeagueData). Layouts: /work/tools/PROTOCOL-NOTES.md §3; the app's own codecs read the replies.
 */
package stubs.league;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DataWriter;
import unnamed.PayloadReader;
import unnamed.PersianCodec;

final class LeagueService {

	static final byte OK = 0;
	/** Failure the app shows as an alert or warning. */
	static final byte ALERT = 42;
	/** Failure the app shows as an error. */
	static final byte ERROR = 40;
	static final byte QUESTIONS = 46;
	/** Forecast refused: the match is no longer open. */
	static final byte CLOSED = 0x2f;
	/** Forecast refused: one was sent for this match already. */
	static final byte DUPLICATE = 0x64;

	/** A reply: code and payload. */
	static final class Reply {
		final byte code;
		final byte[] payload;

		Reply(byte code, byte[] payload) {
			this.code = code;
			this.payload = payload;
		}
	}

	static final class Forecast {
		short code;
		byte choice;
		byte homeGoals;
		byte awayGoals;
		byte fan;
	}

	static final class Account {
		String password;
		String email;
		/** The security questions as registered: type, question, answer. */
		final List<Object[]> questions = new ArrayList<Object[]>();
		final List<Forecast> forecasts = new ArrayList<Forecast>();
		final List<Object[]> messages = new ArrayList<Object[]>();
		long balance;
	}

	private final LeagueData league;
	private final Map<String, Account> accounts = new HashMap<String, Account>();
	private long clock;

	LeagueService(LeagueData league) {
		this.league = league;
	}

	synchronized Reply handle(byte kind, String user, byte[] payload) throws IOException {
		league.refresh();
		PayloadReader in = new PayloadReader(payload);
		switch (kind) {
		case 3:
			return register(user, in);
		case 4:
			return changePassword(user, in);
		case 5:
			return schedule(in);
		case 6:
			return table(in);
		case 7:
		case 8:
			return match(kind, in);
		case 9:
			return messages(user, in);
		case 10:
			return forecast(user, in);
		case 11:
			return myForecasts(user);
		case 12:
			return categories(in, payload.length);
		case 13:
			return login(user, in);
		case 14:
			return recent(in);
		case 15:
			return balance(user, in);
		case 16:
			return recoveryQuestions(user);
		case 17:
			return recoveryAnswers(user, in);
		default:
			return fail(ERROR, "درخواست نامعتبر است.");
		}
	}

	// ---- accounts

	private Reply register(String user, PayloadReader in) throws IOException {
		String password = in.readUtf8();
		String email = in.readUtf8();
		int count = in.readByteValue();
		Account a = new Account();
		for (int i = 0; i < count; i++) {
			byte type = in.readByteValue();
			String text = in.readUtf8();
			int cut = text.indexOf('\n');
			a.questions.add(new Object[] {type, text.substring(0, Math.max(cut, 0)), text.substring(cut + 1)});
		}
		if (user.trim().length() < 4 || password.length() < 4) {
			return fail(ALERT, "نام کاربری و کلمه عبور باید دست کم ۴ حرف باشند.");
		}
		if (accounts.containsKey(user)) {
			return fail(ALERT, "نام کاربری " + user + " تکراری می باشد.");
		}
		a.password = password;
		a.email = email;
		accounts.put(user, a);
		note(a, "حساب کاربری " + user + " ایجاد شد. به لیگ خوش آمدید!");
		return ok(new Out().estr2("حساب کاربری " + user + " با موفقیت ایجاد شد."));
	}

	private Reply login(String user, PayloadReader in) throws IOException {
		String password = in.readUtf8();
		Account a = accounts.get(user);
		if (a == null) {
			return fail(ALERT, "کاربری با نام " + user + " ثبت نشده است.");
		}
		if (!a.password.equals(password)) {
			if (a.questions.size() >= 2) {
				Out o = new Out();
				o.b(type(a, 0)).str1(question(a, 0)).b(type(a, 1)).str1(question(a, 1));
				return new Reply(QUESTIONS, o.bytes());
			}
			return fail(ALERT, "کلمه عبور اشتباه می باشد.");
		}
		return ok(new Out().str1(a.email));
	}

	private Reply changePassword(String user, PayloadReader in) throws IOException {
		String current = in.readUtf8();
		String password = in.readUtf8();
		String email = in.readUtf8();
		Account a = accounts.get(user);
		if (a == null) {
			return fail(ALERT, "کاربری با نام " + user + " ثبت نشده است.");
		}
		if (!a.password.equals(current)) {
			return fail(ALERT, "کلمه عبور فعلی اشتباه می باشد.");
		}
		if (password.length() > 0 && password.length() < 4) {
			return fail(ALERT, "کلمه عبور جدید باید دست کم ۴ حرف باشد.");
		}
		if (password.length() > 0) {
			a.password = password;
		}
		if (email.length() > 0) {
			a.email = email;
		}
		note(a, "حساب کاربری شما ویرایش شد.");
		return ok(new Out().estr2("تغییرات حساب کاربری شما ذخیره شد."));
	}

	private Reply recoveryQuestions(String user) throws IOException {
		Account a = accounts.get(user);
		if (a == null) {
			return fail(ALERT, "کاربری با نام " + user + " ثبت نشده است.");
		}
		if (a.questions.size() < 2) {
			return fail(ALERT, "برای این حساب پرسش امنیتی تعیین نشده است.");
		}
		Out o = new Out();
		o.b(type(a, 0)).estr2(question(a, 0)).b(type(a, 1)).estr2(question(a, 1));
		return new Reply(QUESTIONS, o.bytes());
	}

	/** The answers to both questions, joined by a newline; right answers give the password. */
	private Reply recoveryAnswers(String user, PayloadReader in) throws IOException {
		String[] given = (in.readUtf8() + "\n").split("\n", -1);
		Account a = accounts.get(user);
		if (a == null || a.questions.size() < 2) {
			return fail(ALERT, "برای این حساب پرسش امنیتی تعیین نشده است.");
		}
		if (!given[0].trim().equals(((String) a.questions.get(0)[2]).trim())) {
			return fail(ALERT, "پاسخ پرسش اول اشتباه می باشد.");
		}
		if (!given[1].trim().equals(((String) a.questions.get(1)[2]).trim())) {
			return fail(ALERT, "پاسخ پرسش دوم اشتباه می باشد.");
		}
		return ok(new Out().ustr2(a.password));
	}

	private static byte type(Account a, int i) {
		return (Byte) a.questions.get(i)[0];
	}

	private static String question(Account a, int i) {
		return (String) a.questions.get(i)[1];
	}

	/** The account named by the request id, if the password matches; else null. */
	private Account check(String user, String password) {
		Account a = accounts.get(user);
		return a != null && a.password.equals(password) ? a : null;
	}

	private Reply balance(String user, PayloadReader in) throws IOException {
		Account a = check(user, in.readUtf8());
		if (a == null) {
			return fail(ALERT, "نام کاربری یا کلمه عبور اشتباه می باشد.");
		}
		return ok(new Out().estr2("مانده حساب شما " + a.balance + " ریال می باشد."));
	}

	private Reply messages(String user, PayloadReader in) throws IOException {
		Account a = check(user, in.readUtf8());
		long since = in.readByteLong();
		if (a == null) {
			return fail(ALERT, "نام کاربری یا کلمه عبور اشتباه می باشد.");
		}
		List<String> news = new ArrayList<String>();
		for (Object[] m : a.messages) {
			if ((Long) m[0] > since) {
				news.add((String) m[1]);
			}
		}
		while (news.size() > 127) {
			news.remove(0);
		}
		Out o = new Out().longStar(tick()).b(news.size());
		for (String s : news) {
			o.estr2(s);
		}
		return ok(o);
	}

	private void note(Account a, String text) {
		a.messages.add(new Object[] {tick(), text});
	}

	/** Milliseconds, strictly increasing, so a message is never older than a reply's time. */
	private long tick() {
		clock = Math.max(clock + 1, System.currentTimeMillis());
		return clock;
	}

	// ---- forecasts

	private Reply forecast(String user, PayloadReader in) throws IOException {
		Account a = check(user, in.readUtf8());
		in.readByteValue();
		in.readByteValue();
		Forecast f = new Forecast();
		f.code = in.readShortValue();
		f.choice = in.readByteValue();
		f.homeGoals = in.readByteValue();
		f.awayGoals = in.readByteValue();
		f.fan = in.readByteValue();
		if (a == null) {
			return fail(ALERT, "نام کاربری یا کلمه عبور اشتباه می باشد.");
		}
		LeagueData.Fixture x = league.find(f.code);
		if (x == null) {
			return fail(ALERT, "این بازی در برنامه لیگ نیست.");
		}
		String match = league.team(x.home) + " - " + league.team(x.away);
		if (x.state != 2) {
			return fail(CLOSED, "مهلت پیش بینی بازی " + match + " به پایان رسیده است.");
		}
		for (Forecast g : a.forecasts) {
			if (g.code == f.code) {
				return fail(DUPLICATE, "برای بازی " + match + " پیش بینی ارسال شده است.");
			}
		}
		if (f.choice < 0 || f.choice > 2 || (f.homeGoals >= 0 && f.awayGoals >= 0
				&& outcome(f.homeGoals, f.awayGoals) != f.choice)) {
			return fail(ALERT, "پیش بینی نامعتبر است.");
		}
		a.forecasts.add(f);
		note(a, "پیش بینی شما برای بازی " + match + " ثبت شد.");
		return ok(new Out().estr2("پیش بینی شما برای بازی " + match + " ثبت شد."));
	}

	/** 0 = home team wins, 1 = draw, 2 = away team wins (the order of the app's choice list). */
	private static int outcome(int home, int away) {
		return home > away ? 0 : home == away ? 1 : 2;
	}

	/**
	 * Points of a forecast for a finished match: 0 for a wrong outcome; for the right one 1, 2
	 * when the goals given have the right difference, 3 when they are the exact score.
	 */
	static int points(Forecast f, LeagueData.Fixture x) {
		if (outcome(x.homeGoals, x.awayGoals) != f.choice) {
			return 0;
		}
		if (f.homeGoals < 0 || f.awayGoals < 0) {
			return 1;
		}
		if (f.homeGoals == x.homeGoals && f.awayGoals == x.awayGoals) {
			return 3;
		}
		return f.homeGoals - f.awayGoals == x.homeGoals - x.awayGoals ? 2 : 1;
	}

	/**
	 * All forecasts, those counted (their match is finished), the total points, then per counted
	 * forecast: match, forecast home and away goals, actual home and away goals, points, the fan
	 * team given (MatchResult shows each forecast goal count beside the actual one).
	 */
	private Reply myForecasts(String user) throws IOException {
		Account a = accounts.get(user);
		if (a == null) {
			return fail(ALERT, "کاربری با نام " + user + " ثبت نشده است.");
		}
		List<Forecast> counted = new ArrayList<Forecast>();
		int total = 0;
		for (Forecast f : a.forecasts) {
			LeagueData.Fixture x = league.find(f.code);
			if (x != null && x.finished()) {
				counted.add(f);
				total += points(f, x);
			}
		}
		while (counted.size() > 127) {
			counted.remove(0);
		}
		Out o = new Out().s(a.forecasts.size()).s(counted.size()).s(total).b(counted.size());
		for (Forecast f : counted) {
			LeagueData.Fixture x = league.find(f.code);
			o.s(f.code).b(f.homeGoals).b(f.awayGoals).b(x.homeGoals).b(x.awayGoals).b(points(f, x)).b(f.fan);
		}
		return ok(o);
	}

	// ---- the league

	private boolean otherLeague(byte id) {
		return id != league.leagueId;
	}

	private Reply table(PayloadReader in) throws IOException {
		if (otherLeague(in.readByteValue())) {
			return fail(ALERT, "این لیگ شناخته نیست.");
		}
		List<int[]> rows = league.table();
		Out o = new Out().b(rows.size());
		for (int[] r : rows) {
			o.b(r[0]).b(r[1]).b(r[2]).b(r[3]).b(r[5]).b(r[6]);
		}
		return ok(o);
	}

	/** Kinds 7 (statistics) and 8 (events) of one match. */
	private Reply match(byte kind, PayloadReader in) throws IOException {
		boolean other = otherLeague(in.readByteValue());
		in.readByteValue();
		LeagueData.Fixture x = league.find(in.readShortValue());
		if (other || x == null) {
			return fail(ALERT, "این بازی در برنامه لیگ نیست.");
		}
		if (x.state == 2 || x.state == 3) {
			return fail(ALERT, "بازی هنوز شروع نشده است.");
		}
		Out o = new Out().b(x.state);
		if (kind == 7) {
			for (byte[] s : x.stats) {
				o.b(s[0]).b(s[1]).b(s[2]);
			}
		} else {
			for (Object[] e : x.events) {
				o.b((Byte) e[0]).b((Byte) e[1]).estr1((String) e[2]);
			}
		}
		return ok(o);
	}

	/** Match records as kinds 5 and 14 carry them. */
	private static void records(Out o, LeagueData.Division d) throws IOException {
		o.b(d.fixtures.size());
		for (LeagueData.Fixture x : d.fixtures) {
			o.s(x.code());
			o.optLong(x.state == 2 || x.state == 3 ? x.date : x.time);
			o.b(x.state);
			if (x.state != 2 && x.state != 3) {
				o.b(x.homeGoals).b(x.awayGoals);
			}
		}
	}

	private Reply schedule(PayloadReader in) throws IOException {
		boolean other = otherLeague(in.readByteValue());
		LeagueData.Division d = league.divisions.get(in.readByteValue());
		if (other || d == null) {
			return fail(ALERT, "این هفته در برنامه لیگ نیست.");
		}
		Out o = new Out();
		records(o, d);
		return ok(o);
	}

	/**
	 * The current week (the first of the app's weeks with a match not finished, else its last
	 * week), then the week before it.
	 */
	private Reply recent(PayloadReader in) throws IOException {
		if (otherLeague(in.readByteValue())) {
			return fail(ALERT, "این لیگ شناخته نیست.");
		}
		LeagueData.Division current = null;
		LeagueData.Division previous = null;
		for (LeagueData.Division d : league.divisions.values()) {
			if (!d.shipped) {
				continue;
			}
			if (current != null) {
				previous = current;
			}
			current = d;
			boolean open = false;
			for (LeagueData.Fixture x : d.fixtures) {
				open |= x.state != 0;
			}
			if (open) {
				break;
			}
		}
		Out o = new Out();
		if (current != null) {
			o.b(current.type);
			records(o, current);
		}
		if (previous != null) {
			o.b(previous.type);
			records(o, previous);
		}
		return ok(o);
	}

	/** The weeks the app does not hold: types above its highest, or among its free levels. */
	private Reply categories(PayloadReader in, int length) throws IOException {
		boolean other = otherLeague(in.readByteValue());
		byte max = in.readByteValue();
		List<Byte> free = new ArrayList<Byte>();
		for (int i = 2; i < length; i++) {
			free.add(in.readByteValue());
		}
		Out o = new Out();
		int found = 0;
		for (LeagueData.Division d : league.divisions.values()) {
			if (other || d.fixtures.isEmpty() || !(d.type > max || free.contains(d.type))) {
				continue;
			}
			found++;
			o.b(d.type).str1(d.name).b(d.fixtures.size());
			for (LeagueData.Fixture x : d.fixtures) {
				o.s(x.code()).b(x.state).longStar(x.date);
			}
		}
		if (found == 0) {
			return fail(ALERT, "برنامه لیگ تازه تر از این نیست.");
		}
		return ok(o);
	}

	// ---- replies

	private static Reply ok(Out o) {
		return new Reply(OK, o.bytes());
	}

	static Reply fail(byte code, String text) throws IOException {
		return new Reply(code, new Out().estr2(text).bytes());
	}

	/** Writes reply fields with the app's own DataWriter and PersianCodec. */
	static final class Out {
		private final DataWriter w = new DataWriter();

		Out b(int v) throws IOException {
			w.writeByte((byte) v);
			return this;
		}

		Out s(int v) throws IOException {
			w.writeShort((short) v);
			return this;
		}

		Out str1(String s) throws IOException {
			w.writeString(s);
			return this;
		}

		Out ustr2(String s) throws IOException {
			return raw(s.getBytes(StandardCharsets.UTF_8), true);
		}

		Out estr1(String s) throws IOException {
			return raw(new PersianCodec().encode(s), false);
		}

		Out estr2(String s) throws IOException {
			return raw(new PersianCodec().encode(s), true);
		}

		private Out raw(byte[] data, boolean shortLength) throws IOException {
			if (shortLength) {
				s(data.length);
			} else {
				b(data.length);
			}
			for (byte x : data) {
				b(x);
			}
			return this;
		}

		/** long*: the fewest big-endian bytes that read back to v sign-extended (at least 1). */
		Out longStar(long v) throws IOException {
			int n = 8;
			while (n > 1 && (v >> (8 * (n - 1) - 1)) == (v >> 63)) {
				n--;
			}
			b(n);
			for (int i = n - 1; i >= 0; i--) {
				b((int) (v >> (8 * i)));
			}
			return this;
		}

		/** optlong: length 0 for -1 (none), else as long*. */
		Out optLong(long v) throws IOException {
			return v == -1 ? b(0) : longStar(v);
		}

		byte[] bytes() {
			return w.toByteArray();
		}
	}
}
