/*
 * Delayed main-thread step that asks the listener's controller to show recommended apps for its
 * activity.
 */
package unnamed;

class RecommendDialogRunnable implements java.lang.Runnable {
    final OriginalNameClickListener owner;

    RecommendDialogRunnable(OriginalNameClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.controller.showRecommendDialog(owner.activity);
    }
}
