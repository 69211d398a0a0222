/*
 * Byte storage that reports whether it is enabled and available, loads its bytes, and clears
 * itself.
 */
package unnamed;

import android.content.Context;

public interface PersistentStore {
    boolean isEnabled(Context context);
    boolean isAvailable(Context context);
    byte[] loadBytes(Context context);
    void clear(Context context);
}
