/*
 * In doInBackground, writes a bitmap to path/name through FileUtils.saveBitmap. onPostExecute
 * calls onSuccess with the entry's url and the joined file path, or deliverError with the message
 * "true" on failure. Example: path "/sdcard/x" and name "a.jpg" report "/sdcard/x/a.jpg".
 */
package unnamed;

import android.graphics.Bitmap;

class SaveBitmapTask2 extends BackgroundTask2<Void, Void, Boolean> {
    final RequestCallback callback;
    final Bitmap bitmap;
    final ImageInfo entry;
    final KantuImageViewer host;
    final String name;
    final String path;

    SaveBitmapTask2(KantuImageViewer viewer, Void[] params, String path, String name, Bitmap bitmap, RequestCallback requestCallback, ImageInfo imageInfo) {
        super(params);
        this.host = viewer;
        this.path = path;
        this.name = name;
        this.bitmap = bitmap;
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
            this.callback.onSuccess(this.entry.url, this.path + "/" + this.name);
        } else {
            this.callback.deliverError(this.entry.url, "true");
        }
    }
}
