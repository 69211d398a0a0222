/*
 * Passes every click on the view it is attached to straight into the container's clickAction,
 * handing over the clicked view.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.internal.gdtapi.view.ContainerGdtApi6004;

public class ClickActionListener implements View.OnClickListener {

    final ContainerGdtApi6004 container;

    public ClickActionListener(ContainerGdtApi6004 container){
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        container.clickAction(view);
    }
}
