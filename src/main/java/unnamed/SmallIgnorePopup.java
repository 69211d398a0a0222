/*
 * A full-screen popup with a dimmed background over a small bar that holds one button, whose click
 * listener the caller sets. init builds the root, the content and the button style, and takes the
 * button color from a theme array when one is obtained. Showing fades the background in, and
 * showAtLocation also slides the button in. dismiss only starts a fade-out with
 * HideAfterAnimationListener attached and does not close the window itself.
 */
package unnamed;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.qihoo360.newssdk.ui.common.CommonBtn5;

public class SmallIgnorePopup extends PopupWindow {
    BackKeyFrameLayout root;
    private CommonBtn5 confirmButton;
    RelativeLayout contentLayout;
    private int styleRes;
    private final Context context;

    public SmallIgnorePopup(Context context, int styleRes) {
        super(context);
        this.context = context;
        init(this.context, styleRes);
    }

    private void init(Context context, int styleRes) {
        this.styleRes = styleRes;

        // Root fills the window and holds the scrim color, and a tap on it starts the animated
        // dismiss.
        root = new BackKeyFrameLayout(this, this.context);
        root.setBackgroundColor(Color.parseColor("#4d000000"));
        // The values -1 and -2 are MATCH_PARENT and WRAP_CONTENT, which give full width and the
        // content's own height.
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(-1, -2);
        contentLayout = (RelativeLayout) LayoutInflater.from(this.context).inflate(LayoutIds2.newssdk_layout_ignore_small, null);
        root.addView(contentLayout, rootParams);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // The popup is focusable so its window receives key events.
        setFocusable(true);
        setBackgroundDrawable(null);

        confirmButton = (CommonBtn5) contentLayout.findViewById(ResourceIds3.ignore_text_titlebutton);
        confirmButton.setText(this.context.getResources().getString(StringResources.ignore_dont_care));
        confirmButton.setTextSize(15);
        confirmButton.setTextColor(this.context.getResources().getColor(ColorResIds.white));
        // The first background is a green rounded fill with a 15 dip radius, and it stays only if
        // no theme array is obtained below.
        Drawable btnDrawable = BitmapUtil2.createRoundedDrawable(this.context, DensityUtil.dipToPx(this.context, 15f), 0,
                this.context.getResources().getColor(ColorResIds.common_bg_green), false);
        confirmButton.setBackgroundDrawable(btnDrawable);

        // styleRes is read as an array resource. When an array comes back, its ignore-pop color,
        // or the fallback value when that entry is missing, replaces the green fill, and the array
        // is recycled afterwards.
        TypedArray a = this.context.getResources().obtainTypedArray(this.styleRes);
        if (a != null) {
            int ignorePopColor = a.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_news_ignore_pop, -14047744);
            Drawable btnIgnoreDrawable = BitmapUtil2.createRoundedDrawable(this.context, DensityUtil.dipToPx(this.context, 15f), 0, ignorePopColor, false);
            confirmButton.setBackgroundDrawable(btnIgnoreDrawable);
            a.recycle();
        }
        confirmButton.setRoundRadius(DensityUtil.dipToPx(this.context, 15f));
        root.setOnClickListener(new DismissClickListener11(this));
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Drop-down display only fades the background; the button slide happens only in
        // showAtLocation.
        super.showAsDropDown(anchor, xoff, yoff);
        fadeIn();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        fadeIn();
        // The button starts shifted right by its own width and slides back into place over 100 ms.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        anim.setDuration(100);
        confirmButton.startAnimation(anim);
    }

    @Override
    public void dismiss() {
        // Over 300 ms the color moves from the scrim color to fully transparent, with each frame
        // passed to BackgroundColorListener.
        int from = Color.parseColor("#4d000000");
        int to = Color.parseColor("#00000000");
        ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), from, to);
        colorAnim.setDuration(300);
        colorAnim.addUpdateListener(new BackgroundColorListener(this));
        colorAnim.addListener(new HideAfterAnimationListener(this));
        colorAnim.start();
    }

    /** Closes the popup for real, once the fade-out of dismiss() has ended. */
    void dismissNow() {
        super.dismiss();
    }

    private void fadeIn() {
        int from = Color.parseColor("#00000000");
        int to = Color.parseColor("#4d000000");
        ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), from, to);
        // Over 500 ms this runs the reverse of dismiss's colors, going from transparent to the
        // scrim color.
        colorAnim.setDuration(500);
        colorAnim.addUpdateListener(new BackgroundColorUpdater(this));
        colorAnim.start();
    }

    public void setConfirmListener(View.OnClickListener listener) {
        this.confirmButton.setOnClickListener(listener);
    }

    /**
     * Only the right padding changes; the layout's left, top and bottom padding are kept.
     */
    public void setRightPadding(int i) {
        int newPr = i;
        int originLeft = this.contentLayout.getPaddingLeft();
        int originTop = this.contentLayout.getPaddingTop();
        int originBottom = this.contentLayout.getPaddingBottom();
        this.contentLayout.setPadding(originLeft, originTop, newPr, originBottom);
    }

    @Override
    public int getHeight() {
        // Reports a fixed 30 dip in pixels, not the MATCH_PARENT height set in init.
        return DensityUtil.dipToPx(this.context, 30);
    }

    public FrameLayout.LayoutParams getContentLayoutParams() {
        ViewGroup.LayoutParams lp = this.contentLayout.getLayoutParams();
        // init added the content with FrameLayout params, so this returns them for callers to
        // adjust; any other params type gives null.
        if (lp instanceof FrameLayout.LayoutParams) {
            return (FrameLayout.LayoutParams) lp;
        }
        return null;
    }

    /**
     * Closes the window at once without the fade, just as dismissNow does.
     */
    void superDismiss() {
        super.dismiss();
    }
}
