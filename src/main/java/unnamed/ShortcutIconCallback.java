/*
 * Receives the decoded icon bitmap for FreqVisitIconLoader and creates a home-screen shortcut from
 * the loader's keyword, its page URL and that bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.qihoo.expressbrowser.util.ShortCutUtil;

class ShortcutIconCallback extends BitmapRequestBuilder {
    final FreqVisitIconLoader owner;

    ShortcutIconCallback(FreqVisitIconLoader owner) {
        this.owner = owner;
    }

    protected void onDecoded(String callbackId, Bitmap response) {
        // The toast appears only when creation reports success and either the model or device name
        // starts with MI or HM, or DeviceUtils.isMeizuMx3 holds; a null keyword is formatted as
        // "".
        if (ShortCutUtil.createShortcut(AppContext.context, this.owner.keyword, this.owner.pageUrl, response, false, false) && (Build.MODEL.startsWith("MI") || Build.MODEL.startsWith("HM") || Build.DEVICE.startsWith("HM") || DeviceUtils.isMeizuMx3())) {
            ToastManager.getInstance().show(AppContext.context, String.format(AppContext.context.getString(R.string.string_7f090371), new Object[]{TextUtils.isEmpty(this.owner.keyword) ? "" : this.owner.keyword}));
        }
    }

    /**
     * A failed load creates no shortcut.
     */
    protected void onError(String callbackId, String error) {
    }
}
