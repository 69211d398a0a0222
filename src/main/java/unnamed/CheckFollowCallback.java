package unnamed;

import com.qihoo.weibo.ReaderShareBlogActivity;

import org.json.JSONObject;

/**
 * Answer to the follow check of the share screen (friendships/show): when the signed-in user
 * does not follow the target yet, the follow that the ticked box asks for is sent.
 */
public class CheckFollowCallback implements WeiboShareRequest.RequestListener {
    final ReaderShareBlogActivity activity;

    public CheckFollowCallback(ReaderShareBlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject source = json.optJSONObject("source");
            JSONObject target = json.optJSONObject("target");
            if (source == null || target == null || source.optBoolean("following") || activity.isFinishing()) {
                return;
            }
            new WeiboShareRequest().follow(activity, target.optString("id_str", target.optString("id")),
                    new FollowCallback(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Exception e) {
    }
}
