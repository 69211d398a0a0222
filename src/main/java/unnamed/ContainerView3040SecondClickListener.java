/*
 * Second click handler for ContainerView3040, with the same steps as
 * ContainerView3040ClickListener. Both read the same mDownPoint and mUpPoint on the view, so a
 * click on either target reports the latest recorded gesture.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerView3040;

public class ContainerView3040SecondClickListener implements View.OnClickListener {
    final ContainerView3040 container;

    public ContainerView3040SecondClickListener(ContainerView3040 view) {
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
