/*
 * Writes a Bundle into a pooled Parcel, Base64-encodes the marshalled bytes and stores the text
 * under "save_native_urls_data_" plus the key. TabManager.saveNativeData posts it as a task, and
 * TabManager.loadNativeData reverses these steps.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.util.Base64;

class BundleSaveRunnable implements Runnable {
    final TabManager manager;
    final Bundle bundle;
    final String key;

    BundleSaveRunnable(TabManager manager, Bundle bundle, String key) {
        this.manager = manager;
        this.bundle = bundle;
        this.key = key;
    }

    @Override
    public void run() {
        Parcel parcel = Parcel.obtain();
        parcel.setDataPosition(0);
        this.bundle.writeToParcel(parcel, 0);
        String encoded = Base64.encodeToString(parcel.marshall(), 0);
        parcel.recycle();
        PreferenceStore.getInstance().putStringValue("save_native_urls_data_" + key, encoded);
    }
}
