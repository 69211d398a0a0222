package unnamed;

import android.text.TextUtils;

import com.qihoo360.newssdkad.view.AdContainerBase;
import com.qihoo360.torch.IActionCallback;

import org.json.JSONObject;

class AppClickCallback implements IActionCallback {
    AppClickCallback(TorchTemplate adTorchTemplate, AdContainerBase container) {
        this.template2 = adTorchTemplate;
        this.container2 = container;
    }

    @Override
    public void onAction(int actType, JSONObject actInfo) {
        AdLog.printError("TemplateTorch", "torch onAdClick app onClick type:" + actType + " actionInfo:" + actInfo);
        if (actType != -1 && actInfo != null) {
            if (actType == 2) {
                this.template2.parseDownloadInfo(actInfo);
                this.template2.handleAppClick(this.container2);
            } else if (actType == 1) {
                try {
                    String urlStr = actInfo.getString("path");
                    if (!TextUtils.isEmpty(urlStr)) {
                        AdEventReporter.reportClick(this.template2);
                        if (!this.template2.handleClick(this.container2, urlStr)) {
                            AppContext2.getBrowserOpener().openUrl(this.container2.getContext(), BrowserConstants.getPackageName(), urlStr, null);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

        }
    }

    final TorchTemplate template2;
    final AdContainerBase container2;
}
