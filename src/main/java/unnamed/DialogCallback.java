/*
 * Receives the user's confirm or cancel choice from ConfirmDialog2's buttons.
 */
package unnamed;

public interface DialogCallback {
    void onClickOk();

    void onClickCancel();
}
