package unnamed;

/**
 * Listeners of cloud config keys; the registry is CloudConfigSync's, which calls onChanged when
 * the key's config changes.
 */
public class EventBus extends CloudConfigSync {
}
