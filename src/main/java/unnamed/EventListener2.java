package unnamed;

import android.os.Bundle;

/**
 * Adds a page the news SDK showed (url, title, page type such as "video_detail_page", extras)
 * to the host's history.
 */
public interface EventListener2 {
   void addHistory(String url, String title, String pageType, Bundle extras);
}
