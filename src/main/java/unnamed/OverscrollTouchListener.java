/*
 * Touch listener that lets a ScrollView, ListView or RecyclerView be pulled past its top or bottom
 * edge. Once the list sits at that edge and the finger moves beyond the touch slop, the content
 * view is translated by a damped offset, the target gets a cancel so it stops handling the
 * gesture, and the OffsetListener hears each new translation. On release the content animates back
 * to zero while OverscrollAnimatorListener keeps reporting offsets. The gesture state is anchorY,
 * the point the pull is measured from, plus the dragging flags and the tracked pointer id. Other
 * view types are never reported at an edge, so they never pull.
 */
package unnamed;

import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ListView;
import android.widget.ScrollView;

public class OverscrollTouchListener implements View.OnTouchListener {
  private View target;
  /**
   * The view that gets translated: either the target itself or a child of it found by id.
   */
  View content;
  private boolean dragging = false;
  private float anchorY;
  /**
   * Static, so every instance shares the value most recently set by any constructor.
   */
  private static int touchSlop;
  private boolean draggingDown;
  private boolean draggingUp;
  private Interpolator interpolator = new DecelerateInterpolator(3.0f);
  OffsetListener listener;

  private boolean pullUpEnabled = true;
  /**
   * -99 marks that no pointer is being tracked.
   */
  private int activePointerId = -99;
  private float lastTouchY = -99;

  /**
   * Caps the offset in pixels only when positive; -99 leaves the pull unbounded.
   */
  private int maxOffset = -99;

  private OverscrollTouchListener(View target, int contentViewResId, OffsetListener listener) {
    this.target = target;
    // -1 selects the target itself as the translated content.
    content = contentViewResId == -1 ? this.target : this.target.findViewById(contentViewResId);
    this.listener = listener;
    // Slop of 4 dp in pixels; at density 2.0 this is 8 px.
    touchSlop = (int) (4 * ScreenUtils.getDensity());
  }

  public static OverscrollTouchListener create(View target, OffsetListener listener) {
    return create(target, -1, listener);
  }

  public static OverscrollTouchListener create(View target, int contentViewResId, OffsetListener listener) {
    return new OverscrollTouchListener(target, contentViewResId, listener);
  }

  @Override
  public boolean onTouch(final View v, MotionEvent event) {
    boolean handledEvent = false;
    switch (MotionEventCompat.getActionMasked(event)) {
      case MotionEvent.ACTION_DOWN: {
        handleDown(event);
        dragging = true;
        if (content.getTranslationY() == 0) break;
        // content is still offset: handle this like a move
      }
      case MotionEvent.ACTION_MOVE: {
        // A move that arrives with no tracked pointer, for example after a cancel, starts the
        // gesture here as a down would.
        if (activePointerId == -99) {
          handleDown(event);
          dragging = true;
        }
        final float MIN_DISTANCE = touchSlop;
        // Reads the tracked pointer only, so a second finger does not move the content.
        final float y = MotionEventCompat.getY(event, MotionEventCompat.findPointerIndex(event, activePointerId));
        // not at an edge or not dragging yet: move the anchor
        if ((!isAtTop() && !isAtBottom()) || !dragging) {
          if (!dragging) dragging = true;
          // The anchor trails the finger until an edge is reached, so the pull distance counts
          // only from the point where the list stopped scrolling.
          anchorY = y;
        } else {
          // already dragging

          // check header
          final float distanceY = y - anchorY;
          // Pulling down past the slop at the top starts an overscroll, and the cancel stops the
          // list from handling the same motion.
          if (Math.abs(distanceY) > MIN_DISTANCE && isAtTop() && distanceY > 0.0f) {
            draggingDown = true;
            dispatchCancel(v, event);
          }

          // check footer
          if (pullUpEnabled && Math.abs(distanceY) > MIN_DISTANCE  && isAtBottom() && distanceY < 0.0f) {
            draggingUp = true;
            dispatchCancel(v, event);
          }

          if (draggingDown || draggingUp) {
            // reset
            if ((distanceY <= 0.0f && draggingDown) || (distanceY >= 0.0f && draggingUp)) {
              anchorY = 0;
              dragging = draggingDown = draggingUp = false;
              break;
            }

            // Damped offset: the sign of the distance times its magnitude raised to 0.8. Example:
            // 100 px of finger travel gives 100^0.8 ≈ 39.8, so 39 px, and -100 gives -39. The
            // reset check above leaves distanceY nonzero here, so the sign division is defined.
            int offset = (int) (distanceY / Math.abs(distanceY) * Math.pow(Math.abs(distanceY), 0.8f));
            if (maxOffset > 0) {
              if (offset < 0) {
                offset = Math.max(-maxOffset, offset);
              } else {
                offset = Math.min(maxOffset, offset);
              }
            }
            content.setTranslationY(offset);
            if (listener != null) listener.onOffsetChanged(content.getTranslationY());
            // Returning true consumes the move, so the list does not scroll under the translated
            // content.
            handledEvent = true;
          }
        }
        break;
      }
      case MotionEvent.ACTION_UP: {
        // The release animation returns the content to 0 over 600 ms, and the listener forwards
        // each intermediate translation.
        activePointerId = -99;
        // release animation
        content.animate()
            .setInterpolator(interpolator)
            .translationY(0)
            .setDuration(600)
            .setListener(new OverscrollAnimatorListener(this));
        anchorY = 0;
        draggingDown = draggingUp = dragging = false;
        break;
      }
      case MotionEvent.ACTION_CANCEL:
        // Only the tracked pointer is cleared here; the content's translation and the drag flags
        // stay as they are.
        activePointerId = -99;
        break;
      case MotionEvent.ACTION_POINTER_UP: {
        final int pointerIndex = MotionEventCompat.getActionIndex(event);
        final int pointerId = MotionEventCompat.getPointerId(event, pointerIndex);
        if (pointerId == activePointerId) {
          // This was our active pointer going up. Choose a new
          // active pointer and adjust accordingly.
          final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
          lastTouchY = MotionEventCompat.getY(event, newPointerIndex);
          activePointerId = MotionEventCompat.getPointerId(event, newPointerIndex);

          if (content.getTranslationY() > 0) {
            // Re-derives the anchor from the current translation using the exponent 1.25, the
            // inverse of the 0.8 damping, so the content does not jump when the remaining finger
            // takes over.
            anchorY = lastTouchY - (int) Math.pow(content.getTranslationY(), 1.25f);
            content.animate().cancel();
          } else if (content.getTranslationY() < 0) {
            anchorY = lastTouchY + (int) Math.pow(-content.getTranslationY(), 1.25f);
            content.animate().cancel();
          }
        }
        break;
      }
    }
    return handledEvent;
  }

  private void dispatchCancel(View owner, MotionEvent event) {
    ((ViewGroup) owner).requestDisallowInterceptTouchEvent(true);
    MotionEvent evt = MotionEvent.obtain(event);
    // The copied event keeps the pointer-index bits of the original action.
    evt.setAction(MotionEvent.ACTION_CANCEL | (MotionEventCompat.getActionIndex(event) << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
    // The copy goes straight to the view's onTouchEvent, after parents are asked not to intercept,
    // so the target drops its own handling of this gesture. The view passed in must be a
    // ViewGroup.
    owner.onTouchEvent(evt);
  }

  private void handleDown(final MotionEvent event) {
    // For a first-finger down the action index is 0, so lastTouchY and the pointer id refer to the
    // same pointer.
    lastTouchY = MotionEventCompat.getY(event, MotionEventCompat.getActionIndex(event));
    activePointerId = MotionEventCompat.getPointerId(event, 0);

    if (content.getTranslationY() > 0) {
      // While the content is still offset, the anchor goes where the damping curve would produce
      // the current translation, and the running return animation is cancelled so the finger takes
      // over. Example: a translation of 39 gives 39^1.25 ≈ 97.5, so anchor = y - 97, and a move at
      // the same y yields about 38 px.
      anchorY = lastTouchY - (int) Math.pow(content.getTranslationY(), 1.25f);
      content.animate().cancel();
    } else if (content.getTranslationY() < 0) {
      anchorY = lastTouchY + (int) Math.pow(-content.getTranslationY(), 1.25f);
      content.animate().cancel();
    } else {
      anchorY = lastTouchY;
    }
  }

  private boolean isAtBottom() {
    boolean isSAtBottom = false;
    if (target instanceof ScrollView) {
      ScrollView sv = (ScrollView) target;
      View scrollViewChild = sv.getChildAt(sv.getChildCount() - 1);
      int diff;
      // The last child's bottom equals the visible bottom only when fully scrolled; the test is
      // exact equality.
      diff = (scrollViewChild.getBottom() - (sv.getHeight() + sv
          .getScrollY()));
      if (diff == 0) isSAtBottom = true;
    } else if (target instanceof ListView) {
      ListView listView = (ListView) target;
      if (listView.getAdapter() == null || listView.getAdapter().getCount() <= 0)
        isSAtBottom = false;
      // 判断最后可见item的位置是不是最后一个item，如果是，判断它和父控件的相对位置
      else if (listView.getLastVisiblePosition() == listView.getAdapter()
          .getCount() - 1
          && (listView.getChildAt(listView.getChildCount() - 1)
          .getBottom() <= listView.getHeight())) isSAtBottom = true;
    } else if (target instanceof RecyclerView) {
      RecyclerView recyclerView = (RecyclerView) target;
      if (recyclerView.getAdapter() == null || recyclerView.getLayoutManager() == null) {
        return false;
      }

      RecyclerView.Adapter adapter = recyclerView.getAdapter();
      if (adapter.getItemCount() <= 0) return false;
      RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
      // A LinearLayoutManager needs the last item completely visible. A StaggeredGridLayoutManager
      // counts as at the bottom when any span's last completely visible item is the last item.
      // Other layout managers fall through to false.
      if (lm instanceof LinearLayoutManager) {
        return ((LinearLayoutManager) lm).findLastCompletelyVisibleItemPosition() ==
            adapter.getItemCount() - 1;
      } else if (lm instanceof StaggeredGridLayoutManager) {
        int[] lastItems = ((StaggeredGridLayoutManager) lm).findLastCompletelyVisibleItemPositions(null);
        for (int lastItem : lastItems) {
          if (lastItem == adapter.getItemCount() - 1) {
            return true;
          }
        }
      }
    }
    return isSAtBottom;
  }

  private boolean isAtTop() {
    boolean atTop = false;
    if (target instanceof ScrollView) {
      ScrollView sv = (ScrollView) target;
      // A ScrollView is at the top only at scroll offset 0.
      if (sv.getScrollY() == 0) atTop = true;
    } else if (target instanceof ListView) {
      ListView lv = (ListView) target;
      // A ListView is at the top when the first item is showing and its top is not above the
      // list's top edge; an empty list never is.
      if (lv.getAdapter() == null || lv.getAdapter().getCount() <= 0) atTop = false;
      else if (lv.getFirstVisiblePosition() == 0
          && lv.getChildAt(0).getTop() >= 0) atTop = true;
    } else if (target instanceof RecyclerView) {
      RecyclerView recyclerView = (RecyclerView) target;
      if (recyclerView.getAdapter() == null || recyclerView.getLayoutManager() == null) {
        return false;
      }

      if (recyclerView.getAdapter().getItemCount() <= 0) return false;

      RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
      // Mirrors the bottom check: the first item must be completely visible, in any span for a
      // staggered grid.
      if (lm instanceof LinearLayoutManager) {
        return ((LinearLayoutManager) lm).findFirstCompletelyVisibleItemPosition() == 0;
      } else if (lm instanceof StaggeredGridLayoutManager) {
        int[] firstItems = ((StaggeredGridLayoutManager) lm).findFirstCompletelyVisibleItemPositions(null);
        for (int firstItem : firstItems) {
          if (firstItem == 0) return true;
        }
      }
    }
    return atTop;
  }
}
