/*
 * Keeps a HashMap index from each key to the CacheNode that LinkedEntryMap creates, so lookups use
 * the hash instead of the base class. put only inserts new keys. For an existing key it keeps and
 * returns the old value and ignores v. remove clears the base map first and then the index, so the
 * two stay in step.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class EntryCache<K,V> extends LinkedEntryMap<K, V>{
    private HashMap<K,CacheNode<K,V>> entries=new HashMap<>();

    @Override
    protected CacheNode<K,V> find(K k) {
        return entries.get(k);
    }

    @Override
    public V put(K k, V v) {
        CacheNode<K,V> current = find(k);//调用的重写方法
        V result=null;
        if (current != null) {
            result= current.value;
        } else {
            CacheNode<K,V> newNode = insertEntry(k, v);
            entries.put(k,newNode);
        }
        return result;
    }

    @Override
    public V remove(K key) {
        V result=super.remove(key);
        entries.remove(key);
        return result;
    }

    public boolean containsKey(K k){
        return entries.containsKey(k);
    }

    public Map.Entry<K, V> getEntry(K k){
        return containsKey(k)?entries.get(k).entry:null;
    }

}
