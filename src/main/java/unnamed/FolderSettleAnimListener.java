/*
 * Ends a drop on the top-level grid. It rebinds the page grid to the full item list, clears the
 * drag indexes, restores the top text view's night or day styling and removes the drag overlay.
 */
package unnamed;

import android.view.animation.Animation;

class FolderSettleAnimListener implements Animation.AnimationListener {
    final FrequentPageView folder;

    FolderSettleAnimListener(FrequentPageView folder) {
        this.folder = folder;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        folder.gridView.setItems(folder.items);
        folder.dragging = false;
        folder.dragFromIndex = -1;
        folder.targetIndex = -1;

        folder.topTextView.setTextColor( folder.getResources().getColor(
                ThemeManager.getInstance().isNightMode() ? R.color.color_7f0e00f9 : R.color.color_7f0e00f8));
        folder.topTextView.setBackgroundResource( ThemeManager.getInstance().isNightMode() ? R.drawable.drawable_7f020221 : R.drawable.drawable_7f020220);

        // dragChildView is used without a null check, so it must still be set when this animation
        // ends.
        folder.dragChildView.setPressed( false );
        folder.removeDragView();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
