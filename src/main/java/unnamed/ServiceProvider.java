/*
 * Looks up a component by its class, typed to that class.
 */
package unnamed;

public interface ServiceProvider {

    <T extends ResetBase> T getComponent(Class<T> type);

}
