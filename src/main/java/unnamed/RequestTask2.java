/*
 * Base Runnable holding the id that ImageLoadTask uses to look up its request.
 */
package unnamed;

abstract class RequestTask2 implements Runnable {

    int taskId;

    void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
