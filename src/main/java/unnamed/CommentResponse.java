/*
 * Wraps the reply to a single-comment request: errno (-1 when absent), the message, and the
 * returned comment, which is null when "data" is missing.
 */
package unnamed;

import org.json.JSONObject;

public class CommentResponse {
	public int errno = -1;
	public String message;
	public Comment data;

	public static CommentResponse parse(JSONObject json) {
		if (json == null) {
			return null;
		}

		CommentResponse rsp = new CommentResponse();
		rsp.errno = json.optInt("errno", -1);
		rsp.message = json.optString("message");
		rsp.data = Comment.parse(json.optJSONObject("data"));
		return rsp;
	}
}
