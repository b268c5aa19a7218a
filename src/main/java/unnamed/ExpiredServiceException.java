package unnamed;

public class ExpiredServiceException extends Exception {
    public ExpiredServiceException() {
        // The message text is looked up once, when the exception is created.
        super(Messages.getMessage("alert.expiredService"));
    }
}
