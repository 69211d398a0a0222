/*
 * Empty default callbacks, so a subclass overrides only the item or state events it handles.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public abstract class AbstractResultListener {
    public void onItemsLoaded(List<ItemInfo> results) {}
    public void onStatesLoaded(Map<String, Boolean> states) {}
    public void onStatesSaved(Map<String, Boolean> states) {}
}
