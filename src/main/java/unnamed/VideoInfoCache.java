/*
 * Lazily created process-wide store of VideoInfo objects keyed by url. With maxSize 1, put first
 * removes the entry at position 0 whenever any entry is held, so at most one url stays stored, and
 * storing the same url again replaces it.
 */
package unnamed;

public class VideoInfoCache {

	/**
	 * volatile makes the double-checked locking in getInstance publish a fully built instance to
	 * other threads.
	 */
	private static volatile VideoInfoCache instance;
	private static Object lock = new Object();

	public static VideoInfoCache getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new VideoInfoCache();
				}
			}
		}
		return instance;
	}

	private CollectionMap<String, VideoInfo> cache;
	private final int maxSize = 1;

	public VideoInfoCache() {
		cache = new CollectionMap<String, VideoInfo>();
	}

	public void put(String url, VideoInfo info) {
		if (cache.size() >= maxSize) {
			cache.removeAt(0);
		}

		cache.put(url, info);
	}

	public VideoInfo get(String url) {
		return cache.get(url);
	}

	public VideoInfo remove(String url) {
		return cache.remove(url);
	}
}
