package unnamed;

import java.util.List;

/**
 * Receives the outcome of AdLoader.fetchAds as a list of strings.
 */
public interface ResultCallback {
    void onResult(List<String> list);
}
