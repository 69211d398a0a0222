/*
 * Returns a new ordered list of twelve cloud config classes on each call, so a caller can change
 * it without affecting later calls.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ComponentList {
    public static List<Class<? extends BaseCloudConfig>> getComponentClasses() {
        List<Class<? extends BaseCloudConfig>> components = new ArrayList<>();
        components.add(LoadingBgConfig.class);
        components.add(LoadingIconsConfig.class);
        components.add(TrafficSaveModeConfig.class);
        components.add(EmptyListTextConfig.class);
        components.add(NewsCachePolicyConfig.class);
        components.add(ListLoadingBgConfig.class);
        components.add(VideoListLoadingBgConfig.class);
        components.add(MaxCacheActivityConfig.class);
        components.add(ContainerMarkStyleConfig.class);
        components.add(LocationPopConfig.class);
        components.add(StockConfig.class);
        components.add(AttentionPopConfig.class);
        return components;
    }
}
