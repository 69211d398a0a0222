package unnamed;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * The future of a BackgroundTask3: when it ends without the worker having run (cancelled before
 * start), the task still gets its result, null after a cancel.
 */
class BackgroundTask3Future<Result> extends FutureTask<Result> {
    final BackgroundTask3<?, ?, Result> owner;

    BackgroundTask3Future(BackgroundTask3<?, ?, Result> owner, Callable<Result> callable) {
        super(callable);
        this.owner = owner;
    }

    @Override
    protected void done() {
        try {
            owner.deliverResult(get());
        } catch (InterruptedException e) {
            Log.w("BackgroundTask3", e);
        } catch (ExecutionException e) {
            throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
        } catch (CancellationException e) {
            owner.deliverResult(null);
        }
    }
}
