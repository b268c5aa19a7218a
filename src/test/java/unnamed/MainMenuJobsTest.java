package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.back;
import static unnamed.Emulator.dialog;
import static unnamed.Emulator.settle;
import static unnamed.Emulator.texts;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/** The main menu's jobs, logged in, against the league stand-in (weeks 14-17 shipped, week 16's last match playing). */
public class MainMenuJobsTest {
	@After
	public void stop() throws Exception {
		Emulator.stop();
	}

	/** Opens tab t of the main menu (a match of the contest list focused, so LEFT/RIGHT move along the tabs). */
	static <T> T tab(int t, Class<T> screen) throws Exception {
		MainMenuScreen m = Emulator.waitFor(MainMenuScreen.class);
		Emulator.ui(() -> m.rootPane.setFocusIndex(1, false));
		for (int i = 0; i < t; i++) {
			Emulator.press(Emulator.RIGHT);
		}
		Emulator.press(Emulator.FIRE);
		return Emulator.waitFor(screen);
	}

	/** On a list of matches: opens the action menu of match and runs its action entry. */
	static void action(int match, int action) throws Exception {
		Emulator.select(match);
		Emulator.waitFor(ContestActionMenu.class);
		Emulator.select(action);
	}

	/** Categories → week 17 (not played yet) → its first match (Zob Ahan - Persepolis) → action entry. */
	static void week17(int action) throws Exception {
		tab(1, CategoriesForm.class);
		Emulator.select(3);
		Emulator.waitFor(ContestMenu.class);
		action(0, action);
	}

	static ForecastForm forecastForm() throws Exception {
		week17(0);
		return Emulator.waitFor(ForecastForm.class);
	}

	/** Week 17's first match: forecasts a home win 2-1 and sends it; returns the dialog shown. */
	static String sendForecast() throws Exception {
		forecastForm();
		Emulator.select(1);
		Emulator.fill(3, "2");
		Emulator.fill(4, "1");
		Emulator.command(Commands.sendForecastCommand);
		return dialog();
	}

	/** Job 1: the five tabs; LEFT/RIGHT move along them, FIRE opens the tab's screen, back returns. */
	@Test
	public void tabsOpenTheirScreens() throws Exception {
		Emulator.loggedIn("tabs1");
		Class<?>[] screens = {CategoriesForm.class, LeagueTableScreen.class, ForecastScreen.class, MoreOptionsMenu.class};
		for (int t = 1; t <= 4; t++) {
			tab(t, screens[t - 1]);
			back(MainMenuScreen.class);
		}
		Emulator.press(Emulator.LEFT);
		Emulator.press(Emulator.FIRE);
		Emulator.waitFor(MoreOptionsMenu.class);
		// on tab 1 with the header row focused, FIRE presses the tab
		back(MainMenuScreen.class);
		Emulator.press(Emulator.RIGHT);
		Emulator.press(Emulator.UP);
		Emulator.press(Emulator.FIRE);
		Emulator.waitFor(CategoriesForm.class);
	}

	/** Job 2: this week's (16) matches from the stored league; a match opens its action menu, whose back returns. */
	@Test
	public void contestsTabListsTheWeekAndOpensActions() throws Exception {
		MainMenuScreen m = Emulator.loggedIn("contests1");
		List<String> rows = texts(m);
		assertEquals(4, rows.size());
		assertEquals("پرسپولیس 3\nفولاد 0", rows.get(1));
		assertEquals("تراکتور - ذوب آهن\n1405/09/28 - 17:00", rows.get(3));
		// keys go to the list: DOWN moves along it; FIRE opens the focused match's actions
		for (int i = 0; i < 3; i++) {
			Emulator.press(Emulator.DOWN);
		}
		assertEquals(3, m.rootPane.getFocusIndex());
		Emulator.press(Emulator.FIRE);
		ContestActionMenu actions = Emulator.waitFor(ContestActionMenu.class);
		assertEquals(Arrays.asList("پیش‌بینی بازی", "مشاهده آمار بازی", "مشاهده رویدادها", "بازگشت"), texts(actions));
		Emulator.select(3);
		Emulator.waitFor(MainMenuScreen.class);
		Emulator.select(1);
		assertEquals(3, texts(Emulator.waitFor(ContestActionMenu.class)).size());
		// a tap on the contests tab opens the focused match's actions too
		Emulator.select(2);
		Emulator.waitFor(MainMenuScreen.class);
		Emulator.ui(() -> {
			m.rootPane.setFocusIndex(3, false);
			MainCanvas.getInstance().pointerReleased(5, m.contentY - 1);
		});
		assertEquals(4, texts(Emulator.waitFor(ContestActionMenu.class)).size());
	}

	/** Job 3: the header's update button fetches the recent contests (kind 14): weeks 16 and 15, stored. */
	@Test
	public void whatHappenedRecently() throws Exception {
		Emulator.loggedIn("recent1");
		Emulator.press(Emulator.FIRE);
		assertTrue(dialog().startsWith("success: "));
		MainMenuScreen m = back(MainMenuScreen.class);
		List<String> rows = texts(m);
		assertEquals(7, rows.size());
		assertEquals("تراکتور 1\nذوب آهن 0", rows.get(3));
		assertEquals(6, AppState.loadContests().length);
	}

	/** Job 4: a checked forecast is sent (kind 10) and the stand-in's reply shown; a second one is refused. */
	@Test
	public void sendForecastThenRefuseSecond() throws Exception {
		Emulator.loggedIn("forecast1");
		assertEquals("success: پیش بینی شما برای بازی ذوب آهن - پرسپولیس ثبت شد.", sendForecast());
		back(ContestMenu.class);
		action(0, 0);
		Emulator.waitFor(ForecastForm.class);
		Emulator.command(Commands.sendForecastCommand);
		assertEquals("alert: برای بازی ذوب آهن - پرسپولیس پیش بینی ارسال شده است.", dialog());
		back(ForecastForm.class);
	}

	/** Job 5: statistics (kind 7) and events (kind 8) of a played match. */
	@Test
	public void statisticsAndEventsOfPlayedMatch() throws Exception {
		Emulator.loggedIn("stats1");
		action(2, 0);
		StatisticsForm stats = Emulator.waitFor(StatisticsForm.class);
		settle();
		assertEquals(Arrays.asList("سپاهان\nاستقلال", "گل‌های زده  1-2", "پنالتی  0-1", "درصد مالکیت توپ  45-55"),
				texts(stats));
		back(MainMenuScreen.class);
		action(2, 1);
		List<String> events = texts(Emulator.waitFor(ResultForm.class));
		settle();
		assertEquals(8, events.size());
		assertEquals("مهدی رضایی استقلال", events.get(7));
		back(MainMenuScreen.class);
	}

	/**
	 * Job 6: the weeks; a week's matches and its schedule update (kind 5); the league plan update (kind 12) adds
	 * weeks 18 and 19; the log command; both updates are stored.
	 */
	@Test
	public void categoriesAndTheirUpdates() throws Exception {
		Emulator.loggedIn("categories1");
		CategoriesForm c = tab(1, CategoriesForm.class);
		assertEquals(4, texts(c).size());
		Emulator.select(2);
		ContestMenu week = Emulator.waitFor(ContestMenu.class);
		assertEquals("تراکتور - ذوب آهن\n1405/09/28 - 17:00", texts(week).get(2));
		Emulator.command(Commands.updateCommand);
		assertTrue(dialog().startsWith("success: "));
		assertEquals("تراکتور 1\nذوب آهن 0", texts(back(ContestMenu.class)).get(2));
		back(CategoriesForm.class);
		Emulator.command(Commands.updateLeaguePlanCommand);
		assertTrue(dialog().startsWith("success: "));
		assertEquals(Arrays.asList("هفته چهاردهم", "هفته پانزدهم", "هفته شانزدهم", "هفته هفدهم", "هفته هجدهم",
				"هفته نوزدهم"), texts(back(CategoriesForm.class)));
		Emulator.command(Commands.loginCommand);
		assertEquals(Form.class, Emulator.waitFor(Form.class).getClass());
		back(CategoriesForm.class);
		Emulator.restart();
		Emulator.waitFor(MainMenuScreen.class);
		assertEquals(6, AppState.getSortedBundles().length);
		assertEquals(1, AppState.getCurrentContest().findDivisionByLevel((byte) 16).getItems()[2].getKind());
	}

	/** Job 7: the stored table; its update (kind 6) shows and stores the table the stand-in computed. */
	@Test
	public void leagueTableAndUpdate() throws Exception {
		Emulator.loggedIn("table1");
		LeagueTableScreen t = tab(2, LeagueTableScreen.class);
		ItemContainer row = (ItemContainer) t.rootPane.getItemAt(1);
		assertEquals(Arrays.asList("7", "3", "پرسپولیس"), texts(row));
		// a row lays out on one line (once painted)
		for (int i = 0; i < 100 && row.getItemAt(0).x == row.getItemAt(2).x; i++) {
			Thread.sleep(20);
		}
		assertNotEquals(row.getItemAt(0).x, row.getItemAt(2).x);
		assertEquals(row.getItemAt(0).y, row.getItemAt(2).y);
		// the line below the rows shows the focused row's team, and keeps the last past the last row
		Emulator.press(Emulator.DOWN);
		assertTrue(texts(t).get(7).contains("استقلال"));
		for (int i = 0; i < 5; i++) {
			Emulator.press(Emulator.DOWN);
		}
		assertTrue(texts(t).get(7).contains("فولاد"));
		assertFalse(RecordStoreUtil.storeExists("leaguetableRecordSrore"));
		Emulator.command(Commands.updateTableCommand);
		assertTrue(dialog().startsWith("success: "));
		t = back(LeagueTableScreen.class);
		String[][] rows = {{"7", "3", "پرسپولیس"}, {"6", "3", "استقلال"}, {"4", "3", "سپاهان"}, {"3", "2", "ذوب آهن"},
				{"2", "2", "تراکتور"}, {"0", "3", "فولاد"}};
		for (int i = 0; i < rows.length; i++) {
			assertEquals(Arrays.asList(rows[i]), texts((ItemContainer) t.rootPane.getItemAt(i + 1)));
		}
		assertTrue(RecordStoreUtil.storeExists("leaguetableRecordSrore"));
		assertEquals(3, AppState.getDataSet().getEntry(5).getGamesLost());
	}

	/**
	 * Job 8: the stored record (none yet); its update (kind 11) shows the forecast sent, scored once the stand-in
	 * has the match's result (added to its data file, as a tester does, and taken out again).
	 */
	@Test
	public void myForecastsWithScores() throws Exception {
		Emulator.loggedIn("scores1");
		assertTrue(sendForecast().startsWith("success: "));
		back(ContestMenu.class);
		back(CategoriesForm.class);
		Emulator.command(Commands.backCommand);
		ForecastScreen f = tab(3, ForecastScreen.class);
		assertEquals(Arrays.asList(MessageBundle.getMessage("message.noDefinedAnyForecast")), texts(f));
		Path data = Paths.get("stubs/league/results.txt");
		byte[] original = Files.readAllBytes(data);
		try {
			Files.write(data, (new String(original, StandardCharsets.UTF_8) + "\nresult;6;1;0;3;1\n")
					.getBytes(StandardCharsets.UTF_8));
			Emulator.command(Commands.updateCommand);
			assertTrue(dialog().startsWith("success: "));
		} finally {
			Files.write(data, original);
		}
		f = back(ForecastScreen.class);
		List<String> t = texts(f);
		assertEquals(MessageBundle.getMessage("label.allForecast") + "1\n" + MessageBundle.getMessage("label.specifiedForecast")
				+ "1\n" + MessageBundle.getMessage("label.totalScore") + "1", t.get(0));
		assertEquals(3, t.size());
		// actual and forecast goals of each side beside the side's name
		ItemContainer row = (ItemContainer) ((ItemContainer) f.rootPane.getItemAt(2)).getItemAt(1);
		assertEquals(Arrays.asList("3", "2", "ذوب آهن", "1", "1", "پرسپولیس"), texts(row));
		assertEquals(1, AppState.getProfile().getTotalScore());
	}

	/** Forecast checks: the chosen result must agree with the goals given; a refused forecast is not sent. */
	@Test
	public void forecastGoalsMustAgreeWithResult() throws Exception {
		Emulator.loggedIn("checks1");
		forecastForm();
		int sent = Emulator.league().requests;
		Emulator.fill(3, "2");
		Emulator.fill(4, "1");
		Emulator.command(Commands.sendForecastCommand);
		assertEquals("alert: " + MessageBundle.getMessage("message.notAnEqualReult"), dialog());
		back(ForecastForm.class);
		Emulator.select(1);
		Emulator.fill(4, "2");
		Emulator.command(Commands.sendForecastCommand);
		assertEquals("alert: " + MessageBundle.getMessage("message.falseGoalsNumber"), dialog());
		assertEquals(sent, Emulator.league().requests);
	}

	/** Refusals the screens show as alerts: a closed match's forecast (0x2F), an unplayed match's statistics (42), no newer plan. */
	@Test
	public void refusalsShowAsAlerts() throws Exception {
		Emulator.loggedIn("refused1");
		action(3, 0);
		Emulator.waitFor(ForecastForm.class);
		Emulator.command(Commands.sendForecastCommand);
		assertEquals("alert: مهلت پیش بینی بازی تراکتور - ذوب آهن به پایان رسیده است.", dialog());
		back(ForecastForm.class);
		Emulator.command(Commands.backCommand);
		week17(1);
		assertEquals("alert: بازی هنوز شروع نشده است.", dialog());
		back(ContestMenu.class);
		back(CategoriesForm.class);
		Emulator.command(Commands.updateLeaguePlanCommand);
		assertTrue(dialog().startsWith("success: "));
		back(CategoriesForm.class);
		Emulator.command(Commands.updateLeaguePlanCommand);
		assertEquals("alert: " + MessageBundle.getMessage("message.noMoreCategories"), dialog());
	}
}
