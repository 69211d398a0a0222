/*
 * Animation listener for the list header. When the animation ends, it hides the refresh icon part
 * if the header still has top padding.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.qihoo360.newssdk.ui.common.RefreshListView;

public class HeaderAnimEndListener
        implements android.view.animation.Animation.AnimationListener {
	
	final RefreshListView listView;

    public HeaderAnimEndListener(RefreshListView listview) {
        listView = listview;
    }

    public void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the icon's space in the layout. With zero or negative padding the icon
        // is left as is. HomeRevertAnimListener makes it visible again.
        if (listView.mHeader.getPaddingTop() > 0) {
            listView.mRefreshIconPart.setVisibility(View.INVISIBLE);
            RefreshListView.aLog().log("RefreshIconsConfig", "#animAtHome : onAnimationEnd mRefreshIconPart ===> INVISIBLE",
                    new Throwable[0]);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
