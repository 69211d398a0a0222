/*
 * Second click handler for ContainerView3036, with the same steps as
 * ContainerView3036ClickListener. Both read the same mDownPoint and mUpPoint on the view, so a
 * click on either target reports the latest recorded gesture.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerView3036;

public class ContainerView3036SecondClickListener implements View.OnClickListener {
    final ContainerView3036 container;

    public ContainerView3036SecondClickListener(ContainerView3036 view) {
        container = view;
    }

    @Override
    public void onClick(View v) {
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
