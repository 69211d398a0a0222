/*
 * Forwards a click to the container: when commonClickHandle accepts the container's template, the
 * down and up points the container recorded are logged if logging is on and then passed to the
 * template's onTouch.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerView3042;

public class ContainerClickListener2 implements View.OnClickListener {

    final ContainerView3042 container;

    public ContainerClickListener2(ContainerView3042 container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        if (container.commonClickHandle(container.mTemplate)) {
            if (AdLog.enabled) AdLog.printError(ContainerView3042.TAG
                    , "onClick mDownPoint: " + container.mDownPoint + " ; mUpPoint: " + container.mUpPoint);
            container.mTemplate.onTouch(container, container.mDownPoint, container.mUpPoint);
        }
    }

}
