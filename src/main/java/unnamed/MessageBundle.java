/*
 * Holds the program's display texts in one static table that maps keys to strings, and turns keys
 * into finished strings. loadMessages fills the table and must run before any lookup; until then
 * the field is null and getMessage throws NullPointerException. getMessage is the only method that
 * reads the table. formatMessage fetches a text through it and replaces numbered placeholders such
 * as {0} with arguments, and the two small overloads wrap one or two arguments in an array for it.
 * getErrorMessage adds the "error." prefix to a code and, when nothing is stored under it, falls
 * back to the error.unknown text formatted with that code. The one static table is the only state,
 * and every caller shares it.
 */
package unnamed;

import java.util.Hashtable;

/**
 * Every member is static and there is no instance field, so an instance made with the default
 * constructor holds nothing of its own and callers reach everything through the class name.
 */
public class MessageBundle {

    /**
     * A raw Hashtable whose keys and values are all Strings, shared by every caller; Hashtable
     * methods are synchronized, so single puts and gets from different threads each see a
     * consistent table. The field stays null until loadMessages assigns a new table, and each
     * later call of loadMessages swaps in a freshly filled table instead of changing the old one.
     */
    private static Hashtable messages = null;

    /**
     * A plain lookup with no fallback. An absent key returns null, as Hashtable.get does, and a
     * null key throws NullPointerException. The cast is needed because the raw table returns
     * Object. Keys must match exactly, case included: "command.Login" finds its entry, but
     * "command.login" returns null.
     */
    public static String getMessage(String s) {
        return (String) messages.get(s);
    }

    // replaces every {i} placeholder in the message with p[i]
    public static String formatMessage(String s, String[] p) {
        // The key has to be present: if getMessage returns null, the first indexOf call below
        // throws NullPointerException, and for that reason getErrorMessage checks for null before
        // it formats anything. Strings are immutable, so mes is rebuilt on each replacement while
        // the text stored in the table stays as it was loaded.
        String mes = getMessage(s);

        // Placeholders are handled one index at a time, {0} first, then {1}, and so on up to
        // p.length - 1. A placeholder whose index is p.length or more stays in the result as
        // written; for example, {1} is left in place when only one argument is passed.
        int i = 0;
        // An empty array skips the loop and returns the stored text unchanged, while a null array
        // throws NullPointerException at p.length.
        while (i < p.length) {
            // Starting at -1 makes the first indexOf search from the beginning, because
            // String.indexOf treats a negative start index as 0.
            int j = -1;

            // Every occurrence of "{i}" is replaced, not only the first, and the search goes on
            // after the inserted text, so a p[i] that itself contains "{i}" is inserted once.
            while ((j = mes.indexOf("{" + i + "}", j)) != -1) {
                // Cuts out the three characters of the match and splices p[i] in their place;
                // string concatenation turns a null element into the text "null". Example with mes
                // = "{0} and {1}" and p = {"A", "B"}: for i = 0 the match is at 0 and mes becomes
                // "A and {1}", and for i = 1 the match is at 6 and mes becomes "A and B".
                mes = mes.substring(0, j) + p[i] + mes.substring(j + 3);
                // Moves j past the text just inserted, so the next search starts right after it.
                // String.valueOf gives "null" for a null element, which is the same four
                // characters the concatenation inserted. In the example, j goes from 0 to 1 after
                // "A" is inserted, and the next search for "{0}" from index 1 returns -1, which
                // ends the inner loop.
                j += String.valueOf(p[i]).length();
            }

            // The advance of j protects only the current index. Once i moves on, text inserted
            // earlier is searched again, so an argument for {0} that contains "{1}" also has that
            // "{1}" replaced by p[1].
            i++;
        }

        // When no placeholder was replaced, this is the same String object that getMessage
        // returned; otherwise it is a newly built string.
        return mes;
    }

    /**
     * Shorthand for texts with a single placeholder: formatMessage("error.isRequired", x) puts x
     * in place of {0}. getErrorMessage uses this form for its fallback text.
     */
    public static String formatMessage(String s, String p) {
        return formatMessage(s, new String[]{p});
    }

    /**
     * Shorthand for texts with both {0} and {1}, such as error.areSame, error.notSame and
     * error.minimumLen. p fills {0} and p2 fills {1}, in that order.
     */
    public static String formatMessage(String s, String p, String p2) {
        return formatMessage(s, new String[]{p, p2});
    }

    /**
     * Turns a short code into its text by looking up "error." + key. The code is used exactly as
     * given, so "01" finds error.01, while "1" finds nothing and takes the fallback. Stored
     * entries that contain placeholders, such as the one for code "isRequired", come back with {0}
     * still in them, because only the fallback text is formatted here.
     */
    public static String getErrorMessage(String key) {
        String s = getMessage("error." + key);

        // A missing entry is not passed on as null. Instead error.unknown is formatted with the
        // raw code, so code "99" gives that text with "99" in place of its {0}. This depends on
        // error.unknown being in the table; without it, formatMessage would receive null and
        // throw.
        if (s == null) {
            s = formatMessage("error.unknown", key);
        }

        return s;
    }

    /**
     * Builds every entry in one pass from the string literals below, and it must run before any
     * other method here is called. The order of the puts does not matter for lookups, except where
     * the same key is put twice: Hashtable.put keeps the last value.
     */
    public static void loadMessages() {
        // Each call starts from an empty new table, so a reload only ever holds the entries put
        // below.
        messages = new Hashtable();
        // messages
        messages.put("header.mainMenu",
                "\u0644\u06CC\u06AF \u0628\u0631\u062A\u0631 \u0627\u06CC\u0631\u0627\u0646");
        // Header texts are read with their full key, such as getMessage("header.leagueTable").
        // None of them contains a placeholder, so passing them through formatMessage returns them
        // unchanged.
        messages.put("header.leagueTable",
                "\u062C\u062F\u0648\u0644 \u0631\u062F\u0647 \u0628\u0646\u062F\u06CC \u0644\u06CC\u06AF");
        messages.put("header.predict",
                "\u067E\u06CC\u0634\u200C\u0628\u06CC\u0646\u06CC\u200C\u0647\u0627\u06CC \u0645\u0646");
        messages.put("header.more",
                "\u0645\u0648\u0627\u0631\u062F \u0628\u06CC\u0634\u062A\u0631");
        
        messages.put("header.registerForm",
                "\u0627\u06CC\u062C\u0627\u062F \u062D\u0633\u0627\u0628");
        messages.put("header.statistics",
                "\u0622\u0645\u0627\u0631 \u0628\u0627\u0632\u06CC");
        messages.put("header.events",
                "\u0631\u0648\u06CC\u062F\u0627\u062F\u0647\u0627\u06CC \u0628\u0627\u0632\u06CC");
        messages.put("header.login", "\u0648\u0631\u0648\u062F");
        messages.put("header.changeAccount",
                "\u0648\u06CC\u0631\u0627\u06CC\u0634 \u062D\u0633\u0627\u0628");
        messages.put("header.deactivationAccount",
                "\u063A\u06CC\u0631 \u0641\u0639\u0627\u0644 \u0633\u0627\u0632\u06CC \u062D\u0633\u0627\u0628");
        // header.more, header.moreOptions and symbol.moreOptions store the same escaped text under
        // three keys, so a lookup through any of them returns equal strings.
        messages.put("header.moreOptions",
                "\u0645\u0648\u0627\u0631\u062F \u0628\u06CC\u0634\u062A\u0631");
        messages.put("header.sendForecase",
                "\u067E\u06CC\u0634\u200C\u0628\u06CC\u0646\u06CC \u0628\u0627\u0632\u06CC");
        messages.put("header.myMessages",
                "\u067E\u06CC\u0627\u0645\u200C\u0647\u0627\u06CC \u0645\u0646");
        messages
                .put("header.profile", "\u067E\u0631\u0648\u0641\u0627\u06CC\u0644");
        // header.admin holds the same escapes as menu.moreOptions.admin, and header.setting
        // further down matches menu.moreOptions.setting, so each pair gives equal strings.
        messages.put("header.admin", "\u0645\u062F\u06CC\u0631\u06CC\u062A");
        messages.put("header.aboutUs", "\u062F\u0631\u0628\u0627\u0631\u0647 \u0645\u0627");
        messages.put("header.userGuide", "\u0631\u0627\u0647\u0646\u0645\u0627\u06CC \u0628\u0631\u0646\u0627\u0645\u0647");
        messages.put("header.gatewaySetting",
                "\u062A\u0646\u0638\u06CC\u0645\u0627\u062A \u062F\u0631\u06AF\u0627\u0647 \u0627\u0631\u062A\u0628\u0627\u0637\u06CC");
        messages.put("header.setSecureQuestion",
                "\u062A\u0639\u06CC\u06CC\u0646 \u067E\u0631\u0633\u0634 \u0647\u0627\u06CC \u0627\u0645\u0646\u06CC\u062A\u06CC");
        messages.put("header.retriveForegotPassword",
                "\u0628\u0627\u0632\u06CC\u0627\u0628\u06CC \u06A9\u0644\u0645\u0647 \u0639\u0628\u0648\u0631");
        messages.put("header.changePassword",
                "\u062A\u063A\u06CC\u06CC\u0631 \u06A9\u0644\u0645\u0647 \u0639\u0628\u0648\u0631");
        messages.put("header.notifySetting",
                "\u062A\u0646\u0638\u06CC\u0645\u0627\u062A \u0647\u0634\u062F\u0627\u0631");
        messages.put("header.setting", "\u062A\u0646\u0638\u06CC\u0645\u0627\u062A");
        // labels
        messages.put("label.rank", "\u0631\u062F\u0647");
        messages.put("label.team", "\u062A\u06CC\u0645");
        messages.put("label.gamesPlayed", "\u0628\u0627\u0632\u06CC");
        messages.put("label.gamesWon", "\u0628\u0631\u062F");
        messages.put("label.gamesDrawn", "\u0645\u0633\u0627\u0648\u06CC");
        messages.put("label.gamesLost", "\u0628\u0627\u062E\u062A");
        messages.put("label.goalsFor",
                "\u06AF\u0644 \u0632\u062F\u0647");
        messages.put("label.goalsAgainst",
                "\u06AF\u0644 \u062E\u0648\u0631\u062F\u0647");
        messages.put("label.goalsDifference",
                "\u062A\u0641\u0627\u0636\u0644 \u06AF\u0644");
        messages.put("label.points", "\u0627\u0645\u062A\u06CC\u0627\u0632");
        // Several label texts, label.score and label.userName among them, end in a colon inside
        // the stored string. A caller that puts a value after them gets the separator from the
        // text itself.
        messages.put("label.score", "\u0627\u0645\u062A\u06CC\u0627\u0632:");
        messages
                .put("label.totalForecast", "\u062A\u0639\u062F\u0627\u062F \u067E\u06CC\u0634 \u0628\u06CC\u0646\u06CC \u0647\u0627:");
        messages.put("label.rightForecast",
                "\u067E\u06CC\u0634 \u0628\u06CC\u0646\u06CC \u0647\u0627\u06CC \u0635\u062D\u06CC\u062D:");
        // The colon and trailing space are part of the value, and a caller that appends a number
        // relies on them. menu.admin.accountBalance stores the same leading escapes without the
        // colon and space.
        messages.put("label.accountBalance", "\u0645\u0627\u0646\u062F\u0647 \u062D\u0633\u0627\u0628: ");
        messages.put("label.updateLeaguPlane",
                "\u0628\u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06CC \u0628\u0631\u0646\u0627\u0645\u0647 \u0644\u06CC\u06AF");
        messages.put("label.userName", "\u0646\u0627\u0645 \u06A9\u0627\u0631\u0628\u0631\u06CC:");
        messages.put("label.password", "\u06A9\u0644\u0645\u0647 \u0639\u0628\u0648\u0631:");
        messages.put("label.repeatePassword",
                "\u062A\u06A9\u0631\u0627\u0631 \u06A9\u0644\u0645\u0647 \u0639\u0628\u0648\u0631:");
        messages
                .put("label.currentPassword",
                        "\u06A9\u0644\u0645\u0647 \u0639\u0628\u0648\u0631 \u0641\u0639\u0644\u06CC:");
        messages.put("label.newPassword",
                "\u06A9\u0644\u0645\u0647 \u0639\u0628\u0648\u0631 \u062C\u062F\u06CC\u062F:");
        messages.put("label.repeateNewPassword",
                "\u062A\u06A9\u0631\u0627\u0631 \u06A9\u0644\u0645\u0647 \u0639\u0628\u0648\u0631 \u062C\u062F\u06CC\u062F:");
        messages.put("label.email",
                "\u067E\u0633\u062A \u0627\u0644\u06A9\u062A\u0631\u0648\u0646\u06CC\u06A9\u06CC:");
        messages.put("label.resultContest",
                "\u0646\u062A\u06CC\u062C\u0647 \u0628\u0627\u0632\u06CC:");
        messages.put("label.contestStatus", "\u0648\u0636\u0639\u06CC\u062A \u0628\u0627\u0632\u06CC:");
        messages.put("label.gatewayType", "\u0646\u0648\u0639 \u062F\u0631\u06AF\u0627\u0647 \u0627\u0631\u062A\u0628\u0627\u0637\u06CC:");
        messages.put("label.smsGatewaylist",
                "\u0634\u0645\u0627\u0631\u0647 \u062F\u0631\u06AF\u0627\u0647 :SMS");
        messages.put("label.fanTeam",
                "\u0637\u0631\u0641\u062F\u0627\u0631 \u06A9\u062F\u0627\u0645 \u062A\u06CC\u0645 \u0647\u0633\u062A\u06CC\u062F\u061F");
        messages
                .put("label.allForecast",
                        "\u062A\u0639\u062F\u0627\u062F \u06A9\u0644 \u067E\u06CC\u0634 \u0628\u06CC\u0646\u06CC \u0647\u0627: ");
        messages.put("label.specifiedForecast",
                "\u067E\u06CC\u0634 \u0628\u06CC\u0646\u06CC \u0647\u0627\u06CC \u0645\u0646\u0638\u0648\u0631 \u0634\u062F\u0647: ");
        messages.put("label.totalScore", "\u0627\u0645\u062A\u06CC\u0627\u0632 \u06A9\u0644: ");
        messages
                .put("label.firstQuestion", "\u067E\u0631\u0633\u0634 \u0627\u0648\u0644: ");
        messages.put("label.secondQuestion",
                "\u067E\u0631\u0633\u0634 \u062F\u0648\u0645: ");
        messages.put("label.answer", "\u067E\u0627\u0633\u062E: ");
        // label.teamName and label.playedNo store the same escapes as label.team and
        // label.gamesPlayed, so either key of each pair returns an equal string.
        messages.put("label.teamName", "\u062A\u06CC\u0645");
        messages.put("label.playedNo", "\u0628\u0627\u0632\u06CC");
        // This key is spelled "lable.soundState" and must be looked up with exactly that string. A
        // lookup of "label.soundState" returns null.
        messages.put("lable.soundState",
                "\u067E\u062E\u0634 \u0635\u062F\u0627\u06CC \u0647\u0634\u062F\u0627\u0631");
        messages.put("label.soundVolume",
                "\u0645\u06CC\u0632\u0627\u0646 \u0635\u062F\u0627\u06CC \u0647\u0634\u062F\u0627\u0631:");
        // The only label text with a placeholder. Read through getMessage alone, it keeps the
        // literal {0}; formatMessage("label.reminder", n) puts n in its place.
        messages.put("label.reminder",
                "\u0628\u0639\u062F \u0627\u0632 {0} \u0631\u0648\u0632 \u06CC\u0627\u062F\u0622\u0648\u0631\u06CC \u0634\u0648\u062F.");
        messages.put("label.tipInForecast",
                "\u0628\u0627 \u0645\u0634\u062E\u0635 \u06A9\u0631\u062F\u0646 \u062A\u0639\u062F\u0627\u062F \u06AF\u0644, \u062F\u0631 \u0635\u0648\u0631\u062A \u0635\u062D\u062A \u067E\u06CC\u0634 \u0628\u06CC\u0646\u06CC \u0627\u0645\u062A\u06CC\u0627\u0632 \u0628\u06CC\u0634\u062A\u0631\u06CC \u062F\u0631\u06CC\u0627\u0641\u062A \u0645\u06CC \u06A9\u0646\u06CC\u062F.");
        // parameters
        messages.put("param.userName", "\u0646\u0627\u0645 \u06A9\u0627\u0631\u0628\u0631\u06CC");
        // Apart from param.team, no param text contains a placeholder. So a param text can be
        // passed as the argument of a one-placeholder entry such as error.isRequired without
        // leaving a stray {0} behind for a later index to pick up.
        messages.put("param.password", "\u06A9\u0644\u0645\u0647 \u0639\u0628\u0648\u0631");
        messages
                .put("param.repeatePassword",
                        "\u062A\u06A9\u0631\u0627\u0631 \u06A9\u0644\u0645\u0647 \u0639\u0628\u0648\u0631");
        messages
                .put("param.currentPassword",
                        "\u06A9\u0644\u0645\u0647 \u0639\u0628\u0648\u0631 \u0641\u0639\u0644\u06CC");
        messages
                .put("param.newPassword",
                        "\u06A9\u0644\u0645\u0647 \u0639\u0628\u0648\u0631 \u062C\u062F\u06CC\u062F");
        messages
                .put("param.repeateNewPassword",
                        "\u062A\u06A9\u0631\u0627\u0631 \u06A9\u0644\u0645\u0647 \u0639\u0628\u0648\u0631 \u062C\u062F\u06CC\u062F");
        messages.put("param.email",
                "\u067E\u0633\u062A \u0627\u0644\u06A9\u062A\u0631\u0648\u0646\u06CC\u06A9\u06CC");
        messages.put("param.host", "\u0645\u06CC\u0632\u0628\u0627\u0646");
        messages.put("param.guest", "\u0645\u0647\u0645\u0627\u0646");
        messages.put("param.request", "\u062F\u0631\u062E\u0648\u0627\u0633\u062A");
        messages
                .put("param.updateProfileProcess",
                        "\u0639\u0645\u0644\u06CC\u0627\u062A \u0628\u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06CC \u067E\u0631\u0648\u0641\u0627\u06CC\u0644");
        messages
                .put("param.updateLeagueSchedule",
                        "\u0639\u0645\u0644\u06CC\u0627\u062A \u0628\u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06CC \u0632\u0645\u0627\u0646\u0628\u0646\u062F\u06CC \u0628\u0627\u0632\u06CC \u0647\u0627");
        messages
                .put("param.deactivationAccount",
                        "\u0639\u0645\u0644\u06CC\u0627\u062A \u063A\u06CC\u0631 \u0641\u0639\u0627\u0644 \u0633\u0627\u0632\u06CC \u062D\u0633\u0627\u0628");
        messages
                .put("param.unspecifiedDate",
                        "\u0632\u0645\u0627\u0646 \u0646\u0627\u0645\u0639\u06CC\u0646");
        messages
                .put("param.updateRecentContestsInfo",
                        "\u0639\u0645\u0644\u06CC\u0627\u062A \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06CC \u0627\u0637\u0644\u0627\u0639\u0627\u062A \u0622\u062E\u0631\u06CC\u0646 \u0645\u0633\u0627\u0628\u0642\u0627\u062A");
        messages
                .put("param.updateLeaguePlan",
                        "\u0628\u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06CC \u0628\u0631\u0646\u0627\u0645\u0647 \u0632\u0645\u0627\u0646\u0628\u0646\u062F\u06CC");
        // This key was already put just above, and Hashtable.put replaces the earlier value.
        // getMessage("param.updateRecentContestsInfo") therefore returns the text given here, and
        // the earlier one is never returned.
        messages
                .put("param.updateRecentContestsInfo",
                        "\u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06CC \u0647\u0641\u062A\u0647 \u062C\u0627\u0631\u06CC");
        messages
                .put("param.updateMyMessags",
                        "\u0639\u0645\u0644\u06CC\u0627\u062A \u0628\u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06CC \u067E\u06CC\u0627\u0645 \u0647\u0627\u06CC \u0645\u0646");
        messages
                .put("param.updateForecasts",
                        "\u0639\u0645\u0644\u06CC\u0627\u062A \u0628\u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06CC \u067E\u06CC\u0634 \u0628\u06CC\u0646\u06CC");
        messages
                .put("param.updateStatistics",
                        "\u0639\u0645\u0644\u06CC\u0627\u062A \u0628\u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06CC \u0622\u0645\u0627\u0631\u0647\u0627\u06CC \u0628\u0627\u0632\u06CC");
        messages
                .put("param.updateEvents",
                        "\u0639\u0645\u0644\u06CC\u0627\u062A \u0628\u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06CC \u0631\u0648\u06CC\u062F\u0627\u062F\u0647\u0627\u06CC \u0628\u0627\u0632\u06CC");
        // Unlike most entries, these two values are plain ASCII literals, so they compare equal to
        // "GPRS" and "SMS" written as literals anywhere else.
        messages.put("param.gateway.gprs", "GPRS");
        messages.put("param.gateway.sms", "SMS");
        messages.put("param.smsGatewayNumber",
                "\u0634\u0645\u0627\u0631\u0647 \u062F\u0631\u06AF\u0627\u0647");
        messages.put("param.unknown", "\u0646\u0627\u0645\u0634\u062D\u0635");
        messages.put("param.nothing", "\u0647\u06CC\u0686\u06A9\u062F\u0627\u0645");
        // This text holds a fixed word, a space and then {0}. formatMessage("param.team", name)
        // returns the fixed part followed by the name.
        messages.put("param.team", "\u062A\u06CC\u0645 {0}");
        messages.put("param.secureQuestion",
                "\u067E\u0631\u0633\u0634 \u0627\u0645\u0646\u06CC\u062A\u06CC");
        messages
                .put("param.selectFirstQuestion",
                        "\u0644\u0637\u0641\u0627 \u067E\u0631\u0633\u0634 \u0627\u0648\u0644 \u0631\u0627 \u0627\u0646\u062A\u062E\u0627\u0628 \u0646\u0645\u0627\u06CC\u06CC\u062F.");
        messages
                .put("param.answerFirstQuestion",
                        "\u0644\u0637\u0641\u0627 \u067E\u0627\u0633\u062E \u067E\u0631\u0633\u0634 \u0627\u0648\u0644 \u0631\u0627 \u0628\u062F\u0647\u06CC\u062F.");
        messages
                .put("param.selectSecondQuestion",
                        "\u0644\u0637\u0641\u0627 \u067E\u0631\u0633\u0634 \u062F\u0648\u0645 \u0631\u0627 \u0627\u0646\u062A\u062E\u0627\u0628 \u0646\u0645\u0627\u06CC\u06CC\u062F.");
        messages
                .put("param.answerSecondQuestion",
                        "\u0644\u0637\u0641\u0627 \u067E\u0627\u0633\u062E \u067E\u0631\u0633\u0634 \u062F\u0648\u0645 \u0631\u0627 \u0628\u062F\u0647\u06CC\u062F.");
        messages
                .put("param.wrongFirstAnswer",
                        "\u067E\u0627\u0633\u062E \u067E\u0631\u0633\u0634 \u0627\u0648\u0644 \u0627\u0634\u062A\u0628\u0627\u0647 \u0645\u06CC \u0628\u0627\u0634\u062F.");
        messages
                .put("param.wrongSecondAnswer",
                        "\u067E\u0627\u0633\u062E \u067E\u0631\u0633\u0634 \u062F\u0648\u0645 \u0627\u0634\u062A\u0628\u0627\u0647 \u0645\u06CC \u0628\u0627\u0634\u062F.");
        messages
                .put("param.foregotPassword",
                        "\u06A9\u0644\u0645\u0647 \u0639\u0628\u0648\u0631 \u0631\u0627 \u0641\u0631\u0627\u0645\u0648\u0634 \u06A9\u0631\u062F\u0647\u200C\u0627\u0645!");
        messages
                .put("param.yourPassword",
                        "\u06A9\u0644\u0645\u0647 \u0639\u0628\u0648\u0631 \u0634\u0645\u0627");
        // main menu items
        messages
                .put("menu.admin.changeAccount",
                        "\u0648\u06CC\u0631\u0627\u06CC\u0634 \u062D\u0633\u0627\u0628 \u06A9\u0627\u0631\u0628\u0631\u06CC");
        // Stores the same escapes as header.deactivationAccount, so both keys return equal
        // strings.
        messages
                .put("menu.admin.deactivationAccount",
                        "\u063A\u06CC\u0631 \u0641\u0639\u0627\u0644 \u0633\u0627\u0632\u06CC \u062D\u0633\u0627\u0628");
        messages.put("menu.admin.profile", "\u067E\u0631\u0648\u0641\u0627\u06CC\u0644");
        // Stores the same leading escapes as label.accountBalance but without its trailing colon
        // and space, so the two strings are not equal.
        messages.put("menu.admin.accountBalance",
                "\u0645\u0627\u0646\u062F\u0647 \u062D\u0633\u0627\u0628");
        messages
                .put("menu.moreOptions.admin", "\u0645\u062F\u06CC\u0631\u06CC\u062A");
        messages.put("menu.moreOptions.myMessages",
                "\u067E\u06CC\u0627\u0645 \u0647\u0627\u06CC \u0645\u0646");
        messages.put("menu.moreOptions.setting", "\u062A\u0646\u0638\u06CC\u0645\u0627\u062A");
        messages.put("menu.moreOptions.guid", "\u0631\u0627\u0647\u0646\u0645\u0627");
        messages.put("menu.moreOptions.aboutUs", "\u062F\u0631\u0628\u0627\u0631\u0647 \u0645\u0627");
        messages.put("menu.setting.gatewaySetting",
                "\u062A\u0646\u0638\u06CC\u0645\u0627\u062A \u062F\u0631\u06AF\u0627\u0647 \u0627\u0631\u062A\u0628\u0627\u0637\u06CC");
        messages
                .put("menu.setting.soundSetting",
                        "\u062A\u0646\u0638\u06CC\u0645\u0627\u062A \u0635\u062F\u0627\u06CC \u0647\u0634\u062F\u0627\u0631");
        messages
                .put("menu.help.symbolGuid",
                        "\u0631\u0627\u0647\u0646\u0645\u0627\u06CC \u0646\u0645\u0627\u062F\u0647\u0627");
        messages.put("menu.help.appGuid",
                "\u0631\u0627\u0647\u0646\u0645\u0627\u06CC \u0628\u0631\u0646\u0627\u0645\u0647");
        // symbols
        messages
                .put("symbol.currentWeek",
                        "\u0644\u06CC\u06AF \u0628\u0631\u062A\u0631 \u062F\u0631 \u0631\u0648\u0632\u0647\u0627\u06CC \u0627\u062E\u06CC\u0631");
        // None of the symbol texts contains a placeholder, so they can be shown directly from
        // getMessage.
        messages.put("symbol.listWeeks",
                "\u0644\u06CC\u06AF \u0628\u0631\u062A\u0631 \u0627\u06CC\u0631\u0627\u0646");
        messages.put("symbol.orderTable",
                "\u062C\u062F\u0648\u0644 \u0631\u062F\u0647 \u0628\u0646\u062F\u06CC");
        messages
                .put("symbol.forecast",
                        "\u067E\u06CC\u0634 \u0628\u06CC\u0646\u06CC \u0647\u0627\u06CC \u0627\u0646\u062C\u0627\u0645 \u0634\u062F\u0647");
        messages.put("symbol.moreOptions", "\u0645\u0648\u0627\u0631\u062F \u0628\u06CC\u0634\u062A\u0631");
        messages.put("symbol.exit",
                "\u062E\u0631\u0648\u062C \u0627\u0632 \u0628\u0631\u0646\u0627\u0645\u0647");
        messages.put("symbol.logout",
                "\u062E\u0631\u0648\u062C \u0627\u0632 \u062D\u0633\u0627\u0628 \u06A9\u0627\u0631\u0628\u0631\u06CC");
        messages.put("symbol.whatHappendRecently", "\u062A\u0627\u0632\u06AF\u06CC \u0686\u0647 \u062E\u0628\u0631\u061F");
        // status symbols
        messages
                .put("symbol.status.delay",
                        "\u0628\u0627\u0632\u06CC \u0628\u0647 \u062A\u0639\u0648\u06CC\u0642 \u0627\u0641\u062A\u0627\u062F\u0647 \u0627\u0633\u062A");
        messages.put("symbol.status.playing",
                "\u0628\u0627\u0632\u06CC \u062F\u0631 \u062D\u0627\u0644 \u0628\u0631\u06AF\u0632\u0627\u0631\u06CC \u0645\u06CC \u0628\u0627\u0634\u062F");
        messages.put("symbol.status.done",
                "\u0628\u0627\u0632\u06CC \u062A\u0645\u0627\u0645 \u0634\u062F\u0647 \u0627\u0633\u062A");
        messages.put("symbol.status.victory",
                "\u062A\u06CC\u0645 \u0628\u0631\u0646\u062F\u0647");
        messages.put("symbol.status.goal", "\u06AF\u0644");
        // symbol.status.redCard, yellowCard, penalty, freeKick, possesstion, offside and corner
        // store the same escapes as stat1, stat2 and stat4 to stat8. symbol.status.yellowToRedCard
        // does not match stat3, which has extra characters in front.
        messages.put("symbol.status.redCard",
                "\u06A9\u0627\u0631\u062A \u0642\u0631\u0645\u0632");
        messages.put("symbol.status.yellowCard",
                "\u06A9\u0627\u0631\u062A \u0632\u0631\u062F");
        messages.put("symbol.status.yellowToRedCard",
                "\u0632\u0631\u062F \u0645\u0646\u062C\u0631 \u0628\u0647 \u0627\u062E\u0631\u0627\u062C");
        messages.put("symbol.status.penalty",
                "\u067E\u0646\u0627\u0644\u062A\u06CC");
        messages.put("symbol.status.freeKick",
                "\u0636\u0631\u0628\u0647 \u0622\u0632\u0627\u062F");
        messages.put("symbol.status.possesstion",
                "\u062F\u0631\u0635\u062F \u0645\u0627\u0644\u06A9\u06CC\u062A \u062A\u0648\u067E");
        messages.put("symbol.status.offside", "\u0622\u0641\u0633\u0627\u06CC\u062F");
        messages.put("symbol.status.corner", "\u06A9\u0631\u0646\u0631");
        messages.put("symbol.status.notAcceptedGoal",
                "\u06AF\u0644 \u067E\u0630\u06CC\u0631\u0641\u062A\u0647 \u0646\u0634\u062F\u0647");
        messages.put("symbol.status.wrongForecast",
                "\u067E\u06CC\u0634 \u0628\u06CC\u0646\u06CC \u0627\u0634\u062A\u0628\u0627\u0647");
        messages.put("symbol.status.lossTeam",
                "\u0628\u0627\u062E\u062A \u062A\u06CC\u0645 \u0645\u0648\u0631\u062F \u0639\u0644\u0627\u0642\u0647");
        // lists
        messages.put("list.equal",
                "\u0645\u0633\u0627\u0648\u06CC");
        // Both list.win and list.goalsNo put {0} before a trailing space that is part of the
        // stored value, so the formatted string ends in that space.
        messages.put("list.win",
                "\u0628\u0631\u062F \u062A\u06CC\u0645 {0} ");
        messages.put("list.goalsNo",
                "\u062A\u0639\u062F\u0627\u062F \u06AF\u0644 {0} ");
        // service labels
        messages.put("list.login", "\u0648\u0631\u0648\u062F");
        // header.login, list.login and command.Login store identical escapes under three keys.
        messages.put("list.newAccount", "\u062D\u0633\u0627\u0628 \u062C\u062F\u06CC\u062F");
        messages
                .put("list.sendForecast",
                        "\u067E\u06CC\u0634\u200C\u0628\u06CC\u0646\u06CC \u0628\u0627\u0632\u06CC");
        messages
                .put("list.reviewStatistics",
                        "\u0645\u0634\u0627\u0647\u062F\u0647 \u0622\u0645\u0627\u0631 \u0628\u0627\u0632\u06CC");
        messages
                .put("list.reviewEvents",
                        "\u0645\u0634\u0627\u0647\u062F\u0647 \u0631\u0648\u06CC\u062F\u0627\u062F\u0647\u0627");
        // Stores the same escapes as command.back, so the two keys return equal strings.
        messages.put("list.back", "\u0628\u0627\u0632\u06AF\u0634\u062A");
        // messages for user
        messages
                .put("message.accountBalance",
                        "\u0645\u0627\u0646\u062F\u0647 \u062D\u0633\u0627\u0628 \u0634\u0645\u0627 {0} \u0631\u06CC\u0627\u0644 \u0645\u06CC \u0628\u0627\u0634\u062F.");
        messages
                .put("message.gatePasswordMessage",
                        "\u062F\u0631 \u0635\u0648\u0631\u062A \u067E\u0627\u0633\u062E \u0635\u062D\u06CC\u062D \u0628\u0647 \u067E\u0631\u0633\u0634 \u0647\u0627\u06CC \u0627\u0645\u0646\u06CC\u062A\u06CC \u0645\u06CC \u062A\u0648\u0627\u0646\u06CC\u062F \u06A9\u0644\u0645\u0647 \u0639\u0628\u0648\u0631 \u062E\u0648\u062F \u0631\u0627 \u0628\u0627\u0632\u06CC\u0627\u0628\u06CC \u0646\u0645\u0627\u06CC\u06CC\u062F.");
        messages
                .put("message.secureQuestionAlert",
                        "\u0628\u0627 \u062A\u0639\u06CC\u06CC\u0646 \u067E\u0631\u0633\u0634 \u0647\u0627\u06CC \u0627\u0645\u0646\u06CC\u062A\u06CC \u062F\u0631 \u0635\u0648\u0631\u062A \u0641\u0631\u0627\u0645\u0648\u0634 \u06A9\u0631\u062F\u0646 \u06A9\u0644\u0645\u0647 \u0639\u0628\u0648\u0631 \u0645\u06CC \u062A\u0648\u0627\u0646\u06CC\u062F \u06CC\u06A9 \u06A9\u0644\u0645\u0647 \u0639\u0628\u0648\u0631 \u062C\u062F\u06CC\u062F \u0628\u0631\u0627\u06CC \u062E\u0648\u062F \u062A\u0639\u0631\u06CC\u0641 \u06A9\u0646\u06CC\u062F.");
        messages
                .put("message.gateway.reverseCharging",
                        "\u0647\u0632\u06CC\u0646\u0647 \u0647\u0631 \u0633\u0631\u0648\u06CC\u0633 \u0628\u0647 \u0642\u0628\u0636 \u0633\u06CC\u0645 \u06A9\u0627\u0631\u062A \u0634\u0645\u0627 \u0627\u0641\u0632\u0648\u062F\u0647 \u0645\u06CC \u0634\u0648\u062F \u06CC\u0627 \u0627\u0632 \u0634\u0627\u0631\u0698 \u0633\u06CC\u0645 \u06A9\u0627\u0631\u062A \u0634\u0645\u0627 \u06A9\u0627\u0633\u062A\u0647 \u0645\u06CC \u0634\u0648\u062F. \u062C\u0647\u062A \u0627\u0637\u0644\u0627\u0639 \u0627\u0632 \u0647\u0632\u06CC\u0646\u0647 \u0647\u0631 \u06CC\u06A9 \u0627\u0632 \u0633\u0631\u0648\u06CC\u0633\u200C\u0647\u0627 \u0628\u0647 www.leagueapp.example \u0645\u0631\u0627\u062C\u0647 \u0646\u0645\u0627\u06CC\u06CC\u062F.");
        messages
                .put("message.gateway.noitReverseChraging",
                        "\u0628\u0647 \u0627\u0632\u0627\u06CC \u0647\u0631 \u0633\u0631\u0648\u06CC\u0633 \u0645\u0628\u0644\u063A\u06CC \u0627\u0632 \u062D\u0633\u0627\u0628 \u06A9\u0627\u0631\u0628\u0631\u06CC \u0634\u0645\u0627 \u06A9\u0645 \u0645\u06CC \u0634\u0648\u062F. \u062C\u0647\u062A \u0627\u0637\u0644\u0627\u0639 \u0627\u0632 \u0647\u0632\u06CC\u0646\u0647 \u0627\u0633\u062A\u0641\u0627\u062F\u0647 \u0647\u0631\u06CC\u06A9 \u0627\u0632 \u0633\u0631\u0648\u06CC\u0633\u200C\u0647\u0627 \u0628\u0647 www.leagueapp.example \u0645\u0631\u0627\u062C\u0639\u0647 \u0646\u0645\u0627\u06CC\u06CC\u062F.");
        messages
                .put("message.gateway.savesuccessfuly",
                        "\u062A\u0646\u0638\u06CC\u0645\u0627\u062A \u062F\u0631\u06AF\u0627\u0647 \u0627\u0631\u062A\u0628\u0627\u0637\u06CC \u0628\u0627 \u0645\u0648\u0641\u0642\u06CC\u062A \u0630\u062E\u06CC\u0631\u0647 \u0634\u062F.");
        // This text begins with {0}, so the argument passed to formatMessage ends up at the start
        // of the returned string.
        messages
                .put("message.successfullOperation",
                        "{0}  \u0628\u0627 \u0645\u0648\u0641\u0642\u06CC\u062A \u0627\u0646\u062C\u0627\u0645 \u0634\u062F.");
        messages.put("message.registration",
                "\u062B\u0628\u062A \u06A9\u0627\u0631\u0628\u0631");
        messages
                .put("message.categoriesUpdate",
                        "\u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06CC \u0628\u0631\u0646\u0627\u0645\u0647 \u0644\u06CC\u06AF");
        messages.put("message.forecast",
                "\u067E\u06CC\u0634 \u0628\u06CC\u0646\u06CC");
        messages
                .put("message.noMoreCategories",
                        "\u062F\u0631 \u062D\u0627\u0644 \u062D\u0627\u0636\u0631 \u0627\u0637\u0644\u0627\u0639\u0627\u062A \u0628\u06CC\u0634\u062A\u0631\u06CC \u0628\u0631\u0627\u06CC \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06CC \u0628\u0631\u0646\u0627\u0645\u0647 \u0644\u06CC\u06AF \u0648\u062C\u0648\u062F \u0646\u062F\u0627\u0631\u062F!");
        messages
                .put("message.exit",
                        "\u0622\u06CC\u0627 \u0628\u0631\u0627\u06CC \u062E\u0631\u0648\u062C \u0627\u0637\u0645\u06CC\u0646\u0627\u0646 \u062F\u0627\u0631\u06CC\u062F\u061F");
        // The embedded \n splits this text into two lines inside a single string, so whatever
        // shows it has to render a line break.
        messages
                .put("message.logout",
                        "\u0622\u06CC\u0627 \u0628\u0631\u0627\u06CC \u062E\u0631\u0648\u062D \u0627\u0632 \u062D\u0633\u0627\u0628 \u062E\u0648\u062F \u0627\u0637\u0645\u06CC\u0646\u0627\u0646 \u062F\u0627\u0631\u06CC\u062F\u061F\n\u0628\u0627 \u062E\u0631\u0648\u062C \u0627\u0632 \u062D\u0633\u0627\u0628 \u062E\u0648\u062F \u0645\u06CC \u062A\u0648\u0627\u0646\u06CC\u062F \u0628\u0647 \u062F\u06CC\u06A9\u0631\u0627\u0646 \u0627\u062C\u0627\u0632\u0647 \u062F\u0647\u06CC\u062F \u06A9\u0647 \u0628\u0627 \u062D\u0633\u0627\u0628 \u062E\u0648\u062F\u0634\u0627\u0646 \u0627\u0632 \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0646\u0635\u0628 \u0634\u062F\u0647 \u0631\u0648\u06CC \u06AF\u0648\u0634\u06CC \u0634\u0645\u0627 \u0627\u0633\u062A\u0641\u0627\u062F\u0647 \u06A9\u0646\u0646\u062F.");
        messages.put("message.falseGoalsNumber",
                "\u062A\u0639\u062F\u0627\u062F \u06AF\u0644 \u0647\u0627 \u0628\u0627 \u0646\u062A\u06CC\u062C\u0647 \u0647\u0645\u062E\u0648\u0627\u0646\u06CC \u0646\u062F\u0627\u0631\u062F.");
        messages.put("message.notAnEqualReult",
                "\u062A\u0639\u062F\u0627\u062F \u06AF\u0644 \u0647\u0627 \u0645\u0633\u0627\u0648\u06CC \u0646\u06CC\u0633\u062A.");
        messages
                .put("message.noDefinedAnyForecast",
                        "\u0628\u0631\u0627\u06CC \u0645\u0634\u0627\u0647\u062F\u0647 \u067E\u06CC\u0634 \u0628\u06CC\u0646\u06CC \u0647\u0627\u06CC \u0627\u0646\u062C\u0627\u0645 \u0634\u062F\u0647 \u06AF\u0632\u06CC\u0646\u0647 \u0628\u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06CC \u0631\u0627 \u0627\u0646\u062A\u062E\u0627\u0628 \u0646\u0645\u0627\u06CC\u06CC\u062F.");
        messages
                .put("message.noUpdateHasBeenDone",
                        "\u0647\u06CC\u0686 \u0628\u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06CC \u0627\u0646\u062C\u0627\u0645 \u0646\u0634\u062F\u0647 \u0627\u0633\u062A.");
        messages.put("message.noLatestMessages",
                "\u0644\u06CC\u0633\u062A \u067E\u06CC\u0627\u0645 \u0647\u0627 \u062E\u0627\u0644\u06CC \u0645\u06CC \u0628\u0627\u0634\u062F.");
        messages.put("message.name",
                "\u0645\u0648\u0628\u0627\u06CC\u0644 \u0644\u06CC\u06AF");
        messages
                .put("message.updateGatewaySetting",
                        "\u062A\u0646\u0638\u06CC\u0645\u0627\u062A \u062C\u062F\u06CC\u062F \u062F\u0631\u06AF\u0627\u0647 \u0627\u0631\u062A\u0628\u0627\u0637\u06CC \u062F\u0631\u06CC\u0627\u0641\u062A \u0634\u062F. \u0644\u0637\u0641\u0627 \u062F\u0631\u062E\u0648\u0627\u0633\u062A \u062E\u0648\u062F \u0631\u0627 \u062A\u06A9\u0631\u0627\u0631 \u06A9\u0646\u06CC\u062F.");
        // Every piece joined with + here is a string literal, so the whole expression is a
        // compile-time constant and the put stores one string. That string holds a single {0} and
        // three line breaks, and formatMessage("message.newVersion", v) fills the {0}.
        messages
                .put("message.newVersion",
                        "\u06A9\u0627\u0631\u0628\u0631 \u06AF\u0631\u0627\u0645\u06CC "+
                        "\n"+
                        "\u0646\u0633\u062E\u0647 \u062C\u062F\u06CC\u062F \u062A\u06A9\u0644"+
                        "{0} "+
                        "\u0627\u0631\u0627\u0626\u0647 \u0634\u062F\u0647 \u0627\u0633\u062A. \u062C\u0647\u062A \u062F\u0627\u0646\u0644\u0648\u062F \u0646\u0631\u0645"+
                        "\u200C"+
                        "\u0627\u0641\u0632\u0627\u0631 \u0628\u0647 \u06CC\u06A9\u06CC \u0627\u0632 \u0633\u0627\u06CC\u062A"+
                        "\u200C"+
                        "\u0647\u0627\u06CC \u0632\u06CC\u0631 \u0645\u0631\u0627\u062C\u0639\u0647 \u0646\u0645\u0627\u06CC\u06CC\u062F:"+
                        "\n"+
                        "www.leagueapp-mirror.example"+
                        "\n"+
                        "www.leagueapp.example");
        // commands
        messages.put("command.yes", "\u0628\u0644\u06CC");
        messages.put("command.no", "\u062E\u06CC\u0631");
        messages.put("command.back", "\u0628\u0627\u0632\u06AF\u0634\u062A");
        messages.put("command.add", "\u0627\u0636\u0627\u0641\u0647");
        messages.put("command.cancel", "\u0644\u063A\u0648");
        messages.put("command.select", "\u0627\u0646\u062A\u062E\u0627\u0628");
        messages.put("command.exit", "\u062E\u0631\u0648\u062C");
        messages.put("command.save", "\u0630\u062E\u06CC\u0631\u0647");
        messages
                .put("command.createAccount", "\u0627\u06CC\u062C\u0627\u062F \u062D\u0633\u0627\u0628");
        // The key is "command.Login" with a capital L. Lookups are case-sensitive, so
        // "command.login" returns null.
        messages.put("command.Login", "\u0648\u0631\u0648\u062F");
        messages
                .put("command.sendForecast",
                        "\u0627\u0631\u0633\u0627\u0644 \u067E\u06CC\u0634 \u0628\u06CC\u0646\u06CC");
        messages
                .put("command.reviewStatistics",
                        "\u0645\u0634\u0627\u0647\u062F\u0647 \u0622\u0645\u0627\u0631 \u0628\u0627\u0632\u06CC");
        messages
                .put("command.reviewEvents",
                        "\u0645\u0634\u0627\u0647\u062F\u0647 \u0631\u0648\u06CC\u062F\u0627\u062F\u0647\u0627");
        messages
                .put("command.updateTable",
                        "\u0628\u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06CC \u062C\u062F\u0648\u0644");
        // Its escapes differ from header.deactivationAccount by one missing space, so these two
        // texts are not equal strings even though they are close.
        messages
                .put("command.deactivationAccount",
                        "\u063A\u06CC\u0631\u0641\u0639\u0627\u0644 \u0633\u0627\u0632\u06CC \u062D\u0633\u0627\u0628");
        messages
                .put("command.updateProfile", "\u0628\u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06CC");
        messages.put("command.updateCategory",
                "\u0628\u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06CC");
        messages.put("command.updateLeaguePlan",
                "\u0628\u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06CC");
        messages.put("command.getLatestMessage",
                "\u0622\u062E\u0631\u06CC\u0646 \u067E\u06CC\u0627\u0645 \u0647\u0627");
        // command.updateProfile, command.updateCategory, command.updateLeaguePlan and
        // command.update all store identical escapes under four keys.
        messages.put("command.update", "\u0628\u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06CC");
        messages
                .put("command.setSecureQuestion",
                        "\u062A\u0639\u06CC\u06CC\u0646 \u067E\u0631\u0633\u0634 \u0627\u0645\u0646\u06CC\u062A\u06CC");
        messages.put("command.continue", "\u0627\u062F\u0627\u0645\u0647");
        messages.put("command.change", "\u062A\u063A\u06CC\u06CC\u0631");
        // messssages for error
        messages
                .put("error.isRequired",
                        "\u062F\u0631\u062C {0} \u0627\u0644\u0632\u0627\u0645\u06CC \u0627\u0633\u062A.");
        // getErrorMessage reaches the error entries through their code without the "error."
        // prefix, but leaves their placeholders unfilled. To fill {0} or {1}, call formatMessage
        // with the full key, such as formatMessage("error.invalid", name).
        messages
                .put("error.invalid",
                        "{0} \u0645\u0639\u062A\u0628\u0631 \u0646\u0645\u06CC \u0628\u0627\u0634\u062F.");
        messages
                .put("error.duplicated",
                        "{0} \u062A\u06A9\u0631\u0627\u0631\u06CC \u0645\u06CC \u0628\u0627\u0634\u062F.");
        messages
                .put("error.incorrect",
                        "{0} \u0627\u0634\u062A\u0628\u0627\u0647 \u0645\u06CC \u0628\u0627\u0634\u062F.");
        // This is the fallback for getErrorMessage, which passes the unmatched code as {0}. The
        // entry must stay in the table, because its absence would make that fallback throw. If the
        // {0} were removed, the code would silently disappear from the message.
        messages.put("error.unknown",
                "\u062E\u0637\u0627\u06CC \u0646\u0627\u0634\u0646\u0627\u062E\u062A\u0647: {0}");
        messages
                .put("error.notActivated",
                        "\u0633\u0631\u0648\u06CC\u0633 {0} \u0628\u0631\u0627\u06CC \u0634\u0645\u0627 \u0641\u0639\u0627\u0644 \u0646\u0634\u062F\u0647 \u0627\u0633\u062A.");
        // This entry and error.notSame each need two arguments, so they go through the
        // two-argument formatMessage overload. With only one argument, {1} stays in the text as
        // written.
        messages.put("error.areSame",
                "{0} \u0648 {1} \u0645\u0634\u0627\u0628\u0647 \u0645\u06CC \u0628\u0627\u0634\u0646\u062F.");
        messages
                .put("error.notSame",
                        "{0} \u0648 {1} \u06CC\u06A9\u0633\u0627\u0646 \u0646\u0645\u06CC \u0628\u0627\u0634\u0646\u062F.");
        messages
                .put("error.failedProcess",
                        "\u0639\u0645\u0644\u06CC\u0627\u062A {0} \u0628\u0627 \u0645\u0648\u0641\u0642\u06CC\u062A \u0627\u0646\u062C\u0627\u0645 \u0646\u0634\u062F.");
        // Both {0} and {1} appear in this text, in that order, so
        // formatMessage("error.minimumLen", a, b) puts a first and b second.
        messages
                .put("error.minimumLen",
                        "\u062D\u062F\u0627\u0642\u0644 \u0637\u0648\u0644 {0} {1} \u06A9\u0644\u0645\u0647 \u0645\u06CC\u200C\u0628\u0627\u0634\u062F.");
        messages
                .put("error.noSelected",
                        "\u0627\u0646\u062A\u062E\u0627\u0628 \u06CC\u06A9 {0} \u0627\u0644\u0632\u0627\u0645\u06CC \u0645\u06CC \u0628\u0627\u0634\u062F.");
        // The pieces joined with + are all literals, so they fold into one constant string with no
        // placeholder.
        messages.put("error.soundNotifyValue",
                "\u0645\u06CC\u0632\u0627\u0646 \u0635\u062F\u0627\u06CC \u0647\u0634\u062F\u0627\u0631"+
                "\u0635\u0641\u0631 \u0645\u06CC "+
                "\u0628"+"\u0627\u0634\u062F.");
        // The numeric error codes are written with two digits. getErrorMessage finds them only for
        // the exact codes "01", "02", "03", "04" and "41"; any other spelling, such as "4", falls
        // back to error.unknown.
        messages.put("error.01",
                "\u0632\u0645\u0627\u0646 \u067E\u0627\u0633\u062E \u0628\u06CC\u0634 \u0627\u0632 \u062D\u062F \u0645\u062C\u0627\u0632 \u0645\u06CC \u0628\u0627\u0634\u062F.");
        messages.put("error.02",
                "\u0627\u0637\u0644\u0627\u0639\u0627\u062A \u062F\u0631\u06CC\u0627\u0641\u062A\u06CC \u0646\u0627\u0645\u0639\u062A\u0628\u0631 \u0645\u06CC \u0628\u0627\u0634\u062F.");
        messages
                .put("error.03",
                        "\u062E\u0637\u0627 \u062F\u0631 \u0628\u0631\u0642\u0631\u0627\u0631\u06CC \u0627\u0631\u062A\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631.");
        // The \n inside this text makes getErrorMessage("04") return a two-line string.
        messages
                .put("error.04",
                        "\u062F\u0631 \u062D\u0627\u0644 \u062D\u0627\u0636\u0631 \u0627\u0645\u06A9\u0627\u0646 \u0628\u0631\u0642\u0631\u0627\u0631\u06CC \u0627\u0631\u062A\u0628\u0627\u0637 \u0648\u062C\u0648\u062F \u0646\u062F\u0627\u0631\u062F.\n\u0644\u0637\u0641\u0627 \u0627\u0639\u062A\u0628\u0627\u0631 \u0633\u06CC\u0645 \u06A9\u0627\u0631\u062A \u062E\u0648\u062F \u0631\u0627 \u0686\u06A9 \u06A9\u0646\u06CC\u062F.");
        messages
                .put("error.41",
                        "\u0633\u0631\u0648\u06CC\u0633 \u0645\u0648\u0631\u062F\u0646\u0638\u0631 \u062F\u06CC\u06AF\u0631 \u0627\u0631\u0627\u0626\u0647 \u0646\u0645\u06CC \u0634\u0648\u062F.");
        // message for statistics
        messages
                .put("stat0",
                        "\u06AF\u0644\u200C\u0647\u0627\u06CC \u0632\u062F\u0647");
        // The stat keys have no dot after their prefix, and stat2 is put before stat1. Hashtable
        // keeps no order, so only the exact key strings matter for lookups.
        messages.put("stat2", "\u06A9\u0627\u0631\u062A \u0632\u0631\u062F");
        messages.put("stat1", "\u06A9\u0627\u0631\u062A \u0642\u0631\u0645\u0632");
        messages
                .put("stat3",
                        "\u06A9\u0627\u0631\u062A \u0632\u0631\u062F \u0645\u0646\u062C\u0631 \u0628\u0647 \u0627\u062E\u0631\u0627\u062C");
        messages.put("stat4", "\u067E\u0646\u0627\u0644\u062A\u06CC");
        messages
                .put("stat5", "\u0636\u0631\u0628\u0647 \u0622\u0632\u0627\u062F");
        messages
                .put("stat6",
                        "\u062F\u0631\u0635\u062F \u0645\u0627\u0644\u06A9\u06CC\u062A \u062A\u0648\u067E");
        messages.put("stat7", "\u0622\u0641\u0633\u0627\u06CC\u062F");
        messages.put("stat8", "\u06A9\u0631\u0646\u0631");
        // info forecasts
        messages.put("info.forecast",
                "\u0631\u0646\u06AF \u0633\u0641\u06CC\u062F: \u062A\u0639\u062F\u0627\u062F \u06AF\u0644\n"+
                "\u0631\u0646\u06AF \u0633\u0628\u0632: \u0635\u062D\u062A \u067E\u06CC\u0634 \u0628\u06CC\u0646\u06CC\n"+
                "\u0631\u0646\u06AF \u0642\u0631\u0645\u0632:\u0639\u062F\u0645 \u0635\u062D\u062A \u067E\u06CC\u0634 \u0628\u06CC\u0646\u06CC");
        // wait messages
        messages.put("alert.wait1", "\u062F\u0631 \u062D\u0627\u0644 \u0628\u0631\u0642\u0631\u0627\u0631\u06CC \u0627\u0631\u062A\u0628\u0627\u0637...");
        // These wait texts end in three literal dots that are part of the stored value, and none
        // of them contains a placeholder.
        messages.put("alert.wait2", "\u062F\u0631 \u062D\u0627\u0644 \u0627\u0631\u0633\u0627\u0644 \u062F\u0631\u062E\u0648\u0627\u0633\u062A...");
        messages.put("alert.wait3", "\u062F\u0631 \u062D\u0627\u0644 \u062F\u0631\u06CC\u0627\u0641\u062A \u0627\u0637\u0644\u0627\u0639\u0627\u062A...");
        // alert.sms.wait1 and alert.sms.wait2 store identical escapes, so both keys return equal
        // strings.
        messages.put("alert.sms.wait1", "\u062F\u0631 \u062D\u0627\u0644 \u0627\u0631\u0633\u0627\u0644 \u0627\u0637\u0644\u0627\u0639\u0627\u062A...");
        messages.put("alert.sms.wait2", "\u062F\u0631 \u062D\u0627\u0644 \u0627\u0631\u0633\u0627\u0644 \u0627\u0637\u0644\u0627\u0639\u0627\u062A...");
        messages.put("alert.sms.wait3", "\u0645\u0646\u062A\u0638\u0631 \u062F\u0631\u06CC\u0627\u0641\u062A \u067E\u0627\u0633\u062E \u0628\u0627\u0634\u06CC\u062F...");
        messages
                .put("alert.noResponse",
                        "\u067E\u0627\u0633\u062E\u06CC \u0627\u0632 \u0633\u0631\u0648\u0631 \u062F\u0631\u06CC\u0627\u0641\u062A \u0646\u0634\u062F.");
        messages
                .put("alert.noStarted",
                        "\u0628\u0627\u0632\u06CC \u0647\u0646\u0648\u0632 \u0634\u0631\u0648\u0639 \u0646\u0634\u062F\u0647 \u0627\u0633\u062A.");
        messages
                .put("alert.guest",
                        "\u0627\u0637\u0644\u0627\u0639\u0627\u062A \u06A9\u0627\u0631\u0628\u0631\u06CC \u0648\u0627\u0631\u062F \u0634\u062F\u0647 \u0628\u0627 \u0627\u0637\u0644\u0627\u0639\u0627\u062A \u06A9\u0627\u0631\u0628\u0631 \u0627\u0635\u0644\u06CC \u0645\u0637\u0627\u0628\u0642\u062A \u0646\u062F\u0627\u0631\u062F.\n\u062F\u0631 \u0635\u0648\u0631\u062A \u062A\u0645\u0627\u06CC\u0644 \u0645\u06CC\u200C\u062A\u0648\u0627\u0646\u06CC\u062F \u0628\u0647 \u0639\u0646\u0648\u0627\u0646 \u06A9\u0627\u0631\u0628\u0631 \u0645\u0647\u0645\u0627\u0646 \u0648\u0627\u0631\u062F \u0634\u0648\u06CC\u062F \u0648\u06CC\u0627 \u0627\u0637\u0644\u0627\u0639\u0627\u062A \u062E\u0648\u062F \u0631\u0627 \u062A\u0635\u062D\u06CC\u062D \u0646\u0645\u0627\u06CC\u06CC\u062F.");
        messages
                .put("alert.noAccess",
                        "\u0634\u0645\u0627 \u0627\u062C\u0627\u0632\u0647 \u062F\u0633\u062A\u0631\u0633\u06CC \u0628\u0647 \u0627\u06CC\u0646 \u0633\u0631\u0648\u06CC\u0633 \u0631\u0627 \u0646\u062F\u0627\u0631\u06CC\u062F.");
        messages
                .put("alert.inactivated",
                        "\u062D\u0633\u0627\u0628 \u0634\u0645\u0627 \u063A\u06CC\u0631 \u0641\u0639\u0627\u0644 \u0645\u06CC \u0628\u0627\u0634\u062F.");
        messages
                .put("alert.canNotConnectToServer",
                        "\u0627\u0631\u062A\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631 \u0628\u0631\u0642\u0631\u0627\u0631 \u0646\u0634\u062F.");
        messages
                .put("alert.cancelOperation",
                        "\u0622\u06CC\u0627 \u0645\u0627\u06CC\u0644 \u0628\u0647 \u0644\u063A\u0648 \u0639\u0645\u0644\u06CC\u0627\u062A \u0645\u06CC \u0628\u0627\u0634\u06CC\u062F\u061F");
        messages
                .put("alert.doneContest",
                        "\u0628\u0627\u0632\u06CC \u0628\u0647 \u0627\u062A\u0645\u0627\u0645 \u0631\u0633\u06CC\u062F\u0647 \u0627\u0633\u062A.");
        messages
                .put("alert.dublicatedForecast",
                        "\u0628\u0631\u0627\u06CC \u0627\u06CC\u0646 \u0628\u0627\u0632\u06CC \u067E\u06CC\u0634 \u0628\u06CC\u0646\u06CC \u0627\u0631\u0633\u0627\u0644 \u0634\u062F\u0647 \u0627\u0633\u062A.");
        // alert.noResponse was already put above with identical escapes. This put replaces the
        // value with an equal string, so lookups return the same text either way.
        messages
                .put("alert.noResponse",
                        "\u067E\u0627\u0633\u062E\u06CC \u0627\u0632 \u0633\u0631\u0648\u0631 \u062F\u0631\u06CC\u0627\u0641\u062A \u0646\u0634\u062F.");
        messages
                .put("alert.expiredService",
                        "\u0627\u06CC\u0646 \u0633\u0631\u0648\u06CC\u0633 \u063A\u06CC\u0631 \u0641\u0639\u0627\u0644 \u0645\u06CC \u0628\u0627\u0634\u062F. \u0644\u0637\u0641\u0627 \u0646\u0633\u062E\u0647 \u062C\u062F\u06CC\u062F \u0627\u06CC\u0646 \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0631\u0627 \u062A\u0647\u06CC\u0647 \u0646\u0645\u0627\u06CC\u06CC\u062F.");
        // matches status
        messages.put("status.2",
                "\u0622\u063A\u0627\u0632 \u0646\u0634\u062F\u0647");
        // The status keys are put out of numeric order, which does not affect a Hashtable. A
        // lookup needs the exact string, so a numeric state has to be written as "status."
        // followed by its digit, for example "status.2".
        messages.put("status.1", "\u062F\u0631 \u062D\u0627\u0644 \u0628\u0627\u0632\u06CC");
        messages.put("status.0", "\u0627\u0646\u062C\u0627\u0645 \u0634\u062F");
        messages
                .put("status.3",
                        "\u0628\u0647 \u062A\u0639\u0648\u06CC\u0642 \u0627\u0641\u062A\u0627\u062F");
        // The joined literals fold into one constant string. Its single \n is placed after the
        // first line, and it contains no placeholder.
        messages
                .put("body.project",
                        "\u062A\u06A9\u0644 \u0648\u06CC\u0631\u0627\u06CC\u0634 1.1\n" +
                        "\u0646\u0631\u0645\u200c\u0627\u0641\u0632\u0627\u0631 \u062A\u06A9\u0644 "+
                        "\u067E\u0631\u0648\u0698\u0647 \u0645\u0634\u062A\u0631\u06A9 \u0622\u0644\u0641\u0627 "+
                        "\u0648 \u0628\u062A\u0627 "+
                        "\u0647\u0645\u0631\u0627\u0647 \u0628\u0648\u062F\u0647 "+
                        "\u0648 \u062A\u0645\u0627\u0645\u06CC \u062D\u0642\u0648\u0642 "+
                        "\u0645\u0627\u062F\u06CC \u0648 \u0645\u0639\u0646\u0648\u06CC "+
                        "\u0645\u062A\u0639\u0644\u0642 \u0628\u0647 \u0627\u06CC\u0646 \u062F\u0648 \u0634\u0631\u06A9\u062A "+
                        "\u0645\u06CC\u200C\u0628\u0627\u0634\u062F."
                )
                ;
        messages
                .put("body.aboutBraveTia",
                        "www.beta.example");
        // The two literal pieces and the \n between them form one two-line string, and it contains
        // no placeholder.
        messages
                .put("body.aboutMagfa",
                        "\u0634\u0631\u06A9\u062A \u0622\u0644\u0641\u0627"+ "\n"+
                        "www.alfa.example");
    }

}
