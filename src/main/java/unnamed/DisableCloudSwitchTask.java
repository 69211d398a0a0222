/*
 * Runnable that notifies AppSettings of the recommend-website setting with false, on whatever
 * thread executes it.
 */
package unnamed;

import com.qihoo.expressbrowser.cloudconfig.items.CloudControlSwitchModel;

public class DisableCloudSwitchTask implements Runnable {

    final CloudControlSwitchModel model;

    public DisableCloudSwitchTask(CloudControlSwitchModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        AppSettings.getInstance().notifyRecommendWebsiteSetting(false);
    }

}
