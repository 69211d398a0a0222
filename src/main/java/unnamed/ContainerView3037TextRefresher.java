/*
 * Runnable that, when run, calls updateText on the ContainerView3037 it was built with, and holds
 * no other state.
 */
package unnamed;

import com.qihoo360.newssdkad.view.impl.ContainerView3037;

public class ContainerView3037TextRefresher implements Runnable {
    final ContainerView3037 container;

    public ContainerView3037TextRefresher(ContainerView3037 view) {
        container = view;
    }

    @Override
    public void run() {
        container.updateText();
    }
}
