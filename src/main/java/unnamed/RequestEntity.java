package unnamed;

/**
 * A request whose answer is of type D; DataCallback is told of its start and result.
 */
public class RequestEntity<D> {
}
