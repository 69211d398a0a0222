package unnamed;

import android.view.View;

class ParallaxPageTransformer implements PageTransformer {
    final PagerInitCallback pagerInit;

    ParallaxPageTransformer(PagerInitCallback pagerInit) {
        this.pagerInit = pagerInit;
    }

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        // a page leaving to the left is shifted back for a parallax effect
        if (position > -1 && position <= 0) {
            // Moves at 30% of the swipe speed. For example, a width of 1000 at position -0.5
            // shifts the page 350 px.
            view.setTranslationX(pageWidth * 0.7f * -position);
        } else {
            view.setTranslationX(0);
        }
    }
}
