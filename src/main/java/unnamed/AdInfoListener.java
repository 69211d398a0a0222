/*
 * Receives the parsed ad info together with the request that fetched it.
 */
package unnamed;

public interface AdInfoListener {

    void onAdInfo(BaseRequest3 request, AdInfo info);
}
