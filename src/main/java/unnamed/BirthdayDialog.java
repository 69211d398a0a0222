/*
 * Shows a wheel date picker for the logged-in user's birthday. On confirm it sends the date to the
 * account service with the user's qid and Q/T cookies, and BirthdayCallback applies the reply.
 * show fills the picker from the account first, then from the last saved birthday, then from
 * today. onClick sends the request only for the confirm button, and then dismisses the dialog
 * unless the activity is gone; onDismiss drops the dialog reference.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.qihoo.expressbrowser.settings.ListPreference;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class BirthdayDialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    /**
     * Package-visible so BirthdayCallback can read it; it is cast to Activity, so it must be one.
     */
    Context context;
    ListPreference preference;
    private WheelDatePicker picker;
    private CustomDialog dialog;

    public BirthdayDialog(Context context, ListPreference preference) {
        this.context = context;
        this.preference = preference;
    }

    @Override
    public void onClick(View v) {
        // 确定
        if (v.getId() == R.id.bt_sure) {
            // For a null or finishing context this returns before the dismiss call below.
            if(context == null || ((Activity)context).isFinishing()){
                return;
            }
            // picker is set only by show, so this handler relies on show having run.
            final String birthday = picker.getDate();
            ResponseListener listener = new BirthdayCallback(this, birthday);
            RequestClient client = new RequestClient(this.context, LoginManager.getInstance().getClient(), listener);
            CollectionMap params = new CollectionMap();
            params.put("qid", AccountManager.getInstance().getQid());
            // The picker's date string is placed, through string concatenation, as the birthday
            // value inside a JSON object.
            params.put("fields_data", "{\"birthday\":\"" + birthday + "\"}");
            Map<String, String> cookies = new HashMap();
            cookies.put("Q", AccountManager.getInstance().getQCookie());
            cookies.put("T", AccountManager.getInstance().getTCookie());
            client.request("CommonAccount.modifyUserCustomInfo", params, cookies, ResponseType.RESPONSE_STRING);
        }
        dialog.dismiss();
    }

    public void show() {
        UserAccount userAccount = (UserAccount) AccountManager.getInstance().getAccount();

        // With no logged-in account, the dialog is never built.
        if (userAccount == null)
            return;

        View outerView = View.inflate(this.context, R.layout.wheelchoicedate, null);
        picker = new WheelDatePicker(outerView, 17, DensityUtils.dip2px(context, 17.0F));
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0), which is the form that setDate receives
        // below.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        boolean defaultDate = true;
        String dateString = userAccount.getBirthday();
        if (TextUtils.isEmpty(dateString)) {
            // An empty account birthday falls back to the last one saved for this username.
            dateString = AccountPrefs.getInstance().getLastUserBirthday(AccountManager.getInstance().getUsername());
        }
        if (!TextUtils.isEmpty(dateString)) {
            try {
                // Expects year-month-day with a 1-based month: "1990-05-21" gives 1990, 5 and 21.
                // Any parse or index error falls back to today.
                String[] dateItems = dateString.split("-");
                year = Integer.valueOf(dateItems[0]);
                month = Integer.valueOf(dateItems[1]);
                day = Integer.valueOf(dateItems[2]);
                defaultDate = false;
            } catch (Exception e) {
                defaultDate = true;
            }
            // Today's fields from calendar are already zero-based, so no shift is needed on this
            // path.
            if (defaultDate) {
                // 解析失败时使用当前日期
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
            } else {
                // Converts the stored 1-based month to Calendar's zero-based one, so 5 becomes 4.
                month = month - 1;
            }
        }
        picker.setDate(year,month,day);
		picker.setDividerType(DividerType.NONE);

        Button buttonYes = (Button) outerView.findViewById(R.id.bt_sure);

        View cancel = outerView.findViewById(R.id.bt_sure);
        cancel.setOnClickListener(this);

        if (ThemeManager.getInstance().isNightMode()) {
            picker.setTextColorCenter(context.getResources().getColor(R.color.night_text_color));
            picker.setTextColorOut(context.getResources().getColor(R.color.color_90_black));
            picker.setDividerColor(context.getResources().getColor(R.color.color_80_black));
            buttonYes.setTextColor(context.getResources().getColorStateList(R.color.night_dialog_button_text_colorstate));
        } else {
            picker.setTextColorCenter(context.getResources().getColor(R.color.day_text_color));
            picker.setTextColorOut(context.getResources().getColor(R.color.color_90_white));
            picker.setDividerColor(context.getResources().getColor(R.color.qupai_divline_bg));
            buttonYes.setTextColor(context.getResources().getColor(R.color.dialog_button_text_colorstate));
        }

        this.dialog = new CustomDialog(this.context);
        this.dialog.setContentView(outerView);
        this.dialog.setOnDismissListener(this);
        this.dialog.showOnce(BirthdayDialog.class.getName());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // show creates a new dialog each time, so the old one is released here.
        this.dialog = null;
    }
}
