/*
 * Refreshes the account field's suggestion drop-down as the user types, by reading and writing
 * fields of the QAccountEditText it wraps. Work happens only while that view's watching flag is
 * set and the text differs from the last value seen. Repeated callbacks with the same text
 * therefore do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.qihoo360.accounts.ui.widget.QAccountEditText;

public class AccountTextWatcher implements TextWatcher {
    final QAccountEditText editText;

    public AccountTextWatcher(QAccountEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (editText.watching) {
            // Reads the text from inputView itself rather than from the callback's s argument.
            String inputText = editText.inputView.getText().toString();
            // 不同时，才显示
            if (!inputText.equals(editText.lastText)) {
                editText.lastText = inputText;
                // updateHistory must run before the adapter below is built from historyList.
                editText.updateHistory(inputText);
                editText.adapter = new ArrayAdapter<String>(this.editText.context,
                                                    LayoutResources.qihoo_accounts_qaet_item,
                                                    IdResources.qihoo_accounts_drop_down_text,
                                                    editText.historyList);
                editText.inputView.setAdapter(editText.adapter);
                // More than three suggestions caps the drop-down at 90dp so it scrolls; three or
                // fewer wrap their content.
                if (editText.historyList != null && editText.historyList.size() > 3) {
                    editText.inputView.setDropDownHeight(DensityUtils.dpToPx(editText.getContext(), 90.0F));
                } else {
                    editText.inputView.setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                if (!editText.dropDownWidthSet) {
                    // Sized only once, from the input view's measured width plus 4 pixels;
                    // dropDownWidthSet stops later changes from resizing it.
                    editText.inputView.setDropDownWidth(editText.inputView.getMeasuredWidth() + 4);
                    editText.dropDownWidthSet = true;
                }
                // Shown only when there is text. INVISIBLE keeps the button's space in the layout.
                editText.clearButton.setVisibility(inputText.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
