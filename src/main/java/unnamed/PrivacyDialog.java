package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.activity.UserDealStatementPreferenceActivity;

/**
 * Asks the user to accept the privacy policy on first start. OK records the agreement; the
 * neutral button opens the policy page. The dismiss listener is told in every case.
 */
public class PrivacyDialog extends DialogFragment {
    private DialogInterface.OnDismissListener dismissListener;

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.pref_user_privacypolicy_title)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppSettings.getInstance().setPrivacyStatementAgreed();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setNeutralButton(R.string.pref_user_privacypolicy_title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity(), UserDealStatementPreferenceActivity.class);
                        intent.putExtra("url", getString(R.string.user_privacy_path));
                        startActivity(intent);
                    }
                })
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
