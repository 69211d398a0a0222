package unnamed;

/**
 * Receives one scroll report as an x and a y value.
 */
public interface ScrollCallback {
   void onScroll(int x, int y);
}
