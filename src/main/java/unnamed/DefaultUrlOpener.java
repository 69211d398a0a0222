/*
 * Fallback link handler. It opens the URL as a VIEW intent limited to the caller's own package,
 * with the new-task flag so a non-activity context can start it, and always reports the link as
 * handled.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class DefaultUrlOpener implements UrlInterceptor {
    public DefaultUrlOpener() {
    }

    @Override
    public boolean interceptUrl(Context context, String tag, String url, Bundle extras) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        intent.setPackage(context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
