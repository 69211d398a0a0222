/*
 * Adapts the platform accessibility delegate to an AccessibilityCallbacks object. Each overridden
 * hook passes its arguments straight to the callbacks and returns whatever they return. Two hooks
 * convert types on the way: node info is wrapped in NodeInfoCompat, and the provider is unwrapped
 * from NodeProviderCompat.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

class AccessibilityDelegateWrapper extends View.AccessibilityDelegate {
   final AccessibilityHost accessibilityHost;
   final AccessibilityCallbacks callbacks;

   AccessibilityDelegateWrapper(AccessibilityHost accessibilityHost, AccessibilityCallbacks callbacks) {
      this.accessibilityHost = accessibilityHost;
      this.callbacks = callbacks;
   }

   @Override
   public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
      // The returned boolean tells the platform whether the event was fully handled, so the
      // callbacks decide that outright.
      return this.callbacks.dispatchPopulateAccessibilityEvent(host, event);
   }

   @Override
   public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
      this.callbacks.onInitializeAccessibilityEvent(host, event);
   }

   @Override
   public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
      // A new NodeInfoCompat wrapper is built on each call, so the callbacks see the node only
      // through that wrapper.
      NodeInfoCompat infoCompat = NodeInfoCompat.wrap(info);
      this.callbacks.onInitializeAccessibilityNodeInfo(host, infoCompat);
   }

   @Override
   public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
      this.callbacks.onPopulateAccessibilityEvent(host, event);
   }

   @Override
   public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
      return this.callbacks.onRequestSendAccessibilityEvent(host, child, event);
   }

   @Override
   public void sendAccessibilityEvent(View host, int eventType) {
      this.callbacks.sendAccessibilityEvent(host, eventType);
   }

   @Override
   public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
      this.callbacks.sendAccessibilityEventUnchecked(host, event);
   }

   @Override
   public AccessibilityNodeProvider getAccessibilityNodeProvider(View host) {
      NodeProviderCompat providerCompat = this.callbacks.getAccessibilityNodeProvider(host);
      AccessibilityNodeProvider provider;
      // A null compat provider maps to null, which makes the platform fall back to the host view's
      // own node tree. getProvider's result is cast, so it must hold a platform
      // AccessibilityNodeProvider or a ClassCastException follows.
      if (providerCompat != null) {
         provider = (AccessibilityNodeProvider)providerCompat.getProvider();
      } else {
         provider = null;
      }

      return provider;
   }

   @Override
   public boolean performAccessibilityAction(View host, int action, Bundle args) {
      return this.callbacks.performAccessibilityAction(host, action, args);
   }
}
