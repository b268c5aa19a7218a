package unnamed;

/**
 * Handles the outcomes of an asynchronous operation.
 */
public interface Callback {

    /**
     * callback for handling the successful execution 
     */
    public void onSuccess();

    /**
     * handle failure of the async operation
     */
    public void onError();

    /**
     * notification that the operation has timed out
     */
    public void onTimeout();

    /**
     * Called when the operation is cancelled rather than completed, failed or timed out.
     */
    public void onCancel();
}
