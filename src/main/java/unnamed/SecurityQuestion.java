package unnamed;

/**
 * A security question: its type and its text.
 */
public class SecurityQuestion {
	private byte type;
	private String text;

	/**
	 * Both fields are set only here.
	 */
	public SecurityQuestion(byte type, String text) {
		this.type = type;
		this.text = text;
	}

	public byte getType(){
		return type;
	}
	
	public String getText(){
		return text;
	}

}
