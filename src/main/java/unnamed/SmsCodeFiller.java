/*
 * Fills a code reported by the SMS observer into the SMS field and places the cursor after it.
 */
package unnamed;

class SmsCodeFiller implements SmsCodeListener2 {
    final FindPwdController controller;

    SmsCodeFiller(FindPwdController controller) {
        this.controller = controller;
    }

    @Override
    public void onCodeReceived(String code) {
        this.controller.fragment.smsEdit.setText(code);
        this.controller.fragment.smsEdit.setSelection(code.length());
    }
}
