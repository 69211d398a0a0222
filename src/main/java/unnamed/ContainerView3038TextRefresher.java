/*
 * Runnable that, when run, calls updateText on the ContainerView3038 it was built with, and holds
 * no other state.
 */
package unnamed;

import com.qihoo360.newssdkad.view.impl.ContainerView3038;

public class ContainerView3038TextRefresher implements Runnable {
    final ContainerView3038 container;

    public ContainerView3038TextRefresher(ContainerView3038 view) {
        container = view;
    }

    @Override
    public void run() {
        container.updateText();
    }
}
