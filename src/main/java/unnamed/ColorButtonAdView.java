/*
 * Colored banner view for a download-style ad: a rounded container holds a title on the left, an
 * arrow on the right and an action label just left of the arrow. The constructor builds this
 * layout and then calls the subclass hook initContent. Colors follow AdSdkTheme: theme 3 uses its
 * own text colors and the ad's night color, while any other theme uses the day set. The background
 * color comes from the AdStyleConfig passed to setAdData and falls back to a fixed red when that
 * value is missing or does not parse.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class ColorButtonAdView extends RelativeLayout {
    /**
     * The four child views are set in the constructor and are non-null from then on; refreshStyle,
     * showViews and applyBackground rely on this.
     */
    protected TextView titleView;
    protected TextView actionView;
    protected ImageView arrowView;
    protected RelativeLayout container;
    private AdStyleConfig adData;

    public ColorButtonAdView(Context context) {
        // initContent is last, so subclasses can use the child views; it still runs before the
        // subclass's own field initializers and constructor body.
        super(context);
        initSelf(context);
        initViews(context);
        initContent();
    }

    private void initSelf(Context ctx) {
        // The view height and the container height share one dimension resource.
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (getResources().getDimension(DimenRes.color_ads_height))));
        setBackgroundResource(DrawableResources.ad_color_button_shadow_day);
    }

    private void initViews(Context context) {
        // The container must exist first because the other three views are added into it.
        initContainer(context);
        initTitle(context);
        initArrow(context);
        initAction(context);
    }

    /**
     * The container fills the view and is inset by margins; the top margin uses its own resource.
     */
    private void initContainer(Context context) {
        LayoutParams mRlLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (getResources().getDimension(DimenRes.color_ads_height)));
        container = new RelativeLayout(context);
        mRlLayoutParams.leftMargin = (int) (getResources().getDimension(DimenRes.color_ads_height_margin));
        mRlLayoutParams.rightMargin = (int) (getResources().getDimension(DimenRes.color_ads_height_margin));
        mRlLayoutParams.topMargin = (int) (getResources().getDimension(DimenRes.color_ads_height_margin_top));
        mRlLayoutParams.bottomMargin = (int) (getResources().getDimension(DimenRes.color_ads_height_margin));
        addView(container, mRlLayoutParams);
    }

    private void initTitle(Context context) {
        titleView = new TextView(context);
        LayoutParams mRlLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int[] mRlLayoutParamsRules = mRlLayoutParams.getRules();
        mRlLayoutParamsRules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE;
        mRlLayoutParamsRules[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE;
        mRlLayoutParams.leftMargin = (int) (getResources().getDimension(DimenRes.color_ads_tips_margin));
        titleView.setLayoutParams(mRlLayoutParams);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Default title until a subclass or caller replaces it; one line, at most 8 ems,
        // ellipsized at the end when longer.
        titleView.setText("下载有惊喜额~");
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setMaxEms(8);
        container.addView(titleView);
    }

    private void initArrow(Context context) {
        arrowView = new ImageView(context);
        LayoutParams mRlLayoutParams = new LayoutParams((int) (getResources().getDimension(DimenRes.color_ads_arrow_width)),
                (int) (getResources().getDimension(DimenRes.color_ads_arrow_height)));
        int[] mRlLayoutParamsRules = mRlLayoutParams.getRules();
        mRlLayoutParamsRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE;
        mRlLayoutParamsRules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE;
        mRlLayoutParams.rightMargin = (int) (getResources().getDimension(DimenRes.color_ads_tips_margin));
        // This id is what the action label's LEFT_OF rule points to; changing it here means
        // changing it there too.
        arrowView.setId(ViewResourceIds.color_ad_arrow_img);
        arrowView.setBackgroundResource(DrawableResources.color_common_next_day_night);
        arrowView.setLayoutParams(mRlLayoutParams);
        container.addView(arrowView, mRlLayoutParams);
    }

    private void initAction(Context context) {
        actionView = new TextView(context);
        LayoutParams mRlLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int[] mRlLayoutParamsRules = mRlLayoutParams.getRules();
        mRlLayoutParamsRules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE;
        // Places the label to the left of the arrow, using the arrow's id.
        mRlLayoutParamsRules[RelativeLayout.LEFT_OF] = ViewResourceIds.color_ad_arrow_img;
        mRlLayoutParams.rightMargin = (int) (getResources().getDimension(DimenRes.color_ads_download_margin));
        actionView.setLayoutParams(mRlLayoutParams);
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        actionView.setText("立即下载");
        container.addView(actionView);
    }

    /**
     * Call after setAdData or after a theme change; neither of those updates the colors by itself.
     * The eight-digit colors are ARGB, so "#80ffffff" is white at alpha 0x80.
     */
    public void refreshStyle() {
        applyBackground();
        if (AdSdkTheme.getTheme() == 3) {
            titleView.setTextColor(Color.parseColor("#80ffffff"));
            actionView.setTextColor(Color.parseColor("#73ffffff"));
        } else {
            titleView.setTextColor(Color.parseColor("#ffffff"));
            actionView.setTextColor(Color.parseColor("#B3ffffff"));
        }
    }

    protected void showViews() {
        actionView.setVisibility(View.VISIBLE);
        arrowView.setVisibility(View.VISIBLE);
    }

    protected abstract void initContent();

    /**
     * Builds a new rounded background on each call. The color is picked in this order: the ad's
     * night color under theme 3, otherwise its day color, and the fixed red when the chosen value
     * is empty or adData is null.
     */
    private Drawable getDrawable() {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(getResources().getDimension(DimenRes.color_ads_bg_radio));
        String colorStr = "#fe3a30";
        if (adData != null) {
            if (AdSdkTheme.getTheme() == 3) {
                if (!TextUtils.isEmpty(adData.getColorNight())) {
                    colorStr = adData.getColorNight();
                }
            } else if (!TextUtils.isEmpty(adData.getColorDay())) {
                colorStr = adData.getColorDay();
            }
        }
        try {
            gd.setColor(Color.parseColor(colorStr));
        } catch (Exception e) {
            e.printStackTrace();
            gd.setColor(Color.parseColor("#fe3a30"));
        }
        return gd;
    }

    /**
     * Only stores the config; the background changes on the next applyBackground or refreshStyle.
     */
    public void setAdData(AdStyleConfig adData) {
        this.adData = adData;
    }

    protected void applyBackground() {
        if (AdSdkTheme.getTheme() == 3) {
        }
        // View.setBackground needs API 16 or higher.
        container.setBackground(getDrawable());
    }
}
