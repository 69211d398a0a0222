/*
 * Three no-argument callbacks: onDisplay, onDismiss and onAction.
 */
package unnamed;

public interface ActionCallback5 {

    public void onDisplay();

    public void onDismiss();

    public void onAction();
}
