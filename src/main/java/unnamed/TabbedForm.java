package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A screen with a strip of icon tabs above the body. LEFT and RIGHT move the
 * highlight between the tabs, FIRE (or a tap on a tab) presses the tab, which
 * calls handleMenuItem. The body shows the root container of the highlighted
 * tab's content screen.
 */
public class TabbedForm extends Form {
	/** One entry per tab: {content, icon, label, style}. */
	private final Vector tabs = new Vector();
	int selectedTab;
	private int stripHeight;

	public TabbedForm(String title, Attributes style) {
		super(title, style);
	}

	public void addTab(BaseScreen content, Image icon, String label, Attributes style) {
		tabs.addElement(new Object[] { content, icon, label, style != null ? style : Styles.TAB_STYLE });
		if (tabs.size() == 1) selectTab(0);
		relayout();
	}

	/** Highlights the tab and shows its content; it does not press it. */
	public void selectTab(int index) {
		if (index < 0 || index >= tabs.size()) return;
		selectedTab = index;
		BaseScreen content = (BaseScreen) ((Object[]) tabs.elementAt(index))[0];
		if (content != null && content.rootPane != null && content.rootPane != rootPane) {
			if (isShown()) rootPane.onHide();
			rootPane = content.rootPane;
			if (isShown()) rootPane.onShow();
		}
		relayout();
	}

	/** Called when a tab is pressed; subclasses act on it. */
	protected void handleMenuItem(int index) {
	}

	protected void layoutChildren(int x, int y, int width, int height, ItemContainer focus) {
		stripHeight = 0;
		for (int i = 0; i < tabs.size(); i++) {
			Object[] tab = (Object[]) tabs.elementAt(i);
			Attributes style = (Attributes) tab[3];
			int h = tab[1] != null ? ((Image) tab[1]).getHeight() : style.getFont().getHeight();
			h += style.paddingTop + style.paddingBottom;
			if (h > stripHeight) stripHeight = h;
		}
		super.layoutChildren(x, y + stripHeight, width, height - stripHeight, focus);
		// The content screen's items reckon their position from its body area.
		BaseScreen content = tabs.size() > 0 ? (BaseScreen) ((Object[]) tabs.elementAt(selectedTab))[0] : null;
		if (content != null && content != this) {
			content.contentX = contentX;
			content.contentY = contentY;
			content.contentWidth = contentWidth;
			content.contentHeight = contentHeight;
		}
	}

	public void paint(Graphics g) {
		super.paint(g);
		int count = tabs.size();
		if (count == 0) return;
		int y = contentY - stripHeight;
		int width = getWidth();
		for (int i = 0; i < count; i++) {
			Object[] tab = (Object[]) tabs.elementAt(i);
			Attributes style = (Attributes) tab[3];
			if (i == selectedTab && style.focus != null) style = style.focus;
			int x = width * i / count;
			int w = width * (i + 1) / count - x;
			g.setColor(style.bgColor != -1 ? style.bgColor : Styles.WHITE);
			g.fillRect(x, y, w, stripHeight);
			if (style.borderWidth > 0) {
				g.setColor(style.borderColor);
				g.drawRect(x, y, w - 1, stripHeight - 1);
			}
			if (tab[1] != null) {
				g.drawImage((Image) tab[1], x + w / 2, y + stripHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
			} else if (tab[2] != null) {
				g.setColor(style.color);
				g.setFont(style.getFont());
				g.drawString((String) tab[2], x + w / 2, y + style.paddingTop, Graphics.HCENTER | Graphics.TOP);
			}
		}
	}

	public void keyPressed(int keyCode) {
		int gameAction = 0;
		try {
			gameAction = Styles.mainCanvas.getGameAction(keyCode);
		} catch (Exception e) {
		}
		int count = tabs.size();
		ignoreRelease = count > 0 && (gameAction == Canvas.LEFT || gameAction == Canvas.RIGHT || gameAction == Canvas.FIRE);
		if (count > 0 && gameAction == Canvas.LEFT) {
			selectTab((selectedTab + count - 1) % count);
		} else if (count > 0 && gameAction == Canvas.RIGHT) {
			selectTab((selectedTab + 1) % count);
		} else if (count > 0 && gameAction == Canvas.FIRE) {
			handleMenuItem(selectedTab);
		} else {
			super.keyPressed(keyCode);
		}
	}

	public void pointerReleased(int x, int y) {
		int count = tabs.size();
		if (count > 0 && y >= contentY - stripHeight && y < contentY) {
			int index = x * count / getWidth();
			selectTab(index);
			handleMenuItem(index);
			return;
		}
		super.pointerReleased(x, y);
	}
}
