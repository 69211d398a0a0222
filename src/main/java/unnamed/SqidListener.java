/*
 * Gets the sqid from a fetch, or null when none could be read.
 */
package unnamed;

public interface SqidListener {
    void onSqid(String sqid);
}
