/*
 * Generic reply listener: the request, its parsed data and an int status.
 */
package unnamed;

public interface ResponseCallback<Data> {
    void onResponse(BaseRequest3 request, Data obj, int status);
}
