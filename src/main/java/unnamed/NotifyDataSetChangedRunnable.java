/*
 * Runs the adapter's internal data-change notification; TemplateListAdapter posts it to the main
 * thread.
 */
package unnamed;

class NotifyDataSetChangedRunnable implements Runnable {
    final TemplateListAdapter adapter;
    NotifyDataSetChangedRunnable(TemplateListAdapter a) {
        adapter = a;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChangedInternal();
    }
}
