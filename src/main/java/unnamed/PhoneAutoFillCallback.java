/*
 * Writes a code delivered by the SMS observer registered in startSmsCountdown into the SMS code
 * field and places the cursor after it, e.g. at 6 for a 6-digit code.
 */
package unnamed;

class PhoneAutoFillCallback implements SmsCodeListener2 {

    final MobileRegisterPresenter presenter;

	PhoneAutoFillCallback(MobileRegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCodeReceived(String code) {
        presenter.fragment.smsCodeEdit.setText(code);
        presenter.fragment.smsCodeEdit.setSelection(code.length());
    }
}
