package unnamed;

/**
 * Makes the cloud config component of a class through its no-argument constructor.
 */
public class CloudConfigFactory {

    public static BaseCloudConfig create(Class<? extends BaseCloudConfig> clazz) {
        try {
            return clazz.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + clazz.getName(), e);
        }
    }
}
