/*
 * Passes the special-dialog models fetched when a page finishes to handleSpecialDialog with type
 * 1. It uses the page URL captured at construction, not the url argument of onSuccess, and
 * failures are ignored.
 */
package unnamed;

import com.qihoo.expressbrowser.cloudconfig.items.SpecialDialogData;

import java.util.List;

/**
 * Callback for page-finish special dialog request.
 */
class PageFinishDialogCallback extends JsonResponseHandler<List<SpecialDialogData.SpecialDialogModel>> {
    final BrowserWebViewClient2 owner;
    final String url;

    PageFinishDialogCallback(BrowserWebViewClient2 client, String pageUrl) {
        owner = client;
        url = pageUrl;
    }

    @Override
    public void onSuccess(String url, List<SpecialDialogData.SpecialDialogModel> response) {
        owner.owner.handleSpecialDialog(this.url, 1, response);
    }

    @Override
    public void onFailure(String url, String errorMessage) {
    }
}
