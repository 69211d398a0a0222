/*
 * A panel with a seek bar for the text-size setting, size marks drawn around it, and colours that
 * follow the current theme. The bar has 80 steps, and its progress is the stored size minus 80, so
 * stored sizes 80–160 map to 0–80. Drags go to FontSizeSeekListener. Static accessors expose the
 * listener, seek bar and context to code outside the class. The panel registers with ThemeManager
 * when built and unregisters when detached from the window, and every draw re-measures the track
 * and reapplies the theme.
 */
package com.qihoo.expressbrowser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import unnamed.AppSettings;
import unnamed.BaseActivity2;
import unnamed.DensityUtils;
import unnamed.FontSizeChangeListener2;
import unnamed.FontSizeSeekListener;
import unnamed.SeekBarProgressDrawable;
import unnamed.ThemeChangeListener3;
import unnamed.ThemeManager;

public class FontSizeAdjuster extends LinearLayout implements
        ThemeChangeListener3 {

    private FontSizeChangeListener2 listener;

    private Paint paint;

    private ViewGroup container;

    private LinearLayout contentLayout;

    private SeekBar seekBar;

    private View divider;

    private Context context;

    private static final String TAG = FontSizeAdjuster.class.getName();

    /**
     * Created during field initialisation, before initView attaches it to the seek bar.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new FontSizeSeekListener(
            this);

    /**
     * Track width without padding. It is measured in onDraw and used by onThemeChanged to size the
     * progress drawable, and stays 0 until the first draw.
     */
    private int seekBarWidth;

    public static FontSizeChangeListener2 getListener(FontSizeAdjuster adjuster) {
        return adjuster.listener;
    }

    public static String getLogTag() {
        return TAG;
    }

    public static SeekBar getSeekBar(FontSizeAdjuster adjuster) {
        return adjuster.seekBar;
    }

    public static Context getAdjusterContext(FontSizeAdjuster adjuster) {
        return adjuster.context;
    }

    public void setOnFontSizeChangeListener(
            FontSizeChangeListener2 listener) {
        this.listener = listener;
    }

    public FontSizeAdjuster(Context context) {
        this(context, null);
    }

    public FontSizeAdjuster(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);

        // Inflating with this as the root returns this view, so container is the adjuster itself.
        container = (ViewGroup) LayoutInflater.from(this.context).inflate(
                R.layout.font_adjuster_layout, this);
        contentLayout = (LinearLayout) container
                .findViewById(R.id.font_content_layout);

        divider = findViewById(R.id.font_divider);

        seekBar = (SeekBar) container.findViewById(R.id.font_seek_bar);
        seekBar.setMax(80);
        int textSize = AppSettings.getInstance().getTextSizeFloat();
        // A stored size of 100 puts the thumb at step 20 of 80.
        seekBar.setProgress(textSize - 80);
        seekBar.setOnSeekBarChangeListener(seekBarListener);

        ThemeManager.getInstance().addListener(this, true);
        // Register the content layout with the hosting activity as a view that must not scroll it
        if (getContext() instanceof BaseActivity2) {
            ((BaseActivity2) getContext())
                    .addForbidScrollView(contentLayout);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Matches the registration in initView, so a detached panel stops getting theme callbacks.
        ThemeManager.removeListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        seekBarWidth = seekBar.getWidth() - seekBar.getPaddingLeft()
                - seekBar.getPaddingRight();

        // Night mode sets the mark colour. Otherwise display types 1 and 3 pick green and yellow,
        // and any other type keeps the paint's previous colour.
        if (AppSettings.getInstance().isNightMode()) {
            paint.setColor(context.getResources().getColor(
                    R.color.night_mode_font_mark_color));
        } else {
            ThemeModel theme = ThemeManager.getInstance()
                    .getCurrentTheme();
            switch (theme.getDisplayType()) {
                case 1:
                    paint.setColor(context.getResources().getColor(
                            R.color.green_theme_font_mark_color));
                    break;
                case 3:
                    paint.setColor(context.getResources().getColor(
                            R.color.yellow_theme_font_mark_color));
                    break;
                default:
                    break;
            }
        }
        // 绘制字号标记
        paint.setTextSize(DensityUtils
                .dpToPx(context, 13.0F));
        // Small "A" at the left end of the track, 6 dp before its start. All three marks sit 11 dp
        // above the vertical centre of contentLayout.
        canvas.drawText("A",
                contentLayout.getLeft() + contentLayout.getPaddingLeft()
                        + seekBar.getPaddingLeft()
                        - DensityUtils.dpToPx(context, 6.0F),
                contentLayout.getHeight()
                        / 2
                        - DensityUtils.dpToPx(context, 11.0F),
                paint);

        paint.setTextSize(DensityUtils
                .dpToPx(context, 12.0F));
        // The label is centred a quarter of the way along the track by shifting it 12 dp left. A
        // quarter of 80 steps is progress 20, which is stored size 100.
        canvas.drawText("默认",
                seekBarWidth / 4 + contentLayout.getPaddingLeft()
                        + seekBar.getPaddingLeft()
                        - DensityUtils.dpToPx(context, 12.0F),
                contentLayout.getHeight()
                        / 2
                        - DensityUtils.dpToPx(context, 11.0F),
                paint);

        paint.setTextSize(DensityUtils
                .dpToPx(context, 18.0F));
        // Larger "A" at the right end of the track, 9 dp inside its end.
        canvas.drawText("A",
                contentLayout.getRight() - contentLayout.getPaddingRight()
                        - seekBar.getPaddingRight()
                        - DensityUtils.dpToPx(context, 9.0F),
                contentLayout.getHeight()
                        / 2
                        - DensityUtils.dpToPx(context, 11.0F),
                paint);

        // Reapplying the theme on every draw rebuilds the progress drawable with the seekBarWidth
        // just measured.
        onThemeChanged(ThemeManager.getInstance().getCurrentTheme());
    }

    @Override
    public void onThemeChanged(ThemeModel curModel) {
        // Display types 1, 3 and 4 each set the background, a progress drawable sized to
        // seekBarWidth, a thumb and a divider colour. Any other type leaves these views unchanged.
        switch (curModel.getDisplayType()) {
            case 1:
                container.setBackgroundColor(getResources()
                        .getColor(R.color.global_white));
                seekBar.setProgressDrawable(new SeekBarProgressDrawable(
                        this.context, seekBarWidth, 8));
                seekBar.setThumb(context.getResources().getDrawable(
                        R.drawable.slider_button));

                divider.setBackgroundColor(getResources().getColor(
                        R.color.global_gray11));
                break;
            case 3:
                container.setBackgroundResource(R.color.green_theme_window_bg);
                seekBar.setProgressDrawable(new SeekBarProgressDrawable(
                        this.context, seekBarWidth, 8));
                seekBar.setThumb(context.getResources().getDrawable(
                        R.drawable.slider_button_green));

                divider.setBackgroundColor(getResources().getColor(
                        R.color.global_gray12));
                break;
            case 4:
                container.setBackgroundResource(R.color.yellow_theme_window_bg);
                seekBar.setProgressDrawable(new SeekBarProgressDrawable(
                        this.context, seekBarWidth, 8));
                seekBar.setThumb(context.getResources().getDrawable(
                        R.drawable.slider_button_yellow));

                divider.setBackgroundColor(getResources().getColor(
                        R.color.global_gray13));
                break;
            default:
                break;
        }
    }

}
