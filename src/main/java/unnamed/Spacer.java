package unnamed;

/**
 * An empty item of a fixed size, used as a gap.
 */
public class Spacer extends Item {
	private int minWidth, minHeight;

	public Spacer(int width, int height) {
		this.minWidth = width;
		this.minHeight = height;
	}

	protected void layout(int firstLineWidth, int availWidth, int availHeight) {
		width = minWidth;
		height = minHeight;
	}
}
