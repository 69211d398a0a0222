/*
 * Holds the single ProgressDialogHelper, created when this class is first initialised.
 */
package unnamed;

class ProgressDialogHolder {
    static final ProgressDialogHelper INSTANCE = new ProgressDialogHelper();
}
