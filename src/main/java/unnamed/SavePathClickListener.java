package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.qihoo.expressbrowser.download.ui.PathSelectorActivity;

import java.io.File;

/**
 * The path picker's save button: takes the folder shown. When the picker was opened to change the
 * download folder it is saved as the default download folder; otherwise it is returned as "dir".
 */
public class SavePathClickListener implements View.OnClickListener {
    final PathSelectorActivity activity;
    final boolean downloadPathChange;

    public SavePathClickListener(PathSelectorActivity activity, boolean downloadPathChange) {
        this.activity = activity;
        this.downloadPathChange = downloadPathChange;
    }

    @Override
    public void onClick(View v) {
        String path = PathSelectorActivity.getPathSelector(activity).getCurrentPath();
        if (!new File(path).canWrite()) {
            ToastHelper.getInstance().showToast(activity, R.string.string_7f090240);
            return;
        }
        Intent intent = new Intent();
        if (downloadPathChange) {
            AppSettings.getInstance().setDefaultDownloadDir(path);
        } else {
            intent.putExtra("dir", path);
        }
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
