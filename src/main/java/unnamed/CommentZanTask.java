/*
 * Background task that sends a like for the comment shown in an InfoCommentItemView through
 * CommentApi. When the returned status is 1, it records that status in ReactionCountStore under
 * the comment id. The task params are passed along but never read.
 */
package unnamed;

import android.os.AsyncTask;

import com.qihoo360.newssdk.comment.InfoCommentItemView;

public class CommentZanTask extends AsyncTask {
	final InfoCommentItemView view;
	
	public CommentZanTask(InfoCommentItemView view) {
		this.view = view;
	}
	@Override
	protected Object doInBackground(Object[] params) {
		return zan((String[]) params);
	}
	@Override
	protected void onPostExecute(Object result) {
		onZanResult((Integer) result);
	}
	protected Integer zan(String... params) {
		int status = CommentApi.likeComment(view.getContext(), InfoCommentItemView.getCommentKey(this.view), InfoCommentItemView.getCommentSource(this.view), this.view.item.id);
		if (status == 1) {
			ReactionCountStore.setZanCount(this.view.item.id, status);
		}
		return status;
	}

	/**
	 * Only calls the base onPostExecute, so the result does not update the view here.
	 */
	protected void onZanResult(Integer result) {
		super.onPostExecute(result);
	}

}
