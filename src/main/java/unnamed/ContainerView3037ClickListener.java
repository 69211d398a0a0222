/*
 * Click handler for ContainerView3037. When commonClickHandle returns true for the template, it
 * logs the down and up points and forwards them to the template's onTouch. The points are those
 * stored by ContainerView3037TouchListener.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerView3037;

public class ContainerView3037ClickListener implements View.OnClickListener {
    final ContainerView3037 container;

    public ContainerView3037ClickListener(ContainerView3037 view) {
        container = view;
    }

    @Override
    public void onClick(View v) {
        if (container.commonClickHandle(container.mTemplate)) {
            AdLog.printError(ContainerView3037.TAG,
                    "ContainerView3037" + " onClick mDownPoint: "
                            + container.mDownPoint
                            + " ; mUpPoint: "
                            + container.mUpPoint);
            container.mTemplate.onTouch(container, container.mDownPoint,
                    container.mUpPoint);
        }
    }
}
