/*
 * Auto-hide step that GuidePopup.showIfVisible posts; it turns off the new-channel guide flag and
 * dismisses the popup.
 */
package unnamed;

class GuideDismissTask implements Runnable {
    final GuidePopup popup;

    GuideDismissTask(GuidePopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        NewsSdkStatus.setShowChannelEditAddNewChannelGuide(SdkParams.getContext(), false);
        popup.dismiss();
    }
}
