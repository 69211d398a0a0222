/*
 * Receives the reasons chosen in the dislike dialog. It clears the template's extras, reports the
 * close, then passes the container and the list to the template's onDislike.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;

class DislikeCallback implements ResultCallback6 {
    final IgnoreButtonClickListener owner;

    DislikeCallback(IgnoreButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(List<String> list) {
        owner.container.mTemplateGdtApi.setExtras((Bundle) null);
        AdReporter.reportClose(owner.container.mTemplateGdtApi);
        owner.container.mTemplateGdtApi.onDislike(owner.container, list);
    }
}
