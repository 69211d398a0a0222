/*
 * Result of the mobile-network prompt: proceed, or the user declined or the dialog could not be
 * shown.
 */
package unnamed;

public interface WifiDialogCallback {
    void onContinue();
    void onCancel();
}
