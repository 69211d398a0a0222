package com.qihoo.expressbrowser.barcodescanner;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.FoldAnimation;
import unnamed.FoldState;
import unnamed.UnfoldAnimation;

/**
 * A panel that opens from its middle line: only the band of fold offset above and below the middle is
 * drawn. It starts folded; unfold (UnfoldAnimation) opens it, fold (FoldAnimation) closes it, each in
 * 500 ms, telling its listener when done.
 */
public class UnfoldableView extends FrameLayout {

    /** Told when a fold or unfold has finished. */
    public interface FoldListener {
        void onFinished();
    }

    private int foldOffset;
    private FoldState foldState = FoldState.FOLDED;
    private FoldListener onFoldListener;
    private FoldListener onUnfoldListener;

    public UnfoldableView(Context context) {
        super(context);
    }

    public UnfoldableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setFoldOffset(UnfoldableView view, int offset) {
        view.foldOffset = offset;
    }

    public static void setFoldState(UnfoldableView view, FoldState state) {
        view.foldState = state;
    }

    public static FoldListener getOnFoldListener(UnfoldableView view) {
        return view.onFoldListener;
    }

    public static FoldListener getOnUnfoldListener(UnfoldableView view) {
        return view.onUnfoldListener;
    }

    public FoldState getFoldState() {
        return foldState;
    }

    public void setOnFoldListener(FoldListener listener) {
        onFoldListener = listener;
    }

    public void setOnUnfoldListener(FoldListener listener) {
        onUnfoldListener = listener;
    }

    public void unfold() {
        if (foldState == FoldState.FOLDED) {
            startAnimation(new UnfoldAnimation(this));
        }
    }

    public void fold() {
        if (foldState == FoldState.UNFOLDED) {
            startAnimation(new FoldAnimation(this));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (foldState == FoldState.UNFOLDED) {
            super.dispatchDraw(canvas);
            return;
        }
        int middle = getHeight() / 2;
        canvas.save();
        canvas.clipRect(0, middle - foldOffset, getWidth(), middle + foldOffset);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
