/*
 * Runnable wrapper around the container's updateText, so the refresh can be passed to anything
 * that runs a Runnable.
 */
package unnamed;

import com.qihoo360.newssdkad.internal.torch.view.ContainerTorch4004;

public class TextUpdateTask3 implements Runnable {

    final ContainerTorch4004 torch;

    public TextUpdateTask3(ContainerTorch4004 torch) {
        this.torch = torch;
    }

    @Override
    public void run() {
        torch.updateText();
    }
}
