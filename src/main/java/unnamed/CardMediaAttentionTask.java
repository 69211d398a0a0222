package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo360.newssdk.ui.common.CardMediaItem;

/**
 * Follows (follow 1) or unfollows (0) a media account, then shows the new state on the card
 * and on the card it was started from.
 */
public class CardMediaAttentionTask extends AsyncTask<String, Integer, FollowResult> {
    final CardMediaItem item;
    final String url;
    final String account;
    final int follow;
    final CardMediaItem center;

    public CardMediaAttentionTask(CardMediaItem item, String url, String account, int follow, CardMediaItem center) {
        this.item = item;
        this.url = url;
        this.account = account;
        this.follow = follow;
        this.center = center;
    }

    @Override
    protected FollowResult doInBackground(String... params) {
        return CommentApi.setFollowState(item.getContext(), url, account, follow);
    }

    @Override
    protected void onPostExecute(FollowResult result) {
        if (result != null && result.resultCode == 0) {
            if (follow == 1) {
                CommentApi.addFollowedId(account);
            } else {
                CommentApi.removeFollowedId(account);
            }
            item.setAttentionState(follow == 1);
            if (center != null && center != item) {
                center.setAttentionState(follow == 1);
            }
        } else if (result != null && !TextUtils.isEmpty(result.message)) {
            Toast.makeText(item.getContext(), result.message, Toast.LENGTH_SHORT).show();
        }
    }
}
