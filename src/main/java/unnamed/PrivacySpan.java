/*
 * Clickable span over the second link in the protocol text. A click opens the privacy page in an
 * in-app web fragment, and the span's text is drawn in the given color without an underline.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class PrivacySpan extends ClickableSpan {
    final SmsPhoneLoginFragment fragment;
    final int color;

    PrivacySpan(SmsPhoneLoginFragment fragment, int color) {
        this.fragment = fragment;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        // Works on a copy, so the fragment's own arguments never gain the web page keys.
        Bundle arguments = new Bundle(fragment.getArguments());
        Bundle webArgs = BundleUtils.createWebArgs(fragment.getString(StringResourceIds.qihoo_accounts_webview_lisence2), "http://h5.browser.example/browser/yszhc.html");
        arguments.putAll(webArgs);
        fragment.showFragment(WebViewFragment.class, arguments, Integer.MIN_VALUE, false);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
