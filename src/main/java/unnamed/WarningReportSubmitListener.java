package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * The submit button of the page report dialog: reports the current page's address with the reason
 * picked in the group, then thanks the user.
 */
final class WarningReportSubmitListener implements DialogInterface.OnClickListener {
    final Context context;
    final RadioGroup group;

    WarningReportSubmitListener(Context context, RadioGroup group) {
        this.context = context;
        this.group = group;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RadioButton checked = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
        BrowserTab tab = TabManager.getInstance().getCurrentTab();
        Map<String, String> params = new HashMap<String, String>();
        params.put("url", tab != null ? tab.getCurrentUrl() : "");
        params.put("reason", checked != null ? checked.getText().toString() : "");
        StatisticsUtil.trackEvent(context, "warning_report", params);
        ToastManager.getInstance().show(context, "\u4e3e\u62a5\u6210\u529f");
        dialog.dismiss();
    }
}
