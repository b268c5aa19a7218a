package unnamed;

/**
 * The buttons of the contests tab's header row: update the recent contests, exit and log out.
 */
public interface ContestHeaderListener
{
	public void updateRecentContests();
	
	public void confirmExit();
	
	public void confirmLogout();
}
