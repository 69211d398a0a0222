/*
 * Click listener for a 4006 container. When commonClickHandle accepts the click, it logs the
 * touch-down and touch-up points, which Torch4006TouchListener records, and passes them to the
 * template's onTouch.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.internal.torch.view.ContainerTorch4006;

public class Torch4006ClickListener implements View.OnClickListener {

    final ContainerTorch4006 torch;

    public Torch4006ClickListener(ContainerTorch4006 torch) {
        this.torch = torch;
    }

    @Override
    public void onClick(View v) {
        if (torch.commonClickHandle(torch.mTemplate)) {
            AdLog.debug("ContainerView3041", "ContainerView4006 onClick " +
                    "mDownPoint: " + torch.mDownPoint + " ; " +
                    "mUpPoint: " + torch.mUpPoint);
            torch.mTemplate.onTouch(torch, torch.mDownPoint, torch.mUpPoint);
        }
    }
}
