/*
 * Full-screen splash that paints a black background with four images stacked from the bottom up,
 * in a portrait or landscape layout. After a delay it opens either the login menu or the main
 * menu. paint draws only once until onResize clears the flag, and startDelayed runs the navigation
 * on its own thread.
 */
package unnamed;

import com.bravetia.mobileLeague.LeagueMIDlet;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashScreen extends BaseCanvas implements Runnable {

    private boolean drawn = false;
    private long delayMillis = 300;

    public SplashScreen() {
        MainCanvas.setFullScreen(true);
    }

    public void paint(Graphics g) {

        // Paints only once until onResize clears the flag.
        if (drawn) {
            return;
        }

        drawn = true;

        int x = g.getClipX();
        int y = g.getClipY();
        int width = g.getClipWidth();
        int height = g.getClipHeight();

        int scrWidth = MainCanvas.getCanvasWidth();
        int scrHeight = MainCanvas.getCanvasHeight();

        // Widens the clip to the whole canvas so the black fill and the images are drawn in full;
        // the caller's clip is restored at the end.
        g.setClip(0, 0, scrWidth, scrHeight);

        g.setColor(0);
        g.fillRect(0, 0, scrWidth, scrHeight);

        // A missing image ends drawing silently, leaving the screen black or partly drawn.
        try {

            // Gap below the bottom image; on portrait screens that are neither large nor small it
            // is halved to a twentieth of the height.
            int margin = scrHeight / 10;

            Image tackle = Image.createImage("/abstract_tackle.png");
            Image ball = Image.createImage("/splash-ball.png");
            Image title = Image.createImage("/splash-title.png");
            Image producers = Image.createImage("/splash-producers.png");

            // Ball and title are scaled against a third of the tackle image's original width,
            // before any screen-size scaling.
            ball = ImageScaler.scaleImage(ball, tackle.getWidth() / 3);
            title = ImageScaler.scaleImage(title, tackle.getWidth() / 3);

            if (scrHeight > scrWidth) {

                //Portrait

                if (!AppState.isLargeScreen()) {

                    if (AppState.isSmallScreen()) {
                        ball = ImageScaler.scaleImage(ball, 80);
                        title = ImageScaler.scaleImage(title, 50);
                        tackle = ImageScaler.scaleImage(tackle, 150);
                        producers = ImageScaler.scaleImage(producers, 100);
                    } else {
                        title = ImageScaler.scaleImage(title, 100);
                        tackle = ImageScaler.scaleImage(tackle, 240);
                        producers = ImageScaler.scaleImage(producers, tackle.getWidth() - 100);
                        margin = scrHeight / 20;
                    }

                }

                g.drawImage(ball, scrWidth - ball.getWidth(), 0, Graphics.TOP
                        | Graphics.LEFT);


                int x2 = (scrWidth - producers.getWidth()) / 2;
                // Layout runs bottom up: producers sit margin above the bottom edge, tackle
                // directly on top, and title above that. Example: height 320, margin 32 and
                // producers 20 tall give y 268; a tackle 100 tall then gives 168.
                int y2 = (scrHeight - (producers.getHeight() + margin));

                g.drawImage(producers, x2, y2, Graphics.TOP | Graphics.LEFT);

                x2 = (scrWidth - tackle.getWidth()) / 2;
                y2 = y2 - (tackle.getHeight());

                g.drawImage(tackle, x2, y2, Graphics.TOP | Graphics.LEFT);



                // Centres the combined width of title and ball, although only the title is drawn
                // at this x.
                x2 = (scrWidth - (title.getWidth() + ball.getWidth())) / 2;
                y2 = y2 - (title.getHeight());

                // The title is drawn at half its computed y, midway in the space above it; with a
                // title 30 tall, 138 becomes 69.
                g.drawImage(title, x2, y2 / 2, Graphics.TOP | Graphics.LEFT);

            } else {

                // Landscape

                int x2 = (scrWidth - producers.getWidth()) / 2;
                int y2 = (scrHeight - producers.getHeight());

                g.drawImage(producers, x2, y2, Graphics.TOP | Graphics.LEFT);

                x2 = (scrWidth - tackle.getWidth()) / 2;
                y2 = y2 - (tackle.getHeight());

                g.drawImage(tackle, x2, y2, Graphics.TOP | Graphics.LEFT);

                x2 = (scrWidth - title.getWidth()) / 2;
                y2 = y2 - (title.getHeight());

                g.drawImage(title, x2, y2 / 2, Graphics.TOP | Graphics.LEFT);


            }

            tackle = null;
            ball = null;
            title = null;
            producers = null;

        } catch (IOException ex) {
        }

        g.setClip(x, y, width, height);

    }

    public void startDelayed(long delay) {
        this.delayMillis = delay;
        Thread thr = new Thread(this);
        thr.start();
    }

    public void run() {

        if (delayMillis > 0) {
            try {
                Thread.sleep(delayMillis);
            } catch (InterruptedException ex) {
            }
        }

        // If answer item 1 is "no", the login menu opens; any other value sets mode 1 and opens
        // the main menu.
        if (AppState.getAnswerItem(1).getValue().equals("no")) {
            LeagueMIDlet.getInstance().show(new LoginMenu());
        } else {
            AppState.setMode((byte) 1);
            LeagueMIDlet.getInstance().showNewMainMenu();
        }
    }

    public void onResize(int width, int height) {
        drawn = false;
    }
}
