/*
 * Single-method callback for a chosen item code; ThemeMenuPopup passes 1001, 1002 or 1004.
 */
package unnamed;

public interface MenuItemListener {

    void onItemSelected(int position);

}
