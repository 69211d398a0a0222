package unnamed;

/**
 * Told when the share menu popup is dismissed.
 */
public interface DismissListener5 {

    void onDismiss();
}
