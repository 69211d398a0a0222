/*
 * Holds five boolean view-mode flags per newsType and viewType pair and pushes each change to
 * weakly held listeners. A setter stores its value under the plain pair key, then notifies every
 * listener whose key starts with that pair key. The fullscreen and no-image setters also notify
 * AppContextHolder when FeatureSwitch2 is on. Getters return false for pairs never set. None of
 * the maps is synchronized.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ViewModeRegistry {

    /**
     * Keys come from formatPairKeyWithTag, plus "_detail" for detail listeners. Registering again
     * with the same key replaces the earlier listener.
     */
    private static final Map<String, WeakReference<NewsViewModeListener>> listeners = new HashMap<>();

    /**
     * State is stored apart from listeners, so a flag set before a listener registers is not
     * pushed to it. A late listener must read the getters.
     */
    private static final Map<String, Boolean> forceHideIgnoreButtonStates = new HashMap<>();
    private static final Map<String, Boolean> forceJumpVideoDetailStates = new HashMap<>();
    private static final Map<String, Boolean> forceShowOnTopStates = new HashMap<>();
    private static final Map<String, Boolean> forceShowFullscreenStates = new HashMap<>();
    private static final Map<String, Boolean> enableNoImageModeStates = new HashMap<>();

    public static void init() {
    }

    /**
     * A null listener is ignored rather than stored.
     */
    public static void registerListener(int newsType, int viewType, String object, NewsViewModeListener listener) {
        if (listener != null) {
            listeners.put(CacheKeyBuilder.formatPairKeyWithTag(newsType, viewType, object), new WeakReference<NewsViewModeListener>(listener));
        }
    }

    /**
     * The "_detail" suffix keeps a detail listener separate from a list listener registered with
     * the same arguments. Both still match the notify prefix.
     */
    public static void registerDetailListener(int newsType, int viewType, String object, NewsViewModeListener listener) {
        if (listener != null) {
            listeners.put(CacheKeyBuilder.formatPairKeyWithTag(newsType, viewType, object) + "_detail", new WeakReference<NewsViewModeListener>(listener));
        }
    }

    /**
     * Each setter passes its own notify code: 1 hide-ignore, 2 jump-video-detail, 3 on-top, 4
     * fullscreen, 5 no-image.
     */
    public static void setForceHideIgnoreButton(int newsType, int viewType, boolean pressed) {
        String key = CacheKeyBuilder.formatPairKey(newsType, viewType);
        forceHideIgnoreButtonStates.put(key, pressed);
        notifyListeners(newsType, viewType, pressed, 1);
    }

    public static void setForceJumpVideoDetail(int newsType, int viewType, boolean pressed) {
        String key = CacheKeyBuilder.formatPairKey(newsType, viewType);
        forceJumpVideoDetailStates.put(key, pressed);
        notifyListeners(newsType, viewType, pressed, 2);
    }

    public static void setForceShowOnTop(int newsType, int viewType, boolean pressed) {
        String key = CacheKeyBuilder.formatPairKey(newsType, viewType);
        forceShowOnTopStates.put(key, pressed);
        notifyListeners(newsType, viewType, pressed, 3);
    }

    public static void setForceShowFullscreen(int newsType, int viewType, boolean pressed) {
        String key = CacheKeyBuilder.formatPairKey(newsType, viewType);
        forceShowFullscreenStates.put(key, pressed);
        notifyListeners(newsType, viewType, pressed, 4);
        // Besides the per-pair listeners, fullscreen changes go to a global notifier while the
        // feature is on.
        if (FeatureSwitch2.isFeatureEnabled()) {
            AppContextHolder.notifyFullscreen(pressed);
        }
    }

    public static void setEnableNoImageMode(int newsType, int viewType, boolean pressed) {
        String key = CacheKeyBuilder.formatPairKey(newsType, viewType);
        enableNoImageModeStates.put(key, pressed);
        notifyListeners(newsType, viewType, pressed, 5);
        // No-image mode is also forwarded globally while the feature is on, after the per-pair
        // listeners have run.
        if (FeatureSwitch2.isFeatureEnabled()) {
            AppContextHolder.notifyNoImageMode(pressed);
        }
    }

    public static boolean isForceHideIgnoreButton(int newsType, int viewType) {
        // The containsKey check avoids unboxing a null from get for pairs never set. Stored values
        // are autoboxed booleans and never null.
        if (forceHideIgnoreButtonStates.containsKey(CacheKeyBuilder.formatPairKey(newsType, viewType))) {
            return forceHideIgnoreButtonStates.get(CacheKeyBuilder.formatPairKey(newsType, viewType));
        } else {
            return false;
        }
    }

    public static boolean isForceJumpVideoDetail(int newsType, int viewType) {
        if (forceJumpVideoDetailStates.containsKey(CacheKeyBuilder.formatPairKey(newsType, viewType))) {
            return forceJumpVideoDetailStates.get(CacheKeyBuilder.formatPairKey(newsType, viewType));
        } else {
            return false;
        }
    }

    public static boolean isForceShowOnTop(int newsType, int viewType) {
        if (forceShowOnTopStates.containsKey(CacheKeyBuilder.formatPairKey(newsType, viewType))) {
            return forceShowOnTopStates.get(CacheKeyBuilder.formatPairKey(newsType, viewType));
        } else {
            return false;
        }
    }

    public static boolean isForceShowFullscreen(int newsType, int viewType) {
        if (forceShowFullscreenStates.containsKey(CacheKeyBuilder.formatPairKey(newsType, viewType))) {
            return forceShowFullscreenStates.get(CacheKeyBuilder.formatPairKey(newsType, viewType));
        } else {
            return false;
        }
    }

    public static boolean isEnableNoImageMode(int newsType, int viewType) {
        if (enableNoImageModeStates.containsKey(CacheKeyBuilder.formatPairKey(newsType, viewType))) {
            return enableNoImageModeStates.get(CacheKeyBuilder.formatPairKey(newsType, viewType));
        } else {
            return false;
        }
    }

    /**
     * Matching works by string prefix, so it relies on formatPairKeyWithTag output beginning with
     * formatPairKey output for the same pair.
     */
    private static void notifyListeners(int newsType, int viewType, boolean value, int type) {
        String keyPrefix = CacheKeyBuilder.formatPairKey(newsType, viewType);
        Iterator<Map.Entry<String, WeakReference<NewsViewModeListener>>> iterator = listeners.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, WeakReference<NewsViewModeListener>> item = iterator.next();
            String key = item.getKey();
            WeakReference<NewsViewModeListener> listener = item.getValue();
            // Empty keys and keys for other pairs are skipped and left in place.
            if (TextUtils.isEmpty(key) || !key.startsWith(keyPrefix)) {
                continue;
            }
            if (listener != null) {
                NewsViewModeListener cb = listener.get();
                if (cb != null) {
                    // An unknown type code matches no branch, so the listener is kept but not
                    // called.
                    if (type == 1) {
                        cb.forceHideIgnoreButtonNotify(value);
                    } else if (type == 2) {
                        cb.forceJumpVideoDetailNotify(value);
                    } else if (type == 3) {
                        cb.forceShowOnTopNotify(value);
                    } else if (type == 4) {
                        cb.forceShowFullscreenNotify(value);
                    } else if (type == 5) {
                        cb.enableNoImageModeNotify(value);
                    }
                } else {
                    // Cleared references are removed through the iterator, which avoids
                    // ConcurrentModificationException during the walk.
                    iterator.remove();
                }
            } else {
                iterator.remove();
            }
        }
    }
}
