package unnamed;

import java.util.List;

/**
 * Receives the reasons picked in the ignore/dislike popup.
 */
public interface ResultCallback6 {
    void onResult(List<String> list);
}
