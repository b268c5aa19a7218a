/*
 * Implements a list screen whose only root pane is a ChoiceGroup of ChoiceItem rows. Every
 * constructor funnels into the ChoiceItem[] one, which checks the type, builds the group and makes
 * it the root pane. The select command is attached when the first item is appended; for implicit
 * lists it can be swapped or dropped later. When attribute 37 turns auto-select on, items are kept
 * unchecked and the title follows the focused or selected item, both in applyState and after each
 * key the group handles.
 */
package unnamed;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

public class ChoiceList extends BaseScreen {


    /**
     * Shared by all lists. A constructor may replace it when the locale string no longer matches
     * its label, so later lists pick up the new one.
     */
    public static StyledCommand defaultSelectCommand = new StyledCommand(LocaleStrings.getString(17), Command.ITEM, 3);


    /**
     * Set to null by removeCommand. After that, the first addItem uses the group's select command
     * instead.
     */
    private StyledCommand selectCommand = ChoiceList.defaultSelectCommand;


    protected int mode;


    protected ChoiceGroup items;

    private boolean autoSelect;


    public ChoiceList(String title, int type) {
        this(title, type, new String[0], null, null);
    }


    public ChoiceList(String title, int type, Attributes attributes) {
        this(title, type, new String[0], new Image[0], attributes);
    }


    public ChoiceList(String title, int type, String[] labels, Image[] images, Attributes attributes) {
        this(title, type, ChoiceGroup.createItems(labels, images, type, attributes), attributes);
    }


    public ChoiceList(String title, int type, ChoiceItem[] choiceItems, Attributes attributes) {
        super(title, attributes, false);
        // only the exclusive (1), multiple (2) and implicit (3) list types are accepted
        if (type != Choice.EXCLUSIVE && type != Choice.MULTIPLE && type != Choice.IMPLICIT) {
            throw new IllegalArgumentException();
        }
        mode = type;

        // The comparison is on String references. When they differ, a new shared default is
        // created and this list switches to it.
        String close = LocaleStrings.getString(17);
        if (close != defaultSelectCommand.getLabel()) {
            defaultSelectCommand = new StyledCommand(close, Command.ITEM, 3);
            selectCommand = defaultSelectCommand;
        }


        items = new ChoiceGroup(null, mode, choiceItems, attributes, true);
        ((ItemContainer) items).dropDown = true;
        // The group gets this screen as owner and is marked as fitting the screen before it
        // becomes the root pane, so size() reports the group's item count.
        items.owner = this;
        items.fitsScreen = true;
        rootPane = items;
    }


    public int size() {
        return rootPane.size();
    }


    public String getItemLabel(int index) {
        return getItem(index).getText();
    }


    public ChoiceItem getItem(int index) {
        return (ChoiceItem) items.getItemAt(index);
    }


    public int addItem(String label, Image image, Attributes attributes) {
        return addItem(new ChoiceItem(label, image, mode, attributes));
    }


    public int addItem(ChoiceItem choiceItem) {
        // With auto-select, items are never shown checked. The first item's label becomes the
        // title because nothing else has set it yet.
        if (autoSelect) {
            choiceItem.setChecked(false);
            String label = choiceItem.getText();
            if (items.size() == 0) {
                setTitle(label);
            }
        }
        int index = items.appendItemObject(choiceItem);

        // Only the first item adds the command. Implicit lists use selectCommand if set; other
        // lists use the group's select command.
        if (index == 0) {
            if (mode == Choice.IMPLICIT && selectCommand != null) {
                addCommand(selectCommand);
            } else {
                addCommand(items.selectCommand, items);
            }
        }
        return index;
    }


    public void rebuild() {
        // Clears every selection, then detaches either the implicit select command or, for other
        // lists, the group itself via removeItem.
        items.deselectAll();

        if (mode == Choice.IMPLICIT && selectCommand != null) {
            super.removeCommand(selectCommand);
        } else {
            removeItem(items);
        }
    }


    public int getSelectedIndex() {
        return items.getSelectedIndex();
    }


    public void setSelected(int index, boolean selected) {
        items.setItemSelected(index, selected);

    }


    public void removeCommand(StyledCommand cmd) {
        // Forgetting the field stops setSelectCommand from removing it again, and makes a later
        // first addItem fall back to the group's command.
        if (cmd == selectCommand) {
            selectCommand = null;
        }
        super.removeCommand(cmd);
    }


    /**
     * Only implicit lists (mode 3) take a select command. It is added now only if items exist; otherwise
     * the first addItem adds it.
     */
    public void setSelectCommand(StyledCommand cmd) {
        if (mode == Choice.IMPLICIT) {
            if (selectCommand != null) {
                super.removeCommand(selectCommand);
            }
            selectCommand = cmd;
            if (items.size() > 0 && cmd != null) {
                addCommand(cmd);
            }
            items.setCurrentCommand(cmd);
        }
    }


    protected String getTypeName() {
        return "list";
    }

    public void applyState(Attributes attributes) {
        super.applyState(attributes);
        Boolean b = attributes.getBoolean(37);
        // Without attribute 37, the current auto-select setting is kept.
        if (b == null) {
            return;
        }
        autoSelect = b.booleanValue();
        if (autoSelect) {
            Item[] choiceItems = items.getItems();
            for (int i = 0; i < choiceItems.length; i++) {
                ((ChoiceItem) choiceItems[i]).setChecked(false);
            }

            // Focus index -1 means nothing is focused, so the first item's label is used instead.
            // An empty list leaves the title alone.
            if (items.getFocusIndex() != -1) {
                setTitle(((ChoiceItem) choiceItems[items.getFocusIndex()]).getText());
            } else if (choiceItems.length > 0) {
                setTitle(((ChoiceItem) choiceItems[0]).getText());
            }
        }
    }


    protected boolean handleKey(int keyCode, int eventType) {
        // isKeyConsumed is a hook that returns false in this class. A subclass can return true to
        // swallow a key before the group sees it.
        if (isKeyConsumed(keyCode)) {
            return true;
        }
        boolean result = items.handleKey(keyCode, eventType);
        // Only keys the group handled update the title, and only when an item is selected (index
        // not -1).
        if (result && autoSelect) {
            int index = items.getSelectedIndex();
            if (index != -1) {
                setTitle(getItemLabel(index));
                return true;
            }
        }
        return result;
    }

    protected boolean isKeyConsumed(int keyCode) {
        return false;
    }
}
