/*
 * Builds and drives a full-width, focusable share popup from an inflated layout. initView binds
 * the share-target and action views and routes their clicks to onClick here. It also wires small
 * listener classes that each keep a back-reference to this popup. Clicking the settings view
 * slides the top action icons off-screen, scales in the fontSettings and lightContainer panels,
 * and relabels the cancel button to the back string. That label is the only record that the panel
 * is open; the back-key and cancel-button listeners read it to choose between closing the panel
 * and hiding the popup. Colours follow the theme pair in the share data's source and are applied
 * again on theme changes.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo360.newssdk.ui.common.NewsWebView;
import com.qihoo360.newssdk.view.FontSettingsContainer;
import com.qihoo360.newssdk.view.LightContainer;
import com.qihoo360.newssdk.view.NewssdkMenuGrid;

public class SharePopup2 extends SharePopup implements View.OnClickListener,
        ThemeChangeListener4 {

    /**
     * Top-row action views. The settings view opens the settings panel; it and the others slide
     * aside while the panel is shown.
     */
    private TextView settingsButton;
    private TextView refreshButton;
    private TextView copyLinkButton;
    /**
     * Package-private so the listener classes can reach them. Both panels start GONE, and
     * ShareSettingsAnimListener reveals them when the show animation starts.
     */
    FontSettingsContainer fontSettings;
    LightContainer lightContainer;

    /**
     * Its text doubles as state: it equals the back string while the settings panel is open and
     * the cancel string otherwise.
     */
    TextView cancelButton;

    /**
     * The context must be an Activity because it is cast. shareData is assigned before initView
     * because the theme step there reads it.
     */
    public SharePopup2(Context context, NewsWebView webView,
                       ShareData2 shareData) {
        super(context);
        this.shareData = shareData;
        activity = (Activity) context;
        this.webView = webView;
        initView();
    }

    private void initView() {
        // Replaced by the transparent colour drawable further down; colour 0 there is fully
        // transparent.
        setBackgroundDrawable(new BitmapDrawable());
        View menu = LayoutInflater.from(activity).inflate(
                LayoutIds2.settings_share_dialog, null);
        setContentView(menu);

        mainView = menu.findViewById(ResourceIds3.share_content);
        backgroundView = menu.findViewById(ResourceIds3.night_mode_mask);
        menuGrid = (NewssdkMenuGrid) menu
                .findViewById(ResourceIds3.share_top_container);
        menuGrid.setConfigurationChangedListener(new SharePopupConfigListener(this));
        cancelButton = (TextView) menu.findViewById(ResourceIds3.share_cancel);
        contentContainer = (ViewGroup) menu
                .findViewById(ResourceIds3.shareview);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);

        setBackgroundDrawable(new ColorDrawable(0));

        // Passing null still makes the container clickable, so it consumes taps on itself instead
        // of letting them pass to views beneath.
        contentContainer.setOnClickListener(null);
        // A tap on the mask hides the popup; a tap on the cancel button closes the settings panel
        // or hides the popup, depending on its label.
        backgroundView.setOnClickListener(new SharePopupDismissListener(this));
        cancelButton.setOnClickListener(new ShareSettingsToggleListener(this));

        //设置KeyListener监听后退键
        mainView.setOnKeyListener(new ShareBackKeyListener(this));

        // Binds the share-target views, which all report to onClick here and are forwarded to the
        // superclass.
        wechatTimelineView = (TextView) menu.findViewById(ResourceIds3.share_weixin);
        wechatFriendsView = (TextView) menu
                .findViewById(ResourceIds3.share_pengyouquan);
        weiboView = (TextView) menu.findViewById(ResourceIds3.share_sina_weibo);
        qqZoneView = (TextView) menu
                .findViewById(ResourceIds3.share_qq_zone);
        qqFriendsView = (TextView) menu
                .findViewById(ResourceIds3.share_qq_friends);
        whatsAppView = (TextView) menu
                .findViewById(ResourceIds3.share_whatsapp);
        lianxinView = (TextView) menu
                .findViewById(ResourceIds3.share_lianxin);
        wifiMasterView = (TextView) menu
                .findViewById(ResourceIds3.share_wifi);

        refreshButton = (TextView) menu
                .findViewById(ResourceIds3.share_refresh);
        copyLinkButton = (TextView) menu
                .findViewById(ResourceIds3.share_copy_link);
        settingsButton = (TextView) menu
                .findViewById(ResourceIds3.share_settings);

        reportView = (TextView) menu
                .findViewById(ResourceIds3.setting_zongmei_link);
        screenshotView = (TextView) menu
                .findViewById(ResourceIds3.setting_report);

        // Every share and action view reports to onClick. Only the settings id is handled in this
        // class; the rest go to the superclass.
        wechatTimelineView.setOnClickListener(this);
        wechatFriendsView.setOnClickListener(this);
        weiboView.setOnClickListener(this);
        qqZoneView.setOnClickListener(this);
        qqFriendsView.setOnClickListener(this);
        whatsAppView.setOnClickListener(this);
        lianxinView.setOnClickListener(this);
        wifiMasterView.setOnClickListener(this);

        refreshButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        copyLinkButton.setOnClickListener(this);
        reportView.setOnClickListener(this);
        screenshotView.setOnClickListener(this);

        fontSettings = (FontSettingsContainer) menu
                .findViewById(ResourceIds3.setting_size_change_layout);
        // Hidden until the settings animation starts, so the panels take no space in the normal
        // menu.
        fontSettings.setVisibility(View.GONE);
        fontSettings.setOnFontSizeChangeListener(new ShareFontSizeListener(this));

        lightContainer = (LightContainer) menu
                .findViewById(ResourceIds3.setting_light_change_layout);
        lightContainer.setVisibility(View.GONE);

        // The theme is applied only when the share data and its source both exist; otherwise the
        // layout's own colours stay.
        if (shareData != null && shareData.shareSource != null) {
            applyTheme(shareData.shareSource.themeId, shareData.shareSource.theme);
        }
        // Runs last because the visibility updates act on the views bound above.
        anyIconVisible();
    }

    /**
     * Writes the caller's flag into the inherited reportVisible field; it does not itself change
     * any view.
     */
    public void setNeedRefresh(boolean isNeedRefresh){
        reportVisible = isNeedRefresh;
    }

    /**
     * Runs each visibility update in turn. All of them need initView to have bound the views
     * first.
     */
    public void anyIconVisible(){
        updateWechatVisibility();
        updateWhatsAppVisibility();
        hideLowerIcons();
        updateWeiboVisibility();
        updateScreenshotVisibility();
        updateReportVisibility();
        updateSettingsVisibility();
        updateLianxinVisibility();
        updateWifiMasterVisibility();
    }

    /**
     * Shows the settings view when SdkParams supports at least one of the two panels and removes
     * it (GONE) when neither is supported, so there is no way into an empty panel.
     */
    private void updateSettingsVisibility(){
        if (settingsButton!=null){
            if (SdkParams.isSupportShareDialogFontSize() || SdkParams.isSupportShareDialogLightChange())
                settingsButton.setVisibility(View.VISIBLE);
            else
                settingsButton.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the pair through ThemeManager2.getTheme, and a result of 3 selects night styling. Night
     * styling means a darker mask, the night dialog shape, the night colour resources, 0.4 alpha
     * on every share and action view, and night icons. Any other result sets the day values,
     * including alpha 1.0, so switching back fully undoes the dimming.
     */
    public void applyTheme(int themeId, int theme) {
        int nightTheme = ThemeManager2.getTheme(themeId, theme);
        boolean isNight = nightTheme==3;
        // #9b000000 is black at alpha 155 of 255 and #77000000 is black at alpha 119, so the night
        // mask is darker.
        mainView.setBackgroundColor(isNight ? Color.parseColor("#9b000000")
                : Color.parseColor("#77000000"));
        if (isNight) {
            cancelButton.setTextColor(activity.getResources().getColor(
                    ColorResIds.g3_n));
            contentContainer
                    .setBackgroundResource(DrawableResources2.newssdk_common_dialog_shape_night);

            wechatTimelineView.setTextColor(activity.getResources().getColor(
                    ColorResIds.g1_n));
            wechatFriendsView.setTextColor(activity.getResources().getColor(
                    ColorResIds.g1_n));
            weiboView.setTextColor(activity.getResources().getColor(
                    ColorResIds.g1_n));
            qqZoneView.setTextColor(activity.getResources().getColor(
                    ColorResIds.g1_n));
            qqFriendsView.setTextColor(activity.getResources().getColor(
                    ColorResIds.g1_n));
            whatsAppView.setTextColor(activity.getResources().getColor(
                    ColorResIds.g1_n));
            lianxinView.setTextColor(activity.getResources().getColor(
                    ColorResIds.g1_n));
            wifiMasterView.setTextColor(activity.getResources().getColor(
                    ColorResIds.g1_n));

            refreshButton.setTextColor(activity.getResources().getColor(
                    ColorResIds.g1_n));
            copyLinkButton.setTextColor(activity.getResources().getColor(
                    ColorResIds.g1_n));
            settingsButton.setTextColor(activity.getResources().getColor(
                    ColorResIds.g1_n));
            reportView.setTextColor(activity.getResources().getColor(
                    ColorResIds.g1_n));
            screenshotView.setTextColor(activity.getResources().getColor(
                    ColorResIds.g1_n));

            // Both branches must list the same views, or a view dimmed at night would stay dimmed
            // after switching to day.
            wechatTimelineView.setAlpha(0.4f);
            wechatFriendsView.setAlpha(0.4f);
            weiboView.setAlpha(0.4f);
            qqZoneView.setAlpha(0.4f);
            qqFriendsView.setAlpha(0.4f);
            lianxinView.setAlpha(0.4f);
            wifiMasterView.setAlpha(0.4f);
            whatsAppView.setAlpha(0.4f);
            refreshButton.setAlpha(0.4f);
            settingsButton.setAlpha(0.4f);
            copyLinkButton.setAlpha(0.4f);
            reportView.setAlpha(0.4f);
            screenshotView.setAlpha(0.4f);
        } else {
            cancelButton.setTextColor(activity.getResources().getColor(
                    ColorResIds.g3_d));
            contentContainer
                    .setBackgroundResource(DrawableResources2.newssdk_common_dialog_shape);

            wechatTimelineView.setTextColor(activity.getResources().getColor(
                    ColorResIds.g1_d));
            wechatFriendsView.setTextColor(activity.getResources().getColor(
                    ColorResIds.g1_d));
            weiboView.setTextColor(activity.getResources().getColor(
                    ColorResIds.g1_d));
            qqZoneView.setTextColor(activity.getResources().getColor(
                    ColorResIds.g1_d));
            qqFriendsView.setTextColor(activity.getResources().getColor(
                    ColorResIds.g1_d));
            whatsAppView.setTextColor(activity.getResources().getColor(
                    ColorResIds.g1_d));
            lianxinView.setTextColor(activity.getResources().getColor(
                    ColorResIds.g1_d));
            wifiMasterView.setTextColor(activity.getResources().getColor(
                    ColorResIds.g1_d));
            refreshButton.setTextColor(activity.getResources().getColor(
                    ColorResIds.g1_d));
            settingsButton.setTextColor(activity.getResources().getColor(
                    ColorResIds.g1_d));
            copyLinkButton.setTextColor(activity.getResources().getColor(
                    ColorResIds.g1_d));
            reportView.setTextColor(activity.getResources().getColor(
                    ColorResIds.g1_d));
            screenshotView.setTextColor(activity.getResources().getColor(
                    ColorResIds.g1_d));

            refreshButton.setAlpha(1.0f);
            wechatTimelineView.setAlpha(1.0f);
            wechatFriendsView.setAlpha(1.0f);
            weiboView.setAlpha(1.0f);
            qqZoneView.setAlpha(1.0f);
            qqFriendsView.setAlpha(1.0f);
            whatsAppView.setAlpha(1.0f);
            lianxinView.setAlpha(1.0f);
            wifiMasterView.setAlpha(1.0f);
            settingsButton.setAlpha(1.0f);
            copyLinkButton.setAlpha(1.0f);
            reportView.setAlpha(1.0f);
            screenshotView.setAlpha(1.0f);
        }
        // The two panels get the same night flag as the rest of the sheet.
        lightContainer.setNightMode(nightTheme==3);
        fontSettings.setNightMode(nightTheme==3);

        // Top icons come in night and day pairs, set through the inherited setTopIcon.
        setTopIcon(copyLinkButton,isNight ? DrawableResources2.share_copy_night
                : DrawableResources2.share_copy);
        setTopIcon(reportView, isNight ? DrawableResources2.share_zongmeihao_night
                : DrawableResources2.share_zongmeihao);
        setTopIcon(refreshButton, isNight ? DrawableResources2.share_refresh_night
                : DrawableResources2.share_refresh);
        setTopIcon(screenshotView, isNight ? DrawableResources2.share_report_night
                : DrawableResources2.share_report);
        setTopIcon(settingsButton, isNight ? DrawableResources2.share_settings_night
                : DrawableResources2.share_settings);
    }

    @Override
    public void onThemeChanged(int themeId, int theme) {
        // The arguments are ignored. The theme pair is read again from the share data's source, so
        // nothing changes when that source is null.
        if (shareData != null && shareData.shareSource != null) {
            applyTheme(shareData.shareSource.themeId, shareData.shareSource.theme);
        }
    }

    @Override
    public void onClick(View v) {
        // The settings view opens the panel and relabels cancel to back, which the back-key and
        // cancel listeners later detect. Every other id is forwarded to the superclass.
        if (v.getId() == ResourceIds3.share_settings) {
            reportPopupShown();
            cancelButton.setText(StringResources.back);
        } else {
            super.onClick(v);
        }
    }

    /**
     * 动画展示上面的布局， 弹出设置界面
     * */
    public void reportPopupShown() {
        // All nine animations run together for 300 ms. Three views slide out to the left, two
        // slide out to the right, and both panels grow horizontally from 0 while fading in.
        AnimatorSet animatorSet = new AnimatorSet();
        // A left shift of x + width moves a view's right edge to 0: copyLinkButton at x 100 with
        // width 200 moves to -300. A right shift of screen width - x moves a view's left edge to
        // the screen edge: settingsButton at x 700 on a 1080 px screen moves by 380.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(reportView, "translationX", 0,  - (reportView.getX() + reportView.getWidth())).setDuration(300),
                ObjectAnimator.ofFloat(copyLinkButton, "translationX" , 0, -(copyLinkButton.getX() + copyLinkButton.getWidth())).setDuration(300),
                ObjectAnimator.ofFloat(refreshButton, "translationX" ,0, - (refreshButton.getX() + refreshButton.getWidth())).setDuration(300),
                ObjectAnimator.ofFloat(settingsButton, "translationX" , 0,  BrightnessUtils.getScreenWidth(SdkParams.getContext()) - settingsButton.getX()).setDuration(300),
                ObjectAnimator.ofFloat(screenshotView, "translationX", 0,    BrightnessUtils.getScreenWidth(SdkParams.getContext()) - screenshotView.getX()).setDuration(300),
                ObjectAnimator.ofFloat(fontSettings, "scaleX", 0, 1).setDuration(300),
                ObjectAnimator.ofFloat(fontSettings, "alpha", 0, 1).setDuration(300),
                ObjectAnimator.ofFloat(lightContainer, "scaleX", 0, 1).setDuration(300),
                ObjectAnimator.ofFloat(lightContainer, "alpha", 0, 1).setDuration(300)
        );
        // The listener sets each panel's visibility as the animation starts, so the panels appear
        // while they scale in.
        animatorSet.addListener(new ShareSettingsAnimListener(SharePopup2.this));
        animatorSet.start();
    }

    /** 由设置界面恢复 */
    public void animateSettingsOut() {
        // Slides each view back from its current translationX, so a close started mid-animation
        // moves back smoothly. The panels' scale and alpha always start from 1.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(reportView, "translationX", reportView.getTranslationX(),  0).setDuration(300),
                ObjectAnimator.ofFloat(copyLinkButton, "translationX" , copyLinkButton.getTranslationX(), 0).setDuration(300),
                ObjectAnimator.ofFloat(refreshButton, "translationX" , refreshButton.getTranslationX(), 0).setDuration(300),
                ObjectAnimator.ofFloat(settingsButton, "translationX" ,settingsButton.getTranslationX(),  0).setDuration(300),
                ObjectAnimator.ofFloat(screenshotView, "translationX" , screenshotView.getTranslationX(),  0).setDuration(300),
                ObjectAnimator.ofFloat(fontSettings, "scaleX", 1, 0).setDuration(300),
                ObjectAnimator.ofFloat(fontSettings, "alpha", 1, 0).setDuration(300),
                ObjectAnimator.ofFloat(lightContainer, "scaleX", 1, 0).setDuration(300),
                ObjectAnimator.ofFloat(lightContainer, "alpha", 1 ,0).setDuration(300)
        );
        // Completion of the close animation is handled by ShareSettingsRestoreListener.
        animatorSet.addListener(new ShareSettingsRestoreListener(SharePopup2.this));
        animatorSet.start();
    }
}
