package com.qihoo360.newssdk.ui.photowall;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import unnamed.PhotoTapListener;

/**
 * An image that can be zoomed with two fingers and moved while zoomed; taps and double taps go
 * to the photo tap listener.
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix mMatrix = new Matrix();
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private float mScale = 1f;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mScale > 1f) {
                    mMatrix.postTranslate(-distanceX, -distanceY);
                    setImageMatrix(mMatrix);
                    return true;
                }
                return false;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float target = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                float factor = target / mScale;
                mScale = target;
                useMatrix();
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    private void useMatrix() {
        if (getScaleType() != ScaleType.MATRIX) {
            mMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
    }

    /** Taps and double taps; the listener zooms on double tap. */
    public void setOnPhotoTapListener(PhotoTapListener listener) {
        Object tapListener = listener;
        mGestureDetector.setOnDoubleTapListener(tapListener instanceof GestureDetector.OnDoubleTapListener
                ? (GestureDetector.OnDoubleTapListener) tapListener : null);
    }

    public float getScale() {
        return mScale;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        mScale = 1f;
        // Called by the ImageView constructor too, before the fields are set.
        if (mMatrix != null) {
            mMatrix.reset();
            setScaleType(ScaleType.FIT_CENTER);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mScaleDetector.onTouchEvent(event);
        handled |= mGestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(mScale > 1f);
        }
        return handled || super.onTouchEvent(event);
    }
}
