/*
 * Loads the records for the PC folder id given as the first parameter through loadPcFoldRecords in
 * doInBackground, and hands the list to showRecords in onPostExecute.
 */
package unnamed;

import java.util.ArrayList;

class LoadChildrenTask extends BackgroundTask2<Integer, Void, ArrayList<RecordInfo>> {

    final FavoritesFragment owner;

    LoadChildrenTask(FavoritesFragment fragment, Integer... params) {
        super(params);
        owner = fragment;
    }

    @Override
    protected ArrayList<RecordInfo> doInBackground(Integer... params) {
        return owner.loadPcFoldRecords(params[0].intValue());
    }

    @Override
    protected void onPostExecute(ArrayList<RecordInfo> records) {
        owner.showRecords(records);
    }
}
