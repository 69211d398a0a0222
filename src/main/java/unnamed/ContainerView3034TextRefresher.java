/*
 * Runnable that, when run, calls updateText on the ContainerView3034 it was built with, and holds
 * no other state.
 */
package unnamed;

import com.qihoo360.newssdkad.view.impl.ContainerView3034;

public class ContainerView3034TextRefresher implements Runnable {
    final ContainerView3034 container;

    public ContainerView3034TextRefresher(ContainerView3034 view) {
        container = view;
    }

    @Override
    public void run() {
        container.updateText();
    }
}
