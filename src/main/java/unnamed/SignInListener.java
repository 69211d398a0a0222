/*
 * Receives each sign-in broadcast: the result, a status of 1, 0 or 2, and the request's force and
 * notify flags.
 */
package unnamed;

public interface SignInListener {
    public void onSignInResult(SignInResult result, int status, boolean force, boolean notify);
}
