/*
 * Runnable keeping the switch model passed to its constructor; running it performs no work.
 */
package unnamed;

import com.qihoo.expressbrowser.cloudconfig.items.CloudControlSwitchModel;

public class CloudSwitchIdleTaskAlt implements Runnable {

    final CloudControlSwitchModel model;

    public CloudSwitchIdleTaskAlt(CloudControlSwitchModel model) {
        this.model = model;
    }

    @Override
    public void run() {
    }
}
