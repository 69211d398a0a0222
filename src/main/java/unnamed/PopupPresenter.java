/*
 * AdLoader whose fetchAds loads nothing itself. It passes every argument unchanged to
 * AlertIgnorePopupWindow.showPopupWindow, including the expose and click URL arrays and the
 * callback.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.qihoo360.newssdk.view.utils.AlertIgnorePopupWindow;

final class PopupPresenter implements AdLoader {
    @Override
    public void fetchAds(Context context, View anchorView, View parentView, AdTemplateBase newsData, int position, String[] urlsExposeArray, String[] urlsClickArray, ResultCallback6 resultCallback6) {
        AlertIgnorePopupWindow.showPopupWindow(context, anchorView, parentView, newsData, position, urlsExposeArray, urlsClickArray, resultCallback6);
    }
}
