package unnamed;

/**
 * Gesture scroll listener for search box. Handles drag to translate search bar,
 * settle to animate position, and triggers auto-hide scheduling on gesture end.
 */
class SearchBoxScrollListener implements GestureCallback {
    final TopBarLayout owner;

    SearchBoxScrollListener(TopBarLayout topBarLayout) {
        owner = topBarLayout;
    }

    /**
     * Maps the drag offset to a search bar translation, clamped by page type, and applies it
     * unless an animation still controls the bar.
     */
    @Override
    public void onDrag(float deltaX, float deltaY) {
        // Calculate toolbar offset, normalize to top controls height
        float tempTransY = deltaY - owner.topControlsHeight;

        boolean isSearchEngine = UrlHelper.isSearchEngineUrl(TabManager
                .getInstance().getCurrentUrl().trim());

        boolean isSearchUrl = UrlHelper.isSearchUrl(TabManager.getInstance()
                .getCurrentUrl().trim());

        // The result stays in [-limit, 0]: searchBoxOffset on search engine pages, topGap on other
        // pages, and always 0 on search urls.
        if (isSearchEngine) {
            tempTransY = Math.min(0,
                    Math.max(-TopBarLayout.searchBoxOffset, tempTransY));
        } else if (isSearchUrl) {
            tempTransY = 0;
        } else {
            tempTransY = Math.min(0, Math.max(-TopBarLayout.topGap, tempTransY));
        }

        // Ignore gestures on newtab page
        if (UrlHelper.startsWithNewTabUrl(TabManager.getInstance()
                .getCurrentUrl()) || TabManager.getInstance().getCurrentTab().isNavigating()) {
            return;
        }

        if (tempTransY == owner.transY) {
            // Nothing to do
            return;
        }

        if (!AppSettings.getInstance().getFullscreenState()) {

            boolean isDirectionDown = owner.transY > tempTransY;

            // A pending auto-hide is cancelled while the user drags.
            owner.removeCallbacks(owner.hideBarRunnable);
            if (owner.translationAnimator != null
                    && owner.translationAnimator.isRunning()) {
                float startY;
                if (isSearchEngine) {
                    startY = owner.urlBar
                            .getVerticalSearchTransY();
                } else {
                    startY = owner.urlBar.getContent().getTranslationY();
                }

                // Cancel the running animation once the drag has reached its position
                if (isDirectionDown) {
                    // The animation is cancelled once its position has passed the drag target.
                    // Otherwise it keeps running and this drag event is dropped.
                    if (startY <= tempTransY) {
                        owner.translationAnimator.cancel();
                    }
                } else {
                    if (startY >= tempTransY) {
                        owner.translationAnimator.cancel();
                    }
                }
            }
            // Leave the translation to the animation while it is still running
            if (owner.translationAnimator != null
                    && owner.translationAnimator.isRunning()) {
                return;
            }

            // On search engine pages the box stays put and only the vertical search part moves.
            if (isSearchEngine) {
                owner.urlBar.setTransSearchBoxY(0);
                owner.urlBar.setTransVerticalSearchY(tempTransY);
            } else {
                owner.urlBar.setTransSearchBoxY(tempTransY);
            }

            // Cache last translation
            owner.transY = tempTransY;
        } else if (isSearchEngine) {
            owner.urlBar.setTransSearchBoxY(0);
            owner.urlBar.setTransVerticalSearchY(tempTransY);
            owner.transY = tempTransY;
        }
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onSettle(boolean isVisible, boolean isSort) {
        owner.setBarVisible(isVisible, isSort);
    }

    @Override
    public void onEnd() {
        // Auto-hide is rescheduled whenever a gesture ends.
        owner.scheduleAutoHide();
    }
}
