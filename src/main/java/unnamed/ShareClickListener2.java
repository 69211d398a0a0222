/*
 * Callback given the ShareChannel of the share button that was clicked.
 */
package unnamed;

public interface ShareClickListener2 {
    public void onShareBtnClick(ShareChannel channel);
}
