/*
 * Callbacks for a logout (start, success and error), plus a needsCaptcha query.
 */
package unnamed;

public interface LogoutListener {
    void onStart();

    void onError(int code, int qid, String key,JsonResponse response);

    void onSuccess();

    boolean needsCaptcha();
}
