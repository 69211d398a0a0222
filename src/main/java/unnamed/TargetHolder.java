/*
 * Deprecated interface adding a getTarget accessor to TargetOwner.
 */
package unnamed;

@Deprecated
public interface TargetHolder extends TargetOwner {
    Target getTarget();
}
