/*
 * Callback taking a host object and the result made for it.
 */
package unnamed;

public interface ResultCallback3<T, R> {

  void onDrawableReady(T ob1, R ob2);
}
