/*
 * Click handler for ContainerView3038. When commonClickHandle returns true for the template, it
 * forwards the down and up points stored by ContainerView3038TouchListener to the template's
 * onTouch.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerView3038;

public class ContainerView3038ClickListener implements View.OnClickListener {
    final ContainerView3038 container;

    public ContainerView3038ClickListener(ContainerView3038 view) {
        container = view;
    }

    @Override
    public void onClick(View v) {
        if (container.commonClickHandle(container.mTemplate)) {
            // The log message is built only when AdLog.enabled is set, so no string work is done
            // otherwise.
            if (AdLog.enabled) {
                AdLog.printError("ContainerView3038",
                        ContainerView3038.class.getSimpleName()
                                + " onClick mDownPoint: "
                                + container.mDownPoint
                                + " ; mUpPoint: "
                                + container.mUpPoint);
            }
            container.mTemplate.onTouch(container, container.mDownPoint,
                    container.mUpPoint);
        }
    }
}
