/*
 * Click handler for ContainerView3036. When commonClickHandle returns true for the template, it
 * logs the down and up points and passes them to the template's onTouch. The points are the ones
 * ContainerView3036TouchListener last stored; nothing happens otherwise.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerView3036;

public class ContainerView3036ClickListener implements View.OnClickListener {
    final ContainerView3036 container;

    public ContainerView3036ClickListener(ContainerView3036 view) {
        container = view;
    }

    @Override
    public void onClick(View view) {
        if (container.commonClickHandle(container.mTemplate)) {
            AdLog.printError(ContainerView3036.TAG,
                    ContainerView3036.class.getSimpleName()
                            + " onClick mDownPoint: "
                            + container.mDownPoint
                            + " ; mUpPoint: "
                            + container.mUpPoint);
            container.mTemplate.onTouch(container, container.mDownPoint,
                    container.mUpPoint);
        }
    }
}
