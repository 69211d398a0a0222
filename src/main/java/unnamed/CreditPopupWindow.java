/*
 * Popup that shows a site's credit rating under an anchor view. show() applies the theme, derives
 * the host and sets the JS switch from PreferenceStore, then starts an asynchronous installed-app
 * check. CreditCheckCallback and CreditModelCallback later call back into bindModel or
 * showDefaultState, setLoadingVisible and trackEvent. The package-private fields context, host,
 * jsSwitch, errorUrl and mobileSafeInstalled are shared with those callbacks and the click
 * listeners, and they keep their values from one show() to the next. Night mode is read from
 * ThemeManager on each call, so each method picks day or night resources itself.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qihoo.expressbrowser.browser.locationbar.CircularProgressView;
import com.qihoo.expressbrowser.browser.locationbar.CreditModel;
import com.qihoo.expressbrowser.settings.CheckBoxPreference;

import java.util.ArrayList;
import java.util.HashMap;

public class CreditPopupWindow extends PopupWindow {

    /**
     * Context from construction; the listeners use it to read strings and to open the app.
     */
    Context context;
    private View topBar;
    private View bodyView;
    private View separatorView;
    private View separatorBottom;
    private View bottomSeparator;
    private View dividerView;
    private View starsLayout;
    private View closeView;
    private ImageView logoView;
    /**
     * Star views in order one to five, so setStars can fill them by index.
     */
    private ArrayList<ImageView> starImages;
    private TextView subtitleView;
    private TextView nameView;
    private TextView descriptionView;
    private TextView actionButton;
    private CircularProgressView progressView;
    private TextView loadingText;
    /**
     * Link opened by a logo click. bindModel resets it to this fallback and replaces it with the
     * model's link when data exists.
     */
    String errorUrl = "http://credit.example/xyError";
    /**
     * Origin tag passed to show(); it is sent as "from" with every tracked event.
     */
    private String source;

    private View.OnClickListener actionClickListener = new ActionClickListener(this);

    private View.OnClickListener subtitleClickListener = new SubtitleClickListener(this);

    /**
     * Host of the URL last passed to show(), or the raw URL if parsing threw. SwitchChangeListener
     * adds it to the filter set or removes it.
     */
    String host;
    /**
     * Per-host switch whose checked state means the host is not in the filter set.
     */
    CheckBoxPreference jsSwitch;
    private CheckBoxPreference adFilterSwitch;
    /**
     * Set by CreditCheckCallback before binding. It selects the subtitle and button texts and
     * styles, and it decides whether a subtitle click opens the app.
     */
    Boolean mobileSafeInstalled = false;

    public CreditPopupWindow(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Configures the window and caches every child view. It must run before any other method,
     * because all of them dereference these fields without null checks.
     */
    private void initView(Context context) {
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.credit_popwindow_layout, null);

        setContentView(view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // A background drawable is set so that the outside touches enabled below can dismiss the
        // window.
        setBackgroundDrawable(new BitmapDrawable());

        setFocusable(true);

        setOutsideTouchable(true);

        setTouchable(true);

        topBar = view.findViewById(R.id.credit_pop_top_bar);
        logoView = (ImageView)view.findViewById(R.id.credit_logo);

        starImages = new ArrayList<ImageView>();
        ImageView image = (ImageView)view.findViewById(R.id.star1);
        starImages.add(image);
        image = (ImageView)view.findViewById(R.id.star2);
        starImages.add(image);
        image = (ImageView)view.findViewById(R.id.star3);
        starImages.add(image);
        image = (ImageView)view.findViewById(R.id.star4);
        starImages.add(image);
        image = (ImageView)view.findViewById(R.id.star5);
        starImages.add(image);

        actionButton = (TextView)view.findViewById(R.id.button);
        // Clicking the logo opens errorUrl, while the close view only dismisses the popup.
        logoView.setOnClickListener(new ErrorLinkClickListener(this));

        subtitleView = (TextView)view.findViewById(R.id.subtitle);
        subtitleView.setOnClickListener(subtitleClickListener);
        actionButton.setOnClickListener(actionClickListener);

        descriptionView = (TextView)view.findViewById(R.id.description);
        starsLayout = view.findViewById(R.id.stars_layout);

        nameView = (TextView)view.findViewById(R.id.name);

        closeView = view.findViewById(R.id.close);
        closeView.setOnClickListener(new DismissClickListener(this));

        bodyView = view.findViewById(R.id.credit_body);
        progressView = (CircularProgressView) view.findViewById(R.id.progressView);
        loadingText = (TextView) view.findViewById(R.id.loadingText);
        dividerView = view.findViewById(R.id.js_block_divider);
        separatorView = view.findViewById(R.id.js_block_separator);
        jsSwitch = (CheckBoxPreference) view.findViewById(R.id.js_block_switch);
        // Key, texts and default are fixed once here. show() then overwrites the checked state and
        // summary for each host.
        jsSwitch.setKey("credit_js_switch");
        jsSwitch.setSupportSkinMode(false);
        jsSwitch.setTitleTextSize(15f);
        jsSwitch.setSummaryTextSize(12f);
        jsSwitch.setTitle(R.string.credit_pop_js_block_title);
        jsSwitch.setSummary(R.string.credit_pop_js_block_description_enable);
        jsSwitch.setDefaultValue(false);

        separatorBottom = view.findViewById(R.id.js_block_separator_bottom);
        bottomSeparator = view.findViewById(R.id.adfilter_separator);
        adFilterSwitch = (CheckBoxPreference) view.findViewById(R.id.adfilter_switch);
        adFilterSwitch.setKey("credit_adfilter_switch");
        adFilterSwitch.setSupportSkinMode(false);
        adFilterSwitch.setTitleTextSize(15f);
        adFilterSwitch.setSummaryTextSize(12f);
        adFilterSwitch.setTitle(R.string.credit_pop_adfilter_title);
        adFilterSwitch.setSummary(R.string.credit_pop_adfilter_description);
        adFilterSwitch.setDefaultValue(false);

        // The fade-in runs once, when the popup is built, and not on each show.
        view.clearAnimation();
        view.startAnimation(createFadeInAnimation());
    }

    /**
     * Fades the view from transparent to opaque over 200 ms with a decelerating curve.
     */
    public static AlphaAnimation createFadeInAnimation() {
        AlphaAnimation animation = new AlphaAnimation(0, 1f);
        animation.setDuration(200);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }

    /**
     * The switch state and its listener are set for the new URL before the asynchronous check
     * starts. Until that check returns, mobileSafeInstalled still holds the value from the
     * previous show.
     */
    public void show(final String url, final String from, final CreditPopupCallback callback) {
        applyTheme(ThemeManager.getInstance().isNightMode());
        setLoadingVisible(false);
        source = from;

        try {
            // If parsing throws, the whole URL string is used as the host for filter lookups.
            host = Uri.parse(url).getHost();
        } catch (Exception e) {
            host = url;
        }
        if (!PreferenceStore.getInstance().isFilterHost(host)) {
            jsSwitch.setOriginalChecked(true);
        } else {
            jsSwitch.setOriginalChecked(false);
        }
        // The summary uses the same filter lookup as the checked state, so text and state agree.
        jsSwitch.setSummary(context.getString(PreferenceStore.getInstance().isFilterHost(host) ? R.string.credit_pop_js_block_description_disabled : R.string.credit_pop_js_block_description_enable));
        jsSwitch.setOnCheckBoxPreferenceChangeListener(new SwitchChangeListener(this, callback, url));
        LocalAppUtil.checkAppsExist(new CreditCheckCallback(this, url, callback), "com.qihoo360.mobilesafe");
    }


    /**
     * true shows the top bar and hides the body; false does the opposite. show() passes false, and
     * both result paths pass true.
     */
    void setLoadingVisible(Boolean loading) {
        bodyView.setVisibility(loading ? View.GONE : View.VISIBLE);
        topBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Picks the view state from the logo type. "xinyong" hides the name and shows stars from the
     * rating. The four other known types show the name with a type icon. A null model, null data
     * or an unknown type falls to showErrorState.
     */
    void bindModel(CreditModel model) {
        errorUrl = "http://credit.example/xyError";
        boolean nightMode = ThemeManager.getInstance().isNightMode();
        if (model == null) {
            showErrorState();
        } else if (model.getData() != null) {
            // If the data has no link, errorUrl becomes null or empty here, and
            // ErrorLinkClickListener then falls back to the fixed address.
            errorUrl = model.getData().getQpurl();
            CreditModel.DataBean dm = model.getData();
            // The name is set before branching, so even the star branch, which hides it, leaves
            // the current site name in the view.
            nameView.setText(dm.getSname());
            if ("xinyong".equalsIgnoreCase(dm.getLogoType())) {
                nameView.setVisibility(View.GONE);
                starsLayout.setVisibility(View.VISIBLE);
                setStars(dm.getStars());
                if (nightMode)
                    logoView.setImageResource(R.drawable.credit_icon_xinyong_white);
                else
                    logoView.setImageResource(R.drawable.credit_icon_xinyong_gray);
            } else if ("icp".equalsIgnoreCase(dm.getLogoType())) {
                nameView.setVisibility(View.VISIBLE);
                starsLayout.setVisibility(View.GONE);
                if (nightMode)
                    logoView.setImageResource(R.drawable.credit_icon_icp_white);
                else
                    logoView.setImageResource(R.drawable.credit_icon_icp_gray);
            } else if ("renzhenglianmeng".equalsIgnoreCase(dm.getLogoType())) {
                nameView.setVisibility(View.VISIBLE);
                starsLayout.setVisibility(View.GONE);
                if (nightMode)
                    logoView.setImageResource(R.drawable.credit_icon_renzheng_white);
                else
                    logoView.setImageResource(R.drawable.credit_icon_renzheng_gray);
            } else if ("shiyedanwei".equalsIgnoreCase(dm.getLogoType())) {
                nameView.setVisibility(View.VISIBLE);
                starsLayout.setVisibility(View.GONE);
                if (nightMode)
                    logoView.setImageResource(R.drawable.credit_icon_danwei_white);
                else
                    logoView.setImageResource(R.drawable.credit_icon_danwei_gray);
            } else if ("dangzhengjiguan".equalsIgnoreCase(dm.getLogoType())) {
                nameView.setVisibility(View.VISIBLE);
                starsLayout.setVisibility(View.GONE);
                if (nightMode)
                    logoView.setImageResource(R.drawable.credit_icon_dangzheng_white);
                else
                    logoView.setImageResource(R.drawable.credit_icon_dangzheng_gray);
            } else {
                showErrorState();
            }
        } else {
            showErrorState();
        }
        // This runs after every branch, including error states, so a failed lookup still gets the
        // action button styled by whether the app is present.
        if (mobileSafeInstalled) {
            subtitleView.setText(R.string.credit_pop_state_scanning_message);
            actionButton.setText(R.string.credit_pop_report_button);
            if(nightMode){
                actionButton.setTextColor(context.getResources().getColor(R.color.night_normal_blue));
                actionButton.setBackgroundResource(R.drawable.btn_green_night);
            }else {
                actionButton.setTextColor(context.getResources().getColor(R.color.normal_blue));
                actionButton.setBackgroundResource(R.drawable.btn_green_day);
            }
        } else {
            subtitleView.setText(R.string.credit_pop_default_state_message);
            actionButton.setText(R.string.credit_pop_button_text);
            if (nightMode){
                actionButton.setBackgroundResource(R.drawable.btn_blue_night);
                actionButton.setTextColor(context.getResources().getColor(R.color.common_white_night));
            }
            else{
                actionButton.setBackgroundResource(R.drawable.btn_blue_day);
                actionButton.setTextColor(context.getResources().getColor(R.color.common_white));
            }
        }
    }

    /**
     * Recolours every themed view. It runs at each show, so a theme switch made while the popup
     * was closed is picked up.
     */
    private void applyTheme(boolean isNight) {
        if (isNight) {
            topBar.setBackgroundResource(R.color.main_background_night);
            bodyView.setBackgroundResource(R.color.main_background_night);
            dividerView.setBackgroundResource(R.color.shape_dotted_divider_night);
            separatorView.setBackgroundColor(context.getResources().getColor(R.color.Grey_520_night));
            separatorBottom.setBackgroundResource(R.color.shape_dotted_divider_night);
            bottomSeparator.setBackgroundColor(context.getResources().getColor(R.color.Grey_520_night));
            subtitleView.setTextColor(context.getResources().getColor(R.color.Grey_300_night));
            nameView.setTextColor(context.getResources().getColor(R.color.Grey_400_night));
            descriptionView.setTextColor(context.getResources().getColor(R.color.Grey_400_night));
            progressView.setStrokeColor(context.getResources().getColor(R.color.Grey_300_night));
            loadingText.setTextColor(context.getResources().getColor(R.color.Grey_400_night));
        } else {
            topBar.setBackgroundResource(R.color.main_background);
            bodyView.setBackgroundResource(R.color.main_background);
            dividerView.setBackgroundResource(R.color.shape_dotted_divider);
            separatorView.setBackgroundColor(context.getResources().getColor(R.color.Grey_525));
            separatorBottom.setBackgroundResource(R.color.shape_dotted_divider);
            bottomSeparator.setBackgroundColor(context.getResources().getColor(R.color.Grey_525));
            subtitleView.setTextColor(context.getResources().getColor(R.color.Grey_290));
            nameView.setTextColor(context.getResources().getColor(R.color.Grey_390));
            descriptionView.setTextColor(context.getResources().getColor(R.color.Grey_390));
            progressView.setStrokeColor(context.getResources().getColor(R.color.Grey_290));
            loadingText.setTextColor(context.getResources().getColor(R.color.Grey_390));
        }
    }

    /**
     * Used when the URL is in the warning cache. No model is bound, so errorUrl keeps whatever
     * value it last had. With the app present, it shows the click-to-scan subtitle and a scan
     * button instead of the report button that bindModel uses.
     */
    final void showDefaultState() {
        starsLayout.setVisibility(View.GONE);
        nameView.setVisibility(View.VISIBLE);
        nameView.setText(R.string.credit_pop_default_state_name);
        if (mobileSafeInstalled) {
            subtitleView.setText(R.string.credit_pop_state_scanning_message_click);
            actionButton.setText(R.string.credit_pop_scan_button);
        } else {
            subtitleView.setText(R.string.credit_pop_default_state_message);
            actionButton.setText(R.string.credit_pop_button_text);
        }
        if (ThemeManager.getInstance().isNightMode()) {
            logoView.setImageResource(R.drawable.sec_icon_gray_night);
            if (mobileSafeInstalled) {
                actionButton.setBackgroundResource(R.drawable.btn_scan_night);
                actionButton.setTextColor(context.getResources().getColor(R.color.Grey_300_night));
            } else {
                actionButton.setBackgroundResource(R.drawable.btn_blue_night);
                actionButton.setTextColor(context.getResources().getColor(R.color.common_white_night));
            }
        } else {
            logoView.setImageResource(R.drawable.sec_icon_gray);
            if (mobileSafeInstalled) {
                actionButton.setBackgroundResource(R.drawable.btn_scan_day);
                actionButton.setTextColor(context.getResources().getColor(R.color.Grey_290));
            } else {
                actionButton.setBackgroundResource(R.drawable.btn_blue_day);
                actionButton.setTextColor(context.getResources().getColor(R.color.common_white));
            }
        }
    }

    /**
     * Changes only the name, stars and logo; bindModel sets the subtitle and button afterwards.
     */
    private void showErrorState() {
        boolean isNight = ThemeManager.getInstance().isNightMode();
        starsLayout.setVisibility(View.GONE);
        nameView.setVisibility(View.VISIBLE);
        nameView.setText(R.string.credit_pop_error_name);
        if (isNight) {
            logoView.setImageResource(R.drawable.credit_icon_default_white);
        } else
            logoView.setImageResource(R.drawable.credit_icon_default_gray);
    }

    /**
     * Fills full stars up to floor(value) and a half star where ceil is above floor; the rest are
     * grey. Example: 3.5 gives floor 3 and ceil 4, so stars 1 to 3 are full, star 4 is half and
     * star 5 is grey. A value of 4.0 gives four full stars and no half star. Negative values leave
     * all stars grey, and values above 5 fill all five.
     */
    private void setStars(double value) {
        if ((starImages == null) || (starImages.size() == 0))
            return;
        boolean nightMode = ThemeManager.getInstance().isNightMode();
        int intValue = (int)Math.floor(value);
        int nextInt = (int) Math.ceil(value);
        for (int i = 0; i < starImages.size(); ++i) {
            if (i < intValue) {
                if (nightMode)
                    starImages.get(i).setImageResource(R.drawable.credit_pop_star_yellow_night);
                else
                    starImages.get(i).setImageResource(R.drawable.credit_pop_star_yellow);
            } else if (i < nextInt) {
                if (nightMode)
                    starImages.get(i).setImageResource(R.drawable.credit_pop_star_half_gray_night);
                else
                    starImages.get(i).setImageResource(R.drawable.credit_pop_star_half_gray);
            } else {
                if (nightMode)
                    starImages.get(i).setImageResource(R.drawable.credit_pop_star_gray_night);
                else
                    starImages.get(i).setImageResource(R.drawable.credit_pop_star_gray);
            }
        }
    }

    /**
     * The button text is read at call time, so the event records whichever state was bound just
     * before.
     */
    void trackEvent(String msg) {
        HashMap<String, String> params = new HashMap();
        params.put("from", source);
        if (actionButton != null) {
            params.put("text", actionButton.getText().toString());
        }
        StatisticsUtil.trackEvent(msg, params);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and above, the height is set to the space from the anchor's visible bottom to
        // the screen bottom. Example: a 1920 px screen with an anchor bottom at 200 gives 1720.
        int ver = android.os.Build.VERSION.SDK_INT;
        if (ver >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            this.setHeight(h);
        }
        // Focus is off while the window is placed and turned back on afterwards, and each change
        // is applied with update(). Day-mode display is applied after the view is shown, and only
        // when night mode is off and the theme display type is not 3.
        setFocusable(false);
        update();
        super.showAsDropDown(anchor);
        DisplayUtils.applyDayMode(getContentView(), !ThemeManager.getInstance().isNightMode() && (ThemeManager.getInstance().getCurrentTheme().getDisplayType() != 3));
        setFocusable(true);
        update();
    }

    /**
     * Returns true for a null model, null data or any logo type other than the five that bindModel
     * recognizes. These are exactly the cases where bindModel shows the error state, and they
     * yield result code -1 instead of 0.
     */
    final boolean isUnverified(CreditModel model) {
        if (model == null)
            return true;
        CreditModel.DataBean dm = model.getData();
        if (dm == null)
            return true;
        if ("xinyong".equalsIgnoreCase(dm.getLogoType())) {
            return false;
        } else if ("icp".equalsIgnoreCase(dm.getLogoType())) {
            return false;
        } else if ("renzhenglianmeng".equalsIgnoreCase(dm.getLogoType())) {
            return false;
        } else if ("shiyedanwei".equalsIgnoreCase(dm.getLogoType())) {
            return false;
        } else if ("dangzhengjiguan".equalsIgnoreCase(dm.getLogoType())) {
            return false;
        } else {
            return true;
        }
    }
}
