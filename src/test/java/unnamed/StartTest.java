package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class StartTest {
	@After
	public void stop() throws Exception {
		Emulator.stop();
	}

	/** First run on an empty store: the splash, then the login menu. */
	@Test
	public void firstRunShowsSplashThenLoginMenu() throws Exception {
		Emulator.start();
		Emulator.waitFor(LoginMenu.class);
		assertTrue("splash shown before the login menu", Emulator.seen(SplashScreen.class));
	}
}
