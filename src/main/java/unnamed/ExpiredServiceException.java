/*
 * Checked exception whose message is looked up under "alert.expiredService" through MessageBundle.
 */
package unnamed;

public class ExpiredServiceException extends Exception {
    public ExpiredServiceException() {
        super(MessageBundle.getMessage("alert.expiredService"));
    }
}
