/*
 * Acts when the notification's slide animation ends. A progress target of 0 dismisses the view. A
 * target of 1 sends message 0 to the view's handler after 2000 ms, which starts the slide-out.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.qihoo.expressbrowser.browser.quickopen.QuickOpenNotificationView;

public class NotificationShowAnimListener extends AnimatorListenerAdapter {
    final QuickOpenNotificationView view;
    final float progress;

    public NotificationShowAnimListener(QuickOpenNotificationView view, float progress) {
        this.view = view;
        this.progress = progress;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Exact float comparison; any other progress value does nothing.
        if (progress == 0) {
            QuickOpenNotificationView.dismissView(view);
        } else if (progress == 1) {
            QuickOpenNotificationView.getHandler(view).sendEmptyMessageDelayed(0, 2000);
        }
    }
}
