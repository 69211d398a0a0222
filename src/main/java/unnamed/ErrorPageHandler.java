/*
 * Responds to commands from the error page. "check_network" opens the network-state screen with
 * the failing tab's details, and "clear_cache" opens the clear-trace settings screen. "onload"
 * applies only when the current host is one fixed domain or its subdomain. There it either shows
 * an upload confirmation dialog or reports the error directly, depending on two settings. Any
 * string with the "$error_page_command" prefix is claimed, except an onload whose URL has no host.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.expressbrowser.activity.NetStateActivity;
import com.qihoo.expressbrowser.activity.SettingClearTraceActivity;

import java.lang.ref.WeakReference;
import java.net.URL;

public class ErrorPageHandler implements JsCommandHandler {

    private WeakReference<BrowserTab> tabRef;
    private WeakReference<Context> contextRef;

    public ErrorPageHandler(BrowserTab tab, Activity activity) {
        contextRef = new WeakReference<>((Context)activity);
        tabRef = new WeakReference<>(tab);
    }

    @Override
    public boolean handle(int type, String resUrl, int progress, String title) {
        boolean retValue = false;

        if (resUrl.startsWith("$error_page_command")) {
            // The command is claimed as soon as the prefix matches, even if no sub-command word
            // follows.
            retValue = true;

            // The sub-commands are tested in order with contains, so a string holding both
            // "check_network" and "clear_cache" only opens the network screen.
            if (resUrl.contains("check_network")) {
                openNetState();
            } else if (resUrl.contains("clear_cache")) {
                openClearTrace();
            } else if (resUrl.contains("onload")) {
                try {
                    String currentUrl = tabRef.get().getCurrentUrl();
                    URL url = new URL(currentUrl);
                    if (TextUtils.isEmpty(url.getHost())) {
                        // This is the one claimed path that returns false.
                        return false;
                    }

                    // The host must equal the domain exactly or end with "." plus the domain. A
                    // host that merely ends with the same letters, without the dot, does not
                    // match.
                    boolean isSearchResultPage = "so.com".equals(url.getHost()) || url.getHost().endsWith(".so.com");
                    if (!isSearchResultPage) {
                        return retValue;
                    }

                    // The dialog appears on every such load until its no-remind setting is stored.
                    // After that, the upload setting alone decides whether to report silently.
                    if (!AppSettings.getInstance().getErrorpageUploadNoremind()) {
                        ConfirmDialog confirmDialog = DialogUtil.createAutoUploadConfirmDialog(
                                AppContext.activity, tabRef.get());
                        confirmDialog.setCancelable(false);
                        confirmDialog.show("ErrorPageUploadConfirmDialog_TAG");
                    } else if (AppSettings.getInstance().getErrorpageUpload()) {
                        NetStateReporter.reportError(tabRef.get());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return retValue;
    }

    private void openNetState() {
        if (contextRef.get() == null || tabRef.get() == null) {
            return;
        }

        Intent intent = new Intent(contextRef.get(), NetStateActivity.class);

        Bundle bundle = new Bundle();
        // The keys "error_msg" and "error_code" carry the tab's pending URL and page index, not a
        // message and a code.
        bundle.putString("error_url", tabRef.get().getCurrentUrl());
        bundle.putString("error_msg", tabRef.get().getPendingUrl());
        bundle.putInt("error_code", tabRef.get().getPageIndex());

        intent.putExtras(bundle);

        contextRef.get().startActivity(intent);
    }

    private void openClearTrace() {
        if (contextRef.get() == null) {
            return;
        }

        Intent intent = new Intent(contextRef.get(), SettingClearTraceActivity.class);
        contextRef.get().startActivity(intent);
    }
}
