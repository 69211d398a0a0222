/*
 * Turns one comment object from the server's JSON into a Comment. Flat fields are read with
 * org.json's opt getters, so a missing key gives an empty string or zero instead of an exception.
 * The two user objects arrive as JSON text and are parsed by CommentUser. The reply count is read
 * from a JSON string held in "ext", and replies under "sub_comment" are parsed by this same method
 * recursively. Equality rests on the id alone.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Comment {
	public String id = "";
	public String pid;
	public String pageId;
	public String uid;
	public CommentUser userInfo;
	public CommentUser replyTo;
	public String message;
	public int likes;
	public String ip;
	public int status;
	public String pdate;
	public String anonymous;
	public String ext;
	public int subNum;
	public int subNext;
	public List<Comment> subComments;
	public JSONObject json;

	public static Comment parse(JSONObject json) {
		if (json == null) {
			return null;
		}
		Comment comment = new Comment();
		comment.json = json;
		comment.id = json.optString("id");
		comment.pid = json.optString("pid");
		comment.pageId = json.optString("page_id");
		comment.uid = json.optString("uid");
		// Both user fields are read as strings, and CommentUser.parse returns null for empty or
		// invalid text, so userInfo and replyTo may be null.
		comment.userInfo = CommentUser.parse(json.optString("user_info"));
		comment.replyTo = CommentUser.parse(json.optString("reply_to"));
		comment.message = json.optString("message");
		comment.likes = json.optInt("likes");
		comment.ip = json.optString("ip");
		comment.status = json.optInt("status");
		comment.pdate = json.optString("pdate");
		comment.anonymous = json.optString("anonymous");
		comment.ext = json.optString("ext");
		// An empty or malformed ext makes the JSONObject constructor throw; the exception is
		// swallowed and subNum stays 0.
		if (comment.ext != null) {
			try {
				comment.subNum = new JSONObject(comment.ext).optInt("sub_num");
			} catch (Exception e) {
			}
		}
		comment.subNext = json.optInt("sub_next");

		JSONArray jArray = json.optJSONArray("sub_comment");
		// subComments stays null, not empty, when the array is absent or empty. Entries that are
		// not objects come back from parse as null and are skipped.
		if (jArray != null && jArray.length() > 0) {
			comment.subComments = new ArrayList<Comment>();
			for (int i = 0; i < jArray.length(); ++i) {
				JSONObject jo = jArray.optJSONObject(i);
				Comment sub = parse(jo);
				if (sub != null) {
					comment.subComments.add(sub);
				}
			}
		}
		return comment;
	}

	public JSONObject getJson() {
		return json;
	}

	@Override
	public boolean equals(Object o) {
		try {
			if (o instanceof Comment) {
				Comment oc = (Comment) o;
				// Two comments with the same id are equal even if every other field differs; any
				// exception falls back to identity comparison.
				return id.equals(oc.id);
			}
		} catch (Exception e) {
		}
		return super.equals(o);
	}
}
