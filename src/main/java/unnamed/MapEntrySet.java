/*
 * Set view over the entries of an AbstractMapBase, reading each key and value through valueAt with
 * column 0 for the key and 1 for the value. Size, clear, addAll and membership go straight to the
 * backing map, and iteration is handed to ContainerEntryIterator. Single-entry add, every removal
 * and array conversion throw UnsupportedOperationException.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

final class MapEntrySet implements Set {
  final AbstractMapBase map;

  MapEntrySet(AbstractMapBase map) {
    this.map = map;
  }

  @Override
  public boolean add(Object object) {
    return addEntry((Map.Entry) object);
  }

  public boolean addEntry(Map.Entry entry) {
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean addAll(Collection c) {
    // A change is reported only through the size, so replacing an existing key's value returns
    // false: with {a=1}, adding a=2 leaves the size at 1.
    int oldSize = map.size();
    for (Iterator i = c.iterator(); i.hasNext(); ) {
      Map.Entry entry = (Map.Entry) i.next();
      map.put(entry.getKey(), entry.getValue());
    }
    return oldSize != map.size();
  }

  @Override
  public void clear() {
    map.clear();
  }

  @Override
  public boolean contains(Object object) {
    if (object instanceof Map.Entry) {
      Map.Entry e = (Map.Entry) object;
      // An entry is contained when its key is in the map and the stored value matches by
      // ArrayUtils.equal; an object that is not a Map.Entry is never contained.
      int index = map.indexOf(e.getKey());
      if (index >= 0) {
        return ArrayUtils.equal(map.valueAt(index, 1), e.getValue());
      }
    }
    return false;
  }

  @Override
  public boolean containsAll(Collection c) {
    for (Iterator i = c.iterator(); i.hasNext();) {
      if (!contains(i.next())) {
        return false;
      }
    }
    return true;
  }

  @Override
  public boolean isEmpty() {
    return map.size() == 0;
  }

  @Override
  public Iterator iterator() {
    return new ContainerEntryIterator(map);
  }

  @Override
  public boolean remove(Object object) {
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean removeAll(Collection c) {
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean retainAll(Collection c) {
    throw new UnsupportedOperationException();
  }

  @Override
  public int size() {
    return map.size();
  }

  @Override
  public Object[] toArray() {
    throw new UnsupportedOperationException();
  }

  @Override
  public Object[] toArray(Object[] array) {
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean equals(Object object) {
    return AbstractMapBase.equalsSet(this, object);
  }

  @Override
  public int hashCode() {
    int result = 0;
    // Sums the key hash XOR the value hash per entry, with null counted as 0. This is the
    // Map.Entry formula, so equal entry sets hash alike whatever their order.
    for (int i = map.size() - 1; i >= 0; i--) {
      Object key = map.valueAt(i, 0);
      Object value = map.valueAt(i, 1);
      result += ((key == null ? 0 : key.hashCode()) ^
          (value == null ? 0 : value.hashCode()));
    }
    return result;
  }
}
