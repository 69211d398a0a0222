/*
 * Runnable that keeps a dispatcher with one key-value pair and passes the pair to its deliver when
 * run.
 */
package unnamed;

class MainThreadTask implements Runnable {
    final AsyncDispatcher dispatcher;
    final Object arg1;
    final Object arg2;

    MainThreadTask(final AsyncDispatcher dispatcher, final Object arg1, final Object arg2) {
        this.dispatcher	= dispatcher;
        this.arg1		= arg1;
        this.arg2		= arg2;
    }

    @Override
    public void run() {
        dispatcher.deliver(arg1, arg2);
    }

}
