package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds a floating button over the page (page switcher, leave full screen, stop loading). The
 * user can drag it anywhere inside its parent; where it was left is kept under its key and used
 * again the next time. A touch that does not move is a click on the button.
 */
public class FloatingButtonContainer extends FrameLayout {
    private static final String PREFS = "floating_buttons";

    private final String key;
    private final View host;
    private final int touchSlop;
    private int gapToTop;
    private float downX;
    private float downY;
    private float startTx;
    private float startTy;
    private boolean dragging;

    public FloatingButtonContainer(Context context, FrameLayout.LayoutParams params, String key, View host) {
        super(context);
        this.key = key;
        this.host = host;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setLayoutParams(params);
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        setTranslationX(prefs.getFloat(key + "_x", 0f));
        setTranslationY(prefs.getFloat(key + "_y", 0f));
    }

    private static int dp(float value) {
        Context context = AppContext.context;
        if (context == null) {
            return Math.round(value);
        }
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }

    private static FrameLayout.LayoutParams params(int gravity, float sideDp, float bottomDp) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        params.leftMargin = dp(sideDp);
        params.rightMargin = dp(sideDp);
        params.bottomMargin = dp(bottomDp);
        return params;
    }

    /** Right edge, above the bottom bar. */
    public static FrameLayout.LayoutParams getPageSwitcherDefaultParams() {
        return params(Gravity.RIGHT | Gravity.BOTTOM, 12, 72);
    }

    /** Bottom right corner. */
    public static FrameLayout.LayoutParams getFullScreenBtnDefaultParams() {
        return params(Gravity.RIGHT | Gravity.BOTTOM, 12, 12);
    }

    /** Bottom left corner, across from the full-screen button. */
    public static FrameLayout.LayoutParams getFullScreenStopLoadingBtnDefaultParams() {
        return params(Gravity.LEFT | Gravity.BOTTOM, 12, 12);
    }

    /** Space at the parent's top that the button may not be dragged into. */
    public void setGapToTop(int gap) {
        gapToTop = gap;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startTx = getTranslationX();
                startTy = getTranslationY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getRawX() - downX) > touchSlop || Math.abs(event.getRawY() - downY) > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(startTx + event.getRawX() - downX, startTy + event.getRawY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                            .putFloat(key + "_x", getTranslationX())
                            .putFloat(key + "_y", getTranslationY())
                            .apply();
                }
                return true;
            default:
                return true;
        }
    }

    /** Moves the button, keeping it inside the host and below the top gap. */
    private void moveTo(float tx, float ty) {
        View bounds = host != null ? host : (View) getParent();
        if (bounds != null && bounds.getWidth() > 0) {
            float minTx = -getLeft();
            float maxTx = bounds.getWidth() - getRight();
            float minTy = gapToTop - getTop();
            float maxTy = bounds.getHeight() - getBottom();
            tx = Math.max(minTx, Math.min(maxTx, tx));
            ty = Math.max(minTy, Math.min(maxTy, ty));
        }
        setTranslationX(tx);
        setTranslationY(ty);
    }
}
