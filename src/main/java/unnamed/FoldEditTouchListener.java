/*
 * On every touch event, moves included, gives the inner edit text focus and shows the keyboard for
 * it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo.expressbrowser.homepage.frequent.FoldEditText;

public class FoldEditTouchListener implements View.OnTouchListener {
    final FoldEditText mFoldEditText;

    public FoldEditTouchListener(FoldEditText editText) {
        mFoldEditText = editText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        KeyboardUtils.focusView(FoldEditText.getCustomEditText(mFoldEditText));
        KeyboardUtils.showKeyboard(FoldEditText.getHostContext(mFoldEditText), FoldEditText.getCustomEditText(mFoldEditText));
        // Returning false leaves the event unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}
