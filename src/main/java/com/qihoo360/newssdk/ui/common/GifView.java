/*
 * Plays an animated GIF by drawing frames straight from an android.graphics.Movie, scaled by a
 * matrix that mimics ImageView scale types. The source comes from a styled attribute, a raw
 * resource or a file. onMeasure sizes the view and rebuilds the matrix. onDraw advances the frame
 * time, draws, and schedules the next frame until the repeat count runs out, at which point the
 * listener is called. startTime and movieTime carry the playback clock across pause, resume and
 * seek.
 */
package com.qihoo360.newssdk.ui.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import unnamed.NewsSdkResourceIds;
import unnamed.SimpleCallback2;
import unnamed.StyleResources;

/**
 * GIF支持控件。
 * <p/>
 * 特性：
 * <ul>
 * <li>
 * 支持与ImageView一致的ScaleType.
 * </li>
 * <li>
 * 每一帧都直接从Movie里绘制, 不做帧缓存.
 * </li>
 * <li>
 * 支持暂停/恢复.
 * </li>
 * <li>
 * 支持显示指定帧.
 * </li>
 * <li>
 * 支持动态设置动画源(文件、资源), 在同一个控件里切换动画显示.
 * </li>
 * </ul>
 */
public class GifView extends View {

    /**
     * Decoded animation; while it is null nothing is drawn and the view measures to its suggested
     * minimum size.
     */
    private Movie movie;
    /**
     * Identifies the current source, either a file path or a resource id as text, so calling
     * setMovieFile again with the same path skips decoding.
     */
    private String movieKey;
    private volatile boolean paused;
    /**
     * Updated from layout and window visibility; further frames are requested only while this is
     * true.
     */
    private boolean visible = true;
    /**
     * Uptime in milliseconds at which playback position zero began; zero means the clock starts on
     * the next frame.
     */
    private long startTime;
    /**
     * Current position in the animation in milliseconds, passed to Movie.setTime before each draw.
     */
    private int movieTime;
    private SimpleCallback2 onGifListener;
    private final Matrix matrix = new Matrix();
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    /**
     * Number of loops to play before stopping; zero or less loops forever.
     */
    private int repeatCount = 1;

    public GifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, NewsSdkResourceIds.CustomTheme_newssdk_gifViewStyle);
    }


    @SuppressLint("NewApi")
    private void init(Context context, AttributeSet attrs, int defStyle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Movie drawing needs a software layer, since it may not render on a
            // hardware-accelerated canvas.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                NewsSdkResourceIds.GifView, defStyle, StyleResources.Newssdk_Widget_GifView);

        // -1 means no source attribute was given, so no movie is decoded at construction.
        int source = typedArray.getResourceId(NewsSdkResourceIds.GifView_newssdk_gif, -1);
        paused = typedArray.getBoolean(NewsSdkResourceIds.GifView_newssdk_paused, false);
        typedArray.recycle();

        if (source != -1) {
            movie = decodeRawResource(source);
        }

        setWillNotDraw(false);
    }

    private Movie decodeRawResource(int resId) {
        // The stream is closed in finally even if decoding throws; a failure to close it is
        // ignored.
        InputStream is = getResources().openRawResource(resId);
        try {
            return Movie.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 设置Gif动画的资源文件.
     *
     * @param movieResId Gif动画的资源文件.
     */
    public void setMovieResource(int movieResId) {
        if (movieKey == null || (movieKey.hashCode() != movieResId)) {
            movie = decodeRawResource(movieResId);
            movieKey = "" + movieResId;
        }
        movie = decodeRawResource(movieResId);
        requestLayout();
    }

    /**
     * 设置Gif动画的资源文件.
     *
     * @param movieResId Gif动画的资源文件.
     */
    public void setMovieDrawable(int movieResId) {
        if (movieKey == null || (movieKey.hashCode() != movieResId)) {
            movie = decodeRawResource(movieResId);
            movieKey = "" + movieResId;
        }
        requestLayout();
    }

    /**
     * 设置Gif动画的文件.
     *
     * @param filepath Gif动画的文件路径.
     */
    public void setMovieFile(String filepath) {
        // A new or different path is decoded, while the same path keeps the current movie. In both
        // cases playback is unpaused and layout is redone, so the matrix matches the movie's size.
        if (movieKey == null || !movieKey.equals(filepath)) {
            movie = Movie.decodeFile(filepath);
            movieKey = filepath;
        }
        setPaused(false);
        requestLayout();
    }

    /**
     * 重置所有参数。方便后面复用
     */
    public void reset() {
        // Clearing the key makes the next call that compares against it decode again, even for the
        // same source.
        movieKey = null;
        movie = null;
        startTime = 0;
        movieTime = 0;
        setPaused(false);
        requestLayout();
    }

    /**
     * 获得Gif动画.
     */
    public Movie getMovie() {
        return movie;
    }

    /**
     * 设置ScaleType.
     *
     * @param type ScaleType.
     */
    public void setScaleType(ImageView.ScaleType type) {
        this.scaleType = type;
    }

    /**
     * 设置gif重复播放次数
     */
    public void setRepeatCount(int repeatNum) {
        this.repeatCount = repeatNum;
    }

    /**
     * 设置播放结束的回调
     */
    public void setOnGifListener(SimpleCallback2 endL) {
        this.onGifListener = endL;
    }

    /**
     * 显示指定的一帧.
     *
     * @param time 该帧时间点.
     */
    public void setMovieTime(int time) {
        // The chosen frame stays on screen only while paused; if playing, the next onDraw restarts
        // the clock at zero. A later setPaused(false) resumes from this time.
        startTime = 0;
        movieTime = time;
        invalidate();
    }

    /**
     * 设置是否暂停播放.
     *
     * @param paused 是否暂停播放.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
        if (!paused) {
            // Back-dating the start by the current position resumes at the same frame: at
            // movieTime 300 the clock restarts as if play had begun 300 ms ago.
            startTime = android.os.SystemClock.uptimeMillis() - movieTime;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie != null) {
            int movieWidth = movie.width();
            int movieHeight = movie.height();

            int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);

            int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

            int desireWidth;
            int desireHeight;
            if (widthMode == View.MeasureSpec.UNSPECIFIED) {
                // An unspecified dimension measures as zero rather than the movie's own size; an
                // exact or at-most dimension takes the full available size.
                desireWidth = 0;
            } else {
                desireWidth = widthSize;
            }

            if (heightMode == View.MeasureSpec.UNSPECIFIED) {
                desireHeight = 0;
            } else {
                desireHeight = heightSize;
            }

            setMeasuredDimension(desireWidth, desireHeight);
            // The matrix is rebuilt only when measuring; setScaleType does not request layout, so
            // a new scale type applies after the next measure.
            computeMatrix(movieWidth, movieHeight, desireWidth, desireHeight);
        } else {
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }
    }

    private void computeMatrix(int movieWidth, int movieHeight, float desireWidth, float desireHeight) {
        matrix.reset();
        // CENTER_INSIDE only ever scales down. A 200x100 movie in a 100x100 view gets scale 0.5
        // and is shifted down by (int)(25 + 0.5) = 25 to centre it; a movie that fits is drawn at
        // 1:1 and centred.
        if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
            float scale;
            float dx = 0, dy = 0;

            if (movieWidth <= desireWidth && movieHeight <= desireHeight) {
                scale = 1.0f;
            } else {
                scale = Math.min(desireWidth / (float) movieWidth, desireHeight / (float) movieHeight);
            }

            dx = (int) ((desireWidth - movieWidth * scale) * 0.5f + 0.5f);
            dy = (int) ((desireHeight - movieHeight * scale) * 0.5f + 0.5f);

            matrix.setScale(scale, scale);
            matrix.postTranslate(dx, dy);
        } else if (scaleType == ImageView.ScaleType.FIT_CENTER) {
            // FIT_CENTER scales up or down by the smaller of the two ratios, so both sides fit,
            // then centres the result with rounded offsets.
            float scale = Math.min(desireWidth / (float) movieWidth, desireHeight / (float) movieHeight);
            matrix.setScale(scale, scale);
            matrix.postTranslate((int) ((desireWidth - movieWidth * scale) * 0.5f + 0.5f), (int) ((desireHeight - movieHeight * scale) * 0.5f + 0.5f));
        } else {
            //CENTER_CROP and all other scale types.
            float scale;
            float dx = 0, dy = 0;

            // Compares aspect ratios without dividing. A wider movie is scaled to the view height
            // and overflows left and right; otherwise it is scaled to the width and overflows top
            // and bottom. For example, a 200x100 movie in a 100x100 view gets scale 1 and dx =
            // -50, which adding 0.5 and truncating turns into -49.
            if (movieWidth * desireHeight > desireWidth * movieHeight) {
                scale = desireHeight / (float) movieHeight;
                dx = (desireWidth - movieWidth * scale) * 0.5f;
            } else {
                scale = desireWidth / (float) movieWidth;
                dy = (desireHeight - movieHeight * scale) * 0.5f;
            }

            matrix.setScale(scale, scale);
            matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached for scheduleRedraw.
        visible = getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie != null) {
            // While playing, advanceFrame both updates movieTime and reports whether looping
            // continues; once the repeats are used up, the last computed frame is drawn and the
            // listener is called instead of scheduling another frame.
            if (!paused) {
                if (advanceFrame()) {
                    drawMovie(canvas);
                    scheduleRedraw();
                } else {
                    drawMovie(canvas);
                    if (onGifListener != null) {
                        onGifListener.call();
                    }
                }
            } else {
                drawMovie(canvas);
            }
        }
    }

    @SuppressLint("NewApi")
    private void scheduleRedraw() {
        // While the view is invisible no further frame is requested, so the loop stops;
        // onWindowVisibilityChanged calls this again when the window shows.
        if (visible) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // On API 16 and up, the next frame is aligned with the display's animation timing.
                postInvalidateOnAnimation();
            } else {
                invalidate();
            }
        }
    }

    private boolean advanceFrame() {
        long now = android.os.SystemClock.uptimeMillis();
        if (startTime == 0) {//first time.
            startTime = now;
        }
        int duration = movie.duration();
        // A zero duration is treated as one second, so the modulo below never divides by zero.
        if (duration == 0) {
            duration = 1000;
        }
        boolean needScheduleRedraw;
        // With repeatCount 2 and a 500 ms movie, frames play until 1000 ms have passed, after
        // which movieTime keeps its last value; a non-positive count skips this test and loops
        // forever.
        if (repeatCount > 0 && ((int) (now - startTime) >= repeatCount * duration)) {
            needScheduleRedraw = false;
        } else {
            // Position within the current loop: 1230 ms elapsed in a 500 ms movie gives 230.
            movieTime = (int) ((now - startTime) % duration);
            needScheduleRedraw = true;
        }
        return needScheduleRedraw;
    }

    private void drawMovie(Canvas canvas) {
        movie.setTime(movieTime);
        // Saving and restoring keeps the scale matrix from affecting later drawing on the same
        // canvas.
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        if (matrix != null) {
            canvas.concat(matrix);
        }
        movie.draw(canvas, 0, 0);
        canvas.restore();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visible = visibility == View.VISIBLE;
        // Restarts the frame loop when the window becomes visible; a hidden window stops it.
        scheduleRedraw();
    }
}
