/*
 * Tab title built from an inflated layout: a ColorTextView, a ColorLine underline and a red-dot
 * image. Callers move the highlight by passing pixel spans to setTitleRange and setLineRange,
 * which set the children's clip rectangles. refresh and onDraw invalidate both children so new
 * spans show. setText drives the normal text and layout, while setShowText sets the string
 * ColorTextView paints itself. The channel is only stored for callers.
 */
package com.qihoo360.newssdk.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import unnamed.ChannelInfo;
import unnamed.TextLayoutListener;
import unnamed.DensityUtil;
import unnamed.ResourceIds3;
import unnamed.LayoutIds2;

public class ColorTextRedDotView extends RelativeLayout
{
	private ColorTextView titleView;
	private ColorLine lineView;
	private ImageView redDot;

	private boolean redDotShown;

	private ChannelInfo channel;

	public static ColorLine getLineView(ColorTextRedDotView view) {
		return view.lineView;
	}

	public static ColorTextView getTitleView(ColorTextRedDotView view) {
		return view.titleView;
	}

	public ColorTextRedDotView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews();
	}

	public ColorTextRedDotView(Context context)
	{
		super(context);
		initViews();
	}

	private void initViews()
	{
		inflate(getContext(), LayoutIds2.newssdk_layout_textview_image, this);
		titleView = (ColorTextView)findViewById(ResourceIds3.ctv_scroll_title);
		// 9 dp of side padding around the title.
		titleView.setPadding(DensityUtil.dip2px(getContext(), 9), 0, DensityUtil.dip2px(getContext(), 9), 0);

		lineView = (ColorLine)findViewById(ResourceIds3.line_bottom);
		ViewGroup.LayoutParams lp = lineView.getLayoutParams();
		// Before layout the title's getWidth() is 0, so this sets the underline to 16 dp; the
		// params object is changed in place.
		lp.width = DensityUtil.dip2px(getContext(), 16) + titleView.getWidth();

		redDot = (ImageView)findViewById(ResourceIds3.iv_scroll_title_reddot);
	}

	public void setRedDotVisible(boolean visible)
	{
		if (visible)
		{
			redDotShown = true;
			redDot.setVisibility(VISIBLE);
		}
		else
		{
			redDotShown = false;
			redDot.setVisibility(GONE);
		}
	}

	public void setTextColor(int color)
	{
		titleView.setTextColor(color);
	}

	public boolean isRedDotShown()
	{
		return redDotShown;
	}

	/**
	 * Makes the title highlight all or nothing. A nonzero left clears it. Otherwise, once the view
	 * has a width, a right edge within 5 px of that width becomes the full width, and anything
	 * else becomes 0. Example with width 200: right 196 becomes 200, right 150 becomes 0.
	 */
	public void setTitleRange(int left, int right) {
		if (left != 0) {
			left = 0;
			right = 0;
		} else {
			int availWidth = getWidth();
			if (availWidth > 0) {
				if (right > availWidth - 5) {
					right = availWidth;
				} else {
					right = 0;
				}
			}
		}
		titleView.setClipRange(left, right);
	}

	public void setLineRange(int left, int right) {
		lineView.setClipRange(left, right);
	}

	public void setShowText(String text) {
		titleView.setShowText(text);
	}

	/**
	 * The listener is added only on a live observer, and before the text changes, so it sees the
	 * layout pass for the new text.
	 */
	public void setText(String text) {
		{
			final ViewTreeObserver obs = titleView.getViewTreeObserver();
			if (obs != null && obs.isAlive()) {
				obs.addOnGlobalLayoutListener(new TextLayoutListener(this));
			}
		}
		titleView.setText(text);
	}

	public void setChannel(ChannelInfo channel) {
		this.channel = channel;
	}

	public ChannelInfo getChannel() {
		return channel;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// Each time this view draws, both children are invalidated so their clip spans are
		// repainted.
		super.onDraw(canvas);
		titleView.invalidate();
		lineView.invalidate();
	}

	/**
	 * The first pair goes to the title, the second to the underline.
	 */
	public void setColors(int secondaryColor, int primaryColor, int secondaryColor2, int primaryColor2) {
		titleView.setColors(secondaryColor, primaryColor);
		lineView.setColors(secondaryColor2, primaryColor2);
	}

	public void refresh() {
		titleView.invalidate();
		lineView.invalidate();
	}
}
