/*
 * Scroll operations a detail page needs from its list: pixel scroll, position jump, vertical
 * check, fling, scroll-bar listener.
 */
package com.qihoo360.newssdk.view.detail.scroll;

public interface IDetailListView {
    void customScrollBy(int y);

    void scrollToPosition(int position);

    boolean canScrollVertically(int direction);

    boolean startFling(int velocityY);

    void setOnScrollBarShowListener(OnScrollBarShowListener listener);
}
