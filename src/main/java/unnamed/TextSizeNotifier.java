/*
 * Stores a text size per scene and subscene and tells registered WebView listeners when it
 * changes. Listeners are kept by weak reference under a key built from scene, subscene and tag. A
 * size change reaches every listener whose key begins with that pair's key. Listeners that have
 * been collected are pruned during notification.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class TextSizeNotifier {

	private final static boolean debugEnabled = AppContext.isDebug();
	private final static String tag = TextSizeNotifier.class.getSimpleName();

	/**
	 * One listener per key: registering again with the same scene, subscene and tag replaces the
	 * earlier one.
	 */
	private static final Map<String,WeakReference<WebViewTextSizeListener>> webViewCallbacks =
		new HashMap<String,WeakReference<WebViewTextSizeListener>>();
 
	private static final Map<String,Integer> textSizes = new HashMap<String,Integer>();

	/**
	 * 注册 WebView 监听
	 */
	public static void registerCallback(int scenceId,  int subSenceId, String tag, WebViewTextSizeListener listener) {
		if (listener != null) {
			webViewCallbacks.put(CacheKeyBuilder.formatPairKeyWithTag(scenceId, subSenceId,tag),
					new WeakReference<WebViewTextSizeListener>(listener));
		}
	}
 
	public static void unregisterCallback(int scenceId, int subSenceId, String tag) {
		webViewCallbacks.remove(CacheKeyBuilder.formatPairKeyWithTag(scenceId, subSenceId, tag));
	}

	/**
	 * 保存字体大小并通知该场景下的 WebView
	 */
	public static void setTextSize(int scenceId, int subSenceId, int textSize) {
		String key = CacheKeyBuilder.formatPairKey(scenceId, subSenceId);
		textSizes.put(key, textSize);
		notifyTextSizeChanged(scenceId, subSenceId, textSize);
	}
	
	public static int getTextSize(int scenceId, int subSenceId) {
		if(textSizes.containsKey(CacheKeyBuilder.formatPairKey(scenceId, subSenceId))) {
		    return textSizes.get(CacheKeyBuilder.formatPairKey(scenceId, subSenceId));
		}
		// 0 means no size has been set for that pair.
		return 0;
	}
	
	private static void notifyTextSizeChanged(int mScene, int mSubScene,int textSize) {
		if (debugEnabled) {
			Log.d(tag, "notifyStatusChange " + mScene + " " + mSubScene + " " + textSize);
		}
		String prepareKey = CacheKeyBuilder.formatPairKey(mScene, mSubScene);  
		Iterator<Entry<String,WeakReference<WebViewTextSizeListener>>> entryIterator = webViewCallbacks.entrySet().iterator();
		while (entryIterator.hasNext()) {
			Entry<String,WeakReference<WebViewTextSizeListener>> entry =  entryIterator.next();
			String key = entry.getKey();
			WeakReference<WebViewTextSizeListener> reference = entry.getValue();
			// Matching by prefix lets a single scene and subscene reach listeners registered under
			// any tag.
			if (!TextUtils.isEmpty(key) && key.startsWith(prepareKey)) {
				if(reference != null) {
					WebViewTextSizeListener listener = reference.get();
					if (listener != null) {
						listener.onWebViewTextSizeChanged(mScene, mSubScene,textSize); 
					} else {
						// Removing through the iterator is what allows pruning while looping over
						// the map.
						entryIterator.remove();
					}
				} else {
					entryIterator.remove();
				}
			}
		}
	} 
	
}
