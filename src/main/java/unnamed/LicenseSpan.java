/*
 * Clickable span in the protocol text that opens the license page in an in-app web fragment and
 * draws its text in the given color without an underline.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class LicenseSpan extends ClickableSpan {
    final SmsPhoneLoginFragment fragment;
    final int color;

    LicenseSpan(SmsPhoneLoginFragment fragment, int color) {
        this.fragment = fragment;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        // Copies the fragment's arguments so that adding the web page keys leaves the fragment's
        // own bundle unchanged.
        Bundle arguments = new Bundle(fragment.getArguments());
        Bundle webArgs = BundleUtils.createWebArgs(fragment.getString(StringResourceIds.qihoo_accounts_webview_lisence), "https://i.accounts.example/reg/protocol");
        arguments.putAll(webArgs);
        fragment.showFragment(WebViewFragment.class, arguments,
                Integer.MIN_VALUE, false);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
