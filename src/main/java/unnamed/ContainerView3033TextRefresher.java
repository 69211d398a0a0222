/*
 * Runnable that, when run, calls updateText on the ContainerView3033 it was built with, and holds
 * no other state.
 */
package unnamed;

import com.qihoo360.newssdkad.view.impl.ContainerView3033;

public class ContainerView3033TextRefresher implements Runnable {
    final ContainerView3033 container;

    public ContainerView3033TextRefresher(ContainerView3033 view) {
        container = view;
    }

    @Override
    public void run() {
        container.updateText();
    }
}
