/*
 * Wraps a call to the container's updateText in a Runnable, so that update can be handed to
 * anything that runs tasks.
 */
package unnamed;

import com.qihoo360.newssdkad.view.impl.ContainerView3042;

public class TextUpdateTask4 implements Runnable {
    final ContainerView3042 container;

    public TextUpdateTask4(ContainerView3042 container) {
        this.container = container;
    }

    @Override
    public void run() {
        container.updateText();
    }
}
