package unnamed;

import org.junit.Test;

public class TmpMore9 {
	@Test public void loop() throws Exception {
		for (int i = 0; i < 20; i++) {
			long t = System.currentTimeMillis();
			Emulator.start();
			try {
				Emulator.waitFor(LoginMenu.class);
				System.out.println("RUN " + i + " ok " + (System.currentTimeMillis() - t));
			} catch (AssertionError e) {
				System.out.println("RUN " + i + " FAIL canvas=" + MainCanvas.getInstance() + " midlet=" + org.microemu.MIDletBridge.getCurrentMIDlet()
					+ " cur=" + (MainCanvas.getInstance() == null ? null : Emulator.access().getCurrent()));
			}
			Emulator.stop();
			if (i % 2 == 0) Thread.sleep(50 * i);
		}
	}
}
