/*
 * When the ignore button is clicked, opens the dislike dialog for the container's template,
 * anchored at mIgnoreBtn and themed from AdSdkTheme, and routes the result to a DislikeCallback
 * built around this listener.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.internal.gdtapi.view.ContainerGdtApi6004;

// 忽略按钮的监听器
public class IgnoreButtonClickListener implements View.OnClickListener {

    final ContainerGdtApi6004 container;

    public IgnoreButtonClickListener(ContainerGdtApi6004 container){
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        // getDislikeReasons is called twice with the same template, and its results fill both
        // reason arguments.
        AppContextHolder.getDislikeHelper().showDislikeDialog(
                container.getContext()
                , container
                , container.mIgnoreBtn
                , container.mTemplateGdtApi
                , AdSdkTheme.getTheme()
                , DislikeReasons.getDislikeReasons(container.mTemplateGdtApi)
                , DislikeReasons.getDislikeReasons(container.mTemplateGdtApi)
                , new DislikeCallback(this));
    }
}
