/*
 * On click, opens the dislike dialog for the container. It passes the container's context, the
 * container, its mIngoreBtn, the template, the current theme and that template's dislike reasons,
 * with a DislikeCallback2 to handle the choice.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.internal.torch.view.ContainerTorch4004;

public class DislikeClickListener2 implements View.OnClickListener {

    final ContainerTorch4004 torch;

    public DislikeClickListener2(ContainerTorch4004 torch) {
        this.torch = torch;
    }

    @Override
    public void onClick(View v) {
        AppContextHolder.getDialogs().showDislikeDialog(torch.getContext(), torch, torch.mIngoreBtn,
                torch.mTemplateTorch,
                AdSdkTheme.getTheme(),
                DislikeReasons.getDislikeReasons(torch.mTemplateTorch),
                DislikeReasons.getDislikeReasons(torch.mTemplateTorch),
                new DislikeCallback2(this));
    }
}
