/*
 * Holds one page of comments and its paging data, built from either of two reply shapes.
 * parseComments reads an object whose "data" holds "comments", "next", "pages" and "new_total".
 * parseCommentsArray reads a bare "data" array and fills the paging fields as if it were the
 * single complete page. errno stays -1 when the reply carries none.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentListResponse {
	public int errno = -1;
	public String message;
	public int next;
	public int pages;
	public int newTotal;
	public List<Comment> comments;


	/** Loads one page (type 1, no parent) of the comments of the page at url; null on failure. */
	public static CommentListResponse load(Context context, String url, int page, int num) {
		return CommentApi.listComments(context, 1, null, url, null, page, num);
	}

	public List<Comment> getCommentList() {
		return comments;
	}

	public static CommentListResponse parseComments(JSONObject json) {
		if (json == null) {
			return null;
		}

		CommentListResponse rsp = new CommentListResponse();
		rsp.errno = json.optInt("errno", -1);
		rsp.message = json.optString("message");
		JSONObject data = json.optJSONObject("data");
		if (data != null) {
			JSONArray jArray = data.optJSONArray("comments");
			// comments stays null when the array is missing, while the paging fields are still
			// read from data.
			if (jArray != null) {
				rsp.comments = new ArrayList<Comment>();
				for (int i = 0; i < jArray.length(); ++i) {
					JSONObject jo = jArray.optJSONObject(i);
					Comment comment = Comment.parse(jo);
					// A non-object entry yields a null Comment, which is still added, so the list
					// may contain nulls.
					rsp.comments.add(comment);
				}
			}
			rsp.next = data.optInt("next");
			rsp.pages = data.optInt("pages");
			rsp.newTotal = data.optInt("new_total");
		}
		return rsp;
	}

	public static CommentListResponse parseCommentsArray(JSONObject json) {
		if (json == null) {
			return null;
		}

		CommentListResponse rsp = new CommentListResponse();
		rsp.errno = json.optInt("errno", -1);
		rsp.message = json.optString("message");
		JSONArray jArray = json.optJSONArray("data");
		if (jArray != null) {
			rsp.comments = new ArrayList<Comment>();
			for (int i = 0; i < jArray.length(); ++i) {
				JSONObject jo = jArray.optJSONObject(i);
				Comment comment = Comment.parse(jo);
				rsp.comments.add(comment);
			}
			// A bare array counts as everything at once: next 0, one page, and newTotal equal to
			// its length. For example, 7 entries give newTotal 7.
			rsp.next = 0;
			rsp.pages = 1;
			rsp.newTotal = jArray.length();
		}
		return rsp;
	}
}
