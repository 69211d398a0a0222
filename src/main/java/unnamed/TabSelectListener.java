/*
 * Receives a selected tab index, as forwarded from NewsPageChangeListener.onPageSelected.
 */
package unnamed;

public interface TabSelectListener {

    void onTabSelected(int position);
}
