/*
 * Callback reporting the index of the page just selected.
 */
package unnamed;

/**
 * 页面选择监听器
 */
public interface PageSelectListener {
    void onPageSelected(int index);
}
