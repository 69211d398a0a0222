/*
 * End-of-playback panel whose replay and share buttons forward taps to a ShareReplayListener. It
 * also holds one extra content view, such as an ad, added as the last child so that it draws over
 * the buttons. showContent swaps that view in and clearContent removes it, and several other
 * methods simply delegate to these two.
 */
package com.qihoo360.newssdk.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.ShareReplayListener;
import unnamed.R;

public class PlayEndView extends FrameLayout implements View.OnClickListener {

    private ShareReplayListener clickListener;
    private View contentView;
    private View replayButton;
    private View shareButton;

    public static PlayEndView inflate(Context context) {
        return (PlayEndView) View.inflate(context, R.layout.newssdk_view_video_playend,
                null);
    }

    public PlayEndView(Context context) {
        super(context);
    }

    public PlayEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Buttons are looked up after inflation completes, so this must come after super.
        findViews();
    }

    private void findViews() {
        replayButton = findViewById(R.id.playend_replay);
        shareButton = findViewById(R.id.playend_share);
        replayButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // A tap on the panel background matches neither branch in onClick, so it is handled here
        // but nothing is forwarded.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, all taps are ignored.
        if (clickListener != null) {
            if (v == replayButton) {
                clickListener.onReplayClick();
            } else if (v == shareButton) {
                clickListener.onShareClick();
            }
        }
    }

    public void setUiClickLitener(ShareReplayListener l) {
        clickListener = l;
    }

    public void showContent(View view) {
        // Removing the previous view first keeps at most one content view attached.
        clearContent();
        contentView = view;
        addView(view);
    }

    public void clearContent() {
        if (contentView != null) {
            removeView(contentView);
        }
    }

    /** The ad shown on the end panel (other versions' names for showContent). */
    public void setAdView(View adView) {
        showContent(adView);
    }

    public void addAdView(View adView) {
        showContent(adView);
    }

    public void showAdView(View adView) {
        showContent(adView);
    }

    /** The ad was closed: the panel goes back to its buttons. */
    public void onAdDismiss() {
        // Only the content view is removed; the buttons stay.
        clearContent();
    }

    public void refresh() {
        // Refreshing only removes the content view.
        clearContent();
    }

}
