/*
 * Shows a row of five hint TextViews holding common URL pieces. setHintType fills them, index by
 * index from three five-element arrays, with scheme prefixes (type 0), domain endings (type 1) or
 * path endings (type 2). onLayout shows or hides the whole row depending on whether its top edge
 * moved up or down since the previous layout. setHintViews must be called before
 * setOnClickListener or setHintType, since both index the five views directly.
 */
package com.qihoo.expressbrowser.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.Logger;

public class URLHint extends LinearLayout {
	private final String[] schemePrefixes = {"http", "https", "www.", "wap.", "3g."};
	private final String[] domainSuffixes = {"/", ".", ".com", ".cn", ".net"};
	private final String[] pathSuffixes = {"/", ".htm", ".html", ".xhtml", ".wml"};
	private int hintType = -1;
	private ArrayList<TextView> hintViews = new ArrayList<TextView>();
	private View backgroundView;
	
	private int lastLeft = -1;
	private int lastTop = -1;
	
	public URLHint(Context context) {
		super(context);
	}
	
	public URLHint(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHintViews(TextView t1, TextView t2, TextView t3, TextView t4, TextView t5) {
		this.hintViews.add(t1);
		this.hintViews.add(t2);
		this.hintViews.add(t3);
		this.hintViews.add(t4);
		this.hintViews.add(t5);
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		Logger.e("hint", "onLayout: " + AppConfig.BUILD_TAG + " b: " + b);
		// lastLeft and lastTop start at -1, so the first layout only records the position. With
		// the left edge unchanged, moving up (say top 900 to 600) shows the row and moving down
		// hides it; any other change leaves visibility as it is.
		if (changed) {
			
			if (l == lastLeft && t < lastTop) {
				
				setVisibility(View.VISIBLE);
				
			} else if (l == lastLeft && t > lastTop) {
				
				setVisibility(View.INVISIBLE);
				
			}
			
			lastLeft = l;
			lastTop = t;
		}
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		// Installs the listener on the five hint views, not on the row itself, so a click arrives
		// with the tapped TextView as its source.
		for (int i = 0; i < 5; i++) {
			hintViews.get(i).setOnClickListener(listener);
		}
	}
	
	/**
	 * Repeating the current type returns early. A value other than 0, 1 or 2 is stored but leaves
	 * the texts unchanged.
	 */
	public void setHintType(int hintType) {
		if (this.hintType == hintType) {
			return;
		}
		this.hintType = hintType;
		for (int i = 0; i < 5; i++) {
			if (this.hintType == 0) {
				hintViews.get(i).setText(schemePrefixes[i]);
			}
			if (this.hintType == 1) {
				hintViews.get(i).setText(domainSuffixes[i]);
			}
			if (this.hintType == 2) {
				hintViews.get(i).setText(pathSuffixes[i]);
			}
		}
	}
	
	public int getHintType() {
		return this.hintType;
	}

	public void setNightMode(boolean nightMode) {
		if (backgroundView != null) {
			backgroundView.setBackgroundResource(nightMode ? R.drawable.list_item_night_selector : R.drawable.dialog_common_bar);
		}
		
		if (hintViews != null) {
			for (TextView view : hintViews) {
				view.setTextColor(getResources().getColor(nightMode ? R.color.night_text_color_normal : R.color.setting_title));
			}
		}
	}
}
