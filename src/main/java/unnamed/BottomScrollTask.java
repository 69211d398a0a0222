package unnamed;

import java.util.TimerTask;

/**
 * While a dragged icon hovers near the bottom edge, scrolls the page down every tick (the
 * counterpart of AutoScrollTask2, which scrolls up).
 */
class BottomScrollTask extends TimerTask {
    final FrequentPageView page;

    BottomScrollTask(FrequentPageView page) {
        this.page = page;
    }

    @Override
    public void run() {
        // Timer threads can't touch views, so the step runs on the view's thread.
        page.post(new Runnable() {
            @Override
            public void run() {
                int diff = page.screenSize[1] - page.getHeight();
                page.contentView.scrollBy(0, diff / 25);
            }
        });
    }
}
