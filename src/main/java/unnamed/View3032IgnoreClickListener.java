/*
 * Opens the ignore popup anchored on mIgnoreBtn, using the current theme and the template's
 * dislike reasons, which are passed twice. A View3032IgnoreCallback then finishes the close.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerView3032;

public class View3032IgnoreClickListener implements View.OnClickListener {
	final ContainerView3032 view;

	public View3032IgnoreClickListener(ContainerView3032 view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		AppContextHolder.getInstance().showIgnorePopup(view.getContext(), view, view.mIgnoreBtn,
				view.mTemplate, AdSdkTheme.getTheme(),
				DislikeReasons.getDislikeReasons(view.mTemplate),
				DislikeReasons.getDislikeReasons(view.mTemplate),
				new View3032IgnoreCallback(this));
	}
}
