package unnamed;

import android.text.TextUtils;

/** Builds the search page that shows a scanned code's content. */
public class BarcodeUrlFactory {
    /** The default engine's search for content, tagged as coming from the scanner; "" for none. */
    public static String buildShowUrl(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        return SearchBarManager.getInstance().buildSearchUrlForEngine(content,
                SearchBarManager.getDefaultEngine(), SearchEntry.BASESEARCH, SearchAction.SCAN,
                SearchChannel.SCAN, SearchScene.SCAN);
    }
}
