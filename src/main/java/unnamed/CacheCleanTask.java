package unnamed;

import com.qihoo.expressbrowser.BrowserActivity;

import java.io.File;

public class CacheCleanTask implements Runnable {

    private final BrowserActivity activity;

    public CacheCleanTask(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Nothing is deleted when no default temp dir is set. Any exception while deleting is
            // printed and the task ends.
            if (!AppSettings.getInstance().hasDefaultTempDir()) {
                return;
            }
            File dir = new File(AppSettings.getInstance().getDefaultTempDir());
            FileUtils.deleteRecursively(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
