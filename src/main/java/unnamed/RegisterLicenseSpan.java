/*
 * Link span over the agreement part of the protocol text. A tap opens WebViewFragment with a fixed
 * address and title. The span draws in the theme color it was given, without underline.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class RegisterLicenseSpan extends ClickableSpan {
    final MobileRegisterFragment fragment;
    final int linkColor;

	RegisterLicenseSpan(MobileRegisterFragment fragment,
                        int linkColor) {
        this.fragment = fragment;
		this.linkColor = linkColor;
	}

	@Override
	public void onClick(View widget) {
		// Copies the arguments, so the web view extras do not go into this fragment's own Bundle.
		Bundle arguments = new Bundle(this.fragment.getArguments());
		Bundle webViewArgs = WebViewArgs.build(this.fragment.getString(StringResourceIds.qihoo_accounts_webview_lisence), "https://i.accounts.example/reg/protocol");
		arguments.putAll(webViewArgs);
		fragment.showFragment(WebViewFragment.class, arguments, Integer.MIN_VALUE, false);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(this.linkColor);
		ds.setUnderlineText(false);
	}
}
