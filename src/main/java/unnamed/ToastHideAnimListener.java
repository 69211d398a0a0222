/*
 * Dismisses the quick-open toast view when its hide animation ends or is cancelled, so the view is
 * dismissed whichever way the animation stops.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.qihoo.expressbrowser.browser.quickopen.QuickOpenToastView;

public class ToastHideAnimListener extends AnimatorListenerAdapter {
    final QuickOpenToastView view;

    public ToastHideAnimListener(QuickOpenToastView view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        QuickOpenToastView.dismissView(view);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        QuickOpenToastView.dismissView(view);
    }

}
