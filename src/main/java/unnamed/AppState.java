/*
 * Keeps the MIDlet's shared state in static fields: settings items indexed by type, answer items
 * indexed by id, the current League, forecasts, the ranking table, the profile and message
 * strings. Most setters also write to a matching record store, and most getters read memory only.
 * In MODE_EXTERNAL, entries, strings and the profile are read from or written to their stores
 * instead of the fields, and every flag counts as enabled. setStoredItems must run before getItem
 * and storeItem are used, and setCurrentContest or loadContest before any method that reads
 * currentContest.
 */
package unnamed;

import com.bravetia.mobileLeague.LeagueMIDlet;

import java.util.Calendar;

public class AppState {
    private static boolean ready = false;
    /**
     * Indexed by ResponseInfo type, with one slot more than the number of items given to
     * setStoredItems; null until that call.
     */
    private static ResponseInfo[] storedItems = null;
    private static int screenWidth;
    private static int screenHeight;
    private static boolean smallScreen = false;
    private static boolean largeScreen = false;
    private static boolean cacheEnabled = false;
    /**
     * Indexed by SettingEntry id; slot 0 stays empty when ids start at 1, as initAnswers builds
     * them.
     */
    private static SettingEntry[] answerItems;
    /**
     * Filled lazily from TeamRecordStore on the first lookupName call and then kept.
     */
    private static TeamRecord[] codeLabels;
    private static League currentContest;
    private static Forecast[] entries;
    private static Ranking dataSet;
    private static ForecastRecord profile;
    /**
     * Holds MODE_EXTERNAL or MODE_ONLINE once set; it starts at 0, which matches neither, so the
     * store-backed branches stay off until setMode or initAnswers runs.
     */
    private static byte mode;
    public static String[] strings;
    /**
     * Per-index switches read by isFlagEnabled: indexes 0 and 1 are off and 2 is on.
     */
    private static byte enabledFlags[] = new byte[]{0, 0, 1};
    private static boolean testMode = false;

    public AppState() {
    }

    public static void setReady(boolean ready) {
        AppState.ready = ready;
    }

    public static boolean getReady() {
        return ready;
    }

    /**
     * Clears only ready, the in-memory entries, profile and answers; stored items, the contest,
     * the ranking and the strings are kept.
     */
    public static void reset() {
        ready = false;
        entries = null;
        profile = null;
        answerItems = null;
    }

    public static boolean isFlagEnabled(int i) {
        // Outside external mode the index must be 0 to 2 or the array access throws; for example
        // isFlagEnabled(0) is false and isFlagEnabled(2) is true in online mode.
        return (mode == MODE_EXTERNAL) || (enabledFlags[i] == 1);
    }

    public static boolean getTestMode() {
        return testMode;
    }

    public static void setTestMode(boolean testMode) {
        AppState.testMode = testMode;
    }

    public static byte getMode() {
        return mode;
    }

    public static void setMode(byte mode) {
        AppState.mode = mode;
    }

    /**
     * Switches to online mode and builds nine answers with ids 1 to 9: id 1 holds "no" in both
     * fields and ids 2 to 9 hold "yes" with the given values. setAnswerItems then stores them in a
     * ten-slot array.
     */
    public static void initAnswers(String n1, String females, String males, String timeZone,
                                   String regDate, String lastEntry, String noReq, String date) {
        mode = MODE_ONLINE;
        SettingEntry[] gls = new SettingEntry[9];
        gls[0] = new SettingEntry(1, "no", "no");
        gls[1] = new SettingEntry(2, "yes", n1);
        gls[2] = new SettingEntry(3, "yes", females);
        gls[3] = new SettingEntry(4, "yes", males);
        gls[4] = new SettingEntry(5, "yes", timeZone);
        gls[5] = new SettingEntry(6, "yes", regDate);
        gls[6] = new SettingEntry(7, "yes", lastEntry);
        gls[7] = new SettingEntry(8, "yes", noReq);
        gls[8] = new SettingEntry(9, "yes", date);

        setAnswerItems(gls);
    }

    public static void initDefaultAnswers(String n1, String females, String males) {
        // Fills the five later answers with "0".
        initAnswers(n1, females, males, "0", "0", "0", "0", "0");
    }

    public static void initAnswersWithTime(String n1, String females, String males, long timeZone) {
        // The number is turned into text and stored as answer 9.
        initAnswers(n1, females, males, "0", "0", "0", "0", String.valueOf(timeZone));
    }

    /**
     * Answers must already be set, because the entry with id 1 is dereferenced. Each
     * storeAnswerItem call writes to ProfileStore, and the final reload replaces the in-memory
     * answers with what the store now holds.
     */
    public static void updateUserAnswers(String newForm, String newEmail, String noReq) {
        SettingEntry gl1 = getAnswerItem(1);
        SettingEntry gl2 = new SettingEntry(2, "yes", newForm);
        SettingEntry gl3 = new SettingEntry(3, "yes", newEmail);

        // Entry 1 changes from "no" to "yes" only the first time; later calls leave it alone.
        if (gl1.getValue().equals("no")) {
            gl1.setValue("yes");
            storeAnswerItem(gl1);
        }
        // A null noReq leaves answer 4 as it was.
        if (noReq != null) {
            storeAnswerItem(new SettingEntry(4, "yes", noReq));
        }

        storeAnswerItem(gl2);
        storeAnswerItem(gl3);
        setAnswerItems(ProfileStore.loadProfiles());
    }

    public static void setStoredItems(ResponseInfo[] storedItems) {
        // Each item goes to the slot equal to its type, so types must lie in 0..n for n items;
        // three items of types 1, 2 and 3 give a four-slot array with slot 0 null. With a
        // duplicate type the later item wins and a slot stays empty.
        ResponseInfo[] gws1 = new ResponseInfo[storedItems.length + 1];

        for (int i = 0; i < storedItems.length; i++) {
            ResponseInfo gwr = storedItems[i];
            gws1[gwr.getType()] = gwr;
        }

        AppState.storedItems = gws1;
    }

    public static void storeItem(ResponseInfo item) {
        // Before setStoredItems the item is neither kept in memory nor saved.
        if (storedItems != null) {
            storedItems[item.getType()] = item;
            SettingsStore.saveSetting(item);
        }
    }

    public static boolean isSmallScreen() {
        return smallScreen;
    }

    public static void setSmallScreen(boolean smallScreen) {
        AppState.smallScreen = smallScreen;
    }

    public static boolean isLargeScreen() {
        return largeScreen;
    }

    public static void setLargeScreen(boolean largeScreen) {
        AppState.largeScreen = largeScreen;
    }

    public static boolean getCacheEnabled() {
        return cacheEnabled;
    }

    public static void setScreenWidth(int screenWidth) {
        AppState.screenWidth = screenWidth;
    }

    public static void setScreenHeight(int screenHeight) {
        AppState.screenHeight = screenHeight;
    }

    public static ResponseInfo getItem(int itemId) {
        // Throws if items were never set or the id is outside the array.
        return storedItems[itemId];
    }

    public static boolean isPersianStored() {
        return AppState.storedItems[4].getText().equals("fa");
    }

    public static boolean isPersian() {
        // Reads the text of the item with type 4 and compares it with "fa".
        return getItem(4).getText().equals("fa");
    }

    public static League getCurrentContest() {
        return currentContest;
    }

    public static void setCurrentContest(League currentContest) {
        AppState.currentContest = currentContest;
        // The new contest is also written through LeagueStore.
        LeagueStore.saveLeague(currentContest);
    }

    public static void loadContest(int position) {
        currentContest = LeagueStore.loadLeague(position);
    }

    public static String getCodeName(short code) {
        // Uses element 0 of the array ByteUtils.shortToBytes returns; getCodeLabel uses element 1.
        byte key = ByteUtils.shortToBytes(code)[0];
        return lookupName(key);
    }

    public static String getCodeLabel(short code) {
        byte key = ByteUtils.shortToBytes(code)[1];
        return lookupName(key);
    }

    public static String lookupName(byte key) {
        if (codeLabels == null) {
            codeLabels = TeamRecordStore.loadAll();
        }

        // Linear scan that returns the name of the first record whose kind equals the key, or
        // "unKnown" when none does.
        for (int i = 0; i < codeLabels.length; i++) {
            if (codeLabels[i].getKind() == key) {
                return codeLabels[i].getName();
            }

        }
        return "unKnown";
    }

    public static byte getContestState(byte contestDataVersion) {
        return currentContest.getMaxLevel();
    }

    public static byte[] getContestData() {
        return currentContest.getFreeLevels();
    }

    public static ItemList[] getSortedBundles() {
        // Sorts the array getDivisions returns in place by ascending type, using an exchange sort
        // that swaps any later element with a lower type into position i.
        ItemList[] bds = currentContest.getDivisions();

        for (int i = 0; i < bds.length - 1; i++) {
            for (int j = i + 1; j < bds.length; j++) {
                if (bds[i].getType() > bds[j].getType()) {
                    ItemList bd1 = bds[i];
                    bds[i] = bds[j];
                    bds[j] = bd1;
                }
            }
        }
        return bds;
    }

    public static void saveBundles(byte contestDataVersion, ItemList[] bds) {
        // The store is updated before the in-memory contest.
        LeagueStore.updateDivisions(currentContest.getPosition(), bds);
        currentContest.addDivisions(bds);
    }

    public static void setAnswerItems(SettingEntry[] gls) {
        // Same layout as setStoredItems: each entry sits at the slot equal to its id, so ids must
        // lie in 0..n.
        answerItems = new SettingEntry[gls.length + 1];
        for (int i = 0; i < gls.length; i++) {
            answerItems[gls[i].getId()] = gls[i];
        }
    }

    public static SettingEntry getAnswerItem(int type) {
        return (answerItems != null) ? answerItems[type] : null;
    }

    public static void storeAnswerItem(SettingEntry item) {
        // The entry is saved to ProfileStore even when no answers are held in memory.
        if (answerItems != null) answerItems[item.getId()] = item;
        ProfileStore.saveProfile(item);
    }

    public static Forecast[] getEntries() {
        if (mode == AppState.MODE_EXTERNAL) {
            // External mode reads the store on every call and ignores the entries field.
            return ForecastStore.loadForecasts();
        }
        else {
            return entries;
        }
    }

    public static boolean isEntryAvailable(short code) {
        Forecast[] eds = getEntries();
        // With no entries every code counts as available. A code is taken once any entry's match id
        // equals it.
        if (eds == null || eds.length == 0) return true;
        for (int i = 0; i < eds.length; i++) {
            if (eds[i].getMatchId() == code) return false;
        }
        return true;
    }

    public static void saveRecord(CalendarEntry match) {
        LeagueStore.updateMatch(match);
    }

    public static CalendarEntry createRecord(byte contestVersion, byte contestPosition, short contestKey, byte matchType, IconSpec[] teams) {
        // Finds the fixture for the given level and key, sets its kind, then saves it through
        // LeagueStore before returning it.
        CalendarEntry match = currentContest.findMatchByLevel(contestPosition, contestKey, teams);
        match.setKind(matchType);
        LeagueStore.updateMatch(match);
        return match;
    }

    public static CalendarEntry createRecord(byte contestVersion, byte contestPosition, short contestKey, byte matchType, StatEntry[] extras) {
        // Same steps as the other overload, with the match found by its player stats.
        CalendarEntry match = currentContest.findMatchByLevelPlayers(contestPosition, contestKey, extras);
        match.setKind(matchType);
        LeagueStore.updateMatch(match);
        return match;
    }

    public static void setDataSet(Ranking ds) {
        // Saved to LeagueTableStore before the field is replaced.
        LeagueTableStore.saveLeagueTable(ds);
        AppState.dataSet = ds;
    }

    public static void loadDataSet() {
        dataSet = LeagueTableStore.loadLeagueTable();
    }

    public static Ranking getDataSet() {
        return dataSet;
    }

    public static TeamStats[] getDataSetRows() {
        return dataSet.getEntries();
    }

    public static void setStrings(String[] strings) {
        // In external mode the strings are only saved, and the field keeps its old value.
        if (mode == MODE_EXTERNAL) {
            LatestMessageStore.saveMessages(strings);
        }
        else {
            AppState.strings = strings;
        }
    }

    public static String[] getStrings() {
        return (mode == MODE_EXTERNAL) ? LatestMessageStore.loadMessages() : strings;
    }

    public static void setNetworkChannel(Option[] items) {
        //get selected
        Option selectedItem = null;
        // The first enabled option is chosen and the loop stops there.
        for (int i = 0; i < items.length; i++) {
            if (items[i].isEnabled()) {
                selectedItem = items[i];
                break;
            }
        }
        // A KindedFlag choice is stored as "sms" and any other choice as "gprs"; either way item 3
        // gets the option's label as its detail.
        if (selectedItem instanceof KindedFlag) {
            storeItem(new ResponseInfo(3, "sms", selectedItem.getLabel()));
        }
        else {
            storeItem(new ResponseInfo(3, "gprs", selectedItem.getLabel()));
        }
    }

    public static void storeChannels(Option[] networkGateways) {
        GatewayRecordStore.saveAll(networkGateways);
    }

    public static Option[] getChannels() {
        return GatewayRecordStore.loadAll();
    }

    /**
     * Whether the device can reach the server over HTTP, which first run then makes the
     * transport; always true (compare GatewaySettingsForm.gprsAvailable).
     */
    public static boolean hasNetworkChannel() {
        return true;
    }

    public static void setProfile(ForecastRecord profile) {
        AppState.profile = profile;
        // Only external mode saves the profile to ForecastRecordStore.
        if (mode == MODE_EXTERNAL) {
            ForecastRecordStore.saveProfile(AppState.profile);
        }
    }

    public static ForecastRecord getProfile() {
        // In external mode the profile is loaded from the store once, while the field is still
        // null.
        if (mode == MODE_EXTERNAL && profile == null) {
            profile = ForecastRecordStore.loadProfile();
        }

        return profile;
    }

    /**
     * For any version other than "1.2", a reminder is built when the stored version (item 11)
     * differs, and the new version is then saved. It is also built when the version matches, item
     * 12's text is "yes" and more than five days have passed since the time in its detail. The
     * screen shown is a success alert when successInfo is non-empty, leading on to the reminder if
     * there is one and otherwise to parent. With no success text it is the reminder, or else
     * parent itself.
     */
    public static void showVersionMessage(String successInfo, String version, Parent parent) {
        String reminderMessage = "";

        if (!version.equals("1.2")) {

            ResponseInfo versionRecord = getItem(11);
            ResponseInfo checkTime = getItem(12);

            if (!(versionRecord.getDetail().equals(version))) {
                versionRecord.setDetail(version);
                storeItem(versionRecord);
                String versionName = version;
                reminderMessage = MessageBundle.formatMessage("message.newVersion", versionName);
            }
            else if (checkTime.getText().equals("yes")) {
                long checklast = Long.parseLong(checkTime.getDetail());
                Calendar c = Calendar.getInstance();
                long t = c.getTime().getTime();
                // 1000*60*60*24*5 = 432,000,000 ms, which still fits in an int before it is
                // widened to long.
                long remindFreq = 1000 * 60 * 60 * 24 * 5; //5 days
                // For example, with checklast six days before now, t minus five days is still
                // later than checklast, so the reminder is shown.
                if (t - remindFreq > checklast) {
                    String versionName = version;
                    reminderMessage = MessageBundle.formatMessage("message.newVersion", versionName);
                }
            }


        }
        if (!successInfo.equals("")) {
            LeagueMIDlet.showSuccess(null, successInfo,
                    !reminderMessage.equals("") ? AlertFactory.createReminder(null, reminderMessage, parent) : parent);
        }
        else {
            if (!reminderMessage.equals("")) {
                LeagueMIDlet.getInstance().show(AlertFactory.createReminder(null, reminderMessage, parent));
            }
            else {
                LeagueMIDlet.getInstance().show(parent);
            }
        }
    }

    public static byte getEntryStatus(int pos, short code) {
        // Returns the type of the division that findDivision picks for the code.
        return currentContest.findDivision(code).getType();
    }

    public static void saveContestKeys(CalendarEntry[] contests) {
        // Null or empty input leaves item 13 unchanged.
        if (contests == null || contests.length == 0) return;
        final StringBuffer contestKeys = new StringBuffer();
        for (int i = 0; i < contests.length; i++) {
            // Record ids are joined with a trailing ";", so ids 5 and 9 give "5;9;".
            contestKeys.append(contests[i].getRecordId()).append(";");
            LeagueMIDlet.addLogLine("key: " + contests[i].getRecordId());
        }

        ResponseInfo gw = getItem(13);
        gw.setText("yes");
        gw.setDetail(contestKeys.toString());

        storeItem(gw);
    }

    public static CalendarEntry[] loadContests() {
        CalendarEntry[] contests = null;
        try {
            ResponseInfo gw = getItem(13);

            // Only the "yes" marker written by saveContestKeys leads to a lookup; otherwise the
            // result stays null.
            if (gw.getText().equals("yes")) {

                String[] keyStrings = StringUtils.split(gw.getDetail(), ";");
                contests = new CalendarEntry[keyStrings.length];
                for (int i = 0; i < keyStrings.length; i++) {
                    int key = Integer.parseInt(keyStrings[i]);
                    contests[i] = currentContest.getMatchById(key);
                }
            }
        }
        catch (Exception ex) {
            contests = new CalendarEntry[0];
            LeagueMIDlet.addLogLine("getting contests make exception");
        }

        return contests;
    }

    public static final byte MODE_EXTERNAL = 1;
    public static final byte MODE_ONLINE = 2;


}
