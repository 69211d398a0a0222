/*
 * Turns a shared-element view into a Parcelable snapshot and rebuilds an ImageView from it,
 * capping bitmap size with maxSnapshotPixels. For an ImageView that has a drawable and no
 * background, createSnapshot produces a Bundle holding the drawable's bitmap, its scale type and,
 * for MATRIX, the image matrix; for any other view it draws the view into a Bitmap.
 * createSnapshotView reads the same Bundle keys or wraps a plain Bitmap, so the two methods must
 * agree on key names. The other callbacks are empty hooks, except onSharedElementsArrived, which
 * reports readiness at once.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import java.util.List;
import java.util.Map;

/**
 *自定义如何将shareElement转换为parcelable快照，位图的像素数会被限制
 *snapshot是ImageView位图的Bundle或者Bitmap
 */
public abstract class SharedElementSnapshotter {
    /**
     * Pixel budget used to compute the downscale factor in both snapshot paths.
     */
    private static int maxSnapshotPixels = 1024 * 1024;
    /**
     * Reused across createSnapshot calls; set() overwrites it fully each time, so no transform
     * carries over from one call to the next.
     */
    private Matrix snapshotMatrix;

    public void onSharedElementStart(List<String> sharedElementNames,
                                     List<View> sharedElements,
                                     List<View> sharedElementSnapshots) {
    }

    public void onSharedElementEnd(List<String> sharedElementNames,
                                   List<View> sharedElements,
                                   List<View> sharedElementSnapshots) {
    }

    public void onRejectSharedElements(List<View> rejectedSharedElements) {
    }

    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
    }

    public Parcelable createSnapshot(View sharedElement, Matrix matrix, RectF bounds) {
        if (sharedElement instanceof ImageView) {
            ImageView imageView = (ImageView) sharedElement;
            Drawable drawable = imageView.getDrawable();
            Drawable background = imageView.getBackground();
            // The Bundle holds only the drawable's bitmap, so a view with a background takes the
            // drawing path below. A null bitmap from drawableToBitmap also falls through to that
            // path.
            if (drawable != null && background == null) {
                Bitmap bitmap = drawableToBitmap(drawable);
                if (bitmap != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("sharedElement:snapshot:bitmap", bitmap);
                    // The scale type is stored by its enum name so that createSnapshotView can
                    // restore it with valueOf.
                    bundle.putString("sharedElement:snapshot:imageScaleType",
                            imageView.getScaleType().toString());
                    if (imageView.getScaleType() == ImageView.ScaleType.MATRIX) {
                        float[] values = new float[9];
                        imageView.getImageMatrix().getValues(values);
                        bundle.putFloatArray("sharedElement:snapshot:imageMatrix", values);
                    }
                    return bundle;
                }
            }
        }

        // Draws the view itself; bounds with zero or negative width or height produce a null
        // result.
        int width = Math.round(bounds.width());
        int height = Math.round(bounds.height());

        Bitmap bitmap = null;
        if (width > 0 && height > 0) {
            // Example: bounds of 2048 by 1024 hold 2,097,152 pixels, so scale is 1048576 / 2097152
            // = 0.5 and the bitmap becomes 1024 by 512. Bounds within the budget keep a scale of
            // 1. The compound assignments truncate the scaled float to an int.
            float scale = Math.min(1, ((float) maxSnapshotPixels) / (width * height));
            width *= scale;
            height *= scale;

            if (snapshotMatrix == null) {
                snapshotMatrix = new Matrix();
            }
            // The element's matrix is shifted so that the top-left of the bounds lands at the
            // bitmap origin, then scaled by the same factor as the bitmap.
            snapshotMatrix.set(matrix);
            snapshotMatrix.postTranslate(-bounds.left, -bounds.top);
            snapshotMatrix.postScale(scale, scale);

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.concat(snapshotMatrix);
            sharedElement.draw(canvas);
        }

        return bitmap;
    }

    /**
     * Returns null when the drawable reports no positive intrinsic size. A BitmapDrawable within
     * the budget returns its own bitmap object; any other drawable is rendered into a new
     * ARGB_8888 bitmap at the scaled size.
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width > 0 && height > 0) {
            float scale = Math.min(1, ((float) maxSnapshotPixels) / (width * height));
            if ((drawable instanceof BitmapDrawable) && (scale == 1)) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                width *= scale;
                height *= scale;
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                Rect bounds = drawable.getBounds();
                int leftBounds = bounds.left;
                int topBounds = bounds.top;
                int rightBounds = bounds.right;
                int bottomBounds = bounds.bottom;
                // The bounds are set to the bitmap size for drawing and then restored, so the
                // drawable's existing layout is left unchanged.
                drawable.setBounds(0, 0, width, height);
                drawable.draw(canvas);
                drawable.setBounds(leftBounds, topBounds, rightBounds, bottomBounds);
            }
        }
        return bitmap;
    }

    /**
     * 根据createSnapshot返回的快照（Bundle或者Bitmap）创建ImageView。
     */
    public View createSnapshotView(Context context, Parcelable snapshot) {
        View view = null;
        // Anything other than a Bundle holding a bitmap, or a plain Bitmap, yields null.
        if (snapshot instanceof Bundle) {
            Bundle bundle = (Bundle) snapshot;
            Bitmap bitmap = bundle.getParcelable("sharedElement:snapshot:bitmap");
            if (bitmap != null) {
                ImageView imageView = new ImageView(context);
                view = imageView;
                imageView.setImageBitmap(bitmap);
                imageView.setScaleType(
                        ImageView.ScaleType.valueOf(bundle.getString("sharedElement:snapshot:imageScaleType")));
                // The matrix is read only for MATRIX, matching createSnapshot, which stores it
                // only in that case.
                if (imageView.getScaleType() == ImageView.ScaleType.MATRIX) {
                    float[] matrixValues = bundle.getFloatArray("sharedElement:snapshot:imageMatrix");
                    Matrix matrix = new Matrix();
                    matrix.setValues(matrixValues);
                    imageView.setImageMatrix(matrix);
                }
            }
        } else if (snapshot instanceof Bitmap) {
            Bitmap bitmap = (Bitmap) snapshot;
            ImageView imageView = new ImageView(context);
            view = imageView;
            imageView.setImageBitmap(bitmap);
        }
        return view;
    }

    public void onSharedElementsArrived(List<String> sharedElementNames,
                                        List<View> sharedElements, SharedElementsListener listener) {
        // Reports readiness immediately; a subclass can override this to delay it.
        listener.onSharedElementsReady();
    }
}
