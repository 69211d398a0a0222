/*
 * Handles the result of an upload started from the network-state page. Success logs a statistics
 * event and shows a tip for 3 seconds. Failure logs a different event and re-enables the
 * triggering view, either now or after a one-second delay. It also reapplies the theme and shows a
 * hint tip for 5 seconds.
 */
package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.view.NetStatePage;

public class UploadCallback2 extends ResultCallback<String> {
    final NetStatePage page;
    final View view;

    public UploadCallback2(NetStatePage page, View view) {
        this.page = page;
        this.view = view;

    }

    @Override
    protected void onFailure(String result, String error) {
        onUploadFailed(result, error);
    }

    @Override
    protected void onSuccess(String result, String message) {
        StatisticsUtil.trackEvent(AppContext.context, "ErrorNativePage_Networkcheck_Upload_success");
        page.showTip(NetStatePage.getDeviceTextLabel(page), 3000L);

    }

    protected void onUploadFailed(String result, String error) {
        StatisticsUtil.trackEvent(AppContext.context, "ErrorNativePage_Networkcheck_Upload_fail");
        long cur = System.currentTimeMillis();
        // re-enable the view only after at least one second has passed since the last show
        if (cur - NetStatePage.getLastShowTime(page) < 1000) {

            // Example: with the last show at 10000 ms and the failure at 10400 ms, the gap is
            // under 1000 ms. The view is then re-enabled only when the posted task runs one second
            // later.
            page.postDelayed(new RetryUploadTask(this), 1000);
        } else {
            view.setEnabled(true);
            NetStatePage.applyThemeTo(page, NetStatePage.isNightMode(page));
        }

        // The hint tip is shown on both branches, after the view handling.
        page.showTip(NetStatePage.getUploadingHint(page), 5000L);

    }
}
