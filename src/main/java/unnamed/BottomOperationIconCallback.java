/*
 * Applies a downloaded operation icon to the bottom bar's operation button. The icon is used only
 * when the button exists and there is either no current tab or the tab is on the new-tab page with
 * no back history. In that case the button is enabled, fitted, given the bitmap and, in night
 * mode, tinted by multiplying with the night white color. The show statistic is sent only while
 * the bar's pending flag is set, and the flag is then cleared. Decode errors are ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.browser.bottombar.BottomMenuBar;

class BottomOperationIconCallback extends BitmapRequestBuilder {
    final BottomOperationIconLoader owner;

    BottomOperationIconCallback(BottomOperationIconLoader owner) {
        this.owner = owner;
    }

    @Override
    protected void onDecoded(String data, Bitmap bitmap) {
        BrowserTab curr = TabManager.getInstance().getCurrentTab();
        if (BottomMenuBar.getOperationButton(owner.bottomBar) != null &&
                (curr == null || (UrlHelper.isNewTabUrl(curr.getCurrentUrl()) && !curr.canGoBack()))) {
            BottomMenuBar.getOperationButton(owner.bottomBar).setEnabled(true);
            BottomMenuBar.getOperationButton(owner.bottomBar).setScaleType(ImageView.ScaleType.FIT_CENTER);
            BottomMenuBar.getOperationButton(owner.bottomBar).setImageBitmap(bitmap);
            if (ThemeManager.getInstance().isNightMode()) {
                BottomMenuBar.getOperationButton(owner.bottomBar).setColorFilter(
                        owner.bottomBar.getResources().getColor(R.color.white_night),
                        PorterDuff.Mode.MULTIPLY);
            }
            if (BottomMenuBar.isOperationShowPending(owner.bottomBar)) {
                StatisticsUtil.trackEvent(AppContext.context, "bottonbar_operation_show");
                BottomMenuBar.setOperationShowPending(owner.bottomBar, false);
            }
        }
    }

    @Override
    protected void onError(String data, String error) {

    }
}
