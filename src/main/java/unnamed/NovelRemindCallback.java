/*
 * Handles the novel-reminder response for the search scroll view: a reply with errno 0 and a
 * positive count passes that count to MainBannerView; failures only log the error.
 */
package unnamed;

import com.qihoo.expressbrowser.cloudconfig.models.NovelRemindModel;
import com.qihoo.expressbrowser.homepage.search.SearchScrollView;

public class NovelRemindCallback extends JsonResponseHandler<NovelRemindModel> {
    final SearchScrollView scrollView;

    public NovelRemindCallback(SearchScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onSuccess(String data, NovelRemindModel json) {
        try {
            // A null model or data object throws, and the catch just prints it.
            if (json.getErrno() == 0 && json.getData().getCount() > 0) {
                MainBannerView.getInstance().setNaviSelected(json.getData().getCount());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String tag, String error) {
        AppLogger.info("dev_user", "errorCode = " + error);
    }
}
