/*
 * Single-method callback that hands back an int result, as passed to onSuccessWithCheck.
 */
package unnamed;

public interface CheckCallback2 {
   void onCheckReturn(int result);
}
