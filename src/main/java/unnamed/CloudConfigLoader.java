package unnamed;

/**
 * The cloud config store under the name the ad handlers and splash loaders use.
 */
public class CloudConfigLoader extends CloudConfigStore {
}
