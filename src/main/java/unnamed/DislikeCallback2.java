/*
 * Handles the reasons picked in the dislike dialog: it removes the template, reports the close,
 * then passes the reasons to onAdClose.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;

class DislikeCallback2 implements ResultCallback6 {

    final DislikeClickListener2 listener;

    DislikeCallback2(DislikeClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(List<String> ret) {
        // The cast chooses the Bundle overload of notifyRemoved for the null argument.
        listener.torch.mTemplateTorch.notifyRemoved((Bundle) null);
        AdReporter.reportClose(listener.torch.mTemplateTorch);
        listener.torch.mTemplateTorch.onAdClose(listener.torch, ret);
    }
}
