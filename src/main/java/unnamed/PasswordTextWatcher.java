package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.qihoo360.accounts.core.v.RegisterUpSmsView;

/**
 * Shows the delete button of the password field only while the field holds text.
 */
public class PasswordTextWatcher implements TextWatcher {
    final RegisterUpSmsView view;

    public PasswordTextWatcher(RegisterUpSmsView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        RegisterUpSmsView.getDeleteButton(view).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
