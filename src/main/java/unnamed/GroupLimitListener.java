/*
 * Lets PriorityThreadPool ask whether to defer a task id, and report its completion.
 */
package unnamed;

interface GroupLimitListener {
    boolean shouldDefer(int groupId);
    void onGroupReleased(int groupId);
}
