/*
 * No-argument callback signalling that a zan was added.
 */
package unnamed;

public interface OnZanAddListener {

    public void onZanAdd();

}
