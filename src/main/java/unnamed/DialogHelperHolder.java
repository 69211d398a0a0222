/*
 * Holds the single DialogHelper, created when this class is first initialised.
 */
package unnamed;

class DialogHelperHolder {
    static final DialogHelper INSTANCE = new DialogHelper();
}
