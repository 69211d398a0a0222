/*
 * Speaks the given text through the find toolbar's query field as an accessibility announcement.
 */
package unnamed;

import android.os.Build;

import com.qihoo.expressbrowser.browser.findinpage.FindToolbar;

public class FindToolbarAnnounceRunnable implements Runnable {

    public FindToolbarAnnounceRunnable(FindToolbar ft, String str) {
        toolbar = ft;
        text = str;
    }

    @Override
    public void run() {
        // announceForAccessibility exists only from API 16, so older versions skip the call.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            toolbar.findQuery.announceForAccessibility(text);
        }
    }

    final String text;
    final FindToolbar toolbar;
}
