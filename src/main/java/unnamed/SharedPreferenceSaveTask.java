/*
 * Defers CloudSharedPreferenceModel.applyTo with the model and list captured at construction until
 * the runnable runs, on whichever thread executes it.
 */
package unnamed;

import com.qihoo.expressbrowser.cloudconfig.items.CloudSharedPreferenceModel;

import java.util.List;

public class SharedPreferenceSaveTask implements Runnable {

    public SharedPreferenceSaveTask(CloudSharedPreferenceModel model, List list) {
        this.model = model;
        this.list = list;
    }

    @Override
    public void run() {
        CloudSharedPreferenceModel.applyTo(this.model, this.list);
    }

    final CloudSharedPreferenceModel model;
    final List list;
}
