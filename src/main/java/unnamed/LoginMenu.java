/*
 * Entry menu offering login or a new account. The first entry opens a LoginForm in login mode and
 * the second a RegisterForm, both given this menu to return to. Exit asks for confirmation; yes
 * leaves the application and no redisplays this menu.
 */
package unnamed;

import com.bravetia.mobileLeague.LeagueMIDlet;

public class LoginMenu extends BaseList
{
	public LoginMenu()
	{
		super(MessageBundle.getMessage("header.login"), 3);
		
		buildMenu();
	}
	
	private void buildMenu()
	{
		String[] items = new String[] {
			MessageBundle.getMessage("list.login"),
			MessageBundle.getMessage("list.newAccount")
		};
		
		for (byte i = 0; i < items.length; i++) {
			addItem(items[i], null, Styles.menuItemStyle);
		}
		
		addCommand(Commands.exitCommand);
		
		setCommandListener(this);
	}
	
	public void execute(StyledCommand com, Parent disp)
	{
		if (com == Commands.exitCommand) {
			showConfirm(null, MessageBundle.getMessage("message.exit"), this);
		}
		else if (com == Commands.yesCommand) {
			LeagueMIDlet.getInstance().exit();
		}
		else if (com == Commands.noCommand) {
			showScreen(this);
		}
		else {
			// Any command not matched above acts on the selected entry; an index other than 0 or 1
			// does nothing.
			switch (getSelectedIndex()) {
				case 0: //login
					showScreen(new LoginForm(true, this));
					break;
				case 1: //new account
					showScreen(new RegisterForm(this));
					break;
			}
		}
	}
}
