/*
 * Callback receiving an int picker value plus the previous and new selected index.
 */
package unnamed;

public interface SelectionListener {
        void onSelectionChanged(int picker, int oldIndex, int newIndex);
    }
