/*
 * Receives a request's UpdateInfo, or null when it could not be obtained.
 */
package unnamed;

public interface UpdateInfoListener {
    void onInfoLoaded(BaseRequest3 request, UpdateInfo info);
}
