/*
 * Provides the user-center settings row, which shows an avatar, user name, grade text and grade
 * icons when logged in, or a title when logged out. Clicks on the inner item are passed on as
 * clicks on the whole view to the listener set through setOnClickListener. An async task built
 * with this view loads user info. A status can also be read from default shared preferences, where
 * it is stored as an @-separated string of four integers. setGrade turns a numeric grade into rows
 * of apple, flower and leaf icons.
 */
package com.qihoo.expressbrowser.settings;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.view.CircularImage;

import java.util.StringTokenizer;

import unnamed.UserInfoTask;
import unnamed.NightModeView;
import unnamed.UserCenterStatus;

public class UserCenterPreference extends LinearLayout implements View.OnClickListener, NightModeView{
	private Context context;
	private TextView titleView,topText; 
	private CircularImage avatarView;
	private LinearLayout gradeContainer;
	private View lineView, itemView,gradeInfo;
	private OnClickListener clickListener;
	private TextView gradeNum;

	/**
	 * Static accessor exposing the private avatar view to other classes.
	 */
	public static CircularImage avatarOf(UserCenterPreference preference) {
		return preference.avatarView;
	}

	@Override
	public void onClick(View view) {
		// Passes this instead of the inner item as the source, and does nothing before
		// setOnClickListener is called.
		if (clickListener != null) {
			clickListener.onClick(this);
		}
	}
	
	public UserCenterPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
	
	public UserCenterPreference(Context context) {
        this(context, null);
    }
	
	private void initView(Context context) {
		// Inflating with this as root attaches the children, and the lookups below depend on that.
		LayoutInflater.from(context).inflate(R.layout.settings_usercenter_preference, this); 
        this.context = context;
        titleView = (TextView) findViewById(R.id.title);
        gradeInfo = findViewById(R.id.user_grade_info);
        topText = (TextView) findViewById(R.id.top_tv);
        lineView = findViewById(R.id.line);
        itemView = findViewById(R.id.setting_item_usercenter);
        avatarView = (CircularImage) findViewById(R.id.avatar);
        gradeContainer = (LinearLayout) findViewById(R.id.grade_container);
        gradeNum = (TextView) findViewById(R.id.grade_num);
        itemView.setOnClickListener(this);
	}
	@Override
	public void onNightModeChanged(boolean nightMode, int nightModeStyle, String srcPath) {
		setNightMode(nightMode);
	}
	
	public void setUserName(String userName){
		if(topText!=null)
		   topText.setText(userName);
	}
	/**
	 * Logging out resets the avatar to the default image, while logging in leaves the current
	 * avatar in place.
	 */
	public void setLoginState(boolean isOnline) {
		if(isOnline){
			titleView.setVisibility(View.GONE);
			gradeInfo.setVisibility(View.VISIBLE);
		}else{
			gradeInfo.setVisibility(View.GONE);
			titleView.setVisibility(View.VISIBLE);
			avatarView.setImageResource(R.drawable.userhead_d);
		}
	}
	
	public void setTitle(String title) {
        titleView.setText(title);
    }
	public void setTitle(int resId) {
        titleView.setText(context.getResources().getString(resId));
    }
	
	private void setNightMode(boolean night) {
        if (itemView != null) {
            itemView.setBackgroundResource(night ? R.drawable.list_item_night_selector : R.drawable.setting_item_list_bg);
        }
        int lineColor = getResources().getColor(night ? R.color.common_split_line_night : R.color.common_split_line_light);
        if (lineView != null) {
            lineView.setBackgroundColor(lineColor);
        }
        if (titleView!= null) {
            // The title is green in both night and day mode.
            titleView.setTextColor(context.getResources().getColor(R.color.green));
        }
        if(topText!=null){
        	topText.setTextColor(context.getResources().getColor(night?R.color.night_text_color_normal:R.color.text_color_normal));
        }
    }
	/**
	 * Registers the listener on this view as usual and keeps a copy so onClick can forward clicks
	 * from the inner item.
	 */
	public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        clickListener = l;
    }

	public void setGrade(int sum) {
    	// Splits sum by 16, then 4, then 1: for sum 27, appleNum is 1, the remainder 11 gives
    	// flowerNum 2 and leafNum 3; a negative sum gives counts of zero or less, so no icons are
    	// drawn.
    	int appleNum = sum/16;
    	int flowerNum = (sum-appleNum*16)/4;
    	int leafNum = (sum-appleNum*16)%4;
    	int i;
    	// The grade string is formatted with sum and then parsed as HTML.
    	this.gradeNum.setText(Html.fromHtml(getContext().getString(R.string.grade,sum)));
    	// Old icons are removed first so repeated calls do not stack them.
    	gradeContainer.removeAllViews();
    	LayoutInflater inflater = LayoutInflater.from(getContext());
		ImageView apple = null;
    	ImageView flower = null;
    	ImageView leaf = null;
    	for(i=0;i<appleNum;i++){
    		// Inflated without a parent, so the layout's own layout_ attributes are ignored and
    		// addView applies default parameters.
    		apple = (ImageView)inflater.inflate(R.layout.grade_indicator, null);
    		apple.setImageResource(R.drawable.user_center_apple);
    		gradeContainer.addView(apple);
    	}
    	for(i=0;i<flowerNum;i++){
    		flower = (ImageView)inflater.inflate(R.layout.grade_indicator,null);
    		flower.setImageResource(R.drawable.user_center_flower);
    		gradeContainer.addView(flower);
    	}
    	for(i=0;i<leafNum;i++){
    		leaf = (ImageView)inflater.inflate(R.layout.grade_indicator, null);
    		leaf.setImageResource(R.drawable.user_center_leaf);
    		gradeContainer.addView(leaf);
    	}
    	
    	
    }
	
	public void loadUserInfo() {
        new UserInfoTask(this).execute(new Void[0]);
    }
	
	/** The status kept under key ("grade@score@credit@count"), or null when none is kept. */
	public UserCenterStatus getStatus(String key) {
		try {
			// Any RuntimeException, such as too few tokens, a non-numeric token or a non-string
			// value stored under the key, makes this return null.
			return parseUserInfo(PreferenceManager.getDefaultSharedPreferences(context).getString(key, null));
		} catch (RuntimeException e) {
			return null;
		}
	}

	public void refresh() {
		// Refreshing simply loads the user info again.
		loadUserInfo();
	}

	public UserCenterStatus parseUserInfo(final String content) {
        // Null or empty content gives null, not a status with zeros.
        if (TextUtils.isEmpty (content)) {
            return null;
        } else {
            UserCenterStatus status = new UserCenterStatus ();
            // For example, "3@120@45@7" gives grade 3, score 120, credit 45 and count 7;
            // StringTokenizer skips empty tokens, tokens after the fourth are ignored and fewer
            // than four throw.
            StringTokenizer token = new StringTokenizer (content, "@");
            status.grade = Integer.valueOf (token.nextToken ());
            status.score  = Integer.valueOf (token.nextToken ());
            status.credit = Integer.valueOf (token.nextToken ());
            status.count = Integer.valueOf (token.nextToken ());
            return status;
        }
    }
}
