/*
 * Clears the static dotting data, so the next DottingInterceptTask run reloads it from the disk
 * cache before recording.
 */
package unnamed;

import com.qihoo.expressbrowser.cloudconfig.items.DottingInterceptData;

public class DottingInterceptClearTask implements Runnable {

    final DottingInterceptData data;

    public DottingInterceptClearTask(DottingInterceptData data) {
        this.data = data;
    }

    @Override
    public void run() {
        DottingInterceptData.instance = null;
    }
}
