/*
 * Runnable that, when run, calls updateText on the ContainerView3040 it was built with, and holds
 * no other state.
 */
package unnamed;

import com.qihoo360.newssdkad.view.impl.ContainerView3040;

public class ContainerView3040TextRefresher implements Runnable {
    final ContainerView3040 container;

    public ContainerView3040TextRefresher(ContainerView3040 view) {
        container = view;
    }

    @Override
    public void run() {
        container.updateText();
    }
}
