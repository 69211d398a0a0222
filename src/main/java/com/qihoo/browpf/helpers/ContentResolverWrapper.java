/*
 * Passes URIs through unchanged; translateUri returns its argument.
 */
package com.qihoo.browpf.helpers;

import android.net.Uri;

class ContentResolverWrapper {

    public static Uri translateUri(Uri uri) {
        return uri;
    }
}
