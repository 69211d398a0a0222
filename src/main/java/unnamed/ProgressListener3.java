/*
 * Receives state changes and progress counts, each paired with a boolean flag.
 */
package unnamed;

public interface ProgressListener3 {
   void onStateChange(int state, boolean flag);

   void onProgressUpdate(int progress, int total, boolean flag);
}
