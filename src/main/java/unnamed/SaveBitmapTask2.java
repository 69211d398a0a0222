package unnamed;

import android.graphics.Bitmap;

/**
 * Writes the bitmap to path/name in the background, then reports the full file path to the
 * callback.
 */
class SaveBitmapTask2 extends BackgroundTask2<Void, Void, Boolean> {
    final RequestCallback callback;
    final Bitmap bitmap;
    final ImageInfo entry;
    final KantuImageViewer host;
    final String name;
    final String path;

    SaveBitmapTask2(KantuImageViewer viewer, Void[] voidArr, String str, String str2, Bitmap bitmap2, RequestCallback requestCallback, ImageInfo imageInfo) {
        super(voidArr);
        this.host = viewer;
        this.path = str;
        this.name = str2;
        this.bitmap = bitmap2;
        this.callback = requestCallback;
        this.entry = imageInfo;
    }


    @Override
    protected Boolean doInBackground(Void... voidArr) {
        return FileUtils.saveBitmap(AppContext.appContext, this.path, this.name, this.bitmap);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (success) {
            // For example, path "/sdcard/pics" and name "a.png" report "/sdcard/pics/a.png".
            this.callback.onSuccess(this.entry.url, this.path + "/" + this.name);
        } else {
            // A failed write carries "true", matching the other save tasks.
            this.callback.deliverError(this.entry.url, "true");
        }
    }
}
