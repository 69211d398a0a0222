/*
 * Second click handler for ContainerView3037, doing the same as ContainerView3037ClickListener. It
 * reads the same stored points, so either target reports the latest recorded gesture.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerView3037;

public class ContainerView3037SecondClickListener implements View.OnClickListener {
    final ContainerView3037 container;

    public ContainerView3037SecondClickListener(ContainerView3037 view) {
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
