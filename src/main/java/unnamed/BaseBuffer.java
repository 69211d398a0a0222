package unnamed;

/** Base of the small in-memory record buffers. */
public class BaseBuffer {
}
