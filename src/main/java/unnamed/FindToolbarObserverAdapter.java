package unnamed;

/**
 * Forwards the toolbar's visibility events to the controller's observer, if one is set.
 */
class FindToolbarObserverAdapter extends FindToolbarObserver {

    final FindToolbarController controller;

    FindToolbarObserverAdapter(FindToolbarController c) {
        controller = c;
    }

    @Override
    public void onShow() {
        // The observer field is read on each event, so it can be set or replaced after the toolbar
        // exists. While it is null, events are dropped.
        if (controller.observer != null)
            controller.observer.onShow();
    }

    @Override
    public void onHide() {
        if (controller.observer != null)
            controller.observer.onHide();
    }
}
