/*
 * Binds a TemplateAccount to a row with a rounded icon, a name, a title that can carry an
 * update-count prefix, a relative publish time and a divider. Tapping the row opens the account
 * URL. refresh stores the template, loads the icon and fills the texts, which also updates the
 * count badge. It then installs a debounced click listener and applies theme colors. A click opens
 * the URL with the scene data bundled, records the count through
 * MediaUpdateCountHelper.putMediaCount, and re-runs updateMediaCount so the badge and prefix
 * reflect the stored count. Each theme color falls back to a fixed value when ThemeColorUtil
 * returns 0.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.view.ContainerBase;
import com.qihoo360.newssdk.view.action.ActionJump;
import com.qihoo360.newssdk.view.utils.ThemeColorUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.MediaUpdateCountHelper;
import unnamed.TemplateAccount;
import unnamed.ImageOptions;
import unnamed.NewsImageLoader;
import unnamed.BitmapUtil;
import unnamed.DensityUtil;
import unnamed.DateFormatUtil;
import unnamed.DrawableResources;
import unnamed.ResourceIds;
import unnamed.LayoutIds;
import unnamed.LayoutIds2;
import unnamed.DisplayOptions;
import unnamed.ImageDisplayOptionsBuilder;
import unnamed.BitmapProcessor;

public class ContainerMedia extends ContainerBase {

    private TemplateAccount mTemplateMedia;

    private ImageView mIcon;
    private View mUpdateCount;
    private TextView mName;
    private TextView mTitle;
    private TextView mTime;
    private View mDivider;

    private View mRoot;

    public ContainerMedia(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerMedia(Context context, TemplateBase mTemplate) {
        super(context, mTemplate);
    }

    @Override
    protected boolean needViewStatusSync() {
        return false;
    }

    @Override
    public void initView(TemplateBase temp) {
        inflate(getContext(), LayoutIds2.newssdk_container_news_18, this);
        mRoot = findViewById(ResourceIds.media_root_layout);
        mIcon = findViewById(ResourceIds.media_icon);
        mUpdateCount = findViewById(ResourceIds.media_update_count);
        mName = (TextView) findViewById(ResourceIds.media_name);
        mTitle = (TextView) findViewById(ResourceIds.media_ptitle);
        mTime = (TextView) findViewById(ResourceIds.media_time);

        mDivider = findViewById(ResourceIds.media_divider);
    }

    @Override
    public void updateView(TemplateBase newTemplate) {
        if (newTemplate != mTemplateMedia) {
            refresh(newTemplate);
        }
    }

    @Override
    public void refresh(final TemplateBase newTemplate) {
        if (newTemplate == null || !(newTemplate instanceof TemplateAccount)) {
            return;
        }
        mTemplateMedia = (TemplateAccount) newTemplate;
        // The thread check follows the assignment, so a call from another thread still replaces
        // mTemplateMedia before it throws.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("must called in Main thread");
        }
        updateImage();
        updateText();

        // The listener is installed only when the root view exists; clicks pass through the 500 ms
        // debounce before onBtnClick.
        if (mRoot != null) {
            mRoot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isClickTooFast()) {
                        onBtnClick();
                    }
                }
            });
        }

        updateThemeColor();
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplateMedia;
    }

    private void updateImage() {
        try {
            // Any failure below, including a call before a template is bound, is caught and leaves
            // the icon unchanged.
            if (mIcon == null) {
                return;
            }

            // An empty pic skips loading, so the icon keeps its previous image.
            if (!TextUtils.isEmpty(mTemplateMedia.pic)) {
                // Rounds the decoded bitmap's corners with a 12 dp radius before it is displayed.
                BitmapProcessor processor = new BitmapProcessor() {
                    @Override
                    public Bitmap process(Bitmap bitmap) {
                        return BitmapUtil.roundBitmap(bitmap,
                                DensityUtil.dipToPx(getContext(), 12));
                    }
                };
                // One flat placeholder color is used for the loading, error and empty states.
                ColorDrawable holder = new ColorDrawable(Color.parseColor("#e8e8e8"));
                DisplayOptions options = new ImageDisplayOptionsBuilder()
                        .from(ImageOptions.DEFAULT)
                        .setLoadingDrawable(holder).setErrorDrawable(holder)
                        .setEmptyDrawable(holder)
                        .setPostProcessor(processor).build();
                NewsImageLoader.getInstance().displayImageSized(mTemplateMedia.pic, mIcon, options, getTemplate().scene, getTemplate().subscene);
            }
        } catch (Throwable e) {
        }
    }

    private void updateText() {
        if (mName != null && !TextUtils.isEmpty(mTemplateMedia.name)) {
            mName.setText(mTemplateMedia.name);
        }

        // "000" is appended so the numeric string is read as milliseconds; for example, "1700"
        // becomes 1700000. The "MM-dd HH:mm" text is passed to DateFormatUtil.formatRelative
        // together with that millisecond string.
        if (mTime != null && !TextUtils.isEmpty(mTemplateMedia.pdate)) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
            String desStr = sdf.format(new Date(Long.parseLong(mTemplateMedia.pdate + "000")));
            String timeStr = DateFormatUtil.formatRelative(getContext(), mTemplateMedia.pdate + "000", desStr);
            mTime.setText(timeStr);
        }
        updateMediaCount();
    }

    private void updateMediaCount() {
        if (mTemplateMedia != null) {
            // The plain title is set first, so a prefix from an earlier count is dropped before
            // the current count decides whether to add a new one.
            if (mTitle != null && !TextUtils.isEmpty(mTemplateMedia.ptitle)) {
                mTitle.setText(mTemplateMedia.ptitle);
            }

            // A count of "0" hides the badge, and any other value shows it. The title gets a
            // prefix unless the count is "-2"; for example, "5" gives "[5条]" followed by ptitle.
            String count = MediaUpdateCountHelper.mergeMediaCount(getContext(), mTemplateMedia.uniqueid, mTemplateMedia.nativeHtml, mTemplateMedia.update);
            if (count.equals("0")) {
                if (mUpdateCount != null) {
                    mUpdateCount.setVisibility(View.GONE);
                }
            } else {
                if (mUpdateCount != null) {
                    mUpdateCount.setVisibility(View.VISIBLE);
                }

                if (mTitle != null && !TextUtils.isEmpty(mTemplateMedia.ptitle)) {
                    if (!"-2".equals(count)) {
                        mTitle.setText("[" + count + "条]" + mTemplateMedia.ptitle);
                    }
                }
            }

            // The red rounded badge background (5 dp radius) is rebuilt on every call, even when
            // the badge is hidden.
            if (mUpdateCount != null) {
                mUpdateCount.setBackgroundDrawable(BitmapUtil.createRoundedDrawable(
                        getContext(), DensityUtil.dipToPx(getContext(), 5), 0, Color.parseColor("#f35c53"), false));
            }

        } else {
            if (mUpdateCount != null) {
                mUpdateCount.setVisibility(View.GONE);
            }
        }
    }

    final void onBtnClick() {
        Bundle bundle = new Bundle();

        // The template's scene data is serialized to JSON and passed to the opened page under this
        // key.
        bundle.putString("extra_key_scene_comm_data", mTemplateMedia.getSceneCommData().toJson());

        ActionJump.actionJumpUrl(getContext(), mTemplateMedia.url, bundle);

        // The count is stored after the jump, then the badge and title are redrawn from the merged
        // value.
        MediaUpdateCountHelper.putMediaCount(getContext(), mTemplateMedia.uniqueid, mTemplateMedia.nativeHtml);
        updateMediaCount();
    }

    /**
     * Each view gets a fixed color first, and the theme color replaces it only when it is nonzero.
     */
    private void updateThemeColor() {
        mName.setTextColor(Color.parseColor("#2c2c2c"));
        int mNameColor = ThemeColorUtil.getThemeTitleColor(getContext(), sceneTheme);
        if (mNameColor != 0) {
            mName.setTextColor(mNameColor);
        }

        mTitle.setTextColor(Color.parseColor("#aeaeae"));
        int mTitleColor = ThemeColorUtil.getThemeSecordLevelColor(getContext(), sceneTheme);
        if (mTitleColor != 0) {
            mTitle.setTextColor(mTitleColor);
        }

        mTime.setTextColor(Color.parseColor("#aeaeae"));
        int mTimeColor = ThemeColorUtil.getThemeSecordLevelColor(getContext(), sceneTheme);
        if (mTimeColor != 0) {
            mTime.setTextColor(mTimeColor);
        }

        Context context = getContext();
        if (context != null) {
            Drawable drawable = ThemeColorUtil.getThemeListNarrowDivider(context, sceneTheme);
            // Uses the bundled list divider when the theme supplies no narrow divider.
            if (drawable == null) {
                drawable = context.getResources().getDrawable(DrawableResources.newssdk_listview_divider);
            }

            // setBackground exists only from API 16, so older devices use the deprecated setter.
            if (Build.VERSION.SDK_INT < 16) {
                mDivider.setBackgroundDrawable(drawable);
            } else {
                mDivider.setBackground(drawable);
            }
        }
    }

    @Override
    public void onThemeChanged() {
        updateThemeColor();
    }

    @Override
    public void onImageEnableChange(boolean canShowImage) {
        updateImage();
    }


    /**
     * Uptime of the last accepted click, starting at 0; shared with isClickTooFast.
     */
    private long mLastClick;
    private long mClickInterval = 500L;

    /**
     * Rejected clicks do not move the window. For example, clicks at 1000 and 1300 ms leave
     * mLastClick at 1000, and a click at 1600 is accepted and becomes the new mark.
     */
    final boolean isClickTooFast() {
        final long now = SystemClock.uptimeMillis();
        if (Math.abs(now - mLastClick) < mClickInterval) {
            return true;
        }

        mLastClick = now;
        return false;
    }

}
