/*
 * Widens the single-line description of a detail view to fill spare height. When the content
 * container ends above the scroll view's height, the text's line limit is raised by how many lines
 * fit. It reads measured heights, so its result depends on layout having already run.
 */
package unnamed;

import com.qihoo360.newssdkad.splash.view.SpliceAdDetailView;

/**
 * 应用描述文案最大行数设置
 */
public class DescriptionMaxLinesTask implements Runnable {
    final SpliceAdDetailView detailView;

    public DescriptionMaxLinesTask(SpliceAdDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void run() {
        int contentScrollViewHeight=detailView.findViewById(ViewResourceIds.ad_splash_app_detail_content_scrollview).getHeight();
        int contentBottom=SpliceAdDetailView.getContentContainer(detailView).getBottom();
        if (contentBottom < contentScrollViewHeight) {
            // 内容区域最大高度 > 内容区域含应用描述文案后的高度
            // 应用描述文案行高
            int titleLineHeight=SpliceAdDetailView.getSingleWordText(detailView).getLineHeight();
            // A zero line height is skipped so the division below cannot divide by zero.
            if (titleLineHeight != 0) {
                // 可容纳的最大行数
                int addLines=(int)((float)(contentScrollViewHeight- contentBottom + SpliceAdDetailView.getSingleWordText(detailView).getHeight())/titleLineHeight+0.5f);
                // 修改应用描述文案 最大行数
                SpliceAdDetailView.getSingleWordText(detailView).setMaxLines(addLines);
            }

        }
    }
}
