package unnamed;

/**
 * Receives one scroll report as an x and a y value.
 */
public interface ScrollCallback {
   void onScroll(int x, int y);

   /** The news list of this scene went back to its home (top) position. */
   void onReturnHome(int scene, int subscene);
}
