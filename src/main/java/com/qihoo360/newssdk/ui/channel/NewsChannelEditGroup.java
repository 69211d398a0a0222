package com.qihoo360.newssdk.ui.channel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChannelClickCallback;
import unnamed.ChannelDragHelper;
import unnamed.ChannelItem;
import unnamed.ChannelItemClickListener;
import unnamed.ChannelLongPressRunnable;
import unnamed.ChannelState;
import unnamed.ChannelStateListener;
import unnamed.ChannelTouchAction;
import unnamed.DensityUtil;

/**
 * A grid of channels, four in a row. In the group of shown channels a long press enters edit
 * mode and drags a channel to a new place; a tap is handed to the click callback.
 */
public class NewsChannelEditGroup extends ViewGroup {

    private static final int COLUMNS = 4;

    private ChannelClickCallback mClickCallback;
    private ChannelStateListener mStateListener;
    private ChannelDragHelper mDragHelper;
    private boolean mEditable;
    private ChannelState mState = ChannelState.NORMAL;
    private int mTheme;

    private final int mSpacing;
    private final int mItemHeight;

    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;
    private int mTouchedIndex = -1;
    private boolean mLongPressed;
    private ChannelTouchAction mTouchAction = ChannelTouchAction.CLICK;
    private final Runnable mLongPressRunnable = new ChannelLongPressRunnable(this);
    private final ChannelItemClickListener mItemClickListener = new ChannelItemClickListener(this);

    public NewsChannelEditGroup(Context context) {
        this(context, null);
    }

    public NewsChannelEditGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = DensityUtil.dip2px(context, 8);
        mItemHeight = DensityUtil.dip2px(context, 35);
    }

    public static ChannelClickCallback getClickCallback(NewsChannelEditGroup group) {
        return group.mClickCallback;
    }

    public static ChannelState getCurrentState(NewsChannelEditGroup group) {
        return group.mState;
    }

    public static ChannelDragHelper getDragHelper(NewsChannelEditGroup group) {
        return group.mDragHelper;
    }

    public static int getTouchedIndex(NewsChannelEditGroup group) {
        return group.mTouchedIndex;
    }

    public static float getDownX(NewsChannelEditGroup group) {
        return group.mDownX;
    }

    public static float getDownY(NewsChannelEditGroup group) {
        return group.mDownY;
    }

    public static void setLongPressed(NewsChannelEditGroup group, boolean longPressed) {
        group.mLongPressed = longPressed;
    }

    public static void setTouchAction(NewsChannelEditGroup group, ChannelTouchAction action) {
        group.mTouchAction = action;
    }

    /**
     * clickCallback gets taps; an editable group can enter edit mode and drag (with dragHelper)
     * and reports its state to stateListener.
     */
    public void init(ChannelClickCallback clickCallback, boolean editable, ChannelDragHelper dragHelper,
                     ChannelStateListener stateListener) {
        mClickCallback = clickCallback;
        mEditable = editable;
        mDragHelper = dragHelper;
        mStateListener = stateListener;
    }

    public void applyTheme(int theme) {
        mTheme = theme;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof NewsChannelEditItem) {
                ((NewsChannelEditItem) child).applyTheme(theme);
            }
        }
    }

    /**
     * Fills the grid. presentIndex marks the channel on show (-1 none); showAdd puts "+" on every
     * channel (the channels that can be added). The first shown channel stays fixed.
     */
    public void setChannelList(List<ChannelItem> list, int presentIndex, boolean showAdd) {
        removeAllViews();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            ChannelItem item = list.get(i);
            NewsChannelEditItem view = new NewsChannelEditItem(getContext());
            view.setChannel(item.channel, !(mEditable && i == 0));
            view.setShowAdd(showAdd);
            view.setIsPresent(i == presentIndex);
            appendChannelView(view);
        }
    }

    public void setPresentChannel(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof NewsChannelEditItem) {
                ((NewsChannelEditItem) child).setIsPresent(i == index);
            }
        }
    }

    public void appendChannelView(View view) {
        insertChannelView(view, getChildCount());
    }

    public void insertChannelView(View view, int index) {
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setOnClickListener(mItemClickListener);
        if (view instanceof NewsChannelEditItem) {
            ((NewsChannelEditItem) view).applyTheme(mTheme);
            ((NewsChannelEditItem) view).setEditMode(mState == ChannelState.EDIT);
        }
        addView(view, Math.max(0, Math.min(index, getChildCount())));
    }

    public void removeChannelView(View view) {
        removeView(view);
    }

    /** The channel names in grid order. */
    public List<String> getStringList() {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof NewsChannelEditItem) {
                names.add(((NewsChannelEditItem) child).getText());
            }
        }
        return names;
    }

    public ChannelState getState() {
        return mState;
    }

    /** Only the group of shown channels can enter edit mode. */
    public void setState(ChannelState state) {
        if (state == ChannelState.EDIT && !mEditable) {
            return;
        }
        if (state == mState) {
            return;
        }
        mState = state;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof NewsChannelEditItem) {
                ((NewsChannelEditItem) child).setEditMode(state == ChannelState.EDIT);
            }
        }
        if (mStateListener != null) {
            mStateListener.stateIsChanged(state);
        }
    }

    private int itemWidth() {
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        return Math.max(0, (width - mSpacing * (COLUMNS - 1)) / COLUMNS);
    }

    public int getChildWidthWithPadding() {
        return itemWidth() + mSpacing;
    }

    public int getChildHeightWithPadding() {
        return mItemHeight + mSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, 0);
        int childWidth = itemWidth();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mItemHeight, MeasureSpec.EXACTLY));
        }
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int height = getPaddingTop() + getPaddingBottom() + (rows == 0 ? 0 : rows * mItemHeight + (rows - 1) * mSpacing);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childWidth = itemWidth();
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / COLUMNS;
            int col = i % COLUMNS;
            int left = getPaddingLeft() + col * (childWidth + mSpacing);
            int top = getPaddingTop() + row * (mItemHeight + mSpacing);
            getChildAt(i).layout(left, top, left + childWidth, top + mItemHeight);
        }
    }

    private int indexAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    private boolean isDragging() {
        return mLongPressed && mState == ChannelState.EDIT && mDragHelper != null && mTouchedIndex >= 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Edit-mode drags belong to the group, not to the tapped item.
        return mEditable && ev.getActionMasked() == MotionEvent.ACTION_MOVE && isDragging();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastX = mDownX;
                mLastY = mDownY;
                mTouchedIndex = indexAt(mDownX, mDownY);
                mLongPressed = false;
                mTouchAction = ChannelTouchAction.CLICK;
                if (mEditable && mTouchedIndex >= 0) {
                    postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mLongPressed && (Math.abs(ev.getX() - mDownX) > mSpacing || Math.abs(ev.getY() - mDownY) > mSpacing)) {
                    removeCallbacks(mLongPressRunnable);
                }
                if (isDragging()) {
                    mTouchAction = ChannelTouchAction.MOVE;
                    mDragHelper.moveDrag(this, ev, mLastX, mLastY);
                    moveDraggedTo(indexAt(ev.getX(), ev.getY()));
                    mLastX = ev.getX();
                    mLastY = ev.getY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mLongPressRunnable);
                if (isDragging()) {
                    mDragHelper.dropIntoPlace(this, getChildAt(mTouchedIndex));
                    mLongPressed = false;
                    mTouchedIndex = -1;
                    return true;
                }
                if (mLongPressed) {
                    // A long press without a drag is no tap.
                    mLongPressed = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Moves the dragged channel to the place under the finger; the fixed first channel stays. */
    private void moveDraggedTo(int target) {
        if (target < 0 || target == mTouchedIndex) {
            return;
        }
        View targetView = getChildAt(target);
        if (targetView instanceof NewsChannelEditItem && !((NewsChannelEditItem) targetView).getCoundEdit()) {
            return;
        }
        View dragged = getChildAt(mTouchedIndex);
        removeViewAt(mTouchedIndex);
        addView(dragged, target);
        mTouchedIndex = target;
    }
}
