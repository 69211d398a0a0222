package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * Reads the URL bar's input history from HistoryDatabase.
 */
public class InputHistoryDatabase {
    private static InputHistoryDatabase instance;

    private final HistoryDatabase database;

    private InputHistoryDatabase(Context context) {
        database = HistoryDatabase.getInstance(context);
    }

    public static synchronized InputHistoryDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new InputHistoryDatabase(context.getApplicationContext());
        }
        return instance;
    }

    /** Up to 20 entries of the table, newest first; null when the database cannot be read. */
    public ArrayList<InputHistoryRecord> query(String table, String[] columns, String selection, String[] selectionArgs) {
        ArrayList<SuggestionItem> items = database.queryHistory(table, columns, selection, selectionArgs);
        if (items == null) {
            return null;
        }
        ArrayList<InputHistoryRecord> records = new ArrayList<InputHistoryRecord>(items.size());
        for (SuggestionItem item : items) {
            records.add(new InputHistoryRecord(item));
        }
        return records;
    }
}
