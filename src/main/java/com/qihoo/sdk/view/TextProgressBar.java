/*
 * Provides a horizontal layout wrapping one TextProgressView that draws a background layer, then a
 * progress layer sized by drawable level, then its text, plus a badge view created on demand. The
 * constructors read layout_width and layout_height to size that child before initViews adds it.
 * updateState picks text, colours and drawables from a numeric state when the AdStyleConfig type
 * is 1, or reapplies custom drawables and may show the badge when the type is 0. The background,
 * progress drawable and text colour setters are ignored while isBusy is true, so outside calls
 * cannot override type-driven styling.
 */
package com.qihoo.sdk.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AdStyleConfig;
import unnamed.ColorRes4;
import unnamed.DimenRes;
import unnamed.DrawableUtils2;
import unnamed.StringIds2;

public class TextProgressBar extends LinearLayout {
    /**
     * Index 0 is width and index 1 is height; readLayoutAttributes reads the TypedArray by these
     * positions.
     */
    private final int[] layoutAttrs = {
        android.R.attr.layout_width,
        android.R.attr.layout_height
    };
    /**
     * Stays null unless XML gave a width other than wrap_content; initViews then supplies the
     * default size.
     */
    private LinearLayout.LayoutParams progressParams;
    private TextProgressView progressView;
    private ImageView badgeView;
    private AdStyleConfig statusSource;

    /**
     * Set through setBackgroundDrawable and setProgressDrawable and reapplied by updateState for
     * type 0; the other four drawables are built lazily on the first type-1 update.
     */
    private Drawable customBackground;
    private Drawable customProgressDrawable;
    private Drawable downloadBackground;
    private Drawable progressDrawable;
    private Drawable installProgressDrawable;
    private Drawable idleBackground;

    /**
     * The code-only constructor skips attribute reading, so the child gets the default width and
     * match-parent height.
     */
    public TextProgressBar(Context context) {
        super(context);
        this.initViews();
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Must run before initViews, which keeps any params built here instead of creating
        // defaults.
        this.readLayoutAttributes(context,
            attrs);
        this.initViews();
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.readLayoutAttributes(context,
            attrs);
        this.initViews();
    }

    public void setProgress(int progress) {
        this.progressView.setProgress(progress);
    }

    private void initViews() {
        this.setGravity(Gravity.CENTER);
        this.setOrientation(HORIZONTAL);
        this.progressView = new TextProgressView(this.getContext());
        // An XML background reaches the overridden setBackgroundDrawable during the super
        // constructor, before progressView exists, so it was only stored in customBackground and
        // is applied to the child here.
        if (this.customBackground != null) {
            this.progressView.setBackgroundDrawable(this.customBackground);
        }
        if (this.progressParams == null) {
            // setting default progress view size.
            int progressSize = (int) this.getResources().getDimension(DimenRes.color_text_progress_width);

            this.progressParams = new LinearLayout.LayoutParams(progressSize,
                LayoutParams.MATCH_PARENT);
        }
        // Gravity is forced to center even on params built from XML attributes.
        this.progressParams.gravity = Gravity.CENTER;
        this.addView(this.progressView,
            this.progressParams);
    }

    /**
     * Creates the badge once and afterwards only makes it visible again. It is added after
     * progressView, so it follows the child in the row. In a horizontal layout only the TOP part
     * of its gravity affects placement.
     */
    private void showBadge() {
        if (badgeView == null) {
            this.badgeView = new ImageView(this.getContext());

            GradientDrawable d = new GradientDrawable();
            d.setColor(Color.parseColor("#FF3724"));
            d.setCornerRadius(this.getResources().getDimension(DimenRes.color_ads_red_radio));
            // One dimension serves as the corner radius and as both sides, so the badge is square
            // with rounded corners.
            badgeView.setBackground(d);

            LinearLayout.LayoutParams badgeParams = new LayoutParams((int) this.getResources().getDimension(DimenRes.color_ads_red_radio),
                (int) this.getResources().getDimension(DimenRes.color_ads_red_radio));
            badgeParams.gravity = Gravity.TOP | Gravity.LEFT;
            badgeParams.leftMargin = (int) this.getResources().getDimension(DimenRes.color_ads_bg_radio);

            this.badgeView.setVisibility(VISIBLE);
            this.addView(this.badgeView,
                badgeParams);
        } else {
            this.badgeView.setVisibility(VISIBLE);
        }
    }

    private void readLayoutAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
            this.layoutAttrs);

        try {
            // The default of 0 means a missing width also enters the branch; then the second read
            // of index 0 falls back to the default dimension, and a missing height falls back to
            // MATCH_PARENT. With wrap_content the params stay null.
            int width = a.getLayoutDimension(0,
                0);
            if (width != LayoutParams.WRAP_CONTENT) {
                this.progressParams = new LinearLayout.LayoutParams(a.getLayoutDimension(0,
                    (int) this.getResources().getDimension(DimenRes.color_text_progress_width)),
                    a.getLayoutDimension(1,
                        LayoutParams.MATCH_PARENT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Recycling sits outside the try, so it still runs after a caught Exception.
        a.recycle();
    }

    /**
     * Any call hides the badge first, except the type-0 path, which can show it again for state 1.
     * Type 1 maps the state to text, colour and drawables. Type 0 reapplies the custom drawables.
     * Any other type, or a null source, only hides the badge.
     */
    public void updateState(int state, int itemProgress) {
        if (this.statusSource != null) {
            this.hideBadge();
            if (this.statusSource.getType() == 1) {
                // All four drawables are created together, so checking one of them is enough to
                // detect the first type-1 update.
                if (progressDrawable == null) {
                    this.downloadBackground = DrawableUtils2.createDownloadDrawable(this.getContext());
                    this.progressDrawable = DrawableUtils2.createDownloadingDrawable(this.getContext());
                    this.idleBackground = DrawableUtils2.createDownloadingTransparentDrawable(this.getContext());
                    this.installProgressDrawable = DrawableUtils2.createDownloadingSolidDrawable(this.getContext());
                }

                // The default colour for type 1; most states below replace it, and states missing
                // from the switch keep it with no other change.
                this.progressView.setTextColor(this.getResources().getColor(ColorRes4.color_downloading));

                switch (state) {
                    case 1:
                    case 5:
                    case 6:
                    case 7: {
                        // Level 10000 is the top of the Drawable level range, so the download
                        // background is drawn in full.
                        this.downloadBackground.setLevel(10000);
                        this.progressView.setTextAndProgress(this.getContext().getString(StringIds2.apullsdk_app_download), 0);
                        this.progressView.setBackgroundDrawable(this.downloadBackground);
                        this.progressView.setTextColor(this.getResources().getColor(ColorRes4.common_font_color_7));
                        break;
                    }
                    case 2: {
                        this.progressView.setTextAndProgress("0%",
                            0);
                        this.progressView.setBackgroundDrawable(this.idleBackground);
                        this.progressView.setProgressDrawable(this.progressDrawable);
                        break;
                    }
                    case 3: {
                        // Above 100 the text falls back to "0%", but the raw value still goes to
                        // progress; e.g. 45 shows "45%" and draws level 4500.
                        String text = itemProgress > 100 ? "0%" : itemProgress + "%";

                        this.progressView.setTextAndProgress(text,
                            itemProgress);
                        this.progressView.setBackgroundDrawable(this.idleBackground);
                        this.progressView.setProgressDrawable(this.progressDrawable);
                        break;
                    }
                    case 4: {
                        this.progressView.setBackgroundDrawable(this.idleBackground);
                        this.progressView.setProgressDrawable(this.progressDrawable);
                        this.progressView.setTextAndProgress(this.getContext().getString(StringIds2.newssdk_app_resume),
                            itemProgress);
                        break;
                    }
                    // States 8, 9 and 11 share the install label with a full bar in the install
                    // drawable.
                    case 9:
                    case 8:
                    case 11: {
                        this.progressView.setTextColor(this.getResources().getColor(ColorRes4.common_font_color_7));
                        this.progressView.setBackgroundDrawable(this.idleBackground);
                        this.progressView.setProgressDrawable(this.installProgressDrawable);
                        this.progressView.setTextAndProgress(this.getContext().getString(StringIds2.newssdk_app_download_install),
                            100);
                        break;
                    }
                    case 10: {
                        this.progressView.setTextColor(this.getResources().getColor(ColorRes4.common_font_color_7));
                        this.progressView.setBackgroundDrawable(this.idleBackground);
                        this.progressView.setProgressDrawable(this.installProgressDrawable);
                        this.progressView.setTextAndProgress(this.getContext().getString(StringIds2.newssdk_app_download_installing),
                            100);
                        break;
                    }
                    case 12: {
                        this.progressView.setTextColor(this.getResources().getColor(ColorRes4.common_font_color_7));
                        this.progressView.setBackgroundDrawable(this.idleBackground);
                        this.progressView.setProgressDrawable(this.installProgressDrawable);
                        this.progressView.setTextAndProgress(this.getContext().getString(StringIds2.newssdk_app_open),
                            100);
                        break;
                    }
                }
            } else if (this.statusSource.getType() == 0) {
                // The badge appears only for state 1 and only with type 0.
                if (state == 1) {
                    this.showBadge();
                }
                if (this.customBackground != null) {
                    this.progressView.setBackgroundDrawable(this.customBackground);
                }
                if (this.customProgressDrawable != null) {
                    this.progressView.setProgressDrawable(this.customProgressDrawable);
                }
            }
        } else {
            this.hideBadge();
        }
    }

    public void setStatusSource(AdStyleConfig model) {
        this.statusSource = model;
    }

    private void hideBadge() {
        try {
            if (badgeView != null) {
                this.badgeView.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A positive progress hides the badge, and zero or a negative value leaves it as it was.
     */
    public void setTextAndProgress(String text, int itemProgress) {
        this.progressView.setTextAndProgress(text,
            itemProgress);
        if (itemProgress > 0) {
            this.hideBadge();
        }
    }

    public void setTextDimen(float size) {
        this.progressView.setTextDimen(size);
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        // progressView is null while the super constructor runs, hence the check; the drawable is
        // remembered so type-0 updates can reapply it.
        if (!this.isBusy()) {
            if (this.progressView != null) {
                this.progressView.setBackgroundDrawable(d);
            }
            this.customBackground = d;
        }
    }

    public void setProgressDrawable(Drawable d) {
        if (!this.isBusy()) {
            this.progressView.setProgressDrawable(d);
            this.customProgressDrawable = d;
        }
    }

    public void setTextColor(int color) {
        if (!this.isBusy()) {
            this.progressView.setTextColor(color);
        }
    }

    public void setTextColor(ColorStateList colors) {
        if (!this.isBusy()) {
            this.progressView.setTextColor(colors);
        }
    }

    /**
     * Types 1 and 2 count as busy; a null source or any other type allows external styling.
     */
    public boolean isBusy() {
        return this.statusSource != null && (this.statusSource.getType() == 1 || this.statusSource.getType() == 2);
    }

    /**
     * Draws its own background and progress layers in onDraw instead of using the View background,
     * and draws the text on top through super.onDraw.
     */
    public static class TextProgressView extends TextView {
        private int progress;
        private Drawable backgroundLayer;
        private Drawable progressLayer;

        public TextProgressView(Context context) {
            super(context);
            this.initView();
        }

        public TextProgressView(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.initView();
        }

        public void setProgress(int progress) {
            this.progress = Math.min(progress, 100);
            this.setText(String.valueOf(progress) + "%");
        }

        private void initView() {
            // 17 equals Gravity.CENTER.
            this.setGravity(17);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (this.backgroundLayer != null) {
                // Bounds are reset on each draw to the measured size, so the layers follow any
                // resize.
                this.backgroundLayer.setBounds(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
                this.backgroundLayer.draw(canvas);
            }

            if (this.progressLayer != null) {
                this.progressLayer.setBounds(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
                // Maps progress 0–100 onto the 0–10000 level range, e.g. 37 becomes 3700.
                this.progressLayer.setLevel(progress * 100);
                this.progressLayer.draw(canvas);
            }

            super.onDraw(canvas);
        }

        public void setTextAndProgress(String text, int progress) {
            super.setText(text);
            this.progress = progress;
        }

        public void setTextDimen(float size) {
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                size);
        }

        /**
         * Only stores the layer and redraws, so the view's real background is never set.
         */
        @Override
        public void setBackgroundDrawable(Drawable d) {
            this.backgroundLayer = d;
            this.invalidate();
        }

        public void setProgressDrawable(Drawable d) {
            this.progressLayer = d;
            this.invalidate();
        }
    }

}
