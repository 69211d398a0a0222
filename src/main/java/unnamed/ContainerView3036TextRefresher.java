/*
 * Runnable that, when run, calls updateText on the ContainerView3036 it was built with, and holds
 * no other state.
 */
package unnamed;

import com.qihoo360.newssdkad.view.impl.ContainerView3036;

public class ContainerView3036TextRefresher implements Runnable {
    final ContainerView3036 container;

    public ContainerView3036TextRefresher(ContainerView3036 view) {
        container = view;
    }

    @Override
    public void run() {
        container.updateText();
    }
}
