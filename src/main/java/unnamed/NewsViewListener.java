/*
 * Per-news callbacks, keyed by news id, that NewsViewReceiverRegistry invokes from broadcasts.
 */
package unnamed;

public interface NewsViewListener {
   void onOk(long newsId);

   void onShow(long newsId, boolean result);

   void onCancel(long newsId);
}
