/*
 * Callback for a tapped menu item, given the item's type code and a payload.
 */
package unnamed;

public interface ItemClickListener8 {
    void onItemClick(int type, Object data);
}
