/*
 * Draws a rounded progress button: a rounded frame, a fill whose width follows progress out of
 * maxProgress, and centred text. The fill is painted into an offscreen bitmap, which is then drawn
 * through a BitmapShader so that it takes the frame's rounded corners. The bitmap and the bounds
 * rectangle are built while measuring and reused until recycleBitmap clears the bitmap. Colours
 * come only from onThemeChanged, which the theme manager reaches while the view is attached, and
 * they depend on style, which setBGPaintStyle switches away from the default. In the default style
 * a second pass redraws the part of the text covered by the fill in a highlight colour.
 */
package com.qihoo.expressbrowser.browser.locationbar.AppSuggest;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import unnamed.DimensionUtils;
import unnamed.ShareUtils;
import unnamed.ThemeChangeListener3;
import unnamed.ThemeManager;

public class FlikerProgressBar extends View implements ThemeChangeListener3 {
    private PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
    private Paint bgPaint, textPaint, fillPaint;
    private RectF bounds;
    private Rect textBounds;// 文字范围
    private float progress;// 进度
    private float textSize;// 文字大小
    private int cornerRadius;// 圆角
    private int strokeWidth;// 边框宽度
    /**
     * Height in dp, converted to pixels in onMeasure to cap an AT_MOST height spec.
     */
    private int defaultHeight = 28;
    /**
     * Progress is clamped to this value, and the fill width is progress / maxProgress of the
     * measured width.
     */
    private float maxProgress = 100;
    private boolean finished;
    private String progressText = "";

    private int themeColor;// 主题色
    private int progressColor;// 填充色
    private int strokeColor;// 边框和背景色
    private int textColor;// 文字颜色
    private int highlightTextColor;// 高亮文字颜色
    /**
     * Offscreen layer that holds the rectangular fill. It is created once in createBitmap and
     * dropped by recycleBitmap.
     */
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    /**
     * "sug" turns on the highlight text pass in onDraw, and any other value takes the detail
     * colour branch in onThemeChanged.
     */
    private String style = "sug";// sug  detail_activity  默认是sug
    BitmapShader shader;

    public FlikerProgressBar(Context context) {
        this(context, null);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ThemeManager.getInstance().addListener(this, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeManager.removeListener(this);
    }

    /**
     * Besides the paint style, this also switches style, so any call turns off the highlight text
     * pass. The colours follow the new style from the next onThemeChanged call.
     */
    public void setBGPaintStyle(Paint.Style style) {
        bgPaint.setStyle(style);
        this.style = "detail_activity";
    }
    private void init() {
        textSize = getContext().getResources().getDimension(R.dimen.share_item_icon_text_size);//初始化字体大小
        cornerRadius = DimensionUtils.dpToPx(getContext(), 2f);//dp圆角
        strokeWidth = DimensionUtils.dpToPx(getContext(), 1f);//自定义默认为dp 边框

        progress = 0;
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);// 抗锯齿,防抖动
        bgPaint.setStyle(Paint.Style.STROKE);//描边风格
        bgPaint.setStrokeWidth(strokeWidth);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);

        textBounds = new Rect();
    }

    private void createBitmap() {
        // Any exception during creation is swallowed and leaves bitmap null, so drawProgress then
        // draws no fill.
        try {
            // Inset by the stroke width on every side so the stroke, which is centred on the path,
            // stays inside the view; for example width 300 and stroke 3 give a left edge of 3 and
            // a right edge of 297.
            bounds = new RectF(strokeWidth, strokeWidth, getMeasuredWidth() - strokeWidth, getMeasuredHeight() - strokeWidth);// 左上右下
            // The bitmap is built only once, and only when the measured size is positive and no
            // larger than the screen. Otherwise it stays null until a later measure.
            if(bitmap == null&& getMeasuredWidth()>0 && getMeasuredHeight()>0 && getMeasuredWidth()<= ShareUtils.getScreenWidth(getContext())&& getMeasuredHeight()<=ShareUtils.getScreenHeight(getContext())){
                bitmap = Bitmap.createBitmap( getMeasuredWidth() - strokeWidth, getMeasuredHeight() - strokeWidth,Bitmap.Config.ARGB_8888);//不确定大小可能会报错
                bitmapCanvas = new Canvas(bitmap);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: drawProgressText fills textBounds, which drawHighlightText reads, and
        // each layer is painted over the one before it.
        super.onDraw(canvas);
        //先画边框作为底色
        drawBackground(canvas);//绘制背景和边框
        //再画进度色
        drawProgress(canvas);// 绘制进度
        // 再画提示文字
        drawProgressText(canvas);// 绘制提示文字

        //底色覆盖到进度
        if("sug".equals(style)) {
            drawHighlightText(canvas);// 绘制覆盖高亮文字
        }
    }

    private void drawBackground(Canvas canvas) {// 绘制背景和边框
        bgPaint.setColor(strokeColor);// 背景颜色
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, bgPaint);// 绘制背景
    }

    private void drawProgress(Canvas canvas) {
        if (bitmap == null || bitmapCanvas == null) {
            return;
        }
        fillPaint.setColor(progressColor);// 写入进度颜色
        // The bitmap keeps its pixels between frames and is wiped only when progress is exactly 0.
        if(progress == 0){//默认0时候，清屏
            bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);//清除
        }
        // Example: progress 40, max 100 and width 300 give a fill edge of 120.
        float right = progress / maxProgress * getMeasuredWidth();
        bitmapCanvas.save(Canvas.CLIP_SAVE_FLAG);
        bitmapCanvas.clipRect(0, 0 , right, getMeasuredHeight());
        bitmapCanvas.drawColor(progressColor);
        bitmapCanvas.restore();
        // A new shader wraps the current bitmap on each frame. CLAMP repeats the edge pixels past
        // the bitmap's size.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        //用位图着色器把矩形进度画成圆角
        fillPaint.setShader(shader);
        // The rounded rectangle samples the bitmap, which gives the rectangular fill rounded
        // corners.
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);// 绘制进度条
    }

    private void drawProgressText(Canvas canvas) {
        textPaint.setColor(textColor);// 写入文字颜色
        // 计算文字高度
        textPaint.getTextBounds(progressText, 0, progressText.length(), textBounds);//分解边界矩形
        int textHeight = textBounds.height();
        int textWidth = textBounds.width();
        // 绘制文字
        float cx = (getMeasuredWidth() - textWidth) / 2;
        float cy = (getMeasuredHeight() + textHeight) / 2;
        canvas.drawText(progressText, cx, cy, textPaint);
    }

    private void drawHighlightText(Canvas canvas) {
        textPaint.setColor(highlightTextColor);
        int textHeight = textBounds.height();
        int textWidth = textBounds.width();
        // 绘制文字
        float cx = (getMeasuredWidth() - textWidth) / 2;
        float cy = (getMeasuredHeight() + textHeight) / 2;

        float progressRight = progress / maxProgress * this.getMeasuredWidth();// 进度宽度
        // Highlighting only happens once the fill edge has passed the start of the text.
        if (progressRight > cx) {
            // 画布裁剪
            canvas.save(Canvas.CLIP_SAVE_FLAG);
            // Clips from the text start to the fill edge, but no further than 1.1 text widths. For
            // example cx 109, width 81 and edge 150 clip to 109..150, so only that first slice is
            // drawn in the highlight colour.
            canvas.clipRect(cx, 0, Math.min(progressRight, cx + textWidth * 1.1f), getMeasuredHeight());
            canvas.drawText(progressText, cx, cy, textPaint);
            canvas.restore();
        }
    }

    public void setProgress(float progress) {
        // Values at or above max are clamped and trigger finish, so 150 becomes 100. Smaller
        // values, including negative ones, are stored as given.
        if (progress < maxProgress) {
            this.progress = progress;
        } else {
            this.progress = maxProgress;
            finish();
        }
        invalidate();// 重绘
    }

    public void setProgressText(String text) {
        this.progressText = text;
        invalidate();// 重绘
    }

    public void setStop(boolean finished) {
        invalidate();
    }

    public void finish() {
        finished = true;
        setStop(true);
    }

    /** Back to an empty bar that is not finished. */
    public void reset() {
        finished = false;
        progress = 0;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public void onThemeChanged(ThemeModel curModel) {
        // In the sug style, text, theme and stroke share one colour. The plain text therefore
        // matches the fill and shows over it only through the highlight pass.
        if (curModel.isNightTheme()) {
            if("detail_activity".equals(style)){
                textColor = Color.parseColor("#999999");// 夜间文字颜色
                themeColor = getResources().getColor(R.color.suggestion_bgcolor_night);// 夜间主题色
                strokeColor = getResources().getColor(R.color.sug_app_detail_bg_color_night);// 夜间频道背景色
            }else{
                textColor = getResources().getColor(R.color.suggestion_bgcolor_night);// 夜间文字颜色
                themeColor = textColor;// 夜间主题色
                strokeColor = textColor;// 夜间频道背景色
            }
            highlightTextColor = Color.parseColor("#999999");
        } else {
            if("detail_activity".equals(style)){
                textColor = Color.parseColor("#FFFFFF");// 白天文字颜色
                themeColor = getResources().getColor(R.color.suggestion_bgcolor);// 日间主题色
                strokeColor = getResources().getColor(R.color.sug_app_detail_bg_color);// 日间频道背景色
            }else{
                textColor = getResources().getColor(R.color.suggestion_bgcolor);// 日间文字颜色
                themeColor = textColor;// 日间主题色
                strokeColor = textColor;// 日间频道背景色
            }
            highlightTextColor=Color.WHITE;// 白色
        }
        // The fill always uses the theme colour picked above.
        progressColor = themeColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // EXACTLY and UNSPECIFIED keep the spec size, and AT_MOST is capped at defaultHeight. For
        // example, if 28dp is 84px, an AT_MOST size of 200 gives 84.
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
                heightSize = Math.min(DimensionUtils.dpToPx(getContext(), defaultHeight), heightSize);
                break;
            default:
                break;
        }
        // The measured height is the spec size, capped at the default height for wrap_content.
        setMeasuredDimension(width, heightSize);
        // Only the first measure with a usable size builds the bitmap. Later size changes keep the
        // old bitmap until recycleBitmap runs.
        if(bitmap == null){
            createBitmap();
        }
    }

    /**
     * Nulling the field lets the next onMeasure build a new bitmap sized to the new measurement.
     */
    public void recycleBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
