package unnamed;

import android.widget.EditText;

import com.qihoo.expressbrowser.R;
import com.qihoo.weibo.ReaderShareBlogActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answer to the link shortening of the share screen: the long link in the text box is replaced
 * by its short form. On error the long link stays.
 */
public class UploadUrlCallback implements WeiboShareRequest.RequestListener {
    final ReaderShareBlogActivity activity;
    final String url;

    public UploadUrlCallback(ReaderShareBlogActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onComplete(String response) {
        try {
            JSONArray urls = new JSONObject(response).optJSONArray("urls");
            String shortUrl = urls != null && urls.length() > 0 ? urls.getJSONObject(0).optString("url_short") : null;
            if (shortUrl == null || shortUrl.length() == 0 || activity.isFinishing()) {
                return;
            }
            EditText edit = (EditText) activity.findViewById(R.id.etEdit);
            String text = edit.getText().toString();
            if (text.contains(url)) {
                text = text.replace(url, shortUrl);
                edit.setText(text);
                edit.setSelection(text.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Exception e) {
    }
}
