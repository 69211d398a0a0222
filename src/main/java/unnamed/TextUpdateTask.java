/*
 * Runnable that calls updateText on the container it was built with, so the update can be posted
 * to a thread.
 */
package unnamed;

import com.qihoo360.newssdkad.internal.csj.view.ContainerCSJ5005;

public class TextUpdateTask implements Runnable {
    final ContainerCSJ5005 container;

    public TextUpdateTask(ContainerCSJ5005 container) {
        this.container = container;
    }

    @Override
    public void run() {
        this.container.updateText();
    }
}
