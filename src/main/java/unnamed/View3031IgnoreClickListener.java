/*
 * Opens the ignore popup anchored on mIngoreBtn, using the current theme and the template's
 * dislike reasons, which are passed twice. A View3031IgnoreCallback then finishes the close.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerView3031;

public class View3031IgnoreClickListener implements View.OnClickListener {
	final ContainerView3031 view;

	public View3031IgnoreClickListener(ContainerView3031 view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		AppContextHolder.getInstance().showIgnorePopup(view.getContext(), view, view.mIngoreBtn,
				view.mTemplate, AdSdkTheme.getTheme(),
				DislikeReasons.getDislikeReasons(view.mTemplate),
				DislikeReasons.getDislikeReasons(view.mTemplate),
				new View3031IgnoreCallback(this));
	}
}
