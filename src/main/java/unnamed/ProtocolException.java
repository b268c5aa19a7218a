/*
 * Unchecked exception, built with or without a message.
 */
package unnamed;

public class ProtocolException extends RuntimeException
{
	public ProtocolException() {}

	public ProtocolException(String msg)
	{
		super(msg);
	}
}
