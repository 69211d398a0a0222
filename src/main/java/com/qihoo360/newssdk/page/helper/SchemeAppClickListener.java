/*
 * Starts a prepared external-app intent on click. A SecurityException produces a refusal toast
 * through the portal, while every other launch failure is dropped silently.
 */
package com.qihoo360.newssdk.page.helper;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import unnamed.ResourceIds;

class SchemeAppClickListener implements View.OnClickListener {
    private final NewsPortalWebview portal;
    private final Context context;
    private final Intent intent;

    SchemeAppClickListener(NewsPortalWebview portal, Context context, Intent intent) {
        this.portal = portal;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void onClick(View view) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // Only a permission refusal gets user feedback; other errors, for example when no app
            // can handle the intent, are swallowed.
            if (e instanceof SecurityException) {
                portal.showToastWindow(context.getResources()
                    .getString(ResourceIds.newssdk_webview_scheme_app_refuse));
            }
        }
    }
}
