/*
 * Plain holder for DetailWebItemView.bindData: the news template, its web info, the page that
 * loads the web view, and the recycler view whose scrolling setHeight re-enables.
 */
package unnamed;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.view.detail.scroll.DetailRecyclerView;

public class DetailWebData {
    public TemplateBase template;
    public DetailRecyclerView recyclerView; 
    public WebInfoData newsInfo;
    public NewsDetailPage detailPage;
}
