package unnamed;

/**
 * Answer to a confirm prompt (the mobile-data prompt of the video pages).
 */
public interface ConfirmDialogListener extends NetTipListener {

    void onSure();

    void onCancel();
}
