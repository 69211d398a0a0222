/*
 * One method that fetches ads for a template and reports through a callback.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public interface AdLoader {
    void fetchAds(Context context, View view, View view2, AdTemplateBase adTemplate, int i, String[] strArr, String[] strArr2, ResultCallback6 resultCallback);
}
