package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.bravetia.mobileLeague.LeagueMIDlet;

/**
 * The widget toolkit's rules the screens rest on, on forms built as the screens build theirs; its painters and text
 * utilities.
 */
public class ToolkitTest {
	private static final String LONG = "پیش بینی نتیجه بازی های این هفته را تا پیش از شروع هر بازی بفرستید و امتیاز بگیرید";

	@BeforeClass
	public static void start() throws Exception {
		Emulator.start();
		Emulator.waitFor(LoginMenu.class);
	}

	@AfterClass
	public static void stop() throws Exception {
		Emulator.stop();
	}

	/** Shows a form holding the items and paints it once; returns the painted screen. */
	private static Image show(Form form, Item... items) throws Exception {
		Image shot = Image.createImage(MainCanvas.getCanvasWidth(), MainCanvas.getCanvasHeight());
		Emulator.ui(() -> {
			for (Item i : items) {
				form.addItem(i);
			}
			LeagueMIDlet.getInstance().show(form);
			form.paint(shot.getGraphics());
		});
		return shot;
	}

	/** Every box, its content included, lies within its container's width, below the one before it. */
	private static void within(ItemContainer c) {
		int bottom = 0;
		for (int i = 0; i < c.size(); i++) {
			Item item = c.getItemAt(i);
			String name = item.getClass().getSimpleName() + " " + i;
			assertTrue(name, item.x >= 0 && item.x + Math.max(item.getBoxWidth(), item.mainSize) <= c.width);
			assertTrue(name + " below the one before", item.y >= bottom);
			bottom = item.y + item.getBoxHeight();
			if (item instanceof ItemContainer) {
				within((ItemContainer) item);
			}
		}
	}

	@Test
	public void formLaysItemsOutWithinTheScreenWidth() throws Exception {
		ChoiceGroup group = new ChoiceGroup("گزینه ها", 1);
		group.appendItem(LONG, null, Styles.choiceEntry);
		group.appendItem("مساوی", null, Styles.choiceEntry);
		TextItem text = new TextItem(null, LONG, Styles.TEXT_STYLE);
		Form form = new Form("فرم");
		show(form, new TextItem(null, "عنوان", Styles.titleStyle), text,
				new TextField("نام کاربری", LONG, 200, 0, Styles.userNameStyle), group,
				new TextItem(null, "ارسال", Styles.defaultButtonStyle));
		ItemContainer root = form.rootPane;
		assertTrue("taller than the screen", root.getBoxHeight() > form.contentHeight);
		assertTrue("clear of the scroll bar", root.paddingLeft + root.width + root.paddingRight
				<= form.contentWidth - form.getGap());
		within(root);
		assertTrue("long text wraps", text.lines.length > 1);
	}

	@Test
	public void singleChoiceGroupTakesItsFirstSelection() throws Exception {
		ChoiceGroup given = new ChoiceGroup("نتیجه", 1);
		ChoiceItem checked = new ChoiceItem("برد", null, 1, Styles.choiceEntry);
		checked.setChecked(true);
		given.appendItemObject(checked);
		given.appendItem("مساوی", null, Styles.choiceEntry);
		assertTrue("appended checked", given.isSelected(0));
		assertEquals(0, given.getSelectedIndex());
		// nothing selected yet: FIRE on the first item selects it
		ChoiceGroup fresh = new ChoiceGroup("تیم", 1);
		fresh.appendItem("برد", null, Styles.choiceEntry);
		fresh.appendItem("مساوی", null, Styles.choiceEntry);
		show(new Form("فرم"), fresh);
		Emulator.press(Emulator.FIRE);
		assertTrue("selected on FIRE", fresh.isSelected(0));
	}

	@Test
	public void tapReleasedOnTheStandInCanvasFiresTheSoftKey() throws Exception {
		// the canvas restartDisplay shows passes the phone's pointer on to MainCanvas
		Form form = new Form("فرم");
		List<StyledCommand> fired = new ArrayList<StyledCommand>();
		form.addCommand(Commands.backCommand);
		form.setCommandListener((c, p) -> fired.add(c));
		show(form, new TextItem(null, "عنوان", Styles.titleStyle));
		int x = MainCanvas.getCanvasWidth() - 5, y = MainCanvas.getCanvasHeight() - 2;
		Emulator.ui(() -> {
			EventCanvas canvas = new EventCanvas(MainCanvas.getInstance());
			canvas.pointerPressed(x, y);
			canvas.pointerReleased(x, y);
		});
		assertEquals(Arrays.asList(Commands.backCommand), fired);
	}

	@Test
	public void arrowKeysMoveTheFocusPastPlainItems() throws Exception {
		TextField name = new TextField("نام", "", 20, 0, Styles.userNameStyle);
		TextItem link = new TextItem(null, "فراموشی رمز", Styles.linkStyle);
		link.setSelectCommand(Commands.selectCommand);
		Form form = new Form("فرم");
		show(form, new TextItem(null, "عنوان", Styles.titleStyle), name, new TextItem(null, LONG, Styles.textStyle),
				new TextItem(null, "راهنما", Styles.hintStyle), new TextField("رمز", "", 12, 0x10000,
						Styles.passwordStyle), link);
		ItemContainer root = form.rootPane;
		assertEquals("the first item that can take it", 1, root.getFocusIndex());
		assertSame("focus style", Styles.userNameStyle.focus, name.attributes);
		int[] keys = {Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.UP, Emulator.UP, Emulator.UP};
		int[] focus = {4, 5, 5, 4, 1, 1};
		for (int i = 0; i < keys.length; i++) {
			Emulator.press(keys[i]);
			assertEquals("after key " + i, focus[i], root.getFocusIndex());
		}
		Emulator.press(Emulator.DOWN);
		assertSame("style given back", Styles.userNameStyle, name.attributes);
	}

	@Test
	public void choiceGroupSelectsOnFireAndTellsTheListener() throws Exception {
		// as ForecastForm's result choice and SoundSettingsForm's toggle
		ChoiceGroup single = new ChoiceGroup("نتیجه", 1);
		for (String s : new String[] {"برد", "مساوی", "باخت"}) {
			single.appendItem(s, null, Styles.choiceEntry);
		}
		single.setItemSelected(0, true);
		ChoiceGroup multiple = new ChoiceGroup(null, 2, Styles.choiceGroupStyle);
		multiple.appendItem("صدا", null, Styles.choiceItemStyle);
		Form form = new Form("فرم");
		List<Item> changed = new ArrayList<Item>();
		form.setItemListener(changed::add);
		show(form, single, multiple);

		Emulator.press(Emulator.DOWN);
		Emulator.press(Emulator.FIRE);
		assertEquals(1, single.getSelectedIndex());
		assertFalse(single.isSelected(0));
		assertTrue(single.isSelected(1));
		Emulator.press(Emulator.DOWN);
		Emulator.press(Emulator.DOWN);
		Emulator.press(Emulator.FIRE);
		assertTrue(multiple.isSelected(0));
		Emulator.press(Emulator.FIRE);
		assertFalse(multiple.isSelected(0));
		assertEquals(1, single.getSelectedIndex());
		assertEquals(Arrays.asList(single, multiple, multiple), changed);
	}

	@Test
	public void softKeysFireTheScreensCommands() throws Exception {
		Form form = new Form("فرم");
		List<StyledCommand> fired = new ArrayList<StyledCommand>();
		form.addCommand(Commands.saveCommand);
		form.addCommand(Commands.backCommand);
		form.setCommandListener((c, p) -> fired.add(c));
		// the focused field has a command of its own, which must not take the screen's
		show(form, new TextField("نام", "", 20, 0, Styles.userNameStyle));
		Emulator.press(Emulator.SOFT_LEFT);
		Emulator.press(Emulator.SOFT_RIGHT);
		assertEquals(Arrays.asList(Commands.saveCommand, Commands.backCommand), fired);
		// two commands on the left: the left soft key opens their menu
		Emulator.ui(() -> form.addCommand(Commands.loginCommand));
		Emulator.press(Emulator.SOFT_LEFT);
		Emulator.press(Emulator.DOWN);
		Emulator.press(Emulator.FIRE);
		assertEquals(Arrays.asList(Commands.saveCommand, Commands.backCommand, Commands.loginCommand), fired);
	}

	@Test
	public void styleReachesItsItem() throws Exception {
		Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
		Attributes style = new Attributes(0x0000FF, font).setBackground(0xFF0000).setPadding(3, 4, 5, 6);
		TextItem text = new TextItem(null, "سلام", style);
		Image shot = show(new Form("فرم"), text);
		assertEquals(0x0000FF, text.color);
		assertSame(font, text.getFont());
		assertEquals(5 + font.getHeight() + 6, text.getBoxHeight());
		assertEquals(3 + font.stringWidth("سلام") + 4, text.mainSize);

		// painted: the background fills the padding, the text is in its colour within the content
		int x = text.getAbsoluteX(), y = text.getAbsoluteY(), w = text.mainSize, h = text.getBoxHeight();
		int[] box = new int[w * h];
		shot.getRGB(box, 0, w, x, y, w, h);
		assertEquals("padding corner", 0xFF0000, box[0] & 0xFFFFFF);
		assertEquals("padding corner", 0xFF0000, box[w * h - 1] & 0xFFFFFF);
		int ink = 0;
		for (int i = 0; i < box.length; i++) {
			int px = i % w, py = i / w;
			boolean inPadding = px < 3 || px >= w - 4 || py < 5 || py >= h - 6;
			if ((box[i] & 0xFFFFFF) == 0x0000FF) {
				assertFalse("text outside the content", inPadding);
				ink++;
			}
		}
		assertTrue("text drawn", ink > 0);
	}

	@Test
	public void textMakesRoomAsItsItemAsks() throws Exception {
		// an icon centred above the text (alignment 3): the text is painted below it
		int[] red = new int[16 * 16];
		Arrays.fill(red, 0xFFFF0000);
		IconTextItem item = new IconTextItem("سلام", Image.createRGBImage(red, 16, 16, false), new Attributes(0x0000FF, null));
		item.setAlignment(3);
		// a style that turns scrolling on: the text stays on one line
		Attributes scrolling = new Attributes(Styles.textStyle) {
			public Boolean getBoolean(int key) {
				return key == 150 ? Boolean.TRUE : null;
			}
		};
		TextItem text = new TextItem(null, LONG, scrolling);
		// the field takes the focus, so the icon item is painted plain
		Image shot = show(new Form("فرم"), new TextField("نام", "", 20, 0, Styles.userNameStyle), item, text);
		assertEquals(1, text.lines.length);

		int x = item.getAbsoluteX() + item.contentLeft(), y = item.getAbsoluteY() + item.contentTop();
		int w = item.width, h = item.height;
		int[] box = new int[w * h];
		shot.getRGB(box, 0, w, x, y, w, h);
		int ink = 0;
		for (int i = 0; i < box.length; i++) {
			int rgb = box[i] & 0xFFFFFF;
			if (rgb != 0xFFFFFF && rgb != 0xFF0000) {
				assertTrue("text below the icon", i / w >= 16);
				ink++;
			}
		}
		assertTrue("text drawn", ink > 0);
	}

	@Test
	public void wrapMarksTheTextItLeavesOut() throws Exception {
		Font font = Font.getDefaultFont();
		// more paragraphs than lines, each fitting: the last line kept says the text goes on
		assertEquals(Arrays.asList("یک", "دو..."),
				Arrays.asList(StringWrapper.wrapWithSuffix("یک\nدو\nسه", font, 100, 100, 2, "...", 0)));
		// a long paragraph: its last line is a later line, cut to the later lines' width
		String[] lines = StringWrapper.wrapWithSuffix(LONG, font, 200, 60, 2, "...", 0);
		assertEquals(2, lines.length);
		assertTrue(lines[1], lines[1].endsWith("...") && font.stringWidth(lines[1]) <= 60);
	}

	/** Paints r on a white 20 x 60 image, in the rows y to y + h; returns the image. */
	private static Image draw(Renderable r, int y, int h) throws Exception {
		Image image = Image.createImage(20, 60);
		Emulator.ui(() -> r.drawLines(0, y, 20, h, image.getGraphics()));
		return image;
	}

	private static int pixel(Image image, int row) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, 5, row, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}

	/** The first ramp fills the split share of the area, the second the rest; rows above the area stay. */
	@Test
	public void gradientFillPaintsBothRampsWithinItsArea() throws Exception {
		Image image = draw(new GradientFill(25, 0, 0, 0, 0xFF0000, 0xFF0000, 0x0000FF, 0x0000FF, null), 20, 40);
		assertEquals("above the area", 0xFFFFFF, pixel(image, 10));
		assertEquals("first ramp", 0xFF0000, pixel(image, 29));
		assertEquals("second ramp", 0x0000FF, pixel(image, 30));
		assertEquals("second ramp", 0x0000FF, pixel(image, 59));
	}

	/** A bar of stroke width 2 is drawn. */
	@Test
	public void gradientBarWithAWideStrokeDraws() throws Exception {
		Image image = draw(new GradientBar(0xFF0000, 0xFF0000, 2, null, null), 0, 60);
		assertEquals(0xFF0000, pixel(image, 30));
	}

	@Test(timeout = 10000)
	public void messageParameterHoldingItsPlaceholderIsInsertedOnce() {
		assertEquals(MessageBundle.getMessage("label.reminder").replace("{0}", "{0}1"),
				MessageBundle.formatMessage("label.reminder", "{0}1"));
	}

	/** A delimiter longer than the text and not in it gives the text alone. */
	@Test
	public void splitWithoutTheDelimiterGivesTheInput() {
		assertArrayEquals(new String[] {""}, StringUtils.split("", "##"));
	}
}
