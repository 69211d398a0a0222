package unnamed;

/** An iterator over a LinkedEntryMap that must step past an entry the map removes. */
interface SupportRemove<K, V> {
    void onEntryRemoved(CacheNode<K, V> entry);
}
