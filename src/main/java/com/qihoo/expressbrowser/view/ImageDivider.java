/*
 * An ImageView that fills its whole canvas with one solid color chosen by state: the selected
 * color when pressed, the highlight color when the state equals 4, and the normal color otherwise.
 * setState and the night-mode callback both store the values and invalidate.
 */
package com.qihoo.expressbrowser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.NightModeView;

public class ImageDivider extends ImageView implements NightModeView{
	private int selectedColor = 0xff40404a;
	private int normalColor = 0xffdedfe0;
	private int highlightColor = 0x4cffffff;
	private boolean pressed = false;
	private int state = -1;
	
	public ImageDivider(Context context) {
		super(context);
	}
	
	public ImageDivider(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageDivider(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setState(boolean pressed, int state) {
		this.pressed = pressed;
		this.state = state;
		// This delegates to the night-mode callback with an empty key, which stores the same
		// values and redraws.
		onNightModeChanged(pressed, state, "");
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// super.onDraw is not called, so the image content itself is never drawn.
		if (pressed) {
			canvas.drawColor(selectedColor);
		} else if (state == 4) {
		    canvas.drawColor(highlightColor);
		} else {
			canvas.drawColor(normalColor);
		}
	}

	@Override
	public void onNightModeChanged(boolean pressed, int state, String key) {
		this.pressed = pressed;
		this.state = state;
		invalidate();
	}
}
