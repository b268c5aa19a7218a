package unnamed;

/**
 * An {@link Option} that also carries a kind.
 */
public class KindedFlag extends Option {

	private byte kind;

	public KindedFlag(String text, boolean selected, byte kind) {
		// Passes type 2 to Option. The kind is stored separately.
		super((byte) 2, text, selected);
		this.kind = kind;
	}

	public byte getKind() {
		return kind;

	}

}
