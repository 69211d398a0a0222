package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * Live key view over AbstractMapBase (column 0). Removal goes to the map; add throws.
 */
final class MapKeySet implements Set {
  final AbstractMapBase map;

  MapKeySet(AbstractMapBase map) {
    this.map = map;
  }

  @Override
  public boolean add(Object object) {
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean addAll(Collection c) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void clear() {
    map.clear();
  }

  @Override
  public boolean contains(Object object) {
    return map.indexOf(object) >= 0;
  }

  @Override
  public boolean containsAll(Collection c) {
    return AbstractMapBase.containsAllKeys(map.toMap(), c);
  }

  @Override
  public boolean isEmpty() {
    return map.size() == 0;
  }

  @Override
  public Iterator iterator() {
    return new ItemIterator(map, 0);
  }

  @Override
  public boolean remove(Object object) {
    int index = map.indexOf(object);
    if (index >= 0) {
      map.removeAt(index);
      return true;
    }
    return false;
  }

  @Override
  public boolean removeAll(Collection c) {
    return AbstractMapBase.removeAllKeys(map.toMap(), c);
  }

  @Override
  public boolean retainAll(Collection c) {
    return AbstractMapBase.retainAllKeys(map.toMap(), c);
  }

  @Override
  public int size() {
    return map.size();
  }

  @Override
  public Object[] toArray() {
    return map.getColumn(0);
  }

  @Override
  public Object[] toArray(Object[] array) {
    return map.getColumnInto(array, 0);
  }

  @Override
  public boolean equals(Object object) {
    return AbstractMapBase.equalsSet(this, object);
  }

  @Override
  public int hashCode() {
    int result = 0;
    for (int i = map.size() - 1; i >= 0; i--) {
      Object key = map.valueAt(i, 0);
      result += key == null ? 0 : key.hashCode();
    }
    return result;
  }
}
