/*
 * A thread that restarts the engine's display, then clears its repeat count and long-press flag.
 */
package unnamed;

final class WorkerThread extends Thread {

	private final MainCanvas engine;

	WorkerThread(final MainCanvas engine) {
		this.engine = engine;
	}
	
	public void run() {
		engine.restartDisplay();
		engine.repeatCount = 0;
		engine.longPressTriggered = false;
	}
}
