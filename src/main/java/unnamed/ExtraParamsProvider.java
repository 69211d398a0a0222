package unnamed;

import java.util.Map;

/**
 * Supplies extra request params for a given key.
 */
public interface ExtraParamsProvider {
    Map<String, String> getExtraParams(String key);
}
