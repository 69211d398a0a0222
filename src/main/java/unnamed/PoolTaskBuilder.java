/*
 * Collects settings for a PoolTask through chained setters; build passes this builder to the
 * PoolTask constructor, which copies its fields. Setting a Runnable clears the BackgroundTask2 and
 * the callables, and setting a BackgroundTask2 clears the Runnable and the callables, so only one
 * kind of work is held. Several setters are aliases: setTask, setTaskType, setExecMode and
 * setTaskLevel forward to setTaskRunnable, setMsgType and setType.
 */
package unnamed;

import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class PoolTaskBuilder {
	int priority;
	Runnable runnable;
	BackgroundTask2 taskRunnable;
	Collection<? extends Callable> callables;
	long delayMillis;
	boolean queueHead;
	boolean queueTail;
	boolean tryCatch;
	TaskPriority type;
	int msgCode;
	TaskType msgType;
	int taskId;
	VisibilityTracker lifecycle;
	String name;

	/**
	 * Defaults are priority 0, no delay, no queue flags, mode GROUP and level LIGHT; msgCode and
	 * taskId stay 0.
	 */
	public PoolTaskBuilder() {
		this.priority = 0;
		this.delayMillis = 0L;
		this.queueHead = false;
		this.queueTail = false;
		this.tryCatch = false;
		this.msgType = TaskType.GROUP;
		this.type = TaskPriority.LIGHT;
	}

	/**
	 * Copies settings only: the work stays null and taskId stays 0, so the built task gets a new
	 * id. The tracker is replaced by a copy, which has no task id or attach listener yet.
	 */
	PoolTaskBuilder(PoolTask task) {
		this.priority = task.priority;
		this.delayMillis = task.delayMillis;
		this.queueHead = task.queueHead;
		this.queueTail = task.queueTail;
		this.tryCatch = task.tryCatch;
		this.type = task.type;
		this.msgCode = task.msgCode;
		this.msgType = task.msgType;
		this.name = task.name;
		if (task.lifecycle != null) {
			this.lifecycle = task.lifecycle.copy();
		}

	}

	public PoolTaskBuilder setPriority(int priority) {
		this.priority = priority;
		return this;
	}

	/**
	 * Stored in milliseconds, so setDelay(2, SECONDS) gives 2000; TimeUnit saturates values too
	 * large to convert at Long.MAX_VALUE instead of overflowing.
	 */
	public PoolTaskBuilder setDelay(long delay, TimeUnit unit) {
		if (delay < 0L) {
			throw new IllegalArgumentException("time < 0: " + delay);
		} else {
			this.delayMillis = unit.toMillis(delay);
			return this;
		}
	}

	public PoolTaskBuilder setQueueHead(boolean queueHead) {
		this.queueHead = queueHead;
		return this;
	}

	public PoolTaskBuilder setQueueTail(boolean queueTail) {
		this.queueTail = queueTail;
		return this;
	}

	public PoolTaskBuilder markQueueHead() {
		return this.setQueueHead(true);
	}

	public PoolTaskBuilder markQueueTail() {
		return this.setQueueTail(true);
	}

	public PoolTaskBuilder setRunnable(Runnable runnable) {
		this.runnable = runnable;
		this.taskRunnable = null;
		this.callables = null;
		return this;
	}

	public PoolTaskBuilder setTaskRunnable(BackgroundTask2 taskRunnable) {
		this.taskRunnable = taskRunnable;
		this.runnable = null;
		this.callables = null;
		return this;
	}

	public PoolTaskBuilder setTask(BackgroundTask2 task) {
		return this.setTaskRunnable(task);
	}

	public PoolTaskBuilder markTryCatch() {
		this.tryCatch = true;
		return this;
	}

	public PoolTaskBuilder markLogicType() {
		return this.setType(TaskPriority.LOGIC);
	}

	public PoolTaskBuilder markMainType() {
		return this.setType(TaskPriority.MAIN);
	}

	public PoolTaskBuilder markLightType() {
		return this.setType(TaskPriority.LIGHT);
	}

	public PoolTaskBuilder markHeavyType() {
		return this.setType(TaskPriority.HEAVY);
	}

	public PoolTaskBuilder markMiddleType() {
		return this.setType(TaskPriority.MIDDLE);
	}

	public PoolTaskBuilder setType(TaskPriority type) {
		this.type = type;
		return this;
	}

	/**
	 * 0 is refused because PoolTask.hasMsgCode uses 0 to mean no code.
	 */
	public PoolTaskBuilder setMsgCode(int msgCode) {
		this.msgCode = msgCode;
		if (this.msgCode == 0) {
			throw new IllegalArgumentException("msgCode can\'t be set to 0");
		} else {
			return this;
		}
	}

	public PoolTaskBuilder setMsgType(TaskType msgType) {
		this.msgType = msgType;
		return this;
	}

	public PoolTaskBuilder setTaskType(TaskType taskType) {
		return this.setMsgType(taskType);
	}

	public PoolTaskBuilder setExecMode(TaskType execMode) {
		return this.setMsgType(execMode);
	}

	public PoolTaskBuilder setTaskLevel(TaskPriority taskLevel) {
		return this.setType(taskLevel);
	}

	/**
	 * A non-zero id is kept by PoolTask; 0 makes it draw a fresh one.
	 */
	PoolTaskBuilder setTaskId(int taskId) {
		this.taskId = taskId;
		return this;
	}

	public PoolTaskBuilder setName(String name) {
		this.name = name;
		return this;
	}

	/**
	 * The tracker is stored as given, and PoolTask later writes its task id into it.
	 */
	public PoolTaskBuilder setLifecycle(VisibilityTracker lifecycle) {
		this.lifecycle = lifecycle;
		return this;
	}

	public PoolTask build() {
		return new PoolTask(this);
	}
}
