/*
 * Callback that receives the top-list templates once loading finishes, or null when none were
 * given.
 */
package unnamed;

import java.util.List;

public interface TopListListener {

    public void onLoaded(List<TopIndexTemplate> list);
}
