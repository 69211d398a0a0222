/*
 * Posted by PeasLoginListener after a login. It shows the quick-open toast with type 400, whose
 * click EventDispatcher.handleToastClick turns into the rewards page, and logs the showing.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.quickopen.QuickOpenToastView;

class QuickOpenToastRunnable implements Runnable {
    final PeasLoginListener owner;

    QuickOpenToastRunnable(PeasLoginListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        QuickOpenToastView.showToast(AppContext.application, (String) AppContext.application.getResources().getText(R.string.quickopen_toast_go_activity), 400);
        StatisticsUtil.trackEvent("toast_activity_show");
    }
}
