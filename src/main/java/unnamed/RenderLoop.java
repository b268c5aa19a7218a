/*
 * Background thread that drives animation for the current screen. About every 50 ms it updates the
 * screen and the registered Animatables, which grow a shared ClippingRegion, and then repaints
 * what changed. If the screen has been shown for more than three minutes, or no screen is shown,
 * the loop drops to 300 ms sleeps. A pending pause releases shared resources once no screen is
 * shown.
 */
package unnamed;

public class RenderLoop extends Thread {
    protected static boolean paused;

    private static IdentityArrayList listeners;

    long lastLagMillis = -1;

    public void run() {

        long sleepMillis = 50;

        ClippingRegion clip = new ClippingRegion();

        for (; ; ) {
            // Every exception is caught below, so the loop never ends.
            try {

                BaseScreen screen = Styles.currentScreen;
                if (screen != null && screen.isShown()) {

                    long time = System.currentTimeMillis();
                    // 60000 * 3 ms is three minutes since the screen was shown.
                    if (time - screen.shownAt < (60000 * 3)) {

                        screen.update(time, clip);

                        if (listeners != null) {
                            // Working from a snapshot lets animate add or remove listeners without
                            // disturbing this pass.
                            Object[] arr = listeners.toArray(new Object[listeners.size()]);
                            for (int i = 0; i < arr.length; i++) {
                                Animatable animatable = (Animatable) arr[i];
                                if (animatable == null) {
                                    break;
                                }
                                animatable.animate(time, clip);
                            }
                        }

                        if (clip.getHasPoints()) {
                            screen.repaintRegion(clip.getMinX(), clip.getMinY(), clip.getWidth() + 1,
                                    clip.getHeight() + 1);


                            clip.reset();
                            screen.repaint();
                        }

                        long timePassed = System.currentTimeMillis() - time;
                        if (timePassed >= 50) {
                            // Marks an overrun frame so the sleep below is 10 ms instead of a
                            // negative value; for example, 20 ms of work leaves a 30 ms sleep.
                            sleepMillis = Integer.MIN_VALUE;
                        } else {
                            sleepMillis = 50 - timePassed;
                        }

                    } else if (sleepMillis != 300) {
                        sleepMillis = 300;
                        // Skips the sleep once; on the next pass sleepMillis is already 300, so it
                        // falls through and sleeps normally.
                        continue;
                    }

                    // When paused, drop the screen once it is no longer the current one
                    if (paused && Styles.mainCanvas.getCurrentScreen() != screen) {
                        Styles.currentScreen = null;
                    }

                    if (sleepMillis == Integer.MIN_VALUE) {
                        Thread.sleep(10);
                    } else {
                        Thread.sleep(sleepMillis);
                    }

                    // Lateness past the 50 ms target; for example, work plus sleep taking 62 ms
                    // gives 12.
                    lastLagMillis = System.currentTimeMillis() - time - 50;

                } else {
                    if (paused) {
                        Styles.release();
                        paused = false;
                    }
                    sleepMillis = 300;
                    Thread.sleep(sleepMillis);
                }

            } catch (InterruptedException ex) {

            } catch (Throwable ex) {

            }
        }

    }

    public static void addListener(Animatable l) {

        if (listeners == null) {
            listeners = new IdentityArrayList();
        }

        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public static void removeListener(Animatable l) {
        if (listeners != null) {
            listeners.remove(l);
        }
    }
}
