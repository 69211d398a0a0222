/*
 * Request parameters for the account check: a map that holds only the key account, set to the
 * given text with surrounding whitespace trimmed.
 */
package unnamed;

import java.util.HashMap;

class CheckAccountParams extends HashMap<String, String> {
    final FindPwdController controller;
    final String account;

    CheckAccountParams(FindPwdController controller, String account) {
        this.controller = controller;
        this.account = account;
        put("account", this.account.trim());
    }
}
