/*
 * Turns the trace-clearing progress messages sent to the activity's handler into UI feedback. For
 * message 4001, obj is an Integer naming the row that finished, from 0 for history through 5 for
 * saved passwords, and that row's checkbox plays its animation. After each 4001 message the
 * handler reads the checked state of all six rows and passes them to showClearResult. The activity
 * reaches this class through the WeakHandler base and comes back as the reference argument of
 * onMessage.
 */
package unnamed;

import android.os.Message;

import com.qihoo.expressbrowser.activity.SettingClearTraceActivity;
import com.qihoo.expressbrowser.view.CheckBoxPrefWithAnimation;

public class ClearTraceResultHandler extends WeakHandler<SettingClearTraceActivity> {
    public ClearTraceResultHandler(SettingClearTraceActivity reference) {
        super(reference);
    }

    @Override
    protected void onMessage(SettingClearTraceActivity reference, Message msg) {
        // Only 4001 is handled, and any other what value does nothing.
        switch (msg.what) {
            case 4001:
                // obj must be a non-null Integer, because a null obj throws when it is unboxed.
                // Indices outside 0 to 5, such as the 99 the clearing task sends at the end, match
                // no case, so no row animates, but the summary below still runs.
                switch ((Integer) msg.obj) {
                    case 0:
                        // Each row is null-checked before it animates, because the getter may
                        // return null.
                        if (SettingClearTraceActivity.getHistoryPref(reference) != null) {
                            SettingClearTraceActivity.getHistoryPref(reference).playAnimation();
                        }
                        break;

                    case 1:
                        if (SettingClearTraceActivity.getCookiePref(reference) != null) {
                            SettingClearTraceActivity.getCookiePref(reference).playAnimation();
                        }
                        break;

                    case 2:
                        if (SettingClearTraceActivity.getFormDataPref(reference) != null) {
                            SettingClearTraceActivity.getFormDataPref(reference).playAnimation();
                        }
                        break;

                    case 3:
                        if (SettingClearTraceActivity.getDownloadRecordPref(reference) != null) {
                            SettingClearTraceActivity.getDownloadRecordPref(reference).playAnimation();
                        }
                        break;

                    case 4:
                        if (SettingClearTraceActivity.getCachePref(reference) != null) {
                            SettingClearTraceActivity.getCachePref(reference).playAnimation();
                        }
                        break;

                    case 5:
                        if (SettingClearTraceActivity.getSavedPasswordPref(reference) != null) {
                            SettingClearTraceActivity.getSavedPasswordPref(reference).playAnimation();
                        }
                        break;
                }

                // The order matches the switch indices and the clearing task's flags, so
                // booleans[i] describes row i.
                CheckBoxPrefWithAnimation[] prefs = new
                        CheckBoxPrefWithAnimation[] {
                                SettingClearTraceActivity.getHistoryPref(reference),
                                SettingClearTraceActivity.getCookiePref(reference),
                                SettingClearTraceActivity.getFormDataPref(reference),
                                SettingClearTraceActivity.getDownloadRecordPref(reference),
                                SettingClearTraceActivity.getCachePref(reference),
                                SettingClearTraceActivity.getSavedPasswordPref(reference)
                                };

                boolean[] booleans = new boolean[prefs.length];
                for (int i = 0; i < prefs.length; i++) {
                    // This loop does not null-check, so every row preference must exist by the
                    // time a 4001 message arrives.
                    booleans[i] = prefs[i].isChecked();
                }

                // For example, if only history and form data are checked, this passes {true,
                // false, true, false, false, false}.
                AppContext.getInstance().showClearResult(reference, booleans);
                break;
        }
    }
}
