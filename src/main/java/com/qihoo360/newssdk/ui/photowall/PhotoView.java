package com.qihoo360.newssdk.ui.photowall;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import unnamed.PhotoTapListener;

/**
 * An image that can be zoomed with two fingers and moved while zoomed; a single tap goes to the
 * photo tap listener.
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix mMatrix = new Matrix();
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private float mScale = 1f;
    private PhotoTapListener mTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mTapListener == null) {
                    return false;
                }
                RectF photo = new RectF(0, 0, getWidth(), getHeight());
                if (getDrawable() != null) {
                    photo.set(getDrawable().getBounds());
                    getImageMatrix().mapRect(photo);
                    photo.offset(getPaddingLeft(), getPaddingTop());
                }
                mTapListener.onPhotoTap(PhotoView.this, (e.getX() - photo.left) / photo.width(), (e.getY() - photo.top) / photo.height());
                return true;
            }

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
                if (mScale <= 1f) {
                    mMatrix.reset();
                    setScaleType(ScaleType.FIT_CENTER);
                    setImageMatrix(mMatrix);
                    return true;
                }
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

    /** A single tap goes to the listener, with x and y as fractions of the photo as drawn. */
    public void setOnPhotoTapListener(PhotoTapListener listener) {
        mTapListener = listener;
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
