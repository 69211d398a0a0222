/*
 * RecyclerView that appends one footer item to any adapter it is given. It asks a LoadingListener
 * for more data when scrolling comes to rest at the end. setAdapter wraps the caller's adapter in
 * WrapAdapter, which adds the footer position while loading-more is enabled and sends that
 * position to the single shared footer view. When a load starts, isLoadingData is set and the
 * footer goes to state 0. The caller must then call loadMoreComplete (state 1) or setNoMore (state
 * 2 when true) before another load can start.
 */
package com.qihoo360.newssdk.view.detail.scroll;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.newssdk.view.recyclerview.DefaultFooterView;
import com.qihoo360.newssdk.view.recyclerview.IFooterView;

import java.util.List;


public class LoadMoreRecyclerView extends RecyclerView {
    /**
     * True from the moment a load is triggered until loadMoreComplete, setNoMore or reset clears
     * it. While it is true, no new load is triggered.
     */
    private boolean isLoadingData = false;
    private boolean isNoMore = false;
    /**
     * WrapAdapter reads this live. It decides both whether the footer position exists and whether
     * loads are triggered.
     */
    boolean loadingMoreEnabled = true;
    private boolean isCanScroll = true;

    private WrapAdapter mWrapAdapter;

    /**
     * Serves as the footer's view type and item id. Wrapped view types must stay below it, because
     * lifecycle callbacks are forwarded only for types under this value.
     */
    private static final int TYPE_FOOTER = 1000001;

    /**
     * One footer view serves the whole list. It is a DefaultFooterView unless setFootView replaces
     * it.
     */
    IFooterView mFooterView;

    private LoadingListener mLoadingListener;
    private ScrollListener mScrollListener;

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        mFooterView = new DefaultFooterView(getContext());
    }

    public void setFootViewLoadingText(String text) {
        // The text setters act only on a DefaultFooterView; a custom footer ignores them.
        if (mFooterView instanceof DefaultFooterView) {
            ((DefaultFooterView) mFooterView).setLoadingHint(text);
        }
    }

    public void setFootViewNoMoreText(String text) {
        if (mFooterView instanceof DefaultFooterView) {
            ((DefaultFooterView) mFooterView).setNoMoreHint(text);
        }
    }

    /**
     * A footer holder that already exists keeps wrapping the old view. Only holders created
     * afterwards use the new one.
     */
    public void setFootView(IFooterView footerView) {
        mFooterView = footerView;
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        mFooterView.setState(1);
    }

    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        mFooterView.setState(isNoMore ? 2 : 1);
    }

    public void setFooterHeight(int height) {
        // The footer must already have layout params, because they are read and edited in place. A
        // negative height, such as the -1 that reset passes, selects WRAP_CONTENT.
        ViewGroup.LayoutParams layoutParams = mFooterView.getLayoutParams();
        if (height >= 0) {
            layoutParams.height = height;
        } else {
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        mFooterView.setLayoutParams(layoutParams);
    }

    public void reset() {
        // Clears both flags first, then restores the footer's natural height, leaving it in state
        // 1.
        setNoMore(false);
        setFooterHeight(-1);
        loadMoreComplete();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // With scrolling disabled every touch is refused, so user drags and flings stop. Calls
        // such as scrollBy still move the list.
        if (isCanScroll) {
            return super.onTouchEvent(e);
        }
        return false;
    }

    public void setCanScroll(boolean canScroll) {
        isCanScroll = canScroll;
    }

    public boolean isCanScroll() {
        return isCanScroll;
    }

    public void setLoadingMoreEnabled(boolean mEnable) {
        loadingMoreEnabled = mEnable;
        // Disabling puts the footer in state 1. Through WrapAdapter's live count, it also drops
        // the footer position.
        if (!loadingMoreEnabled) {
            mFooterView.setState(1);
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Each call makes a new wrapper. getAdapter then returns the wrapper, so its counts and
        // positions include the footer.
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    /**
     * @param state Can be one of: {@link RecyclerView#SCROLL_STATE_IDLE},
     *              {@link RecyclerView#SCROLL_STATE_DRAGGING} or
     *              {@link RecyclerView#SCROLL_STATE_SETTLING}
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Runs only when scrolling stops, a listener is set, no load is pending and loading-more
        // is enabled.
        if (state == SCROLL_STATE_IDLE && mLoadingListener != null && !isLoadingData && loadingMoreEnabled) {
            LayoutManager layoutManager = getLayoutManager();
            int lastVisibleItemPosition;
            // GridLayoutManager is a LinearLayoutManager, so this branch and the last one read the
            // same value.
            if (layoutManager instanceof GridLayoutManager) {
                lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                // A staggered grid reports one last position per span, and the highest one stands
                // for the list.
                int[] into = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(into);
                lastVisibleItemPosition = findMax(into);
            } else {
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            // getAdapter is the wrapper, so its last position is the footer. For example, with 20
            // items plus the footer the count is 21, and seeing position 20 triggers a load,
            // provided some children are shown, no more children than items, and isNoMore is
            // false.
            if (layoutManager.getChildCount() > 0
                    && lastVisibleItemPosition >= getAdapter().getItemCount() - 1
                    && getAdapter().getItemCount() >= layoutManager.getChildCount() && !isNoMore) {
                // The flag and footer state are set before the callback. A listener that calls
                // loadMoreComplete synchronously is therefore not overwritten afterwards.
                isLoadingData = true;
                mFooterView.setState(0);

                mLoadingListener.onLoadMore();
            }
        }
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public interface LoadingListener {
        /** A pull at the top; pages that have no pull-to-refresh ignore it. */
        default void onRefresh() {
        }

        void onLoadMore();
    }

    public void setScrollListener(ScrollListener listener) {
        mScrollListener = listener;
    }

    public interface ScrollListener {
        void visibleItem(int firstItem);
    }

    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * wraps the given adapter and appends a footer item.
     */

    private class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The caller's adapter. When it is null, the count is only the footer, or nothing.
         */
        private RecyclerView.Adapter adapter;

        public WrapAdapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        public RecyclerView.Adapter getOriginalAdapter() {
            return this.adapter;
        }

        public boolean isFooter(int position) {
            // True for the last position only, and only while loading-more is enabled.
            return loadingMoreEnabled && position == getItemCount() - 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                // The shared footer may still sit in the list from an earlier holder. It is
                // detached first because a view can have only one parent.
                if (mFooterView.getParent() != null) {
                    getLayoutManager().removeView(mFooterView);
                }
                return new SimpleViewHolder(mFooterView);
            } else {
                return adapter.onCreateViewHolder(parent, viewType);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The footer position lies past the wrapped count, so it is never bound.
            if (adapter != null && position < adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, position);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            if (adapter != null && position < adapter.getItemCount()) {
                // Empty payloads mean a full rebind, as RecyclerView does by default.
                if (payloads.isEmpty()) {
                    adapter.onBindViewHolder(holder, position);
                } else {
                    adapter.onBindViewHolder(holder, position, payloads);
                }
            }
        }

        @Override
        public int getItemCount() {
            // With loading-more enabled and 5 items this is 6. With a null adapter it is 1 when
            // enabled and 0 when disabled.
            return loadingMoreEnabled ? (adapter != null ? adapter.getItemCount() + 1 : 1) : (adapter != null ? adapter.getItemCount() : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (isFooter(position)) {
                return TYPE_FOOTER;
            }
            if (adapter != null && position < adapter.getItemCount()) {
                return adapter.getItemViewType(position);
            }
            return 0;
        }

        @Override
        public long getItemId(int position) {
            // The footer reports the TYPE_FOOTER value as its id. Positions outside the wrapped
            // range report -1.
            if (isFooter(position)) {
                return TYPE_FOOTER;
            }
            if (adapter != null && position < adapter.getItemCount()) {
                return adapter.getItemId(position);
            }
            return -1;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (adapter != null) {
                adapter.onAttachedToRecyclerView(recyclerView);
            }

        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            if (adapter != null) {
                adapter.onDetachedFromRecyclerView(recyclerView);
            }
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            super.onViewAttachedToWindow(holder);

            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // In a staggered grid the footer is stretched across all spans.
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams && isFooter(holder.getLayoutPosition())) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }

            int type = holder.getItemViewType();
            // The footer holder is withheld from the wrapped adapter. The same type test guards
            // the three callbacks below.
            if (type < TYPE_FOOTER) {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            int type = holder.getItemViewType();
            if (type < TYPE_FOOTER) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            int type = holder.getItemViewType();
            if (type < TYPE_FOOTER) {
                adapter.onViewRecycled(holder);
            }
        }

        @Override
        public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
            int type = holder.getItemViewType();
            if (type < TYPE_FOOTER) {
                return adapter.onFailedToRecycleView(holder);
            }
            return false;
        }

        @Override
        public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
            // Observers go straight to the wrapped adapter, so its change notifications reach the
            // list without passing through the wrapper, and a notify call on the wrapper itself
            // reaches no observer. Positions still line up because the footer comes after all
            // content.
            if (adapter != null) {
                adapter.unregisterAdapterDataObserver(observer);
            }
        }

        @Override
        public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
            if (adapter != null) {
                adapter.registerAdapterDataObserver(observer);
            }
        }

        class SimpleViewHolder extends RecyclerView.ViewHolder {

            public SimpleViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * get bottom state
     *
     * @return is bottom
     */
    public boolean isBottom() {
        boolean isBottom = false;
        // True only with a LinearLayoutManager (grids included) and an adapter. The last wrapper
        // position, which is the footer while enabled, must be both the last visible and the last
        // fully visible item; for example, with a count of 21 both lookups must return 20.
        if (getLayoutManager() != null) {
            if (getLayoutManager() instanceof LinearLayoutManager) {
                if (getAdapter() != null) {
                    LinearLayoutManager llm = (LinearLayoutManager) getLayoutManager();
                    isBottom = (llm.findLastVisibleItemPosition() == getAdapter().getItemCount() - 1)
                            && (llm.findLastCompletelyVisibleItemPosition() == getAdapter().getItemCount() - 1);
                }
            }
        }
        return isBottom;
    }
}
