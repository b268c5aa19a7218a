/*
 * Message codec of type 13 for login. The request body is only the password; callers add the user
 * name when they encode the packet. It also decodes the success reply and the two security
 * questions that come with error 46.
 */
package unnamed;

import java.io.IOException;

public class LoginRequest extends MessageCodec
{
	private String password;
	
	public LoginRequest(String password)
	{
		super((byte) 13);
		this.password = password;
	}
	
	public Packet buildRequest() throws IOException
	{
		DataWriter out = new DataWriter();
		
		out.writeString(password);
		
		return new Packet(out.toByteArray(), (byte) 13);
	}
	
	public Object[] parse(byte[] payload)
	{
		PayloadReader in = new PayloadReader(payload);
		String string = null;
		
		try {
			// A failed read leaves the single element null.
			string = in.readUtf8();
		} catch (IOException ex) {
		}
		
		return new Object[] {string};
	}
	
	public SecurityQuestion[] parseRecoveryOptions(byte[] payload)
	{
		PayloadReader in = new PayloadReader(payload);
		byte key1 = -1, key2 = -1;
		String message1 = null, message2 = null;
		
		SecurityQuestion[] questions = null;
		
		// The array is created only after all four reads succeed, so a short payload returns null
		// rather than a partial list.
		try {
			key1 = in.readByteValue();
			message1 = in.readUtf8();
			key2 = in.readByteValue();
			message2 = in.readUtf8();
			
			questions = new SecurityQuestion[2];
			questions[0] = new SecurityQuestion(key1, message1);
			questions[1] = new SecurityQuestion(key2, message2);
		} catch (IOException e) {
		}
		
		return questions;
	}
}
