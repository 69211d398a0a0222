package unnamed;

/**
 * A home page part that frees what it holds when the page goes away.
 */
public interface Destroyable {

    void destroy();
}
