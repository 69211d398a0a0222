/*
 * Callable base that holds the parameters its call method will use.
 */
package unnamed;

import java.util.concurrent.Callable;

abstract class WorkerCallable2<Params, Result> implements Callable<Result> {
    Params[] params;

    WorkerCallable2() {
    }
}
