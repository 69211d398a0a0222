/*
 * Holds the FileOpener2 singleton, created when this class is first initialized.
 */
package unnamed;

class InstanceHolder {
    public static final FileOpener2 INSTANCE = new FileOpener2();
}
