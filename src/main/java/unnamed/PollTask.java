package unnamed;

import java.util.TimerTask;

/**
 * A timer task that advances the receiver's counter and, once it passes 120,
 * resets it and notifies the status listener of a timeout.
 */
final class PollTask extends TimerTask {
    /** parent */
    private final MessageReceiver owner;

    /**
     * Constructs a new PollTask
     * @param owner MessageReceiver
     */
    PollTask(MessageReceiver owner) {
        this.owner = owner;
    }

    /**
     * Run the timer task here
     * */
    public void run() {
        MessageReceiver.nextCounter();

        // The timeout fires only once the counter passes 120. Reset runs before onTimeout, so the
        // listener sees the receiver already reset.
        if (MessageReceiver.currentCounter() > 120) {
            MessageReceiver.reset();
            MessageReceiver.getStatusListener().onTimeout();            
        }
    }
}
