/*
 * On any command, asks its ContestMenu to show events for its one bound CalendarEntry.
 */
package unnamed;

final class TabSelectListener implements RequestHandler
{
    private final CalendarEntry tab;
    private final ContestMenu owner;

    TabSelectListener(ContestMenu owner, CalendarEntry tab)
    {
        this.owner = owner;
        this.tab = tab;
    }

    public void handle(StyledCommand command, Parent item)
    {
        owner.showEvents(tab);
    }
}
