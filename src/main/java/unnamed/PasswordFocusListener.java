package unnamed;

import android.view.View;

import com.qihoo360.accounts.core.v.RegisterUpSmsView;

/**
 * The delete button of the password field shows only while the field has focus and text.
 */
public class PasswordFocusListener implements View.OnFocusChangeListener {
    final RegisterUpSmsView view;

    public PasswordFocusListener(RegisterUpSmsView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        boolean show = hasFocus && RegisterUpSmsView.getPasswordText(view).getText().length() > 0;
        RegisterUpSmsView.getDeleteButton(view).setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
