/*
 * Background step that renders and saves the share image, then reports either the saved path or a
 * failure through the builder's callback.
 */
package unnamed;

class QrBitmapRunnable implements Runnable {
    final QrLoadListener listener;

    QrBitmapRunnable(QrLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        String path = listener.builder.buildShareImage();
        if (path != null) {
            listener.builder.callback.onSuccess(path);
        } else {
            listener.builder.callback.onFailed();
        }
    }
}
