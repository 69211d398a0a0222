/*
 * Shows a media account header row with an icon, text and divider, and can append one nested
 * container built from a related-media JSON string below it. refresh must run on the main thread.
 * It stores the TemplateAccount, wires the title row to TitleClickListener, drops any nested
 * container added earlier, builds a new one if the JSON is present, then recolors for the current
 * theme. A title tap that isClickTooFast lets through opens the template's url with the scene data
 * bundled. Theme changes reapply only the colors.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.view.ContainerBase;
import com.qihoo360.newssdk.view.ContainerFactory;
import com.qihoo360.newssdk.view.action.ActionJump;
import com.qihoo360.newssdk.view.utils.ThemeColorUtil;

import unnamed.ThemeManager2;
import unnamed.TemplateAccount;
import unnamed.DrawableResources2;
import unnamed.ResourceIds3;
import unnamed.LayoutIds2;
import unnamed.StyleResources;

public class ContainerMediaTop extends ContainerBase {
    

    private long mLastClick;

    /**
     * Taps closer than this many milliseconds to the last accepted tap are ignored.
     */
    private long mClickInterval = 500;

    private View mIcon;
    private TextView mText;
    private View mDivider;
    private TemplateAccount mTemplateMedia;

    /**
     * True while a nested container built from nativeRelativeMedia sits after the inflated layout;
     * refresh uses it to remove that view before adding a new one.
     */
    private boolean mHasAddContainer;

    private View mTitleParent;
    public ContainerMediaTop(Context context, TemplateBase base) {
        super(context, base);
    }

    public ContainerMediaTop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(TemplateBase base) {
        inflate(getContext(), LayoutIds2.newssdk_container_news_19, this);

        mTitleParent = findViewById(ResourceIds3.title_parent);
        mIcon = findViewById(ResourceIds3.container_news_19_title_parent_image);
        mText = (TextView)findViewById(ResourceIds3.container_news_19_title_parent_text);
        mDivider = findViewById(ResourceIds3.container_news_19_title_parent_divider);
    }

    @Override
    public void updateView(TemplateBase base) {
        // Refreshes only when a different template object arrives; the same instance keeps the
        // current views and nested container.
        if(base != mTemplateMedia){
            refresh(base);
        }
    }

    @Override
    protected boolean needViewStatusSync() {
        return false;
    }

    @Override
    public void refresh(TemplateBase template) {
        if (template == null || !(template instanceof TemplateAccount)) {
            return;
        }

        // The template is stored before the thread check, so a call from another thread still
        // replaces it before throwing.
        mTemplateMedia = (TemplateAccount) template;

        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("must called in Main thread");
        }

        if(mTitleParent != null){
            mTitleParent.setOnClickListener(new TitleClickListener(this));
        }
        // Removes every child after the first, so repeated refreshes do not stack nested
        // containers below the header.
        if (mHasAddContainer) {
            while (getChildCount() >= 2) {
                removeViewAt(1);
            }
            mHasAddContainer = false;
        }
        if (!TextUtils.isEmpty(mTemplateMedia.nativeRelativeMedia) && !mHasAddContainer) {
            updateContainers();
        }
        updateThemeColor();
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplateMedia;
    }


    private void updateContainers() {
        // If the JSON does not parse into an account, or the factory builds no container, nothing
        // is added and mHasAddContainer stays false.
        TemplateAccount relativeMedia = TemplateAccount.fromJsonString(mTemplateMedia.nativeRelativeMedia);
        if (relativeMedia != null) {
            ContainerBase container = ContainerFactory.build(getContext(), relativeMedia);
            if (container != null) {
                addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                mHasAddContainer = true;
            }
        }
    }

    final void onBtnClick() {
        Bundle bundle = new Bundle();
        // Passes the serialized scene data to the opened page under the extra_key_scene_comm_data
        // key.
        bundle.putString("extra_key_scene_comm_data", mTemplateMedia.getSceneCommData().serialize());
        ActionJump.actionJumpUrl(getContext(), mTemplateMedia.url, bundle);
    }

    private void updateThemeColor() {
        boolean isNightTheme = false;
        boolean isWhiteTheme = false;
        if(mTemplateMedia != null && mTemplateMedia.getSceneCommData() != null){
            int currentTimeTheme = ThemeManager2.getThemeResId(mTemplateMedia.getSceneCommData().scene,mTemplateMedia.getSceneCommData().subscene);
            isNightTheme = (currentTimeTheme == StyleResources.Newssdk_NightTheme);
            isWhiteTheme = (currentTimeTheme == StyleResources.Newssdk_TransparentTheme);
            if(currentTimeTheme == StyleResources.Newssdk_TransparentBlueTheme){

            }

        }

        // The night theme picks the night icon and #3f6da4 text, and the transparent theme picks
        // the white icon and white text. Any other theme, or missing template or scene data, picks
        // the blue icon and #4394eb text.
        mIcon.setBackgroundResource(isNightTheme ? DrawableResources2.newssdk_icon_add_zhongmei_night :
                        (isWhiteTheme ? DrawableResources2.newssdk_icon_add_zhongmei_white :DrawableResources2.newssdk_icon_add_zhongmei_blue));
        mText.setTextColor(Color.parseColor(isNightTheme?"#3f6da4":
                        (isWhiteTheme?"#ffffffff":"#4394eb")));

        Context context = getContext();
        if(context != null) {
            // Falls back to the default list divider when no themed divider is returned for
            // sceneTheme.
            Drawable drawable = ThemeColorUtil.getThemeListNarrowDivider(context, sceneTheme);
            if (drawable == null) {
                drawable = context.getResources().getDrawable(DrawableResources2.newssdk_listview_divider);
            }
            // View.setBackground exists only from API 16, so older devices use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < 16) {
                mDivider.setBackgroundDrawable(drawable);
            } else {
                mDivider.setBackground(drawable);
            }
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onTimer() {

    }

    @Override
    public void onFocus(boolean hasWindowFocus) {

    }

    @Override
    public void onThemeChanged() {
        // Only colors are reapplied; the nested container and the click listener stay as they are.
        updateThemeColor();
    }

    @Override
    public void onImageEnableChange(boolean enable) {
    }
    /**
     * 判断双击是否过快
     */
    final boolean isClickTooFast() {
        // Rejected taps do not move mLastClick, so the interval counts from the last accepted tap.
        // With mLastClick at 10000, a tap at 10300 differs by 300 and is rejected; a tap at 10600
        // differs by 600, is accepted and sets mLastClick to 10600.
        boolean isClickTooFast;

        long clickTs = SystemClock.uptimeMillis();
        if (Math.abs(clickTs - mLastClick) < mClickInterval) {
            isClickTooFast = true;
        } else {
            isClickTooFast = false;
            mLastClick = clickTs;
        }

        return isClickTooFast;
    }
}
