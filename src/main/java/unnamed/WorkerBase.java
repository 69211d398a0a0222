/*
 * Callable base that holds the parameters a task passes to doInBackground.
 */
package unnamed;

import java.util.concurrent.Callable;

abstract class WorkerBase<Params, Result> implements Callable<Result> {
	Params[] params;

	WorkerBase() {
	}
}
