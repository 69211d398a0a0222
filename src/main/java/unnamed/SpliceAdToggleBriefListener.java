/*
 * Switches the detail view between two states. Collapsed shows the single-line description with an
 * expand icon. Expanded shows the divider and the full brief with a shrink icon. The state is read
 * through isLoaded and flipped at the end of each accepted click; clicks rejected as too fast
 * change nothing.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.splash.view.SpliceAdDetailView;

/**
 * 按钮点击事件监听器：点击【图文详情】展开/收起
 */
public class SpliceAdToggleBriefListener implements View.OnClickListener {
    final SpliceAdDetailView detailView;

    public SpliceAdToggleBriefListener(SpliceAdDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onClick(View v) {
        if (!SpliceAdDetailView.checkFastClick(detailView)) {
            // A true flag means the view is currently expanded, so this branch collapses it.
            if (SpliceAdDetailView.isLoaded(detailView)) {  // 由展开切换到收起
                SpliceAdDetailView.getDivider(detailView).setVisibility(View.GONE);
                SpliceAdDetailView.getSingleWordText(detailView).setVisibility(View.VISIBLE);
                SpliceAdDetailView.getBriefText(detailView).setVisibility(View.GONE);
                SpliceAdDetailView.getBriefToggle(detailView).setImageResource(DrawableResources.adsdk_splash_splice_brief_expand);
            } else {    // 由收起切换到展开
                SpliceAdDetailView.getDivider(detailView).setVisibility(View.VISIBLE);
                SpliceAdDetailView.getSingleWordText(detailView).setVisibility(View.GONE);
                SpliceAdDetailView.getBriefText(detailView).setVisibility(View.VISIBLE);
                SpliceAdDetailView.getBriefToggle(detailView).setImageResource(DrawableResources.adsdk_splash_splice_brief_shrink);
            }

            // The flag is inverted only after the views are switched, because the branch above
            // reads its old value to pick the direction.
            SpliceAdDetailView.updateLoaded(detailView, !SpliceAdDetailView.isLoaded(detailView));
        }
    }
}
