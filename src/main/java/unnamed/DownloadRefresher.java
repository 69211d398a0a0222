package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the finished downloads in step with the storage: a record whose file was deleted
 * outside the browser is dropped.
 */
public class DownloadRefresher {

    public static void refresh(List<DownloadTask2> completedItems) {
        final List<Long> gone = new ArrayList<Long>();
        for (DownloadTask2 task : completedItems) {
            String path = task.getFilePath();
            if (path != null && !new File(path).exists() && !new File(PathUtil.resolvePath(path)).exists()) {
                gone.add(task.getTaskId());
            }
        }
        if (gone.isEmpty()) {
            return;
        }
        ThreadPoolManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (Long id : gone) {
                    DownloadDatabase.removeRecord(AppContext.context, id);
                }
            }
        });
    }
}
