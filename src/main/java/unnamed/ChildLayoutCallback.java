package unnamed;

import android.view.View;

/**
 * Callback for laying out and reordering child views
 *
 */
public interface ChildLayoutCallback {

    /**
     * Find the index of the child the point lies inside
     *
     * @param x The x coordinate within the parent
     * @param y The y coordinate within the parent
     * @return The index of the child whose bounds enclose the supplied coordinates
     */
    int findItemIndex(int x, int y);

    /**
     * @param parentWidth The width of the parent
     * @return The width a child can occupy.
     */
    int getItemWidth(int parentWidth);

    /**
     * Lays out a child view.
     * @param childView The child view to layout
     * @param left The left coordinate of the child view
     * @param top The top coordinate of the child view
     */
    void layoutChild(View childView, int left, int top, int bottomCoord);

    /**
     * Swaps two items.
     */
    void swapItems(int targetIndex, int replacementIndex);
}
