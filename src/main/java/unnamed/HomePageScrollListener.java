/*
 * Page-change observer for the home view pager, whose page 0 is the frequent-sites page and page 1
 * the search/news scroll view. While a page scrolls, it writes HomePageView.pageOffset, drives the
 * banner's expand fraction and keeps both pages on hardware layers. It lets a page take input only
 * when that page rests fully in place. When a page is selected, it marks the search bar as on or
 * off the grids screen, shows or hides the floating hover button and refreshes the status bar.
 */
package unnamed;

import android.os.Build;
import android.view.View;

class HomePageScrollListener implements PageChangeObserver {
    final HomePageView homePage;

    HomePageScrollListener(HomePageView homePageView) {
        homePage = homePageView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // pageOffset goes from 0 to 1 while moving from page 0 towards page 1 and is fixed at 1
        // for any later position. For example, halfway between the pages it is 0.5, so the banner
        // expand fraction is 1 - 0.5 = 0.5.
        homePage.pageOffset = (position == 0 ? positionOffset : 1f);

        MainBannerView.getInstance().setExpandFraction(1 - homePage.pageOffset);

        // Both pages use hardware layers while positionOffset is non-zero (mid-swipe) and return
        // to no layer at rest. setLayerType is called only when the current type differs, so it
        // doesn't run again on every scroll frame.
        if (Build.VERSION.SDK_INT >= 21) {
            if (positionOffset != 0) {
                if (homePage.searchScrollView != null
                        && homePage.searchScrollView.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                    homePage.searchScrollView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
                if (homePage.frequentPageView != null
                        && homePage.frequentPageView.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                    homePage.frequentPageView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            } else {
                if (homePage.searchScrollView != null
                        && homePage.searchScrollView.getLayerType() != View.LAYER_TYPE_NONE) {
                    homePage.searchScrollView.setLayerType(View.LAYER_TYPE_NONE, null);
                }
                if (homePage.frequentPageView != null
                        && homePage.frequentPageView.getLayerType() != View.LAYER_TYPE_NONE) {
                    homePage.frequentPageView.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            }
        }

        if (homePage.searchScrollView != null) {
            // News scrolling is enabled only when resting exactly on page 1, and frequent-site
            // clicks only when resting exactly on page 0.
            homePage.searchScrollView.setScrollEnable(
                    position == 1 && positionOffset == 0);
            if (positionOffsetPixels != 0) {
                homePage.searchScrollView.postCoverUpdate();
            }
        }
        if (homePage.frequentPageView != null) {
            homePage.frequentPageView.setFrequentClickEnable(
                    position == 0 && positionOffset == 0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            if (homePage.getSearchBarWrapper() != null) {
                homePage.getSearchBarWrapper().setIsGridsScreen(true);
            }
            StatisticsUtil.trackEvent(homePage.getContext(), "GridsScreen_show");
        } else {
            if (homePage.getSearchBarWrapper() != null) {
                homePage.getSearchBarWrapper().setIsGridsScreen(false);
            }

            if (homePage.searchScrollView != null) {
                homePage.searchScrollView.showNewsGuide();
            }
        }

        if (homePage.floatOperationView != null) {
            if (position == 1) {
                homePage.floatOperationView.showHoverButton();
            } else {
                homePage.floatOperationView.hideIfShown();
            }
        }
        MainBannerView.getInstance().updateStatusBar(View.VISIBLE);

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
