package unnamed;

import android.os.Bundle;

/** Arguments for the sign-in screens' web page (WebViewFragment). */
public class BundleUtils {

    /** The page's title and address, under the keys WebViewFragment reads. */
    public static Bundle createWebArgs(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        return bundle;
    }
}
