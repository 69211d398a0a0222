package unnamed;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.util.Collections;

/**
 * The "not interested" menu of an ad: it lists the template's dislike reasons under the ignore
 * button and hands the chosen one to the callback, which closes the ad.
 */
public class AdDislikeDialogs {

    static final AdDislikeDialogs INSTANCE = new AdDislikeDialogs();

    /**
     * reasons are the shown titles, reasonKeys what the callback gets for each (the callers pass
     * the same array twice). Without an anchor or reasons the ad is closed at once with no reason.
     */
    public void showDislikeDialog(Context context, View container, View anchor, AdTemplateBase template,
            int theme, String[] reasons, String[] reasonKeys, final ResultCallback6 callback) {
        if (anchor == null || reasons == null || reasons.length == 0) {
            if (callback != null) {
                callback.onResult(Collections.<String>emptyList());
            }
            return;
        }
        final String[] keys = reasonKeys != null && reasonKeys.length == reasons.length ? reasonKeys : reasons;
        PopupMenu menu = new PopupMenu(context != null ? context : anchor.getContext(), anchor);
        for (int i = 0; i < reasons.length; i++) {
            menu.getMenu().add(Menu.NONE, i, i, reasons[i]);
        }
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (callback != null) {
                    callback.onResult(Collections.singletonList(keys[item.getItemId()]));
                }
                return true;
            }
        });
        menu.show();
    }

    public void showIgnorePopup(Context context, View container, View anchor, AdTemplateBase template,
            int theme, String[] reasons, String[] reasonKeys, ResultCallback6 callback) {
        showDislikeDialog(context, container, anchor, template, theme, reasons, reasonKeys, callback);
    }
}
