package unnamed;

/**
 * A pair that stores index and string of a text-message.
 */
public class TextMessage2 {
	private byte type;
	private String text;

	/**
	 * Both fields are set only here.
	 */
	public TextMessage2(byte type, String text) {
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
