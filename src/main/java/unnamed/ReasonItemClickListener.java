/*
 * Toggles one reason in ReasonPopup's shared selectedReasons list when its item is tapped. It
 * animates that item's select view in or out, then rewrites the title and the complete text to
 * match the new count.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.text.Html;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

class ReasonItemClickListener implements View.OnClickListener {
    final ReasonPopup popup;
    /**
     * This is the item's select view, which is animated through scaleX, not the tapped item
     * itself.
     */
    final View itemView;
    /**
     * Kept so that a hide still in progress can be stopped if the item is selected again before
     * the hide ends.
     */
    private ObjectAnimator hideAnimator;

    ReasonItemClickListener(ReasonPopup reasonPopup, View view) {
        this.popup = reasonPopup;
        this.itemView = view;
    }

    @Override
    public void onClick(View clickedView) {
        int index = this.popup.reasonLayout.indexOfChild(clickedView);
        // Taps within the popup's debounce window, and taps from a view not found in reasonLayout,
        // are ignored.
        if (!this.popup.isRepeatedClick() && index >= 0) {
            // The tag is the item's index in data.mItems, set by createReasonView, and here it
            // picks the report text stored in selectedReasons. Membership is tested by string
            // equality.
            int reasonIndex = (Integer) clickedView.getTag();
            if (this.popup.selectedReasons.indexOf(this.popup.data.mReportItems[reasonIndex]) >= 0) {
                this.popup.selectedReasons.remove(this.popup.data.mReportItems[reasonIndex]);
                // With the pivot at the left edge, the view shrinks toward its left side and grows
                // out from it.
                this.itemView.setPivotX(0f);
                ObjectAnimator animator = ObjectAnimator.ofFloat(this.itemView, "scaleX", 1f, 0f);
                animator.setDuration(240);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.addListener(new HideAnimatorListener(this));
                this.hideAnimator = animator;
                animator.start();
            } else {
                this.popup.selectedReasons.add(this.popup.data.mReportItems[reasonIndex]);
                if (this.hideAnimator != null) {
                    // Listeners are removed before cancel; otherwise HideAnimatorListener's cancel
                    // callback would hide the view that is about to be shown.
                    this.hideAnimator.removeAllListeners();
                    this.hideAnimator.cancel();
                    this.hideAnimator = null;
                }
                this.itemView.setVisibility(View.VISIBLE);
                this.itemView.setPivotX(0f);
                ObjectAnimator animator = ObjectAnimator.ofFloat(this.itemView, "scaleX", 0f, 1f);
                animator.setDuration(240);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.start();
            }

            if (this.popup.selectedReasons.size() == 0) {
                this.popup.titleView.setText(this.popup.context.getResources().getString(StringResources.ignore_reason_title));
                this.popup.completeView.setText(StringResources.ignore_dont_care);
            } else {
                // The count goes inside a colored font tag, is formatted into the title string and
                // rendered by Html.fromHtml. With 2 selected, the title shows a colored 2.
                String selectedStr = "<font color=\'" + (this.popup.night ? "#3371B3" : "#4394EB") + "\'>" + this.popup.selectedReasons.size() + "</font>";
                this.popup.titleView.setText(Html.fromHtml(String.format(this.popup.context.getResources().getString(StringResources.ignore_reason_title_select), new Object[]{selectedStr})));
                this.popup.completeView.setText(StringResources.ignore_makesure);
            }
        }
    }
}
