package unnamed;

/**
 * An ad request's space config as the SDK entry points and the video cover registry name it.
 * Params that ask for the same space type are equal, so one cover view is kept per space type.
 */
public class AdParams extends AdSpaceConfig {

    /** A copy of the config's space type, templates and extras. */
    public static AdParams from(AdSpaceConfig config) {
        AdParams params = new AdParams();
        if (config != null) {
            params.adSpaceType = config.adSpaceType;
            params.supportTemplates = config.supportTemplates;
            params.extras.putAll(config.extras);
        }
        return params;
    }

    /** Params from AdSpaceConfig JSON; null for empty text. */
    public static AdParams fromJson(String json) {
        AdSpaceConfig config = AdSpaceConfig.fromJson(json);
        return config == null ? null : from(config);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AdParams && ((AdParams) o).adSpaceType == adSpaceType;
    }

    @Override
    public int hashCode() {
        return adSpaceType;
    }
}
