package unnamed;

/**
 * Answer to a confirm prompt (the mobile-data prompt of the video pages).
 */
public interface ConfirmDialogListener {

    void onSure();

    void onCancel();
}
