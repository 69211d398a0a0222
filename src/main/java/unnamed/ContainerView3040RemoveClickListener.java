/*
 * Click handler that calls remove on ContainerView3040 with a null argument; the view decides what
 * removal does.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerView3040;

public class ContainerView3040RemoveClickListener implements View.OnClickListener {
    final ContainerView3040 container;

    public ContainerView3040RemoveClickListener(ContainerView3040 view) {
        container = view;
    }

    @Override
    public void onClick(View v) {
        container.remove(null);
    }
}
