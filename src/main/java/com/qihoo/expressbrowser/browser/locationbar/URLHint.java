/*
 * A row of TextViews offering typing shortcuts while a URL is entered. setHints registers the
 * views, setHintType fills them from one of three five-entry arrays, and setOnClickListener hands
 * the listener to each registered view instead of this layout. Call setHints first, since the
 * other two act only on views already registered.
 */
package com.qihoo.expressbrowser.browser.locationbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.AppLogger;
import unnamed.ScreenUtils;

public class URLHint extends LinearLayout {
	/**
	 * Each array has five entries and setHintType writes entry i into view i, so at least five
	 * views must be registered, or get throws IndexOutOfBoundsException.
	 */
	private final String[] schemeHints = { "http", "https", "www.", "wap.", "3g." };
	private final String[] domainHints = { "www.", "/", ".", ".com", ".cn" };
	private final String[] pathHints = { "/", ".htm", ".html", ".xhtml", ".wml" };

	/**
	 * -1 matches no type, so the first call with 0, 1 or 2 always fills the texts.
	 */
	private int hintType = -1;
	private ArrayList<TextView> hintViews = new ArrayList<TextView>();

	public URLHint(Context context) {
		super(context);
	}

	public URLHint(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHints(TextView... hints) {
		Collections.addAll(hintViews, hints);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		AppLogger.info("ymt", "onLayout: "+ScreenUtils.getScreenHeight()+" b: "+b);
	}
	
	@Override
	public void setOnClickListener(OnClickListener mUrlHintsListener) {
		for (int i = 0; i < hintViews.size(); ++i)
			hintViews.get(i).setOnClickListener(mUrlHintsListener);
	}

	public void setHintType(int type) {
		// An unchanged type returns at once; a type outside 0 to 2 is stored but leaves the texts
		// as they were.
		if (hintType != type) {
			hintType = type;
			String[] hints = null;
			// 0: scheme hints, 1: domain hints, 2: path hints
			if (hintType == 0) {
				hints = schemeHints;
			} else if (hintType == 1) {
				hints = domainHints;
			} else if (hintType == 2) {
				hints = pathHints;
			}
			if (hints != null) {
				for (int i = 0; i < hints.length; ++i) {
					hintViews.get(i).setText(hints[i]);
				}
			}
		}
	}

	public int getHintType() {
		return hintType;
	}

}
