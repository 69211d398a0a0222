package unnamed;

import android.content.res.Configuration;
import android.widget.FrameLayout;

/**
 * Configuration change listener for search bar layout.
 */
class SearchBoxConfigListener extends ActivityCallbackBase {
    final TopBarLayout owner;

    SearchBoxConfigListener(TopBarLayout topBarLayout) {
        owner = topBarLayout;
    }

    /**
     * Recomputes top bar geometry on every configuration change, then sets the url bar content's
     * top margin to match the current fullscreen state.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Get current search box fullscreen state
        boolean isFullscreen = AppSettings.getInstance().getFullscreenState();

        // Update top controls height and content margins
        owner.updateTopControlsHeight();
        owner.updateContentMargins(isFullscreen, false);

        // Only FrameLayout parameters carry the margin set here; any other layout params type
        // leaves the margin untouched.
        if (owner.urlBar.getContent().getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) owner.urlBar
                    .getContent().getLayoutParams();
            // Offset the content by the status bar height where needed
            if ((!isFullscreen && DisplayUtils.isStatusBarTranslucent())
                    || (isFullscreen && NotchUtil.isNotchPortrait(owner
                            .getContext()))) {
                // Status bar height is added for a translucent status bar outside fullscreen, or
                // for a portrait notch in fullscreen; otherwise the margin is zero.
                contentParams.topMargin = DisplayUtils.getStatusBarHeight(owner
                        .getContext());
            } else {
                contentParams.topMargin = 0;
            }
            owner.urlBar.getContent().setLayoutParams(contentParams);
        }
    }
}
