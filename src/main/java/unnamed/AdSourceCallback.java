/*
 * Callback a source uses to return its raw JSON, parsed items and request ids.
 */
package unnamed;

import java.util.List;

public abstract class AdSourceCallback {
    public abstract void onResult(String adResultJson, List<AdTemplateBase> adItems);

    public abstract String getSessionId();

    public abstract String getSpaceId();
}
