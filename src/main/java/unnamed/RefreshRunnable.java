package unnamed;

import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.usercenter.SelectAccountActivity;

public class RefreshRunnable implements Runnable {

    final  DownloadAdDelegate owner;
    SelectAccountActivity activity;

    RefreshRunnable(DownloadAdDelegate owner) {
        this.owner = owner;
    }

    /** Redraws the account list of the screen when it comes back. */
    public RefreshRunnable(SelectAccountActivity activity) {
        this.owner = null;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity != null) {
            ListView list = (ListView) activity.findViewById(R.id.select_account_list);
            ListAdapter adapter = list == null ? null : list.getAdapter();
            if (adapter instanceof BaseAdapter) {
                ((BaseAdapter) adapter).notifyDataSetChanged();
            }
            return;
        }
        owner.promptInstallDownloadedApk();
    }
}
