/*
 * Fetches the comment count for the news item shown by an InfoPageCommentBar off the main thread.
 * onPostExecute then shows that count on the bar and writes it back to ReactionCountStore.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.qihoo360.newssdk.comment.InfoPageCommentBar;

public class CommentCountTask extends AsyncTask {
    final InfoPageCommentBar commentBar;
    final Context context;

    public CommentCountTask(InfoPageCommentBar commentBar, Context context) {
        this.commentBar = commentBar;
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchCommentCount((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        updateCommentNum((Integer) result);
    }

    protected Integer fetchCommentCount(String... params) {
        // Takes the larger of the server count and the stored count, so a smaller server reply
        // never lowers the number. For example, server 3 and stored 5 give 5.
        return Math.max(CommentApi.getNewCommentCount(context, InfoPageCommentBar.getNewsId(commentBar), InfoPageCommentBar.getNewsUrl(commentBar)),
                ReactionCountStore.getCommentNum(InfoPageCommentBar.getNewsId(commentBar)));
    }

    protected void updateCommentNum(Integer commentCount) {
        // Errors from the bar or the store are swallowed so that the superclass call still runs.
        try {
            commentBar.setCommentNum(commentCount);
            ReactionCountStore.setCommentNum(InfoPageCommentBar.getNewsId(commentBar), commentCount.intValue());
        } catch (Exception e) {
        }
        super.onPostExecute(commentCount);
    }
}
