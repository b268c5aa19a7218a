package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Test;

/** What LeagueMIDlet.startApp loads: the shipped files on the first run, the record stores on later runs. */
public class DataTest {
	@After
	public void stop() throws Exception {
		Emulator.stop();
	}

	/** The first run reads /league.txt, /teamslist.txt and /LeaguetableInfo.txt and seeds the defaults. */
	@Test
	public void firstRunLoadsTheShippedFiles() throws Exception {
		Emulator.start();
		Emulator.waitFor(LoginMenu.class);
		League league = AppState.getCurrentContest();
		assertEquals(1, league.getLevel());
		assertEquals("لیگ برتر ایران", league.getName());
		assertEquals(4, league.getDivisions().length);
		// week 14, پرسپولیس 2-1 استقلال, finished
		CalendarEntry played = league.findDivisionByLevel((byte) 14).getItems()[0];
		assertEquals(0x0102, played.getCode());
		assertEquals(1796304600000L, played.getStartTime());
		assertEquals(0, played.getKind());
		assertEquals(2, played.getSequence());
		assertEquals(1, played.getExtra());
		assertEquals("پرسپولیس", played.getPrimaryName());
		assertEquals("استقلال", played.getSecondaryName());
		// week 16 (settings item 8), تراکتور - ذوب آهن, not started
		CalendarEntry open = league.findDivisionByLevel((byte) 16).getItems()[2];
		assertEquals(2, open.getKind());
		assertEquals(-1, open.getSequence());
		assertEquals("ذوب آهن", AppState.lookupName((byte) 6));

		TeamStats top = AppState.getDataSet().getEntry(0);
		assertEquals(6, AppState.getDataSet().getCount());
		assertEquals(1, top.getTeamId());
		assertEquals(7, top.getPoints());

		assertEquals("gprs", AppState.getItem(3).getText());
		assertEquals("no", AppState.getAnswerItem(1).getValue());
	}

	/**
	 * Settings, answer items and a match written through their stores are what the next start reads, and that start
	 * reseeds nothing; a logged-in user gets the main menu instead of the login menu.
	 */
	@Test
	public void laterRunReadsTheStores() throws Exception {
		Emulator.start();
		Emulator.waitFor(LoginMenu.class);
		String url = "http://league.example/service/messageServlet?client=mobile-league&version=1.2&device=default"
				+ "&locale=fa-IR&session=0123456789abcdef0123456789abcdef";
		AppState.storeItem(new ResponseInfo(3, "gprs", url));
		AppState.storeItem(new ResponseInfo(10, "no", "40"));
		AppState.storeAnswerItem(new SettingEntry(1, "yes"));
		AppState.storeAnswerItem(new SettingEntry(2, "yes", "کاربر"));
		CalendarEntry open = AppState.getCurrentContest().findDivisionByLevel((byte) 16).getItems()[2];
		open.setKind((byte) 0);
		open.setSequence((byte) 3);
		open.setExtra((byte) 1);
		AppState.saveRecord(open);
		League before = AppState.getCurrentContest();
		// teams 3 and 4 are level on points and goal difference
		AppState.setDataSet(new Ranking(new TeamStats[] {new TeamStats((byte) 3, 1, 0, 1, 0, 1, 1, 0, 1),
				new TeamStats((byte) 4, 1, 0, 1, 0, 1, 1, 0, 1), new TeamStats((byte) 5, 1, 0, 0, 1, 0, 2, -2, 0)}));

		Emulator.restart();
		Emulator.waitFor(MainMenuScreen.class);
		assertEquals(url, AppState.getItem(3).getDetail());
		assertEquals("no", AppState.getItem(10).getText());
		assertEquals("40", AppState.getItem(10).getDetail());
		assertEquals("کاربر", AppState.getAnswerItem(2).getLabel());
		League league = AppState.getCurrentContest();
		assertNotSame("read from the store", before, league);
		assertEquals(4, league.getDivisions().length);
		CalendarEntry played = league.findDivisionByLevel((byte) 16).getItems()[2];
		assertEquals(0, played.getKind());
		assertEquals(3, played.getSequence());
		assertEquals(1, played.getExtra());
		assertEquals(1, AppState.getMode());
		assertEquals("saved order", 3, AppState.getDataSet().getEntry(0).getTeamId());
		assertEquals(4, AppState.getDataSet().getEntry(1).getTeamId());
	}

	/**
	 * A help text file: Persian lines across the 2048-byte chunks, an empty line, and a stream that hands out its
	 * bytes in short reads; a line without '=' is an IOException.
	 */
	@Test
	public void propertyFileReadsEachLineWhole() throws Exception {
		StringBuilder text = new StringBuilder("t1=راهنما\n\n");
		for (int i = 0; i < 100; i++) {
			text.append("d").append(i).append("=پیش‌بینی بازی ").append(i).append('\n');
		}
		byte[] bytes = text.toString().getBytes("UTF-8");
		PropertyFile whole = new PropertyFile();
		whole.load(new ByteArrayInputStream(bytes));
		PropertyFile parts = new PropertyFile();
		parts.load(new ByteArrayInputStream(bytes) {
			public synchronized int read(byte[] b, int off, int len) {
				return super.read(b, off, Math.min(len, 100));
			}
		});
		for (int i = 0; i < 100; i++) {
			assertEquals("پیش‌بینی بازی " + i, whole.lookup("d" + i));
			assertEquals("پیش‌بینی بازی " + i, parts.lookup("d" + i));
		}
		try {
			new PropertyFile().load(new ByteArrayInputStream("t1\nd1=x\n".getBytes("UTF-8")));
			fail("no IOException");
		} catch (IOException e) {
		}
	}
}
