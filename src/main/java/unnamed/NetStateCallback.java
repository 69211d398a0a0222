package unnamed;

/** Hears the answer to a network state upload of the net error page. */
public interface NetStateCallback extends ResponseCallback<Object> {
}
