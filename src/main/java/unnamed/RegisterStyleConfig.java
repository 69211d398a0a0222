/*
 * Builds login options whose add-email setting depends on a register mode read from the
 * basic_configs preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class RegisterStyleConfig {
    public static int REGISTER_MODE_EMAIL = 1;
    public static int REGISTER_MODE_PHONE = 2;

    public static LoginOptionsBuilder createEmailRegisterStyle(Context context) {
        LoginOptionsBuilder builder = new LoginOptionsBuilder();
        // A missing email_register key yields REGISTER_MODE_EMAIL; any other stored value takes
        // the else branch.
        if (getRegisterMode(context) == REGISTER_MODE_EMAIL) {
            builder.setAddEmail(0x000000FF);
        } else {
            builder.setAddEmail(0x0000FF00);
        }
        builder.setSocializeSetUserInfo("2");
        return builder;
    }

    private static SharedPreferences getPrefs(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        return context.getSharedPreferences("basic_configs", 0);
    }

    public static int getRegisterMode(Context context) {
        return getPrefs(context).getInt("email_register", REGISTER_MODE_EMAIL);
    }
}
