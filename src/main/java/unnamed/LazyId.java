package unnamed;

/**
 * This class is used for lazy-creation of an item's id.
 */
public class LazyId {
	/** The raw id. */
	private int id;
	/**
	 * if "isMapped" is false, the item's id is equal to "id" attribute. Otherwise it is mapped through the main canvas.
	 */
	private boolean isMapped;
	/** Cached result of resolveId(). */
	private transient Integer cachedId;
	
	/**
	 * Constructor initializes all fields.
	 * @param id the raw id
	 * @param isMapped whether the id is mapped through the main canvas
	 */
	public LazyId(int id, boolean isMapped) {
		this.id = id;
		this.isMapped = isMapped;
	}

	/**
	 * This method implements lazy-creation and stores the resolved id in "cachedId".
	 * @return the resolved id
	 */
	public Integer getCachedId() {
		// Resolved once and cached, so later changes to mainCanvas are not seen. If resolveId
		// throws, nothing is cached and the next call tries again.
		if (cachedId == null)
			cachedId = new Integer(resolveId());
		return cachedId;
	}

	/**
	 * This method returns an integer of Id.
	 * @return an integer of Id.
	 */
	public int resolveId() {
		if (!isMapped)
			return id;
		// -1 is passed through without mapping.
		if (id == -1)
			return -1;
		MainCanvas canvas = Styles.mainCanvas;
		// A mapped id needs Styles.mainCanvas to be set.
		if (canvas == null)
			throw new IllegalStateException();
		return canvas.getColor(id);
	}
	
	public String toString() {
		try {
			// Falls back to Object.toString while the canvas is not set.
			return Integer.toHexString(resolveId());
		}
		catch (IllegalStateException e) {
			return super.toString();
		}
	}

	public LazyId() {
	}

}
