package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.qihoo.expressbrowser.view.FavLoginGuiderView;

/**
 * Removes the favorites login hint once it has faded out.
 */
public class FadeOutListener extends AnimatorListenerAdapter {
    final FavLoginGuiderView view;

    public FadeOutListener(FavLoginGuiderView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.dismiss();
    }
}
