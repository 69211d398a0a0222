/*
 * Runnable that notifies AppSettings of the recommend-website setting with true, on whatever
 * thread executes it.
 */
package unnamed;

import com.qihoo.expressbrowser.cloudconfig.items.CloudControlSwitchModel;

public class EnableCloudSwitchTask implements Runnable {

    final CloudControlSwitchModel model;

    public EnableCloudSwitchTask(CloudControlSwitchModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        AppSettings.getInstance().notifyRecommendWebsiteSetting(true);
    }

}
