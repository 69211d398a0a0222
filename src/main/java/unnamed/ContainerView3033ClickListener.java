/*
 * Click handler for ContainerView3033. It forwards a click to the view's template only when the
 * view's commonClickHandle returns true. It passes along the touch-down and touch-up points that
 * ContainerView3033TouchListener stores on the view, and logs them first.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerView3033;

public class ContainerView3033ClickListener implements View.OnClickListener {
    final ContainerView3033 container;

    public ContainerView3033ClickListener(ContainerView3033 view) {
        container = view;
    }

    @Override
    public void onClick(View view) {
        if (container.commonClickHandle(container.mTemplate)) {
            AdLog.printError(ContainerView3033.TAG,
                    "onClick mDownPoint: " + container.mDownPoint
                            + " ; mUpPoint: " + container.mUpPoint);
            container.mTemplate.onTouch(container, container.mDownPoint, container.mUpPoint);
        }
    }
}
