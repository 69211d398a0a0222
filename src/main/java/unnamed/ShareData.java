/*
 * Holds what is to be shared (type, URLs, text, title and image) and copies it to and from an
 * Intent under fixed extra keys. The image comes either as a direct path or through an
 * ImageProvider, which getImgPath resolves once and then drops.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

public class ShareData {
    /**
     * These key fields hold the same strings that readFromIntent and writeToIntent spell out as
     * literals.
     */
    public final String typeKey = "type";
    public final String contentKey = "content";
    public final String urlKey = "url";
    public final String titleKey = "title";
    public final String imgPathKey = "imgPath";
    public int shareType;
    public String shareUrl;
    /**
     * Source page URL; ShareClickTask builds shareUrl from it for news pages.
     */
    public String originalUrl;
    public String contentText;
    public String extraText;
    public String title;
    public String imagePath;
    private ImageProvider imageProvider;

    public ShareData() {
    }

    public void setImageProvider(ImageProvider provider) {
        this.imageProvider = provider;
    }

    /**
     * An explicit imagePath always wins and discards the provider. Otherwise the provider's path,
     * if non-null, is copied into imagePath and the provider is cleared, so later calls return the
     * cached path without asking again. With neither, the stored null or empty value is returned.
     */
    public String getImgPath() {
        String result;
        if (!TextUtils.isEmpty(this.imagePath)) {
            this.imageProvider = null;
            result = this.imagePath;
        } else {
            if (this.imageProvider != null && this.imageProvider.getImagePath() != null) {
                this.imagePath = this.imageProvider.getImagePath();
                this.imageProvider = null;
            }
            AppLogger.verboseFormatted("getImgPath", "imgPath =" + this.imagePath);
            result = this.imagePath;
        }
        return result;
    }

    /**
     * Returns null once getImgPath or writeToIntent has cleared the provider, so read the bitmap
     * before resolving the path.
     */
    public Bitmap getBitmap() {
        return this.imageProvider != null ? this.imageProvider.getBitmap() : null;
    }

    ;

    public void setImgPath(String path) {
        this.imagePath = path;
    }

    public void readFromIntent(Intent intent) {
        this.shareType = intent.getIntExtra("type", 0);
        this.contentText = intent.getStringExtra("content");
        this.shareUrl = intent.getStringExtra("url");
        this.title = intent.getStringExtra("title");
        this.imagePath = intent.getStringExtra("imgPath");
    }

    /**
     * Goes through getImgPath, so writing to an Intent can drop the image provider as a side
     * effect.
     */
    public void writeToIntent(Intent intent) {
        intent.putExtra("title", this.title);
        intent.putExtra("content", this.contentText);
        intent.putExtra("imgPath", this.getImgPath());
        intent.putExtra("url", this.shareUrl);
        intent.putExtra("type", this.shareType);
    }

    /**
     * Maps the type to a code: 4 gives 1, 8 gives 2, 1 or 16 gives 3, and any other type gives 0.
     * A ShareClickTask share (type 16) therefore yields 3.
     */
    public int getChannelCode() {
        int channels = 0;
        if (this.shareType == 4) {
            channels = 1;
        } else if (this.shareType == 8) {
            channels = 2;
        } else if (this.shareType == 1 || this.shareType == 16) {
            channels = 3;
        }
        return channels;
    }
}
