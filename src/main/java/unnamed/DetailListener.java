/*
 * Receives the detail request together with its parsed ApiResult once the reply arrives.
 */
package unnamed;

public interface DetailListener {
    void onDetail(BaseRequest3 request, ApiResult result);
}
