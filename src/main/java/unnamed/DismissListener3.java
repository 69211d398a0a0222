package unnamed;

/**
 * End of the favorites login guide: dismissing the guide ends the guide action.
 */
public interface DismissListener3 {

    void onGuideAction();

    default void onDismiss() {
        onGuideAction();
    }
}
