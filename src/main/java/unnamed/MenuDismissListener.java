package unnamed;

/** Told when the URL bar's popup menu closes. */
public interface MenuDismissListener {

    void onMenuDismiss();

    /** The name UrlPopupMenu calls. */
    default void onDismiss() {
        onMenuDismiss();
    }
}
