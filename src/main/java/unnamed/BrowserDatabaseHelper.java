package unnamed;

import android.content.Context;

/** The browser's own database ("expressbrowser.db") that BrowserProvider serves; see HistoryDatabaseHelper. */
public class BrowserDatabaseHelper extends HistoryDatabaseHelper {
    public BrowserDatabaseHelper(Context context) {
        super(context);
    }
}
