package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerView3030;

public class View3030IgnoreClickListener implements View.OnClickListener {
	final ContainerView3030 view;

	public View3030IgnoreClickListener(ContainerView3030 view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// Opens the ignore popup anchored on mIgnoreBtn, using the current theme and the
		// template's dislike reasons, which are passed twice. A View3030IgnoreCallback then
		// finishes the close.
		AppContextHolder.getInstance().showIgnorePopup(view.getContext(), view, view.mIgnoreBtn,
				view.mTemplate, AdSdkTheme.getTheme(),
				DislikeReasons.getDislikeReasons(view.mTemplate),
				DislikeReasons.getDislikeReasons(view.mTemplate),
				new View3030IgnoreCallback(this));
	}
}
