/*
 * Reports a page's state together with progress out of a total.
 */
package unnamed;

public interface PageProgressCallback {
   void onPageProgress(int state, int progress, int total);
}
