/*
 * Command listener that ends the MIDlet, whatever command or screen it receives, by calling exit
 * on the instance it was given.
 */
package unnamed;

import com.bravetia.mobileLeague.LeagueMIDlet;

public final class ExitListener implements  RequestHandler {
   private final LeagueMIDlet midlet;

	public ExitListener(LeagueMIDlet midlet) {
            this.midlet=midlet;
        }
  public void handle(StyledCommand c, Parent s)
    {
       midlet.exit();
           
   
}
}
