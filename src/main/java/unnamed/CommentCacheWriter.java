/*
 * Serializes a comment list to a JSON array and stores it under the hashed key in
 * ReactionCountStore. A null list writes nothing, and any failure is silently dropped.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

final class CommentCacheWriter implements Runnable {
		final List comments;
		final String key;

		CommentCacheWriter(List comments, String key) {
			this.comments = comments;
			this.key = key;
		}

		@Override
		public void run() {
			try {
				JSONArray array = new JSONArray();
				if (this.comments != null) {
					Iterator iterator = this.comments.iterator();
					while (iterator.hasNext()) {
						array.put(((Comment) iterator.next()).getJson());
					}
					ReactionCountStore.setCommitText(KeyHasher.hash(this.key), array.toString());
				}
			} catch (Throwable th) {
			}
		}
	}
