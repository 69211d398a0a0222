/*
 * Span over the first five characters of the protocol text; a tap toggles the protocol checkbox.
 * It draws in the protocol color from resources, without underline.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class ProtocolToggleSpan extends ClickableSpan {
    final MobileRegisterFragment fragment;

	ProtocolToggleSpan(MobileRegisterFragment fragment) {
        this.fragment = fragment;
	}

	@Override
	public void onClick(View widget) {
		fragment.protocolCheckBox.toggle();
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(fragment.getResources().getColor(ColorRes3.qihoo_accounts_protocol_color));
		ds.setUnderlineText(false);
	}
}
