package unnamed;

/**
 * <p>
 * Implemented by static elements which require animation to work properly.
 * </p>
 */
public interface Animatable {

	/**
	 * Animates the object.
	 * 
	 * @param time
	 *            running time
	 * @param region
	 *            the region which bounds the element
	 */
	public void animate(long time, ClippingRegion region);

}
