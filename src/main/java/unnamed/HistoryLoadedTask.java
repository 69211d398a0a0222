/*
 * Main-thread step of history loading that hands the loaded list to the adapter of the originating
 * HistoryLoadTask.
 */
package unnamed;

import java.util.ArrayList;

class HistoryLoadedTask implements Runnable {
    final HistoryLoadTask task;
    final ArrayList list;
    HistoryLoadedTask(HistoryLoadTask task,ArrayList list){
        this.task = task;
        this.list = list;
    }

    @Override
    public void run() {
        this.task.adapter.setItems(list);
    }
}
