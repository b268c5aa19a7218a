/*
 * A single full-screen Canvas hosts the app's screens. setScreen either makes a BaseCanvas the
 * current view, which paint draws and which receives key and pointer events, or passes any other
 * screen to the ScreenHost. init creates the one instance and registers it in Styles, and the
 * static size getters cache width and height on it. Key handling masks FIRE on soft keys and drops
 * the release that follows a screen change. After many mismatched repeats it restarts the display
 * through a placeholder. Commands go to a registered RequestHandler if one is set, otherwise to a
 * BaseScreen view.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class MainCanvas extends Canvas implements Runnable, CommandListener {

    protected final MIDlet midlet;
    private ScreenHost displayManager;
    private int width;
    private int height;
    /**
     * Set on each canvas screen change. keyReleased drops one release and keyRepeated ignores
     * repeats until the next keyPressed clears it.
     */
    private boolean skipNextRelease;
    protected boolean fullScreenEnabled = true;
    protected Parent currentScreen;

    private boolean splashShowing;
    private int splashFrame;
    /**
     * Screen requested while splashShowing is true. run applies it when the splash ends.
     */
    private Parent pendingScreen;
    private long splashStartTime;

    /**
     * Code of the last pressed key. Integer.MAX_VALUE after a release or a mismatched repeat.
     */
    private int lastKeyCode;
    int repeatCount;
    boolean longPressTriggered;
    /**
     * True during restartDisplay, so the hide and show notifications caused by the swap do not
     * reach the view.
     */
    private boolean transitioning;

    private static MainCanvas instance;

    protected BaseCanvas currentView;

    protected int fullHeight;
    /**
     * Set by setCommandListenerScreen. setScreen clears it on the next canvas screen shown while
     * visible.
     */
    private RequestHandler commandListener;
    private Parent requestedScreen;

    private MainCanvas(MIDlet midlet, ScreenHost displayManager) {
        this.midlet = midlet;
        this.displayManager = displayManager;
        // fullHeight is read before full-screen mode is switched on.
        fullHeight = super.getHeight();
        super.setFullScreenMode(true);
    }

    /**
     * Only the first call creates the instance. Later calls ignore their midlet argument. The
     * toolkit's own splash stays off (paint clears it anyway): a screen parked before the first
     * paint would never be shown.
     */
    public static MainCanvas init(MIDlet midlet) {
        if (instance == null) {
            DisplayWrapper displayManager = DisplayWrapper.create(midlet);
            instance = new MainCanvas(midlet, displayManager);
            Styles.midlet = midlet;
            Styles.mainCanvas = instance;
            instance.splashShowing = false;
            instance.splashStartTime = System.currentTimeMillis();
            instance.displayManager.showCanvas(instance);
        }
        return instance;
    }

    public int getColor(int colorSpecifier) {
        return this.displayManager.getColor(colorSpecifier);
    }

    public int numColors() {
        return this.displayManager.numColors();
    }

    public Parent getCurrentScreen() {
        return this.currentScreen;
    }

    public void setScreen(Parent screen) {
        requestedScreen = screen;
        // While the splash runs, only the last requested screen is kept, for run to apply.
        if (splashShowing) {
            pendingScreen = screen;
            return;
        }
        // Re-showing the current screen only repaints, without calling onShow or onHide again.
        if (screen == this.currentScreen) {
            repaint();
            requestedScreen = null;
            return;
        }
        if (screen != null && screen instanceof BaseCanvas) {
            if ((screen instanceof AlertScreen) &&
                (this.currentScreen != screen)) {
                // An alert with no previous screen remembers the screen it covers.
                AlertScreen alertScreen = (AlertScreen) screen;
                if (alertScreen.previousScreen == null) {
                    alertScreen.previousScreen = instance.currentScreen;
                }
            }
            BaseCanvas displayable = (BaseCanvas) screen;
            // Lifecycle calls run only while the canvas is visible. Otherwise showNotify calls
            // onShow and onResize on the view later.
            if (isShown()) {
                if (commandListener != null) {
                    commandListener = null;
                    // Full-screen mode is restored and commandAction falls back to the view when
                    // it is a BaseScreen.
                    super.setFullScreenMode(true);
                }
                if (displayable != null) {
                    displayable.onShow();
                }
                // A width of 0 means no size is recorded yet, so the resize is skipped.
                if (width != 0) {
                    screen.onResize(width, height);
                }
            }
            // The new view is installed before the old one's onHide, so paint and input already
            // reach the new view.
            BaseCanvas viewBase = this.currentView;
            this.currentView = displayable;
            this.currentScreen = screen;
            if (viewBase != null) {
                viewBase.onHide();
            }
            // Styles.currentScreen is cleared when it differs from the new screen and the new
            // screen is not a BaseScreen.
            if ((Styles.currentScreen != screen) &&
                ((screen instanceof BaseScreen == false))) {
                Styles.currentScreen = null;
            }
            // Drops the release of the key that caused this change, so the new view does not
            // receive it.
            skipNextRelease = true;
            if (!isShown()) {
                displayManager.showCanvas(this);
            } else {
                repaint();
            }
            this.requestedScreen = null;
            return;
        }
        // For a non-canvas screen, the canvas view is hidden and dropped and the ScreenHost shows
        // the screen. A null screen goes to the ScreenHost without changing currentScreen.
        if (screen != null) {
            if (currentView != null) {
                currentView.onHide();
                currentView = null;
            }
            this.currentScreen = screen;
        }
        displayManager.setScreen(screen);
        requestedScreen = null;
    }

    /**
     * A code whose game action is LEFT, RIGHT, UP or DOWN is never a soft key. Otherwise the code
     * must be one of the listed left soft-key values, and isRightSoftKey mirrors this with its own
     * list.
     */
    public final boolean isLeftSoftKey(int keyCode, int gameAction) {
        boolean isSoftKey = false;
        if (((gameAction != Canvas.LEFT) && (gameAction != Canvas.RIGHT) && (gameAction != Canvas.UP) &&
             (gameAction != Canvas.DOWN))) {
            if ((keyCode == -6)) {
                isSoftKey = true;
            } else if (keyCode == -21) {
                isSoftKey = true;
            } else if (keyCode == 21) {
                isSoftKey = true;
            } else if (keyCode == 57345) {
                isSoftKey = true;
            } else if (keyCode == -1) {
                isSoftKey = true;
            } else if (keyCode == -202) {
                isSoftKey = true;
            }
        } else {
            isSoftKey = false;
        }
        return isSoftKey;
    }

    public final boolean isRightSoftKey(int keyCode, int gameAction) {
        boolean isSoftKey = false;
        if (((gameAction != Canvas.LEFT) && (gameAction != Canvas.RIGHT) && (gameAction != Canvas.UP) &&
             (gameAction != Canvas.DOWN))) {
            if ((keyCode == -7)) {
                isSoftKey = true;
            } else if (keyCode == -22) {
                isSoftKey = true;
            } else if (keyCode == 22) {
                isSoftKey = true;
            } else if (keyCode == 57346) {
                isSoftKey = true;
            } else if (keyCode == -4) {
                isSoftKey = true;
            } else if (keyCode == -203) {
                isSoftKey = true;
            }
        } else {
            isSoftKey = false;
        }
        return isSoftKey;
    }

    public final boolean isOtherKey(int keyCode, int gameAction) {
        return false;
    }

    /**
     * An exception from the lookup leaves the game action at 0. Since isOtherKey returns false,
     * this is true only for the listed soft keys.
     */
    public boolean isGameKey(int keyCode) {
        int gameAction = 0;
        try {
            gameAction = getGameAction(keyCode);
        } catch (Exception ex) {
            // Unused.
        }
        return (isSoftOrGameKey(keyCode, gameAction));
    }

    public boolean isSoftOrGameKey(int keyCode, int gameAction) {
        return (isLeftSoftKey(keyCode, gameAction) ||
                isRightSoftKey(keyCode, gameAction) ||
                isOtherKey(keyCode, gameAction));
    }

    /**
     * A soft key that the platform maps to FIRE reports 0, so it cannot act as a select press.
     * ContestMenu.handleKey reads actions through this method. Example: code -6 mapped to FIRE
     * gives 0.
     */
    public int getGameAction(int keyCode) {
        int gameAction = super.getGameAction(keyCode);
        if ((gameAction == Canvas.FIRE) &&
            (isLeftSoftKey(keyCode, gameAction) ||
             isRightSoftKey(keyCode, gameAction))) {
            gameAction = 0;
        }
        return gameAction;
    }

    protected void paint(Graphics g) {
        this.splashShowing = false;
        if (this.splashShowing) {
            g.setColor(this.splashFrame);
            g.fillRect(0, 0, this.width, this.height);
            g.setColor(0);
            Font f = g.getFont();
            g.drawString("powered by", this.width / 2, this.height / 2 - 2,
                         Graphics.BOTTOM | Graphics.HCENTER);
            g.drawString("J2ME Polish", this.width / 2,
                         this.height / 2 + f.getHeight() + 2,
                         Graphics.BOTTOM | Graphics.HCENTER);
            this.displayManager.postTask(this);
            return;
        }
        // Only a canvas view is drawn. While a screen is shown through the ScreenHost, currentView
        // is null.
        if (this.currentView != null) {
            this.currentView.paint(g);
        }
    }

    public static MainCanvas getInstance() {
        return instance;
    }

    public static void setFullScreen(boolean enable) {
        if (instance != null) {
            instance.setFullScreenMode(enable);
        }
    }

    /**
     * Toolkit commands go through commandAction to listener until setScreen next switches to a
     * canvas view while visible.
     */
    public void setCommandListenerScreen(RequestHandler listener) {
        this.commandListener = listener;
        super.setCommandListener(this);
    }

    protected void hideNotify() {
        if (this.transitioning) {
            return;
        }
        if (this.currentView != null) {
            this.currentView.onCanvasHidden();
        }
    }

    protected void showNotify() {
        if (this.transitioning) {
            return;
        }
        // Each show re-initializes Styles and full-screen mode. Only the first show creates and
        // starts the RenderLoop.
        Styles.initialize();
        if (this.fullHeight == 0) {
            this.fullHeight = getHeight();
        }
        boolean isFirstRender = false;
        setFullScreenMode(true);
        if (Styles.renderLoop == null) {
            Styles.renderLoop = new RenderLoop();
            isFirstRender = true;
        }
        // These calls cache width and height on the instance when they are still 0, so the
        // onResize below receives real values.
        int screenWidth = getCanvasWidth();
        int screenHeight = getCanvasHeight();
        if (this.currentView != null) {
            this.currentView.onShow();
            if (this.width != 0) {
                this.currentView.onResize(this.width, this.height);
            }
        }
        if (isFirstRender) {
            Styles.renderLoop.start();
        }
    }

    protected void keyPressed(int keyCode) {
        this.lastKeyCode = keyCode;
        this.skipNextRelease = false;
        if (this.currentView != null) {
            this.currentView.keyPressed(keyCode);
        }
    }

    protected void keyRepeated(int keyCode) {
        if (this.currentView != null) {
            if (this.skipNextRelease) {
                return;
            }
            // A repeat for a key other than the last pressed one is not forwarded. It also sets
            // lastKeyCode to the no-key mark, so later repeats mismatch too. Each such repeat
            // counts, and the 101st starts a WorkerThread, restarts the display and sets
            // longPressTriggered, which stops further counting.
            if (keyCode != this.lastKeyCode) {
                // Integer.MAX_VALUE marks that no key is held.
                this.lastKeyCode = Integer.MAX_VALUE;
                if (!this.longPressTriggered) {
                    this.repeatCount += 1;
                    if (this.repeatCount > 100) {
                        this.longPressTriggered = true;
                        new WorkerThread(this).start();
                        restartDisplay();
                    }
                }
                return;
            }
            this.currentView.keyRepeated(keyCode);
        }
    }

    protected void keyReleased(int keyCode) {
        this.lastKeyCode = Integer.MAX_VALUE;
        if (this.skipNextRelease) {
            this.skipNextRelease = false;
            return;
        }
        if (this.currentView != null) {
            this.currentView.keyReleased(keyCode);
        }
    }

    protected void pointerPressed(int x, int y) {
        if (this.currentView != null) {
            this.currentView.pointerPressed(x, y);
        }
    }

    protected void pointerReleased(int x, int y) {
        if (this.currentView != null) {
            this.currentView.pointerReleased(x, y);
        }
    }

    protected void pointerDragged(int x, int y) {
        if (this.currentView != null) {
            this.currentView.pointerDragged(x, y);
        }
    }

    public void sizeChanged(int width, int height) {
        applySize(width, height, false);
    }

    //表明大小更改
    public void applySize(int width, int height, boolean fullScreen) {
        this.width = width;
        this.height = height;
        if (this.currentView != null) {
            this.currentView.onResize(this.width, this.height);
        }
        repaint();
    }

    /**
     * Returns the cached height and fills the cache from getHeight on first use. Before init it
     * measures a new EmptyCanvas instead.
     */
    public static int getCanvasHeight() {
        int height = 0;
        if (instance != null) {
            height = instance.height;
            if (height == 0) {
                height = instance.getHeight();
                instance.height = height;
            }
        } else {
            height = new EmptyCanvas().getHeight();
        }
        return height;
    }

    public static int getCanvasWidth() {
        int width = 0;
        if (instance != null) {
            width = instance.width;
            if (width == 0) {
                width = instance.getWidth();
                instance.width = width;
            }
        } else {
            width = new EmptyCanvas().getWidth();
        }
        return width;
    }

    public void repaintRegion(int x, int y, int width, int height) {
        super.repaint(x, y, width, height);
    }

    public void requestRepaint() {
        super.repaint();
    }

    public void commandAction(Command cmd, Displayable target) {
        // Only StyledCommand instances are dispatched. Other commands are dropped.
        if ((cmd instanceof StyledCommand)) {
            if (this.commandListener != null) {
                this.commandListener.handle((StyledCommand) cmd,
                                            this.currentScreen);
            } else if ((this.currentView instanceof BaseScreen)) {
                ((BaseScreen) this.currentView).handleCommand((StyledCommand) cmd);
            }
        }
    }

    /**
     * Shows an EventCanvas for 500 ms, then this canvas again, and waits another 100 ms. The
     * caller blocks for about 600 ms while transitioning masks the notifications.
     */
    public void restartDisplay() {
        this.transitioning = true;
        EventCanvas dummyScreen = new EventCanvas(this);
        DisplayWrapper wrapper = (DisplayWrapper) displayManager;
        wrapper.showDisplayable(dummyScreen);
        try {
            Thread.sleep(500L);
        } catch (Exception ex) {}
        displayManager.showCanvas(this);
        try {
            Thread.sleep(100L);
        } catch (Exception ex) {}
        this.transitioning = false;
    }

    /**
     * Each call adds 197379 to splashFrame. Starting from 0, the 85th call reaches 16777215 and
     * ends the splash, unless 1500 ms pass first. Ending applies any pending screen.
     */
    public void run() {
        int nextFrame = this.splashFrame + 197379;
        if ((nextFrame >= 16777215) ||
            (System.currentTimeMillis() - this.splashStartTime > 1500L)) {
            this.splashShowing = false;
            if (this.pendingScreen != null) {
                setScreen(this.pendingScreen);
                this.pendingScreen = null;
            }
            return;
        }
        this.splashFrame = nextFrame;
        repaint();
    }
}
