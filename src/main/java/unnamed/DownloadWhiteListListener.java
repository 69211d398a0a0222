/*
 * Callback for the whitelist cloud-config request. It hands the parsed model to its
 * DownloadWhiteList on success and clears it with null on failure, so a failed refresh turns
 * matching off instead of keeping an older list.
 */
package unnamed;

import com.qihoo.expressbrowser.cloudconfig.items.DownloadWhiteListModel;

class DownloadWhiteListListener extends JsonResponseHandler<DownloadWhiteListModel> {
    final DownloadWhiteList downloadWhiteList;

    DownloadWhiteListListener(DownloadWhiteList downloadWhiteList) {
        this.downloadWhiteList = downloadWhiteList;
    }

    @Override
    public void onSuccess(String url, DownloadWhiteListModel response) {
        downloadWhiteList.setWhiteList(response);
    }

    @Override
    public void onFailure(String url, String errorMsg) {
        downloadWhiteList.setWhiteList((DownloadWhiteListModel) null);
    }
}
