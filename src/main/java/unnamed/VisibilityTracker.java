/*
 * Turns the visibility of a task's owner into a priority: 1 for visible, 2 for hidden, 4 for
 * disabled. One int state holds an activity status in its low six bits and the view attach state
 * in bits 256 and 512. Three exclusive masks say which state bits count for each class. On each
 * state change refreshPriority re-evaluates, and if the priority changed while a task id is set,
 * it asks ThreadPoolManager to handle that task.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

public final class VisibilityTracker {

	private WeakReference<View> viewRef;
	private int taskId;
	private View.OnAttachStateChangeListener attachListener;
	private int state = 0;
	private int visibleMask = 0;
	private int hiddenMask = 0;
	private int disabledMask = 0;
	private int priority = 1;
	private int contextHash = 0;

	/**
	 * State starts as 260, which the visible mask 260 matches, so the priority starts at 1.
	 */
	public VisibilityTracker() {
		this.setVisibleMask(260);
		this.setHiddenMask(528);
		this.setDisabledMask(32);
		this.state = 260;
		this.priority = 1;
	}

	/**
	 * Only an Activity counts: its hash is kept, and an ActivityStatusProvider's status is merged
	 * into the state.
	 */
	public VisibilityTracker withContext(Context context) {
		if (context instanceof Activity) {
			this.contextHash = context.hashCode();
			if (context instanceof ActivityStatusProvider) {
				this.setActivityState(
						((ActivityStatusProvider) context).getActivityStatus());
			}
		}

		return this;
	}

	/**
	 * The first non-null view wins and later calls are ignored; the weak reference does not keep
	 * the view alive.
	 */
	public VisibilityTracker withView(View view) {
		if (view != null && this.viewRef == null) {
			this.viewRef = new WeakReference(view);
		}

		return this;
	}

	/**
	 * Records the current attach state before adding the listener, so the state is right even if
	 * no attach event arrives. Does nothing without a live view.
	 */
	void startTracking() {
		if (this.viewRef != null) {
			View view = this.viewRef.get();
			if (view != null) {
				if (ViewUtils3.isAttachedToWindow(view)) {
					this.setViewAttachState(256);
				} else {
					this.setViewAttachState(512);
				}

				this.attachListener = new AttachStateListener(this);
				view.addOnAttachStateChangeListener(this.attachListener);
			}
		}

	}

	// The three masks are exclusive: a bit set in one is cleared from the others
	public VisibilityTracker setVisibleMask(int mask) {
		// Bits outside 831, which is the low six bits plus 256 and 512, are dropped first; the
		// same holds for the other two mask setters.
		mask = mask & 831;
		this.visibleMask = mask;
		this.hiddenMask &= ~mask & 831;
		this.disabledMask &= ~mask & 831;
		return this;
	}

	public VisibilityTracker setHiddenMask(int mask) {
		mask = mask & 831;
		this.hiddenMask = mask;
		this.visibleMask &= ~mask & 831;
		this.disabledMask &= ~mask & 831;
		return this;
	}

	public VisibilityTracker setDisabledMask(int mask) {
		mask = mask & 831;
		this.disabledMask = mask;
		this.visibleMask &= ~mask & 831;
		this.hiddenMask &= ~mask & 831;
		return this;
	}

	public int getContextHash() {
		return this.contextHash;
	}

	void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	int getTaskId() {
		return this.taskId;
	}

	/**
	 * Replaces only the low six bits. Example: state 516 with status 16 gives 516 & -64 = 512,
	 * then 512 | 16 = 528, which differs and triggers refreshPriority.
	 */
	void setActivityState(int activityState) {
		int newState = this.state;
		activityState &= 63;
		newState = newState & -64 | activityState;
		if (newState != this.state) {
			this.state = newState;
			this.refreshPriority();
		}

	}

	/**
	 * Replaces only bits 256 and 512. Example: state 260 on detach gives 260 & -769 = 4, then 4 |
	 * 512 = 516.
	 */
	final void setViewAttachState(int attachState) {
		int newState = this.state;
		attachState &= 768;
		newState = newState & -769 | attachState;
		if (newState != this.state) {
			this.state = newState;
			this.refreshPriority();
		}

	}

	/**
	 * Visible needs a match of the activity bits and, while a view is tracked, of the attach bits
	 * too; hidden and disabled need a match in either part. With the default masks, state 516 is
	 * not visible because 512 & 260 is 0, but it is hidden because 512 & 528 is 512.
	 */
	private boolean isVisibleState() {
		boolean activityMatch = (this.state & 63 & this.visibleMask) != 0;
		boolean visible = activityMatch;
		if (activityMatch) {
			if (this.viewRef != null) {
				visible = (this.state & 768 & this.visibleMask) != 0;
			}
		}

		return visible;
	}

	private boolean isHiddenState() {
		boolean hidden = (this.state & 63 & this.hiddenMask) != 0;
		if (this.viewRef != null) {
			hidden |= (this.state & 768 & this.hiddenMask) != 0;
		}

		return hidden;
	}

	private boolean isDisabledState() {
		boolean disabled = (this.state & 63 & this.disabledMask) != 0;
		if (this.viewRef != null) {
			disabled |= (this.state & 768 & this.disabledMask) != 0;
		}

		return disabled;
	}

	/**
	 * Checks visible, then hidden, then disabled; when none matches, the old priority is kept.
	 */
	private void refreshPriority() {
		int newPriority;
		if (this.isVisibleState()) {
			newPriority = 1;
		} else if (this.isHiddenState()) {
			newPriority = 2;
		} else if (this.isDisabledState()) {
			newPriority = 4;
		} else {
			newPriority = 0;
		}

		if (newPriority != 0 && newPriority != this.priority) {
			this.priority = newPriority;
			if (this.getTaskId() != 0) {
				ThreadPoolManager
						.getInstance().handleTaskStateById(this.getTaskId());
			}
		}

	}

	public int getPriority() {
		return this.priority;
	}

	/**
	 * Removes the listener if the view is still alive and drops both references; state, masks and
	 * priority stay as they are.
	 */
	void release() {
		if (this.viewRef != null) {
			View view = this.viewRef.get();
			if (view != null && this.attachListener != null) {
				view.removeOnAttachStateChangeListener(this.attachListener);
			}
		}

		this.viewRef = null;
		this.attachListener = null;
	}

	/**
	 * Copies state, masks, context hash and view but not the task id or listener, so the refresh
	 * sets the copy's priority without notifying ThreadPoolManager.
	 */
	VisibilityTracker copy() {
		VisibilityTracker copy = new VisibilityTracker();
		copy.contextHash = this.contextHash;
		copy.state = this.state;
		copy.visibleMask = this.visibleMask;
		copy.hiddenMask = this.hiddenMask;
		copy.disabledMask = this.disabledMask;
		if (this.viewRef != null) {
			copy.withView(this.viewRef.get());
		}

		copy.refreshPriority();
		return copy;
	}

}
