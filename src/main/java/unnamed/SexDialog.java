/*
 * Lets the logged-in user choose male or female and sends the choice as code 1 or 2 to the account
 * service, with the user's qid and Q/T cookies; SexCallback applies the reply. show builds the
 * dialog, applies the theme, ticks the box for the current value, and then attaches the check
 * listeners. Choosing either a row or a box sends the request and closes the dialog, and onDismiss
 * drops the reference.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qihoo.expressbrowser.settings.ListPreference;

import java.util.HashMap;
import java.util.Map;

public class SexDialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    /**
     * These fields are package-visible so the check listeners and SexCallback can reach them;
     * maleBox, femaleBox and dialog exist only after show.
     */
    ListPreference preference;
    CheckBox maleBox;
    CheckBox femaleBox;
    CustomDialog dialog;
    Context context;

    public SexDialog(Context context, ListPreference preference) {
        this.context = context;
        this.preference = preference;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rl_male:
                updateSex(this.context, 1);
                break;
            case R.id.rl_female:
                updateSex(this.context, 2);
                break;
        }
        // Closes the dialog whichever row was tapped; the reply is handled later by SexCallback.
        this.dialog.dismiss();
    }

    final void updateSex(final Context context, int gender) {
        // Returns quietly for a null context or a finishing Activity; a context that is not an
        // Activity fails the cast.
        if(context == null || ((Activity)context).isFinishing()) return;

        ResponseListener listener = new SexCallback(this, gender, context);
        RequestClient client = new RequestClient(context, LoginManager.getInstance().getClient(), listener);
        CollectionMap params = new CollectionMap();
        params.put("qid", AccountManager.getInstance().getQid());
        // The code is inserted as a JSON number, so gender 2 gives {"sex":2}.
        params.put("fields_data", "{\"sex\":" + gender + "}");
        Map<String, String> cookies = new HashMap();
        cookies.put("Q", AccountManager.getInstance().getQCookie());
        cookies.put("T", AccountManager.getInstance().getTCookie());
        client.request("CommonAccount.modifyUserCustomInfo", params, cookies, ResponseType.RESPONSE_STRING);
    }

    public void show() {
        UserAccount userAccount = (UserAccount) AccountManager.getInstance().getAccount();

        // With no logged-in account, the dialog is never built.
        if (userAccount == null)
            return;

        boolean isNightMode = ThemeManager.getInstance().isNightMode();
        View outerView = View.inflate(this.context, R.layout.sex_dialog_layout, null);
        TextView maleTxt = (TextView) outerView.findViewById(R.id.tv_male);
        TextView femaleTxt = (TextView) outerView.findViewById(R.id.tv_female);
        this.maleBox = (CheckBox) outerView.findViewById(R.id.checkbox_male);
        this.femaleBox = (CheckBox) outerView.findViewById(R.id.checkbox_female);
        outerView.findViewById(R.id.rl_male).setOnClickListener(this);
        outerView.findViewById(R.id.rl_female).setOnClickListener(this);
        this.dialog = new CustomDialog(this.context);
        this.dialog.setContentView(outerView);
        // A touch outside the dialog closes it without sending anything.
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setOnDismissListener(this);
        if (isNightMode) {
            maleTxt.setTextColor(this.context.getResources().getColor(R.color.night_text_color));
            femaleTxt.setTextColor(this.context.getResources().getColor(R.color.night_text_color));
        } else {
            maleTxt.setTextColor(this.context.getResources().getColor(R.color.day_text_color));
            femaleTxt.setTextColor(this.context.getResources().getColor(R.color.day_text_color));
        }
        // The box drawable depends only on the theme, not on the current sex.
        this.maleBox.setButtonDrawable(isNightMode ? R.drawable.checkbox_selected : R.drawable.checkbox_normal);
        this.femaleBox.setButtonDrawable(isNightMode ? R.drawable.checkbox_selected : R.drawable.checkbox_normal);

		// Sex 0 leaves both boxes unticked; a value outside 0 to 2 leaves them as they were
		// inflated.
		switch (userAccount.getSex()) {
			case 0:
				this.maleBox.setChecked(false);
				this.femaleBox.setChecked(false);
				break;
			case 1:
				this.maleBox.setChecked(true);
				this.femaleBox.setChecked(false);
				break;
			case 2:
				this.maleBox.setChecked(false);
				this.femaleBox.setChecked(true);
				break;
		}
        // The listeners are attached after the initial ticks, so setting the current value does
        // not send a request.
        this.maleBox.setOnCheckedChangeListener(new MaleCheckListener(this));
        this.femaleBox.setOnCheckedChangeListener(new FemaleCheckListener(this));

        this.dialog.showOnce(SexDialog.class.getName());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // show creates a new dialog each time, so the old one is released here.
        this.dialog = null;
    }
}
