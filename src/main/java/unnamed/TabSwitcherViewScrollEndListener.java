package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.qihoo.expressbrowser.browser.tabmodel.TabSwitcherView;

public class TabSwitcherViewScrollEndListener extends AnimatorListenerAdapter{

    final TabSwitcherView view;
    public TabSwitcherViewScrollEndListener(TabSwitcherView view){
        this.view=view;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        // Order matters: animating is cleared and items are reset and updated before onFinish is
        // posted.
        TabSwitcherView.setAnimating(this.view, false);
        this.view.reset();
        TabSwitcherView.updateItems(this.view);
        this.view.post(new TabSwitcherViewScrollEndTask(this));
    }
    @Override
    public void onAnimationStart(Animator animation) {
        TabSwitcherView.setAnimating(this.view, true);
    }
}
