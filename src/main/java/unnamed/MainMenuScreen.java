package unnamed;

import com.bravetia.mobileLeague.LeagueMIDlet;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Five-tab main menu. Tab 0 holds the contest menu, which takes key presses directly while tab 0
 * is highlighted and its header row is focused.
 */
public class MainMenuScreen extends TabbedForm implements RequestHandler
{
    ContestMenu tabBar;

    public MainMenuScreen()
    {
        super(MessageBundle.getMessage("header.mainMenu"), Styles.MENU_STYLE);

        AppState.setReady(true);
        loadTabImages();

        setCommandListener(this);
    }

    /**
     * Only yesCommand exits the application. Any other command shows this screen again.
     */
    public void handle(StyledCommand command, Parent item)
    {
        if(command == Commands.yesCommand)
        {
            LeagueMIDlet.getInstance().exit();
        }
        else
        {
            showScreen(this);
        }
    }
    
    public void loadTabImages()
    {
        Image t0 = null, t1 = null, t2 = null, t3 = null, t4 = null;
        try
        {
            // A large screen takes precedence over a small one, and the "m-" images are used when
            // neither applies.
            if (AppState.isLargeScreen())
            {
                t0 = Image.createImage("/l-tab0.png");
                t1 = Image.createImage("/l-tab1.png");
                t2 = Image.createImage("/l-tab2.png");
                t3 = Image.createImage("/l-tab3.png");
                t4 = Image.createImage("/l-tab4.png");
            }
            else if (AppState.isSmallScreen())
            {
                t0 = Image.createImage("/s-tab0.png");
                t1 = Image.createImage("/s-tab1.png");
                t2 = Image.createImage("/s-tab2.png");
                t3 = Image.createImage("/s-tab3.png");
                t4 = Image.createImage("/s-tab4.png");
            }
            else
            {
                t0 = Image.createImage("/m-tab0.png");
                t1 = Image.createImage("/m-tab1.png");
                t2 = Image.createImage("/m-tab2.png");
                t3 = Image.createImage("/m-tab3.png");
                t4 = Image.createImage("/m-tab4.png");
            }
        }
        catch (IOException ioe){}

        byte leagueId = AppState.getCurrentContest().getLevel();
        // Item 8's detail holds the menu ID. parseByte throws if it is not a value from -128 to
        // 127.
        byte menuID = Byte.parseByte(AppState.getItem(8).getDetail());

        ItemList perm = AppState.getCurrentContest().findDivisionByLevel(menuID);
        CalendarEntry[] cals = AppState.loadContests();

        // Stored contests win. The division items are used only when loadContests returns null.
        if(cals != null)
        {
            tabBar = new ContestMenu(leagueId, cals, this, Styles.MENU_STYLE);
        }
        else
        {
            tabBar = new ContestMenu(leagueId, perm.getItems(), this, Styles.MENU_STYLE);
        }

        addTab(tabBar, t0, "", Styles.TAB_STYLE);
        addTab(tabBar, t1, "", Styles.TAB_STYLE);
        addTab(tabBar, t2, "", Styles.TAB_STYLE);
        addTab(tabBar, t3, "", Styles.TAB_STYLE);
        addTab(tabBar, t4, "", Styles.TAB_STYLE);
    }

    protected void handleMenuItem(int index)
    {
        switch(index)
        {
            case 0:
                selectTab(0);
                // Contest actions open only while the cache is disabled.
                if(!AppState.getCacheEnabled())
                {
                    tabBar.openContestActions();
                }
                break;
            case 1:
                selectTab(0);
                CategoriesForm form = new CategoriesForm(AppState.getCurrentContest(), this);
                showScreen(form);
                // Uses the same item-8 value as loadTabImages, applied after the form is shown.
                form.selectCategory(Byte.parseByte(AppState.getItem(8).getDetail()));
                break;
            case 2:
                selectTab(0);
                showScreen(new LeagueTableScreen(this));
                break;
             case 3:
                selectTab(0);
                showScreen(new ForecastScreen(MessageBundle.getMessage("header.predict"), this));
                break;
             case 4:
                selectTab(0);
                showScreen(new MoreOptionsMenu(this));
                break;
             default:
                break;
        }
    }

    private void showScreen(Parent screen)
    {
        LeagueMIDlet.getInstance().show(screen);
    }

    public void keyPressed(int keyCode)
    {
        dispatchKey(keyCode);
    }

    /**
     * While tab 0 is highlighted and the contest menu's header row is focused, keys go to the tab
     * bar (FIRE runs the focused header button). Otherwise they go to super.keyPressed, not
     * this.keyPressed, which would loop back here.
     */
    public synchronized void dispatchKey(int code)
    {
        if(selectedTab == 0 && tabBar.getSelectedIndex() == 0)
        {
            tabBar.handleKey(code);
            relayout();
        }
        else
        {
            super.keyPressed(code);
        }
    }
}
