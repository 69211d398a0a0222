/*
 * Notified when a menu closes through a row tap or an outside touch.
 */
package unnamed;

public interface MenuDismissListener2 {
    public void onDismiss();
}
