/*
 * Checks the given host on port 80. When a status event is built, it is saved as a non-key L5
 * event under the context's app key.
 */
package unnamed;

import android.content.Context;

import net.qihoo.dc.analytics.Config.DataLevel;

import org.json.JSONObject;

final class NetworkCheckTask extends BaseTask {

    final Context context;
    final String host;

    NetworkCheckTask(boolean sendAppId, Context context, String host) {
        super(sendAppId);
        this.context = context;
        this.host = host;
    }

    @Override
    public void runTask() {
        JSONObject status = NetworkChecker.buildNetworkStatus(context, host, 80);
        if(null != status) {
            StoreFacade.saveEvent(context, CommonUtil.getAppKey(context),
                    status, false, DataLevel.L5);

        }
    }
}
