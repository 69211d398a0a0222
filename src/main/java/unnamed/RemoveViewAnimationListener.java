package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.browser.locationbar.customedittext.CustomEditText;

public class RemoveViewAnimationListener implements Animation.AnimationListener {

    private final BrowserActivity activity;
    private final View view;

    public RemoveViewAnimationListener(BrowserActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The text is cleared before the view is detached. A view without R.id.edit_text is simply
        // removed.
        CustomEditText customEditText = (CustomEditText) view.findViewById(R.id.edit_text);
        if (customEditText != null && customEditText.getText().length() > 0) {
            customEditText.getText().clear();
        }
        BrowserActivity.getHomeRootOf(activity).removeView(view);
        // Removing the overlay makes the tab page flipper visible again.
        BrowserActivity.getHomeRootOf(activity).getTabPageFlipper().setVisibility(View.VISIBLE);
    }
}
