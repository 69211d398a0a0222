/*
 * Writes image bytes to a file in the background, then starts the barcode check on that file.
 * BarcodeImageCallback builds it with the bytes and the target path. doInBackground writes the
 * file, and onPostExecute passes the same path to the plugin launcher.
 */
package unnamed;

/**
 * Background task to write image data to file and start barcode check plugin.
 */
class BarcodeDecodeTask extends BackgroundTask2<Void, Void, Void> {
    final BarcodeImageCallback parent;
    final byte[] imageBytes;
    final String filePath;

    BarcodeDecodeTask(BarcodeImageCallback callback, Void[] params, byte[] imageBytes,
                      String filePath) {
        super(params);
        this.parent = callback;
        this.imageBytes = imageBytes;
        this.filePath = filePath;
    }

    @Override
    protected Void doInBackground(Void... params) {
        FileUtils.writeBytesToFile(imageBytes, filePath);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        PluginLauncher.startBarcodeCheck(parent.owner.getContext(),
                parent.browserMenu.getTag(), filePath);
    }
}
