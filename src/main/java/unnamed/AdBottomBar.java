/*
 * Builds an ad footer bar: a right-aligned text showing the template name, a divider to its left,
 * and a left text showing the ad title, all centred vertically. The constructor creates the views,
 * wires the click listener and then applies colours from the current SDK theme. setTemplateBase
 * fills the texts later. The bar also records where each touch went down, in screen coordinates,
 * and hands itself to the click listener on the right text.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdBottomBar extends RelativeLayout {
    AdTemplateBase template;
    private TextView leftText;
    private TextView rightText;
    /**
     * Raw screen position of the latest ACTION_DOWN. It stays null until the first touch reaches
     * this bar.
     */
    Point lastTouchPoint;
    private View splitLine;

    public AdBottomBar(Context context) {
        super(context);
        initViews();
        initListeners();
        // Runs last because it colours the child views, which initViews must already have created.
        applyTheme();
    }

    public void setTemplateBase(AdTemplateBase adTemplateBase) {
        this.template = adTemplateBase;
        // The template is stored before binding. Passing null leaves whatever texts were set
        // before.
        bindTemplate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // Recorded before the event goes on to the children, so a click handled on the later
            // ACTION_UP can read where the gesture began.
            this.lastTouchPoint = new Point((int) motionEvent.getRawX(), (int) motionEvent.getRawY());
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    private void initViews() {
        // The right text takes 4/15 of the screen width minus both side margins. For example, 1080
        // px wide with 30 px margins gives (1080 - 60) * 0.2667 = 272 px.
        int textRightWidth = (int) (((float) (getContext().getResources().getDisplayMetrics().widthPixels
                - (2 * (int) getResources().getDimension(DimenRes.ad_bottom_tip_height_margin_left)))) * 0.26666666666666666);
        LayoutParams layoutParams = new LayoutParams(textRightWidth, -1);
        this.rightText = new TextView(getContext());
        this.rightText.setId(ViewResourceIds.ad_bottom_text_right);
        this.rightText.setGravity(Gravity.CENTER_VERTICAL);
        this.rightText.setPadding((int) getResources().getDimension(DimenRes.ad_bottom_tip_text_padding), 0,
                (int) getResources().getDimension(DimenRes.ad_bottom_tip_text_padding), 0);
        // Rule 15 is CENTER_VERTICAL and rule 11 is ALIGN_PARENT_RIGHT. The value -1 is what
        // RelativeLayout treats as true.
        layoutParams.getRules()[15] = -1;
        layoutParams.getRules()[11] = -1;
        // Unit 2 is sp, so the text follows the user's font size setting.
        this.rightText.setTextSize(2, 14.0f);
        this.rightText.setMaxLines(1);
        this.rightText.setEllipsize(TextUtils.TruncateAt.END);
        addView(this.rightText, layoutParams);

        this.splitLine = new View(getContext());
        this.splitLine.setId(ViewResourceIds.ad_bottom_divider);
        LayoutParams splitLayoutParams = new LayoutParams((int) getResources().getDimension(DimenRes.ad_bottom_divider_width),
                (int) getResources().getDimension(DimenRes.ad_bottom_divider_height));
        splitLayoutParams.getRules()[15] = -1;
        // Rule 0 is LEFT_OF, which places the divider just left of the right text, matched by its
        // id.
        splitLayoutParams.getRules()[0] = ViewResourceIds.ad_bottom_text_right;
        addView(splitLine, splitLayoutParams);

        LayoutParams leftParams = new LayoutParams(-2, -2);
        this.leftText = new TextView(getContext());
        this.leftText.setId(ViewResourceIds.ad_bottom_text_left);
        leftParams.setMargins((int) getResources().getDimension(DimenRes.ad_bottom_tip_text_margin_left),
                0, 0, 0);
        int[] leftRules = leftParams.getRules();
        this.leftText.setMaxLines(1);
        this.leftText.setEllipsize(TextUtils.TruncateAt.END);
        // The left text sits left of the divider and against the parent's left edge. Its width is
        // bounded between the two, and long titles end with an ellipsis.
        leftRules[0] = ViewResourceIds.ad_bottom_divider;
        leftRules[15] = -1;
        leftRules[9] = -1;
        this.leftText.setTextSize(2, 14.0f);
        addView(this.leftText, leftParams);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(-1,
                (int) getResources().getDimension(DimenRes.ad_bottom_tip_height));
        // Uses the same side margin as the right-text width formula, so that width fits the bar
        // when the parent spans the full screen width.
        rootParams.setMargins((int) getResources().getDimension(DimenRes.ad_bottom_tip_height_margin_left),
                0, (int) getResources().getDimension(DimenRes.ad_bottom_tip_height_margin_left),
                (int) getResources().getDimension(DimenRes.ad_bottom_tip_height_margin));
        setLayoutParams(rootParams);
    }

    private void bindTemplate() {
        if (this.template != null) {
            this.rightText.setText(this.template.getTemplateName());
            this.leftText.setText(this.template.getAdDataInfo().getTitle());
        }
    }

    private void initListeners() {
        // The listener is given the whole bar rather than the clicked text view.
        this.rightText.setOnClickListener(new OwnerClickListener(this));
    }

    public void applyTheme() {
        // Themes 3 and 5 get their own palettes; any other value falls to the last branch. Theme 5
        // uses literal ARGB strings for the background and the left text.
        if (AdSdkTheme.getTheme() == 3) {
            setBackgroundColor(getResources().getColor(ColorRes4.g8_n));
            this.leftText.setTextColor(getResources().getColor(ColorRes4.g3_n));
            this.rightText.setTextColor(getResources().getColor(ColorRes4.g12_n));
            this.splitLine.setBackgroundColor(getResources().getColor(ColorRes4.ad_divider_n));
        } else if (AdSdkTheme.getTheme() == 5) {
            setBackgroundColor(Color.parseColor("#1Affffff"));
            this.leftText.setTextColor(Color.parseColor("#7fffffff"));
            this.rightText.setTextColor(getResources().getColor(ColorRes4.g12_d));
            this.splitLine.setBackgroundColor(getResources().getColor(ColorRes4.ad_divider_d));
        } else {
            setBackgroundColor(getResources().getColor(ColorRes4.g8_d));
            this.leftText.setTextColor(getResources().getColor(ColorRes4.g3_d));
            this.rightText.setTextColor(getResources().getColor(ColorRes4.g12_d));
            this.splitLine.setBackgroundColor(getResources().getColor(ColorRes4.ad_divider_d));
        }
    }

    /**
     * Both theme hooks only recolour the existing views; nothing is rebuilt.
     */
    public void onThemeChanged() {
        applyTheme();
    }

    public void updateTheme() {
        applyTheme();
    }
}
