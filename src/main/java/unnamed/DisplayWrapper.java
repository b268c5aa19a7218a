/*
 * Puts the MIDP Display of one MIDlet behind ScreenHost. postTask queues work on the UI thread
 * through callSerially. The other methods report colour support or make a screen current.
 * Instances come from create, since the constructor is protected.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class DisplayWrapper implements ScreenHost
{
    Display display;

    protected DisplayWrapper(MIDlet root)
    {
        this.display = Display.getDisplay(root);
    }

    public void postTask(Runnable r)
    {
        display.callSerially(r);
    }

    public int getColor(int i)
    {
        return display.getColor(i);
    }

    public int numColors()
    {
        return display.numColors();
    }

    public void showCanvas(MainCanvas canvas)
    {
        display.setCurrent(canvas);
    }

    public void setScreen(Parent item)
    {
        // The cast throws ClassCastException when the Parent is not a Displayable.
        Displayable screen = (Displayable) item;
        display.setCurrent(screen);
    }

    public void showDisplayable(Displayable item)
    {
        display.setCurrent(item);
    }

    public static DisplayWrapper create(MIDlet root)
    {
        return new DisplayWrapper(root);
    }
}
