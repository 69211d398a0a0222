package unnamed;

/**
 * A single-method callback that delivers one value of type T.
 */
public interface ResultCallback2<T> {
    void onResult(T t);
}
