package unnamed;

/**
 * Decides whether a status code with a tag is accepted.
 */
public interface StatusFilter {
    boolean isAccepted(int statusCode, String tag);
}
