/*
 * A settings row with a title, a subtitle and a check icon whose selected state flips on each
 * click. When a key has been set, the change listener is told of the new state and the state is
 * then written to AppSettings as a boolean preference. setOriginalChecked seeds the state without
 * saving or notifying. Colours are reapplied by onThemeChanged while the row is attached and
 * registered with ThemeManager.
 */
package com.qihoo.expressbrowser.settings;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import unnamed.AppSettings;
import unnamed.LayoutCallback;
import unnamed.ThemeChangeListener3;
import unnamed.ThemeManager;

public class CheckBoxDoublePreference extends LinearLayout implements OnClickListener,ThemeChangeListener3 {
	private TextView titleView;
	private TextView subTitleView;
	private ImageView checkIcon;
	private View divider;
	private View background;
	private Context context;
	private String key;
	private LayoutCallback changeListener;

	public CheckBoxDoublePreference(Context context) {
		this(context,null);
	}
	
	public CheckBoxDoublePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.layout_7f040158, this);
		
		background = findViewById(R.id.id_7f1007c2);
		titleView = (TextView) findViewById(R.id.title);
		subTitleView = (TextView) findViewById(R.id.id_7f1007c4);
		checkIcon = (ImageView) findViewById(R.id.imageView);
		divider = findViewById(R.id.line);
        
		// The row listens to its own clicks; onClick below does the toggling.
		setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		// This extra listener gets the row itself as the source, and it runs before the state
		// flips.
		if (clickListener != null) {
			clickListener.onClick(this);
		}
		// The checked state is kept only in the icon's selected flag, so the new state is its
		// inverse.
		boolean isSel = !checkIcon.isSelected();
		checkIcon.setSelected(isSel);
		// Without a key the icon still toggles, but neither the listener nor AppSettings hears of
		// it. Example: with a key set and the icon unselected, a click selects it, calls
		// onLayoutChanged(this, true), then stores true under the key.
		if (key != null) {
			if (changeListener != null) {
				changeListener.onLayoutChanged(this, isSel);
			}
			AppSettings.getInstance().setBooleanPref(key, isSel);
		}
	}
	
	/**
	 * Null or empty titles are ignored and the previous text stays; the int overload has no such
	 * check.
	 */
	public void setTitle(String title) {
	    if(!TextUtils.isEmpty(title)) {
	        titleView.setText(title);
	    }
	}
	
    public void setTitle(int title) {
        Resources res = context.getResources();
        titleView.setText(res.getString(title));
    }
    
    public void setSubTitle(String subtitle) {
    	if(!TextUtils.isEmpty(subtitle)) {
    		subTitleView.setText(subtitle);
    	}
    }
    
    public void setSubTitle(int subTitle) {
        Resources res = context.getResources();
        subTitleView.setText(res.getString(subTitle));
    }
    
    
	@Override
	public void onThemeChanged(ThemeModel curModel) {
		// Display types 1, 4 and 3 each set the background, the checkbox image, and the subtitle,
		// divider and title colours; other values change nothing.
		switch (curModel.getDisplayType()) {
		case 1:
            background.setBackgroundResource(R.drawable.list_item_ds);
            checkIcon.setImageResource(R.drawable.pref_checkbox_white);
            subTitleView.setTextColor(context.getResources().getColor(R.color.g3_d));
            divider.setBackgroundColor(getResources().getColor(R.color.g10_d));
            titleView.setTextColor(context.getResources().getColor(
                    R.color.g1_d));
            break;
        case 4:
            background.setBackgroundResource(R.drawable.list_item_ns);
            checkIcon.setImageResource(R.drawable.pref_checkbox_night_s);
            subTitleView.setTextColor(context.getResources().getColor(R.color.g3_n));
            divider.setBackgroundColor(getResources().getColor(R.color.g10_n));
            titleView.setTextColor(context.getResources().getColor(R.color.g1_n));
            break;
        case 3:
            background.setBackgroundResource(R.drawable.setting_item_ts);
            checkIcon.setImageResource(R.drawable.pref_checkbox_theme);
            subTitleView.setTextColor(context.getResources().getColor(R.color.g3_p));
            divider.setBackgroundColor(getResources().getColor(R.color.g10_p));
            titleView.setTextColor(context.getResources().getColor(R.color.g1_p));
            
            break;
        default:
            break;
        }
	}
	
	/**
	 * Sets the state without saving it or calling either listener.
	 */
	public void setOriginalChecked(boolean check) {
		checkIcon.setSelected(check);
	}
	
	/**
	 * Package-visible, so code in the same package can assign it; onClick calls it first.
	 */
	OnClickListener clickListener;

	public void setOnCheckBoxPreferenceChangeListener(LayoutCallback l) {
		changeListener = l;
	}

	public void setKey(String key) {
		this.key = key;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		ThemeManager.getInstance().addListener(this, true);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		ThemeManager.removeListener(this);
	}
	
	
}
