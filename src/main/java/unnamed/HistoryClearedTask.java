package unnamed;

class HistoryClearedTask implements Runnable {
    final HistoryClearTask task;
    HistoryClearedTask(HistoryClearTask task){
        this.task = task;
    }
    @Override
    public void run() {
        // Passing null empties the adapter's list and refreshes the view.
        task.adapter.setItems(null);
    }
}
