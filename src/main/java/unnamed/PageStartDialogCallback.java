/*
 * Passes the special-dialog models fetched when a page starts to handleSpecialDialog with type 0.
 * It uses the page URL captured at construction, not the url argument of onSuccess, and failures
 * are ignored.
 */
package unnamed;

import com.qihoo.expressbrowser.cloudconfig.items.SpecialDialogData;

import java.util.List;

/**
 * Callback for page-start special dialog request.
 */
class PageStartDialogCallback extends JsonResponseHandler<List<SpecialDialogData.SpecialDialogModel>> {
    final BrowserWebViewClient2 owner;
    final String url;

    PageStartDialogCallback(BrowserWebViewClient2 client, String pageUrl) {
        owner = client;
        url = pageUrl;
    }

    @Override
    public void onSuccess(String url, List<SpecialDialogData.SpecialDialogModel> response) {
        owner.owner.handleSpecialDialog(this.url, 0, response);
    }

    @Override
    public void onFailure(String url, String errorMessage) {
    }
}
