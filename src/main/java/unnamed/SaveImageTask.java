/*
 * Background task that writes image bytes to a path, then shows a downloaded toast and tries to
 * open the file.
 */
package unnamed;

import com.qihoo.expressbrowser.R;

class SaveImageTask extends BackgroundTask2<Void, Void, Void> {

    final ImageSaveCallback outer;
    final byte[] bytes;
    final String path;

    SaveImageTask(ImageSaveCallback outer, Void[] params, byte[] bytes, String path) {
        super(params);
        this.outer = outer;
        this.bytes = bytes;
        this.path = path;
    }

    protected Void doInBackground(Void... params) {
        FileUtils.writeBytesToFile(bytes, path);
        return null;
    }

    protected void onPostExecute(Void result) {
        ToastManager.getInstance().show(AppContext.context, R.string.tab_menu_download_mgr_downloaded_tip);
        try {
            (new FileOpener(AppContext.context)).open(path, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
