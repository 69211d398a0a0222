package unnamed;

import android.os.Bundle;
import android.os.Parcel;

import java.io.File;
import java.io.FileOutputStream;

/** Saved states of tabs, one file per tab key in the app's "tab_state" folder. */
public class TabStateStorage {

    public static String pathFor(String tabKey) {
        File dir = AppContext.context.getDir("tab_state", 0);
        return new File(dir, tabKey).getAbsolutePath();
    }

    /** Writes the tab's state and url to path; null state deletes the saved state. */
    public static void save(String path, Bundle state, String url) {
        File file = new File(path);
        if (state == null) {
            file.delete();
            return;
        }
        Parcel parcel = Parcel.obtain();
        try (FileOutputStream out = new FileOutputStream(file)) {
            parcel.writeString(url);
            parcel.writeBundle(state);
            out.write(parcel.marshall());
        } catch (Exception e) {
            file.delete();
        } finally {
            parcel.recycle();
        }
    }
}
