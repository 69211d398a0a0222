/*
 * Fragment that builds its video tab view once and reuses it across onCreateView calls, wrapping
 * it in a status-bar column when immersive mode is on. Each fragment lifecycle callback forwards
 * to a wrapper method: onPause to onPause, onStop to onStop and onDestroy to onDestroy. Every call
 * into the wrapper catches and prints exceptions.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qihoo.expressbrowser.activity.VideoPageActivity;
import com.qihoo.expressbrowser.homepage.news.view.NewsVideoTabViewWrapper;

public class NewsVideoTabFragment extends Fragment {

    private LinearLayout container;
    private NewsVideoTabViewWrapper videoTabView;
    private LinearLayout wrapperLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root params from a parent are not applied;
        // the view is kept for later calls.
        if (this.container == null) {
            this.container = (LinearLayout) inflater.inflate(R.layout.news_sdk_video_fragment, null);
        }

        if (videoTabView == null) {
            videoTabView = new NewsVideoTabViewWrapper(getContext());
        }
        LinearLayout tabView;
        
        try {
            if (videoTabView != null) {
                // Clearing first detaches the wrapper, so it can be added again when the view is
                // recreated; adding a view that still has a parent throws.
                this.container.removeAllViews();
                this.container.addView(videoTabView);
                if (getActivity() instanceof VideoPageActivity) {
                    videoTabView.setTitleVisible(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Calls the wrapper's onResume each time the view is created.
        initVideoTab();
        if (StatusBarUtils.isImmersiveEnabled()) {
            if (wrapperLayout != null) {
                // Emptying the old column frees the container so it can be added to the new
                // column.
                wrapperLayout.removeAllViews();
            }
            wrapperLayout = new LinearLayout(getContext());
            wrapperLayout.setOrientation(LinearLayout.VERTICAL);
            View statusBarView = TabBackgroundManager.getOrCreateTabView(AppState.currentActivity, TabType.VideoTab);
            // The shared status bar view is detached from any earlier parent before it can be
            // added here.
            if (statusBarView.getParent() != null) {
                ((ViewGroup) statusBarView.getParent()).removeView(statusBarView);
            }
            // Inside VideoPageActivity the status bar view is left out and the tab title is
            // hidden.
            if (!(getActivity() instanceof VideoPageActivity)) {
                wrapperLayout.addView(statusBarView);
            }
            wrapperLayout.addView(this.container);
            tabView = wrapperLayout;
        } else {
            tabView = this.container;
        }
        return tabView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dispatchStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        dispatchResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchPause();
    }

    private void initVideoTab(){
        try {
            if (videoTabView != null) {
                videoTabView.onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dispatchStart() {

        try {
            if(videoTabView != null) {
                videoTabView.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dispatchResume() {
        try {
            if(videoTabView != null) {
                videoTabView.onStop();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dispatchPause() {
        try {
            if(videoTabView != null) {
                videoTabView.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when there is no wrapper or the check throws.
     */
    public boolean isVideoPlaying(){
        try {
            if (videoTabView != null) {
                return videoTabView.isPlaying();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

}
