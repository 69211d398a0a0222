/*
 * Posted by HistoryPreviewView to drop its overlay: it recycles the capture, clears the field so
 * dispatchDraw skips it, and requests a redraw.
 */
package unnamed;

class PreviewRecycleTask implements Runnable {

    final HistoryPreviewView view;

    PreviewRecycleTask(HistoryPreviewView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.preview != null) {
            view.preview.recycle();
            view.preview = null;
        }
        view.postInvalidate();
    }

}
