/*
 * Callback fired once a folder panel has opened, either after the open animation or at once when
 * no animation runs.
 */
package unnamed;

public interface FoldOpenListener {
        void onFoldOpened();
    }
