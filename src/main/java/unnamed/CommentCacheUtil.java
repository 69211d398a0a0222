/*
 * Caches comment lists per key in ReactionCountStore as JSON text, and merges a freshly loaded
 * page with an older list. Keys pass through KeyHasher.hash before they are stored or read. Saving
 * runs on a new thread through CommentCacheWriter, while loading reads synchronously.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class CommentCacheUtil {

	/**
	 * Returns comments1 followed by comments0. First it drops entries from the tail of comments1
	 * that are not newer than the later end of comments0, and comments1 is trimmed in place. If
	 * either list is null or empty, the result is a copy of the other list.
	 */
	public static List<Comment> mergeComments(List<Comment> comments0,List<Comment> comments1){
		List<Comment> newcomments = new ArrayList<Comment>();
		if (comments0 != null && comments0.size() != 0) {
			if (comments1 != null && comments1.size() != 0) {
				Comment upComment = comments0.get(0);
				Comment downComment = comments0.get(comments0.size() - 1);
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				
				try {
					Date upData = formatter.parse(upComment.pdate);
					Date downData = formatter.parse(downComment.pdate);
					Comment startComment = upComment;
					Date startData = upData;
					// Takes whichever end of comments0 is later, so the check works whether that
					// list is ordered newest-first or oldest-first.
					if (upData.compareTo(downData) < 0) {
						startComment = downComment;
						startData = downData;
					}
					
					// Walks comments1 from its end and stops at the first entry strictly newer
					// than startData; removing from the back keeps the remaining indices valid.
					// E.g. with start 10:05, an entry dated 10:03 is removed, a 10:05 entry equal
					// to startComment is removed, and a 10:07 entry ends the loop.
					for(int i = comments1.size() - 1; i >= 0; i--) {
						Comment oldComment = comments1.get(i);
						if(oldComment == null ) {
							comments1.remove(i);
							continue;
						}
						Date oldData = formatter.parse(oldComment.pdate);
						int flag = startData.compareTo(oldData);
						if(flag > 0) {
							comments1.remove(i);
							continue;
						}
					
						if(flag == 0) {
						
							if(startComment.equals(oldComment)) {
								comments1.remove(i);
							}
							continue;
						}
						break;
					}
				    newcomments.addAll(comments1);
					newcomments.addAll(comments0);
				}catch(Throwable ex) {

					// A parse failure discards the partial result and falls back to plain
					// concatenation, though comments1 may already be partly trimmed.
					ex.printStackTrace();
					newcomments.clear();
					newcomments.addAll(comments1);
					newcomments.addAll(comments0);
				}
				
			}else {	
				if (comments0 != null) {
					newcomments.addAll(comments0);
				}
			}
		} else {
			if (comments1 != null) {
				newcomments.addAll(comments1);
			}
		}
		return newcomments;
	}
	
	/**
	 * Returns null when the key is empty, nothing is cached, or the JSON fails to parse. Entries
	 * rejected by Comment.parse are skipped, and the context is not read.
	 */
	public static List<Comment> loadComments(Context context,String key) {
		List<Comment> comments = null;
		if (!TextUtils.isEmpty(key)) {
			String cached = ReactionCountStore.getCommitText(KeyHasher.hash(key));
			if (!TextUtils.isEmpty(cached)) {
				try {
					JSONArray array = new JSONArray(cached);
					if (array != null) {
						List<Comment> parsed = new ArrayList<Comment>();
						for (int i = 0; i < array.length(); i++) {
							Comment c = Comment.parse(array.optJSONObject(i));
							if (c != null) {
								parsed.add(c);
							}
						}
						comments = parsed;
					}
				} catch (Throwable ex) {
				}
			}
		}
		return comments;
	}

	/** Same as loadComments. */
	public static List<Comment> getComments(Context context, String key) {
		return loadComments(context, key);
	}

	/**
	 * Each call writes on its own new thread, so two saves for one key may finish in either order;
	 * an empty key is ignored.
	 */
	public static void saveComments(Context context,String key, List<Comment> comments) {
		if (!TextUtils.isEmpty(key)) {
			new Thread(new CommentCacheWriter(comments, key)).start();
		}
	}
}
