/*
 * Counterpart of IDetailListView for a web view: scrolling by distance or to a position, plus
 * scroll offset, content height and range queries.
 */
package com.qihoo360.newssdk.view.detail.scroll;

public interface IDetailWebView {
    void customScrollBy(int distance);

    void customScrollTo(int pos);

    int customGetWebScrollY();

    int customGetContentHeight();

    int customComputeVerticalScrollRange();

    int customComputeVerticalScrolllOffset();

    boolean canScrollVertically(int direction);
}
