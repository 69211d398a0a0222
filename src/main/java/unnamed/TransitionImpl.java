/*
 * Implements the untyped transition operations of BaseTransitionImpl with android.transition,
 * casting each Object argument to Transition or TransitionSet. It clones and wraps transitions and
 * combines exit, enter and shared-element transitions into sets. It also sets or swaps view
 * targets, recursing through nested sets. The recursive target methods leave alone any leaf that
 * already has id, name or type targets. Epicenters and end-of-transition work are attached as
 * callbacks and listeners.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

class TransitionImpl extends BaseTransitionImpl {

	@Override
	public boolean canHandle(Object transition) {
		return transition instanceof Transition;
	}

	@Override
	public Object cloneTransition(Object transition) {
		return transition != null ? ((Transition) transition).clone() : null;
	}

	/**
	 * Returns null for null input; otherwise returns a new set holding just the given transition.
	 */
	@Override
	public Object wrapTransitionInSet(Object transition) {
		TransitionSet set;
		if (transition == null) {
			set = null;
		} else {
			set = new TransitionSet();
			set.addTransition((Transition) transition);
		}
		return set;
	}

	/**
	 * Rebuilds the set's own targets from the shared views and their children. It then appends
	 * nonExistentView both to those targets and to the caller's sharedViews list, so addTargets
	 * also gives it to every untargeted child. The target list therefore stays non-empty even when
	 * sharedViews is empty.
	 */
	@Override
	public void setSharedElementTargets(Object transitionSet, View nonExistentView, ArrayList<View> sharedViews) {
		TransitionSet set = (TransitionSet) transitionSet;
		List<View> targets = set.getTargets();
		targets.clear();
		int size = sharedViews.size();
		for (int i = 0; i < size; i++) {
			bfsAddViewChildren(targets, sharedViews.get(i));
		}
		targets.add(nonExistentView);
		sharedViews.add(nonExistentView);
		addTargets(set, sharedViews);
	}

	/**
	 * Ignores a null view; otherwise the view's screen bounds, measured at this call, are handed
	 * to the epicenter callback.
	 */
	@Override
	public void setEpicenter(Object transitionObject, View view) {
		if (view != null) {
			Transition transition = (Transition) transitionObject;
			Rect rect = new Rect();
			getBoundsOnScreen(view, rect);
			transition.setEpicenterCallback(new ViewBoundsEpicenterCallback(this, rect));
		}
	}

	/**
	 * Recurses through nested sets and ignores a null transition. A leaf gets the views only if it
	 * has no id, name, type or view targets, so transitions with explicit targets keep them.
	 */
	@Override
	public void addTargets(Object transitionObject, ArrayList<View> views) {
		int i = 0;
		Transition transition = (Transition) transitionObject;
		if (transition != null) {
			if (transition instanceof TransitionSet) {
				TransitionSet set = (TransitionSet) transition;
				int transitionCount = set.getTransitionCount();
				for (; i < transitionCount; i++) {
					addTargets(set.getTransitionAt(i), views);
				}
			} else if (!hasSimpleTarget(transition) && isNullOrEmpty(transition.getTargets())) {
				int size = views.size();
				for (int index = 0; index < size; index++) {
					transition.addTarget(views.get(index));
				}
			}
		}
	}

	// True when the transition already targets ids, names or types
	private static boolean hasSimpleTarget(Transition transition) {
		return !isNullOrEmpty(transition.getTargetIds()) || !isNullOrEmpty(transition.getTargetNames())
				|| !isNullOrEmpty(transition.getTargetTypes());
	}

	/**
	 * Always returns a new set, which is empty when all three arguments are null; the set's
	 * default ordering plays its members together.
	 */
	@Override
	public Object mergeTransitionsTogether(Object first, Object second, Object third) {
		TransitionSet set = new TransitionSet();
		if (first != null) {
			set.addTransition((Transition) first);
		}
		if (second != null) {
			set.addTransition((Transition) second);
		}
		if (third != null) {
			set.addTransition((Transition) third);
		}
		return set;
	}

	/**
	 * exitTransition must not be null, since it is cast and given a listener without a check.
	 */
	@Override
	public void scheduleHideFragmentView(Object exitTransition, View fragmentView, ArrayList<View> exitingViews) {
		((Transition) exitTransition).addListener(new HideViewsTransitionListener(this, fragmentView, exitingViews));
	}

	/**
	 * Exit and enter are chained in order (ordering 1 is TransitionSet.ORDERING_SEQUENTIAL), and
	 * the shared-element transition runs alongside that chain. Example: exit X, enter E and shared
	 * S give a set holding the sequence X then E, plus S. Shared S alone gives a set holding only
	 * S. When all three are null, the result is null.
	 */
	@Override
	public Object mergeTransitionsInSequence(Object exitTransitionObject, Object enterTransitionObject,
			Object sharedElementTransitionObject) {
		Transition staggered = null;
		Transition exitTransition = (Transition) exitTransitionObject;
		Transition enterTransition = (Transition) enterTransitionObject;
		Transition sharedElementTransition = (Transition) sharedElementTransitionObject;
		if (exitTransition != null && enterTransition != null) {
			staggered = new TransitionSet().addTransition(exitTransition).addTransition(enterTransition)
					.setOrdering(1);
		} else if (exitTransition != null) {
			staggered = exitTransition;
		} else if (enterTransition != null) {
			staggered = enterTransition;
		}
		Transition result;
		if (sharedElementTransition != null) {
			TransitionSet set = new TransitionSet();
			result = set;
			if (staggered != null) {
				set.addTransition(staggered);
			}
			set.addTransition(sharedElementTransition);
		} else {
			result = staggered;
		}
		return result;
	}

	@Override
	public void beginDelayedTransition(ViewGroup sceneRoot, Object transition) {
		TransitionManager.beginDelayedTransition(sceneRoot, (Transition) transition);
	}

	/**
	 * overallTransition must not be null; the listener added to it receives the three other
	 * transitions and their view lists.
	 */
	@Override
	public void scheduleRemoveTargets(Object overallTransition, Object enterTransition, ArrayList<View> enteringViews,
			Object exitTransition, ArrayList<View> exitingViews, Object sharedElementTransition,
			ArrayList<View> sharedElementsIn) {
		((Transition) overallTransition).addListener(new ReplaceTargetsTransitionListener(this, enterTransition,
				enteringViews, exitTransition, exitingViews, sharedElementTransition, sharedElementsIn));
	}

	/**
	 * A null set is ignored. The set's own targets become exactly sharedElementsIn, then
	 * replaceTargets moves its children from the out views to the in views.
	 */
	@Override
	public void swapSharedElementTargets(Object sharedElementTransition, ArrayList<View> sharedElementsOut,
			ArrayList<View> sharedElementsIn) {
		TransitionSet set = (TransitionSet) sharedElementTransition;
		if (set != null) {
			set.getTargets().clear();
			set.getTargets().addAll(sharedElementsIn);
			replaceTargets(set, sharedElementsOut, sharedElementsIn);
		}
	}

	/**
	 * Changes only a leaf whose view targets have the same size as oldTargets and contain all of
	 * them; new targets are added before old ones are removed. Example: targets [A, B], old [B,
	 * A], new [C] match, so C is added and then A and B are removed, leaving [C]. Targets [A, B,
	 * D] with old [A, B] differ in size and stay as they are. A null newTargets counts as empty.
	 */
	@Override
	public void replaceTargets(Object transitionObject, ArrayList<View> oldTargets, ArrayList<View> newTargets) {
		int i = 0;
		Transition transition = (Transition) transitionObject;
		if (transition instanceof TransitionSet) {
			TransitionSet set = (TransitionSet) transition;
			int transitionCount = set.getTransitionCount();
			for (; i < transitionCount; i++) {
				replaceTargets(set.getTransitionAt(i), oldTargets, newTargets);
			}
		} else if (!hasSimpleTarget(transition)) {
			List<View> targets = transition.getTargets();
			if (targets != null && targets.size() == oldTargets.size() && targets.containsAll(oldTargets)) {
				int newCount = newTargets == null ? 0 : newTargets.size();
				for (int index = 0; index < newCount; index++) {
					transition.addTarget(newTargets.get(index));
				}
				for (int index = oldTargets.size() - 1; index >= 0; index--) {
					transition.removeTarget(oldTargets.get(index));
				}
			}
		}
	}

	/**
	 * A null transition is ignored here and in removeTarget.
	 */
	@Override
	public void addTarget(Object transition, View view) {
		if (transition != null) {
			((Transition) transition).addTarget(view);
		}
	}

	@Override
	public void removeTarget(Object transition, View view) {
		if (transition != null) {
			((Transition) transition).removeTarget(view);
		}
	}

	@Override
	public void setEpicenter(Object transition, Rect epicenter) {
		if (transition != null) {
			((Transition) transition).setEpicenterCallback(new RectEpicenterCallback(this, epicenter));
		}
	}
}
