/*
 * Result callback for the ignore popup opened by ContainerView3033IgnoreClickListener. In this
 * order, it clears the template's extra bundle, reports the close, and then hands the chosen
 * dislike reasons to the template's onIgnore.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;

class ContainerView3033IgnoreClickCallback implements ResultCallback6 {
    final ContainerView3033IgnoreClickListener owner;

    ContainerView3033IgnoreClickCallback(final ContainerView3033IgnoreClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(List<String> dislikedReasons) {
        owner.container.mTemplate.setExtraBundle((Bundle) null);
        AdReporter.reportClose(owner.container.mTemplate);
        owner.container.mTemplate.onIgnore(owner.container, dislikedReasons);
    }
}
