/*
 * Runs the league client as a MIDlet and serves as the hub for its screens and dialogs. startApp
 * sizes the screen, picks menu and image styles and shows a splash screen. On first run it seeds
 * profiles, settings and contest data from bundled resources; on later runs it restores what was
 * stored. pauseApp only marks the next startApp as a resume. One static instance and one canvas
 * are shared, so every static dialog helper shows its Form through getInstance().show. Each dialog
 * takes its image size from the small and large screen flags and its caption style from stored
 * setting 4, so startApp must set these first.
 */
package com.bravetia.mobileLeague;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.AlertReturnListener;
import unnamed.AppState;
import unnamed.StyledCommand;
import unnamed.Commands;
import unnamed.DataLoader;
import unnamed.ExitListener;
import unnamed.Form;
import unnamed.ImageItem;
import unnamed.LocaleStrings;
import unnamed.LogReturnListener;
import unnamed.LoginForm;
import unnamed.MainCanvas;
import unnamed.MainMenuScreen;
import unnamed.MessageBundle;
import unnamed.Parent;
import unnamed.ProfileStore;
import unnamed.RecordStoreUtil;
import unnamed.RequestHandler;
import unnamed.ResponseInfo;
import unnamed.SettingsStore;
import unnamed.ShowScreenListener;
import unnamed.SmsReceiver;
import unnamed.SoundPlayer;
import unnamed.SplashScreen;
import unnamed.Styles;
import unnamed.StringUtils;
import unnamed.SuccessReturnListener;
import unnamed.Item;

public class LeagueMIDlet extends MIDlet {

    /**
     * Creates the shared canvas bound to this MIDlet and publishes the instance; the static
     * helpers below reach the display only through these two statics.
     */
    public LeagueMIDlet() {
        display = MainCanvas.init(this);
        pause = false;
        mobileLeagueMIDlet = this;
    }
    /**
     * Debug text shown by showLog; it starts with a header line, but clearLog empties it
     * completely, so the header appears only in the first log shown.
     */
    private static String log = "log\n";

    public static void setScreenMode(byte mode) {
        screen_mode = mode;
    }

    public static byte getScreenMode() {
        return screen_mode;
    }

    public static LeagueMIDlet getInstance() {
        return mobileLeagueMIDlet;
    }
    private static MainCanvas display;

    protected void startApp() {
        // The platform calls startApp again after pauseApp; this branch keeps a resume from
        // rerunning the whole startup sequence.
        if (pause) {
            pause = false;
            return;
        }
        // If the localized strings fail to load, the exception is ignored and StringUtils.loaded
        // stays false.
        try {
            // loading localized strings
            LocaleStrings.loadResource("/fa.loc");
            MessageBundle.loadMessages();
            StringUtils.loaded = true;
        } catch (IOException ex) {
        }
        Commands.initCommands();
        AppState.setTestMode(false);

        ResponseInfo items[] = SettingsStore.loadSettings();
        // Stored settings count as missing when none load or their count differs from the
        // defaults, for example after one entry is added to the defaults; both cases rerun
        // first-time setup, which resets the settings.
        boolean firstTimeRun = items == null || items.length != SettingsStore.defaultSettings.length;

        // screen_mode: 1 = portrait screen, 2 = landscape screen
        Form alert = new Form("");
        AppState.setScreenWidth(alert.getWidth());
        AppState.setScreenHeight(alert.getHeight());

        // A square screen, such as 240x240, is not wider than it is tall and so counts as portrait
        // (1).
        if (alert.getWidth() > alert.getHeight()) {
            screen_mode = 2;

        } else {
            screen_mode = 1;
        }

        // Threshold examples: 176x220 is small; 240x320 is neither and keeps the default menu item
        // style; 360x640 is large by the first clause and 640x360 by the second.
        AppState.setSmallScreen(alert.getWidth() < 200 && alert.getHeight() < 250);

        AppState.setLargeScreen((alert.getWidth() > 300 && alert.getHeight() > 400) || (alert.getWidth() > 400 && alert.getHeight() > 300));
        if (AppState.isLargeScreen()) {
            Styles.menuItemStyle = Styles.menuItemWide;
            Styles.styleMap.put("menuitem", Styles.menuItemStyle);
        } else if (AppState.isSmallScreen()) {
            Styles.menuItemStyle = Styles.menuItemNarrow;
            Styles.styleMap.put("menuitem", Styles.menuItemStyle);
        }

        // Pauses the startup thread for 200 ms before the splash screen is set; an interrupt only
        // shortens the wait.
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
        }
        SplashScreen splashScreen = new SplashScreen();
        show(splashScreen);

        // First-time setup seeds profiles and resets settings before reading them back into
        // AppState, so the network item edited below is the freshly reset one. It then loads team
        // labels and contest data from bundled files.
        if (firstTimeRun) {
            ProfileStore.seedDefaultProfiles();
            AppState.setAnswerItems(ProfileStore.loadProfiles());
            SettingsStore.resetSettings();
            AppState.setStoredItems(SettingsStore.loadSettings());
            if (AppState.hasNetworkChannel()) {
                // set the general network endpoint
                ResponseInfo gprsItem = AppState.getItem(3);
                gprsItem.setText("gprs");
                gprsItem.setDetail("http://league.example/service/messageServlet");
                SettingsStore.saveSetting(gprsItem);
            }
            DataLoader.loadLabels("/teamslist.txt");
            DataLoader.loadContestFile("/league.txt");
        } else {
            AppState.setStoredItems(items);
            AppState.setAnswerItems(ProfileStore.loadProfiles());
            // Later runs restore the stored settings and profiles and load contest 1 instead of
            // reading the bundled files.
            AppState.loadContest(1);
        }

        // Runs on both paths, once settings and contest data are in place; the splash screen is
        // started last, with no delay.
        AppState.loadDataSet();
        splashScreen.startDelayed(0);

    }

    protected void pauseApp() {
        pause = true;
    }

    /**
     * Closes the SMS connection; exit passes false here and then calls notifyDestroyed itself.
     */
    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        SmsReceiver.closeConnection();
    }

    public void exit() {
        try {
            destroyApp(false);
            notifyDestroyed();
        } catch (MIDletStateChangeException e) {
        }
    }

    public void show(Parent s) {
        display.setScreen(s);
    }

    /**
     * Blocks the calling thread for one second before building a fresh main menu screen, so
     * callers that pass the result as a dialog's parent, as NotHandleExceptionHappend does, wait
     * for that pause.
     */
    public Parent getNewMainMenu() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
        return new MainMenuScreen();
    }

    public void showNewMainMenu() {
        display.setScreen(getNewMainMenu());
    }

    public Parent getCurrentShow() {
        return display.getCurrentScreen();
    }

    /**
     * Attaches the item to the shared canvas.
     */
    public void focus(Item w) {
        w.attach(display);
    }

    private static byte screen_mode; // 0: init state, 1: portrait screen, 2: landscape screen
    private static LeagueMIDlet mobileLeagueMIDlet;
    private boolean pause;

    /**
     * Builds a yes/no dialog. The image file prefix s- or m- follows the small-screen flag, and
     * the image style follows the large-screen flag. The caption uses the fa title style when
     * stored setting 4 reads fa. A missing image is only printed, the dialog still appears, and
     * the caller's handler receives the yes or no command.
     */
    public static void showConfirm(String msg, String caption, RequestHandler h) {
        Form dialog = new Form(msg);
        try {
            Image i;
            if (AppState.isSmallScreen()) {
                i = Image.createImage("/s-confirm.png");
            } else {
                i = Image.createImage("/m-confirm.png");
            }
            ImageItem ii;

            if (AppState.isLargeScreen()) {
                ii = new ImageItem(null, i, 3, null, Styles.largeImageStyle);
            } else {
                ii = new ImageItem(null, i, 3, null, Styles.imageStyle);
            }

            dialog.addItem(ii);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (AppState.getItem(4).getText().equals("fa")) {
            dialog.addText(caption, Styles.faTitleStyle);
        } else {
            dialog.addText(caption, Styles.titleStyle);
        }
        dialog.addCommand(Commands.yesCommand);
        dialog.addCommand(Commands.noCommand);
        dialog.setCommandListener(h);

        getInstance().show(dialog);
    }

    /**
     * Like showConfirm but plays a sound and takes a caller-chosen image name and command set;
     * MessageImg "x" loads /s-x.png or /m-x.png. Every command in cmds is added in order, so an
     * empty array gives a dialog with no commands.
     */
    public static void customizeMessage(String msg, String caption, String MessageImg, StyledCommand cmds[], RequestHandler h) {

        playSound();
        Form dialog = new Form(msg);
        try {
            Image i;
            if (AppState.isSmallScreen()) {
                i = Image.createImage("/s-" + MessageImg + ".png");
            } else {
                i = Image.createImage("/m-" + MessageImg + ".png");
            }

            ImageItem ii;
            if (AppState.isLargeScreen()) {
                ii = new ImageItem(null, i, 3, null, Styles.largeImageStyle);
            } else {
                ii = new ImageItem(null, i, 3, null, Styles.imageStyle);
            }
            dialog.addItem(ii);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        if (AppState.getItem(4).getText().equals("fa")) {
            dialog.addText(caption, Styles.faTitleStyle);
        } else {
            dialog.addText(caption, Styles.titleStyle);
        }
        for (int i = 0; i < cmds.length; i++) {
            dialog.addCommand(cmds[i]);
        }
        dialog.setCommandListener(h);

        getInstance().show(dialog);
    }

    /**
     * Error dialog with a back command whose listener returns to parent; unlike showConfirm, a
     * missing image is ignored without printing.
     */
    public static void showError(String msg, String caption, Parent parent) {

        playSound();
        Form dialog = new Form(msg);
        try {
            Image i;
            if (AppState.isSmallScreen()) {
                i = Image.createImage("/s-failed.png");
            } else {
                i = Image.createImage("/m-failed.png");
            }

            ImageItem ii;
            if (AppState.isLargeScreen()) {
                ii = new ImageItem(null, i, 3, null, Styles.largeImageStyle);
            } else {
                ii = new ImageItem(null, i, 3, null, Styles.imageStyle);
            }
            dialog.addItem(ii);
        } catch (IOException ex) {
        }
        dialog.addCommand(Commands.backCommand);

        if (AppState.getItem(4).getText().equals("fa")) {
            dialog.addText(caption, Styles.faTitleStyle);
        } else {
            dialog.addText(caption, Styles.titleStyle);
        }
        dialog.setCommandListener(new ShowScreenListener(parent));
        getInstance().show(dialog);
    }

    /**
     * Same layout as showError, but uses AlertReturnListener.
     */
    public static void showAlert(String msg, String caption, Parent parent) {
        playSound();
        Form dialog = new Form(msg);
        try {
            Image i;
            if (AppState.isSmallScreen()) {
                i = Image.createImage("/s-alert.png");
            } else {
                i = Image.createImage("/m-alert.png");
            }

            ImageItem ii;
            if (AppState.isLargeScreen()) {
                ii = new ImageItem(null, i, 3, null, Styles.largeImageStyle);
            } else {
                ii = new ImageItem(null, i, 3, null, Styles.imageStyle);
            }
            dialog.addItem(ii);
        } catch (IOException ex) {
        }
        dialog.addCommand(Commands.backCommand);
        if (AppState.getItem(4).getText().equals("fa")) {
            dialog.addText(caption, Styles.faTitleStyle);
        } else {
            dialog.addText(caption, Styles.titleStyle);
        }
        dialog.setCommandListener(new AlertReturnListener(parent));
        getInstance().show(dialog);
    }

    /**
     * Same layout as showError, but uses SuccessReturnListener.
     */
    public static void showSuccess(String msg, String caption, Parent parent) {
        playSound();
        Form dialog = new Form(msg);
        try {
            Image i;
            if (AppState.isSmallScreen()) {
                i = Image.createImage("/s-success.png");
            } else {
                i = Image.createImage("/m-success.png");
            }

            ImageItem ii;
            if (AppState.isLargeScreen()) {
                ii = new ImageItem(null, i, 3, null, Styles.largeImageStyle);
            } else {
                ii = new ImageItem(null, i, 3, null, Styles.imageStyle);
            }
            dialog.addItem(ii);
        } catch (IOException ex) {
        }
        dialog.addCommand(Commands.backCommand);
        if (AppState.getItem(4).getText().equals("fa")) {
            dialog.addText(caption, Styles.faTitleStyle);
        } else {
            dialog.addText(caption, Styles.titleStyle);
        }
        dialog.setCommandListener(new SuccessReturnListener(parent));
        getInstance().show(dialog);
    }

    /**
     * Instance variant for a caller-supplied handler: it offers the exit command instead of back,
     * so restartMIDlet's ExitListener ends the app when that command is chosen.
     */
    public void showSuccess(String msg, String caption, RequestHandler h) {
        playSound();
        Form dialog = new Form(msg);
        try {
            Image i;
            if (AppState.isSmallScreen()) {
                i = Image.createImage("/s-success.png");
            } else {
                i = Image.createImage("/m-success.png");
            }

            ImageItem ii;
            if (AppState.isLargeScreen()) {
                ii = new ImageItem(null, i, 3, null, Styles.largeImageStyle);
            } else {
                ii = new ImageItem(null, i, 3, null, Styles.imageStyle);
            }
            dialog.addItem(ii);
        } catch (IOException ex) {
        }
        dialog.addCommand(Commands.exitCommand);
        if (AppState.getItem(4).getText().equals("fa")) {
            dialog.addText(caption, Styles.faTitleStyle);
        } else {
            dialog.addText(caption, Styles.titleStyle);
        }
        dialog.setCommandListener(h);
        show(dialog);
    }

    /**
     * Plays the notification sound on its own thread, so building and showing the dialog does not
     * wait for it.
     */
    private static void playSound() {
        Thread t = new Thread(new SoundPlayer());
        t.start();
    }

    public static Parent getCurrentDisplayable() {
        return display.getCurrentScreen();
    }

    public static void addLogLine(String str) {
        log += str + "\n";
    }

    public static void clearLog() {
        log = "";
    }

    /**
     * Shows the accumulated log and then clears it at once, so each view contains only the lines
     * added since the previous one.
     */
    public static void showLog(Parent parent) {
        Form logScreen = new Form("");

        logScreen.addText(log, Styles.faTitleStyle);
        logScreen.addCommand(Commands.backCommand);
        logScreen.setCommandListener(new LogReturnListener(parent));
        getInstance().show(logScreen);
        clearLog();
    }

    /**
     * Deletes the settings, profile and forecast stores, so the next startApp finds no settings
     * and reruns first-time setup; the success dialog's only command exits.
     */
    public void restartMIDlet() {
        RecordStoreUtil.deleteStore("settingRecordStore");
        RecordStoreUtil.deleteStore("profileRecordStore");
        RecordStoreUtil.deleteStore("forecastRecordStore");
        String str = MessageBundle.formatMessage("message.successfullOperation", MessageBundle.getMessage("param.deactivationAccount"));
        showSuccess(null, str, new ExitListener(this));
    }

    /**
     * Before the app reports ready, state is reset and the error leads back to a new login form.
     * Afterwards it leads to a new main menu, which is built after getNewMainMenu's one-second
     * pause.
     */
    public void NotHandleExceptionHappend() {
        if (!AppState.getReady()) {
            AppState.reset();
            showError(null, MessageBundle.getMessage("error.unknown"), new LoginForm(false, null));

        } else {
            showError(null, MessageBundle.getMessage("error.unknown"), LeagueMIDlet.getInstance().getNewMainMenu());

        }
    }
}
