package unnamed;

import android.support.v4.view.accessibility.AccessibilityNodeProviderCompat;

/** The support library's node provider wrapper, as the accessibility delegate of this package names it. */
public class NodeProviderCompat extends AccessibilityNodeProviderCompat {
    public NodeProviderCompat() {
    }

    public NodeProviderCompat(Object provider) {
        super(provider);
    }
}
