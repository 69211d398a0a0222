/*
 * A delayed task that shows the retry prompt for the callback's keyword.
 */
package unnamed;

class RetryLoadTask implements Runnable {
    final ProductInfoCallback parent;

    RetryLoadTask(ProductInfoCallback parent) {
        this.parent = parent;
    }

    public void run() {
        parent.showRetry(parent.keyword);
    }
}
