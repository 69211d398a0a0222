/*
 * Turns an enter or done action from the login fields into a simulated tap on the login button, so
 * both paths run the same onClick code.
 */
package unnamed;

class LoginButtonCallback implements OnDoneListener {
    @Override
    public void onDone() {
        fragment.loginButton.performClick();
    }

    final QihooAccountLoginFragment fragment;

    LoginButtonCallback(QihooAccountLoginFragment fragment) {
        this.fragment = fragment;
    }
}
