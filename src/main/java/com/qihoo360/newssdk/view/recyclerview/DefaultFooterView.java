/*
 * Footer for a list that shows a spinning icon with a text hint while more items load, a text-only
 * hint when no more items remain, and nothing otherwise. The constructor inflates the layout,
 * reads the default hints and starts hidden. setState then switches between the three IFooterView
 * states, lazily building one rotation animator that the state changes and the attach/detach
 * callbacks start and stop.
 */
package com.qihoo360.newssdk.view.recyclerview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.LayoutIds2;
import unnamed.ResourceIds3;
import unnamed.StringResources;

public class DefaultFooterView extends IFooterView {

    private TextView mLoadTip;


    private ImageView mLoadingProgress;

    private String loadingHint;
    private String noMoreHint;

    private ObjectAnimator progressAnimator;

    public DefaultFooterView(Context context) {
        super(context);
        initView();
    }


    public void initView() {
        // Inflates straight into this FrameLayout (attachToRoot true), so the layout's views
        // become children and the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(
                LayoutIds2.default_loading_footer, this, true);

        mLoadTip = (TextView) findViewById(ResourceIds3.tv_listview_load_tip);

        mLoadingProgress = (ImageView) findViewById(ResourceIds3.iv_loading_progress);

        loadingHint = (String) getContext().getText(
                StringResources.loading_more);
        noMoreHint = (String) getContext().getText(
                StringResources.nomore_loading);

        // Stays hidden until setState receives STATE_LOADING or STATE_NOMORE.
        setVisibility(GONE);

    }

    @Override
    public void setState(int state) {
        switch (state) {
            case STATE_LOADING:
                mLoadTip.setText(loadingHint);
                mLoadingProgress.setVisibility(VISIBLE);

                // The animator is built on the first loading state and reused after that: one full
                // turn every 1000 ms, repeating forever at constant speed.
                if (progressAnimator == null) {
                    progressAnimator = ObjectAnimator.ofFloat(mLoadingProgress,
                            "rotation", 0f, 360f);
                    progressAnimator.setDuration(1000);
                    progressAnimator.setRepeatCount(Animation.INFINITE);
                    progressAnimator.setInterpolator(new LinearInterpolator());

                }
                progressAnimator.start();


                setVisibility(VISIBLE);
                break;
            case STATE_COMPLETE:
                if (progressAnimator != null) {
                    progressAnimator.end();
                    progressAnimator.cancel();
                }

                setVisibility(GONE);
                break;
            case STATE_NOMORE:
                if (progressAnimator != null) {
                    progressAnimator.end();
                    progressAnimator.cancel();
                }

                mLoadTip.setText(noMoreHint);
                mLoadingProgress.setVisibility(GONE);
                setVisibility(VISIBLE);


                break;
            default:
        }
    }


    /**
     * The new text shows only at the next setState(STATE_LOADING), because the label is set there.
     */
    public void setLoadingHint(String hint) {
        this.loadingHint = hint;
    }

    public void setNoMoreHint(String hint) {
        this.noMoreHint = hint;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Spinning resumes after reattach only when the footer and the spinner are both visible,
        // as they are after STATE_LOADING.
        if (progressAnimator != null && getVisibility() == VISIBLE
                && mLoadingProgress.getVisibility() == VISIBLE) {
            progressAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the endlessly repeating animator so it does not keep running while the view is
        // off the window.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
