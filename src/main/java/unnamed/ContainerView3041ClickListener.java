/*
 * Click handler for ContainerView3041. When commonClickHandle returns true for the template, it
 * logs the down and up points under the tag "ContainerView3041". It then forwards them to the
 * template's onTouch.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerView3041;

public class ContainerView3041ClickListener implements View.OnClickListener {
    final ContainerView3041 container;

    public ContainerView3041ClickListener(ContainerView3041 container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        if (container.commonClickHandle(container.mTemplate)) {
            AdLog.printError("ContainerView3041",
                    "ContainerView3037" + " onClick mDownPoint: "
                            + container.mDownPoint
                            + " ; mUpPoint: "
                            + container.mUpPoint);
            container.mTemplate.onTouch(container, container.mDownPoint, container.mUpPoint);
        }
    }
}
