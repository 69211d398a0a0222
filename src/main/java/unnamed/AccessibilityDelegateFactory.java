/*
 * Builds platform accessibility delegates bound to this factory and a callbacks object; the
 * provider and action methods here return null and false.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

class AccessibilityDelegateFactory {
   public View.AccessibilityDelegate createDelegate(AccessibilityCallbacks callbacks) {
      return new AccessibilityDelegateAdapter(this, callbacks);
   }

   public NodeProviderCompat getNodeProvider(View.AccessibilityDelegate delegate, View view) {
      return null;
   }

   public boolean performAction(View.AccessibilityDelegate delegate, View view, int action, Bundle args) {
      return false;
   }
}
