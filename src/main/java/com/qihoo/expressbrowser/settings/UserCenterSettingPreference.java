/*
 * A header view for the settings screen that shows the account's name, avatar, points drawn as
 * stars and a daily sign-in button. initViews inflates the login_logout layout and registers this
 * view with AccountManager and DailySignInManager; ThemeManager registration lasts only while the
 * view is attached. Login and logout callbacks re-run refreshUserInfo, which sets the login state,
 * shows points from cached sign-in info and loads the avatar. Sign-in results arrive through
 * onSignInResult and flow into showPoints and updateSignState. The last points value is kept so
 * that a theme change can redraw the stars with day or night drawables.
 */
package com.qihoo.expressbrowser.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.browser.usercenter.UserCenterActivity;
import com.qihoo.expressbrowser.theme.models.ThemeModel;
import com.qihoo.expressbrowser.view.CircularImage;

import java.lang.ref.WeakReference;
import java.util.StringTokenizer;

import unnamed.AccountListener;
import unnamed.AccountManager;
import unnamed.AppContext;
import unnamed.AppSettings;
import unnamed.DailySignInManager;
import unnamed.DialogUtil;
import unnamed.HeadShotRequests;
import unnamed.LoginManager;
import unnamed.LoginState;
import unnamed.NetworkUtils;
import unnamed.ShareUtils;
import unnamed.SignInListener;
import unnamed.SignInResult;
import unnamed.StatisticsUtil;
import unnamed.ThemeChangeListener3;
import unnamed.ThemeManager;
import unnamed.UserCenterImageCallback;
import unnamed.ViewUtils2;

public class UserCenterSettingPreference extends LinearLayout implements
		View.OnClickListener, AccountListener, SignInListener, ThemeChangeListener3 {

	/**
	 * External listener stored by setOnClickListener; it is handed this view on every click,
	 * including clicks on the sign-in area, before this view's own handling.
	 */
	private View.OnClickListener clickListener;
	private Context context;
	private AppSettings userSettings;
	private TextView nameText;
	private CircularImage defaultAvatar;
	private CircularImage avatar;
	private TextView pointsText;
	private TextView signButton;
	private LinearLayout starsContainer;
	/**
	 * Time of the last whole-view click that isRapidClick accepted.
	 */
	private long lastClickTime;
	/**
	 * Set once the points animation has been shown; states 2 and default clear it so a later
	 * sign-in can show the animation again.
	 */
	private boolean rewardShown;

	/**
	 * Integer.MIN_VALUE means showPoints has not run yet; onThemeChanged redraws the stars only
	 * when the value differs from it.
	 */
	private int points = Integer.MIN_VALUE;
	private View signArea = null;
	private View themeBar = null;

	public UserCenterSettingPreference(Context context) {
		this(context, null);
	}

	public UserCenterSettingPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
		// initViews must run first, because refreshUserInfo uses the views it looks up.
		refreshUserInfo();
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.onClick(this);
		}

		// Starts a sign-in only when the stored last sign-in time falls on a different day from
		// now shifted by the stored time difference; on the same day the click does nothing beyond
		// notifying the outer listener.
		if (v.getId() == R.id.punchin) {
			String userName = AccountManager.getInstance().getUsername();
			if (!ShareUtils.isSameDay(System.currentTimeMillis()
					+ userSettings.getSignInTimeDiff(),
					userSettings.getLastSignInTime(userName))) {
				StatisticsUtil.trackEvent(AppContext.appContext,
						"UserCenter_DailySignIn_OnClick");
				DailySignInManager.getInstance().startSignIn(false, false);
			}
		} else {
			// A whole-view click opens the user centre when logged in, otherwise the add-account
			// flow with login_destination 0.
			if (v == this) {
				if (isRapidClick()) {
					return;
				}

				if (AccountManager.getInstance().isLoggedIn()) {
					StatisticsUtil.trackEvent(AppContext.appContext,
							"Bottombar_bottom_menu_UserCenter");
					Intent intent = new Intent(context, UserCenterActivity.class);
					AppContext.mainActivity.startIntent(intent);
				} else {
					StatisticsUtil.trackEvent(AppContext.appContext, "UserCenter_Login_OnClick");
					Bundle extras = new Bundle();
					extras.putInt("login_destination", 0);
					LoginManager.getInstance().openAddAccount(AppContext.appContext, extras);
				}
			}
		}
	}

	/**
	 * A click is rapid when it comes 1 to 1199 ms after the last accepted click, and only accepted
	 * clicks move lastClickTime. Example: accepted at 1000; a tap at 2000 (diff 1000) is rapid and
	 * lastClickTime stays 1000; a tap at 2300 (diff 1300) is accepted. A diff of zero or less
	 * counts as not rapid.
	 */
	private boolean isRapidClick() {
		long currentTimeMillis = System.currentTimeMillis();
		long timeDiff = currentTimeMillis - lastClickTime;
		boolean isRapidClick = 0L < timeDiff && timeDiff < 1200L;
		if (!isRapidClick) {
			lastClickTime = currentTimeMillis;
		}

		return isRapidClick;
	}

	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.login_logout, this);
		this.context = context;
		userSettings = AppSettings.getInstance();
		nameText = (TextView) findViewById(R.id.id_text);
		defaultAvatar = (CircularImage) findViewById(R.id.default_image);
		avatar = (CircularImage) findViewById(R.id.image);
		starsContainer = (LinearLayout) findViewById(R.id.stars);
		pointsText = (TextView) findViewById(R.id.points);
		signButton = (TextView) findViewById(R.id.sign_btn);
		AccountManager.getInstance().addListener(this);
		DailySignInManager.getInstance().addListener(this);

		signArea = findViewById(R.id.punchin);
		themeBar = findViewById(R.id.top_padding);

		signArea.setOnClickListener(this);
		// The super call installs this view's handler without touching clickListener; the
		// overridden version would store this in clickListener, and onClick would then call itself
		// without end.
		super.setOnClickListener(this);
	}

	/**
	 * When logged in, shows stars and points and calls refreshSignIn(false). When logged out,
	 * hides them along with the sign-in area and picks the default avatar by display type; types
	 * other than 1 and 4 leave the image unchanged.
	 */
	public void setLoginState(boolean isLoggedIn) {
		if (isLoggedIn) {
			starsContainer.setVisibility(VISIBLE);
			pointsText.setVisibility(VISIBLE);
			refreshSignIn(false);
		} else {
			nameText.setText(getResources().getString(R.string.login));
			defaultAvatar.setVisibility(VISIBLE);
			avatar.setVisibility(GONE);
			starsContainer.setVisibility(GONE);
			pointsText.setVisibility(GONE);
			signArea.setVisibility(GONE);

			// ThemeModel.getDisplayType returns 4 whenever night mode is on.
			switch (ThemeManager.getInstance().getCurrentTheme().getDisplayType()) {
				case 1:
					defaultAvatar.setImageResource(R.drawable.user_def_light);
					break;
				case 4:
					defaultAvatar.setImageResource(R.drawable.user_def_dark);
					break;
			}
		}
	}

	/** Shows or hides the "new" mark that invites the user to visit the user centre today. */
	public void setNewTipVisible(boolean visible) {
		View newTip = findViewById(R.id.usercenter_new_tip);
		if (newTip != null) {
			newTip.setVisibility(visible ? VISIBLE : GONE);
		}
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(l);
		clickListener = l;
	}

	/**
	 * Stars count the points in steps of 16, 4 and 1: one large star per 16, one medium star per
	 * remaining 4 and one small star per remaining point. Example: 37 gives 2 large (32), 1 medium
	 * (4) and 1 small (1). Negative points give negative counts, so no stars are drawn.
	 */
	public void showPoints(int points) {
		this.points = points;
		boolean nightMode = userSettings.isNightMode();
		int size = points / 16;
		pointsText.setText(Html.fromHtml(getContext().getString(
				R.string.points, points)));
		starsContainer.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < size; i++) {
			ImageView star = (ImageView) inflater.inflate(R.layout.star, null);
			star.setImageResource(nightMode ? R.drawable.image_starlarge_dark
					: R.drawable.image_starlarge_light);
			starsContainer.addView(star);
		}
		size = points % 16 / 4;
		for (int i = 0; i < size; i++) {
			ImageView star = (ImageView) inflater.inflate(R.layout.star, null);
			star.setImageResource(nightMode ? R.drawable.image_starmid_dark
					: R.drawable.image_starmid_light);
			starsContainer.addView(star);
		}
		size = points % 16 % 4;
		for (int i = 0; i < size; i++) {
			ImageView star = (ImageView) inflater.inflate(R.layout.star, null);
			star.setImageResource(nightMode ? R.drawable.image_starsmall_dark
					: R.drawable.image_starsmall_light);
			starsContainer.addView(star);
		}
	}

	/**
	 * The avatar's measured size sets the size of the requested headshot. The weak references keep
	 * the pending request from holding the views reachable.
	 */
	public void loadAvatar() {
		WeakReference<CircularImage> avatarRef = new WeakReference(avatar);
		WeakReference<CircularImage> defaultAvatarRef = new WeakReference(
				defaultAvatar);
		int[] measureView = ViewUtils2.measureView(avatar);
		HeadShotRequests.loadHeadShot(measureView[0], measureView[1],
				new UserCenterImageCallback(this,
						avatarRef, defaultAvatarRef));
	}

	/**
	 * With the flag set and no stored sign-in time, shows the unsigned state at once. Offline,
	 * shows today's cached sign-in info if there is some, otherwise the unsigned state. Online,
	 * starts a sign-in request whose outcome returns through onSignInResult.
	 */
	public void refreshSignIn(boolean refreshSignInInfo) {
		String userName = AccountManager.getInstance().getUsername();
		if (refreshSignInInfo
				&& userSettings.getLastSignInTime(userName) == 0) {
			updateSignState(2, null, false);
		} else if (!NetworkUtils.isNetworkAvailable(context)) {
			String signInfo = userSettings.getLastSignInInfo(userName);
			if (ShareUtils.isSameDay(System.currentTimeMillis()
					+ userSettings.getSignInTimeDiff(),
					userSettings.getLastSignInTime(AccountManager.getInstance().getUsername()))
					&& !TextUtils.isEmpty(signInfo)) {
				updateSignState(0,
						this.parseSignInfo(signInfo), false);
			} else {
				updateSignState(2, null, false);
			}
		} else {
			DailySignInManager.getInstance().startSignIn(true, false);
		}
	}

	/**
	 * State 0 is signed in: the label shows the consecutive days, and a points animation plays at
	 * most once when the score increment is positive. State 1 is in progress, with its text chosen
	 * by the flag. State 2 is not signed in and zeroes the stored sign-in time for the current
	 * user, so later checks treat today as unsigned.
	 */
	private void updateSignState(final int state, final SignInResult result,
								 final boolean networkAvailable) {
		if (signButton != null) {
			// Every state makes the sign-in area visible again, undoing the GONE set by the
			// logged-out state.
			signArea.setVisibility(View.VISIBLE);
			switch (state) {
				case 0: {
					if (result != null) {
						final String day = Integer.toString(result.lastsDay);
						signButton.setText("签到" + day + "天");

						if (result.scoreResult != null
								&& result.scoreResult.errorCode == 0
								&& result.scoreResult.incr > 0 && !rewardShown) {
							Context activity = null;
							// The animation needs an Activity context; with any other context it
							// is skipped and rewardShown stays false.
							if (context instanceof Activity) {
								activity = context;
							}
							if (activity != null) {
								rewardShown = true;
								DialogUtil.showPointsAnimation(activity,
										(ViewGroup) getRootView(),
										result.scoreResult.incr);
							}
						}
					}

					break;
				}
				case 1:
					if (networkAvailable) {
						signButton.setText("正在获取信息");
					} else {
						signButton.setText("正在签到");
					}

					signButton.setVisibility(View.VISIBLE);
					break;
				case 2:
					rewardShown = false;
					signButton.setText("签到");
					if (!TextUtils.isEmpty(AccountManager.getInstance()
							.getUsername())) {
						userSettings.setLastSignInTime(0, AccountManager
								.getInstance().getUsername());
					}
					break;
				default:
					rewardShown = false;
					signButton.setText("签到");
					break;
			}
		}
	}

	/**
	 * Cached info holds four '@'-separated integers in the order grade, exp, maxExp, lastsDay; for
	 * example, "5@120@200@3" gives grade 5 and lastsDay 3. An empty string returns null. Fewer
	 * tokens throw NoSuchElementException, and a non-numeric token throws NumberFormatException.
	 */
	public SignInResult parseSignInfo(String info) {
		SignInResult signInfo = null;
		if (!TextUtils.isEmpty(info)) {
			signInfo = new SignInResult();
			StringTokenizer st = new StringTokenizer(info, "@");
			signInfo.grade = Integer.valueOf(st.nextToken());
			signInfo.exp = Integer.valueOf(st.nextToken());
			signInfo.maxExp = Integer.valueOf(st.nextToken());
			signInfo.lastsDay = Integer.valueOf(st.nextToken());
		}
		return signInfo;
	}

	@Override
	public void onThemeChanged(ThemeModel model) {
		// The filter is cleared first so that a switch from night to day removes the multiply tint
		// applied to the avatar.
		avatar.clearColorFilter();
		if (model.isNightTheme()) {
			setBackgroundResource(R.drawable.user_top_bg_dark);
			pointsText.setTextColor(context.getResources().getColor(
					R.color.usercenter_points_text_color_dark));
			nameText.setTextColor(context.getResources().getColor(
					R.color.mx_user_name_dark));

			if (AccountManager.getInstance().isLoggedIn()) {
				defaultAvatar.setVisibility(GONE);
				avatar.setVisibility(VISIBLE);
				avatar.setColorFilter(
						context.getResources().getColor(R.color.avtar_shadow_dark),
						PorterDuff.Mode.MULTIPLY);
				// The stars are redrawn because showPoints picks the dark or light star drawables
				// from the current night-mode setting.
				if (points != Integer.MIN_VALUE)
					showPoints(points);
			} else {
				defaultAvatar.setVisibility(VISIBLE);
				avatar.setVisibility(GONE);
				defaultAvatar.setImageResource(R.drawable.user_def_dark);
			}

			signButton.setTextColor(context.getResources().getColor(
					R.color.btn_red_light));
			themeBar.setBackgroundResource(R.drawable.navigationbar_bg_dark);
		} else {
			setBackgroundResource(R.drawable.user_top_bg_light);
			if (AccountManager.getInstance().isLoggedIn()) {
				if (points != Integer.MIN_VALUE)
					showPoints(points);
			} else {
				defaultAvatar.setVisibility(VISIBLE);
				avatar.setVisibility(GONE);
				defaultAvatar.setImageResource(R.drawable.user_def_light);
			}

			pointsText.setTextColor(context.getResources().getColor(
					R.color.usercenter_points_text_color_light));
			nameText.setTextColor(context.getResources().getColor(
					R.color.mx_user_name_light));

			signButton.setTextColor(context.getResources().getColor(
					R.color.btn_red_dark));
			themeBar.setBackgroundResource(R.drawable.navigationbar_bg_light);
		}
	}

	public void refreshUserInfo() {
		AccountManager accountManager = AccountManager.getInstance();

		LoginState account = accountManager.getAccount();
		if (account != null && account.isLoggedIn()) {
			String userName = accountManager.getUsername();
			String displayName = accountManager.getDisplayName();
			// The display name is preferred unless it is empty or starts with "360U"; then the
			// username is used. If both are missing, the view is shown as logged out.
			if (TextUtils.isEmpty(displayName) || displayName.startsWith("360U")) {
				if (TextUtils.isEmpty(userName)) {
					nameText.setText(R.string.login);
					setLoginState(false);
					return;
				} else {
					nameText.setText(userName);
				}
			} else {
				nameText.setText(displayName);
			}
			setLoginState(true);
			String signInfo = userSettings.getLastSignInInfo(userName);
			// Points shown are the grade from cached sign-in info, or 0 when nothing is cached.
			int grade = 0;
			if (signInfo != null) {
				grade = this.parseSignInfo(signInfo).grade;
			}
			showPoints(grade);
			loadAvatar();
		} else {
			setLoginState(false);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registered on attach and removed on detach, so theme callbacks follow the view's time in
		// a window.
		ThemeManager.getInstance().addListener(this, true);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		ThemeManager.removeListener(this);
	}

	public void release() {
		unregisterListeners();
	}

	/**
	 * The account and sign-in listeners added in initViews are not removed on detach; the owner
	 * has to call this method or release.
	 */
	public void unregisterListeners() {
		AccountManager.getInstance().removeListener(this);
		DailySignInManager.getInstance().removeListener(this);
	}

	@Override
	public void onInfoChanged() {
	}

	@Override
	public void onLogin(int resultCode, boolean fromMiddle) {
		refreshUserInfo();
	}

	@Override
	public void onLogout(int resultCode) {
		refreshUserInfo();
	}

	@Override
	public void onStatusChanged(int newStatus) {
	}

	/**
	 * The result's grade becomes the points shown, and updateTime is passed on as
	 * updateSignState's networkAvailable flag.
	 */
	@Override
	public void onSignInResult(SignInResult result, int state, boolean updateTime, boolean fromAuto) {
		if (result != null) {
			showPoints(result.grade);
		}

		updateSignState(state, result, updateTime);
	}
}
