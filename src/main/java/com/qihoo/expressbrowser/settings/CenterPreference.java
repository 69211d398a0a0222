/*
 * A settings row that inflates its layout into itself, shows a title and restyles its background,
 * divider and title colour when ThemeManager reports a theme change. It adds itself to
 * ThemeManager when attached to a window and removes itself when detached, so it is registered
 * only while attached.
 */
package com.qihoo.expressbrowser.settings;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import unnamed.ThemeChangeListener3;
import unnamed.ThemeManager;

public class CenterPreference extends LinearLayout implements ThemeChangeListener3{
	private TextView titleView;
	private Context context;
	private View divider;
	private View background;

	public CenterPreference(Context context) {
		this(context, null);
	}

	public CenterPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.layout_7f04015b, this);
		this.context = context;
		titleView = (TextView) findViewById(R.id.title);
		divider = findViewById(R.id.line);
		// The divider starts invisible and nothing in this class shows it again; theme changes
		// only recolour it.
		divider.setVisibility(View.INVISIBLE);
		background = findViewById(R.id.setting_item);
		setClickable(true);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}
	@Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ThemeManager.getInstance().addListener(this,true);
    }
	@Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeManager.removeListener(this);
    }
	public void setTitle(int title) {
		// Resolves the string resource through the context saved in initView.
		Resources resources = context.getResources();
		titleView.setText(resources.getString(title));
	}
	@Override
	public void onThemeChanged(ThemeModel curModel) {
		// Display types 1, 4 and 3 each pick their own background, divider colour and title
		// colour; any other value leaves the current styling as it is.
		switch (curModel.getDisplayType()) {
		case 1:
		    background.setBackgroundResource(R.drawable.list_item_ds);
			divider.setBackgroundColor(getResources().getColor(R.color.setting_list_preference_line_color_day));
            titleView.setTextColor(context.getResources().getColor(R.color.setting_list_preference_title_color));
            break;
		case 4:
		    background.setBackgroundResource(R.drawable.list_item_ns);
            divider.setBackgroundColor(getResources().getColor(R.color.setting_list_preference_line_color_night));
            titleView.setTextColor(context.getResources().getColor(R.color.setting_list_preference_title_color_night));
			break;
		case 3:
		    background.setBackgroundResource(R.drawable.setting_item_ts);
            divider.setBackgroundColor(getResources().getColor(R.color.setting_list_preference_line_color_theme));
            // Only this case sets the divider's alpha, to 0.10; the other cases leave whatever
            // alpha it already has.
            divider.setAlpha((float)0.10);
            titleView.setTextColor(context.getResources().getColor(R.color.setting_list_preference_title_color_theme));
			break;
		default:
			break;
		}
	}
}
