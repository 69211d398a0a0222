package unnamed;

import java.util.ArrayList;

/**
 * Loads local records for the id given as the first parameter in doInBackground, and passes them
 * to showRecordsWithRoot; any further parameters are ignored.
 */
class LoadFavoritesTask extends BackgroundTask2<Integer, Void, ArrayList<RecordInfo>> {

    final FavoritesFragment owner;

    LoadFavoritesTask(FavoritesFragment fragment, Integer... params) {
        super(params);
        owner = fragment;
    }

    @Override
    protected ArrayList<RecordInfo> doInBackground(Integer... params) {
        return owner.loadLocalRecords(params[0].intValue());
    }

    @Override
    protected void onPostExecute(ArrayList<RecordInfo> records) {
        owner.showRecordsWithRoot(records);
    }
}
