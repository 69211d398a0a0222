/*
 * Runnable that calls the container's mutePlay when run, so muted playback can be posted or
 * scheduled as a task.
 */
package unnamed;

import com.qihoo360.newssdkad.internal.gdtapi.view.ContainerGdtApi6004;

// 静音播放任务。
public class MutePlayTask implements Runnable {

    final ContainerGdtApi6004 container;

    public MutePlayTask(ContainerGdtApi6004 container){
        this.container = container;
    }

    @Override
    public void run() {
        container.mutePlay();
    }

}
