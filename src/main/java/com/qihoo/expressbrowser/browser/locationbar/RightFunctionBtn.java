/*
 * A location-bar button that shows either a lone icon (filter, stop and refresh modes) or a label
 * box with an arrow (video download mode), and passes clicks to a listener along with the current
 * mode. setMode ignores repeats; otherwise updateMode swaps which child is visible and then
 * applyTheme picks images and colours from night mode, theme type and mode. Construction inflates
 * the layout and then forces MODE_STOP, so the button is drawn in stop mode before any caller sets
 * a mode.
 */
package com.qihoo.expressbrowser.browser.locationbar;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;

import unnamed.DensityUtil;
import unnamed.StatisticsUtil;
import unnamed.ThemeManager;
import unnamed.UrlBarMode;
import unnamed.UrlBarModeListener;

public class RightFunctionBtn extends RelativeLayout implements View.OnClickListener{
	
	private ImageView iconView;
	private View container;
	private TextView label;
	private ImageView arrowIcon;
	private UrlBarModeListener listener;
	/**
	 * Starts as MODE_UNKNOWN so that the setMode(MODE_STOP) in initViews differs from it and is
	 * not skipped by the equality check in setMode.
	 */
	private volatile UrlBarMode mode = UrlBarMode.MODE_UNKNOWN;

	public RightFunctionBtn(Context context) {
		super(context);
		initViews();
	}
	
	public RightFunctionBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	private void initViews() {
		View.inflate(getContext(), R.layout.right_functbtn, this);
		this.iconView = (ImageView) this.findViewById(R.id.icon);
		this.container = this.findViewById(R.id.label_container);
		this.label = (TextView) this.findViewById(R.id.label);
		this.arrowIcon = (ImageView) this.findViewById(R.id.arrow);
		this.iconView.setOnClickListener(this);
		this.container.setOnClickListener(this);
		// Must run after the views are found, since updateMode and applyTheme touch all four
		// children.
		this.setMode(UrlBarMode.MODE_STOP);
	}
	
	public UrlBarModeListener getListener() {
		return listener;
	}
	
	public void setListener(UrlBarModeListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Night mode sets the dark background, text colour and arrow, then picks the icon by mode; day
	 * mode sets the light ones but changes the icon only for theme types 1 and 3, so other theme
	 * types keep whatever icon was set before. In MODE_VIDEO_DOWNLOAD no branch sets the icon.
	 */
	public void applyTheme() {
		if (ThemeManager.getInstance().isNightMode()) {
			this.container.setBackgroundResource(R.drawable.uparrow_moon);
			this.label.setTextColor(getResources().getColor(R.color.toburn_night_textcolor));
			this.arrowIcon.setImageResource(R.drawable.uparrow_dark);
			switch (mode) {
			case MODE_FILTER:
				this.iconView.setImageResource(R.drawable.toburn_dark);
				break;
			case MODE_STOP:
				this.iconView.setImageResource(R.drawable.stop_dark);
				break;
			case MODE_REFRESH:
				this.iconView.setImageResource(R.drawable.refresh_dark);
				break;

			default:
				break;
			}
		} else {
			this.container.setBackgroundResource(R.drawable.uparrow_sun);
			this.label.setTextColor(getResources().getColor(R.color.toburn_day_textcolor));
			this.arrowIcon.setImageResource(R.drawable.uparrow_light);
			switch(ThemeManager.getInstance().getCurrentTheme().getThemeType()){
			case 1:
				switch(mode){
					case MODE_FILTER:
						this.iconView.setImageResource(R.drawable.toburn_fashion);
						break;
					case MODE_STOP:
						this.iconView.setImageResource(R.drawable.stop_fashion);
						break;
					case MODE_REFRESH:
						this.iconView.setImageResource(R.drawable.refresh_fashion);
						break;
					default:
						break;
				}				
				
				break;
			case 3:
				switch(mode){
				case MODE_FILTER:
					this.iconView.setImageResource(R.drawable.toburn_trend);
					break;
				case MODE_STOP:
					this.iconView.setImageResource(R.drawable.stop_trend);
					break;
				case MODE_REFRESH:
					this.iconView.setImageResource(R.drawable.refresh_trend);
					break;
				default:
					break;
			}
				break;
			default:
				break;
			}
		}
		
	}
	
	public void setMode(UrlBarMode mode) {
        // An unchanged mode returns here, so there is no re-theme and no repeated statistics
        // event.
        if (this.mode == mode) {
            return;
        }
        this.mode = mode;
        updateMode();
    }
	
	public UrlBarMode getMode() {
		return mode;
	}
	
	@Override
	public void onClick(View v) {
		// Both targets report the mode the button is already in, not a new one; with no listener
		// set, clicks do nothing.
		if (listener != null) {
			if (v == this.iconView) {
				listener.onModeChanged(mode);
			} else if (v == this.container) {
				listener.onModeChanged(mode);
			}
		}
	}
	
	/**
	 * Each switch into an icon mode hides the label box and records one statistics event; video
	 * download mode does the reverse. Any other mode leaves visibility alone, but applyTheme still
	 * runs.
	 */
	private void updateMode() {
		switch (mode) {
        case MODE_FILTER:
        case MODE_STOP:
        case MODE_REFRESH:
	        this.container.setVisibility(View.GONE);
	        this.iconView.setVisibility(View.VISIBLE);
	        StatisticsUtil.trackEvent(getContext(), "web_videodload_show");
	        break;
	    case MODE_VIDEO_DOWNLOAD:
	    	this.iconView.setVisibility(View.GONE);
	    	this.container.setVisibility(View.VISIBLE);
	        // Runs after the box is made visible, so updateMinWidth sees VISIBLE and applies the
	        // 55 dp minimum.
	        updateMinWidth();
	        break;
	    default:
	        break;
        }
		this.applyTheme();
	}
	
	private void updateMinWidth() {
		if (android.os.Build.VERSION.SDK_INT < 21) {
			// below API 21 the label's minimum width is set by hand while the container is shown
			if (this.container.getVisibility() == View.VISIBLE) {
				this.label.setMinWidth(DensityUtil.dipToPx(getContext(), 55.0f));
			} else {
				this.label.setMinWidth(0);
			}
			this.postInvalidate();
		}
	}
}
