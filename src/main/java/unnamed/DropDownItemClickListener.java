/*
 * Runs the edit text's callback when any drop-down suggestion is clicked; the clicked position and
 * id are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo360.accounts.ui.widget.QAccountEditText;

public class DropDownItemClickListener implements AdapterView.OnItemClickListener {
    final QAccountEditText editText;

    public DropDownItemClickListener(QAccountEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no callback set, the click does nothing here.
        if (editText.callback != null) {
            editText.callback.onAction();
        }
    }
}
