/*
 * When the popup closes, clears both popup flags on the viewer and submits the viewer's
 * hideRunnable to the thread pool. The task is tagged with hideTaskId, marked as a main-type task
 * and delayed by 4200 ms.
 */
package unnamed;

import android.widget.PopupWindow;

import java.util.concurrent.TimeUnit;

class PopupDismissListener3 implements PopupWindow.OnDismissListener {
    final KantuImageViewer host;

    PopupDismissListener3(KantuImageViewer viewer) {
        this.host = viewer;
    }

    @Override
    public void onDismiss() {
        this.host.popupVisible = false;
        this.host.popupDismissed = false;

        PoolTaskBuilder builder = new PoolTaskBuilder();

        ThreadPoolManager.getInstance().submitTask(builder
                .setRunnable(this.host.hideRunnable)
                .setMsgCode(KantuImageViewer.hideTaskId).markMainType()
                .setDelay(4200L, TimeUnit.MILLISECONDS)
                .build());
    }
}
