/*
 * Holds a mutable count tagged with an id fixed at construction.
 */
package unnamed;

public class Counter {

	public int count;
	public final int id;

	public Counter(int id) {
		this.id = id;
	}

}
