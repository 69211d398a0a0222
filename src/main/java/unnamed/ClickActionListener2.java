/*
 * Click listener that passes every click, together with the clicked view, to the container's
 * clickAction.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.internal.torch.view.ContainerTorch4004;

public class ClickActionListener2 implements View.OnClickListener {

    final ContainerTorch4004 torch;

    public ClickActionListener2(ContainerTorch4004 torch) {
        this.torch = torch;
    }

    @Override
    public void onClick(View v) {
        torch.clickAction(v);
    }
}
