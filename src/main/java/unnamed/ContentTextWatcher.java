package unnamed;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.weibo.ReaderShareBlogActivity;

/**
 * Counts down the characters left of a Weibo post (140) under the text; past the limit the
 * count turns red and negative.
 */
public class ContentTextWatcher implements TextWatcher {
    private static final int LIMIT = 140;

    final ReaderShareBlogActivity activity;

    public ContentTextWatcher(ReaderShareBlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        TextView limitView = (TextView) activity.findViewById(R.id.tv_text_limit);
        if (limitView != null) {
            int left = LIMIT - s.toString().trim().length();
            limitView.setText(String.valueOf(left));
            limitView.setTextColor(left < 0 ? Color.RED : Color.GRAY);
        }
    }
}
