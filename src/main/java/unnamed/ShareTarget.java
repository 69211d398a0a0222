package unnamed;

import android.content.Intent;
import android.content.pm.ResolveInfo;

/** An app the share dialog can share to: the intent to send, and the activity that takes it once found. */
class ShareTarget {
    Intent intent;
    ResolveInfo resolveInfo;
    /** An activity of the app takes the intent. */
    boolean matched;
}
