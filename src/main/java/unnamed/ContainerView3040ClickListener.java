/*
 * Click handler for ContainerView3040. When commonClickHandle returns true for the template, it
 * logs the down and up points and passes them to the template's onTouch. The points are the ones
 * ContainerView3040TouchListener last stored; nothing happens otherwise.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerView3040;

public class ContainerView3040ClickListener implements View.OnClickListener {
    final ContainerView3040 container;

    public ContainerView3040ClickListener(ContainerView3040 view) {
        container = view;
    }

    @Override
    public void onClick(View v) {
        if (container.commonClickHandle(container.mTemplate)) {
            AdLog.printError(ContainerView3040.TAG,
                    ContainerView3040.class.getSimpleName()
                            + " onClick mDownPoint: "
                            + container.mDownPoint
                            + " ; mUpPoint: "
                            + container.mUpPoint);
            container.mTemplate.onTouch(container, container.mDownPoint,
                    container.mUpPoint);
        }
    }
}
