/*
 * Receives the tapped row's action id and the payload that was set on the popup.
 */
package unnamed;

public interface MenuItemClickListener {
    public void onMenuItemClick(int actionId, Object payload);
}
