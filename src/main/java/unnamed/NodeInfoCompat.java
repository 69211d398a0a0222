package unnamed;

import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.accessibility.AccessibilityNodeInfo;

/** The support library's node info wrapper, as the accessibility delegate of this package names it. */
public class NodeInfoCompat extends AccessibilityNodeInfoCompat {
    public NodeInfoCompat(Object info) {
        super(info);
    }

    public static NodeInfoCompat wrap(AccessibilityNodeInfo info) {
        return new NodeInfoCompat(info);
    }
}
