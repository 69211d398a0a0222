package unnamed;

import java.util.ArrayList;
import java.util.List;

class ImageListLoadTask extends BackgroundTask2<String, Void, List<String>> {
    final KantuImageViewer host;

    ImageListLoadTask(KantuImageViewer viewer, String... strArr) {
        super(strArr);
        this.host = viewer;
    }

    @Override
    protected List<String> doInBackground(String... strArr) {
        // Only the first argument is searched. A null or empty argument list yields an empty list.
        return strArr != null && strArr.length > 0 ? FileUtils.searchFilesBySize(strArr[0], "image/*", 0L) : new ArrayList();
    }

    @Override
    protected void onPostExecute(List<String> list) {
        // Results are dropped if the viewer closed during the search.
        if (!this.host.closed) {
            this.host.updateImageList(list);
        }
    }
}
