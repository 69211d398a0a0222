/*
 * Turns a callback link into a handler that broadcasts resume notifications. A null or
 * non-matching link yields one shared no-op AbTestCallback, so callers never receive null.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class CallbackLink extends AbTestCallback {
    private static final Pattern LINK_PATTERN = Pattern.compile("^qh\\.([\\w\\d]+):\\/\\/([\\w\\d]+)\\/abtest\\?callback=(.+)$");
    private static final AbTestCallback NO_OP = new AbTestCallback();

    CallbackLink(String callback, String scheme, String appKey) {
        this.callback = callback;
        this.scheme = scheme;
        this.appKey = appKey;
    }

    static AbTestCallback parse(String link) {
        if (link == null) {
            return NO_OP;
        } else {
            Matcher matcher = LINK_PATTERN.matcher(link);
            if (matcher.matches()) {
                String scheme = matcher.group(1);
                String appKey = matcher.group(2);
                String callback = matcher.group(3);
                return new CallbackLink(callback, scheme, appKey);
            } else {
                return NO_OP;
            }
        }
    }

    @Override
    void notifyResume(Context context, Bundle bundle) {
        // The broadcast action is built from the app's package name, and the intent carries the
        // app key and the given Bundle for receivers registered on that action.
        Intent intent = new Intent(context.getPackageName() + "_ABTEST_ACTION_ONRESUME_LISTENER");
        intent.putExtra("appkey", this.appKey);
        intent.putExtra("bundle", bundle);
        context.sendBroadcast(intent);
    }
}
