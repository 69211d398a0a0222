/*
 * One share target built by ResolverAdapter: its ResolveInfo, a display label, an optional
 * sublabel that tells same-label targets apart, an optional explicit intent, and an icon the
 * adapter loads the first time the target is shown.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

final class ResolvedTarget {

    ResolveInfo resolveInfo;
    CharSequence label;
    CharSequence subLabel;
    Intent targetIntent;
    Drawable icon;
    final ResolverAdapter owner;

    ResolvedTarget(ResolverAdapter adapter, ResolveInfo pm, CharSequence rName, CharSequence nLabel,
            Intent targetIntent) {
        this.owner = adapter;
        resolveInfo = pm;
        label = rName;
        subLabel = nLabel;
        this.targetIntent = targetIntent;
    }
}
