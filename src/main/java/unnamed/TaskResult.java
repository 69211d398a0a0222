/*
 * Pairs a task with the varargs data that a TaskHandler message carries.
 */
package unnamed;

class TaskResult<Data> {
    final BackgroundTask3 task;
    final Data[] data;

    TaskResult(BackgroundTask3 backgroundTask3, Data... dataArr) {
        this.task = backgroundTask3;
        this.data = dataArr;
    }
}
