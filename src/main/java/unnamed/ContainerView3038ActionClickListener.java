/*
 * Click handler that dismisses the ContainerView3038 ad without reasons. It clears the template's
 * extra bundle, reports the close, and then calls onIgnore with a null reason list.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.qihoo360.newssdkad.view.AdContainerBase;
import com.qihoo360.newssdkad.view.impl.ContainerView3038;

import java.util.List;

public class ContainerView3038ActionClickListener implements View.OnClickListener {
    final ContainerView3038 container;

    public ContainerView3038ActionClickListener(ContainerView3038 view) {
        container = view;
    }

    @Override
    public void onClick(View view) {
        container.mTemplate.setExtraBundle((Bundle) null);
        AdReporter.reportClose(container.mTemplate);
        container.mTemplate.onIgnore((AdContainerBase) container, (List) null);
    }
}
