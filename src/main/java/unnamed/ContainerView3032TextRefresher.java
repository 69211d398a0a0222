/*
 * Runnable that, when run, calls updateText on the ContainerView3032 it was built with, and holds
 * no other state.
 */
package unnamed;

import com.qihoo360.newssdkad.view.impl.ContainerView3032;

public class ContainerView3032TextRefresher implements Runnable {
    final ContainerView3032 container;

    public ContainerView3032TextRefresher(ContainerView3032 view) {
        container = view;
    }

    @Override
    public void run() {
        container.updateText();
    }
}
