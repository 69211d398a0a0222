/*
 * Keeps one monitor that registers a single ClipboardChangeListener with the system clipboard
 * service. It also holds the text and time of the last offer, which that listener reads and
 * updates. start registers or unregisters the listener depending on two feature settings, and
 * setLastText lets other code mark a text as already handled.
 */
package unnamed;

import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardMonitor {
    private static ClipboardMonitor sInstance = null;
    private ClipboardManager.OnPrimaryClipChangedListener clipListener;
    /**
     * Last offered clip text; a change carrying equal text is ignored by the listener.
     */
    String lastClipText = "";
    /**
     * Time in ms of the last offer; 0 lets the next change pass the 500 ms gate.
     */
    long lastChangeTime = 0;

    private ClipboardMonitor() {}

    public static ClipboardMonitor getInstance() {
        if (sInstance == null) {
            sInstance = new ClipboardMonitor();
        }
        return sInstance;
    }

    /**
     * Static, unlike removeListener; any failure to reach the clipboard service is swallowed.
     */
    public static void addListener(ClipboardManager.OnPrimaryClipChangedListener listener) {
        try {
            ClipboardManager clip = (ClipboardManager) AppContext.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clip != null) {
                clip.addPrimaryClipChangedListener(listener);
            }
        } catch (Throwable ignored) {
        }
    }

    public void removeListener(ClipboardManager.OnPrimaryClipChangedListener listener) {
        try {
            ClipboardManager clip = (ClipboardManager) AppContext.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clip != null) {
                clip.removePrimaryClipChangedListener(listener);
            }
        } catch (Throwable ignored) {
        }
    }

    public void start(Context context) {
        if (context != null) {
            if (AppContext.getInstance().isClipboardMonitorEnabled() || AppSettings.getInstance().isQuickOpenTextEnabled()) {
                // Clears the debounce time so the first change after starting is not ignored.
                lastChangeTime = 0;

                // The listener is created once and keeps the context from the first call; later
                // calls reuse it.
                if (clipListener == null) {
                    clipListener = new ClipboardChangeListener(this, context);
                }
                // Removing before adding keeps repeated start calls from registering the same
                // listener twice.
                removeListener(clipListener);
                addListener(clipListener);
            } else {
                stop(context);
            }
        }
    }

    /**
     * Returns null when the clipboard has no text or the read throws.
     */
    static String readClipText(ClipboardManager clipboard) {
        try {
            CharSequence cs = clipboard.getText();
            return (cs != null) ? cs.toString() : null;
        } catch (Exception e) {
            return null;
        }
    }

    private void stop(Context context) {
        if (context != null) {
            if (clipListener != null) {
                removeListener(clipListener);
            }
        }
    }

    public void setLastText(String text) {
        lastClipText = text;
    }
}
