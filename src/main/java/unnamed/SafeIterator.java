/*
 * Iterator subtype adding no methods, implemented by SafeListIterator.
 */
package unnamed;

import java.util.Iterator;

public interface SafeIterator extends Iterator {
}
