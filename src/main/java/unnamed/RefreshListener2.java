/*
 * Refresh callback carrying two flags, first and auto, as given.
 */
package unnamed;

public interface RefreshListener2 {
    void onRefresh(boolean first, boolean auto);
}
