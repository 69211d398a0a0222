/*
 * Receives the SearchTypeManager model, either at once or after a pending load finishes.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.mso.verticalsearch.SearchTypeModel;

public interface SearchTypeListener2 {
    /**
     * @param model 加载成功model 如果为null，表示加载失败
     */
    public void onModelLoaded(SearchTypeModel model);
}
