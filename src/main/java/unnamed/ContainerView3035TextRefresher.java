/*
 * Runnable that, when run, calls updateText on the ContainerView3035 it was built with, and holds
 * no other state.
 */
package unnamed;

import com.qihoo360.newssdkad.view.impl.ContainerView3035;

public class ContainerView3035TextRefresher implements Runnable {
    final ContainerView3035 container;

    public ContainerView3035TextRefresher(ContainerView3035 view) {
        container = view;
    }

    @Override
    public void run() {
        container.updateText();
    }
}
