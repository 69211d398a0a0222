/*
 * Runs a one-shot action just before the view's next draw and then unregisters itself. attach
 * registers the same object as both a pre-draw listener and an attach-state listener, and detach
 * removes both registrations. If the view leaves its window before drawing, the registrations are
 * dropped and the action never runs. The stored observer is refreshed on attach because a view's
 * ViewTreeObserver can change when it is attached.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

class AttachedPreDrawListener implements View.OnAttachStateChangeListener, ViewTreeObserver.OnPreDrawListener {

	private final View view;
	private final Runnable drawAction;

	private ViewTreeObserver observer;

	/**
	 * Attaches the given {@code preDrawAction} to the view and returns a {@link AttachedPreDrawListener} that can be
	 * used to detach the listener again.
	 */
	public static AttachedPreDrawListener attach(View view, Runnable preDrawAction) {
		AttachedPreDrawListener onAttachStateChangeListener = new AttachedPreDrawListener(view, preDrawAction);
		view.getViewTreeObserver().addOnPreDrawListener(onAttachStateChangeListener);
		view.addOnAttachStateChangeListener(onAttachStateChangeListener);
		return onAttachStateChangeListener;
	}

	private AttachedPreDrawListener(View hostView, Runnable drawAction) {
		view = hostView;
		observer = hostView.getViewTreeObserver();
		this.drawAction = drawAction;
	}

	/**
	 * Detaches before running the action so it fires once even if the action triggers another
	 * draw; returning true lets this draw proceed.
	 */
	@Override
	public boolean onPreDraw() {
		detach();
		drawAction.run();
		return true;
	}

	public void detach() {
		// Removing from an observer that is no longer alive throws, so that case falls back to the
		// view's current observer.
		if (observer.isAlive()) {
			observer.removeOnPreDrawListener(this);
		} else {
			view.getViewTreeObserver().removeOnPreDrawListener(this);
		}
		view.removeOnAttachStateChangeListener(this);
	}

	@Override
	public void onViewAttachedToWindow(View v) {
		observer = v.getViewTreeObserver();
	}

	@Override
	public void onViewDetachedFromWindow(View v) {
		detach();
	}
}
