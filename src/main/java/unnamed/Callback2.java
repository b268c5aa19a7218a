package unnamed;

/**
 * Hooks for an operation's start, normal finish and cancellation.
 */
public interface Callback2
{
	public void onStart();
	
	public void onFinish();
	
	public void onCancel();
}
