/*
 * Click handler that forwards each click on ContainerView3034 to its template's onTouch with null
 * down and up points. It makes no commonClickHandle check.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerView3034;

public class ContainerView3034ClickListener implements View.OnClickListener {
    final ContainerView3034 container;

    public ContainerView3034ClickListener(ContainerView3034 view) {
        container = view;
    }

    @Override
    public void onClick(View v) {
        container.mTemplate.onTouch(container, null, null);
    }
}
