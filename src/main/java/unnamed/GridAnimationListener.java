/*
 * Animation listener for a grid item. When the animation ends, it posts a GridRefreshRunnable to
 * the grid, which tells the navigation listener that the data changed. Start and repeat are
 * ignored.
 */
package unnamed;

import android.view.animation.Animation;

import com.qihoo.expressbrowser.homepage.frequent.FrequentVisitGridView;

/**
 * 处理gridview上的单个view 动画监听，在完成时执行刷新同步数据
 */
public class GridAnimationListener implements Animation.AnimationListener {

	/**
	 * 使用者
	 */
	final FrequentVisitGridView gv;

	public GridAnimationListener(FrequentVisitGridView gridView) {
		this.gv = gridView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		gv.post( new GridRefreshRunnable(this));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
