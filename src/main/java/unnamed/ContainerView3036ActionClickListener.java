/*
 * Click handler that dismisses the ContainerView3036 ad without reasons. It clears the template's
 * extra bundle, reports the close, and then calls onIgnore with a null reason list.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.qihoo360.newssdkad.view.AdContainerBase;
import com.qihoo360.newssdkad.view.impl.ContainerView3036;

import java.util.List;

public class ContainerView3036ActionClickListener implements View.OnClickListener {
    final ContainerView3036 container;

    public ContainerView3036ActionClickListener(ContainerView3036 view) {
        container = view;
    }

    @Override
    public void onClick(View view) {
        container.mTemplate.setExtraBundle((Bundle) null);
        AdReporter.reportClose(container.mTemplate);
        container.mTemplate.onIgnore((AdContainerBase) container, (List) null);
    }
}
