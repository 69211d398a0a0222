package unnamed;

import android.widget.PopupWindow;

final class GuideDismissListener implements PopupWindow.OnDismissListener {
    final GuidePopup popup;

    GuideDismissListener(GuidePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        // Turns the guide flag off whenever the tip closes, whichever way it closes.
        NewsSdkStatus.setShowChannelEditAddNewChannelGuide(SdkParams.getContext(), false);
        popup.dismiss();
    }
}
