/*
 * Stacks a fixed-height title bar above a video content view in a vertical LinearLayout, both
 * inflated from layouts. Lifecycle, position and theme events are forwarded to the
 * VideoEmbedPortalView found inside the content view. During construction the view registers
 * itself as a theme listener and under a fixed key in CallbackRegistry.
 */
package com.qihoo.expressbrowser.homepage.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.theme.models.ThemeModel;
import com.qihoo360.newssdk.exportui.VideoEmbedPortalView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CallbackRegistry;
import unnamed.PositionListener;
import unnamed.ThemeChangeListener3;
import unnamed.ThemeManager;
import unnamed.VideoTabThemeRefresher;

public class NewsVideoTabViewWrapper extends LinearLayout implements PositionListener, ThemeChangeListener3 {

    /**
     * Looked up by id inside the content layout; the lifecycle and data methods do nothing when it
     * is null.
     */
    private VideoEmbedPortalView portalView;
    private View videoContainer;
    private View titleBar;
    private TextView titleText;
    private View titleDivider;

    public NewsVideoTabViewWrapper(Context context) {
        super(context);
        initViews(context);
    }

    public NewsVideoTabViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflated without a parent, so the root layout attributes are dropped; the title bar gets
        // explicit params below, and the content view gets LinearLayout's defaults from addView.
        videoContainer = LayoutInflater.from(context).inflate(R.layout.qihoo360_videopage_newsvideo_cardconent, null);
        portalView = (VideoEmbedPortalView)videoContainer.findViewById(R.id.portal_videopage);

        titleBar = LayoutInflater.from(context).inflate(R.layout.qihoo360_videopage_newsvideo_titlebar, null);
        titleText = (TextView)titleBar.findViewById(R.id.newsvideo_title);
        titleText.setText(getResources().getString(R.string.qihoo360_videopage_cardconctent_featurevideo));
        titleDivider = titleBar.findViewById(R.id.newsvideo_title_divider);
        // Comes after titleBar, titleText, titleDivider and portalView are assigned, because
        // onThemeChanged uses all four.
        ThemeManager.getInstance().addListener(this, true);

        this.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.featurevideo_title_height));
        titleBar.setLayoutParams(lp);
        // Title first, then content, which sets the top-to-bottom order.
        this.addView(titleBar);
        this.addView(videoContainer);

        CallbackRegistry.register("KEY_NewsVideoTabViewWrapper", this);
    }

    public void setTitleVisible(boolean visible) {
        // GONE removes the bar from layout, so the content moves up.
        titleBar.setVisibility(visible ? VISIBLE : GONE);
    }

    public void onResume() {
        if (portalView != null) {
            portalView.callOnResume();
        }
    }

    public void onPause() {
        if (portalView != null) {
            portalView.callOnPause();
        }
    }

    /**
     * Stop is passed on as a pause; the portal gets no separate stop call.
     */
    public void onStop() {
        if (portalView != null) {
            portalView.callOnPause();
        }
    }

    public void onDestroy() {
        if (portalView != null) {
            portalView.callOnDestroy();
            // After the portal is destroyed, a VideoTabThemeRefresher built with this view is
            // posted to run 200 ms later.
            this.postDelayed(new VideoTabThemeRefresher(this), 200);
        }
    }

    public boolean isPlaying() {
        // Returns whatever the portal's back-press call returns, and false when there is no
        // portal.
        return portalView == null ? false : portalView.callOnBackPressed();
    }

    public List<String> getViewDatas() {
        // A new empty list is returned when there is no portal.
        return (portalView == null) ? (new ArrayList<String>()) : portalView.getViewDatas();
    }

    @Override
    public void onPositionChanged(int position, int titleHeightInDIP) {
        if (portalView != null) {
            // Passes the position and the title height, in dp, to the portal's scene ids.
            portalView.setSceneIds(position, titleHeightInDIP);
        }
    }

    @Override
    public void onThemeChanged(ThemeModel currentTheme) {
        int colorVal = 0;
        // The night theme uses the night resources and scene theme 3. Display type 1 uses the
        // theme's own colour for the bar background with scene theme 2, type 3 uses the
        // picture-theme resources with scene theme 5, and other types leave everything unchanged.
        if (currentTheme.isNightTheme()) {
            colorVal = getResources().getColor(R.color.newsvideoTitleBg_sunday);
            titleBar.setBackgroundColor(colorVal);

            colorVal = getResources().getColor(R.color.newsvideoTitleText_sunday);
            titleText.setTextColor(colorVal);

            colorVal = getResources().getColor(R.color.newsvideoTitleDivider_sunday);
            titleDivider.setBackgroundColor(colorVal);

            portalView.setSceneTheme(3);
        } else {
            colorVal = currentTheme.getParsedColor();
            switch (currentTheme.getDisplayType()) {
            case 1:
                titleBar.setBackgroundColor(colorVal);

                colorVal = getResources().getColor(R.color.newsvideoTitleText);
                titleText.setTextColor(colorVal);

                colorVal = getResources().getColor(R.color.newsvideoTitleDivider);
                titleDivider.setBackgroundColor(colorVal);

                portalView.setSceneTheme(2);
                break;
            case 3:
                colorVal = getResources().getColor(R.color.newsvideoTitleBg_pic);
                titleBar.setBackgroundColor(colorVal);

                colorVal = getResources().getColor(R.color.newsvideoTitleText_pic);
                titleText.setTextColor(colorVal);

                colorVal = getResources().getColor(R.color.newsvideoTitleDivider_pic);
                titleDivider.setBackgroundColor(colorVal);

                portalView.setSceneTheme(5);
                break;
            default:
                break;
            }
        }
    }

}
