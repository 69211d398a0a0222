/*
 * Parses a comment author from JSON text and chooses a name to show. parse returns null for empty
 * or invalid text. getDisplayName prefers the nickname and falls back to the user name when the
 * nickname is empty.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentUser {
	public String userName;
	public String nickName;
	public String imgUrl;

	public static CommentUser parse(String jsonString) {
		if (!TextUtils.isEmpty(jsonString)) {
			try {
				JSONObject json = new JSONObject(jsonString);
				CommentUser user = new CommentUser();
				user.userName = json.optString("user_name");
				user.nickName = json.optString("nick_name");
				user.imgUrl = json.optString("img_url");
				return user;
			} catch (JSONException e) {
			}
		}
		return null;
	}

	public String getName() {
		return getDisplayName();
	}

	public String getDisplayName() {
		return !TextUtils.isEmpty(nickName) ? nickName : userName;
	}
}
