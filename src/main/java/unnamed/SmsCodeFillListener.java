/*
 * Fills the SMS code field with a code read by the SMS observer and puts the cursor after its last
 * character.
 */
package unnamed;

class SmsCodeFillListener implements SmsCodeListener2 {
    final SmsLoginPresenter presenter;

    SmsCodeFillListener(SmsLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCodeReceived(String code) {
        presenter.owner.smsCodeEdit.setText(code);
        presenter.owner.smsCodeEdit.setSelection(code.length());
    }
}
