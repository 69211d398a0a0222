/*
 * Lets an implementer hand out a CoordinatorLayout.Behavior through getBehavior.
 */
package unnamed;

import android.support.design.widget.CoordinatorLayout;

public interface BehaviorProvider {
    CoordinatorLayout.Behavior getBehavior();
}
