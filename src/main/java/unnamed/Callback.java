package unnamed;

/**
 * Handles the outcomes of an asynchronous operation.
 */
public interface Callback {

    /**
     * The connection is open and the request is about to be written.
     */
    public void updateStepOne();

    /**
     * The request has been sent.
     */
    public void updateStepTwo();

    /**
     * notification that the operation has timed out
     */
    public void onTimeout();

    /**
     * The connection could not be made or the request could not be sent.
     */
    public void showFailure();
}
