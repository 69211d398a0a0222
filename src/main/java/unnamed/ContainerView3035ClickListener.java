/*
 * Click handler for ContainerView3035 that logs the stored touch points and forwards them to the
 * template's onTouch. It does so only when commonClickHandle returns true for the template. The
 * points come from ContainerView3035TouchListener and are read at click time.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerView3035;

public class ContainerView3035ClickListener implements View.OnClickListener {

    final ContainerView3035 container;

    public ContainerView3035ClickListener(ContainerView3035 view) {
        container = view;
    }

    @Override
    public void onClick(View v) {
        if (container.commonClickHandle(container.mTemplate)) {
            AdLog.printError(ContainerView3035.TAG,
                    "ContainerView3035 onClick mDownPoint: "
                            + container.mDownPoint
                            + " ; mUpPoint: "
                            + container.mUpPoint);
            container.mTemplate.onTouch(container, container.mDownPoint,
                    container.mUpPoint);
        }
    }
}
