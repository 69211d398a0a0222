/*
 * Click handler that dismisses the ContainerView3037 ad without reasons. It clears the template's
 * extra bundle, reports the close, and then calls onIgnore with a null reason list.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.qihoo360.newssdkad.view.AdContainerBase;
import com.qihoo360.newssdkad.view.impl.ContainerView3037;

import java.util.List;

public class ContainerView3037ActionClickListener implements View.OnClickListener {
    final ContainerView3037 container;

    public ContainerView3037ActionClickListener(ContainerView3037 view) {
        container = view;
    }

    @Override
    public void onClick(View v) {
        container.mTemplate.setExtraBundle((Bundle) null);
        AdReporter.reportClose(container.mTemplate);
        container.mTemplate.onIgnore((AdContainerBase) container, (List) null);
    }
}
