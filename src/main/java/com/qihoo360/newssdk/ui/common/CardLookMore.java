/*
 * Draws a pull tab whose width is driven from outside through setCurrentWidth and clamped to the
 * configured range. Each setter stores its value and then calls refreshState. refreshState pushes
 * the width and height into the layout params, shows the label-and-arrow column once the width
 * reaches middleWidth, and swaps the label to the release text once the width reaches
 * releaseWidth. dispatchDraw paints a grey shape under the children, square below middleWidth and
 * rounded on its left edge beyond it. Thresholds should be set before the width is driven, because
 * every threshold is zero until then, so maxWidth clamps any width to 0.
 */
package com.qihoo360.newssdk.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.DensityUtil;
import unnamed.DrawableResources;
import unnamed.StyleResources;

public class CardLookMore extends RelativeLayout {

    private int minWidth;
    private int middleWidth;
    private int releaseWidth;
    private int maxWidth;
    private int height;

    /**
     * Width the tab is sized and drawn at; setWidthThresholds resets it to minWidth, and
     * setCurrentWidth keeps it within minWidth..maxWidth.
     */
    private int currentWidth;

    private String moreText = "查看更多";
    private String releaseText = "松开查看";

    private boolean showArrow = true;

    private LinearLayout container;
    private ImageView arrowView;
    private TextView labelView;

    private GradientDrawable leftBackground;
    private GradientDrawable overlayBackground;

    public CardLookMore(Context context) {
        super(context);
        init();
    }

    public CardLookMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWillNotDraw(false);

        // Both shapes share one colour so the clipped oval and the rectangle read as a single
        // surface; applyTheme recolours them together.
        leftBackground = new GradientDrawable();
        leftBackground.setShape(GradientDrawable.RECTANGLE);
        leftBackground.setColor(Color.parseColor("#f4f5f6"));

        overlayBackground = new GradientDrawable();
        overlayBackground.setShape(GradientDrawable.OVAL);
        overlayBackground.setColor(Color.parseColor("#f4f5f6"));

        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        // Stays hidden until refreshState finds currentWidth at or above middleWidth.
        container.setVisibility(View.GONE);

        labelView = new TextView(getContext());
        labelView.setTextColor(Color.parseColor("#999999"));
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        labelView.setText(moreText);

        // The label is held to an 11dp-wide column, so longer labels wrap onto several short
        // lines.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DensityUtil.dip2px(getContext(), 11f), LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        container.addView(labelView, params);

        arrowView = new ImageView(getContext());
        arrowView.setBackgroundResource(DrawableResources.card_arrow_normal);

        params = new LinearLayout.LayoutParams(
                DensityUtil.dip2px(getContext(), 11f), DensityUtil.dip2px(getContext(), 11f));
        params.topMargin = DensityUtil.dip2px(getContext(), 2f);
        params.gravity = Gravity.CENTER;
        container.addView(arrowView, params);

        // The column is pinned to the right edge and centred vertically, so it stays at the
        // trailing edge while the tab grows.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                DensityUtil.dip2px(getContext(), 27f), LayoutParams.WRAP_CONTENT);
        p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        p.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(container, p);
    }

    public void setWidthThresholds(int minWidth, int middleWidth, int releaseWidth, int maxWidth, int height) {
        this.minWidth = minWidth;
        this.middleWidth = middleWidth;
        this.releaseWidth = releaseWidth;
        this.maxWidth = maxWidth;
        this.height = height;

        // Resetting to minWidth means each new set of thresholds starts collapsed.
        currentWidth = this.minWidth;

        refreshState();
    }

    public void setLabelTexts(String moreText, String releaseText) {
        this.moreText = moreText;
        this.releaseText = releaseText;

        refreshState();
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;

        refreshState();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshState();
    }

    public void setCurrentWidth(int width) {
        // Clamps to minWidth first and maxWidth second, so if minWidth exceeds maxWidth the result
        // is maxWidth; with 20..120, a width of 150 stores 120 and a width of -5 stores 20.
        if (width < minWidth) {
            width = minWidth;
        }

        if (width > maxWidth) {
            width = maxWidth;
        }

        currentWidth = width;

        refreshState();
    }

    private void refreshState() {
        // Layout params are null until the view is added to a parent, so sizes set earlier only
        // apply on the refresh in onAttachedToWindow or on a later setter.
        if (getLayoutParams() != null) {
            getLayoutParams().width = currentWidth;
            getLayoutParams().height = height;
            requestLayout();
        }

        if (container != null) {
            // Example with middleWidth 40 and releaseWidth 80: width 30 hides the column, 50 shows
            // it with the more text, and 90 shows it with the release text.
            container.setVisibility(currentWidth >= middleWidth
                    ? VISIBLE : GONE);
        }

        if (labelView != null) {
            labelView.setText(isReleased() ? releaseText : moreText);
        }

        if (arrowView != null) {
            arrowView.setVisibility(showArrow ? VISIBLE : GONE);
        }
    }

    public boolean isReleased() {
        // True from releaseWidth upward, including maxWidth; with thresholds still zero it is
        // already true.
        return currentWidth >= releaseWidth;
    }

    public int getCurrentWidth() {
        return currentWidth;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public int getMiddleWidth() {
        return middleWidth;
    }

    public int getReleaseWidth() {
        return releaseWidth;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The background is painted first so the label and arrow children land on top of it.
        drawProgress(canvas);
        super.dispatchDraw(canvas);
    }

    // Below the middle width only the rectangle is drawn; past it, the left half
    // of an oval forms a rounded edge in front of the rectangle.
    private void drawProgress(Canvas canvas) {

        // Uses the laid-out height rather than the height field, so the shapes follow the actual
        // size.
        int height = getHeight();

        if (currentWidth < middleWidth) {
            if (leftBackground != null) {
                leftBackground.setBounds(0, 0, currentWidth, height);
                leftBackground.draw(canvas);
            }

            return;
        }

        if (leftBackground != null) {
            // Example with middleWidth 40 and currentWidth 60: the rectangle spans 20..60, and the
            // oval bounds 0..40 are clipped to 0..20, so together the shapes fill 0..60 with a
            // half-ellipse 20 wide on the left.
            leftBackground.setBounds(currentWidth - middleWidth, 0, currentWidth, height);
            leftBackground.draw(canvas);
        }

        if (overlayBackground != null) {
            // save and restore keep the clip confined to the oval, so children drawn afterwards
            // are not clipped.
            canvas.save();

            int radius = (currentWidth - middleWidth) * 2;
            overlayBackground.setBounds(0, 0, radius, height);
            canvas.clipRect(0, 0, radius / 2, height);
            overlayBackground.draw(canvas);

            canvas.restore();
        }
    }

    public void applyTheme(int scene, int bg, int textColor) {
        boolean isNight = (scene == StyleResources.Newssdk_NightTheme);
        boolean isTrans = (scene == StyleResources.Newssdk_TransparentBlueTheme || scene == StyleResources.Newssdk_TransparentTheme);
        try {
            // Returns early if a drawable or the label is missing; any Exception raised while
            // recolouring is swallowed.
            if (leftBackground == null || overlayBackground == null || labelView == null) {
                return;
            }
            leftBackground.setColor(bg);
            overlayBackground.setColor(bg);
            labelView.setTextColor(textColor);
            // Transparent scenes are checked before night, and any other scene falls back to the
            // normal arrow.
            if (isTrans) {
                arrowView.setBackgroundResource(DrawableResources.card_arrow_trans);
            } else if (isNight) {
                arrowView.setBackgroundResource(DrawableResources.card_arrow_night);
            } else {
                arrowView.setBackgroundResource(DrawableResources.card_arrow_normal);
            }
            // Repaints the shapes, which are drawn in dispatchDraw rather than set as a view
            // background.
            invalidate();
        } catch (Exception ignored) {
        }
    }
}
