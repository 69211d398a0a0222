/*
 * Click handler that records through NewsSdkStatus that the add-channel guide is no longer to be
 * shown, then dismisses the guide popup.
 */
package unnamed;

import android.view.View;

class DismissClickListener12 implements View.OnClickListener {

	final GuidePopup dialog;

	DismissClickListener12(GuidePopup dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		NewsSdkStatus.setShowChannelEditAddNewChannelGuide(SdkParams.getContext(), false);
		dialog.dismiss();
	}
}
