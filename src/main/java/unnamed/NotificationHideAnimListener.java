/*
 * Dismisses the quick-open notification view when its hide animation ends or is cancelled, so the
 * view is dismissed whichever way the animation stops.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.qihoo.expressbrowser.browser.quickopen.QuickOpenNotificationView;

public class NotificationHideAnimListener extends AnimatorListenerAdapter {
    final QuickOpenNotificationView view;

    public NotificationHideAnimListener(QuickOpenNotificationView view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        QuickOpenNotificationView.dismissView(view);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        QuickOpenNotificationView.dismissView(view);
    }

}
