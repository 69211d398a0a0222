/*
 * Fallback ad loader that fetches nothing. It reports a null result to the callback right away, if
 * a callback is given, and ignores every other argument.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public class DefaultAdRenderer implements AdLoader {
    public DefaultAdRenderer() {}

    @Override
    public void fetchAds(Context context, View view, View anchor, AdTemplateBase adTemplate, int type, String[] items, String[] extras, ResultCallback6 callback) {
        if (callback != null) {
            callback.onResult(null);
        }
    }
}
