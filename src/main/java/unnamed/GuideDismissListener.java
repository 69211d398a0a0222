/*
 * Dismiss callback with two modes chosen by the constructor. With a SearchScrollView it stores
 * news_guide_enabled as false and clears that view's popup reference. With a GuidePopup it turns
 * off the new-channel guide flag through NewsSdkStatus and calls dismiss on the popup.
 */
package unnamed;

import android.preference.PreferenceManager;
import android.widget.PopupWindow;

import com.qihoo.expressbrowser.homepage.search.SearchScrollView;

public final class GuideDismissListener implements PopupWindow.OnDismissListener {
    final GuidePopup popup;
    SearchScrollView view;

    GuideDismissListener(GuidePopup popup) {
        this.popup = popup;
    }

    /** The home page's news guide: once closed, it is not shown again. */
    public GuideDismissListener(SearchScrollView view) {
        this.popup = null;
        this.view = view;
    }

    @Override
    public void onDismiss() {
        // Only the public constructor sets view, so its presence selects the mode.
        if (view != null) {
            // Shown once: BrowserSettings.isNewsGuideEnabled reads this flag.
            PreferenceManager.getDefaultSharedPreferences(view.getContext()).edit()
                    .putBoolean("news_guide_enabled", false).apply();
            SearchScrollView.setPopupDialog(view, null);
            return;
        }
        NewsSdkStatus.setShowChannelEditAddNewChannelGuide(SdkParams.getContext(), false);
        popup.dismiss();
    }
}
