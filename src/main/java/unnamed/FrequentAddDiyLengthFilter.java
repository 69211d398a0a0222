/*
 * Caps the field's text at max − 1 characters and shows a limit toast whenever an edit would go
 * past that cap. Depending on the room left, the inserted text is kept, trimmed or dropped.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.activity.FrequentAddDiyActivity;

/**
 * 设置输入框限制长度
 */
public class FrequentAddDiyLengthFilter implements InputFilter {
    final FrequentAddDiyActivity activity;

    public FrequentAddDiyLengthFilter(FrequentAddDiyActivity activity, int max) {
        this.activity = activity;
        this.mMax = max - 1;
    }

    private int mMax;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
            int dend) {
        // This is the room left once the replaced range dend − dstart is removed. For example,
        // with max 11 (mMax 10), a dest length of 8 and a 3-character insert that replaces
        // nothing, diff is 2, so the toast shows and only the first 2 characters are kept.
        int diff = mMax - (dest.length() - (dend - dstart));
        if (diff < end - start) {
            ToastManager.getInstance().show(FrequentAddDiyActivity.getContext(activity),
                    R.string.zidinyi_hint_word_limit);
        }

        if (diff <= 0) {
            return ""; // mMax reached.
        } else if (diff >= end - start) {
            return null; // keep original.
        } else {
            return source.subSequence(start, start + diff);
        }
    }
}
