package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * What a strip of tab headers (TabStrip and its TabCenterContainer) hears about the tabs, each
 * tab named by its id.
 */
public interface TabStripListener {
    void addTab(int id, int position, boolean attachInNewWindow);

    void removeTab(int id, boolean fromNewWindow);

    void setActiveTab(int id);

    void updateUrl(int id, String url);

    void updateTitle(int id, String title);

    void updateFavIcon(int id, Bitmap favicon);

    void updateProgress(int id, int progress);

    void setActionListener(TabActionListener actionListener);

    void setNoTraceState(boolean noTrace);

    void onContextChanged(Context context);
}
