/*
 * On any command, asks its ContestMenu to show statistics for its one bound CalendarEntry.
 */
package unnamed;

final class TabActivateListener implements RequestHandler
{
    private final CalendarEntry tab;
    private final ContestMenu owner;

    TabActivateListener(ContestMenu owner, CalendarEntry tab)
    {
        this.owner = owner;
        this.tab = tab;
    }

    public void handle(StyledCommand command, Parent item)
    {
        owner.showStatistics(tab);
    }
}
