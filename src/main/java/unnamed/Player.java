package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

/**
 * Card controller of the home banner: shows the splash linkage image (a local file) in the banner
 * image view and reports when the card shows or hides.
 */
public class Player {
    final Context context;
    private final ImageView imageView;
    private VisibilityCallback visibilityCallback;
    private String url;

    public Player(Context context, ImageView imageView) {
        this.context = context;
        this.imageView = imageView;
    }

    public void setVisibilityCallback(VisibilityCallback callback) {
        this.visibilityCallback = callback;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Shows the image of the file set by setUrl; nothing happens when it can't be decoded. */
    public void play() {
        Bitmap bitmap = url == null ? null : BitmapFactory.decodeFile(url);
        if (bitmap == null) {
            return;
        }
        imageView.setImageBitmap(bitmap);
        imageView.setVisibility(View.VISIBLE);
        updateTheme();
        if (visibilityCallback != null) {
            visibilityCallback.onVisibilityChanged(true);
        }
    }

    public void release() {
        url = null;
        imageView.setImageDrawable(null);
        imageView.setVisibility(View.GONE);
        if (visibilityCallback != null) {
            visibilityCallback.onVisibilityChanged(false);
        }
    }

    /** The card is dimmed in night mode. */
    public void updateTheme() {
        imageView.setAlpha(ThemeManager.getInstance().isNightMode() ? 0.5f : 1f);
    }
}
