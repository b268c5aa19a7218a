package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class StartTest {
	@After
	public void stop() throws Exception {
		Emulator.stop();
	}

	/**
	 * First run on an empty store: the splash, then the login menu. After a log in, the next start
	 * goes from the splash straight to the main menu.
	 */
	@Test
	public void startShowsLoginMenuUntilLoggedIn() throws Exception {
		Emulator.loggedIn("starter");
		assertTrue("splash shown before the login menu", Emulator.seen(SplashScreen.class));
		Emulator.restart();
		Emulator.waitFor(MainMenuScreen.class);
		assertTrue("splash shown", Emulator.seen(SplashScreen.class));
		assertFalse("no login menu", Emulator.seen(LoginMenu.class));
	}
}
