/*
 * Builds a panel with a night-mode checkbox, a title that toggles it and a brightness seek bar,
 * and keeps screen brightness and the panel's look in step with AppSettings and the current theme.
 * initViews inflates the layout and calls applyNightMode, which reads the saved checkbox state and
 * brightness, then either applies that brightness or restores the default. A checkbox click saves
 * its state and reruns applyNightMode, while updateSeekBarState swaps the bar's touch listener and
 * repaints through onThemeChanged. The panel listens to ThemeManager only while attached, can be
 * shown in a popup through showPopup, and exposes private fields through static accessors.
 */
package com.qihoo.expressbrowser.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import unnamed.DensityUtil;
import unnamed.BrowserUtils;
import unnamed.AppContext;
import unnamed.BaseActivity2;
import unnamed.StatisticsUtil;
import unnamed.AppSettings;
import unnamed.ThemeChangeListener3;
import unnamed.ThemeManager;
import unnamed.PopupPositioner;
import unnamed.BrightnessSeekListener;
import unnamed.NightModeTouchListener;
import unnamed.PopupWindowHelper;
import unnamed.DismissCallback;

public class NightModeContainer extends RelativeLayout implements View.OnClickListener, ThemeChangeListener3 {

    /**
     * Context given at construction, used for resources and brightness calls and returned by
     * getHostContext.
     */
    private Context context;
    private ViewGroup contentView;
    private TextView titleView;
    private CheckBox nightModeCheckBox;
    private SeekBar brightnessBar;

    private ImageView leftIcon;
    private ImageView rightIcon;

    private boolean forceNightMode;
    private PopupWindowHelper popupWindow;

    /**
     * Static, so one value is shared by every instance; it is read or written only through
     * setNightMode and isNightMode.
     */
    private static boolean sNightMode = false;

    /**
     * Created during field initialisation, before any constructor body runs, so it already exists
     * when initViews attaches it.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new BrightnessSeekListener(this);

    public NightModeContainer(Context context ,boolean fc) {
        this(context);
        // initViews has already run inside this(context), so its applyNightMode call saw
        // forceNightMode as false; the flag only affects later calls.
        forceNightMode = fc;
    }

    public NightModeContainer(Context context) {
        this(context, null);
    }

    public NightModeContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        // Inflating with this as the root attaches the layout to this view and returns the root,
        // so contentView is this container itself.
        contentView = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.layout_7f040129, this);
        titleView = (TextView) contentView.findViewById(R.id.bar_title);
        nightModeCheckBox = (CheckBox) contentView.findViewById(R.id.night_mode_checkbox);
        brightnessBar = (SeekBar) contentView.findViewById(R.id.seekbar1);
        leftIcon = (ImageView) contentView.findViewById(R.id.brightness_left);
        rightIcon = (ImageView) contentView.findViewById(R.id.brightness_right);

        // The title and the checkbox both route to onClick, where the title forwards to the
        // checkbox by simulating a click.
        titleView.setOnClickListener(this);
        nightModeCheckBox.setOnClickListener(this);

        brightnessBar.setOnSeekBarChangeListener(seekBarListener);

        // Runs after every view and the seek bar listener are set up, so the stored state can be
        // applied to all of them.
        applyNightMode();

        // Only a BaseActivity2 host gets the content view registered through addForbidScrollView.
        if (getContext() instanceof BaseActivity2) {
            ((BaseActivity2) getContext()).addForbidScrollView(contentView);
        }
    }
    /**
     * Invoked when this view is attached to the window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow, so theme callbacks arrive only while
        // the view is attached.
        ThemeManager.getInstance().addListener(this, false);

    }
    /**
     * Invoked when this view is detached from the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeManager.removeListener(this);

    }

    @Override
    public void onClick(View v) {
        // Every click is tracked before dispatch, and the view's tag decides which event name is
        // sent.
        if ("SettingActivity".equals(getTag())) {
            StatisticsUtil.trackEvent(AppContext.applicationContext, "Set_BrightSetRestore");
        } else {
            StatisticsUtil.trackEvent(AppContext.applicationContext, "Bottombar_bottom_menu_BrightSetRestore");
        }
        switch (v.getId()) {
            case R.id.bar_title:
                // performClick toggles the checkbox and fires its listener, so onClick runs again
                // for the checkbox id and the event is tracked a second time.
                nightModeCheckBox.performClick();
                break;
            case R.id.night_mode_checkbox:
                // The state must be saved before applyNightMode runs, because applyNightMode
                // reloads the checkbox from AppSettings and would otherwise undo the toggle.
                updateSeekBarState();
                AppSettings.getInstance().setShowNightModeChangeTip(isNightModeChecked());
                applyNightMode();
                break;
        }
    }

    public ViewGroup getContentView() {
        return contentView;
    }

    public boolean isNightModeChecked() {
        // Returns false if the checkbox was not found.
        return nightModeCheckBox != null ? nightModeCheckBox.isChecked() : false;
    }

    /**
     * Reloads the checkbox and brightness from AppSettings, so any checkbox change that has not
     * been saved is overwritten; onClick saves first for this reason.
     */
    public void applyNightMode() {
        if (nightModeCheckBox != null) {
            nightModeCheckBox.setChecked(AppSettings.getInstance().isShowNightModeChangeTip());
        }
        updateSeekBarState();
        brightnessBar.setProgress(AppSettings.getInstance().getNightModeBrightness());
        if (!isNightModeChecked()) {
            // When unchecked, the stored brightness is applied with a floor of 20, so progress 5
            // gives 20 and progress 60 gives 60.
            BrowserUtils.applyBrightness(context, forceNightMode, brightnessBar.getProgress() > 20 ? brightnessBar.getProgress() : 20);
        } else {
            // When checked, brightness is restored on this context and, outside a BrowserActivity,
            // also on AppContext.hostContext if that is set.
            BrowserUtils.restoreBrightness(context);
            if (!(context instanceof BrowserActivity)) {
                if (null != AppContext.hostContext) {
                    BrowserUtils.restoreBrightness(AppContext.hostContext);
                }
            }
        }
    }

    /**
     * Sets the title text, then wraps contentView in a full-width, wrap-height popup that does not
     * take focus, overlaps its anchor and reports dismissal to callback.
     */
    public void showPopup(View v, boolean windowPop, DismissCallback callback) {
        titleView.setText(R.string.string_7f090682);
        popupWindow = new PopupWindowHelper(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSplitTouch(true);
        popupWindow.setFocusable(false);
        popupWindow.setOverlapAnchor(true);
        popupWindow.setDismissListener(callback);
        // 58 dp in pixels. This value and the anchor's measured width go to PopupPositioner, which
        // runs 300 ms later on a Handler bound to the calling thread's looper.
        int toolBarHeight = DensityUtil.dpToPx(getContext(),58);
        int popoupWindowY = v.getMeasuredWidth();

        new Handler().postDelayed(new PopupPositioner(this, v, popoupWindowY, toolBarHeight), 300);
    }

    @Override
    public void onThemeChanged(ThemeModel curModel) {
        // curModel decides between night and day, but the day branch reads its display type from
        // the theme that ThemeManager reports as current.
        ThemeModel model = ThemeManager.getInstance().getCurrentTheme();
        // In every branch the seek bar drawables depend on the checkbox, so this must rerun
        // whenever the checkbox changes, as updateSeekBarState does.
        if (curModel.isNightTheme()) {
            // Only the night branch picks its background by host: a fixed color inside
            // BrowserActivity and transparent elsewhere.
            if(context instanceof BrowserActivity){
                contentView.setBackgroundColor(context.getResources().getColor(R.color.color_7f0e01bb));
            }else{
                contentView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }

            nightModeCheckBox.setButtonDrawable(R.drawable.checkbox_night);
            titleView.setTextColor(context.getResources().getColor(R.color.color_7f0e0167));
            leftIcon.setImageResource(R.drawable.drawable_7f020626);
            rightIcon.setImageResource(R.drawable.drawable_7f020629);
            brightnessBar.setProgressDrawable(context.getResources().getDrawable(isNightModeChecked() ? R.drawable.drawable_7f02060b : R.drawable.drawable_7f020607));
            brightnessBar.setThumb(context.getResources().getDrawable(isNightModeChecked() ? R.drawable.drawable_7f020605 : R.drawable.drawable_7f020606));
        } else {
            // 根据不同的显示模式更改文字颜色
            switch (model.getDisplayType()) {
                // Display type 1 uses the default checkbox and icon set for any host.
                case 1:
                    contentView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    nightModeCheckBox.setButtonDrawable(R.drawable.checkbox);
                    titleView.setTextColor(context.getResources().getColor(R.color.color_7f0e0166));
                    leftIcon.setImageResource(R.drawable.drawable_7f020625);
                    rightIcon.setImageResource(R.drawable.drawable_7f020628);
                    brightnessBar.setProgressDrawable(context.getResources().getDrawable(isNightModeChecked() ? R.drawable.drawable_7f020609 : R.drawable.drawable_7f020608));
                    brightnessBar.setThumb(context.getResources().getDrawable(isNightModeChecked() ? R.drawable.drawable_7f020604 : R.drawable.drawable_7f020603));
                    break;
                // Type 3 uses the type 1 set inside BrowserActivity and a themed checkbox and icon
                // set elsewhere.
                case 3:
                    if(context instanceof BrowserActivity){
                        contentView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                        nightModeCheckBox.setButtonDrawable(R.drawable.checkbox);
                        titleView.setTextColor(context.getResources().getColor(R.color.color_7f0e0166));
                        leftIcon.setImageResource(R.drawable.drawable_7f020625);
                        rightIcon.setImageResource(R.drawable.drawable_7f020628);
                        brightnessBar.setProgressDrawable(context.getResources().getDrawable(isNightModeChecked() ? R.drawable.drawable_7f020609 : R.drawable.drawable_7f020608));
                        brightnessBar.setThumb(context.getResources().getDrawable(isNightModeChecked() ? R.drawable.drawable_7f020604 : R.drawable.drawable_7f020603));

                    }else{
                        titleView.setTextColor(context.getResources().getColor(R.color.color_7f0e0267));
                        contentView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                        nightModeCheckBox.setButtonDrawable(R.drawable.checkbox_theme);
                        leftIcon.setImageResource(R.drawable.drawable_7f020627);
                        rightIcon.setImageResource(R.drawable.drawable_7f02062a);
                        brightnessBar.setProgressDrawable(context.getResources().getDrawable(isNightModeChecked() ? R.drawable.drawable_7f02060a : R.drawable.drawable_7f02060c));
                        brightnessBar.setThumb(context.getResources().getDrawable(isNightModeChecked() ? R.drawable.drawable_7f020604 : R.drawable.drawable_7f020603));
                    }
                    break;
                // Any other display type leaves every view unchanged.
                default:
                    break;
            }
        }
    }

    /**
     * Does nothing if the seek bar is missing. Otherwise the checked state decides whether the bar
     * gets a NightModeTouchListener or no touch listener, and then the panel is repainted with the
     * current theme.
     */
    private void updateSeekBarState() {
        if (brightnessBar != null) {
            if (isNightModeChecked()) {
                brightnessBar.setOnTouchListener(new NightModeTouchListener(this));
            } else {
                brightnessBar.setOnTouchListener(null);
            }
            onThemeChanged(ThemeManager.getInstance().getCurrentTheme());
        }
    }

    /**
     * Returns its argument, so the call can be used inline as the new value.
     */
    public static boolean setNightMode(boolean nightMode) {
        sNightMode = nightMode;
        return nightMode;
    }

    public static boolean isNightMode() {
        return sNightMode;
    }

    /**
     * Static accessors that hand out private state of a given instance. getPopupWindow returns
     * null until showPopup has run on that instance.
     */
    public static PopupWindowHelper getPopupWindow(NightModeContainer nightModeContainer) {
        return nightModeContainer.popupWindow;
    }

    public static SeekBar getBrightnessBar(NightModeContainer container){
        return container.brightnessBar;

    }
    public static CheckBox getNightModeCheckBox(NightModeContainer container){
        return container.nightModeCheckBox;

    }

    public static Context getHostContext(NightModeContainer container) {
        return container.context;
    }

    public static boolean isForceNightMode(NightModeContainer container){
        return container.forceNightMode;
    }

    /**
     * Lets outside code rerun the listener swap and repaint.
     */
    public static void refreshSeekBarState(NightModeContainer container){
        container.updateSeekBarState();

    }
}
