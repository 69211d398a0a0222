/*
 * Receives a width and height pair through acceptSize.
 */
package unnamed;

public interface SizeCallback {
    void acceptSize(int width, int height);
}
