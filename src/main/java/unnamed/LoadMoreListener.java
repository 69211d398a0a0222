/*
 * Callback asking its listener to load the next page.
 */
package unnamed;

public interface LoadMoreListener {
    void onLoadNextPage();
}
