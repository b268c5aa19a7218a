/*
 * Starts SmsReceiver for a SendingScreen, then sends the screen's payload by SMS to the detail of
 * AppState item 3 on a new thread, so run returns without waiting for the send.
 */
package unnamed;

final class UpdateRunner implements Runnable {

    private final SendingScreen owner;

    UpdateRunner(SendingScreen owner) {
        this.owner = owner;
    }

    public void run() {
        // The receiver is started before the sender thread, so it is already running when the
        // message goes out.
        SmsReceiver.start(SendingScreen.getType(owner), SendingScreen.getCallback(owner), owner);
        String target = AppState.getItem(3).getDetail();
        Runnable smsSender = new SmsSender(target, "54422", SendingScreen.getPayload(owner), owner);
        Thread thread = new Thread(smsSender);
        thread.start();
    }
}
