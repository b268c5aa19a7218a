/*
 * Holds a response's integer type, its text and an optional detail. The type is fixed at
 * construction, while the text and detail can be replaced.
 */
package unnamed;

public class ResponseInfo {
	private int type;
	private String text;
	private String detail;

	public ResponseInfo(int type, String text) {
		this.type = type;
		this.text = text;
		// The two-argument form leaves detail null.
		detail = null;
	}

	public ResponseInfo(int type, String text, String detail) {
		this.type = type;
		this.text = text;
		this.detail = detail;
	}

	public int getType() {
		return type;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
}
