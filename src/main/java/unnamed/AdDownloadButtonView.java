/*
 * Binds an ad template to a button-style view and shows the ad's title. Later it sets the arrow
 * and the action label from whether the ad can be clicked and from its numeric download state.
 * refreshButton reads only the template stored by the last non-null bind.
 */
package unnamed;

import android.content.Context;

import com.qihoo360.newssdkad.view.AdContainerBase;

public class AdDownloadButtonView extends ColorButtonAdView {
	/**
	 * Overridden with an empty body, so this view adds no content of its own at that step.
	 */
	@Override
	protected void initContent() {
	}

	private AdTemplateBase adData;
	private AdContainerBase adContainer;

	public AdDownloadButtonView(Context context) {
		super(context);
	}

	/**
	 * A null template changes nothing, so the previous binding stays. The title falls back to an
	 * empty string when the template carries no adData.
	 */
	public void bind(AdContainerBase container, AdTemplateBase template) {
		if (template != null) {
			showViews();
			this.adData = template;
			this.adContainer = container;
			titleView.setText(template.adData != null ? template.adData.getTitle() : "");
		}
	}

	public void refreshButton() {// 更新文本和按钮
		// Without a bound template, or for one that is not downloadable, the method returns with
		// visibility and text left as they were.
		if (adData != null && adData.isDownloadable()) {

			arrowView.setVisibility(VISIBLE);
			actionView.setVisibility(VISIBLE);

			// Clickability is checked before the state, so an ad that can't be clicked shows the
			// web label whatever its download state.
			if (!adData.canClick()) {
				actionView.setText(getContext().getString(
						StringRes.video_btn_web));
			} else {
				// button text by download state
				switch (adData.downloadState) {
				// States 1 and 4-7 share the download-now label, 2-3 downloading, 8, 9 and 11
				// install, 10 installing and 12 open; any other value leaves the current text
				// unchanged.
				case 1:
					actionView.setText(getContext().getString(
							StringRes.newssdk_app_download_now));
					break;
				case 2:
				case 3:
					actionView
							.setText(getContext().getString(
									StringRes.adsdk_common_downloading));
					break;
				case 4:
					actionView.setText(getContext().getString(
							StringRes.newssdk_app_download_now));
					break;
				case 5:
					actionView.setText(getContext().getString(
							StringRes.newssdk_app_download_now));
					break;
				case 6:
					actionView.setText(getContext().getString(
							StringRes.newssdk_app_download_now));
					break;
				case 7:
					actionView.setText(getContext().getString(
							StringRes.newssdk_app_download_now));

					break;
				case 8:
					actionView.setText(getContext().getString(
							StringRes.newssdk_app_download_install));

					break;
				case 9:
					actionView.setText(getContext().getString(
							StringRes.newssdk_app_download_install));
					break;
				case 10:
					actionView
							.setText(getContext().getString(
									StringRes.newssdk_app_download_installing));
					break;
				case 11:
					actionView.setText(getContext().getString(
							StringRes.newssdk_app_download_install));

					break;
				case 12:
					actionView.setText(getContext().getString(
							StringRes.newssdk_app_open));
					break;
				}
			}
		}
	}

	public void setStyleItem(AdInfoItem styleItem) {
		setAdData(styleItem);
	}

	public void applyTheme() {
		refreshStyle();
	}
}
