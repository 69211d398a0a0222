/*
 * Hides a reason item's select view when its shrink animation ends or is cancelled, so the view no
 * longer takes layout space.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideAnimatorListener extends AnimatorListenerAdapter {
    final ReasonItemClickListener reasonItemListener;

    HideAnimatorListener(ReasonItemClickListener reasonItemClickListener) {
        this.reasonItemListener = reasonItemClickListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.reasonItemListener.itemView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        this.reasonItemListener.itemView.setVisibility(View.GONE);
    }
}
