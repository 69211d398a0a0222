/*
 * Array-backed map that meets the java.util.Map contract by delegating its entry, key and value
 * views to one ArrayMapCollections helper. The helper is created on first use and cached in
 * collectionView, so repeated view calls share it.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class CollectionMap<K, V> extends BaseArrayMap<K, V> implements Map<K, V> {
    AbstractMapBase<K, V> collectionView;

    private AbstractMapBase<K, V> getCollectionView() {
        if (this.collectionView == null) {
            this.collectionView = new ArrayMapCollections(this);
        }
        return this.collectionView;
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // Grows storage once, for the case where every incoming key is new. A duplicate key is
        // overwritten by put and leaves the extra capacity unused.
        ensureCapacity(this.size + map.size());
        for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    public boolean containsAllCollection(Collection<?> collection) {
        return AbstractMapBase.containsAllKeys(this, collection);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return getCollectionView().entrySet();
    }

    @Override
    public Set<K> keySet() {
        return getCollectionView().keySet();
    }

    @Override
    public Collection<V> values() {
        return getCollectionView().values();
    }
}
