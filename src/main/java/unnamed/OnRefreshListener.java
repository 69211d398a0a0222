/*
 * Callback fired when a refresh of the content is requested.
 */
package unnamed;

public interface OnRefreshListener {

    public void onRefresh();

}
