package unnamed;

import android.view.View;

import com.qihoo360.newssdk.ui.common.CardPicItem;
import com.qihoo360.newssdk.ui.common.GifView;

/**
 * Plays a picture card's GIF once it is fetched. The GIF view is reused, so a result for a URL
 * other than the view's current tag is dropped.
 */
public class GifLoadCallback implements DownloadManager.Callback {
    final CardPicItem item;

    public GifLoadCallback(CardPicItem item) {
        this.item = item;
    }

    @Override
    public void onSuccess(String url, String filepath) {
        GifView gifView = CardPicItem.getGifView(item);
        if (gifView == null || !url.equals(gifView.getTag())) {
            return;
        }
        CardPicItem.getLoadingView(item).setVisibility(View.GONE);
        CardPicItem.getGifPlayIcon(item).setVisibility(View.GONE);
        gifView.setVisibility(View.VISIBLE);
        gifView.setMovieFile(filepath);
    }

    @Override
    public void onFail(String url, DownloadManager.ErrorType errorType) {
        GifView gifView = CardPicItem.getGifView(item);
        if (gifView == null || !url.equals(gifView.getTag())) {
            return;
        }
        CardPicItem.getLoadingView(item).setVisibility(View.GONE);
        CardPicItem.getGifPlayIcon(item).setVisibility(View.VISIBLE);
    }
}
