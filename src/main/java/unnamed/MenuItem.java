package unnamed;

/**
 * Save to album menu item
 */
public final class MenuItem {
    /**
     * Filled by ImageMenuPopup.addItem. id is passed back to the click callback.
     */
    CharSequence text;
    int textResId;
    int iconResId;
    int id;
}
