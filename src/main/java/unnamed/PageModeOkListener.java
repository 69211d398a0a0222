package unnamed;

import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

/**
 * OK in the page-mode dialog: stores the three boxes as the button, voice and touch page modes.
 */
public class PageModeOkListener implements DialogInterface.OnClickListener {
    final CheckBox buttonCheck;
    final CheckBox voiceCheck;
    final CheckBox touchCheck;
    final ConfirmDialog dialog;

    public PageModeOkListener(CheckBox buttonCheck, CheckBox voiceCheck, CheckBox touchCheck, ConfirmDialog dialog) {
        this.buttonCheck = buttonCheck;
        this.voiceCheck = voiceCheck;
        this.touchCheck = touchCheck;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // Same keys that BrowserSettings.isButtonMode/isTouchMode read; voice is AppSettings' switch.
        PreferenceManager.getDefaultSharedPreferences(dialog.getContext()).edit()
                .putBoolean("page_mode_button", buttonCheck.isChecked())
                .putBoolean("page_mode_touch", touchCheck.isChecked())
                .apply();
        AppSettings.getInstance().setVoiceSwitch(voiceCheck.isChecked());
        dialog.dismiss();
    }
}
