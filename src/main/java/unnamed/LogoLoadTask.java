/*
 * Runs on the task executor to fetch the logo for one url through the adapter, then posts the
 * image view, url and bitmap as message 1. A null bitmap is still posted, and the handler ignores
 * it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

class LogoLoadTask implements Runnable {

    private final FavoritesAdapter adapter;
    private final String url;
    private final ImageView imageView;

    LogoLoadTask(FavoritesAdapter adapter, String url, ImageView iv) {
        this.adapter = adapter;
        this.url = url;
        this.imageView = iv;
    }

    @Override
    public void run() {
        try {
            if (url != null) {
                Bitmap bitmap = adapter.loadLogo(url);
                // Post a message to the handler
                LogoPayload payload = new LogoPayload(imageView, url, bitmap);
                adapter.handler.obtainMessage(1, payload).sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
