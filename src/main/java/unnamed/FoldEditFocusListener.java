/*
 * Reacts to focus changes of a FoldEditText's inner edit text: hides the keyboard on focus loss,
 * records the focus state, then shows the delete control only while the text is non-empty.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.expressbrowser.homepage.frequent.FoldEditText;

public class FoldEditFocusListener implements StateListener {
    final FoldEditText mEditText;

    public FoldEditFocusListener(FoldEditText editText) {
        mEditText = editText;
    }

    @Override
    public void onStateChanged(boolean newFocus) {
        if (!newFocus) {//失去焦点时隐藏键盘
            KeyboardUtils.hideKeyboard(FoldEditText.getHostContext(mEditText), FoldEditText.getCustomEditText(mEditText));
        }
        FoldEditText.setFocusedState(mEditText, newFocus);//先设置状态
        // Runs on both gain and loss of focus.
        FoldEditText.setDeleteVisible(mEditText, !TextUtils.isEmpty(FoldEditText.getCustomEditText(mEditText).getText().toString()));
    }
}
