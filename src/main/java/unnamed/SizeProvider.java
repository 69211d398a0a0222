/*
 * Supplies a byte count used as the floor of the cache limit.
 */
package unnamed;

public interface SizeProvider {
	public abstract long getSize();
}
