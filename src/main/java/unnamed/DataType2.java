/*
 * Generic marker interface over a data type D; it declares no members.
 */
package unnamed;

public interface DataType2<D> {
}
