package unnamed;

import android.os.Bundle;

/** WebViewArgs under the name the find-password page uses. */
public class WebArguments {

    public static Bundle create(String title, String url) {
        return WebViewArgs.build(title, url);
    }
}
