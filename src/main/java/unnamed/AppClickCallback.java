/*
 * Routes the torch SDK's click-action callback for one ad. Action type 2 passes the JSON payload
 * into the template's download flow. Action type 1 reports a click and opens the payload's "path"
 * URL.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo360.newssdkad.view.AdContainerBase;
import com.qihoo360.torch.IActionCallback;

import org.json.JSONObject;

class AppClickCallback implements IActionCallback {
    AppClickCallback(TorchTemplate adTorchTemplate, AdContainerBase container) {
        this.template = adTorchTemplate;
        this.container = container;
    }

    @Override
    public void onAction(int actType, JSONObject actInfo) {
        AdLog.printError("TemplateTorch", "torch onAdClick app onClick type:" + actType + " actionInfo:" + actInfo);
        // An action type of -1, a null payload, or any type other than 1 or 2 is dropped.
        if (actType != -1 && actInfo != null) {
            if (actType == 2) {
                this.template.parseDownloadInfo(actInfo);
                this.template.handleAppClick(this.container);
            } else if (actType == 1) {
                try {
                    String urlStr = actInfo.getString("path");
                    if (!TextUtils.isEmpty(urlStr)) {
                        AdEventReporter.reportClick(this.template);
                        // A false result from handleClick means the template did not take the URL,
                        // so the browser opener loads it. A missing "path" key makes getString
                        // throw, and the catch below logs it.
                        if (!this.template.handleClick(this.container, urlStr)) {
                            AppContext2.getBrowserOpener().openUrl(this.container.getContext(), BrowserConstants.getPackageName(), urlStr, null);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

        }
    }

    final TorchTemplate template;
    final AdContainerBase container;
}
