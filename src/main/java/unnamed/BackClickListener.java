package unnamed;

import android.view.View;

import com.qihoo360.accounts.ui.widget.SwipeBackLayout;

public class BackClickListener implements View.OnClickListener {
    final SwipeBackLayout layout;

    public BackClickListener(SwipeBackLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // A click finishes the layout the same way a completed swipe does.
        SwipeBackLayout.getSwipeCallback(layout).onSwipeFinished();
    }

}
