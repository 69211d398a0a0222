/*
 * Callback that asks for the next page of a paged list to be loaded.
 */
package unnamed;

public interface OnLoadNextPageListener {

    void onLoadNextPage();

}
