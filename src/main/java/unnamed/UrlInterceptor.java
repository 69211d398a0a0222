/*
 * Single check given a context, url, custom id and bundle, answering with a boolean.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public interface UrlInterceptor {
    boolean interceptUrl(Context context, String url, String customId, Bundle data);
}
