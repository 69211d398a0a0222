package com.qihoo360.newssdk.control.webview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.DensityUtil;
import unnamed.ShareActionListener;
import unnamed.ShareClickListener;

/**
 * The bar shown under the article while text is selected in it; its button shares the
 * selection.
 */
public class BottomTextShareView extends FrameLayout {

    private ShareActionListener mShareListener;
    private final TextView mShareButton;

    public BottomTextShareView(Context context) {
        super(context);
        mShareButton = new TextView(context);
        mShareButton.setText("分享选中文字");
        mShareButton.setTextSize(15);
        mShareButton.setGravity(Gravity.CENTER);
        mShareButton.setOnClickListener(new ShareClickListener(this));
        addView(mShareButton, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 48)));
        setNightMode(false);
    }

    public static ShareActionListener getShareListener(BottomTextShareView view) {
        return view.mShareListener;
    }

    public void setBottomTextShareListener(ShareActionListener listener) {
        mShareListener = listener;
    }

    public void setNightMode(boolean night) {
        setBackgroundColor(night ? Color.parseColor("#1b2129") : Color.WHITE);
        mShareButton.setTextColor(night ? Color.parseColor("#8a8a8a") : Color.parseColor("#3b87f5"));
    }
}
