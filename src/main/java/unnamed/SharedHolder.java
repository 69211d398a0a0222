/*
 * Holds one ExportManager, created at class load and shared statically.
 */
package unnamed;

public class SharedHolder {

    public static ExportManager helper = new ExportManager();
}
