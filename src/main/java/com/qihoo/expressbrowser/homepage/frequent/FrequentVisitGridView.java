/*
 * A scrolling shortcut grid that lays out one tile per UrlInfo in fixed columns, four by default,
 * and appends an add tile after them unless the page is the folder page. setItems reuses, creates
 * or removes child views to match the list and binds each one. onMeasure and onLayout then size
 * the grid and place each tile from the cell dimensions. A long press calls beginDrag and notifies
 * the folder or navigation callback; animateReorder slides the other tiles with translate
 * animations. itemPositions records each child's current slot and is kept parallel to the children
 * by the addView and removeViewAt overrides. draggingIndex is shared by the drag methods: while it
 * is set, onLayout does nothing.
 */
package com.qihoo.expressbrowser.homepage.frequent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.homepage.frequent.model.FrequentAppItem;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.DisplayUtils;
import unnamed.AppContext;
import unnamed.TabManager;
import unnamed.ConfirmDialog;
import unnamed.StatisticsUtil;
import unnamed.ChildViewListener;
import unnamed.AddShortcutClickListener;
import unnamed.GridItemClickListener;
import unnamed.RemoveItemListener;
import unnamed.GridAnimationListener;
import unnamed.ChildDragCallback;
import unnamed.GridCallback;
import unnamed.UrlInfo;
import unnamed.AppLogger;
import unnamed.PackageUtils3;

/**
 * 常用访问的网格视图
 */
public class FrequentVisitGridView extends ViewGroup implements View.OnClickListener,
		View.OnLongClickListener, ChildViewListener {

	/**
	 * Log tag used by startIntentSafely and returned by getLogTag.
	 */
	private static final String TAG = FrequentVisitGridView.class.getName();
	/** 文件夹页 */
	private static final int PAGE_FOLDER = 101;

	/** animateReorder的操作方式 */
	private static final class Flags {
		/**
		 * Shifts only the tiles between the drag origin and the new index by one slot, which makes
		 * room for the dragged tile.
		 */
		static final int POSITION = 0;
		/**
		 * Pulls every tile after the drag origin back by one slot.
		 */
		static final int DELETE = 1;
		/**
		 * Pulls every tile whose slot is past index back by one slot, closing the gap left by a
		 * removed tile.
		 */
		static final int OUT_OF_SCREEN = 2;
	}

	/** 默认单元格的宽度 */
	private int cellWidth;
	/** 默认单元格的高度 */
	private int cellHeight;
	/** 左右内部填充 */
	private int sidePadding;
	/** 头部填充 */
	private int topPadding;
	/** 水平间隔 */
	private int horizontalGap;
	/** 列宽 */
	private int columnStride;
	/** 行高 */
	private int rowHeight;
	/** 总数 */
	private int totalCount = 0;
	/** 列数 */
	private int columnCount = 4;
	/** 行数 */
	private int rowCount = 0;
	private Context context;
	
	// index of the item that is being dragged
	private int draggingIndex = Integer.MIN_VALUE;
	// index where the drag started
	private int pendingIndex = Integer.MIN_VALUE;
	// store positions of items
	private ArrayList<Integer> itemPositions = new ArrayList<Integer>();

	/** 数据列表 */
	private List<UrlInfo> items = new ArrayList<UrlInfo>();
	/**
	 * Half-width of the hit box in isNearCenter: 0.55 of half a cell, where the half is an integer
	 * division (cellWidth 101 gives 50, then 27.5). The field is static, so each new grid
	 * overwrites the value for all grids.
	 */
	public static float hitRangeX;

	/**
	 * Half-height of the same hit box, computed from cellHeight in the same way.
	 */
	public static float hitRangeY;

	/**
	 * Compared with PAGE_FOLDER. On the folder page there is no add tile, no top padding in the
	 * measured height and no extra address_row height.
	 */
	private int page = 0;

	private GridCallback navigationListener;

	private OnClickListener itemClickListener;

	/**
	 * Set by enterEditMode and cleared by exitEditMode. While it is true, item clicks skip
	 * itemClickListener, delete badges react, and dispatchDraw leaves out the slot after the
	 * items.
	 */
	public boolean editMode = false;

	/**
	 * Time of the last delete tap that isDoubleTap accepted.
	 */
	private long lastClickTime = 0;

	private ChildDragCallback folderListener = null;

	private ConfirmDialog foldDialog;

	/**
	 * Set by removeItemAt for a negative target. From then on getChildForIndex reads one child
	 * further on.
	 */
	private boolean shiftedLeft = false;
	/**
	 * Length in milliseconds of every tile move built by createMoveAnimation.
	 */
	public static int ANIMATION_DURATION = 300;

	/**
	 * Add tile, created once in setItems and kept outside totalCount. It is detached while editing
	 * and reattached afterwards.
	 */
	FrequentVisitChildView2 addButtonView;
	OnClickListener addClickListener = new AddShortcutClickListener(this);

	/**
	 * Static accessors let outside code that holds this grid reach its private fields and methods.
	 */
	public static Context getViewContext(FrequentVisitGridView view) {
		return view.context;
	}

	public static UrlInfo getItemOf(FrequentVisitGridView view, View child) {
		return view.getItemFromView(child);
	}

	public static void removeItemFromGrid(FrequentVisitGridView view, UrlInfo item,
			FrequentVisitChildView2 childView) {
		view.deleteItem(item, childView);
	}

	public static void reportEvent(String category, String website, String entrance) {
		reportEventWithTitle(category, website, entrance);
	}

	public static boolean accessTryOpenItem(FrequentVisitGridView view, Context context, UrlInfo item) {
		return view.tryOpenItem(context, item);
	}

	public static boolean openAppItemOf(FrequentVisitGridView view, FrequentAppItem appItem) {
		return view.openAppItem(appItem);
	}

	public static GridCallback getNavigationListenerOf(FrequentVisitGridView view) {
		return view.navigationListener;
	}

	public static String getLogTag() {
		return TAG;
	}

	public FrequentVisitGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The has_drag_item tag starts false; enterEditMode sets it to true and exitEditMode sets
		// it back to false.
		setTag(R.id.has_drag_item, false);
		this.context = context;
		cellHeight = getResources().getDimensionPixelSize(R.dimen.shortcut_frame_h);
		cellWidth = getResources().getDimensionPixelSize(R.dimen.shortcut_frame_w);
		sidePadding = DisplayUtils.dipToPx(context, 15.0F);
		// The gap above each row is a tenth of the cell height, and each row takes the cell plus
		// that gap: a cellHeight of 120 gives topPadding 12 and rowHeight 132.
		topPadding = cellHeight / 10;
		rowHeight = cellHeight + topPadding;
		hitRangeX = 0.55f * (cellWidth / 2);
		hitRangeY = 0.55f * (cellHeight / 2);
		initClickListener();
	}

	public void initClickListener() {
		itemClickListener = new GridItemClickListener(this);	
	}

	// 暂不处理,总是返回false
	private boolean tryOpenItem(Context context, UrlInfo item) {
		return false;
	}

	public void setNavigationActionListener(GridCallback navigationListener) {
		this.navigationListener = navigationListener;
	}

	public void setOnFolderListener(ChildDragCallback folderListener) {
		this.folderListener = folderListener;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see android.view.ViewGroup#addView(android.view.View)
	 */
	@Override
	public void addView(View child) {
		// Keeps one itemPositions entry per child. -1 marks a slot that setItems has not yet
		// assigned.
		super.addView(child);
		itemPositions.add(-1);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see android.view.ViewGroup#removeViewAt(int)
	 */
	@Override
	public void removeViewAt(int index) {
		super.removeViewAt(index);
		// Drops the matching itemPositions entry so that positions stay aligned with child
		// indices.
		itemPositions.remove(index);
	}

	/**
	 * 获取数据总数
	 * 
	 * @return
	 */
	public int getTotalCount() {
		return totalCount;
	}

	/**
	 * 设置数据并更新UI
	 * 
	 * @param list
	 */
	public void setItems(List<UrlInfo> list) {
		// A null list is stored and the method returns without touching the children; onMeasure
		// then counts only the add tile.
		this.items = list;
		if (items == null) {
			return;
		}

		// The add tile is detached first so that it is not counted, or reused, as an item child
		// below.
		if (addButtonView != null && addButtonView.getParent() != null) {
			removeView(addButtonView);
		}

		totalCount = list.size();
		// Number of extra children needed. When there are already enough children this is zero or
		// negative and nothing is created.
		int cur = totalCount - getChildCount();
		for (int i = 0; i < cur; i++) {
			FrequentVisitChildView2 child = new FrequentVisitChildView2(getContext(), cellWidth,
					cellHeight);
			addView(child);
		}

		// Surplus children are removed in place, and index-- revisits the slot the next child
		// moves into. With 5 children and 3 items, index 3 is removed, then the old child 4 is
		// checked again at index 3 and removed.
		for (int index = 0; index < getChildCount(); index++) {
			if (index < totalCount) {
				FrequentVisitChildView2 child = (FrequentVisitChildView2) getChildAt(index);
				child.reset();
				// The view id becomes the tile's slot; deleteItem later passes getId() to
				// beginDrag and animateReorder.
				child.setId(index);
				child.bind(list.get(index), this);
				child.setOnClickListener(this);
				child.setOnLongClickListener(this);
				child.setEditImageListener(this);
				// Rebinding resets the child's slot to its own index, discarding any earlier
				// reorder.
				itemPositions.set(index, index);
			} else {
				removeViewAt(index);
				index--;
			}
		}

		// 不是文件夹页时,在所有item后面添加加号按钮
		if (page != PAGE_FOLDER) {
			if (addButtonView == null) {
				addButtonView = new FrequentVisitChildView2(context, cellWidth, cellHeight);
				addButtonView.set2AddState(true);
				addButtonView.setEditImageListener(null);
				addButtonView.setOnClickListener(addClickListener);
				addButtonView.setOnLongClickListener(null);
			}
			addView(addButtonView);
		}

		// Clearing the drag lets the requested layout place every child again.
		draggingIndex = Integer.MIN_VALUE;
		requestLayout();
	}

	/**
	 * Records the position as both the current and the starting drag slot. While draggingIndex is
	 * set, onLayout leaves the children where they are. Positions at or past the child count are
	 * ignored.
	 */
	public void beginDrag(int position) {
		if (position < getChildCount()) {
			draggingIndex = position;
			pendingIndex = draggingIndex;
			View v = getChildAt(position);
			Point l = indexToPoint(position);
			((FrequentVisitChildView2) v).placeAt(l.x, l.y, l.x, l.y);
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is always the spec size. Height is the exact spec when one is given; otherwise it
		// is computed from the number of rows.
		int heightSpecSize = 0, heightSpecModer = MeasureSpec
				.getMode(heightMeasureSpec), width = 0, height = 0;
		int totleCount = 0;
		width = MeasureSpec.getSize(widthMeasureSpec);
		int paddingTop = 0;
		if (page != PAGE_FOLDER) {
			// Outside the folder page the add tile takes one extra cell and the top padding is
			// counted.
			totleCount = 1;
			paddingTop = topPadding;
		}

		if (items != null) {
			totleCount += items.size();
		}

		if (heightSpecModer == MeasureSpec.EXACTLY) {
			heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		} else {
			// Ceiling division: 9 items plus the add tile make 10 cells, and 10 / 4 = 2 remainder
			// 2 gives 3 rows, so the height is topPadding + 3 * rowHeight. rowCount is updated
			// only in this branch, and positionFor reads it.
			rowCount = totleCount / columnCount;
			if (totleCount % columnCount != 0) {
				rowCount++;
			}
			heightSpecSize = paddingTop + rowHeight * rowCount;
		}

		if (page == PAGE_FOLDER) {
			height = heightSpecSize;
		} else {
			// Outside the folder page the measured height also includes the address_row dimension.
			height = heightSpecSize + getResources().getDimensionPixelSize(R.dimen.address_row);
		}
		setMeasuredDimension(width, height);
	}

	/**
	 * 获取view对应的数据
	 * 
	 * @param view
	 * @return
	 */
	private UrlInfo getItemFromView(View view) {
		// Reads the UrlInfo stored as the view's tag; a null view or a null tag gives null.
		return view != null && view.getTag() != null ? (UrlInfo) view.getTag() : null;
	}

	/**
	 * 根据位置计算高度
	 * 
	 * @param position
	 * @return
	 */
	public int getItemHeight(int position) {
		// Here line is the grid row and row is the column. Positions up to columnCount return one
		// rowHeight. Position 5 (row 1, column 1) gives 2 * rowHeight, position 8 (row 2, column
		// 0) gives 2 * rowHeight, and position 9 gives 3 * rowHeight.
		int line = position / columnCount;
		int row = position % columnCount;
		int coumin = 3;
		if (line == 0) {
			coumin = 1;
		} else if (line == 1 && row != 0) {
			coumin = 2;
		} else if (line == 2 && row == 0) {
			coumin = 2;
		}

		return position > columnCount ? coumin * rowHeight : rowHeight;
	}

	/**
	 * 打开AppItem
	 * 
	 * @param appItem
	 * @return
	 */
	private boolean openAppItem(FrequentAppItem appItem) {
		if (appItem == null || !appItem.isValid()) {
			return false;
		}

		String packageName = appItem.getPackageName();
		// An installed package is launched from the item's intent, and the result of the launch is
		// returned. A failed launch does not fall through to the download path.
		if (!TextUtils.isEmpty(packageName)
				&& PackageUtils3.isPackageInstalled(AppContext.context, packageName)) {

			Intent intent = appItem.buildIntent();
			if (intent != null && startIntentSafely(AppContext.context, intent)) {
				return true;
			} else {
				return false;
			}
		}

		// When the package is missing or unnamed, the item's download address is opened through
		// TabManager if it is valid.
		if (appItem.hasValidDownloadUrl()) {
			TabManager.getInstance().openUrl(appItem.getDl(), false);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A tap within 600 ms of the last accepted tap counts as a double tap. A rejected tap leaves
	 * the timestamp unchanged: with an accept at 1000, a tap at 1400 returns true, and a tap at
	 * 1700 returns false and stores 1700.
	 */
	private boolean isDoubleTap() {
		long curTime = System.currentTimeMillis();
		if (curTime - lastClickTime < 600) {
			return true;
		}
		lastClickTime = curTime;
		return false;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see android.view.ViewGroup#onLayout(boolean, int, int, int, int)
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// During a drag, layout is skipped so that it does not override the positions set by
		// beginDrag and animateReorder.
		if (draggingIndex == Integer.MIN_VALUE) {
			// Width left over after the side padding and the cells is split into two gaps per
			// column. Width 720, sidePadding 45 and cellWidth 150 give (720 - 90 - 600) / 8 = 3,
			// so columnStride is 156.
			horizontalGap = ((right - left) - 2 * sidePadding - cellWidth * columnCount)
					/ (2 * columnCount);
			columnStride = cellWidth + 2 * horizontalGap;
			pendingIndex = Integer.MIN_VALUE;
			for (int i = 0; i < getChildCount(); i++) {
				Point l = indexToPoint(i);
				View view = getChildAt(i);
				view.layout(l.x, l.y, l.x + cellWidth, l.y + cellHeight);
			}
		}
	}

	/**
	 * 获取position
	 * 
	 * @param x
	 * @param y
	 */
	public int positionFor(int x, int y) {
		// Returns the slot under a point, or Integer.MIN_VALUE outside the measured rows and
		// columns or inside a gap row.
		int col = columnForX(x);
		int row = rowForY(y);
		if (col != -1 && row != -1 && (col < columnCount) && (row < rowCount)) {
			return col + row * columnCount;
		}
		return Integer.MIN_VALUE;
	}

	protected int columnForX(int x) {
		int leftBound = sidePadding;
		int col = (x - leftBound) / columnStride;
		// Points past the last column clamp to it. Just left of sidePadding, truncation toward
		// zero still gives column 0.
		return col >= columnCount ? (columnCount - 1) : col;
	}

	protected int rowForY(int y) {
		// A y inside the padding band above a row gives -1. With rowHeight 132 and topPadding 12,
		// y = 140 leaves remainder 8 and gives -1, while y = 200 gives row 1.
		return (y % rowHeight < topPadding) ? -1 : (y / rowHeight);
	}

	/**
	 * @param index
	 * @return
	 */
	public Point indexToPoint(int index) {
		// Top-left corner of a slot: index 5 gives column 1 and row 1, so x = sidePadding +
		// horizontalGap + columnStride and y = topPadding + rowHeight. The horizontal values come
		// from the last full onLayout.
		int column = index % columnCount;
		int row = index / columnCount;
		int x = sidePadding + horizontalGap + column * columnStride;
		int y = topPadding + row * rowHeight;
		return new Point(x, y);
	}

	public Point indexToCenter(int index) {
		Point corner = indexToPoint(index);
		return new Point(corner.x + cellWidth / 2, corner.y + cellHeight / 2);
	}

	/**
	 * 判断坐标是否靠近指定位置的中心
	 * 
	 * @param x
	 * @param y
	 * @param index
	 * @return
	 */
	public boolean isNearCenter(float x, float y, int index) {
		// The test uses a rectangle, not a circle: both axis distances from the cell centre must
		// be within hitRangeX and hitRangeY.
		Point center = indexToCenter(index);
		float xDiff = Math.abs(x - center.x);
		float yDiff = Math.abs(y - center.y);
		if (xDiff > hitRangeX || yDiff > hitRangeY) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see OnLongClickListener#onLongClick(View)
	 */
	@Override
	public boolean onLongClick(View view) {
		// With a navigation listener that is not editing, the long press is not consumed and no
		// drag starts.
		if (navigationListener != null && !navigationListener.isEditing()) {
			return false;
		}
		int index = indexOfView(view);
		boolean hasDrag = false;
		// The folder listener takes precedence over the navigation listener. indexOfView returns
		// -1 for the add tile, so it never starts a drag.
		if (index != -1 && folderListener != null) {
			folderListener.onDragMove(index, cellWidth, cellHeight, indexToPoint(index));
			beginDrag(index);
			hasDrag = true;
		} else if (index != -1 && navigationListener != null) {
			navigationListener.setEditMode(true);
			beginDrag(index);
			navigationListener.onDragMove(index, cellWidth, cellHeight, indexToPoint(index));
			hasDrag = true;
		}
		return hasDrag;
	}

	/**
	 * 根据bl开关EditMedel
	 * 
	 * @param bl
	 * @return
	 */
	public boolean enterEditMode(boolean bl) {
		// Marks the drag tag and records a statistics event on every call. Returns true only when
		// edit mode was off before.
		setTag(R.id.has_drag_item, true);
		StatisticsUtil.trackEvent(AppContext.context, "SearchTab_lightdesktop_Edit");
		boolean needChanged = !editMode;
		if (!editMode) {
			setEditModel(true);
		}
		// A true argument refreshes the badges even when edit mode is already on; entering from
		// off with true runs setEditModel twice.
		if (bl) {
			setEditModel(true);
		}
		editMode = true;
		return needChanged;
	}

	/**
	 * 退出EditMode
	 * 
	 * @return
	 */
	public boolean exitEditMode() {
		// Returns whether edit mode was on, and clears the drag tag either way.
		boolean needChanged = editMode;
		if (editMode) {
			setEditModel(false);
		}
		setTag(R.id.has_drag_item, false);
		editMode = false;
		return needChanged;
	}

	/**
	 * 改变状态后,进行UI的更新
	 * 
	 * @param bl
	 */
	@SuppressLint("NewApi")
	private void setEditModel(boolean bl) {
		if (bl) {
			// Entering edit mode detaches the add tile. Hidden children are skipped, and pinned or
			// untagged items get no delete badge.
			if (page != PAGE_FOLDER && addButtonView != null) {
				removeView(addButtonView);
			}
			for (int j = 0; j < getChildCount(); j++) {
				FrequentVisitChildView2 item = (FrequentVisitChildView2) getChildAt(j);
				if (item.getVisibility() == View.VISIBLE) {
					UrlInfo urlInfo = (UrlInfo) item.getTag();
					if (urlInfo != null && !urlInfo.isPinned) {
						item.setEditImageVisiable(true);
					} else {
						item.setEditImageVisiable(false);
					}
					item.setEditImageListener(this);
				}
			}
		} else {
			// 停止晃动,隐藏删除按钮
			for (int j = 0; j < getChildCount(); j++) {
				FrequentVisitChildView2 item2 = (FrequentVisitChildView2) getChildAt(j);
				// Leaving edit mode stops any running animation on every child before hiding its
				// badge.
				item2.clearAnimation();
				item2.setEditImageVisiable(false);
				item2.setEditImageListener(null);
			}
			// The add tile is reattached only if it is not already attached, which avoids adding
			// it twice.
			if (page != PAGE_FOLDER && addButtonView != null
					&& addButtonView.getParent() == null) {
				addView(addButtonView);
			}
		}
	}

	public void removeItemAt(int position, int targetPosition) {
		// Moves the drag to targetPosition with POSITION shifting.
		animateReorder(position, targetPosition, Flags.POSITION, null);
		if (targetPosition < 0) {
			shiftedLeft = true;
		}
	}

	/**
	 * Sends the event only when all three strings are non-empty. The website goes in as the title
	 * parameter; entrance is only checked and is not sent.
	 */
	private static void reportEventWithTitle(String category, String website, String entrance) {
		if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(website)
				&& !TextUtils.isEmpty(entrance)) {
			HashMap<String, String> analyticsParamaters = new HashMap<String, String>();
			analyticsParamaters.put("title", website);
			StatisticsUtil.trackEvent(AppContext.context, category, analyticsParamaters);
		}
	}

	/**
	 * @param index
	 *            index是被拖动icon的下标
	 * @param targetPosition
	 *            targetPosition为默认位置
	 * @param operation
	 *            显示的方式
	 * @param listener
	 *            动画播放完成监听
	 */
	public void animateReorder(int index, int targetPosition, int operation,
			Animation.AnimationListener listener) {
		// With no drag in progress, targetPosition becomes the slot the drag starts from.
		if (draggingIndex == Integer.MIN_VALUE) {
			draggingIndex = targetPosition;
		}
		boolean wasChildStarted = false;
		int someIndexItem = -1;
		for (int j = 0; j < totalCount; j++) {
			int pre = itemPositions.get(j);
			// item being dragged needs to be redrawn at the end
			if (pre == draggingIndex) {
				someIndexItem = j;
				continue;
			}
			FrequentVisitChildView2 child = (FrequentVisitChildView2) getChildAt(j);
			int newPos = itemPositions.get(j);
			switch (operation) {
			case Flags.POSITION:
				// Moving forward from slot 1 to 3 pulls the tiles at 2 and 3 back to 1 and 2.
				// Moving backward from 3 to 1 pushes the tiles at 1 and 2 on to 2 and 3.
				if (draggingIndex < index && pre >= draggingIndex + 1 && pre <= index) {
					newPos--;
				} else if (index < draggingIndex && pre >= index && pre < draggingIndex) {
					newPos++;
				}
				break;
			case Flags.DELETE:
				// Both branches pull back only the tiles past the drag origin. When index equals
				// the origin nothing moves.
				if (draggingIndex < index && pre >= draggingIndex + 1) {
					newPos--;
				} else if (draggingIndex > index && pre > draggingIndex) {
					newPos--;
				}
				break;
			case Flags.OUT_OF_SCREEN:
				if (newPos > index) {
					newPos--;
				}
				break;
			}
			if (pre != newPos) {
				child.clearAnimation();
				Point end = indexToPoint(newPos);
				// The child is placed at its final slot first; the animation then starts from the
				// old slot and ends at zero offset.
				child.placeAt(end.x, end.y, end.x + cellWidth, end.y + cellHeight);
				// build animation
				AnimationSet animSet = new AnimationSet(true);
				Animation anim = createMoveAnimation(pre, newPos);
				animSet.addAnimation(anim);
				if (!wasChildStarted) {
					// Only the first started animation carries the listener, so the completion
					// fires once per call.
					anim.setAnimationListener(listener);
					wasChildStarted = true;
				}
				child.startAnimation(animSet);
				itemPositions.set(j, newPos);
			}
		}
		// The drag continues from index unless targetPosition is Integer.MIN_VALUE.
		draggingIndex = index;
		if (someIndexItem != -1) {
			itemPositions.set(someIndexItem, draggingIndex);
		}
		// targetPosition为MIN_VALUE时重置拖动下标
		if (targetPosition == Integer.MIN_VALUE) {
			draggingIndex = Integer.MIN_VALUE;
		}
		// When no tile moved, the listener is told the animation has ended right away, with a null
		// animation.
		if (listener != null && !wasChildStarted) {
			listener.onAnimationEnd(null);
		}
	}

	private Animation createMoveAnimation(int pre, int newPos) {
		Point startPoint = indexToPoint(pre);
		Point endPoint = indexToPoint(newPos);
		// Offset from the new slot back to the old one. From index 4 to 3 with columnStride 156,
		// delta.x is -468 and delta.y is +rowHeight.
		Point delta = new Point(startPoint.x - endPoint.x, startPoint.y - endPoint.y);
		Point deltaOrigi = new Point(0, 0);
		TranslateAnimation anim = new TranslateAnimation(Animation.ABSOLUTE, delta.x,
				Animation.ABSOLUTE, deltaOrigi.x, Animation.ABSOLUTE, delta.y, Animation.ABSOLUTE,
				deltaOrigi.y);
		anim.setDuration(ANIMATION_DURATION);
		// fillAfter keeps the child at the end of the translation, which is zero offset.
		anim.setFillAfter(true);
		return anim;
	}

	public int indexOfView(View targetView) {
		// Only the first totalCount children are searched, so the add tile gives -1.
		for (int j = 0; j < totalCount; j++) {
			View currView = getChildAt(j);
			if (currView.equals(targetView)) {
				return j;
			}
		}
		return -1;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see OnClickListener#onClick(View)
	 */
	@Override
	public void onClick(View view) {
		int index = indexOfView(view);

		if (index == -1) {
			return;
		}
		// Item actions run when there is no navigation listener or when it is editing. With a
		// navigation listener, folders go to onItemDropped. Other items reach itemClickListener
		// only outside edit mode, and the folder listener is told first on the folder page.
		if (navigationListener == null || navigationListener.isEditing()) {
			FrequentVisitChildView2 childView = (FrequentVisitChildView2) view;
			UrlInfo tag = (UrlInfo) childView.getTag();
			if (tag.isFolder() && navigationListener != null) {
				navigationListener.onItemDropped(indexOfView(view), (FrequentVisitChildView2) view, tag);
			} else if (itemClickListener != null && !editMode) {
				if (page == PAGE_FOLDER && folderListener != null) {
					folderListener.onChildReleased(childView);
				}
				itemClickListener.onClick(view);
			}
		}
	}

	@Override
	public void onChildSelected(FrequentVisitChildView2 childView) {
		// Handles a tap on a delete badge. The guard order is: a known item, edit mode, not
		// pinned, then not a double tap. Taps on pinned items therefore never update
		// lastClickTime.
		int index = indexOfView(childView);
		if (index == -1) {
			return;
		}
		if (!editMode) {
			return;
		}
		UrlInfo item = (UrlInfo) childView.getTag();
		if (item != null && item.isPinned) {
			return;
		}

		if (isDoubleTap()) {
			return;
		}

		StatisticsUtil.trackEvent(AppContext.context, "SearchTab_lightdesktop_edit_delete");

		// Folders need confirmation in a dialog; plain items are deleted right away.
		if (item.isFolder()) {
			showDeleteFolderDialog(item, childView);
		} else {
			deleteItem(item, childView);
		}

	}

	public FrequentVisitChildView2 getChildForIndex(int index) {
		// Maps a display index to a child index after drag shifts, then clamps it to the children.
		// With draggingIndex and pendingIndex both 2, as beginDrag leaves them, index 1 stays 1,
		// index 2 becomes 3, and index 4 becomes 3 then 4 again.
		if (shiftedLeft) {
			index = index + 1;
		}
		if (index > draggingIndex && draggingIndex != Integer.MIN_VALUE) {
			index = index - 1;
		}
		if (index >= pendingIndex && pendingIndex != Integer.MIN_VALUE) {
			index = index + 1;
		}
		if (index >= getChildCount()) {
			index = getChildCount() - 1;
		}
		if (index < 0) {
			index = 0;
		}
		return (FrequentVisitChildView2) getChildAt(index);
	}

	private void showDeleteFolderDialog(final UrlInfo item, final FrequentVisitChildView2 childView) {
		if (items == null) {
			return;
		}

		foldDialog = new ConfirmDialog(getContext());

		String title = item.title;
		// Titles longer than 8 characters are cut to their first 8 characters followed by "...".
		int maxLen = 8;
		if (title.length() > maxLen) {
			title = title.substring(0, maxLen) + "...";
		}
		String msg = getContext().getString(R.string.remove_folder_confirm, title);
		foldDialog.setTitle(msg);
		int red = getResources().getColor(R.color.red);
		int b = getResources().getColor(R.color.black);
		// The delete button gets the red and black colours, and RemoveItemListener receives the
		// item and its tile. The dialog is kept in foldDialog so that dismissFoldDialog can close
		// it.
		foldDialog.setPositiveButton(R.string.delete_directly, new int[] { red, b },
				new RemoveItemListener(this, item, childView));
		foldDialog.setNegativeButton(R.string.cancel);
		foldDialog.setAnalyticsTag("Frequent_FoldDelete_Dialog");
		foldDialog.show();
	}

	public void dismissFoldDialog() {
		if (foldDialog != null && foldDialog.isShowing()) {
			foldDialog.dismiss();
		}
	}

	private void deleteItem(UrlInfo item, FrequentVisitChildView2 childView) {
		if (items == null) {
			return;
		}
		StatisticsUtil.trackEvent(AppContext.context, "Home_Nav_Grid_Cloud_Pc_Delete");
		UrlInfo delItem = null;
		// Removes the first non-pinned entry whose url equals the item's url; pinned entries are
		// never removed here.
		Iterator<UrlInfo> i = items.iterator();
		while (i.hasNext()) {
			delItem = i.next();
			if (delItem.isPinned) {
				continue;
			}
			if (delItem.url.equals(item.url)) {
				i.remove();
				break;
			}
		}
		// Pinned children of a folder in delItem are appended to the top-level list with parentId
		// -1L.
		if (delItem != null && delItem.isFolder()) {
			for (UrlInfo child : delItem.children) {
				if (child.isPinned) {
					child.parentId = -1L;
					items.add(child);
				}
			}
		}
		// On the folder page the tile goes to the folder listener. Otherwise the tile's id is used
		// as its slot: beginDrag marks it, and OUT_OF_SCREEN pulls the following tiles back into
		// the gap.
		if (folderListener != null) {
			folderListener.onChildPressed(childView);
		} else if (navigationListener != null) {
			beginDrag(childView.getId());
			animateReorder(childView.getId(), childView.getId(), Flags.OUT_OF_SCREEN,
					new GridAnimationListener(this));
		}
	}

	/**
	 * 获取Page
	 * 
	 * @return the page
	 */
	public int getPage() {
		return page;
	}

	/**
	 * 设置Page
	 * 
	 * @param page
	 *            the page to set
	 */
	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see android.view.View#dispatchDraw(Canvas)
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		long drawingTime = getDrawingTime();

		// Only item children are drawn, plus the slot after them outside edit mode. The null check
		// covers the case where the add tile is not attached.
		int childCount = editMode ? totalCount : totalCount + 1;
		for (int i = 0; i < childCount; i++) {
			if (getChildAt(i) != null) {
				drawChild(canvas, getChildAt(i), drawingTime);
			}
		}
	}

	public void applyTheme(ThemeModel theme) {
		// Every child gets the theme, including the add tile when it is attached.
		for (int i = 0; i < getChildCount(); i++) {
			FrequentVisitChildView2 item = (FrequentVisitChildView2) getChildAt(i);
			item.applyTheme(theme);
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see android.view.ViewGroup#dispatchTouchEvent(MotionEvent)
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Consume secondary pointer events to prevent another finger from influencing
		if (page == PAGE_FOLDER) {
			// The folder page passes every event on unchanged.
			return super.dispatchTouchEvent(ev);
		} else if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP
				|| ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
			// Returning true swallows secondary-pointer events, so no child receives them.
			return true;
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}

	@SuppressWarnings("static-access")
	private boolean startIntentSafely(Context context, Intent intent) {
		try {
			// setFlags replaces any flags already on the intent with NEW_TASK, which Android
			// requires when starting an activity from a non-Activity context.
			intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			// Any exception from the launch is logged, and false reports the failure.
			AppLogger.error(TAG, e.getMessage());
			return false;
		}
	}
}
