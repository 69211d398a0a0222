/*
 * Runs a bottom menu dialog that shows either a search layout or a toolbox layout. onCreate
 * inflates and caches the views through setupLayout, then registers the dialog with the settings,
 * tab and activity-stack managers; setupLayout also registers it with the theme manager. Small
 * listener classes call back into this dialog's package-private fields and methods. showMenu
 * stores the mode and then shows the dialog; onStart applies that mode through switchMode. Clicks
 * on tagged views send their Integer tag to the callback, and clicks on the root or close view ask
 * the callback to cancel.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.browser.bottombar.MenuRootView;
import com.qihoo.expressbrowser.browser.bottombar.ToolboxMenu;
import com.qihoo.expressbrowser.cloudconfig.items.MenuActiveViewModel;
import com.qihoo.expressbrowser.settings.MenuCheckBoxCell;
import com.qihoo.expressbrowser.settings.PreferenceKeys;
import com.qihoo.expressbrowser.theme.models.ThemeModel;
import com.qihoo.webkit.WebViewClient;

import java.lang.ref.WeakReference;

/**
 * Bottom menu dialog with two layouts, Search and Toolbox, chosen by the mode passed to showMenu. It
 * listens to settings, tab page loads and theme changes to keep icons and enabled states current.
 * The animating flag, kept by the show and dismiss listeners, blocks clicks and new shows while a
 * transition runs.
 */
public class BottomMenuDialog extends BaseLoadingDialog implements View.OnClickListener, ConfigurationChangeListener, SignInListener, Resettable, PreferenceKeys, ThemeChangeListener3 {

    /**
     * Paired index by index with TOOLBOX_TAG_IDS (seven entries each). switchMode loops over this
     * array's length, so a shorter tag array would throw ArrayIndexOutOfBoundsException. The tag
     * set on each view is the value onClick hands to callback.dispatch.
     */
    private static final int[] TOOLBOX_VIEW_IDS = new int[] { R.id.id_7f100362,
            2131755875, 2131755872, 2131755873, 2131755867, 2131755869,
            2131755868, };
    private static final int[] TOOLBOX_TAG_IDS = new int[] { 66125849,
            66125840, 66125862, 66125863, 66125841, 66125842,
            66125843, };
    /**
     * Paired index by index with SEARCH_TAG_IDS (thirteen entries each) and wired once in
     * setupLayout. Its first id is also the view cached as downloadText, so that view carries a
     * dispatch tag too.
     */
    private static final int[] SEARCH_VIEW_IDS = new int[] { R.id.id_7f10034b,
            2131755857, 2131755858, 2131755863, 2131755860, 2131755852,
            2131755864, 2131755847, 2131755848, 2131755855,
            2131755865, 2131755859, 2131755856, };
    private static final int[] SEARCH_TAG_IDS = new int[] { 66125836,
            66125828, 66125829, 66125831, 66125830, 66125847,
            66125825, 66125832, 66125826, 66125850,
            66125856, 66125860, 66125861, };
    private ImageView tabsIconView;
    private RelativeLayout topLayout;
    private View dividerView;
    private TextView backText;
    private TextView forwardText;
    private TextView homeText;
    private TextView shareText;
    private TextView downloadText;
    private LinearLayout menuContainer;
    private TextView refreshText;
    private TextView themeText;
    private TextView findInPageText;
    private ImageView bookmarkIconView;
    private TextView bookmarkText;
    private ImageView historyIconView;
    private TextView securityText;
    private View buttonLeftBackground;
    private View buttonRightBackground;
    /**
     * Gets every menu action through dispatch, and showPopup(null) when the user cancels from the
     * root or close view.
     */
    private BottomBarManager callback;
    /**
     * Written only by showMenu. switchMode and updateLayoutForOrientation read it, so it must be
     * set before the dialog starts.
     */
    private MenuType mode;
    MenuRootView rootView;
    View animatedView;
    /**
     * Single optional slot. The show and dismiss listeners forward animation start and end to it,
     * but not cancel.
     */
    Animator.AnimatorListener animationListener;
    ImageView backgroundImageView;
    /**
     * Shown by updateBackgroundImage only while non-null and while activeModel is non-null and
     * reports isInTimeRange; nightBackgroundBitmap works the same way in night mode.
     */
    Bitmap dayBackgroundBitmap;
    Bitmap nightBackgroundBitmap;
    MenuActiveViewModel.ModelData activeModel;
    AppSettings settings = null;
    ToolboxMenu toolboxMenu = null;
    /**
     * Set true on show or dismiss animation start and false on end or cancel. While true, onClick,
     * showMenu and toggleMenu do nothing.
     */
    boolean animating = false;
    /**
     * Cleared when switchMode enters Toolbox mode. startEntranceAnimation slides the background
     * image in only while this is true.
     */
    boolean entrancePending = false;
    int pendingAction;
    /**
     * Starts checked when the image state is Disable or MobDisable. MenuSettingsListener keeps it
     * in step with later policy changes.
     */
    MenuCheckBoxCell disableCell;
    /**
     * Checked when tracing is off at setup. After that, MenuSettingsListener checks it whenever
     * JavaScript is reported disabled.
     */
    MenuCheckBoxCell enableCell;
    private final int menuDimension;
    /**
     * Weak, so the dialog does not hold the activity on its own. resolveActivity refills it from
     * AppContext.browserActivity when it is empty.
     */
    private WeakReference<BrowserActivity> activityRef;
    /**
     * Kept in fields so the same instances that onCreate registers stay reachable from this
     * dialog.
     */
    private BrowserSettingsAdapter settingsListener = new MenuSettingsListener(this);
    private WebViewClient webViewListener = new MenuWebViewClient(this);
    /**
     * Filled with a solid theme colour on each theme change by drawing through a Canvas.
     */
    private Bitmap backgroundBitmap = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);

    /**
     * The context must be a BrowserActivity; any other Context makes the cast throw
     * ClassCastException.
     */
    public BottomMenuDialog(Context context, BottomBarManager callback) {
        super(context);
        this.activityRef = new WeakReference<>((BrowserActivity) context);
        this.callback = callback;
        this.menuDimension = context.getResources().getDimensionPixelSize(R.dimen.dimen_7f0b0128);
    }

    /**
     * Returns the referenced activity, or falls back to AppContext.browserActivity when the
     * reference is null or has been cleared. It can still return null if that fallback is also
     * null.
     */
    final Activity resolveActivity() {
        if (this.activityRef == null) {
            this.activityRef = new WeakReference<>(AppContext.browserActivity);
        }

        Activity activity = (Activity) this.activityRef.get();
        if (activity == null) {
            this.activityRef = new WeakReference<>(AppContext.browserActivity);
            activity = (Activity) this.activityRef.get();
        }

        return activity;
    }

    /**
     * setupLayout must run before setContentView because it creates rootView. The listeners
     * registered here keep icons, check cells and enabled states current while the dialog stays
     * alive between shows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setupLayout(this.resolveActivity());
        AppSettings.getInstance().addListener(this.settingsListener);
        TabManager.getInstance().addWebViewClient(this.webViewListener);
        ActivityStackManager.getInstance().addLifecycleListener(this);
        this.settings = AppSettings.getInstance();
        // MATCH_PARENT in both directions, centred.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        layoutParams.gravity = Gravity.CENTER;
        this.setContentView(this.rootView, layoutParams);
        // A touch outside the window cancels the dialog without going through onClick.
        this.setCanceledOnTouchOutside(true);
        // The show listener maintains the animating flag and refreshes navigation state. The
        // update listener moves the background image along with the show animation. The dismiss
        // listener maintains the flag again for the exit.
        this.setShowListener(new MenuShowAnimatorListener(this));
        this.setShowUpdateListener(new MenuTranslationUpdateListener(this));
        this.setDismissListener(new MenuAnimationListener(this));
    }

    /**
     * Re-styles every cached view for the given theme, so it relies on setupLayout having run.
     * Each branch picks paired night or day resources, the same pattern the helper methods below
     * follow.
     */
    @Override
    public void onThemeChanged(ThemeModel curModel) {
        int color;
        if(curModel.isNightTheme()) {
            color = this.getContext().getResources().getColor(R.color.color_7f0e01bb);
            (new Canvas(this.backgroundBitmap)).drawColor(color);

            this.menuContainer.setBackgroundResource(R.drawable.custom_dialog_bg_night);
                this.dividerView.setBackgroundColor(this.getContext().getResources().getColor(R.color.menu_line_night));
            this.tabsIconView.setBackgroundResource(R.drawable.drawable_7f0202ed);
            this.topLayout.setBackgroundResource(R.drawable.drawable_7f020306);

            this.disableCell.setDrawable(this.getContext().getResources().getDrawable(R.drawable.drawable_7f02030c));
            this.enableCell.setDrawable(this.getContext().getResources().getDrawable(R.drawable.drawable_7f02030a));
        } else {
            color = this.getContext().getResources().getColor(R.color.color_7f0e01bc);
            (new Canvas(this.backgroundBitmap)).drawColor(color);
            this.menuContainer.setBackgroundResource(R.drawable.custom_dialog_bg_day);
            this.dividerView.setBackgroundColor(this.getContext().getResources().getColor(R.color.color_7f0e0160));
            this.topLayout.setBackgroundResource(R.drawable.drawable_7f020305);
            this.tabsIconView.setBackgroundResource(R.drawable.drawable_7f0202ec);

            this.disableCell.setDrawable(this.getContext().getResources().getDrawable(R.drawable.drawable_7f02030b));
            this.enableCell.setDrawable(this.getContext().getResources().getDrawable(R.drawable.drawable_7f020309));
        }

        // The sheet behind the menu follows the theme too (the dialog is kept between shows).
        this.updateBackground();
        this.applyTextStyle(curModel.isNightTheme(), new TextView[]{this.refreshText, this.backText, this.homeText, this.shareText, this.bookmarkText, this.securityText, this.downloadText, this.themeText, this.findInPageText, this.forwardText});
        this.applyBackground(curModel.isNightTheme(), new View[]{this.buttonLeftBackground, this.buttonRightBackground});
        this.applyIconsForTheme(curModel.isNightTheme());
        this.updateNightModeIcon(AppSettings.getInstance().getFullscreenState());
        this.updateDownloadText(curModel.isNightTheme());
        // Despite its name, dismissImmediately only refreshes the download badge and the security
        // icon for the new theme.
        this.dismissImmediately();
        // The unread-setting flag decides whether the history badge shows; animateSlide redraws it
        // in the theme's colours.
        this.animateSlide(AppSettings.getInstance().hasUnreadSetting());
        this.updateBackgroundImage();
        if(this.toolboxMenu != null) {
            this.toolboxMenu.applyTheme(curModel.isNightTheme());
        }
    }

    /**
     * Swaps only the top compound drawable of eight text views; the other sides are passed as 0,
     * so they stay empty.
     */
    private void applyIconsForTheme(boolean night) {
        if(night) {
            this.homeText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.drawable_7f0202f4, 0, 0);
            this.bookmarkText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.drawable_7f0202e8, 0, 0);
            this.shareText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.drawable_7f0202eb, 0, 0);
            this.refreshText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.drawable_7f020320, 0, 0);
            this.backText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.drawable_7f020328, 0, 0);
            this.downloadText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.drawable_7f020307, 0, 0);
            this.findInPageText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.drawable_7f020318, 0, 0);
            this.forwardText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.drawable_7f020326, 0, 0);
        } else {
            this.homeText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.drawable_7f0202f3, 0, 0);
            this.bookmarkText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.drawable_7f0202e6, 0, 0);
            this.shareText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.drawable_7f0202ea, 0, 0);
            this.refreshText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.drawable_7f02031f, 0, 0);
            this.backText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.drawable_7f020327, 0, 0);
            this.downloadText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.drawable_7f020308, 0, 0);
            this.forwardText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.drawable_7f020324, 0, 0);
            this.findInPageText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.drawable_7f020313, 0, 0);
        }
    }

    /**
     * Does not dismiss anything. It shows the badge on bookmarkIconView when a download is unread,
     * hides it otherwise, and sets securityText's top drawable, using the night resource in night
     * mode. It does nothing before setupLayout has cached both views.
     */
    public void dismissImmediately() {
        int secBgResId = R.drawable.drawable_7f0202f1;
        if(this.bookmarkIconView != null && this.securityText != null) {
            ThemeManager.getInstance().getCurrentTheme().getDisplayType();
            boolean isInNightMode = ThemeManager.getInstance().isNightMode();
            if(isInNightMode) {
                secBgResId = 2130838258;
            }

            if(AppSettings.getInstance().hasUnreadDownload()) {
                this.bookmarkIconView.setVisibility(View.VISIBLE);
                if(ThemeManager.getInstance().isNightMode()) {
                    this.bookmarkIconView.setImageResource(R.drawable.drawable_7f0202d6);
                } else {
                    this.bookmarkIconView.setImageResource(R.drawable.drawable_7f0202d5);
                }
            } else {
                this.bookmarkIconView.setVisibility(View.GONE);
            }

            this.securityText.setCompoundDrawablesWithIntrinsicBounds(0, secBgResId, 0, 0);
        }
    }

    /**
     * The parameter shadows the animating field and only decides whether historyIconView is shown.
     * When shown, it uses the same badge drawables as the download badge. It does nothing before
     * setupLayout has run.
     */
    public void animateSlide(boolean animating) {
        if(this.historyIconView != null) {
            if(animating) {
                this.historyIconView.setVisibility(View.VISIBLE);
                if(ThemeManager.getInstance().isNightMode()) {
                    this.historyIconView.setImageResource(R.drawable.drawable_7f0202d6);
                } else {
                    this.historyIconView.setImageResource(R.drawable.drawable_7f0202d5);
                }
            } else {
                this.historyIconView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Inflates the menu with the activity context and caches every view that later styling needs.
     * It wires clicks and tags, and seeds both check cells from the current settings.
     */
    private void setupLayout(Context context) {
        this.rootView = (MenuRootView) View.inflate(context, R.layout.layout_7f040090, null);
        this.rootView.setOnClickListener(this);
        this.rootView.setConfigurationChangedListener(this);
        this.refreshText = (TextView) this.rootView.findViewById(R.id.id_7f100355);
        this.backText = (TextView) this.rootView.findViewById(R.id.id_7f10034c);
        this.homeText = (TextView) this.rootView.findViewById(R.id.id_7f100358);
        this.bookmarkIconView = (ImageView) this.rootView.findViewById(R.id.id_7f10034a);
        this.historyIconView = (ImageView) this.rootView.findViewById(R.id.id_7f100356);
        this.topLayout = (RelativeLayout) this.rootView.findViewById(R.id.id_7f100359);
        this.tabsIconView = (ImageView) this.rootView.findViewById(R.id.id_7f10035a);
        this.bookmarkText = (TextView) this.rootView.findViewById(R.id.id_7f10034f);
        this.shareText = (TextView) this.rootView.findViewById(R.id.id_7f100347);
        this.securityText = (TextView) this.rootView.findViewById(R.id.id_7f100349);
        this.buttonLeftBackground = this.rootView.findViewById(R.id.id_7f100348);
        this.buttonRightBackground = this.rootView.findViewById(R.id.id_7f100354);
        this.animatedView = this.rootView.findViewById(R.id.id_7f100341);
        // This close view is the one onClick treats as a cancel.
        this.rootView.findViewById(R.id.id_7f100342).setOnClickListener(this);
        this.backgroundImageView = (ImageView) this.rootView.findViewById(R.id.id_7f100344);
        this.menuContainer = (LinearLayout) this.rootView.findViewById(R.id.id_7f100345);
        this.downloadText = (TextView) this.rootView.findViewById(R.id.id_7f10034b);
        this.themeText = (TextView) this.rootView.findViewById(R.id.id_7f100351);
        this.findInPageText = (TextView) this.rootView.findViewById(R.id.id_7f100352);
        this.forwardText = (TextView) this.rootView.findViewById(R.id.id_7f100357);
        this.dividerView = this.rootView.findViewById(R.id.id_7f10034d);
        MobileDataPolicy state = AppSettings.getInstance().getImageState();
        // True for Disable and for MobDisable, so images blocked only on mobile data also show as
        // checked.
        boolean flag = state == MobileDataPolicy.Disable ? true: state == MobileDataPolicy.MobDisable;
        this.disableCell = (MenuCheckBoxCell) this.rootView.findViewById(R.id.id_7f100353);
        this.disableCell.setTitle(this.getContext().getResources().getString(R.string.string_7f090384));
        this.disableCell.setDrawable(this.getContext().getResources().getDrawable(R.drawable.drawable_7f02030b));
        this.disableCell.setIsChecked(flag);
        this.enableCell = (MenuCheckBoxCell) this.rootView.findViewById(R.id.id_7f100350);
        this.enableCell.setTitle(this.getContext().getResources().getString(R.string.string_7f090383));
        this.enableCell.setDrawable(this.getContext().getResources().getDrawable(R.drawable.drawable_7f020309));
        this.enableCell.setIsChecked(!AppSettings.getInstance().isTracingEnabled());

        int i;
        View view;
        // Every listed id must exist in the inflated layout; otherwise findViewById returns null
        // and the loop throws.
        for(i = 0; i < SEARCH_VIEW_IDS.length; ++i) {
            view = this.rootView.findViewById(SEARCH_VIEW_IDS[i]);
            view.setOnClickListener(this);
            view.setTag(Integer.valueOf(SEARCH_TAG_IDS[i]));
        }

        // Registered only after all view fields and both cells are assigned, because
        // onThemeChanged dereferences them.
        ThemeManager.getInstance().addListener(this, true);
        // Taps on the menu panel stop at this do-nothing listener instead of falling through to
        // rootView, whose click cancels the menu.
        this.menuContainer.setOnClickListener(new MenuNoOpClickListener(this));
        this.backgroundImageView.setOnClickListener(new MenuEntranceClickListener(this));
    }

    @Override
    public void reset() {

    }

    /**
     * In Search mode, it shows the search sections and every search button, hides the toolbox, and
     * requests the active-menu model. In Toolbox mode, it builds the ToolboxMenu once, hides the
     * search sections and refreshes the toolbox. Any other mode value, null included, gets only
     * the padding update at the end.
     */
    private void switchMode(MenuType menuType) {
        if(menuType == MenuType.Search) {
            this.rootView.findViewById(R.id.id_7f100346).setVisibility(View.VISIBLE);
            this.rootView.findViewById(R.id.id_7f10034e).setVisibility(View.VISIBLE);

            int i;
            for(i = 0; i < SEARCH_VIEW_IDS.length; ++i) {
                this.rootView.findViewById(SEARCH_VIEW_IDS[i]).setVisibility(View.VISIBLE);
            }

            if(this.toolboxMenu != null) {
                this.toolboxMenu.setVisibility(View.GONE);
            }

            this.rootView.findViewById(R.id.id_7f10034d).setVisibility(View.VISIBLE);
            this.rootView.findViewById(R.id.id_7f100359).setVisibility(View.VISIBLE);
            this.requestActiveModel();
        } else if(menuType == MenuType.Toolbox) {
            this.entrancePending = false;
            if(this.toolboxMenu == null) {
                // Created lazily and added to menuContainer, which is inside rootView. The toolbox
                // ids below can only be found after this addView.
                this.toolboxMenu = new ToolboxMenu(this.resolveActivity());
                this.menuContainer.addView(this.toolboxMenu);
                // Runs only on the call that creates the toolbox, so listeners and tags are set
                // exactly once.
                for(int i = 0; i < TOOLBOX_VIEW_IDS.length; ++i) {
                    View view = this.rootView.findViewById(TOOLBOX_VIEW_IDS[i]);
                    view.setOnClickListener(this);
                    view.setTag(Integer.valueOf(TOOLBOX_TAG_IDS[i]));
                }
            }

            this.toolboxMenu.setVisibility(View.VISIBLE);
            this.rootView.findViewById(R.id.id_7f100346).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.id_7f10034e).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.id_7f10034d).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.id_7f100359).setVisibility(View.GONE);
            this.toolboxMenu.refresh();
        }

        // Runs after the mode change, because the padding rule depends on the current mode.
        this.updateLayoutForOrientation(this.getContext().getResources().getConfiguration().orientation);
    }

    /**
     * Runs on each show, so badges and the layout mode are refreshed every time the menu opens.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // mode is set by showMenu before showOnce, so it is current here.
        this.switchMode(this.mode);
        this.dismissImmediately();
        this.animateSlide(AppSettings.getInstance().hasUnreadSetting());
        // the sign-in state is evaluated but neither outcome triggers any action
        if(AccountManager.getInstance().getIdType() == 1 && !ShareUtils.isSameDay(System.currentTimeMillis() + this.settings.getSignInTimeDiff(), this.settings.getLastSignInTime(AccountManager.getInstance().getUsername())) || AccountManager.getInstance().getIdType() != 1
                || !ShareUtils.isSameDay(System.currentTimeMillis() + this.settings.getSignInTimeDiff(), this.settings.getLastSignInTime(AccountManager.getInstance().getUsername()))) {
        }
    }

    /**
     * Night always sets the night icon and text. Day changes them only for display type 1. For
     * example, going back to day with display type 3 leaves the night icon and text in place.
     */
    private void updateDownloadText(boolean night) {
        if(night) {
            this.downloadText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.drawable_7f020307, 0, 0);
            this.downloadText.setText(this.getContext().getResources().getString(R.string.string_7f090380));
        } else {
            int displayType = ThemeManager.getInstance().getCurrentTheme().getDisplayType();
            switch(displayType) {
                case 1:
                    this.downloadText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.drawable_7f020308, 0, 0);
                    this.downloadText.setText(this.getContext().getResources().getString(R.string.string_7f090382));
                default:
            }
        }

    }

    /**
     * The flag decides between two icon sets, and the theme picks within each set. Night mode uses
     * one fixed icon; day mode uses display type 1 or 3. onThemeChanged passes the fullscreen
     * state, while MenuSettingsListener passes the night-mode setting. With any other day display
     * type, the icon is left as it was.
     */
    final void updateNightModeIcon(boolean night) {
        boolean isNight = ThemeManager.getInstance().isNightMode();
        ThemeModel curModel = ThemeManager.getInstance().getCurrentTheme();
        if(night) {
            if(isNight) {
                this.themeText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.drawable_7f0202fc, 0, 0);
            } else {
                switch(curModel.getDisplayType()) {
                    case 1:
                        this.themeText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.drawable_7f0202fb, 0, 0);
                        break;
                    case 3:
                        this.themeText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.drawable_7f0202fd, 0, 0);
                }
            }
        } else if(isNight) {
            this.themeText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.drawable_7f0202ff, 0, 0);
        } else {
            switch(curModel.getDisplayType()) {
                case 1:
                    this.themeText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.drawable_7f0202fe, 0, 0);
                    break;
                case 3:
                    this.themeText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.drawable_7f020300, 0, 0);
            }
        }

    }

    private void setFindInPageEnabled(boolean enabled) {
        this.findInPageText.setEnabled(enabled);
    }

    private void setForwardEnabled(boolean enabled) {
        this.forwardText.setEnabled(enabled);
    }

    private void setBookmarkEnabled(boolean enabled) {
        this.bookmarkText.setEnabled(enabled);
    }

    /**
     * Both the close view and rootView cancel through callback.showPopup(null) and log an event,
     * but only while the dialog is showing. The animating check applies only to tagged views;
     * views without an Integer tag are ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.id_7f100342) {
            if (this.isShowing()) {
                this.callback.showPopup(null);
                StatisticsUtil.trackEvent(AppContext.appContext,
                        "Bottombar_bottom_menu_cancel");
            }
            return;
        }
        if (view == this.rootView) {
            if (this.isShowing()) {
                this.callback.showPopup(null);
                StatisticsUtil.trackEvent(AppContext.appContext,
                        "Bottombar_bottom_menu_cancel");
            }
            return;
        }
        boolean tagIsInteger = view.getTag() instanceof Integer;
        if ((tagIsInteger) && (!this.animating)) {
            this.callback.dispatch(((Integer) view.getTag()).intValue(), view);
            return;
        }
    }

    /**
     * MenuRootView reports configuration changes here, so the padding follows rotation while the
     * dialog stays open.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        this.updateLayoutForOrientation(newConfig.orientation);
    }

    /**
     * Padding is read before and restored after setBackgroundResource, because Android applies a
     * background drawable's own padding to the view and would otherwise change its spacing.
     */
    private void applyTextStyle(boolean night, TextView... views) {
        TextView[] textViews = views;
        int count = views.length;

        for(int index = 0; index < count; ++index) {
            TextView textView = textViews[index];
            int paddingBottom = textView.getPaddingBottom();
            int paddingTop = textView.getPaddingTop();
            int paddingRight = textView.getPaddingRight();
            int paddingLeft = textView.getPaddingLeft();
            ColorStateList colors;
            if(night) {
                textView.setBackgroundResource(R.drawable.drawable_7f020302);
                colors = this.getContext().getResources().getColorStateList(R.color.color_7f0e02e5);
            } else {
                textView.setBackgroundResource(R.drawable.drawable_7f020301);
                colors = this.getContext().getResources().getColorStateList(R.color.color_7f0e02e4);
            }

            textView.setTextColor(colors);
            textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }

    }

    /**
     * Uses the same night and day background drawables as applyTextStyle, but keeps no padding,
     * because these views hold no text.
     */
    private void applyBackground(boolean night, View... views) {
        View[] allViews = views;
        int count = views.length;

        for(int index = 0; index < count; ++index) {
            View view = allViews[index];
            if(night) {
                view.setBackgroundResource(R.drawable.drawable_7f020302);
            } else {
                view.setBackgroundResource(R.drawable.drawable_7f020301);
            }
        }

    }

    /**
     * Does nothing when context is null. Bookmark needs a current tab without an override URL,
     * whose URL is not a chrome, about, file, javascript or new-tab URL and not one of two warning
     * pages. Find-in-page and forward use a similar rule, without the javascript and warning
     * checks. Report also excludes search result pages. For example, an about URL disables all
     * four.
     */
    void updateNavigationState(Context context) {
        BrowserTab currentTab = TabManager.getInstance().getCurrentTab();
        String currentUrl = TabManager.getInstance().getCurrentUrl();
        if(context != null) {
            boolean hasOverrideUrl = currentTab != null && currentTab.hasOverrideUrl();
            if(currentTab != null && !hasOverrideUrl && !UrlHelper.isChromeScheme(currentUrl) && !UrlHelper.isAboutUrl(currentUrl) && !UrlHelper.isFileUrl(currentUrl) && !UrlHelper.isJavascriptUrl(currentUrl) && !UrlHelper.isNewTabUrl(currentUrl) && !currentUrl.startsWith("http://warn.mobile-browser.example/warn/") && !currentUrl.startsWith("http://h5.mobile-browser.example/warn/warn.html")) {
                this.setBookmarkEnabled(true);
            } else {
                this.setBookmarkEnabled(false);
            }

            this.setFindInPageEnabled(currentTab != null && !UrlHelper.isNewTabUrl(currentUrl) && !UrlHelper.isChromeScheme(currentUrl) && !UrlHelper.isFileUrl(currentUrl) && !hasOverrideUrl && !UrlHelper.isAboutUrl(currentUrl));
            if(this.toolboxMenu != null) {
                this.toolboxMenu.setFindInPageEnabled(currentTab != null && !UrlHelper.isNewTabUrl(currentUrl) && !UrlHelper.isChromeScheme(currentUrl) && !UrlHelper.isFileUrl(currentUrl) && !hasOverrideUrl && !UrlHelper.isAboutUrl(currentUrl));
                this.toolboxMenu.setReportEnabled(currentTab != null && !AppJumpUtils.isSearchPageUrl(currentTab.getCurrentUrl()) && !UrlHelper.isNewTabUrl(currentUrl) && !UrlHelper.isChromeScheme(currentUrl) && !UrlHelper.isFileUrl(currentUrl) && !hasOverrideUrl && !UrlHelper.isAboutUrl(currentUrl));
            }

            this.setForwardEnabled(currentTab != null && !UrlHelper.isNewTabUrl(currentUrl) && !UrlHelper.isChromeScheme(currentUrl) && !UrlHelper.isFileUrl(currentUrl) && !hasOverrideUrl && !UrlHelper.isAboutUrl(currentUrl));
        }
    }

    /**
     * Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. Search mode not in landscape gets top
     * padding and leaves the background image alone. Otherwise tablets get the padding and a
     * visible image, and everything else gets no padding and a hidden image. For example, Toolbox
     * on a phone in portrait ends with padding 0 and the image gone.
     */
    private void updateLayoutForOrientation(int orientation) {
        if(orientation != 2 && this.mode == MenuType.Search) {
            this.menuContainer.setPadding(0, (int)this.getContext().getResources().getDimension(R.dimen.dimen_7f0b00a8), 0, 0);
        } else if(ShareUtils.isTabletLayout()) {
            this.menuContainer.setPadding(0, (int)this.getContext().getResources().getDimension(R.dimen.dimen_7f0b00a8), 0, 0);
            this.backgroundImageView.setVisibility(View.VISIBLE);
        } else {
            this.menuContainer.setPadding(0, 0, 0, 0);
            this.backgroundImageView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onBeforeShow() {

    }

    @Override
    protected boolean isDimEnabled() {
        return false;
    }

    @Override
    protected void onAfterDismiss() {

    }

    @Override
    protected View getAnimatedView() {
        return this.animatedView;
    }

    @Override
    protected TimeInterpolator getAnimationInterpolator() {
        return new ElasticInterpolator(0.75F);
    }

    @Override
    protected int getAnimationDuration() {
        return 400;
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void setAnimationListener(Animator.AnimatorListener listener) {
        this.animationListener = listener;
    }

    /**
     * Refuses and returns false while already showing, while animating or while video is
     * fullscreen. mode is stored before showOnce so that onStart applies the requested layout.
     */
    public boolean showMenu(MenuType menuType) {
        boolean rslt = true;
        if(!this.isShowing() && !this.animating && !AppSettings.getInstance().isVideoFullscreen()) {
            KeyboardUtil.hideKeyboardIfActive(this.getWindow().getDecorView());
            this.mode = menuType;
            this.showOnce(BottomMenuDialog.class.getName());
        } else {
            rslt = false;
        }

        return rslt;
    }

    /**
     * Returns false unless the dialog is showing and idle. The background image is pushed down by
     * its own height, so the next entrance slides it in from off-screen.
     */
    public boolean toggleMenu(boolean visible) {
        boolean rslt = true;
        if(this.isShowing() && !this.animating) {
            if(visible) {
                this.dismissMenu(false);
            } else {
                this.dismissMenu(true);
            }

            if(this.backgroundImageView != null) {
                this.backgroundImageView.setTranslationY(this.backgroundImageView.getHeight());
            }
        } else {
            rslt = false;
        }

        return rslt;
    }

    /**
     * Slides the background image up only while an entrance is pending and the device is a tablet
     * or not in landscape; otherwise it hides the image. Before layout the height is 0, so it
     * starts 100 dp below instead. The slide takes 200 ms and decelerates.
     */
    final void startEntranceAnimation() {
        if(this.entrancePending && (ShareUtils.isTabletLayout() || this.getContext().getResources().getConfiguration().orientation != 2)) {
            this.backgroundImageView.setVisibility(View.VISIBLE);
            int height = this.backgroundImageView.getHeight() == 0 ? DisplayUtils.dpToPx(this.getContext(), 100.0F) : this.backgroundImageView.getHeight();

            ObjectAnimator animator = ObjectAnimator.ofFloat(this.backgroundImageView, "translationY", new float[]{(float)height, 0.0F});
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(200L);
            animator.start();
            StatisticsUtil.trackEvent(AppContext.appContext, "Menu_Activity_Entrance_Show");
        } else {
            this.backgroundImageView.setVisibility(View.GONE);
        }

    }

    /**
     * Leaves the current image in place when the bitmap for the active theme is missing or the
     * model is absent or out of its time range.
     */
    final void updateBackgroundImage() {
        if(this.backgroundImageView != null) {
            if(ThemeManager.getInstance().isNightMode()) {
                if(this.nightBackgroundBitmap != null && this.activeModel != null && this.activeModel.isInTimeRange()) {
                    this.backgroundImageView.setImageBitmap(this.nightBackgroundBitmap);
                }
            } else if(this.dayBackgroundBitmap != null && this.activeModel != null && this.activeModel.isInTimeRange()) {
                this.backgroundImageView.setImageBitmap(this.dayBackgroundBitmap);
            }
        }

    }

    /**
     * The fetch reports back through a MenuModelCallback bound to this dialog.
     */
    private void requestActiveModel() {
        MenuActiveViewModel.fetch((JsonResponseHandler) new MenuModelCallback(this).toHandler());
    }

    @Override
    public void onSignInResult(SignInResult result, int step, boolean completed, boolean entrance) {

    }

    public boolean isAnimating() {
        return this.animating;
    }

    @Override
    protected void onBeforeShowPlaceholderGuard() {
    }
}
