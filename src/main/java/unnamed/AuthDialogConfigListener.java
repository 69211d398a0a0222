/*
 * Reacts to a configuration change on behalf of a tab's web view client. It may dismiss a menu
 * popup, closes the tab's native client, and rebuilds any open HTTP auth dialog with the text the
 * user already typed. Each of the two later steps runs in its own try block, so a failure while
 * closing the native client does not stop the dialog rebuild.
 */
package unnamed;

import android.content.res.Configuration;
import android.widget.TextView;

class AuthDialogConfigListener extends ActivityCallbackBase {
    final TabWebViewClient client;

    AuthDialogConfigListener(TabWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The popup for the client's context is left in place only while the tab shows a new-tab
        // URL.
        if (!UrlHelper.isNewTabUrl(this.client.tab.getCurrentUrl())) {
            MenuPopup.dismissFor(this.client.context);
        }
        try {
            this.client.tab.getNativeClient().close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // Re-create the open HTTP auth dialog so it picks up the new configuration, keeping its input
            if (this.client.currentDialog != null) {
                String title = ((TextView) this.client.currentDialog.findViewById(ShareUtils.getStaticIntField("com.android.internal.R", "id", "alertTitle"))).getText().toString();
                String username = ((TextView) this.client.currentDialog.findViewById(R.id.username_edit)).getText().toString();
                String password = ((TextView) this.client.currentDialog.findViewById(R.id.password_edit)).getText().toString();
                // A null current focus throws here, and the catch then leaves the old dialog open,
                // because dismiss has not yet run.
                int focusViewId = this.client.currentDialog.getCurrentFocus().getId();
                this.client.currentDialog.dismiss();
                // The same pending handler is passed on, so the new dialog answers the original
                // auth request.
                this.client.showHttpAuthDialog(this.client.pendingAuthHandler, null, null, title, username, password, focusViewId, this.client.tab.getWebView());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
