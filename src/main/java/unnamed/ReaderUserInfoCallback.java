package unnamed;

import android.text.TextUtils;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.weibo.ReaderShareBlogActivity;

import org.json.JSONObject;

/**
 * Answer to the Weibo user info request of the share screen (users/show): the account button
 * shows the user's screen name.
 */
public class ReaderUserInfoCallback implements WeiboShareRequest.RequestListener {
    final ReaderShareBlogActivity activity;

    public ReaderUserInfoCallback(ReaderShareBlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response) {
        try {
            String name = new JSONObject(response).optString("screen_name");
            if (TextUtils.isEmpty(name) || activity.isFinishing()) {
                return;
            }
            AccountManager2.getInstance(activity).name = name;
            ((TextView) activity.findViewById(R.id.btnAccount)).setText(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Exception e) {
    }
}
