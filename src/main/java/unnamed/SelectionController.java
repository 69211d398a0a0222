/*
 * Shows and handles the text-selection context menu for the current tab's WebView. The constructor
 * registers a SelectionClient with the tab manager. showMenu and showMenuSimple rebuild one shared
 * popup, whose item clicks return to onItemClick to act through the WebView extension, and
 * dismissForMode closes it. selectedText, selectionMode, selectAll and handling are shared between
 * these paths.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.qihoo.webkit.WebView;
import com.qihoo.webkit.extension.WebViewExtensionClient;
import com.qihoo.webkit.internal.QhAdapter;

public class SelectionController implements PopupWindow.OnDismissListener, ItemClickCallback {

    private ContextMenuPopup popupWindow;

    /**
     * Read by share, search, translate and showMenu. showMenu calls length() on it, so it must be
     * set before the menu is shown.
     */
    String selectedText;

    int menuType = 0;
    int lastX = 0;

    boolean visible = false;
    /**
     * In mode 1, item 0 pastes the clipboard. In mode 0, select-all re-shows the menu.
     */
    int selectionMode = 0;

    Context context;

    boolean selectAll;
    /**
     * True while onItemClick runs, so dismissForMode leaves the popup open during an item action.
     */
    boolean handling = false;

    private WebViewExtensionClient extensionClient = new SelectionClient(this);

    public SelectionController(Context context) {
        this.context = context;
        TabManager.getInstance().addExtensionClient(extensionClient);
    }

    @Override
    public void onItemClick(int id, Object listView) {
        BrowserTab tab = TabManager.getInstance().getCurrentTab();
        WebView web = null;
        if (tab != null) {
            web = tab.getWebView();
        }
        if (web != null) {
            handling = true;
            switch (id) {
                // Item 0 is labelled paste by showMenuSimple and share by showMenu, and
                // selectionMode picks the matching action.
                case 0: {
                    if (selectionMode == 1) {
                        web.getWebViewExtension().pasteClipboard();
                        web.getWebViewExtension().dismissTextHandles();
                    } else {
                        StatisticsReporter.trackEvent(AppState.appContext, "Page_Select_Share");
                        if (!TextUtils.isEmpty(selectedText)) {
                            ShareUtil.shareText(context, null, selectedText, null);
                        }
                    }
                    clearSelectAll();
                    break;
                }
                case 8: {
                    StatisticsReporter.trackEvent(AppState.appContext, "Page_Select_Search");
                    if (!TextUtils.isEmpty(selectedText)) {
                        TabManager.getInstance().loadUrlWithFilters(selectedText, true, SearchEntry.THIRD, SearchAction.ACT, SearchChannel.ACT, SearchScene.LONGMENU);
                    }
                    clearSelectAll();
                    break;
                }
                case 9: {
                    StatisticsReporter.trackEvent(AppState.appContext, "Page_Select_Translate");
                    if (!TextUtils.isEmpty(selectedText)) {
                        DialogUtil.showTextContentDialog(context, selectedText, R.string.string_7f09073f, R.string.string_7f090787);
                    }
                    break;
                }
                case 3: {
                    StatisticsReporter.trackEvent(AppState.appContext, "Page_Select_Copy");
                    web.getWebViewExtension().copySelected();
                    clearSelectAll();
                    break;
                }

                case 4: {
                    StatisticsReporter.trackEvent(AppState.appContext, "Page_Select_SelectAll");
                    selectAll = true;
                    web.getWebViewExtension().selectAll();
                    if (selectionMode == 0) {
                        // In mode 0 a ShowMenuTask is posted to the main thread 100 ms later to
                        // show the menu again.
                        TaskExecutor.getInstance().postMainDelayed(new ShowMenuTask(this), 100);
                    }
                    break;
                }
            }

            // Unless selectAll is still set, the page selection is removed after the action. Item
            // 4 sets it, so the selection survives for the re-shown menu.
            if (!selectAll) {
                web.getWebViewExtension().unSelect();
            }
            handling = false;
        }
    }

    @Override
    public void onDismiss() {

    }

    /**
     * Selections over 36 characters, or a select-all, drop the search item and item 2. For
     * example, a 40-character selection without select-all shows copy all, copy selected, share
     * and item 9.
     */
    final void showMenu(int x, int y, boolean needMeasure) {
        ensurePopup();

        boolean isSplitWebViewUd = true;
        int selectedTextLen = 36;
        if (selectedText.length() > selectedTextLen) {
            isSplitWebViewUd = false;
        }

        if (!selectAll) {
            popupWindow.setItemText(R.string.url_menu_item_copy_all, 4);
        }
        popupWindow.setItemText(R.string.url_menu_item_copy_selected_text, 3);

        if (!selectAll && isSplitWebViewUd) {
            popupWindow.setItemText(R.string.url_menu_item_search, 8);
        }

        popupWindow.setItemText(R.string.url_menu_item_share, 0);
        popupWindow.setItemText(R.string.string_7f090787, 9);

        if (!selectAll && isSplitWebViewUd) {
            BrowserTab tab = TabManager.getInstance().getCurrentTab();

            String url = null;
            if (tab != null && tab.getCurrentUrl() != null) {
                url = tab.getCurrentUrl();
            }

            // Item 2 also needs a current URL that is not a file URL, and
            // QhAdapter.useSyeWebView() must return false.
            if (url != null && !url.startsWith("file://") && !QhAdapter.useSyeWebView()) {
                popupWindow.setItemText(R.string.string_7f090187, 2);
            }
        }

        // An empty selection configures the items but never shows the popup.
        if (!TextUtils.isEmpty(selectedText)) {
            // needMeasure moves the anchor down by the measured menu height. For example, y of 500
            // with a 120-pixel menu shows the popup at 620.
            if (needMeasure) {
                popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                y += popupWindow.getContentView().getMeasuredHeight();
            }
            popupWindow.showAtXY(x, y);
        }
    }

    /**
     * Builds the paste-mode menu: paste as item 0 and, when requested, the copy-all item as item
     * 4. It is shown even with no selected text.
     */
    final void showMenuSimple(int x, int y, boolean showSelectAll, boolean needMeasure) {
        ensurePopup();


        if (showSelectAll) {
            popupWindow.setItemText(R.string.url_menu_item_copy_all, 4);
        }
        popupWindow.setItemText(R.string.url_menu_item_paste, 0);

        if (needMeasure) {
            popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            y += popupWindow.getContentView().getMeasuredHeight();
        }
        popupWindow.showAtXY(x, y);
    }

    private void ensurePopup() {
        // The popup is created once and reused. On reuse every item is hidden and an open popup is
        // dismissed, so each call starts from an empty menu.
        if (popupWindow == null) {
            popupWindow = new ContextMenuPopup(context);
            popupWindow.setListener(this);
            popupWindow.setOnDismissListener(this);
        } else {
            popupWindow.hideAllItems();
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    final void dismissForMode(int mode) {
        // Only dismisses a showing popup for the current selection mode, and never while an item
        // click is being handled.
        if (popupWindow != null && popupWindow.isShowing() && mode == selectionMode) {
            if (!handling) {
                popupWindow.dismiss();
            }
        }
    }

    private void clearSelectAll() {
        selectAll = false;
    }
}
