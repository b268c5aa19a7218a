/*
 * Holds `ChoiceItem` children for exclusive, multiple, popup and implicit choice modes. Exclusive,
 * popup and implicit groups track a single `selectedIndex`; multiple groups use each item's
 * `checked` flag. A popup group paints only `dropDown` while collapsed, and `expand`/`collapse`
 * switch to the full list and save and restore the parent's focus index. Pointer press and release
 * are mapped onto `handleKey(0, FIRE)` and `handleKeyReleased(0, FIRE)`, so keys and touch share
 * one selection path. Commands go through `handleCommand`, which selects the highlighted entry,
 * toggles the popup, or forwards to `itemListener`.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ChoiceGroup extends ItemContainer implements EventHandler {

	/**
	 * Static and shared by every multiple group; `applyAttributes` replaces both commands when the
	 * localized label no longer matches by reference.
	 */
	public static StyledCommand checkedCommand = new StyledCommand (LocaleStrings.getString (14), Command.ITEM, 9);
	public static StyledCommand uncheckedCommand = new StyledCommand (LocaleStrings.getString (20), Command.ITEM, 9);

	/**
	 * -1 means nothing is selected; it is not used for reporting in multiple groups, where
	 * `getSelectedIndex` returns -1.
	 */
	private int selectedIndex = -1;
	/**
	 * Index the previous pointer release in an implicit list landed on; a second release on the
	 * same entry runs the select command.
	 */
	private int lastSelectedIndex = 0;
	private boolean multiple;

	protected int choiceType;
	private boolean implicit;
	StyledCommand selectCommand;

	private static Image dropDownIcon;

	private boolean popup;

	private int foregroundColor = 0;
	private int backgroundColor = 0xffffff;

	/**
	 * Shown in place of the list while the popup is collapsed; `savedFocus` is the parent's focus
	 * index before `expand`, restored by `collapse`.
	 */
	private IconTextItem dropDown;
	private boolean collapsed;
	private int savedFocus;

	/**
	 * Position recorded by `layout` while the popup is expanded; `updateBounds` and the hit tests
	 * measure against it.
	 */
	private int anchorX;
	private int anchorY;
	private int expandedY;

	private EventHandler itemListener;

	private boolean initialized;
	private boolean pendingSelect;
	private static ChoiceItem placeholder = null;

	/**
	 * Set by a pointer release before it reaches `handleKeyReleased`, and cleared there, so key
	 * presses on implicit lists run the select command immediately.
	 */
	private static boolean announceSuppressed = false;

	/** Popup geometry and touch bookkeeping. */
	private int boundsX, boundsY, savedX, savedY, savedWidth, savedHeight, originX, originY, renderOffsetY,
			lastFocusIndex, innerOffsetTop, innerOffsetBottom, topBorder, pendingSelectIndex;
	private boolean scrolling, titleHidden, hasPendingSelection;
	private Attributes savedTitleAttributes;
	/** View drawing the group in place of the default painting; none by default. */
	private DrawableItem renderer;

	public ChoiceGroup (String label, int choiceType) {
		this (label, choiceType, new String[0], null, null, false);
	}

	public ChoiceGroup (String label, int choiceType, Attributes attributes) {
		this (label, choiceType, new String[0], null, attributes, false);
	}

	public ChoiceGroup (String label, int choiceType, String[] elements,
			Image[] images, Attributes attributes, boolean implicitSelection) {
		this (label,
				choiceType,
				createItems (elements, images, choiceType, attributes),
				attributes,
				implicitSelection);
	}

	/**
	 * `EXCLUSIVE` needs no flag. `IMPLICIT` is accepted only with `implicitSelection` true; any
	 * other type, including `IMPLICIT` with false, throws. Items are appended afterwards so each
	 * passes through the mode-specific bookkeeping in `appendItemWithStyle`.
	 */
	public ChoiceGroup (String label, int choiceType, ChoiceItem[] items,
			Attributes attributes, boolean implicitSelection) {
		super (label, false, attributes, -1);

		if (choiceType != Choice.EXCLUSIVE) {
			if (choiceType == Choice.MULTIPLE) {
				multiple = true;
			} else if (choiceType == Choice.POPUP) {
				popup = true;
				collapsed = true;

				dropDown = new IconTextItem (null, null, attributes);
				dropDown.setAlignment (Graphics.RIGHT);
				dropDown.setLayout (2);
				dropDown.parent = this;
			} else if (choiceType == Choice.IMPLICIT && implicitSelection) {
				implicit = true;
				hasPendingSelection = true;
			} else {
				throw new IllegalArgumentException ();
			}
		}

		this.choiceType = choiceType;

		if (items != null) {
			for (int iX = 0; iX < items.length; iX++) {
				appendItemObject (items[iX]);
			}
		}
	}

	protected static ChoiceItem[] createItems (String[] elements,
			Image[] images, int choiceType, Attributes attributes) {
		// A null image array is allowed; otherwise it must have exactly one entry per element.
		if (images != null && images.length != elements.length) {
			throw new IllegalArgumentException ();
		}

		ChoiceItem[] items = new ChoiceItem[elements.length];

		for (int iX = 0; iX < elements.length; iX++) {
			Image image = null;

			if (images != null) {
				image = images[iX];
			}

			items[iX] = new ChoiceItem (elements[iX], image, choiceType,
					attributes);
		}

		return items;
	}

	protected Image createDropDownIcon () {
		// The icon is built once, cached in a static field and shared by every group after the
		// first call. It is a top rule and a downward arrow, drawn in the colours of the group
		// that made it.
		if (dropDownIcon == null) {
			dropDownIcon = Image.createImage (9, 12);
			Graphics graph = dropDownIcon.getGraphics ();

			graph.setColor (backgroundColor);
			graph.fillRect (0, 0, 10, 13);
			graph.setColor (foregroundColor);

			graph.drawLine (0, 0, 9, 0);
			graph.drawLine (3, 3, 3, 9);
			graph.drawLine (4, 3, 4, 10);
			graph.drawLine (5, 3, 5, 9);
			graph.drawLine (2, 8, 6, 8);
			graph.drawLine (1, 7, 7, 7);
		}
		return dropDownIcon;
	}

	public String getItemString (int itemIndex) {
		return ((ChoiceItem) items.get (itemIndex)).getText ();
	}

	public ChoiceItem getItem (int itemIndex) {
		return (ChoiceItem) items.get (itemIndex);
	}

	public int appendItem (String element, Image image, Attributes attrb) {
		return appendItemWithStyle (new ChoiceItem (element, image, choiceType,
				attrb), attrb);
	}

	public int appendItemObject (ChoiceItem item) {
		return appendItemWithStyle (item, null);
	}

	/**
	 * Returns the new item's index. In exclusive mode a checked item takes over the selection:
	 * appending checked A then checked B unchecks A and leaves `selectedIndex` at 1.
	 */
	public int appendItemWithStyle (ChoiceItem item, Attributes attrb) {
		add (item);

		if (attrb != null) {
			item.applyAttributes (attrb);
		}

		int superIndex = items.size () - 1;

		if (choiceType == Choice.EXCLUSIVE && item.checked) {
			if (selectedIndex != -1) {
				ChoiceItem selectedItem = (ChoiceItem) getItemAt (selectedIndex);
				selectedItem.setChecked (false);
			}

			selectedIndex = superIndex;
		}

		// Multiple items get the command that flips their current state, and report to this group
		// as their listener.
		if (multiple) {
			setSelectedItem (item, item.checked);
			item.setItemListener (this);
		}

		// The first item appended to a collapsed popup with no selection becomes the displayed
		// entry, checked or not.
		if (popup) {
			if (collapsed && selectedIndex == -1) {
				dropDown.setText (item.text);
				selectedIndex = 0;
			}
		}

		return superIndex;
	}

	public void deselectAll () {
		reset ();
	}

	/**
	 * Clears the selection and then the superclass contents, so `deselectAll` does more than
	 * deselect.
	 */
	public void reset () {
		selectedIndex = -1;
		super.clear ();
	}

	public boolean isSelected (int superIndex) {
		return ((ChoiceItem) items.get (superIndex)).checked;
	}

	public int getSelectedIndex () {
		// An implicit group reports the highlighted entry when there is one, ahead of
		// `selectedIndex`.
		if (multiple || items.size () == 0) {
			return -1;
		}

		else if (implicit && highlightedIndex != -1) {
			return highlightedIndex;
		}

		return selectedIndex;
	}

	public int getSelectedFlags (boolean[] flags) {
		if (flags.length < items.size ()) {
			throw new IllegalArgumentException ();
		}

		ChoiceItem[] itemList = (ChoiceItem[]) items.toArray (new ChoiceItem[items.size ()]);

		int flagCount = 0;

		// An entry counts if it is checked, is the highlighted entry of an implicit group, or is
		// `selectedIndex` in a single-selection group. Example: exclusive with `selectedIndex` 2
		// and four unchecked items gives `[f,f,t,f]` and returns 1. Slots past `items.size()` are
		// left untouched.
		for (int iX = 0; iX < itemList.length; iX++) {
			if (!itemList[iX].checked
					&& !(implicit && iX == highlightedIndex)
					&& !(!multiple && iX == selectedIndex)) {
				flags[iX] = false;
			} else {
				flags[iX] = true;
				++flagCount;
			}
		}

		return flagCount;
	}

	public void setItemSelected (int superIndex, boolean selected) {
		if (multiple) {
			setSelectedItem ((ChoiceItem) items.get (superIndex), selected);
		} else if (!selected) {
			return;
		} else {
			if (selectedIndex != -1) {
				((ChoiceItem) items.get (selectedIndex)).setChecked (false);
			}

			// Passing -1 only unchecks the previous entry and leaves `selectedIndex` unchanged.
			if (superIndex != -1) {
				selectedIndex = superIndex;
				ChoiceItem checkedItem = (ChoiceItem) items.get (superIndex);
				checkedItem.setChecked (true);

				// Focus follows the new selection at once when the group is active; otherwise the
				// index is parked in `pendingSelectIndex`.
				if (focused) {
					if (active) {
						setFocusIndex (superIndex, true);
					} else {
						hasPendingSelection = true;
						pendingSelectIndex = superIndex;
					}
				}

				if (popup) {
					dropDown.setText (checkedItem.getText ());
				}
			}
		}

		if (active) {
			invalidate ();
			repaint ();
		}
	}

	protected void collapseIfPopup () {
		if (popup && !collapsed) {
			collapse ();
		}
	}

	public void paint (int absX, int absY, int absWidth, int absHeight,
			Graphics graph) {
		// With a renderer the superclass paints everything; a collapsed popup paints only the
		// drop-down row.
		if (renderer != null) {
			super.paint (absX, absY, absWidth, absHeight, graph);
			return;
		} else {
			if (popup && collapsed) {
				dropDown.paint (absX, absY, absWidth, absHeight, graph);
			} else {
				super.paint (absX, absY, absWidth, absHeight, graph);
			}
		}
	}

	protected void updateBounds (int left, int bottom, int right) {
		if (renderer != null) {
			return;
		}

		// Moves the popup bounds by how far the group has shifted from its expanded anchor.
		if (popup && !collapsed) {
			boundsX += anchorX - x;
			boundsY += anchorY - y;
		}
	}

	protected void layout (int leftX, int topY, int maxWidth) {
		super.layout (leftX, topY, maxWidth);

		if (renderer != null) {
			return;
		}

		// The drop-down icon falls back to the generated one when no image was loaded.
		if (popup) {
			if (dropDown.icon == null) {
				dropDown.setImage (createDropDownIcon ());
			}

			if (collapsed) {
				if (dropDown.getText () == null && items.size () > 0) {
					String label = ((ChoiceItem) items.get (0)).getText ();
					dropDown.setText (label);
				}

				// Resetting `savedY` to -9999 discards the geometry `expand` recorded for the
				// selected entry.
				savedY = -9999;
			} else { // Expanded
				anchorX = x;
				anchorY = y;
			}

			// Places the drop-down row under the group's top margin, borders, padding and bottom
			// margin.
			int topMargin = topY + marginTop

			+ borderTop () + topBorder + paddingTop
					+ borderBottom () + marginBottom;

			dropDown.layout (leftX, topMargin, maxWidth);

			// `expandedY` is where the open list starts: below the inner offsets and, unless the
			// title is hidden, below the title label and spacing. `expand` copies it into
			// `boundsY`.
			expandedY = y + innerOffsetTop + innerOffsetBottom;

			if (!titleHidden) {
				if (titleLabel != null) {
					expandedY += ((TextItem) titleLabel).height + spacing;
				}
			}

			// The group takes the drop-down's vertical position, and moves right to it when the
			// row sits further right.
			if (dropDown.x > x) {
				x = dropDown.x;
			}

			y = dropDown.y;
		}
	}

	protected void notifyItemChanged (Item item) {
		// Choicegroup in dropdown mode when collapsed
		if (popup && collapsed) {
			if (parent instanceof ItemContainer) {
				savedY = -9999;
				((ItemContainer) parent).notifyItemChanged (this);
			}
		} else {
			super.notifyItemChanged (item);
		}
	}

	protected String getTagName () {
		return "choicegroup";
	}

	private void collapse () {
		if (collapsed) {
			return;
		}

		collapsed = true;
		savedY = -9999;

		// Gives focus back to the entry the parent had focused before `expand`.
		if (parent instanceof ItemContainer) {
			((ItemContainer) parent).setFocusIndex (savedFocus, false);
		}

		invalidate ();
	}

	private void expand () {
		if (!collapsed) {
			return;
		}

		// The parent's focus must be saved before this group takes focus, so that `collapse` can
		// restore it.
		if (parent instanceof ItemContainer) {
			savedFocus = ((ItemContainer) parent).getFocusIndex ();
		}

		collapsed = false;

		setFocusIndex (selectedIndex, false);

		// Records the selected entry's geometry so the open list can be placed around it.
		if (selectedIndex != -1) {
			Item item = (Item) items.get (selectedIndex);
			savedX = item.x;
			savedY = item.y;
			savedHeight = item.height;
			savedWidth = item.width;
		}
		invalidate ();
		boundsY = expandedY;
	}

	protected boolean handleKey (int keyCode, int gameAction) {
		if (items.size () == 0) {
			return super.handleKey (keyCode, gameAction);
		}

		// FIRE only starts a press here; the selection itself happens in `handleKeyReleased`.
		boolean inside = gameAction == Canvas.FIRE;

		boolean superActed = false;

		// A collapsed popup keeps keys from the superclass, so navigation cannot move through
		// hidden entries.
		if (!popup || !collapsed) {
			superActed = super.handleKey (keyCode, gameAction);
		}

		if (!superActed) {
			boolean processed = false;

			ChoiceItem sub = (ChoiceItem) focusedItem;
			if (popup && collapsed && inside) {
				startPress ();
				return true;
			} else if (inside && sub != null) {
				sub.startPress ();
				return true;
			}

			// number keys 1 to 9 pick the matching entry directly
			if (keyCode >= Canvas.KEY_NUM1 && keyCode <= Canvas.KEY_NUM9) {
				// `KEY_NUM1` to `KEY_NUM9` map to entries 0 to 8; for example, `KEY_NUM3` gives
				// index 2. Only entries with a nonzero `appearanceMode` respond, and never while
				// the popup is collapsed.
				int subIndex = keyCode - Canvas.KEY_NUM1;

				if (subIndex < items.size ()) {
					ChoiceItem item = getItem (subIndex);

					if (!popup || !collapsed) {
						if (item.appearanceMode != 0) {
							setItemSelected (subIndex, true);

							if (popup) {
								collapse ();
							}

							processed = true;

							// Implicit groups answer a selection by running the select command through
							// the screen, with ChoiceList.defaultSelectCommand as fallback, instead of firing
							// an item event.
							if (implicit) {
								BaseScreen screen = getScreen ();

								if (screen != null) {
									StyledCommand command = selectCommand;

									if (command == null) {
										command = ChoiceList.defaultSelectCommand;
									}

									screen.handleCommand (command);
								}
							} else {
								notifyChanged ();

							}
							startPress ();
						}
					}
				}
			}

			return processed;
		}

		return superActed;
	}

	protected boolean handlePointerDragged (int absX, int absY) {
		// A collapsed popup has no list to scroll, so drags are left unhandled.
		if (popup && collapsed) {
			return false;
		}
		return super.handlePointerDragged (absX, absY);
	}

	protected void setSelectedItem (ChoiceItem item, boolean selected) {
		item.setChecked (selected);

		// A selected entry offers uncheck and an unselected one offers check, so the same soft key
		// always flips the state.
		if (multiple) {
			if (selected) {
				item.removeCommand (checkedCommand);
				item.setSelectCommand (uncheckedCommand);
			} else {
				item.removeCommand (uncheckedCommand);
				item.setSelectCommand (checkedCommand);
			}

		}
	}

	protected boolean handleKeyReleased (int keyCode, int gameAction) {
		// `collapsed` is captured before the popup toggle at the end, so the whole release uses
		// the state it started in.
		boolean collapsed = this.collapsed;

		if (gameAction == Canvas.FIRE) {
			final ChoiceItem item = (ChoiceItem) focusedItem;

			boolean processed = false;

			if (item != null && (!popup || !collapsed)) {
				if (multiple) {
					setSelectedItem (item, !item.checked);
					processed = true;
				} else {
					// Ensure single selection on multiple clicks
					if (selectedIndex != highlightedIndex) {
						setItemSelected (highlightedIndex, true);
						processed = true;
					}
				}

				// Implicit groups answer through the select command instead of an item event.
				if (choiceType != Choice.IMPLICIT) {
					notifyChanged ();
				}

				if (item.appearanceMode != 0) {
					item.endPress ();

					if (implicit) {
						BaseScreen screen = getScreen ();

						if (screen != null) {
							StyledCommand command = selectCommand;

							if (command == null) {
								command = ChoiceList.defaultSelectCommand;
							}

							Integer appendNo = attributes.getInteger (4);
							// For a pointer tap on a `ChoiceList` whose integer attribute 4
							// exceeds 1, the first tap on an entry only records it and may update
							// the title; a second tap on the same entry runs the command. Key
							// presses reach the else branch and run the command directly.
							if (screen instanceof ChoiceList
									&& announceSuppressed && appendNo != null && appendNo.intValue () > 1) {
								announceSuppressed = false;
								Item[] itms = this.getItems ();

								if (selectedIndex == lastSelectedIndex)
								{
									screen.handleCommand (command);
									if (Boolean.TRUE.equals (attributes.getBoolean (37)))
									{
										screen.setTitle (((ChoiceItem) itms[selectedIndex])
												.getText ());
									}

								}
								else {
									lastSelectedIndex = selectedIndex;

									if (Boolean.TRUE.equals (attributes.getBoolean (37))) {
										screen.setTitle (((ChoiceItem) itms[selectedIndex])
												.getText ());
									}
								}
							} else {
								announceSuppressed = false;
								screen.handleCommand (command);
							}
						}
					}
				}
			}

			// FIRE on a popup toggles it open or closed and always counts as handled.
			if (popup) {
				if (collapsed) {
					endPress ();
					expand ();
				} else {
					collapse ();
				}

				processed = true;
			}
			return processed;
		}
		return super.handleKeyReleased (keyCode, gameAction);
	}

	protected boolean handlePointerPressed (int absX, int absY) {
		int savedHl = highlightedIndex;

		boolean superActed = super.handlePointerPressed (absX, absY);

		int localY = absY - originY;
		int localX = absX - originX;

		// A press counts as a tap when it lands on the focused item without moving the highlight,
		// or there is no renderer, or the renderer is busy; the tap is finished later in
		// handlePointerReleased.
		boolean passive = (superActed || (focusedItem != null && childAt (localX, localY) == focusedItem))
				&& (savedHl == highlightedIndex || renderer == null || renderer.isInteractive ());

		if (passive) {
			pendingSelect = true;
			superActed |= handleKey (0, Canvas.FIRE);
		}

		return superActed;
	}

	protected boolean handlePointerReleased (int absX, int absY) {
		// Once scrolling has moved focus more than 20 entries from lastFocusIndex, a release is
		// left to the superclass.
		if (scrolling && Math.abs
				(getFocusIndex () - lastFocusIndex) > 20) {
			return super.handlePointerReleased (absX, absY);
		}

		boolean superActed;

		// Captured before `expand` or `collapse` below can change the field.
		boolean collapsed = this.collapsed;

		if (focused && popup && collapsed) {
			System.out.println ("focused, popup and closed");
			if (isPointInside (absX, absY)) {
				expand ();
				return true;
			} else {
				return false;
			}
		} else if (pendingSelect) {
			pendingSelect = false;
			// Marks the following release as coming from the pointer for the implicit two-tap rule
			// in `handleKeyReleased`.
			announceSuppressed = true;
			superActed = super.handlePointerReleased (absX, absY);

			if (!superActed) {
				if (renderer != null) {
					// The renderer receives coordinates shifted up by `renderOffsetY`.
					superActed = renderer.releaseAt (absX, absY - renderOffsetY);
				}
				if (!superActed) {
					int localX = absX - originX;
					int localY = absY - originY;
					// The tap is completed as a FIRE release only if it still ends on the focused
					// entry.
					if (focusedItem != null && childAt (localX, localY) == focusedItem) {
						superActed = handleKeyReleased (0, Canvas.FIRE);
					}

				}
			}

			if (superActed) {
				return true;
			}
		}

		superActed = super.handlePointerReleased (absX, absY);

		// An expanded popup closes on a release that nothing else handled.
		if (!superActed && popup && !collapsed) {
			System.out.println ("last situation");
			collapse ();
			return true;
		}

		return superActed;
	}

	public boolean isPointInPopup (int absX, int absY) {
		if (!popup || collapsed) {
			return super.isPointInside (absX, absY);
		}

		// While expanded, the accepted area runs from `originX`/`originY` out to
		// `anchorX`/`anchorY` beyond them.
		if (absY < originY || absY > originY + anchorY) {
			return false;
		}

		if (absX < originX || absX > originX + anchorX) {
			return false;
		}

		return true;
	}

	public boolean isPointInside (int pointerX, int pointerY) {
		if (popup && !collapsed) {
			// The open list extends the area by the distance from the current position to the
			// anchor. Example: height 40, `anchorY` 100 and `y` 60 accept `pointerY` from 0 to 80.
			if (pointerY < 0 || pointerY > height + anchorY - y) {
				return false;
			}

			if (pointerX < 0 || pointerX > width + anchorX - x) {
				return false;
			}

			return true;
		}

		return super.isPointInside (pointerX, pointerY);
	}

	protected void setCurrentCommand (StyledCommand command) {
		selectCommand = command;
	}

	public void setSelectCommand (StyledCommand command) {
		// A multiple group drops its check command; other groups drop the default and the previous
		// select command before the new one is added.
		if (choiceType == Choice.MULTIPLE) {
			removeCommand (checkedCommand);
		} else {
			removeCommand (ChoiceList.defaultSelectCommand);

			if (selectCommand != null) {
				removeCommand (selectCommand);
			}
		}

		addCommand (command);
		selectCommand = command;

		currentCommand = command;
	}

	public void setStyle (Attributes attrb) {
		// An expanded popup is collapsed before restyling.
		if (popup) {
			if (collapsed) {
				dropDown.applyAttributes (attrb);
			} else {
				collapse ();
			}

			applyAttributes (attrb);

			BaseScreen screen = getScreen ();

			if (screen != null) {
				screen.notifyItemChanged (this);
			}

			// The title label takes the object stored under key 3 of the style, or the default
			// attributes.
			Attributes elementStyle = null;
			if (attrb != null) {
				elementStyle = (Attributes) attrb.getObject (3);
			}
			if (elementStyle == null) {
				elementStyle = Styles.defaultAttributes;
			}

			if (titleLabel != null) {
				if (elementStyle != null) {
					if (titleLabel.attributes != elementStyle) {
						titleLabel.applyAttributes (elementStyle);
					}
				}
			}
			// Restyling leaves the group marked unfocused.
			focused = false;
		} else {
			super.applyAttributes (attrb);
		}
	}

	public Attributes focus (Attributes attrb, int direction) {
		// A collapsed popup applies focus styling itself, to both the row and the group. It
		// returns the previous attributes so the caller can restore them, and keeps the title
		// label's old style in `savedTitleAttributes`.
		if (popup && collapsed) {
			if (focusAttributes != null) {
				attrb = focusAttributes;
			}
			Attributes savedAttributes = attributes;
			dropDown.applyAttributes (attrb);
			applyAttributes (attrb);

			invalidate ();

			if (titleLabel != null) {
				Attributes elementStyle = (Attributes) attrb
						.getObject (3);
				if (elementStyle != null) {
					savedTitleAttributes = titleLabel.attributes;
					titleLabel.applyAttributes (elementStyle);
				}
			}

			focused = true;

			return savedAttributes;
		}

		return super.focus (attrb, direction);
	}

	public void applyAttributes (Attributes attribute) {
		super.applyAttributes (attribute);

		if (popup && dropDown != null) {
			dropDown.applyAttributes (attribute);
		}

		if (popup && dropDown.icon == null) {
			String dropDownIconFile = attribute
					.getString (13);
			if (dropDownIconFile != null) {
				dropDown.loadImage (dropDownIconFile);
			}
			if (!initialized && choiceType == Choice.EXCLUSIVE && renderer == null) {
				if (selectCommand != null) {
					setSelectCommand (selectCommand);
				} else {
					setSelectCommand (ChoiceList.defaultSelectCommand);
				}

				initialized = true;
			}
		}
		// Comparing labels by reference rebuilds the shared commands whenever the localized
		// strings return a new object.
		if (choiceType == Choice.MULTIPLE) {
			String checkLabel = LocaleStrings.getString (14);
			if (checkLabel != checkedCommand.getLabel ()) {
				checkedCommand = new StyledCommand (checkLabel, Command.ITEM, 9);
			}
			String uncheckLabel = LocaleStrings.getString (20);
			if (uncheckLabel != uncheckedCommand.getLabel ()) {
				uncheckedCommand = new StyledCommand (uncheckLabel, Command.ITEM, 10);
			}
		} else if (choiceType == Choice.EXCLUSIVE && renderer == null) {
			final String selectLabel = LocaleStrings.getString (17);
			if (selectLabel != ChoiceList.defaultSelectCommand.getLabel ()) {
				ChoiceList.defaultSelectCommand = new StyledCommand (selectLabel, Command.ITEM, 3);
			}
			setSelectCommand (ChoiceList.defaultSelectCommand);
		}

		applyStyle (attribute, true);
	}

	public void applyStyle (Attributes attrb, boolean beforeLayout) {
		super.applyStyle (attrb, beforeLayout);

		// The drop-down is styled only in the after-layout pass.
		if (!beforeLayout) {
			if (popup && dropDown != null) {
				dropDown.applyStyle (attrb, beforeLayout);
			}
		}

		if (popup && dropDown.icon == null) {

		}
	}

	public void handle (StyledCommand command, Item item) {
		// Reacts only to commands raised on this group or one of its entries.
		if (item == this || items.contains (item)) {
			handleCommand (command);
		}
	}

	public boolean handleCommand (StyledCommand command) {
		// In an open popup, back commits the highlighted entry and closes; close discards the
		// change and only closes.
		if (popup && !collapsed) {
			if (command == Styles.backCommand) {
				if (focusedItem != null) {
					setItemSelected (highlightedIndex, true);
					notifyChanged ();
				}

				collapse ();

				return true;
			} else if (command == Styles.closeCommand) {
				collapse ();

				return true;
			}
		}

		if (command == ChoiceList.defaultSelectCommand || (command == checkedCommand
				|| command == selectCommand)) {
			if (highlightedIndex != -1) {
				setItemSelected (highlightedIndex, true);

				// An open popup does not notify on selection; the change is reported when it is
				// committed.
				if (choiceType != Choice.IMPLICIT && (!popup || collapsed)) {
					notifyChanged ();
				}

				if (popup) {
					if (collapsed) {
						expand ();
					} else {
						collapse ();
					}
					repaint ();
				}

				// Implicit groups return false for select commands; other groups return true.
				if (implicit) {
					return false;
				} else {
					return true;
				}
			} else if (popup && collapsed) {
				expand ();

				return true;
			}
		} else if (command == uncheckedCommand) {
			// In single-selection groups this only triggers the notification, because
			// `setItemSelected` ignores deselection.
			if (highlightedIndex != -1) {
				setItemSelected (highlightedIndex, false);

				if (choiceType != Choice.IMPLICIT && (!popup || collapsed)) {
					notifyChanged ();
				}

				return true;
			}
		} else if (itemListener != null && itemListener != this) {
			itemListener.handle (command, this);
			return true;
		}

		return super.handleCommand (command);
	}

	public void setItemListener (EventHandler listener) {
		itemListener = listener;
	}

}
