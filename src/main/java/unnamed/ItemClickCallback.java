/*
 * Receives clicks from a menu item.
 */
package unnamed;

public interface ItemClickCallback {
    /**
     * itemId is the integer tag of the clicked item; tag is the popup's own tag object.
     */
    void onItemClick(int itemId, Object tag);
}
