/*
 * Forwards the keyboard done action to the login button, so it takes the same path as a tap.
 */
package unnamed;

class SubmitTriggerCallback implements OnDoneListener {
    final SmsPhoneLoginFragment fragment;

    SubmitTriggerCallback(SmsPhoneLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDone() {
        fragment.loginButton.performClick();
    }
}
