/*
 * Declares one callback, onSelected, that receives a BaseScreen.
 */
package unnamed;

public interface ResultCallback {
    public void onSelected(BaseScreen frame);
}
