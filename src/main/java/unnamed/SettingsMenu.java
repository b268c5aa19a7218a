/*
 * Shows a two-entry settings list with a back command, and the list is its own command listener. A
 * selection opens the matching settings form with this menu as its parent, and back returns to the
 * screen given at construction.
 */
package unnamed;

public class SettingsMenu extends BaseList {

    private Parent backScreen;

    public SettingsMenu(Parent backScreen, String menuTitle) {
        super(menuTitle, 3);
        this.backScreen = backScreen;
        // Items are added in a fixed order, and execute maps index 0 to the gateway form.
        addMenuItems();
        addCommand(Commands.backCommand);
        setCommandListener(this);
    }

    private void addMenuItems() {
        String menuItems[] = {    
            MessageBundle.getMessage("menu.setting.gatewaySetting"),
            MessageBundle.getMessage("menu.setting.soundSetting")
        };
        final Attributes choiceAttrs = Styles.menuChoiceStyle;
        for (int i = 0; i < menuItems.length; i++) {
            final String menuItemText = menuItems[i];
            addItem(menuItemText, null, choiceAttrs);
        }
    }

    public void execute(StyledCommand c, Parent displayable) {
        if (c == Commands.backCommand) {
            showScreen(backScreen);
        } else if(getSelectedIndex() == 0){
            showScreen(new GatewaySettingsForm(this, MessageBundle.getMessage("header.gatewaySetting")));
        } else {
            showScreen(new SoundSettingsForm(this, MessageBundle.getMessage("header.notifySetting")));
        }
    }
}
