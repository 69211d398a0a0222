/*
 * Provides a settings row that asks the user to confirm restoring defaults. It inflates a shared
 * list-preference layout, sets a fixed title and makes the inner item clickable. A click records a
 * statistics event and shows a confirm dialog whose buttons get listeners built around this view.
 * While the view is attached, it listens to the theme manager and recolours its background,
 * divider and text for night or day.
 */
package com.qihoo.expressbrowser.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import unnamed.ConfirmDialog;
import unnamed.ResetConfirmClickListener;
import unnamed.ResetCancelClickListener;
import unnamed.ResetDefaultListener;
import unnamed.NightModeView;
import unnamed.ThemeChangeListener3;
import unnamed.ThemeManager;
import unnamed.StatisticsManager;

public class ResetDefaultPreference extends LinearLayout implements View.OnClickListener, NightModeView, ThemeChangeListener3 {
    private Context context;
    private TextView titleView;
    private TextView summaryView;
    private View lineView, itemView;
    private ResetDefaultListener resetListener = null;

    /**
     * Static accessors expose private fields to other classes; the reset listener is null until
     * setResetDefalutSettingListener runs.
     */
    public static Context contextOf(ResetDefaultPreference preference) {
        return preference.context;
    }

    public static ResetDefaultListener resetListenerOf(ResetDefaultPreference preference) {
        return preference.resetListener;
    }

    public ResetDefaultPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors go through initView, so the layout is built exactly once per instance.
        initView(context);
    }
    
    public ResetDefaultPreference(Context context) {
        this(context, null);
    }
    
    private void initView(Context context) {
        // Inflating with this as root attaches the layout's children to this view, which the
        // findViewById lookups below depend on.
        LayoutInflater.from(context).inflate(R.layout.settings_list_preference, this); 
        this.context = context;
        titleView = (TextView) findViewById(R.id.title);
        summaryView = (TextView) findViewById(R.id.summary);
        titleView.setText(R.string.pref_extras_reset_default);
        lineView = findViewById(R.id.line);
        itemView = findViewById(R.id.setting_item);
        // The listener is set on the inner item, not on this view.
        itemView.setOnClickListener(this);
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on attach and removed on detach, so theme callbacks reach only an attached view.
        ThemeManager.getInstance().addListener(this, true);
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeManager.getInstance().removeListener(this);
    }
    
    public void setTitle(String title) {
        // A null or empty title is ignored and the current text, the reset label by default,
        // stays.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }
    
    public void setTitle(int resId) {
        titleView.setText(context.getResources().getString(resId));
    }
    
    public void setSummary(String summary) {
        // The summary is shown only once it gets non-empty text; empty text leaves visibility
        // unchanged.
        if (!TextUtils.isEmpty(summary)) {
            summaryView.setVisibility(View.VISIBLE);
            summaryView.setText(summary);
        }
    }
    
    public void setSummary(int resId) {
        // The resource version always makes the summary visible.
        summaryView.setVisibility(View.VISIBLE);
        summaryView.setText(context.getResources().getString(resId));
    }

    @Override
    public void onClick(View view) {
        StatisticsManager.getInstance().onEvent(context, "Bottombar_bottom_menu_Set_default_browser");
        ConfirmDialog d = new ConfirmDialog(getContext());
        d.setTitle(R.string.pref_extras_reset_default_dlg_title);
        d.setMessage(R.string.pref_extras_reset_default_dlg);
        d.setPositiveButton(R.string.recover, new ResetConfirmClickListener(this));
        d.setNegativeButton(R.string.cancel, new ResetCancelClickListener(this));
        // prepare is called before show.
        d.prepare();
        d.show();
    }
    
    public void setResetDefalutSettingListener(ResetDefaultListener l) {
        this.resetListener = l;
    }

    @Override
    public void onThemeChanged(ThemeModel model) {
        // Passes type and image path on, though onNightModeChanged here uses only the night flag.
        onNightModeChanged(model.isNightTheme(), model.getType(), model.getImgpath());
    }

    @Override
    public void onNightModeChanged(boolean nightMode, int nightModeStyle, String srcPath) {
        if (itemView != null) {
            itemView.setBackgroundResource(nightMode ? R.drawable.list_item_night_selector : R.drawable.setting_item_list_bg);
        }
        // The divider is hidden at night and shown by day, and its colour is still set below in
        // both cases.
        if (nightMode) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
        int lineColor = getResources().getColor(nightMode ? R.color.common_split_line_night : R.color.common_split_line_light);
        if (lineView != null) {
            lineView.setBackgroundColor(lineColor);
        }
        if (titleView!= null) {
            titleView.setTextColor(context.getResources().getColor(nightMode ? R.color.night_text_color_normal : R.color.text_color_normal));
        }
        if (summaryView != null) {
            // The summary uses gray by day, unlike the title's normal text colour.
            summaryView.setTextColor(context.getResources().getColor(nightMode ? R.color.night_text_color_normal : R.color.gray));
        }
    }
}
