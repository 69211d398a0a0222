/*
 * Handles the buttons of the error dialog that SmsSendCallback shows for error 1106. Cancel and
 * close only dismiss the dialog. OK opens SmsPhoneLoginFragment with the typed phone, the chosen
 * country and the auto-login flag set.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

class AutoLoginDialogListener implements DialogButtonCallback {

    final SmsSendCallback smsCallback;

	AutoLoginDialogListener(SmsSendCallback smsCallback) {
        this.smsCallback = smsCallback;
    }

    @Override
    public void onButtonClick(Dialog dialog, int which) {
        if (which == IdResources.qihoo_accounts_dialog_cancel
                || which == IdResources.qihoo_accounts_dialog_close) {
            dialog.dismiss();
        } else if (which == IdResources.qihoo_accounts_dialog_ok) {
            // Everything here reaches the presenter and fragment through smsCallback, so the
            // listener is only valid while that presenter's fragment is attached to an activity.
            DialogUtils.dismissDialog(smsCallback.presenter.fragment.getActivity(), smsCallback.presenter.autoLoginDialog);
            // When the user never picked a country through handleCountryResult, the default
            // country is stored on the presenter, so the next page gets a country extra too.
            if (smsCallback.presenter.selectedCountry == null) {
                smsCallback.presenter.selectedCountry = CountryStore.defaultCountry(smsCallback.presenter.fragment.getActivity());
            }

            // Copies the fragment's arguments, so the three extras added below do not change this
            // fragment's own Bundle.
            Bundle arguments = new Bundle(smsCallback.presenter.fragment.getArguments());
            arguments.putString("_quc_subpage_auto_login_account", smsCallback.presenter.fragment.phoneEditText.getText().toString().trim());
            arguments.putParcelable("_quc_subpage_auto_login_country", smsCallback.presenter.selectedCountry);
            arguments.putBoolean("_quc_subpage_auto_login", true);

            smsCallback.presenter.fragment.showFragment(SmsPhoneLoginFragment.class, arguments, Integer.MIN_VALUE, true);
        }
    }

}
