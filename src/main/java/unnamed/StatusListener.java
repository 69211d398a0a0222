/*
 * Receives the request and the parsed items after a successful status reply.
 */
package unnamed;

import java.util.List;

public interface StatusListener {
    void onStatus(BaseRequest3 request, List<StatusItem> items);
}
