/*
 * A settings row with a title, a summary, left and right icons, an arrow, a divider and a badge; a
 * click on the inner setting_item view is relayed to the listener given to setOnClickListener. The
 * summary comes from text, from a resource, or from matching a value against the parallel entries
 * and values arrays. It is posted to the view through PathLabelRunnable, and ellipsize offers
 * middle truncation to fit the view's width. The last full summary is kept so a configuration
 * change can post it again. onThemeChanged restyles the row for night, display type 3 or the
 * default, within the three style flags.
 */
package com.qihoo.expressbrowser.settings;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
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

import unnamed.AppLogger;
import unnamed.DisplayUtils;
import unnamed.NightModeView;
import unnamed.PathLabelRunnable;
import unnamed.ThemeChangeListener3;
import unnamed.ThemeManager;

public class ListPreference extends LinearLayout implements OnClickListener, PreferenceKeys, ThemeChangeListener3, NightModeView {

	private TextView titleView;

	private TextView summaryView;

	private ImageView leftIcon;

	private ImageView rightIcon;

	private View divider;

	private View background;

	private LayoutInflater inflater;

	private Context context;

	private ImageView arrowIcon;

	private TextView newBadge;

	private String key;

	/**
	 * When true, onThemeChanged leaves both the right icon and the summary colour as the caller
	 * set them.
	 */
	private boolean replaceRightIcon;
	
	/**
	 * When true, onThemeChanged keeps the caller's summary colour; it is consulted only when
	 * replaceRightIcon is false.
	 */
	private boolean changeSummaryTextColor;

    /**
     * When true, display type 3 gets the same styling as the non-night default branch instead of
     * the setting_item_ts set.
     */
    private boolean useDayThemeForSkin = false;
    
    public ListPreference(Context context) {
        this(context, null);
    }

	public ListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
	    this.context = context;
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_7f04015a, this);

        background = findViewById(R.id.setting_item);
        titleView = (TextView) findViewById(R.id.title);
        summaryView = (TextView) findViewById(R.id.summary);
        leftIcon = (ImageView) findViewById(R.id.id_7f1007a3);
        rightIcon = (ImageView) findViewById(R.id.right_icon);
        divider = findViewById(R.id.line);
        arrowIcon = (ImageView) findViewById(R.id.id_7f1007c6);
        newBadge = (TextView) findViewById(R.id.id_7f1007c5);
        // The handler sits on the inner setting_item view; its onClick relays to clickListener
        // with this row as the source.
        findViewById(R.id.setting_item).setOnClickListener(this);
	}

	OnClickListener clickListener;

	/**
	 * Stores the listener for that relay and also installs it on the outer layout, so clicks on
	 * either end up calling it.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(l);
		clickListener = l;
	}

	public void setTitle(String title) {
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
	}
	
	public void setReplaceRightIcon(boolean replaceRightIcon) {
	    this.replaceRightIcon = replaceRightIcon;
	    if (this.replaceRightIcon) {
            // Reserves 8 dp of right padding on the summary; passing false later does not remove
            // it.
            summaryView.setPadding(summaryView.getPaddingLeft(), summaryView.getPaddingTop(), DisplayUtils.dipToPx(context, 8.0F), summaryView.getPaddingBottom());
	    }
	}

	public void setChangeSummaryTextColor(boolean changeSummaryTextColor) {
		this.changeSummaryTextColor = changeSummaryTextColor;
	}

	public void setTitle(int title) {
		Resources res = context.getResources();
		titleView.setText(res.getString(title));
	}

	public String getTitle() {
		if (titleView != null) {
			// Concatenating with "" turns the CharSequence into a String.
			return titleView.getText() + "";
		}
		return "";
	}

	/**
	 * Parallel to values: entries[i] is the text shown for values[i].
	 */
	private String[] entries;

	private String[] values;

	public void setEntries(int arrayRes) {
		entries = context.getResources().getStringArray(arrayRes);
	}

	public void setValues(int arrayRes) {
		values = context.getResources().getStringArray(arrayRes);
	}

	/**
	 * Shows the entry whose value equals the given one as the summary; an unknown value changes
	 * nothing.
	 */
	public void setSelectItem(String value) {
		if (entries == null || values == null) {
			return;
		}
		// The loop stops at the shorter array, so trailing unmatched values are never compared;
		// the first match wins.
		for (int i = 0; i < values.length && i < entries.length; i++) {
			if (values[i].equals(value)) {
				setSummary(entries[i]);
				return;
			}
		}
	}

	public void setNewViewVisible(boolean isShow) {
		// GONE removes the badge from the layout entirely, unlike the INVISIBLE used for the arrow
		// and divider.
		if (isShow) {
			newBadge.setVisibility(View.VISIBLE);
		} else {
			newBadge.setVisibility(View.GONE);
		}
	}

	private String summaryText;

	public void setSummary(String summary) {
	    // Only full summaries are remembered: text containing "..." is shown but not stored, so
	    // onConfigurationChanged posts the last text without it.
	    if (!TextUtils.isEmpty(summary) && !summary.contains("...")) {
	        summaryText = summary;
	    }
		// Null or empty hides the summary with INVISIBLE, keeping its space, and leaves the
		// remembered text unchanged.
		if (!TextUtils.isEmpty(summary)) {
			summaryView.setVisibility(View.VISIBLE);
			postSummary(summaryView, summary);
		} else {
			summaryView.setVisibility(View.INVISIBLE);
		}
	}
	
	public void setSummaryTextColor(int color) {
	    summaryView.setTextColor(color);
	}

	public void setmLeftIcon(Drawable mIcon) {
		// A null drawable is ignored, leaving the left icon's image and visibility as they were.
		if (mIcon != null) {
			leftIcon.setImageDrawable(mIcon);
			leftIcon.setVisibility(View.VISIBLE);
		}
	}

	public void setLeftIcon(int id) {
		leftIcon.setImageResource(id);
		leftIcon.setVisibility(View.VISIBLE);
	}

	public void setTitleLeftMargin(int dip) {
		// Sets the title's left padding from dp converted to pixels; negative values are ignored.
		if (dip >= 0) {
			titleView.setPadding(DisplayUtils.dipToPx(context, dip), titleView.getPaddingTop(), titleView.getPaddingRight(), titleView.getPaddingBottom());
		}
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    try {
            // Posts the remembered summary again after a configuration change; any exception is
            // only printed.
            if (summaryView != null && !TextUtils.isEmpty(summaryText)) {
                setSummary(summaryText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	private CharSequence ellipsize(TextView tv, String summaryStr) {
	    CharSequence getTextString = "";
		int paddingLeft = tv.getPaddingLeft();
		int paddingRight = tv.getPaddingRight();
        int ellipsizeWidth = 15;//省略符号占用的宽度
        // Width left for text is the view width minus both paddings minus a fixed 15 px for the
        // ellipsis. Example: width 300 with paddings 20 and 20 gives 245.
        float width = tv.getWidth() - paddingLeft - paddingRight - ellipsizeWidth;
        try {
            // Middle truncation keeps the start and end of the string and puts an ellipsis in
            // place of the middle.
            getTextString = TextUtils.ellipsize(summaryStr,
                    tv.getPaint(), width, TextUtils.TruncateAt.MIDDLE);
        } catch (NullPointerException ex) {
            AppLogger.d("wlq", "exception = " + ex.getMessage());
        }
        
		AppLogger.d("ListPerference.java",
				"getTextString = " + getTextString + "s.length = "
						+ getTextString.length());
		return getTextString;
	}

	private void postSummary(final TextView titleTextView, final String path) {
		// The runnable goes onto the summary view's message queue instead of running at once.
		titleTextView.post(new PathLabelRunnable(this, titleTextView, path));
	}

	public void setRightIconDrawable(Drawable drawable) {
		rightIcon.setImageDrawable(drawable);
	}

	public void setSummary(int summary) {
		Resources res = context.getResources();
		setSummary(res.getString(summary));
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

	public void setDividerVisible(boolean isShow) {
		if (divider != null) {
			divider.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
		}
	}

	public void setArrowVisible(boolean isShow) {
		if (arrowIcon != null) {
			arrowIcon.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.onClick(this);
		}
	}

    public void setUseDayThemeForSkin(boolean useDayThemeForSkin) {
        this.useDayThemeForSkin = useDayThemeForSkin;
    }

    @Override
	public void onNightModeChanged(boolean nightMode, int nightModeStyle, String srcPath) {
		// The night state is read from the current theme, so the whole theme is applied again.
		onThemeChanged(ThemeManager.getInstance().getCurrentTheme());
	}

	/**
	 * A null CharSequence is passed on as a null String, which hides the summary.
	 */
	public void setSummary(CharSequence summary) {
		setSummary(summary == null ? null : summary.toString());
	}

	@Override
	public void onThemeChanged(ThemeModel curModel) {
		// Night takes precedence over display type. Otherwise type 3 gets the setting_item_ts look
		// unless useDayThemeForSkin is set, and every other type gets the list_item_ds look.
		if (curModel.isNightTheme()) {
			background.setBackgroundResource(R.drawable.list_item_ns);
			if (!replaceRightIcon) {
				setRightIconDrawable(context.getResources().getDrawable(R.drawable.drawable_7f020622));
				if (!changeSummaryTextColor) {
					summaryView.setTextColor(context.getResources().getColor(R.color.setting_list_preference_summary_color_night));
				}
			}
			// The divider, arrow, title and badge are restyled in every branch, regardless of the
			// two flags.
			divider.setBackgroundColor(getResources().getColor(R.color.color_7f0e016e));
			arrowIcon.setImageResource(R.drawable.drawable_7f0202d6);
			titleView.setTextColor(context.getResources().getColor(R.color.setting_list_preference_title_color_night));
			newBadge.setTextColor(context.getResources().getColor(R.color.color_7f0e0235));
			newBadge.setBackgroundResource(R.drawable.drawable_7f0202aa);

		} else {
		    if (curModel.getDisplayType() == 3 && !useDayThemeForSkin) {
	            background.setBackgroundResource(R.drawable.setting_item_ts);
	            if (!replaceRightIcon) {
	                setRightIconDrawable(context.getResources().getDrawable(R.drawable.drawable_7f020623));
	                if (!changeSummaryTextColor) {
	                    summaryView.setTextColor(context.getResources().getColor(R.color.setting_list_preference_summary_color_theme));
	                }
	            }
	            divider.setBackgroundColor(getResources().getColor(R.color.color_7f0e016f));
	            arrowIcon.setImageResource(R.drawable.drawable_7f0202d5);
	            titleView.setTextColor(context.getResources().getColor(R.color.setting_list_preference_title_color_theme));
	            newBadge.setTextColor(context.getResources().getColor(
						R.color.white));
	            newBadge.setBackgroundResource(R.drawable.drawable_7f0202a9);
    		} else {
    		    background.setBackgroundResource(R.drawable.list_item_ds);
    		    if (!replaceRightIcon) {
    		        setRightIconDrawable(context.getResources().getDrawable(R.drawable.drawable_7f020621));
    		        if (!changeSummaryTextColor) {
                        summaryView.setTextColor(context.getResources().getColor(R.color.setting_list_preference_summary_color));
    		        }
    		    }
    			divider.setBackgroundColor(getResources().getColor(R.color.color_7f0e016d));
    			arrowIcon.setImageResource(R.drawable.drawable_7f0202d5);
    			titleView.setTextColor(context.getResources().getColor(R.color.setting_list_preference_title_color));
    			newBadge.setTextColor(context.getResources().getColor(
    						R.color.white));
    	        newBadge.setBackgroundResource(R.drawable.drawable_7f0202a9);

    		}
		}
	}

	// 供外部调用，按控件宽度对文本做中间省略
    public static CharSequence ellipsizeSummary(ListPreference pre, TextView textView, String path) {
	return pre.ellipsize(textView, path);
    }
    
}
