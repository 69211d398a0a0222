/*
 * Describes one job for a thread pool: its work, either a Runnable or a BackgroundTask2, plus
 * delay, queue placement, level, execution mode, message code, name and an optional
 * VisibilityTracker. It is built from a PoolTaskBuilder and gets a non-zero id on construction. It
 * hands that id to its tracker, so the tracker can report state changes by id. currentPriority can
 * only rise, through upgradePriority.
 */
package unnamed;

import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

public class PoolTask {
	int priority;
	private Runnable runnable;
	private BackgroundTask2 taskRunnable;
	private Collection<? extends Callable> callables;
	long delayMillis;
	boolean queueHead;
	boolean queueTail;
	boolean tryCatch;
	TaskPriority type;
	int msgCode;
	TaskType msgType;
	private int taskId;
	VisibilityTracker lifecycle;
	String name;
	private int currentPriority = 1;
	private static final AtomicInteger taskIdSeq = new AtomicInteger(0);
	private static final AtomicInteger priorityCounter = new AtomicInteger(0);

	// Never returns 0
	public static int nextPriority() {
		// After Integer.MAX_VALUE the counter wraps to negative values; the check only skips the
		// single pass through 0.
		int next = priorityCounter.incrementAndGet();
		return next == 0 ? priorityCounter.incrementAndGet() : next;
	}

	PoolTask(PoolTaskBuilder builder) {
		this.priority = builder.priority;
		this.runnable = builder.runnable;
		this.taskRunnable = builder.taskRunnable;
		this.callables = builder.callables;
		this.delayMillis = builder.delayMillis;
		this.queueHead = builder.queueHead;
		this.queueTail = builder.queueTail;
		this.tryCatch = builder.tryCatch;
		this.type = builder.type;
		this.msgCode = builder.msgCode;
		this.msgType = builder.msgType;
		this.taskId = builder.taskId;
		this.lifecycle = builder.lifecycle;
		this.name = builder.name;
		// A builder id of 0 means unassigned. A fresh id is drawn, skipping 0 when the sequence
		// wraps, so 0 never becomes a real id.
		if (this.taskId == 0) {
			this.taskId = taskIdSeq.incrementAndGet();
			if (this.taskId == 0) {
				this.taskId = taskIdSeq.incrementAndGet();
			}
		}

		// Gives the tracker the id it passes to ThreadPoolManager.handleTaskStateById when its
		// priority changes.
		if (this.lifecycle != null) {
			this.lifecycle.setTaskId(this.taskId);
		}

	}

	public int getPriority() {
		return this.priority;
	}

	public Runnable getRunnable() {
		return this.runnable;
	}

	public BackgroundTask2 getTaskRunnable() {
		return this.taskRunnable;
	}

	public long getDelayMillis() {
		return this.delayMillis;
	}

	public boolean isQueueHead() {
		return this.queueHead;
	}

	public boolean isQueueTail() {
		return this.queueTail;
	}

	public boolean isTryCatch() {
		return this.tryCatch;
	}

	public TaskPriority getType() {
		return this.type;
	}

	public int getMsgCode() {
		return this.msgCode;
	}

	/**
	 * 0 is reserved for no code, which is why PoolTaskBuilder.setMsgCode rejects it.
	 */
	public boolean hasMsgCode() {
		return this.msgCode != 0;
	}

	public TaskType getMsgType() {
		return this.msgType;
	}

	public int getTaskId() {
		return this.taskId;
	}

	public String getName() {
		return this.name;
	}

	VisibilityTracker getLifecycle() {
		return this.lifecycle;
	}

	synchronized int getCurrentPriority() {
		return this.currentPriority;
	}

	/**
	 * Only raises the value; an equal or lower value returns false. Example: with current 1,
	 * upgradePriority(3) stores 3, starts the tracker's view tracking if there is a tracker, and
	 * returns true; a later upgradePriority(2) returns false.
	 */
	synchronized boolean upgradePriority(int newPriority) {
		boolean upgraded;
		if (newPriority > this.currentPriority) {
			this.currentPriority = newPriority;
			if (this.getLifecycle() != null && newPriority == 3) {
				this.getLifecycle().startTracking();
			}

			upgraded = true;
		} else {
			upgraded = false;
		}

		return upgraded;
	}

	/**
	 * The new builder copies settings and a fresh tracker copy but not the work, the callables or
	 * the id, so build gives a new task id.
	 */
	public PoolTaskBuilder toBuilder() {
		return new PoolTaskBuilder(this);
	}

	@Override
	public String toString() {
		return "PoolTask{priority=" + this.priority + ", runnable="
				+ this.runnable + ", taskRunnable=" + this.taskRunnable
				+ ", callable=" + this.callables + ", delayMillis="
				+ this.delayMillis + ", queueHead=" + this.queueHead
				+ ", queueTail=" + this.queueTail + ", tryCatch="
				+ this.tryCatch + ", type=" + this.type + ", msgCode="
				+ this.msgCode + ", msgType=" + this.msgType + ", taskId="
				+ this.taskId + ", lifecycle=" + this.lifecycle + ", name='"
				+ this.name + '\'' + '}';
	}
}
