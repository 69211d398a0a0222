/*
 * Drives a floating copy of a channel item while it is dragged. startDrag creates or reuses that
 * copy over the pressed item and hides the original. moveDrag shifts it by each touch delta,
 * clamped to the parent's padded area. dropIntoPlace or startDragFromView then animates it to a
 * target, after which DragAnimationListener restores the target and hides the copy. The copy in
 * dragItem and the touch offsets are shared between these calls, so startDrag must come before
 * moveDrag; only editable NewsChannelEditItem views take part.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import com.qihoo360.newssdk.ui.channel.NewsChannelDragItem;
import com.qihoo360.newssdk.ui.channel.NewsChannelEditItem;

/**
 * 这是频道可以拖动的展示
 */
@SuppressLint("NewApi")
public class ChannelDragHelper {
	private Context context;
	/**
	 * Extra size added to the copy's layout params and used to offset a reused copy; the
	 * constructor sets it to 0.
	 */
	private final int dragMargin;
	/**
	 * Passed to the copy's setItemType when the copy is first created.
	 */
	private int dragItemType;
	/**
	 * Created lazily by showDragItem and reused for every later drag. It has package access so
	 * DragAnimationListener can read and hide it.
	 */
	NewsChannelDragItem dragItem;
	/**
	 * May be null; when set, it is told each time a drop animation finishes.
	 */
	DragAnimationEndCallback dragAnimationCallback;
	/**
	 * Nominal copy size in dp. A view smaller than this is recentred by half the difference, and
	 * the copy gets this size as its minimum.
	 */
	private int itemWidthDp = 80;
	private int itemHeightDp = 35;

	public ChannelDragHelper(Context context,
			DragAnimationEndCallback callback, int dragitemType) {
		this.context = context;
		this.dragAnimationCallback = callback;
		this.dragMargin = 0;
		this.dragItemType = dragitemType;
	}

	/**
	 * View.setX, setY and setAlpha need API 11, so every positioning step checks this first.
	 */
	public static boolean isAnimationSupported() {
		return Build.VERSION.SDK_INT >= 11;
	}

	public void startDrag(ViewGroup group, View view,
			float downX, float downY) {
		if (isAnimationSupported() && isEditable(view)) {
			NewsChannelEditItem item = (NewsChannelEditItem) view;
			ViewGroup parent = (ViewGroup) group.getParent();
			if (parent != null) {
				// A touch at exactly 0,0 counts as not moved, so the copy shows idle at full
				// opacity.
				boolean moved = (downX != 0.0F) || (downY != 0.0F);
				// Positions are in the group's parent coordinates, so the group's left and top are
				// added to the item's.
				showDragItem(
						parent,
						item.getLeft() + group.getLeft(),
						item.getTop() + group.getTop(),
						item.getText(), item.getWidth(),
						item.getHeight(), moved, item.isPresent(),
						item.isShowAdd());
			}
			// INVISIBLE, so the original keeps its slot while the floating copy moves.
			item.setVisibility(View.INVISIBLE);
			// Distance from the item's left and top edges to the touch point. moveDrag uses it to
			// keep the finger on the same spot of the copy while clamping.
			this.offsetX = ((int) (downX - item.getLeft()));
			this.offsetY = ((int) (downY - item.getTop()));
		}
	}

	/**
	 * Set only by startDrag; both stay 0 until the first drag.
	 */
	private int offsetX;
	private int offsetY;

	/**
	 * moveDrag:这是可以拖动的实现.
	 */
	public void moveDrag(ViewGroup group,
			MotionEvent event, float lastX, float lastY) {

		// 如果版本支持和拖动的不为空
		if ((isAnimationSupported()) && (this.dragItem != null)) {
			// 设置拖动的可视化
			this.dragItem.setVisibility(View.VISIBLE);
			// 获取x，y
			float startX = this.dragItem.getX();
			float startY = this.dragItem.getY();

			// lastX and lastY must be the previous event's coordinates, because the copy moves by
			// the change since then, not to an absolute spot.
			float dx = event.getX() - lastX;
			float dy = event.getY() - lastY;
			ViewGroup parent = (ViewGroup) group.getParent();
			int minY;
			int maxY;
			int minX;
			int maxX;
			if (parent != null) {
				// y is bounded by minY..maxY and x by minX..maxX, inset by parent padding. Touching an edge
				// replaces the delta with one that lands the item flush on it. Example: parent
				// height 500, bottom padding 20, item height 40, y 430 gives dy = 10.
				minY = -group.getTop() + parent.getPaddingTop()
						+ this.offsetY;
				maxY = -group.getTop() + parent.getHeight()
						- parent.getPaddingBottom();
				minX = -group.getLeft() + parent.getPaddingLeft()
						+ this.offsetX;
				maxX = -group.getLeft() + parent.getWidth()
						- parent.getPaddingRight();

				// If the copy's bottom would reach maxY, it is snapped onto the padded bottom
				// edge.
				if (event.getY() + this.dragItem.getHeight()
						- this.offsetY >= maxY)
					dy = parent.getHeight()
							- parent.getPaddingBottom()
							- this.dragItem.getHeight()
							- this.dragItem.getY();

				// The top and left checks run after the bottom and right checks, so when both
				// apply on one axis, the top or left edge wins.
				if (event.getY() <= minY)
					dy = parent.getPaddingTop()
							- this.dragItem.getY();

				if (event.getX() + this.dragItem.getWidth()
						- this.offsetX >= maxX)
					dx = parent.getWidth()
							- parent.getPaddingRight()
							- this.dragItem.getWidth()
							- this.dragItem.getX();

				if (event.getX() <= minX)
					dx = parent.getPaddingLeft()
							- this.dragItem.getX();
			}
			// Without a parent, the raw deltas are applied unclamped.
			this.dragItem.setX(dx + startX);
			this.dragItem.setY(dy + startY);
		}
	}

	/**
	 * dropIntoPlace:这是放下的展示.
	 */
	public void dropIntoPlace(ViewGroup group, View view) {
		// Non-editable views, and all views below API 11, are left where they are with no
		// animation.
		if ((isAnimationSupported()) && (isEditable(view))) {
			view = (NewsChannelEditItem) view;
			// Nominal size minus actual size; half of it recentres the start point. At 3x density,
			// 80dp is 240px, so a 200px view gives widthDiff = 40 and a 20px shift.
			int widthDiff = DensityUtil.dip2px(this.context, itemWidthDp)
					- view.getWidth();
			int heightDiff = DensityUtil.dip2px(this.context, itemHeightDp)
					- view.getHeight();
			if ((view != null) && (this.dragItem != null)) {
				// Converts the copy's position from parent to group coordinates and undoes the
				// half-size recentring, so the animation ends on the view's own left and top.
				int startX = (int) (this.dragItem.getX() + widthDiff / 2 - group
						.getLeft());
				int startY = (int) (this.dragItem.getY() + heightDiff / 2 - group
						.getTop());
				animateDragItem(startX, startY, view.getLeft(), view.getTop(),
						view);
			}
		}
	}

	/**
	 * startDragFromView:开始拖动的View.
	 */
	public void startDragFromView(View antherView, View targetView,
			ViewGroup nowGroup, ViewGroup targetGroup, int dx,
			int dy) {
		// Requires dragItem to have been created by an earlier startDrag, because animateDragItem
		// uses it directly.
		if (isEditable(antherView)) {
			float fromX = antherView.getLeft() + nowGroup.getLeft();
			float fromY = antherView.getTop() + nowGroup.getTop();
			float toX;
			float toY;
			// With no target view, the copy heads to the target group's top-left corner; dx and dy
			// are added as an extra offset in both cases.
			if (targetView != null) {
				toX = targetView.getLeft() + targetGroup.getLeft();
				toY = targetView.getTop() + targetGroup.getTop();
			} else {
				toX = targetGroup.getLeft();
				toY = targetGroup.getTop();
			}
			animateDragItem(fromX, fromY, dx + toX, dy + toY, antherView);
		}
	}

	/**
	 * showDragItem:这是展示拖动的View.
	 */
	private void showDragItem(ViewGroup parent, float x,
			float y, String text, int width, int height,
			boolean moved, boolean present, boolean isShowAdd) {
		// Example at 3x density: 35dp is 105px, so a 90px-high item gives 15, and itemY is y - 7
		// after integer halving.
		int dragItemOffsetWidth = DensityUtil.dip2px(context, this.itemWidthDp)
				- width;
		int dragItemOffsetHeight = DensityUtil.dip2px(context, this.itemHeightDp)
				- height;
		float itemX = x - dragItemOffsetWidth / 2;
		float itemY = y - dragItemOffsetHeight / 2;
		// The first call adds the copy to the parent and sets its minimum size. Later calls reuse
		// it, cancelling any running drop animation first.
		if (this.dragItem == null) {
			this.dragItem = new NewsChannelDragItem(this.context);
			this.dragItem.setItemType(this.dragItemType);
			ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
					this.dragMargin + width, this.dragMargin + height);
			// The layout size is the pressed item's size plus dragMargin, so with a margin of 0
			// the copy matches it until the minimum size applies.
			parent.addView(this.dragItem, layoutParams);
			// A newly added copy is shifted by the parent's padding; a reused one is shifted only
			// by half of dragMargin.
			this.dragItem.setX(itemX - parent.getPaddingLeft());
			this.dragItem.setY(itemY - parent.getPaddingTop());
			if (this.itemWidthDp != 0)
				this.dragItem.setMinimumWidth(DensityUtil.dip2px(this.context,
						this.itemWidthDp));
			if (this.itemHeightDp != 0)
				this.dragItem.setMinimumHeight(DensityUtil.dip2px(this.context,
						this.itemHeightDp));
		} else {
			if (this.dragItem.getAnimation() != null) {
				this.dragItem.clearAnimation();
			}
			this.dragItem.setVisibility(View.VISIBLE);
			this.dragItem.setX(itemX - this.dragMargin / 2);
			this.dragItem.setY(itemY - this.dragMargin / 2);
		}
		// Empty text leaves the copy showing its previous label.
		if (!TextUtils.isEmpty(text)) {
			if ((this.dragItem instanceof NewsChannelDragItem)) {
				this.dragItem.setText(text);
			}
		}
		this.dragItem.setShowAdd(isShowAdd);
		this.dragItem.setIsPresent(present);
		// A moved drag shows the copy at 70 percent opacity in its dragging look; otherwise it is
		// opaque and idle.
		if (moved) {
			this.dragItem.setAlpha(0.7F);
			this.dragItem.showDragging();
		} else {
			this.dragItem.setAlpha(1.0F);
			this.dragItem.showIdle();
		}
	}

	/**
	 * 动画
	 */
	private void animateDragItem(float fromX, float fromY,
			float toX, float toY, View view) {
		// The animation is relative to the copy's current place, so only the distance matters. The
		// x end is pulled 1dp left and the y end pushed 1dp down.
		TranslateAnimation translateAnimation = new TranslateAnimation(0.0F,
				toX - fromX - DensityUtil.dip2px(this.context, 1.0F),
				0.0F, toY - fromY
						+ DensityUtil.dip2px(this.context, 1.0F));
		translateAnimation.setDuration(400L);
		// When the 400 ms run ends, the listener shows the target view, copies the present flag
		// onto it, calls the end callback and hides the copy.
		translateAnimation.setAnimationListener(new DragAnimationListener(
				this, view));
		this.dragItem.startAnimation(translateAnimation);
	}

	/**
	 * 判断是否能拖动
	 */
	private boolean isEditable(View view) {
		// Only NewsChannelEditItem views whose getCoundEdit returns true can be dragged.
		if (!(view instanceof NewsChannelEditItem)) {
			return false;
		}
		return ((NewsChannelEditItem) view).getCoundEdit();
	}
}
