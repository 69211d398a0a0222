/*
 * Runnable that stores the switch model given at construction; its run method does nothing.
 */
package unnamed;

import com.qihoo.expressbrowser.cloudconfig.items.CloudControlSwitchModel;

public class CloudSwitchIdleTask implements Runnable {

    final CloudControlSwitchModel model;

    public CloudSwitchIdleTask(CloudControlSwitchModel model) {
        this.model = model;
    }

    @Override
    public void run() {
    }
}
