/*
 * Single-method callback for requesting the next page; takes no arguments.
 */
package unnamed;

public interface LoadNextPageListener {
    public void onLoadNextPage();
}
