package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo.expressbrowser.download.ui.DownloadActivity;

/**
 * A long press on a download enters the edit mode with that download selected.
 */
public class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final DownloadActivity activity;

    public ItemLongClickListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        DownloadAdapter adapter = DownloadActivity.getAdapter(activity);
        if (adapter == null || adapter.isEditMode()) {
            return false;
        }
        activity.enterEditMode();
        adapter.onItemClick(parent, view, position, id);
        return true;
    }
}
