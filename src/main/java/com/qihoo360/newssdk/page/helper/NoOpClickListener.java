/*
 * A click listener that does nothing; it keeps the portal reference but never reads it.
 */
package com.qihoo360.newssdk.page.helper;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    private final NewsPortalWebview portal;

    NoOpClickListener(NewsPortalWebview portal) {
        this.portal = portal;
    }

    @Override
    public void onClick(View view) {}
}
