/*
 * Holds the style sheet: fonts, colours and named Attributes styles, all built once at class load
 * by the small builders text, image, button, field and focusable. It also keeps toolkit state in
 * public static fields: the MIDlet, canvas, render loop and current screen. None of these is
 * assigned in this class, so they stay null until set from outside. initialize builds the popup
 * back and close commands once Commands has labels. getImage and loadIcon share an image cache
 * keyed by absolute resource path, which release empties.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The style sheet: every style the screens name, plus the toolkit's shared
 * state (the canvas, the render loop, the current screen) and a cache of
 * loaded images.
 */
public class Styles {
	/** Alignment values (low two bits of Attributes.alignment). */
	public static final int LEFT = 1, RIGHT = 2, CENTER = 3;

	/** Colours of the sheet. */
	public static final int WHITE = 0xFFFFFF, BLACK = 0x000000, GREEN = 0x1B5E20, LIGHT_GREEN = 0xC8E6C9,
			PALE = 0xF1F8E9, GREY = 0x757575, LIGHT_GREY = 0xE0E0E0, RED = 0xC62828, BLUE = 0x1565C0;

	/**
	 * Static fields are initialised in the order they are written, so these fonts must come before
	 * any style below that uses them; moved lower, they would still be null when the styles are
	 * built.
	 */
	private static final Font SMALL = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	private static final Font MEDIUM = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	private static final Font BOLD = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	private static final Font SMALL_BOLD = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
	private static final Font LARGE_BOLD = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
	private static final Font LINK = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_UNDERLINED, Font.SIZE_MEDIUM);

	/**
	 * No code here assigns these three fields; they stay null until set from outside, so code
	 * reading them early gets null.
	 */
	public static MIDlet midlet;
	public static MainCanvas mainCanvas;
	public static RenderLoop renderLoop;
	/** The BaseScreen being shown (set by BaseScreen.onShow), animated by the render loop. */
	public static BaseScreen currentScreen;
	/** Style names to styles. */
	public static Hashtable styleMap = new Hashtable();

	/** Back and close commands of an opened popup choice group (made by initialize). */
	public static StyledCommand backCommand, closeCommand;

	/**
	 * Keys are always resource paths starting with "/", because getImage adds the slash before
	 * each lookup or store.
	 */
	private static Hashtable images = new Hashtable();

	// ---- toolkit styles ----
	/** Screen body (used when a screen gets no style). */
	public static final Attributes screenStyle = new Attributes(BLACK, MEDIUM).setBackground(WHITE).setPadding(2)
			.setSpacing(2);
	/** Title bar and soft-key bar of every screen. */
	public static final Attributes screenTitleStyle = new Attributes(WHITE, BOLD).setBackground(GREEN)
			.setAlignment(CENTER).setPadding(2);
	/**
	 * Same colours and font as the title bar, but with no alignment set, so soft-key labels keep
	 * the default alignment.
	 */
	public static final Attributes softKeyStyle = new Attributes(WHITE, BOLD).setBackground(GREEN).setPadding(2);
	/** Look of the focused item. */
	public static final Attributes focusStyle = new Attributes(BLACK, MEDIUM).setBackground(LIGHT_GREEN)
			.setBorder(GREEN, 1).setPadding(2);
	public static final Attributes defaultStyle = new Attributes(BLACK, MEDIUM);
	/**
	 * Differs from defaultStyle only by its padding of 1.
	 */
	public static final Attributes defaultAttributes = new Attributes(BLACK, MEDIUM).setPadding(1);
	public static final Attributes panelTextStyle = text(BLACK, MEDIUM, LEFT);

	// ---- screens ----
	public static final Attributes MENU_STYLE = new Attributes(screenStyle);
	public static final Attributes actionMenuStyle = new Attributes(screenStyle);
	public static final Attributes contestMenuStyle = new Attributes(screenStyle);
	public static final Attributes helpScreen = new Attributes(screenStyle).setAlignment(LEFT);
	public static final Attributes helpScreenRtl = new Attributes(screenStyle).setAlignment(RIGHT);
	public static final Attributes waitDialogStyle = new Attributes(screenStyle).setAlignment(CENTER);
	/**
	 * TAB_STYLE carries its own focus style; TabbedForm.paint draws the highlighted tab with
	 * style.focus, so that tab gets the light green background and green border.
	 */
	public static final Attributes TAB_STYLE = new Attributes(BLACK, SMALL).setBackground(PALE).setPadding(2)
			.setFocus(new Attributes(BLACK, SMALL).setBackground(LIGHT_GREEN).setBorder(GREEN, 1).setPadding(2));

	// ---- plain texts ----
	public static final Attributes TEXT_STYLE = text(BLACK, MEDIUM, RIGHT);
	/**
	 * TITLE_STYLE and titleStyle are built alike but are two separate objects, so a comparison by
	 * reference tells them apart.
	 */
	public static final Attributes TITLE_STYLE = text(GREEN, BOLD, CENTER);
	public static final Attributes textStyle = text(BLACK, MEDIUM, LEFT);
	public static final Attributes titleStyle = text(GREEN, BOLD, CENTER);
	public static final Attributes faTitleStyle = text(GREEN, BOLD, RIGHT);
	public static final Attributes labelStyle = text(BLACK, SMALL_BOLD, CENTER);
	public static final Attributes faLabelStyle = text(BLACK, MEDIUM, RIGHT);
	public static final Attributes highlightedTextStyle = text(GREEN, BOLD, LEFT);
	public static final Attributes errorTextStyle = text(RED, MEDIUM, LEFT);
	public static final Attributes hintStyle = text(GREY, SMALL, LEFT);
	public static final Attributes noteText = text(GREY, SMALL, LEFT);
	public static final Attributes summaryStyle = text(BLACK, BOLD, LEFT);
	public static final Attributes emptyStyle = text(GREY, MEDIUM, CENTER);
	public static final Attributes alertTextStyle = text(BLACK, MEDIUM, CENTER);
	public static final Attributes alertTextRtlStyle = text(BLACK, MEDIUM, RIGHT);
	public static final Attributes alertAttributes = text(RED, SMALL, LEFT);
	/**
	 * The underlined font marks links, and focusable adds a light green focus copy.
	 */
	public static final Attributes linkStyle = focusable(text(BLUE, LINK, LEFT));

	// ---- images ----
	public static final Attributes imageStyle = image(2);
	/**
	 * The image styles differ only in padding: 2 for the small variants and 4 for the large ones.
	 */
	public static final Attributes largeImageStyle = image(4);
	public static final Attributes alertImageStyle = image(2);
	public static final Attributes alertImageLargeStyle = image(4);
	public static final Attributes successSmallStyle = image(2);
	public static final Attributes successLargeStyle = image(4);

	// ---- tables (containers and their cells) ----
	public static final Attributes matchResultStyle = new Attributes(BLACK, SMALL).setBorder(LIGHT_GREY, 1)
			.setPadding(1);
	/**
	 * The HORIZONTAL flag lays the row's children side by side with 2 pixels between them; the row
	 * has no padding or border of its own.
	 */
	public static final Attributes scoreRowStyle = new Attributes(BLACK, SMALL).setSpacing(2)
			.setFlags(ItemContainer.HORIZONTAL);
	public static final Attributes headerStyle = new Attributes(WHITE, SMALL_BOLD).setBackground(GREEN).setPadding(1)
			.setSpacing(2).setFlags(ItemContainer.HORIZONTAL);
	public static final Attributes rowStyle = new Attributes(BLACK, SMALL).setPadding(1).setSpacing(2)
			.setBorder(LIGHT_GREY, 1).setFlags(ItemContainer.HORIZONTAL);
	public static final Attributes scoreStyle = text(BLACK, SMALL_BOLD, CENTER);
	public static final Attributes equalScoreStyle = text(BLACK, SMALL_BOLD, CENTER);
	/**
	 * Only the colour differs from equalScoreStyle: red instead of black.
	 */
	public static final Attributes differentScoreStyle = text(RED, SMALL_BOLD, CENTER);
	public static final Attributes codeLabelStyle = text(GREY, SMALL, RIGHT);
	public static final Attributes valueStyle = text(BLACK, SMALL, CENTER);
	public static final Attributes nameStyle = text(BLACK, SMALL, RIGHT);
	public static final Attributes resultHeader = text(GREEN, BOLD, CENTER);
	/**
	 * StatisticsForm uses evenRowTitle for rows 0, 2, 4 and oddRowTitle for rows 1, 3, so the pale
	 * background stripes every other row.
	 */
	public static final Attributes evenRowTitle = text(BLACK, SMALL_BOLD, RIGHT).setBackground(PALE);
	public static final Attributes evenRowText = text(BLACK, SMALL, RIGHT).setBackground(PALE);
	public static final Attributes oddRowTitle = text(BLACK, SMALL_BOLD, RIGHT);
	public static final Attributes oddRowText = text(BLACK, SMALL, RIGHT);

	// ---- help ----
	public static final Attributes helpEntry = focusable(text(BLACK, MEDIUM, LEFT));
	public static final Attributes helpEntryRtl = focusable(text(BLACK, MEDIUM, RIGHT));
	public static final Attributes helpTitle = text(GREEN, BOLD, LEFT);
	public static final Attributes helpTitleRtl = text(GREEN, BOLD, RIGHT);
	public static final Attributes helpDetail = text(BLACK, SMALL, LEFT);
	public static final Attributes helpDetailRtl = text(BLACK, SMALL, RIGHT);
	public static final Attributes helpSeparator = text(BLACK, SMALL, CENTER);

	// ---- lists, menus and choices ----
	public static final Attributes menuItemWide = focusable(text(BLACK, LARGE_BOLD, RIGHT).setPadding(4));
	/**
	 * The wide variant uses a large bold font with padding 4, the narrow one a small font with
	 * padding 1.
	 */
	public static final Attributes menuItemNarrow = focusable(text(BLACK, SMALL, RIGHT).setPadding(1));
	/** The menu item style for the screen size (LeagueMIDlet picks wide or narrow). */
	public static Attributes menuItemStyle = focusable(text(BLACK, MEDIUM, RIGHT));
	public static final Attributes menuEntry = focusable(text(BLACK, MEDIUM, RIGHT));
	public static final Attributes menuChoiceStyle = focusable(text(BLACK, MEDIUM, RIGHT));
	public static final Attributes listStyle = focusable(text(BLACK, MEDIUM, RIGHT));
	public static final Attributes backStyle = focusable(text(GREY, MEDIUM, RIGHT));
	public static final Attributes categoryStyle = focusable(text(BLACK, MEDIUM, RIGHT));
	public static final Attributes tabIconStyle = focusable(text(BLACK, SMALL, CENTER));
	public static final Attributes choiceGroupStyle = new Attributes(BLACK, MEDIUM).setPadding(1);
	public static final Attributes reminderGroupStyle = new Attributes(BLACK, MEDIUM).setPadding(1);
	public static final Attributes choiceItemStyle = focusable(text(BLACK, MEDIUM, RIGHT));
	public static final Attributes choiceEntry = focusable(text(BLACK, MEDIUM, RIGHT));
	public static final Attributes reminderItemStyle = focusable(text(BLACK, SMALL, RIGHT));
	public static final Attributes doneStyle = focusable(text(GREEN, MEDIUM, RIGHT));
	public static final Attributes pendingStyle = focusable(text(BLACK, MEDIUM, RIGHT));
	public static final Attributes currentStyle = focusable(text(BLACK, BOLD, RIGHT));
	public static final Attributes lockedStyle = focusable(text(GREY, MEDIUM, RIGHT));
	public static final Attributes upcomingStyle = focusable(text(BLUE, MEDIUM, RIGHT));

	// ---- buttons ----
	public static final Attributes defaultButtonStyle = button(MEDIUM, CENTER);
	public static final Attributes modeOneButtonStyle = button(BOLD, CENTER);
	public static final Attributes persianButtonStyle = button(MEDIUM, RIGHT);
	public static final Attributes persianModeOneButtonStyle = button(BOLD, RIGHT);
	public static final Attributes smallScreenButtonStyle = button(SMALL, CENTER);

	// ---- input fields and gauges ----
	public static final Attributes inputField = field(LEFT);
	/**
	 * Unlike the field styles below, this is not passed through focusable, so it has no focus
	 * look.
	 */
	public static final Attributes readOnlyField = text(GREY, MEDIUM, LEFT).setBorder(LIGHT_GREY, 1);
	public static final Attributes userNameStyle = field(LEFT);
	public static final Attributes passwordStyle = field(LEFT);
	public static final Attributes textAttributes = field(LEFT);
	public static final Attributes passwordAttributes = field(LEFT);
	public static final Attributes secureQuestionAttributes = field(RIGHT);
	public static final Attributes goalsFieldStyle = field(CENTER);
	/**
	 * The gauge gets a focus copy on light green like other focusable styles; it has no border to
	 * recolour.
	 */
	public static final Attributes gaugeStyle = focusable(new Attributes(GREEN, SMALL).setPadding(2)
			.setAlignment(CENTER));

	static {
		// The block runs after every field initialiser above it, so menuItemStyle already exists.
		// The map stores the object it held at class load, so assigning a new style to
		// menuItemStyle later does not change the "menuitem" entry.
		styleMap.put("menuitem", menuItemStyle);
	}

	private static Attributes text(int color, Font font, int alignment) {
		// Every plain text style gets padding 2; callers that want other padding, such as
		// menuItemWide, chain another setPadding call.
		return new Attributes(color, font).setAlignment(alignment).setPadding(2);
	}

	private static Attributes image(int padding) {
		// All image styles are black, medium and centred; only the padding varies.
		return new Attributes(BLACK, MEDIUM).setAlignment(CENTER).setPadding(padding);
	}

	private static Attributes button(Font font, int alignment) {
		// The normal button is white on green. The focus copy turns it to green text on light
		// green with a 1-pixel green border, and keeps padding 3 and margins (4, 4, 2, 2), so
		// focus changes colours while the spacing stays the same.
		return new Attributes(WHITE, font).setAlignment(alignment).setBackground(GREEN).setPadding(3)
				.setMargin(4, 4, 2, 2).setFocus(new Attributes(GREEN, font).setAlignment(alignment)
						.setBackground(LIGHT_GREEN).setBorder(GREEN, 1).setPadding(3).setMargin(4, 4, 2, 2));
	}

	private static Attributes field(int alignment) {
		// The grey 1-pixel border is set before focusable runs, so the focus copy sees borderWidth
		// > 0 and gets a green border.
		return focusable(text(BLACK, MEDIUM, alignment).setBorder(GREY, 1));
	}

	/** Gives the style a focused look: the same style on a light green background. */
	private static Attributes focusable(Attributes style) {
		// The focus copy is made from the style before setFocus is called on it, so the copy
		// carries no focus style of its own.
		Attributes focus = new Attributes(style).setBackground(LIGHT_GREEN);
		// Only styles that already have a border are recoloured; borderless styles stay borderless
		// when focused.
		if (focus.borderWidth > 0) focus.borderColor = GREEN;
		return style.setFocus(focus);
	}

	/**
	 * Late set-up, run on every show of the canvas; only the first run after the
	 * commands are loaded does something.
	 */
	public static void initialize() {
		// Both checks make repeated calls harmless. Before Commands.backCommand exists nothing is
		// built, and once backCommand is set the block is skipped.
		if (backCommand == null && Commands.backCommand != null) {
			backCommand = new StyledCommand(Commands.backCommand.getLabel(), Command.BACK, 1);
			// The close command borrows cancelCommand's label but is a new CANCEL-type command.
			closeCommand = new StyledCommand(Commands.cancelCommand.getLabel(), Command.CANCEL, 1);
		}
	}

	/** Drops the cached images (the app is paused and nothing is shown). */
	public static void release() {
		// Later getImage calls reload each image from its resource and cache it again when asked
		// to.
		images.clear();
	}

	/**
	 * Loads an image resource, from the cache when it was loaded before.
	 * @param name the resource path ("/" is put in front when missing)
	 * @param owner the object asking (unused)
	 * @param cache true to keep the image in the cache
	 */
	public static Image getImage(String name, Object owner, boolean cache) throws IOException {
		// Adding the slash lets "icons/a.png" and "/icons/a.png" share one cache entry,
		// "/icons/a.png".
		if (!name.startsWith("/")) name = "/" + name;
		Image image = (Image) images.get(name);
		if (image == null) {
			// A missing resource makes createImage throw IOException, which propagates to the
			// caller.
			image = Image.createImage(name);
			// With cache false the image is not stored, but an image cached by an earlier call is
			// still returned.
			if (cache) images.put(name, image);
		}
		return image;
	}

	/** getImage that returns null when the image cannot be loaded. */
	public static Image loadIcon(String name, Object owner, boolean cache) {
		try {
			// Any exception, including IOException from a missing resource, becomes null, so
			// callers must accept a null icon.
			return getImage(name, owner, cache);
		} catch (Exception e) {
			return null;
		}
	}
}
