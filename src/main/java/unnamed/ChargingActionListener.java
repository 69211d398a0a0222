/*
 * Callback with one method, fired by ChargingFlingListener and implemented by
 * ChargingUnlockListener.
 */
package unnamed;

public interface ChargingActionListener
{

    public abstract void onAction();
}
