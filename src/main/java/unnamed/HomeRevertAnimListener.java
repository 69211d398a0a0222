/*
 * When its animation ends, shows the return-to-home view, removes the home float from layout and
 * shows the refresh icon part again, logging the change.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.qihoo360.newssdk.ui.common.RefreshListView;

public class HomeRevertAnimListener
        implements android.view.animation.Animation.AnimationListener {
	
	final RefreshListView listView;

    public HomeRevertAnimListener(RefreshListView listview) {
        listView = listview;
    }

    public void onAnimationEnd(Animation animation) {
        listView.mReturnToHomeView.setVisibility(View.VISIBLE);
        // GONE, unlike INVISIBLE, frees the float's space; the icon part that
        // HeaderAnimEndListener made INVISIBLE is restored on the next line.
        listView.mHomeFloat.setVisibility(View.GONE);
        listView.mRefreshIconPart.setVisibility(View.VISIBLE);
        RefreshListView.aLog().log("RefreshIconsConfig", "#animHomeRevert : onAnimationEnd mRefreshIconPart ===> VISIBLE",
                new Throwable[0]);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
