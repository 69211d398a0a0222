package unnamed;

import java.util.Collection;
import java.util.Iterator;

/**
 * Live value view over AbstractMapBase (column 1). Removal goes to the map; add throws.
 */
final class MapValues implements Collection {
  final AbstractMapBase map;

  MapValues(AbstractMapBase map) {
    this.map = map;
  }

  /** Index of the first entry whose value equals object, or -1. */
  private int indexOfValue(Object object) {
    for (int i = 0; i < map.size(); i++) {
      if (ArrayUtils.equal(map.valueAt(i, 1), object)) {
        return i;
      }
    }
    return -1;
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
    return indexOfValue(object) >= 0;
  }

  @Override
  public boolean containsAll(Collection c) {
    for (Object o : c) {
      if (!contains(o)) {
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
    return new ItemIterator(map, 1);
  }

  @Override
  public boolean remove(Object object) {
    int index = indexOfValue(object);
    if (index >= 0) {
      map.removeAt(index);
      return true;
    }
    return false;
  }

  /** Removes every entry whose value is in c (keep == false) or not in c (keep == true). */
  private boolean removeWhere(Collection c, boolean keep) {
    boolean changed = false;
    for (int i = 0; i < map.size(); i++) {
      if (c.contains(map.valueAt(i, 1)) == keep) {
        continue;
      }
      map.removeAt(i);
      i--;
      changed = true;
    }
    return changed;
  }

  @Override
  public boolean removeAll(Collection c) {
    return removeWhere(c, false);
  }

  @Override
  public boolean retainAll(Collection c) {
    return removeWhere(c, true);
  }

  @Override
  public int size() {
    return map.size();
  }

  @Override
  public Object[] toArray() {
    return map.getColumn(1);
  }

  @Override
  public Object[] toArray(Object[] array) {
    return map.getColumnInto(array, 1);
  }
}
