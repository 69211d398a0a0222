/*
 * Receives a finished request together with its LoadTask result, without a status.
 */
package unnamed;

public interface ResultCallback4<P extends LoadTask> {
    void onResponse(BaseRequest3 request, P templateList);
}
