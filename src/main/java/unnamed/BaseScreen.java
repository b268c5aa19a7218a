package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A screen: a title bar, a scrolling body holding the root container and a
 * bar with the soft-key commands. Keys and pointer events go to the root
 * container; the soft keys fire commands through handleCommand.
 */
public abstract class BaseScreen extends BaseCanvas {
	/** Width of the scroll indicator beside a body taller than the screen. */
	private static final int SCROLLBAR_WIDTH = 3;

	protected Attributes style;
	/** The body's root container. */
	protected ItemContainer rootPane;
	/** Body area, set by layoutChildren. */
	protected int contentX, contentY, contentWidth, contentHeight;
	/** Default border and padding sizes of the body. */
	protected int borderSize, paddingSize;

	private final Vector commands = new Vector();
	/** Command to the item it was added for (addCommand(StyledCommand, Item)). */
	private final Hashtable commandItems = new Hashtable();
	private RequestHandler commandListener;
	private ItemChangeListener itemListener;
	/** Told when the focus moves to another pane (screens with several panes). */
	protected FocusListener focusListener;

	private boolean laidOut;
	/** Outer height of the root container after the last layout. */
	private int rootHeight;
	private boolean stateApplied;
	private int titleHeight, softKeyHeight;
	/** Commands on the left soft key (a menu when more than one) and the right one. */
	private final Vector menuCommands = new Vector();
	private StyledCommand rightCommand;
	/** Open soft-key menu and its highlighted row (-1 = closed). */
	private int menuIndex = -1;
	private int lastPointerY;
	private boolean pointerOnBody;
	/** Set when a press was used by the screen itself, so its release goes nowhere. */
	boolean ignoreRelease;

	public BaseScreen() {
		this(null, null, true);
	}

	/**
	 * @param createRoot true to create the root container; false when the
	 *        subclass sets rootPane itself
	 */
	public BaseScreen(String title, Attributes style, boolean createRoot) {
		this.title = title;
		this.style = style != null ? style : Styles.screenStyle;
		if (createRoot) {
			rootPane = new ItemContainer(false, this.style);
			rootPane.owner = this;
		}
	}

	// ---- commands ----

	public void addCommand(StyledCommand cmd) {
		if (cmd == null || commands.contains(cmd)) return;
		commands.addElement(cmd);
		updateSoftKeys();
	}

	/** Adds a command that belongs to an item; removeItem removes it again. */
	public void addCommand(StyledCommand cmd, Item item) {
		if (cmd == null) return;
		if (item != null) commandItems.put(cmd, item);
		addCommand(cmd);
	}

	public void removeCommand(StyledCommand cmd) {
		if (cmd == null) return;
		commands.removeElement(cmd);
		commandItems.remove(cmd);
		updateSoftKeys();
	}

	/** Removes the commands added for the item. */
	public void removeItem(Item item) {
		for (int i = commands.size() - 1; i >= 0; i--) {
			Object cmd = commands.elementAt(i);
			if (commandItems.get(cmd) == item) removeCommand((StyledCommand) cmd);
		}
	}

	public void setCommandListener(RequestHandler listener) {
		this.commandListener = listener;
	}

	public void setItemListener(ItemChangeListener listener) {
		this.itemListener = listener;
	}

	/**
	 * Offers the command to the focused item first, then to the command listener.
	 * @return true when someone took it
	 */
	public boolean handleCommand(StyledCommand cmd) {
		if (cmd == null) return false;
		Item item = (Item) commandItems.get(cmd);
		if (item != null && item != rootPane && item.handleCommand(cmd)) return true;
		if (rootPane != null && rootPane.handleCommand(cmd)) return true;
		if (commandListener != null) {
			commandListener.handle(cmd, this);
			return true;
		}
		return false;
	}

	/** Tells the item listener that an item's state changed, and lays the body out again. */
	public void notifyItemChanged(Item item) {
		if (itemListener != null) itemListener.itemChanged(item);
		relayout();
	}

	/** BACK, CANCEL, EXIT and STOP go to the right soft key, the rest to the left. */
	private void updateSoftKeys() {
		rightCommand = null;
		menuCommands.removeAllElements();
		for (int i = 0; i < commands.size(); i++) {
			StyledCommand cmd = (StyledCommand) commands.elementAt(i);
			int type = cmd.getCommandType();
			if (rightCommand == null && (type == Command.BACK || type == Command.CANCEL || type == Command.EXIT
					|| type == Command.STOP)) rightCommand = cmd;
			else menuCommands.addElement(cmd);
		}
		menuIndex = -1;
		laidOut = false;
		repaint();
	}

	private String leftLabel() {
		if (menuCommands.size() == 0) return null;
		if (menuCommands.size() == 1) return ((StyledCommand) menuCommands.elementAt(0)).getLabel();
		return "...";
	}

	private void leftSoftKey() {
		if (menuCommands.size() == 1) handleCommand((StyledCommand) menuCommands.elementAt(0));
		else if (menuCommands.size() > 1) {
			menuIndex = 0;
			repaint();
		}
	}

	private void menuSelect() {
		StyledCommand cmd = (StyledCommand) menuCommands.elementAt(menuIndex);
		menuIndex = -1;
		repaint();
		handleCommand(cmd);
	}

	// ---- style ----

	public void setStyle(Attributes style) {
		if (style == null) return;
		this.style = style;
		if (rootPane != null) rootPane.applyAttributes(style);
		applyState(style);
		relayout();
	}

	public void setStyleRecursive(Attributes style, boolean fit) {
		setStyle(style);
		if (rootPane != null) rootPane.setStyleRecursive(style, fit);
	}

	/** Reads the screen options of a style; subclasses read their keys. */
	public void applyState(Attributes style) {
		stateApplied = true;
	}

	/** The style-selector name of the screen. */
	protected String getTypeName() {
		return "screen";
	}

	// ---- show, hide, size ----

	public void onShow() {
		super.onShow();
		Styles.currentScreen = this;
		if (!stateApplied) applyState(style);
		activate();
		if (rootPane != null) rootPane.onShow();
		laidOut = false;
	}

	/** Hook run each time the screen is shown. */
	public void activate() {
	}

	public void onHide() {
		menuIndex = -1;
		if (rootPane != null) rootPane.onHide();
	}

	public void onResize(int width, int height) {
		super.onResize(width, height);
		laidOut = false;
	}

	public void setTitle(String title) {
		if ((title == null) != (this.title == null)) laidOut = false;
		super.setTitle(title);
	}

	/** Animates the body; RenderLoop calls it each frame. */
	public void update(long time, ClippingRegion clip) {
		if (rootPane != null) rootPane.animate(time, clip);
	}

	// ---- layout ----

	public boolean isLaidOut() {
		return laidOut;
	}

	/** Marks the layout stale and repaints; the next paint lays the body out. */
	public void relayout() {
		laidOut = false;
		repaint();
	}

	private void ensureLayout() {
		if (!laidOut) layout();
	}

	private void layout() {
		int width = getWidth();
		int height = getHeight();
		titleHeight = title != null ? barHeight(Styles.screenTitleStyle) : 0;
		softKeyHeight = commands.size() > 0 ? barHeight(Styles.softKeyStyle) : 0;
		layoutChildren(0, titleHeight, width, height - titleHeight - softKeyHeight, rootPane);
		if (rootPane != null) {
			rootHeight = rootPane.measure(contentWidth, contentWidth, contentHeight);
			if (rootHeight > contentHeight) {
				int available = contentWidth - getGap();
				rootHeight = rootPane.measure(available, available, contentHeight);
			}
			rootPane.x = 0;
			scrollTo(rootPane.y);
		}
		laidOut = true;
		scrollToFocus();
	}

	private static int barHeight(Attributes bar) {
		return bar.getFont().getHeight() + bar.paddingTop + bar.paddingBottom;
	}

	/** Sets the body area; subclasses with extra panes take their part first. */
	protected void layoutChildren(int x, int y, int width, int height, ItemContainer focus) {
		contentX = x;
		contentY = y;
		contentWidth = width;
		contentHeight = height;
	}

	/** Width left for the scroll indicator. */
	protected int getGap() {
		return SCROLLBAR_WIDTH;
	}

	/** Scroll position of the body: 0 or less. */
	protected int getFocusOffset() {
		return rootPane != null ? rootPane.y : 0;
	}

	/** Moves the body to the given y (0 or less), kept within its height. */
	private void scrollTo(int y) {
		int min = Math.min(0, contentHeight - rootHeight);
		if (y < min) y = min;
		if (y > 0) y = 0;
		rootPane.y = y;
	}

	/** Scrolls the body so that the focused item is in view. */
	private void scrollToFocus() {
		if (rootPane == null) return;
		Item item = rootPane;
		int top = 0;
		while (item instanceof ItemContainer && ((ItemContainer) item).focusedItem != null) {
			top += item.paddingTop + item.getLabelHeight();
			item = ((ItemContainer) item).focusedItem;
			top += item.y;
		}
		if (item == rootPane) return;
		int bottom = top + item.getBoxHeight();
		int y = rootPane.y;
		if (bottom + y > contentHeight) y = contentHeight - bottom;
		if (top + y < 0) y = -top;
		scrollTo(y);
	}

	/** Makes the container's focused item visible. */
	protected void setFocusItem(ItemContainer container) {
		scrollToFocus();
		repaint();
	}

	public void setLocation(int x, int y) {
		if (rootPane != null) rootPane.setLocation(x, y);
	}

	/** Adds the selected items under item to the list. */
	protected void collectSelected(IdentityArrayList list, Item item) {
		if (item != null) item.collect(list);
	}

	// ---- painting ----

	public void paint(Graphics g) {
		ensureLayout();
		int width = getWidth();
		int height = getHeight();
		int clipX = g.getClipX(), clipY = g.getClipY(), clipW = g.getClipWidth(), clipH = g.getClipHeight();

		g.setColor(style.bgColor != -1 ? style.bgColor : Styles.WHITE);
		g.fillRect(contentX, contentY, contentWidth, contentHeight);
		g.clipRect(contentX, contentY, contentWidth, contentHeight);
		paintChildren(g);
		g.setClip(clipX, clipY, clipW, clipH);

		if (titleHeight > 0) paintBar(g, 0, width, Styles.screenTitleStyle, title, null);
		if (softKeyHeight > 0) {
			paintBar(g, height - softKeyHeight, width, Styles.softKeyStyle, leftLabel(),
					rightCommand != null ? rightCommand.getLabel() : null);
		}
		if (menuIndex >= 0) paintMenu(g, width, height);
	}

	/** Paints the root container and the scroll indicator into the body area. */
	protected void paintChildren(Graphics g) {
		if (rootPane == null) return;
		int x = contentX + rootPane.x;
		int y = contentY + rootPane.y;
		int clipX = g.getClipX(), clipY = g.getClipY(), clipW = g.getClipWidth(), clipH = g.getClipHeight();
		rootPane.paintBox(x, y, rootPane.getBoxWidth(), g);
		g.setClip(clipX, clipY, clipW, clipH);
		if (rootHeight > contentHeight) {
			int barX = contentX + contentWidth - SCROLLBAR_WIDTH;
			int knob = Math.max(6, contentHeight * contentHeight / rootHeight);
			int knobY = contentY + (contentHeight - knob) * -rootPane.y / (rootHeight - contentHeight);
			g.setColor(Styles.LIGHT_GREY);
			g.fillRect(barX, contentY, SCROLLBAR_WIDTH, contentHeight);
			g.setColor(Styles.GREEN);
			g.fillRect(barX, knobY, SCROLLBAR_WIDTH, knob);
		}
	}

	/** A bar: the first text at the style's alignment (or left), the second at the right. */
	private static void paintBar(Graphics g, int y, int width, Attributes bar, String left, String right) {
		int h = barHeight(bar);
		g.setColor(bar.bgColor);
		g.fillRect(0, y, width, h);
		g.setColor(bar.color);
		g.setFont(bar.getFont());
		int textY = y + bar.paddingTop;
		if (left != null) {
			int align = bar.alignment & 3;
			if (align == Styles.CENTER) g.drawString(left, width / 2, textY, Graphics.TOP | Graphics.HCENTER);
			else if (align == Styles.RIGHT) g.drawString(left, width - bar.paddingRight, textY, Graphics.TOP
					| Graphics.RIGHT);
			else g.drawString(left, bar.paddingLeft, textY, Graphics.TOP | Graphics.LEFT);
		}
		if (right != null) g.drawString(right, width - bar.paddingRight, textY, Graphics.TOP | Graphics.RIGHT);
	}

	/** The soft-key menu: a list of the left-side commands above the soft-key bar. */
	private void paintMenu(Graphics g, int width, int height) {
		Attributes bar = Styles.softKeyStyle;
		Font font = bar.getFont();
		int rowHeight = barHeight(bar);
		int menuHeight = rowHeight * menuCommands.size();
		int menuWidth = width * 2 / 3;
		int y = height - softKeyHeight - menuHeight;
		g.setColor(Styles.WHITE);
		g.fillRect(0, y, menuWidth, menuHeight);
		g.setColor(bar.bgColor);
		g.drawRect(0, y, menuWidth - 1, menuHeight - 1);
		g.setFont(font);
		for (int i = 0; i < menuCommands.size(); i++) {
			if (i == menuIndex) {
				g.setColor(Styles.LIGHT_GREEN);
				g.fillRect(1, y + i * rowHeight + 1, menuWidth - 2, rowHeight - 2);
			}
			g.setColor(Styles.BLACK);
			g.drawString(((StyledCommand) menuCommands.elementAt(i)).getLabel(), bar.paddingLeft, y + i * rowHeight
					+ bar.paddingTop, Graphics.TOP | Graphics.LEFT);
		}
	}

	// ---- keys ----

	private int gameAction(int keyCode) {
		try {
			return Styles.mainCanvas.getGameAction(keyCode);
		} catch (Exception e) {
			return 0;
		}
	}

	public void keyPressed(int keyCode) {
		ensureLayout();
		int gameAction = gameAction(keyCode);
		MainCanvas canvas = Styles.mainCanvas;
		ignoreRelease = true;
		if (menuIndex >= 0) {
			if (canvas.isRightSoftKey(keyCode, gameAction)) menuIndex = -1;
			else if (gameAction == Canvas.UP) menuIndex = (menuIndex + menuCommands.size() - 1) % menuCommands.size();
			else if (gameAction == Canvas.DOWN) menuIndex = (menuIndex + 1) % menuCommands.size();
			else if (gameAction == Canvas.FIRE || canvas.isLeftSoftKey(keyCode, gameAction)) {
				menuSelect();
				return;
			}
			repaint();
			return;
		}
		if (canvas.isLeftSoftKey(keyCode, gameAction)) {
			leftSoftKey();
			return;
		}
		if (canvas.isRightSoftKey(keyCode, gameAction)) {
			if (rightCommand != null) handleCommand(rightCommand);
			return;
		}
		ignoreRelease = false;
		if (!handleKey(keyCode, gameAction) && rootPane != null) {
			if (gameAction == Canvas.UP) scrollTo(rootPane.y + contentHeight / 4);
			else if (gameAction == Canvas.DOWN) scrollTo(rootPane.y - contentHeight / 4);
		} else {
			ensureLayout();
			scrollToFocus();
		}
		repaint();
	}

	public void keyRepeated(int keyCode) {
		int gameAction = gameAction(keyCode);
		if (menuIndex < 0 && gameAction != 0 && gameAction != Canvas.FIRE) keyPressed(keyCode);
	}

	public void keyReleased(int keyCode) {
		if (ignoreRelease) {
			ignoreRelease = false;
			return;
		}
		if (rootPane != null && rootPane.handleKeyReleased(keyCode, gameAction(keyCode))) repaint();
	}

	/**
	 * Passes a key to the body. Arrow keys move the focus, FIRE selects.
	 * @return true when the body used the key
	 */
	protected boolean handleKey(int keyCode, int gameAction) {
		return rootPane != null && rootPane.handleKey(keyCode, gameAction);
	}

	/** True for the four arrow keys. */
	protected boolean isDirectionKey(int keyCode) {
		int a = gameAction(keyCode);
		return a == Canvas.UP || a == Canvas.DOWN || a == Canvas.LEFT || a == Canvas.RIGHT;
	}

	// ---- pointer ----

	/** True when the point lies in the body area. */
	protected boolean isInside(int x, int y) {
		return x >= contentX && x < contentX + contentWidth && y >= contentY && y < contentY + contentHeight;
	}

	/** True when the body can scroll (it is taller than the area) at the point. */
	protected boolean canScrollAt(int x, int y) {
		return isInside(x, y) && rootPane != null && rootHeight > contentHeight;
	}

	public void pointerPressed(int x, int y) {
		ensureLayout();
		lastPointerY = y;
		pointerOnBody = menuIndex < 0 && isInside(x, y);
		if (pointerOnBody && rootPane != null) {
			rootPane.handlePointerPressed(x - contentX - rootPane.x, y - contentY - rootPane.y);
			repaint();
		}
	}

	public void pointerDragged(int x, int y) {
		if (!pointerOnBody || rootPane == null) return;
		if (!rootPane.handlePointerDragged(x - contentX - rootPane.x, y - contentY - rootPane.y)) {
			scrollTo(rootPane.y + y - lastPointerY);
		}
		lastPointerY = y;
		repaint();
	}

	public void pointerReleased(int x, int y) {
		int height = getHeight();
		if (menuIndex >= 0) {
			int rowHeight = barHeight(Styles.softKeyStyle);
			int row = (y - (height - softKeyHeight - rowHeight * menuCommands.size())) / rowHeight;
			if (y < height - softKeyHeight && row >= 0 && x < getWidth() * 2 / 3) {
				menuIndex = row;
				menuSelect();
			} else {
				menuIndex = -1;
				repaint();
			}
			return;
		}
		if (softKeyHeight > 0 && y >= height - softKeyHeight) {
			if (x < getWidth() / 2) leftSoftKey();
			else if (rightCommand != null) handleCommand(rightCommand);
			return;
		}
		if (pointerOnBody && rootPane != null) {
			rootPane.handlePointerReleased(x - contentX - rootPane.x, y - contentY - rootPane.y);
			repaint();
		}
		pointerOnBody = false;
	}
}
