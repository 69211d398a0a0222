/*
 * Fixed-size square thumbnail image. onMeasure reports 64 dp by 64 dp whatever the parent asks,
 * and the image fills the 3.6 dp padded area with FIT_XY. When the DrawFilter agrees, a 3 dp white
 * outline is drawn around the whole view. hasLoadImage is only stored for callers.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

public class ThumbnailImageView extends ImageView {

    private DrawFilter checker;
    private int size;
    private Paint paint;
    private boolean hasLoadImage = false;

    public ThumbnailImageView(Context context, DrawFilter checker) {
        super(context);
        this.checker = checker;

        init();
    }
    

    public boolean isHasLoadImage() {
        return hasLoadImage;
    }

    
    public void setHasLoadImage(boolean hasLoadImage) {
        this.hasLoadImage = hasLoadImage;
    }


    private void init() {
        int padding = DisplayUtils.dpToPx(getContext(), 3.6f);
        this.setPadding(padding, padding, padding, padding);

        setScaleType(ScaleType.FIT_XY);

        size = DisplayUtils.dpToPx(getContext(), 64f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (checker != null && checker.shouldDraw(this)) {
            // The paint is built on the first outlined draw and reused afterwards.
            if (paint == null) {
                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.STROKE);
                int strokeWidth = DisplayUtils.dpToPx(getContext(), 3f);
                paint.setStrokeWidth(strokeWidth);
            }
            // The rectangle spans the full view bounds, padding included, so the outline covers
            // part of the padding rather than the image.
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(size, size);
    }
}
