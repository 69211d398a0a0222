/*
 * Click handler that dismisses the ContainerView3034 ad without reasons. It clears the template's
 * extra bundle, calls onIgnore with a null reason list, and then reports the close.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.qihoo360.newssdkad.view.AdContainerBase;
import com.qihoo360.newssdkad.view.impl.ContainerView3034;

import java.util.List;

public class ContainerView3034ActionClickListener implements View.OnClickListener {
    final ContainerView3034 container;

    public ContainerView3034ActionClickListener(ContainerView3034 view) {
        container = view;
    }

    @Override
    public void onClick(View view) {
        container.mTemplate.setExtraBundle((Bundle) null);
        container.mTemplate.onIgnore((AdContainerBase) container, (List) null);
        AdReporter.reportClose(container.mTemplate);
    }
}
