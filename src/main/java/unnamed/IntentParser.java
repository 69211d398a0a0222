package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import java.net.URISyntaxException;

/**
 * Intents written as "intent:" URIs, as cloud config and plugin entries carry them.
 */
public class IntentParser {
    static final String EXTRA_INTENT_TYPE = "intent_type";

    /** The intent the URI describes; null for an empty or malformed URI. */
    public static Intent parse(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        try {
            return Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            return null;
        }
    }

    public static Intent parseIntent(String uri) {
        return parse(uri);
    }

    /** Marks where the intent comes from, for the activity it starts. */
    public static void setIntentType(Intent intent, int type) {
        intent.putExtra(EXTRA_INTENT_TYPE, type);
    }
}
