/*
 * Root content URI that the table contracts append their paths to.
 */
package unnamed;

import android.net.Uri;

public class BrowserContract {

    public static final Uri authorityUri =
            Uri.parse("content://com.qihoo.expressbrowser.db.provider2");
}
