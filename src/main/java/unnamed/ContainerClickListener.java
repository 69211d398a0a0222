/*
 * Click listener that sends each click to the shared container's clickAction along with the
 * clicked view, with the same body as ClickActionListener.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.internal.gdtapi.view.ContainerGdtApi6004;

public class ContainerClickListener
        implements View.OnClickListener {

    final ContainerGdtApi6004 container;

    public ContainerClickListener(ContainerGdtApi6004 container){
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        container.clickAction(view);
    }

}
