/*
 * Abstract Runnable base holding a name, password, payload, callback and done flag for subclasses;
 * it defines no run method itself.
 */
package unnamed;

public abstract class RequestTask implements Runnable
{
	protected String name = null;
	protected String password = null;
	protected byte[] payload = null;
	protected boolean done = false;
	protected Callback callback;
	
	protected RequestTask(String name, String password, byte[] payload, Callback callback)
	{
		this.name = name;
		this.password = password;
		this.payload = payload;
		this.callback = callback;
	}
}
