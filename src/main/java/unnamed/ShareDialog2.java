/*
 * Builds and runs a share and settings popup over an activity. Construction inflates one layout,
 * looks up every entry view, wires the clicks and applies a day or night theme read from the share
 * data, then runs a fixed visibility pass over the entries. Most entries send taps to this class's
 * onClick, which handles the settings entry itself and passes the rest to SharePopup; the mask,
 * the cancel button and the grid use small listener classes that call back into package-visible
 * members. showPopup shows the popup at its anchor, optionally fades it in, and hides the system
 * bars for fullscreen video scenes. The settings panel opens and closes through two 300 ms
 * animator sets, and the cancel label reads back while the panel is open.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qihoo360.newssdk.ui.common.NewsWebView;
import com.qihoo360.newssdk.view.FontSettingsContainer;
import com.qihoo360.newssdk.view.LightContainer;
import com.qihoo360.newssdk.view.NewssdkMenuGrid;

/**
 * SharePopup supplies the fields assigned but not declared here, such as shareData, activity,
 * mainView and the per-app entry views. This class also serves as the click listener for its
 * entries and as the theme listener.
 */
public class ShareDialog2 extends SharePopup implements View.OnClickListener, ThemeChangeListener4 {
    /**
     * Package-visible so CancelToggleListener can read and change its label. The label also
     * records whether the settings panel is open: it holds the back string while open and a cancel
     * string otherwise.
     */
    TextView cancelButton;

    /**
     * Starts GONE; onClick treats it being VISIBLE as the sign that the settings panel is open.
     */
    LightContainer lightContainer;

    /**
     * Starts GONE; SettingsAnimatorAdapter sets it VISIBLE or INVISIBLE from an SdkParams check
     * when the panel opens.
     */
    FontSettingsContainer fontSizeContainer;

    private TextView cutView;

    private View mNightModeMask;

    private NewssdkMenuGrid topContainer;

    private LinearLayout shareView;

    private TextView zongmeiLinkView;

    private TextView messageView;

    private TextView dislikeView;

    private TextView refreshView;

    private TextView copyLinkView;

    private TextView moreView;
    private TextView settingsView;
    /**
     * The listener PopupWindow itself calls on dismissal. It is registered through super at the
     * end of initView, because this class overrides setOnDismissListener.
     */
    private final PopupWindow.OnDismissListener mDismissListener = new ShareDismissListener(this);
    /**
     * Where the overridden setOnDismissListener stores a caller's listener, instead of registering
     * it with PopupWindow.
     */
    PopupWindow.OnDismissListener dismissListener;

    public static final String[] sharePackages = {"com.tencent.pengyouquan", "com.tencent.mm", "com.sina.weibo", "com.sina.weibog3", "com.sina.mfweibo", "com.qzone", "com.tencent.mobileqq", "com.whatsapp", "jp.naver.line.android"};
    private static final String[] mmsSharePackages = {"com.tencent.pengyouquan", "com.tencent.mm", "com.sina.weibo", "com.sina.weibog3", "com.qzone", "com.tencent.mobileqq", "com.whatsapp", "com.android.mms", "jp.naver.line.android"};

    /**
     * Private, so create is the way in. The context must be an Activity or the cast throws
     * ClassCastException. The fields are set before initView because initView inflates through
     * activity and reads shareData for the theme.
     */
    private ShareDialog2(Context context, ShareData2 shareData, NewsWebView newsWebView) {
        super(context);
        this.shareData = shareData;
        this.activity = (Activity) context;
        this.webView = newsWebView;
        initView();
    }

    /**
     * Takes the web view before the share data, the reverse of the constructor's order.
     */
    public static ShareDialog2 create(Context context, NewsWebView newsWebView, ShareData2 shareData) {
        return new ShareDialog2(context, shareData, newsWebView);
    }

    /**
     * Only stores the two inherited flags and changes no view here, so they take effect wherever
     * other code reads them.
     */
    public void setFlags(boolean screenshotEnabled, boolean reportVisible) {
        this.screenshotEnabled = screenshotEnabled;
        this.reportVisible = reportVisible;
    }

    /** Shows the image-cut (screenshot) entry when the share data has a claim url. */
    public void setShowImageCut(boolean show) {
        this.screenshotEnabled = show;
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden refresh entry leaves no gap in the layout.
     */
    public void setRefreshEnabled(boolean enabled) {
        this.refreshView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Applies the same GONE rule as setRefreshEnabled to the refresh and settings entries, each
     * independently.
     */
    public void setRefreshAndSettingsVisible(boolean refreshVisible, boolean settingsVisible) {
        if (refreshVisible) {
            this.refreshView.setVisibility(View.VISIBLE);
        } else {
            this.refreshView.setVisibility(View.GONE);
        }
        if (settingsVisible) {
            this.settingsView.setVisibility(View.VISIBLE);
        } else {
            this.settingsView.setVisibility(View.GONE);
        }
    }

    /**
     * Does not register with PopupWindow: the popup keeps mDismissListener, and the caller's
     * listener is only stored in dismissListener.
     */
    @Override // android.widget.PopupWindow
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
    }

    /**
     * Every view field is looked up before applyTheme runs, since applyTheme dereferences them
     * all; the visibility pass and the dismiss listener come last.
     */
    private void initView() {
        setBackgroundDrawable(null);
        View inflate = LayoutInflater.from(this.activity).inflate(LayoutIds2.newssdk_share_dialog2, null);
        setContentView(inflate);
        this.mainView = inflate.findViewById(ResourceIds3.share_content);
        // backgroundView, like mainView and contentContainer below, is inherited; the chained
        // assignment puts the same view in both fields.
        this.backgroundView = this.mNightModeMask = inflate.findViewById(ResourceIds3.night_mode_mask);
        this.topContainer = (NewssdkMenuGrid) inflate.findViewById(ResourceIds3.share_top_container);
        // Configuration changes seen by the grid reach handleOrientationChange through
        // ShareConfigListener2.
        this.topContainer.setConfigurationChangedListener(new ShareConfigListener2(this));
        this.cancelButton = (TextView) inflate.findViewById(ResourceIds3.share_cancel);
        this.contentContainer = this.shareView = (LinearLayout) inflate.findViewById(ResourceIds3.shareview);
        // -1 and -2 are the layout constants MATCH_PARENT and WRAP_CONTENT, giving full width and
        // the height of the content.
        setWidth(-1);
        setHeight(-2);
        // Focusable, so while it is shown the popup receives key input such as back.
        setFocusable(true);
        // ColorDrawable(0) is fully transparent; it replaces the null set at the top with a
        // background that draws nothing.
        setBackgroundDrawable(new ColorDrawable(0));
        // Setting a click listener, even a null one, makes the view clickable, so taps on the
        // panel stop there instead of passing on.
        this.shareView.setOnClickListener(null);
        // A tap on the night mode mask closes the dialog with its hide animation.
        this.mNightModeMask.setOnClickListener(new MaskClickListener(this));
        this.cancelButton.setOnClickListener(new CancelClickListener4(this));
        // cutView is also stored as the inherited screenshotView.
        this.screenshotView = this.cutView = (TextView) inflate.findViewById(ResourceIds3.share_cut);
        this.wechatFriendsView = (TextView) inflate.findViewById(ResourceIds3.share_weixin);
        this.wechatTimelineView = (TextView) inflate.findViewById(ResourceIds3.share_pengyouquan);
        this.weiboView = (TextView) inflate.findViewById(ResourceIds3.share_sina_weibo);
        this.qqZoneView = (TextView) inflate.findViewById(ResourceIds3.share_qq_zone);
        this.qqFriendsView = (TextView) inflate.findViewById(ResourceIds3.share_qq_friends);
        this.whatsAppView = (TextView) inflate.findViewById(ResourceIds3.share_whatsapp);
        this.lianxinView = (TextView) inflate.findViewById(ResourceIds3.share_lianxin);
        this.wifiMasterView = (TextView) inflate.findViewById(ResourceIds3.share_wifi);
        this.messageView = (TextView) inflate.findViewById(ResourceIds3.share_message);
        this.dislikeView = (TextView) inflate.findViewById(ResourceIds3.share_dislike);
        this.copyLinkView = (TextView) inflate.findViewById(ResourceIds3.share_copy_link);
        this.moreView = (TextView) inflate.findViewById(ResourceIds3.share_more);
        this.zongmeiLinkView = (TextView) inflate.findViewById(ResourceIds3.setting_zongmei_link);
        this.reportView = (TextView) inflate.findViewById(ResourceIds3.setting_report);
        this.refreshView = (TextView) inflate.findViewById(ResourceIds3.share_refresh);
        this.settingsView = (TextView) inflate.findViewById(ResourceIds3.share_settings);
        // These entries all use this class as their listener, so onClick tells them apart by view
        // id.
        this.cutView.setOnClickListener(this);
        this.wechatFriendsView.setOnClickListener(this);
        this.wechatTimelineView.setOnClickListener(this);
        this.weiboView.setOnClickListener(this);
        this.qqZoneView.setOnClickListener(this);
        this.qqFriendsView.setOnClickListener(this);
        this.whatsAppView.setOnClickListener(this);
        this.lianxinView.setOnClickListener(this);
        this.wifiMasterView.setOnClickListener(this);
        this.messageView.setOnClickListener(this);
        this.dislikeView.setOnClickListener(this);
        this.copyLinkView.setOnClickListener(this);
        this.moreView.setOnClickListener(this);
        this.zongmeiLinkView.setOnClickListener(this);
        this.reportView.setOnClickListener(this);
        this.refreshView.setOnClickListener(this);
        this.settingsView.setOnClickListener(this);
        this.cancelButton.setOnClickListener(new CancelToggleListener(this));
        this.fontSizeContainer = (FontSettingsContainer) inflate.findViewById(ResourceIds3.setting_size_change_layout);
        // Both settings containers stay GONE until the settings panel opens.
        this.fontSizeContainer.setVisibility(View.GONE);
        // Font size changes in the container go to a FontZoomListener built with this dialog.
        this.fontSizeContainer.setOnFontSizeChangeListener(new FontZoomListener(this));
        this.lightContainer = (LightContainer) inflate.findViewById(ResourceIds3.setting_light_change_layout);
        this.lightContainer.setVisibility(View.GONE);
        // Without share data or its source, no theme is applied and the views keep the colors from
        // the layout.
        if (this.shareData != null && this.shareData.shareSource != null) {
            applyTheme(this.shareData.shareSource.themeId, this.shareData.shareSource.colorMode);
        }
        // Runs only after every entry view has been found, since its steps work on those entries.
        anyIconVisible();
        // Calls super to bypass this class's override, so PopupWindow itself receives
        // mDismissListener.
        super.setOnDismissListener(this.mDismissListener);
    }

    /**
     * The calls run in a fixed order. updateMessageVisibility counts visible grid children, so it
     * sees whatever visibility the calls before it left.
     */
    public void anyIconVisible() {
        updateWeiboVisibility();
        updateWechatVisibility();
        updateWhatsAppVisibility();
        hideLowerIcons();
        updateDislikeVisibility();
        updateScreenshotVisibility();
        updateReportVisibility();
        updateMessageVisibility();
        updateLianxinVisibility();
        updateWifiMasterVisibility();
    }

    // Hides the message (and possibly "more") entry depending on how many top icons are visible.
    private void updateMessageVisibility() {
        // Counts the direct children of topContainer that are VISIBLE; null children and INVISIBLE
        // or GONE ones add nothing.
        int visibleCount = 0;
        int childIndex = 0;
        while (true) {
            int countSoFar = visibleCount;
            if (childIndex >= this.topContainer.getChildCount()) {
                break;
            }
            View childAt = this.topContainer.getChildAt(childIndex);
            if (childAt == null || childAt.getVisibility() != View.VISIBLE) {
                childIndex++;
                visibleCount = countSoFar;
            } else {
                visibleCount = countSoFar + 1;
                childIndex++;
            }
        }
        // Worked cases: 12 visible children hide both message and more, and 11 hide message only.
        // Any other count hides message only when RootChecker.isAvailable returns false, and
        // otherwise leaves it as it is.
        if (visibleCount == 11) {
            this.messageView.setVisibility(View.GONE);
        } else if (visibleCount == 12) {
            this.messageView.setVisibility(View.GONE);
            this.moreView.setVisibility(View.GONE);
        } else if (!RootChecker.isAvailable(getContext())) {
            this.messageView.setVisibility(View.GONE);
        }
    }

    /**
     * The entry is visible only when shareData.cancelled is true; with null shareData it keeps its
     * inflated visibility.
     */
    private void updateDislikeVisibility() {
        if (this.shareData != null) {
            if (this.shareData.cancelled) {
                this.dislikeView.setVisibility(View.VISIBLE);
            } else {
                this.dislikeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stored in the inherited imageCutListener field.
     */
    public void setOnImageCutListener(ImageCutListener listener) {
        this.imageCutListener = listener;
    }

    /** Told how a share through this dialog ended. */
    public interface CommonShareCallback {
        void onCancelCallback();

        void onSuccessCallback();

        void onFailedCallback();
    }

    /**
     * ThemeManager2 maps the theme id and color mode to one value. Only 3 is the night case; every
     * other value takes the day branch.
     */
    public void applyTheme(int themeId, int colorMode) {
        int theme = ThemeManager2.getTheme(themeId, colorMode);
        boolean isDark = theme == 3;
        // Both colors are black; the night one has alpha 0x9b against 0x77 for day, so its tint is
        // more opaque.
        this.mainView.setBackgroundColor(Color.parseColor(isDark ? "#9b000000" : "#77000000"));
        Drawable drawable = null;
        if (isDark) {
            // Night resources end in _n and day ones in _d. Both branches style the same views, so
            // a switch in either direction fully restyles them.
            this.cancelButton.setTextColor(this.activity.getResources().getColor(ColorResIds.g3_n));
            this.shareView.setBackgroundResource(DrawableResources2.newssdk_common_dialog_shape_night);
            this.cutView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_n));
            this.wechatFriendsView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_n));
            this.wechatTimelineView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_n));
            this.weiboView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_n));
            this.qqZoneView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_n));
            this.qqFriendsView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_n));
            this.whatsAppView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_n));
            this.lianxinView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_n));
            this.wifiMasterView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_n));
            this.messageView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_n));
            this.dislikeView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_n));
            this.copyLinkView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_n));
            this.moreView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_n));
            this.zongmeiLinkView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_n));
            this.reportView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_n));
            this.refreshView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_n));
            this.settingsView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_n));
            // Night mode dims the entries to 40% opacity. The day branch sets 1.0 back, which
            // matters when the theme changes while the dialog exists.
            this.cutView.setAlpha(0.4f);
            this.wechatFriendsView.setAlpha(0.4f);
            this.wechatTimelineView.setAlpha(0.4f);
            this.weiboView.setAlpha(0.4f);
            this.qqZoneView.setAlpha(0.4f);
            this.qqFriendsView.setAlpha(0.4f);
            this.whatsAppView.setAlpha(0.4f);
            this.lianxinView.setAlpha(0.4f);
            this.wifiMasterView.setAlpha(0.4f);
            this.messageView.setAlpha(0.4f);
            this.dislikeView.setAlpha(0.4f);
            this.copyLinkView.setAlpha(0.4f);
            this.zongmeiLinkView.setAlpha(0.4f);
            this.reportView.setAlpha(0.4f);
            this.refreshView.setAlpha(0.4f);
            this.settingsView.setAlpha(0.4f);
            drawable = this.activity.getResources().getDrawable(DrawableResources2.share_more_night);
        } else {
            this.cancelButton.setTextColor(this.activity.getResources().getColor(ColorResIds.g3_d));
            this.shareView.setBackgroundResource(DrawableResources2.newssdk_common_dialog_shape);
            this.cutView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_d));
            this.wechatFriendsView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_d));
            this.wechatTimelineView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_d));
            this.weiboView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_d));
            this.qqZoneView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_d));
            this.qqFriendsView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_d));
            this.whatsAppView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_d));
            this.lianxinView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_d));
            this.wifiMasterView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_d));
            this.messageView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_d));
            this.dislikeView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_d));
            this.copyLinkView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_d));
            this.moreView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_d));
            this.zongmeiLinkView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_d));
            this.reportView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_d));
            this.refreshView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_d));
            this.settingsView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_d));
            this.cutView.setAlpha(1.0f);
            this.wechatFriendsView.setAlpha(1.0f);
            this.wechatTimelineView.setAlpha(1.0f);
            this.weiboView.setAlpha(1.0f);
            this.qqZoneView.setAlpha(1.0f);
            this.qqFriendsView.setAlpha(1.0f);
            this.whatsAppView.setAlpha(1.0f);
            this.lianxinView.setAlpha(1.0f);
            this.wifiMasterView.setAlpha(1.0f);
            this.messageView.setAlpha(1.0f);
            this.dislikeView.setAlpha(1.0f);
            this.copyLinkView.setAlpha(1.0f);
            this.zongmeiLinkView.setAlpha(1.0f);
            this.reportView.setAlpha(1.0f);
            this.refreshView.setAlpha(1.0f);
            this.settingsView.setAlpha(1.0f);
            drawable = this.activity.getResources().getDrawable(DrawableResources2.share_more);
        }
        // setCompoundDrawables draws a drawable only within bounds already set, so the bounds are
        // set to its intrinsic size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        this.moreView.setCompoundDrawables(null, drawable, null, null);
        // Each top icon has a night and a day drawable, chosen by the same flag.
        setTopIcon(this.copyLinkView, isDark ? DrawableResources2.share_copy_night : DrawableResources2.share_copy);
        setTopIcon(this.zongmeiLinkView, isDark ? DrawableResources2.share_zongmeihao_night : DrawableResources2.share_zongmeihao);
        setTopIcon(this.messageView, isDark ? DrawableResources2.share_message_night : DrawableResources2.share_message);
        setTopIcon(this.reportView, isDark ? DrawableResources2.share_report_night : DrawableResources2.share_report);
        setTopIcon(this.dislikeView, isDark ? DrawableResources2.share_video_dislike_night : DrawableResources2.share_video_dislike);
        setTopIcon(this.refreshView, isDark ? DrawableResources2.share_refresh_night : DrawableResources2.share_refresh);
        setTopIcon(this.settingsView, isDark ? DrawableResources2.share_settings_night : DrawableResources2.share_settings);
        // The two settings containers switch their own night styling from the same theme value.
        this.lightContainer.setNightMode(theme == 3);
        this.fontSizeContainer.setNightMode(theme == 3);
    }

    /**
     * Returns four ints computed from the content anchor's visible bottom and a top offset. The
     * offset is 0 in fullscreen cases and the status bar height otherwise.
     */
    public static int[] getPopupLocation(Activity activity, ShareData2 shareData) {
        int[] iArr = {0, 0};
        // Fullscreen comes from ViewModeRegistry for the source's scene and subscene, and is false
        // when shareData or its source is null.
        boolean isForceShowFullscreen = (shareData == null || shareData.shareSource == null || !ViewModeRegistry.isForceShowFullscreen(shareData.shareSource.scene, shareData.shareSource.subscene)) ? false : true;
        // These four scenes force fullscreen, whatever the registry says.
        if (shareData != null && ("detail_video_more_fullscreen".equals(shareData.scene) || "list_video_more_fullscreen".equals(shareData.scene) || "detail_bottom".equals(shareData.scene) || "detail_top".equals(shareData.scene))) {
            isForceShowFullscreen = true;
        }
        if (!isForceShowFullscreen) {
            // When not fullscreen, the offset is the status bar height, which is subtracted from
            // the anchor's bottom below.
            iArr = new int[]{0, DensityUtil.getStatusBarHeight(activity)};
        }
        Rect rect = new Rect();
        View findContentAnchor = findContentAnchor(activity);
        // With no anchor the Rect stays empty, so its bottom is 0 and the result depends only on
        // the offset.
        if (findContentAnchor != null) {
            findContentAnchor.getGlobalVisibleRect(rect);
        }
        // Example: a 60 px status bar and an anchor bottom of 1920 give i = 1860 and the result
        // {0, -1860, -1, 1860}; in fullscreen, i = 1920.
        int i = rect.bottom - iArr[1];
        return new int[]{0, -i, -1, i};
    }

    @Override // unnamed.ThemeChangeListener4
    public void onThemeChanged(int preferredMode, int baseMode) {
        // The two mode arguments are ignored and the theme is reread from the share source, so
        // nothing changes when shareData or its source is null.
        if (this.shareData != null && this.shareData.shareSource != null) {
            applyTheme(this.shareData.shareSource.themeId, this.shareData.shareSource.colorMode);
        }
    }

    @Override // unnamed.SharePopup
    public void showWithAnimation() {
        // Always takes the animated path of showPopup.
        showPopup(true);
    }

    @Override // unnamed.SharePopup
    public void showPopup(boolean isFullScreen) {
        updateShareIcons(this.cutView);
        showAtAnchor();
        // Only the two fullscreen video scenes count here, not the detail_bottom and detail_top
        // scenes that getPopupLocation also treats as fullscreen.
        boolean fullscreenVideo = this.shareData != null && ("detail_video_more_fullscreen".equals(this.shareData.scene) || "list_video_more_fullscreen".equals(this.shareData.scene));
        // True runs the alpha animation, whose listener applies immersive mode at start and end
        // for fullscreen video. False skips the animation and applies immersive mode at once for
        // those scenes.
        if (isFullScreen) {
            animateAlpha(true, new FullScreenAnimatorListener(this, fullscreenVideo));
        } else if (fullscreenVideo) {
            enterImmersiveMode();
        }
        // Runs after the popup is shown, on either path.
        registerLayoutListener();
    }

    @Override // unnamed.SharePopup, android.view.View.OnClickListener
    public void onClick(View v) {
        // The settings entry is handled here as a toggle keyed on lightContainer being VISIBLE. If
        // the panel is open, it closes and a cancel label is restored; if closed, it opens and
        // gets the back label that CancelToggleListener checks.
        if (v.getId() == ResourceIds3.share_settings) {
            if (this.lightContainer.getVisibility() == View.VISIBLE) {
                hideSettingsPanel();
                this.cancelButton.setText(StringResources.newssdk_share_dialog_text_cancel);
                return;
            } else {
                reportPopupShown();
                this.cancelButton.setText(StringResources.back);
                return;
            }
        }
        // Every other entry goes to SharePopup's handling.
        super.onClick(v);
    }

    // Hides the system bars and keeps the activity window fullscreen.
    final void enterImmersiveMode() {
        Window window;
        // Does nothing when the activity or its window is null.
        if ((this.activity != null) && ((window = this.activity.getWindow()) != null)) {
            // Exceptions from the window calls are swallowed, so a failure here never reaches the
            // caller.
            try {
                window.getDecorView().setSystemUiVisibility(5894);
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // FLAG_FORCE_NOT_FULLSCREEN overrides FLAG_FULLSCREEN, so it is cleared for the
                // fullscreen flag to apply.
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Opens the settings panel: both containers grow from zero horizontal scale and fade in
     * together over 300 ms. They start GONE, so SettingsAnimatorAdapter sets their visibility as
     * the animation starts; the caller sets the back label.
     */
    public void reportPopupShown() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(this.fontSizeContainer, "scaleX", 0.0f, 1.0f).setDuration(300L), ObjectAnimator.ofFloat(this.fontSizeContainer, "alpha", 0.0f, 1.0f).setDuration(300L), ObjectAnimator.ofFloat(this.lightContainer, "scaleX", 0.0f, 1.0f).setDuration(300L), ObjectAnimator.ofFloat(this.lightContainer, "alpha", 0.0f, 1.0f).setDuration(300L));
        animatorSet.addListener(new SettingsAnimatorAdapter(this));
        animatorSet.start();
    }

    /**
     * Closes the settings panel over 300 ms. Five entries slide from their current translationX
     * back to 0 while both containers shrink and fade out together. Starting from the current
     * offsets lets it run from any position. The end step is left to SettingsHideListener, and
     * callers reset the cancel label.
     */
    public void hideSettingsPanel() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(this.zongmeiLinkView, "translationX", this.zongmeiLinkView.getTranslationX(), 0.0f).setDuration(300L), ObjectAnimator.ofFloat(this.copyLinkView, "translationX", this.copyLinkView.getTranslationX(), 0.0f).setDuration(300L), ObjectAnimator.ofFloat(this.refreshView, "translationX", this.refreshView.getTranslationX(), 0.0f).setDuration(300L), ObjectAnimator.ofFloat(this.settingsView, "translationX", this.settingsView.getTranslationX(), 0.0f).setDuration(300L), ObjectAnimator.ofFloat(this.reportView, "translationX", this.reportView.getTranslationX(), 0.0f).setDuration(300L), ObjectAnimator.ofFloat(this.fontSizeContainer, "scaleX", 1.0f, 0.0f).setDuration(300L), ObjectAnimator.ofFloat(this.fontSizeContainer, "alpha", 1.0f, 0.0f).setDuration(300L), ObjectAnimator.ofFloat(this.lightContainer, "scaleX", 1.0f, 0.0f).setDuration(300L), ObjectAnimator.ofFloat(this.lightContainer, "alpha", 1.0f, 0.0f).setDuration(300L));
        animatorSet.addListener(new SettingsHideListener(this));
        animatorSet.start();
    }
}
