package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.qihoo.expressbrowser.activity.FavoritesMoveActivity;

import java.util.ArrayList;

/**
 * Reads the signed-in account's favorite folders that match the selection off the main thread
 * and gives them to the folder picker.
 */
public class FavoritesMoveTask extends PoolTask {

    public FavoritesMoveTask(FavoritesMoveActivity activity, String selection) {
        super(new PoolTaskBuilder().setRunnable(new FolderQuery(activity, selection)));
    }

    static final class FolderQuery implements Runnable {
        final FavoritesMoveActivity activity;
        final String selection;

        FolderQuery(FavoritesMoveActivity activity, String selection) {
            this.activity = activity;
            this.selection = selection;
        }

        @Override
        public void run() {
            final ArrayList<RecordInfo> folders = BookmarkManager
                    .getInstance(AccountManager.getInstance().getAccount())
                    .getBookmarksWhere(selection);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing()) {
                        FavoritesMoveActivity.accessLoadFolders(activity, folders);
                    }
                }
            });
        }
    }
}
