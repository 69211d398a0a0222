/*
 * Runnable that calls the container's updateText when run, so a text refresh can be posted as a
 * task.
 */
package unnamed;

import com.qihoo360.newssdkad.internal.gdtapi.view.ContainerGdtApi6004;

public class TextUpdateTask2 implements Runnable{

    final ContainerGdtApi6004 container;

    public TextUpdateTask2(ContainerGdtApi6004 container){
        this.container = container;
    }

    @Override
    public void run() {
        container.updateText();
    }
}
