/*
 * Makes the form's done action behave exactly like a tap on the register button, so it goes
 * through submitRegister.
 */
package unnamed;

class RegisterClickAction implements OnDoneListener {
    final MobileRegisterFragment fragment;

    RegisterClickAction(MobileRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDone() {
        fragment.registerButton.performClick();
    }
}
