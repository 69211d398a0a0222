package unnamed;

/**
 * Something that writes itself as JSON text, as reports send it.
 */
public interface JsonSource {
    String toJsonString();
}
