package unnamed;

import android.content.ClipboardManager;
import android.content.Context;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.browser.locationbar.customedittext.CustomEditText;

/**
 * Copy, cut, paste and select-all menu over a CustomEditText's selection; the URL bar also gets
 * "paste and go", which submits the pasted text to the go-to-url listener.
 */
public class SelectionActionMenu extends UrlPopupMenu implements MenuItemClickListener {
    private static final int COPY = 3, CUT = 8, PASTE = 0, PASTE_AND_GO = 1, SELECT_ALL = 2;

    private final CustomEditText editText;
    private GoToUrlListener goToUrlListener;
    private boolean isUrlBar;

    public SelectionActionMenu(CustomEditText editText) {
        super(editText.getContext());
        this.editText = editText;
        setMenuItemClickListener(this);
    }

    public void setOnGoToUrlListener(GoToUrlListener listener) {
        this.goToUrlListener = listener;
    }

    /** Closes the menu; when show is set, rebuilds it for the current selection and shows it at x. */
    public void update(boolean show, boolean isUrlBar, int x) {
        dismiss();
        this.isUrlBar = isUrlBar;
        if (!show) {
            return;
        }
        ((android.widget.LinearLayout) getContentView()).removeAllViews();
        boolean hasSelection = editText.hasSelection();
        ClipboardManager clipboard = (ClipboardManager) editText.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        boolean canPaste = clipboard != null && clipboard.hasPrimaryClip();
        if (hasSelection) {
            addMenuItem(R.string.url_menu_item_copy_selected_text, COPY);
            addMenuItem(R.string.url_menu_item_cut, CUT);
        }
        if (canPaste) {
            addMenuItem(R.string.url_menu_item_paste, PASTE);
            if (isUrlBar) {
                addMenuItem(R.string.url_menu_item_paste_and_go, PASTE_AND_GO);
            }
        }
        if (editText.length() > 0 && editText.getSelectionEnd() - editText.getSelectionStart() != editText.length()) {
            addMenuItem(R.string.url_menu_item_select_text, SELECT_ALL);
        }
        if (editText.getWindowToken() != null && (hasSelection || canPaste)) {
            showAsDropDown(editText, x, 0);
        }
    }

    @Override
    public void onMenuItemClick(int actionId, Object payload) {
        switch (actionId) {
            case COPY:
                editText.onTextContextMenuItem(android.R.id.copy);
                break;
            case CUT:
                editText.onTextContextMenuItem(android.R.id.cut);
                break;
            case PASTE:
                editText.onTextContextMenuItem(android.R.id.paste);
                break;
            case PASTE_AND_GO:
                editText.onTextContextMenuItem(android.R.id.paste);
                if (goToUrlListener != null) {
                    goToUrlListener.onUrlSubmitted(editText.getText().toString());
                }
                break;
            case SELECT_ALL:
                editText.selectAll();
                update(true, isUrlBar, 0);
                break;
        }
    }
}
