/*
 * Builds and shows a bottom-anchored panel: a title bar, a scrolling list of segment items, a
 * divider, an optional tappable message row and a finish button. The setters only store values and
 * return the builder, so they can be chained in any order before show. show assembles the views,
 * hands them to a FloatWindow attached to the parent view's window and starts a slide-in
 * animation; dismiss closes that window. Every listener is passed through unchanged, so the caller
 * handles all clicks.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

public class DialogBuilder {
	private Context context;

	private String title;
	private boolean showBack;
	private boolean showRight;
	private List<SegmentInfo> items;
	private String message;
	private boolean nightMode;
	private View.OnClickListener backListener;
	private View.OnClickListener rightListener;
	private View.OnClickListener itemClickListener;
	private View.OnClickListener finishListener;
	private OutsideTouchListener3 outsideTouchListener;
	private DismissListener6 dismissListener;

	/**
	 * Window from the most recent show call, kept so a later show or dismiss can close it. It
	 * stays null until show gets past its input checks.
	 */
	FloatWindow popup;

	public DialogBuilder(Context context) {
		this.context = context;
	}

	public DialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public DialogBuilder setShowBack(boolean showBack) {
		this.showBack = showBack;
		return this;
	}

	public DialogBuilder setShowRight(boolean showRight) {
		this.showRight = showRight;
		return this;
	}

	public DialogBuilder setItems(List<SegmentInfo> items) {
		this.items = items;
		return this;
	}

	public DialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	public DialogBuilder setNightMode(boolean nightMode) {
		this.nightMode = nightMode;
		return this;
	}

	public DialogBuilder setBackListener(View.OnClickListener backListener) {
		this.backListener = backListener;
		return this;
	}

	public DialogBuilder setRightListener(View.OnClickListener rightListener) {
		this.rightListener = rightListener;
		return this;
	}

	public DialogBuilder setItemClickListener(View.OnClickListener listener) {
		this.itemClickListener = listener;
		return this;
	}

	public DialogBuilder setFinishListener(View.OnClickListener listener) {
		this.finishListener = listener;
		return this;
	}

	public DialogBuilder setOutsideTouchListener(OutsideTouchListener3 outsideTouchListener) {
		this.outsideTouchListener = outsideTouchListener;
		return this;
	}

	public DialogBuilder setDismissListener(DismissListener6 dismissListener) {
		this.dismissListener = dismissListener;
		return this;
	}

	/**
	 * Returns true once the panel is on screen. Returns false when context or parentView is null,
	 * when items is null or empty, or when any Throwable escapes while building or showing.
	 */
	public boolean show(View parentView) {
		if (context == null || parentView == null) {
			return false;
		}
		// Items are checked before any view work, so an empty list shows nothing rather than an
		// empty sheet.
		if (items == null || items.size() < 1) {
			return false;
		}
		try {
			{
				// Sizes are converted from dp once; delMarginTop (48dp) is the height of the title
				// bar and of each item and message row.
				int padding = DensityUtil.dip2px(context, 8);
				final int delMarginTop = DensityUtil.dip2px(context, 48);
				int dp24 = DensityUtil.dip2px(context, 24);
				int dp10 = DensityUtil.dip2px(context, 10);

				// A second show replaces the earlier panel instead of stacking a new window over
				// it.
				if (popup != null) {
					popup.dismiss();
				}

				// Passing true gives the window a 0.5 dim behind it.
				popup = new FloatWindow(parentView, true);

				LinearLayout.LayoutParams popupLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				// Leaves a 10dp gap on the left, right and bottom sides of the panel card.
				popupLayoutParams.leftMargin = dp10;
				popupLayoutParams.rightMargin = dp10;
				popupLayoutParams.bottomMargin = dp10;

				LinearLayout layout = new LinearLayout(context);
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setBackgroundResource(nightMode ? DrawableResources2.newssdk_common_dialog_shape_night
						: DrawableResources2.newssdk_common_dialog_shape);
				layout.setLayoutParams(popupLayoutParams);

				DislikeTitleView top = new DislikeTitleView(context, nightMode);
				if (showRight) {
					top.showRightText();
				}
				top.setTitle(title);
				LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, delMarginTop);
				lp0.topMargin = padding;
				layout.addView(top, lp0);

				// Back buttons are enabled after the title view has been added; both listeners are
				// set even when null.
				if (showBack) {
					top.showBackButtons();
				}
				top.setOnBackListener(backListener);
				top.setRightListener(rightListener);

				ScrollView scrollView = new ScrollView(context);
				scrollView.setVerticalScrollBarEnabled(false);
				LinearLayout scrollLayout = new LinearLayout(context);
				scrollLayout.setOrientation(LinearLayout.VERTICAL);
				scrollView.addView(scrollLayout, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
				LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				// The scroll view is the only weighted child of layout, so it takes the height
				// left after the title, divider, message and finish rows.
				scrollParams.weight = 1000;
				layout.addView(scrollView, scrollParams);

				// One LayoutParams object is shared by every item row and by the message row, all
				// 48dp tall.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, delMarginTop);
				for (SegmentInfo info : items) {
					// Items whose type is "10" are skipped, and a null view from
					// SegmentInfo.createView adds no row. The list can therefore end up empty even
					// when items is not.
					if ("10".equals(info.type)) {
						continue;
					}
					View v;
					v = SegmentInfo.createView(info, nightMode);
					if (v != null) {
						scrollLayout.addView(v, lp);
					}
				}

				// Half-dp divider with 8dp above and below, colored for night or day mode.
				LinearLayout.LayoutParams lineparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						DensityUtil.dip2px(context, 0.5f));
				lineparams.topMargin = padding;
				lineparams.bottomMargin = padding;
				View line = new View(context);
				line.setBackgroundColor(context.getResources().getColor(nightMode ? ColorResIds.g10_n : ColorResIds.g10_d));
				layout.addView(line, lineparams);

				// The message row appears only for a non-empty message. Its text takes the width
				// left beside the 24dp icon, and a tap anywhere on the row goes to
				// itemClickListener.
				if (!TextUtils.isEmpty(message)) {
					LinearLayout msgLayout = new LinearLayout(context);
					msgLayout.setOrientation(LinearLayout.HORIZONTAL);
					msgLayout.setPadding(dp24, 0, dp24, 0);
					TextView textView = new TextView(context);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					textView.setTextColor(context.getResources().getColor(nightMode ? ColorResIds.g1_n : ColorResIds.g1_d));
					textView.setText(message);
					textView.setGravity(Gravity.CENTER_VERTICAL);
					LinearLayout.LayoutParams msgTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT);
					msgTextParams.weight = 1000;
					msgLayout.addView(textView, msgTextParams);

					View moreIcon = new View(context);
					moreIcon.setBackgroundResource(nightMode ? DrawableResources2.common_next_night : DrawableResources2.common_next_day);

					LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 24),
							DensityUtil.dip2px(context, 24));
					iconParams.gravity = Gravity.CENTER_VERTICAL;
					msgLayout.addView(moreIcon, iconParams);

					layout.addView(msgLayout, lp);

					msgLayout.setOnClickListener(itemClickListener);
				}

				TextView finishView = new TextView(context);
				finishView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				finishView.setText(context.getResources().getString(StringResources.finish));
				finishView.setGravity(Gravity.CENTER);
				finishView.setTextColor(context.getResources().getColor(nightMode ? ColorResIds.g12_n : ColorResIds.g12_d));
				finishView.setOnClickListener(finishListener);

				layout.addView(finishView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 60)));
				// Listeners are set on the window before it is shown, so back presses and outside
				// taps reach them from the start.
				popup.setOutsideTouchListener(outsideTouchListener);
				popup.setDismissListener(dismissListener);
				// Must come before show, since show adds the container that this call creates.
				popup.setContentView(layout);

				popup.show(Gravity.BOTTOM, 0, 0);

				// Starts after the window is added, so the card is seen sliding up from below.
				layout.startAnimation(createEnterAnimation());

				return true;
			}
		} catch (Throwable e0) {
			return false;
		}
	}

	/**
	 * Slides the view up from one full height of itself below its final place to that place over
	 * 200ms; x never moves.
	 */
	public Animation createEnterAnimation() {
		final Animation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
		animation.setDuration(200);
		return animation;
	}

	/**
	 * Does nothing before the first show; FloatWindow.dismiss also ignores a window that is no
	 * longer showing.
	 */
	public void dismiss() {
		if (popup != null) {

			popup.dismiss();
		}
	}
}
