/*
 * Runnable that holds a dispatcher and a key-value pair and, when run, hands the pair to that
 * dispatcher's deliver.
 */
package unnamed;

class BackgroundTask implements Runnable {
    final AsyncDispatcher dispatcher;
    final Object arg1;
    final Object arg2;

    BackgroundTask(final AsyncDispatcher dispatcher, final Object arg1, final Object arg2) {
        this.dispatcher	= dispatcher;
        this.arg1		= arg1;
        this.arg2		= arg2;
    }

    @Override
    public void run() {
        dispatcher.deliver(arg1, arg2);
    }

}
