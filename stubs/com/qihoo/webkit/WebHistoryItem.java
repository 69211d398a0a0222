// Stand-in for com.qihoo.webkit.WebHistoryItem: one entry of a web view's history.
package com.qihoo.webkit;

import android.graphics.Bitmap;

public abstract class WebHistoryItem extends android.webkit.WebHistoryItem {

    static WebHistoryItem wrap(final android.webkit.WebHistoryItem item) {
        if (item == null) {
            return null;
        }
        return new WebHistoryItem() {
            @Override
            @SuppressWarnings("deprecation")
            public int getId() {
                return item.getId();
            }

            @Override
            public String getUrl() {
                return item.getUrl();
            }

            @Override
            public String getOriginalUrl() {
                return item.getOriginalUrl();
            }

            @Override
            public String getTitle() {
                return item.getTitle();
            }

            @Override
            public Bitmap getFavicon() {
                return item.getFavicon();
            }

            @Override
            protected android.webkit.WebHistoryItem clone() {
                return this;
            }
        };
    }
}
