package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.qihoo360.accounts.core.v.RegisterUpSmsView;

/**
 * A touch anywhere on the password row puts the focus in the password field and opens the keyboard.
 */
public class PasswordLayoutTouchListener implements View.OnTouchListener {
    final RegisterUpSmsView view;

    public PasswordLayoutTouchListener(RegisterUpSmsView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            EditText password = RegisterUpSmsView.getPasswordText(view);
            password.requestFocus();
            InputMethodManager imm = (InputMethodManager) RegisterUpSmsView.getViewContext(view)
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(password, InputMethodManager.SHOW_IMPLICIT);
            }
        }
        return false;
    }
}
