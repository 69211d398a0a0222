/*
 * On a long press, calls onContainerAttached on the container's template with the container, then
 * returns false so the press is reported as not consumed.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.internal.gdtapi.view.ContainerGdtApi6004;

// 长按监听器，交给广告模板处理长按。
public class ContainerLongClickListener implements View.OnLongClickListener {

    final ContainerGdtApi6004 container;

    public ContainerLongClickListener(ContainerGdtApi6004 container){
        this.container = container;
    }

    @Override
    public boolean onLongClick(View view) {
        container.mTemplateGdtApi.onContainerAttached(container);
        return false;
    }
}
