/*
 * Parameters of the findAccountPwd request, filled once in the constructor from the listener and
 * its controller.
 */
package unnamed;

import java.util.HashMap;

class ResetParams extends HashMap<String, String> {
    final ResetListener owner;

    ResetParams(ResetListener listener) {
        this.owner = listener;
        // account joins country code and phone, so +86 and 13912345678 give +8613912345678. The
        // password is sent through PasswordEncryptor.
        put("account", this.owner.controller.accountName + this.owner.controller.phoneNumber);
        put("smscode", this.owner.smsCode);
        put("newpwd", PasswordEncryptor.encrypt(this.owner.newPassword));
        put("autoLogin", this.owner.controller.autoLogin);
        put("head_type", this.owner.controller.headIconSize);
        put("fields", this.owner.controller.userInfoFields);
    }
}
