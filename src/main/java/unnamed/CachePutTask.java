/*
 * Writes one key and string value into LiteObjectCache's shared disk store, off the caller's
 * thread. It does nothing when that store is null, and it swallows any failure.
 */
package unnamed;

final class CachePutTask implements Runnable {
    final String key;
    final String value;


    CachePutTask(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        try {
            if (LiteObjectCache.diskCache != null) {
                CacheWriter writer = LiteObjectCache.diskCache.edit(key);
                // When edit returns null, the value is dropped and no retry happens.
                if (writer != null) {
                    writer.set(0, value);
                    writer.commit();
                }
            }
        } catch (Exception e) {
        }
    }
}
