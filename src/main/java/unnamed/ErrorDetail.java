/*
 * Holds the jump_to and title strings of a reply's errdetail object. For a null object both fields
 * stay null, and optString gives empty strings for missing keys.
 */
package unnamed;

import org.json.JSONObject;

class ErrorDetail {
    final FindPwdFragment fragment;
    String jumpTo;
    String title;

    ErrorDetail(FindPwdFragment fragment) {
        this.fragment = fragment;
    }

    public void parse(JSONObject data) {
        if (data != null) {
            this.jumpTo = data.optString("jump_to");
            this.title = data.optString("title");
        }
    }
}
