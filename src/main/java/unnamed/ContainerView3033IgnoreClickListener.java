/*
 * Click handler for the ignore button of ContainerView3033. It asks the shared AppContextHolder
 * instance to show an ignore popup. It passes the view's context, the view, its mIngoreBtn, the
 * template, the current theme and the template's dislike reasons. It also passes a
 * ContainerView3033IgnoreClickCallback that acts on the result.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerView3033;

public class ContainerView3033IgnoreClickListener implements View.OnClickListener {
    final ContainerView3033 container;

    public ContainerView3033IgnoreClickListener(ContainerView3033 view) {
        container = view;
    }

    @Override
    public void onClick(View v) {
        // 屏蔽
        AppContextHolder.getInstance().showIgnorePopup(
                container.getContext(),
                container,
                container.mIngoreBtn,
                container.mTemplate,
                AdSdkTheme.getTheme(),
                DislikeReasons.getDislikeReasons(container.mTemplate),
                DislikeReasons.getDislikeReasons(container.mTemplate),
                new ContainerView3033IgnoreClickCallback(this));
    }
}
