/*
 * Builds a bar of three navigation entries plus a user avatar, and keeps their icons, badges and
 * colors in step with the current style. The constructor wires three NaviItemHolder slots to fixed
 * defaults. An event on the "weather_search_icon" channel, heard only while attached, schedules a
 * config fetch; its SearchIconCallback either installs one to three remote entries via
 * setSearchIcon or restores the defaults. Each remote entry downloads a zip of icons, and its
 * IconBitmapCallback stores day, night and skin bitmaps and calls refreshItems. The container tags
 * and the avatar tag hold true while bundled images show and false once downloaded images replace
 * them.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.browser.usercenter.UserCenterActivity;
import com.qihoo.expressbrowser.cloudconfig.items.SearchIconModel;
import com.qihoo.expressbrowser.util.ShortCutUtil;
import com.qihoo.expressbrowser.view.CircularImage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HomeNaviTopLayout extends RelativeLayout implements
		View.OnClickListener, MenuDataListener, ChangeListener, Destroyable {

	private ArrayList<NaviItemHolder> naviItems;
	/**
	 * -1 means no style has been set yet. It makes the first setStyle call with any other value
	 * always refresh, and updateAvatarImage treats it as "follow night mode".
	 */
	private int styleMode = -1;

	/**
	 * Unread count for the novel badge. A badge is shown only while this is above zero, and
	 * NaviItemClickListener resets it to 0 when the visible badge is tapped.
	 */
	int badgeCount = 0;

	public HomeNaviTopLayout(Context context) {
		super(context);
		DbLog.logElapsedSince("HomeNaviTopLayout init s1");
		LayoutInflater.from(context)
				.inflate(R.layout.home_navi_top_layout, this);
		initItems();
		DbLog.logElapsedSince("HomeNaviTopLayout init s2");
		setDefaultSearchIcons();
		DbLog.logElapsedSince("HomeNaviTopLayout init s3");
		avatarView = (CircularImage) findViewById(R.id.avatar_view);
		avatarView.setOnClickListener(this);
		avatarView.setTag(true);
		// themeListener is already assigned here, because field initializers run before the
		// constructor body even though it is declared further down.
		BrowserSyncManager.getInstance().addListener(themeListener);
		DbLog.logElapsedSince("HomeNaviTopLayout init s4");
	}

	private CircularImage avatarView;

	private void initItems() {
		View indexBar = findViewById(R.id.top_icon_bar);
		naviItems = new ArrayList<NaviItemHolder>();
		NaviItemHolder item1 = new NaviItemHolder();
		item1.icon = (ImageView) indexBar.findViewById(R.id.navi_icon_one);
		item1.title = (TextView) indexBar.findViewById(R.id.navi_title_one);
		item1.container = (LinearLayout) indexBar
				.findViewById(R.id.navi_icon_layout_one);
		// Tag true marks the slot as showing its bundled resource icons; IconBitmapCallback flips
		// it to false once downloaded bitmaps exist.
		item1.container.setTag(true);

		naviItems.add(item1);

		NaviItemHolder item2 = new NaviItemHolder();
		item2.icon = (ImageView) indexBar.findViewById(R.id.navi_icon_two);
		item2.title = (TextView) indexBar.findViewById(R.id.navi_title_two);
		item2.container = (LinearLayout) indexBar
				.findViewById(R.id.navi_icon_layout_two);
		item2.container.setTag(true);
		naviItems.add(item2);

		NaviItemHolder item3 = new NaviItemHolder();
		item3.icon = (ImageView) indexBar.findViewById(R.id.navi_icon_three);
		item3.title = (TextView) indexBar.findViewById(R.id.navi_title_three);
		item3.container = (LinearLayout) indexBar
				.findViewById(R.id.navi_icon_layout_three);
		item3.container.setTag(true);
		naviItems.add(item3);

		// One listener per slot, holding the slot itself, so a click uses whatever model the slot
		// has at that moment.
		for (int i = 0; i < naviItems.size(); i++) {
			final NaviItemHolder item = naviItems.get(i);
			item.container.setOnClickListener(new NaviItemClickListener(this, item));
		}
	}


	/**
	 * The callback is delivered on the main thread, since it changes views.
	 */
	public void loadSearchIcons() {
		SearchIconModel.fetch(new SearchIconCallback(this).onMainThread());
	}

	/**
	 * Gives each of the three slots a fixed title, target URL and three resource icons, one per
	 * style. It does not set the icon images itself; refreshItems picks them from these resource
	 * ids.
	 */
	final void setDefaultSearchIcons() {
		DbLog.logElapsedSince("setDefaultSearchIcon s1");
		SearchIconModel icon;
		icon = new SearchIconModel();
		icon.name = getResources().getString(R.string.home_novel_title);
		icon.url = "https://h5.browser-home.example/newnavi.html";
		naviItems.get(0).title.setText(icon.name);
		naviItems.get(0).iconModel = icon;
		naviItems.get(0).normalIconRes = R.drawable.nav_novel;
		naviItems.get(0).styleOneIconRes = R.drawable.nav_novel_o101;
		naviItems.get(0).styleTwoIconRes = R.drawable.nav_novel_o102;
		icon = new SearchIconModel();
		icon.name = getResources().getString(R.string.home_video_title);
		icon.url = "http://h5.video-partner.example/ldy/r/";
		naviItems.get(1).title.setText(icon.name);
		naviItems.get(1).iconModel = icon;
		naviItems.get(1).normalIconRes = R.drawable.nav_video;
		naviItems.get(1).styleOneIconRes = R.drawable.nav_video_o101;
		naviItems.get(1).styleTwoIconRes = R.drawable.nav_video_o102;
		icon = new SearchIconModel();
		icon.name = getResources().getString(R.string.home_audio_title);
		icon.url = "http://open.ximalaya.com/site/lite/YOUR_APP_ID/YOUR_APP_KEY";
		naviItems.get(2).title.setText(icon.name);
		naviItems.get(2).iconModel = icon;
		naviItems.get(2).normalIconRes = R.drawable.nav_voice;
		naviItems.get(2).styleOneIconRes = R.drawable.nav_voice_o101;
		naviItems.get(2).styleTwoIconRes = R.drawable.nav_voice_o102;
		DbLog.logElapsedSince("setDefaultSearchIcon s2");
	}

	public void setStyle(int style) {
		// Repeating the current style does nothing, so neither the icons nor the avatar are
		// restyled.
		if (this.styleMode != style) {
			this.styleMode = style;
			refreshItems();
			// Tag true means the default avatar is showing, so it is swapped for the resource that
			// suits the style. A user image only gets a multiply color filter, and only in night
			// mode.
			if (avatarView.getTag() instanceof Boolean
					&& (Boolean) avatarView.getTag()) {//default avatar hasn't changed
				updateAvatarImage();
			} else {//avatar is user selected, change color to adapt theme
				avatarView.clearColorFilter();
				if (ThemeManager.getInstance().isNightMode()) {
					avatarView.setColorFilter(getContext().getResources()
							.getColor(R.color.thumb_filter_color),
							PorterDuff.Mode.MULTIPLY);
				}
			}
		}
	}

	public void setLoginImgVisible(boolean visible){
		if (visible) {
			avatarView.setVisibility(View.VISIBLE);
		} else {
			avatarView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.avatar_view:
			StatisticsReporter.onEvent("set_picture");
			Intent intent = new Intent(getContext(),
					UserCenterActivity.class);
			getContext().startActivity(intent);
			break;
		}
	}

	@Override
	public void onChanged(String scope) {
		// Defers the reload by 50 ms on the main thread; every scope triggers it.
		TaskExecutor.getInstance().postMainDelayed(new RefreshRunnable2(this),
				50L);
	}

	@Override
	public void destroy() {
		// Must be called to undo the constructor's registration with BrowserSyncManager; detaching
		// from the window does not do it.
		BrowserSyncManager.getInstance().removeListener(themeListener);
	}

	public void setSearchIcon(List<SearchIconModel> list) {
		// Accepts one to three entries; anything else leaves the slots unchanged. Slots past the
		// list's length keep what they had, and a null entry leaves its slot untouched.
		if (list == null || list.size() < 1 || list.size() > 3) {
			return;
		}
		if (naviItems == null || naviItems.size() < 3) {
			return;
		}
		SearchIconModel temp;
		for (int i = 0; i < list.size(); i++) {
			final NaviItemHolder item = naviItems.get(i);
			item.container.setVisibility(View.VISIBLE);
			temp = list.get(i);
			if (temp != null) {
				item.iconModel = temp;
				final SearchIconModel currentModel = temp;
				// Each entry starts its own zip download. The callback keeps the model and the
				// slot, so the bitmaps land on the right slot even when several downloads finish
				// out of order.
				HttpClient4.loadZipBitmaps(new HttpRequestBuilder().url(currentModel.iconZip)
						.callback(new IconBitmapCallback(this,
                                currentModel, item))
						.filePattern(SearchIconModel.iconFilePattern).buildZip());
				item.title.setText(temp.name);

				// The badge is hidden first, then shown again only when the title equals the novel
				// literal, pn is non-empty and badgeCount is positive.
				if (item.badge != null) {
					item.badge.setVisibility(View.GONE);
				}
				if ("小说".equals(temp.name) && !TextUtils.isEmpty(temp.pn)
						&& badgeCount > 0) {
					if (item.badge == null) {
						addBadge(item);
					}
					item.badge.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private void addBadge(NaviItemHolder item) {
		// The badge is an 8 dp square dot, placed 9 dp from the top and 2 dp from the title and
		// appended after the container's children. It is created once per slot and reused.
		ImageView view = new ImageView(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(getContext(), 8.0F), DensityUtil.dip2px(
						getContext(), 8.0F));
		params.topMargin = DisplayUtils2.dipToPx(getContext(), 9.0F);
		params.leftMargin = DisplayUtils2.dipToPx(getContext(), 2.0F);
		params.gravity = Gravity.TOP;

		item.container.addView(view, params);
		item.badge = view;
		// Styles 102 and 103 have their own dot; 0, -1 and any other value use the normal one.
		// refreshItems repaints the dot when the style changes later.
		switch (styleMode) {
		case 102:
			view.setBackgroundResource(R.drawable.badge_style102);
			break;
		case 103:
			view.setBackgroundResource(R.drawable.badge_style103);
			break;
		case 0:
		default:
			view.setBackgroundResource(R.drawable.badge_normal);
			break;
		}
	}

	/**
	 * Returns the bitmaps as [day, night, skin], chosen by file name, or null when there are fewer
	 * than three names.
	 */
	static List<Bitmap> pickThemeBitmaps(List<String> names,
			List<Bitmap> allBitmaps) {
		List<Bitmap> result = null;
		/**
		 * if you need other position, fill the result list with the files
		 * you want
		 */
		if (names != null && names.size() >= 3) {// now fill in day,night,skin
			result = new ArrayList<Bitmap>();
			try {
				int[] index = new int[names.size()];
				String temp;
				// For each keyword the last matching name wins, and a name counts only for the
				// first keyword it contains; a missing keyword leaves its slot at 0. Example:
				// names [a_skin, a_day, a_night] give indexes {1, 2, 0}, so the result is bitmaps
				// 1, 2, 0.
				for (int i = 0; i < names.size(); i++) {
					temp = names.get(i);
					if (temp.contains("day")) {
						index[0] = i;
					} else if (temp.contains("night")) {
						index[1] = i;
					} else if (temp.contains("skin")) {
						index[2] = i;
					}
				}
				result.add(allBitmaps.get(index[0]));
				result.add(allBitmaps.get(index[1]));
				result.add(allBitmaps.get(index[2]));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Stores the count, then re-evaluates all three slots by their current title text, so this
	 * works whether the defaults or remote entries are showing.
	 */
	public void setBadgeCount(int count) {
		badgeCount = count;
		if (naviItems == null || naviItems.size() < 3) {
			return;
		}
		NaviItemHolder item;
		for (int i = 0; i < 3; i++) {
			item = naviItems.get(i);
			if (item.badge != null) {
				item.badge.setVisibility(View.GONE);
			}
			if (item.title != null && "小说".equals(item.title.getText())
					&& badgeCount > 0) {
				if (item.badge == null) {
					addBadge(item);
				}
				item.badge.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Listening only while attached means icon-refresh events are missed while the view is
		// detached.
		EventBus.addListener("weather_search_icon", this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.removeListener("weather_search_icon", this);
	}

	/**
	 * Kept as a field so destroy can unregister the same instance.
	 */
	private AccountListener themeListener = new ThemeListener(this);
	final void loadAvatar() {
		if (avatarView != null) {
			// The callback holds the avatar only weakly, so a finished download does not keep a
			// discarded view alive and does nothing once the view is gone.
			WeakReference<CircularImage> reference = new WeakReference<CircularImage>(
					avatarView);
			// Loads the head shot at the avatar's measured width and height.
			int[] size = TextFormatter.measureView(avatarView);
			HeadShotRequests.loadHeadShot(size[0],
					size[1], new IconImageCallback(this, reference).bothOnMain());
		}
	}

	final void updateAvatarImage() {
		avatarView.clearColorFilter();
		// Tag true marks the default avatar so setStyle will restyle it. Style 102, or no style
		// while night mode is on, uses the _day resource.
		avatarView.setTag(true);
		if (styleMode == 102
				|| (styleMode == -1 && ThemeManager.getInstance()
						.isNightMode())) {
			avatarView.setImageResource(R.drawable.favorite_folder_loop_day);
		} else {
			avatarView.setImageResource(R.drawable.favorite_folder_loop);
		}
	}

	final boolean handleIconClick(Context context, SearchIconModel item) {
		// Returns true when it launched something, which stops the caller from opening the URL
		// itself. The first choice is the model's own plugin intent, used only if some activity
		// resolves it.
		Intent intent = IntentParser.parse(item.pluginIntent);
		if (intent != null
				&& getContext().getPackageManager()
						.queryIntentActivities(intent,
								PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
			getContext().startActivity(intent);
			return true;
		} else if (!TextUtils.isEmpty(item.cn)
				&& !TextUtils.isEmpty(item.pn)
				&& !TextUtils.isEmpty(item.url)) {
			// Otherwise, when cn, pn and url are all non-empty, builds a shortcut intent aimed at
			// the app's launcher activity. It carries the URL as data with the plugin MIME type,
			// pn and cn as extras, and intent type 100.
			intent = ShortCutUtil.createShortcutIntent(getContext(), item.url,
					"com.qihoo.expressbrowser.BrowserActivity");

			intent.setPackage("com.qihoo.expressbrowser");
			intent.setAction("com.qihoo.expressbrowser.action.SHORTCUT2");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setComponent(new ComponentName(
					"com.qihoo.expressbrowser",
					"com.qihoo.expressbrowser.activity.LauncherActivity"));
			Uri authority = Uri
					.parse(item.url);
			intent.setDataAndType(authority,
					"com.qihoo.browser.pluginIntent");
			intent.putExtra("com.qihoo.browser.pluginIntent.name",
					item.pn);
			intent.putExtra(
					"com.qihoo.browser.pluginIntent.activity", item.cn);
			// The context argument is used only here; every other call uses the view's own
			// context.
			AppState.prepareLaunchIntent(context, intent);
			IntentParser.setIntentType(intent, 100);
			getContext().startActivity(intent);
			return true;
		}
		return false;
	}

	final void refreshItems() {
		if (naviItems == null) {
			return;
		}
		NaviItemHolder holder;
		for (int i = 0; i < naviItems.size(); i++) {
			holder = naviItems.get(i);
			// Tag true means the slot still shows bundled icons, picked by style: 102 uses the
			// first alternate resource, 103 the second, anything else the normal one. Otherwise
			// the downloaded bitmaps are used only when exactly three exist, at index 1 for 102, 2
			// for 103 and 0 for the rest; with any other count the icon is left as it is.
			if (holder.container.getTag() instanceof Boolean
					&& (Boolean) holder.container.getTag()) {
				// default icons
				switch (styleMode) {
				case 102:
					holder.icon.setImageResource(holder.styleOneIconRes);
					break;
				case 103:
					holder.icon.setImageResource(holder.styleTwoIconRes);
					break;
				case 0:
				default:
					holder.icon.setImageResource(holder.normalIconRes);
					break;
				}
			} else if (holder.iconModel.bitmaps != null && holder.iconModel.bitmaps.size() == 3) {
				switch (styleMode) {
				case 102:
					holder.icon
							.setImageBitmap(holder.iconModel.bitmaps.get(1));
					break;
				case 103:
					holder.icon
							.setImageBitmap(holder.iconModel.bitmaps.get(2));
					break;
				case 0:
				default:
					holder.icon
							.setImageBitmap(holder.iconModel.bitmaps.get(0));
					break;
				}
			}
			// The title color and any badge background follow the same style split, whether the
			// icon is bundled or downloaded.
			switch (styleMode) {
			case 102:
				holder.title.setTextColor(getContext().getResources().getColor(R.color.home_naviItem_title_theme));
				if (holder.badge != null) {
					holder.badge.setBackgroundResource(R.drawable.badge_style102);
				} 
				break;
			case 103:
				holder.title.setTextColor(getContext().getResources().getColor(R.color.home_naviItem_title_theme2));
				if (holder.badge != null) {
					holder.badge.setBackgroundResource(R.drawable.badge_style103);
				}
				break;
			case 0:
			default:
				holder.title.setTextColor(getContext().getResources().getColor(R.color.home_naviItem_title_same));
				if (holder.badge != null) {
					holder.badge.setBackgroundResource(R.drawable.badge_normal);
				}
				break;
			}
		}

	}

}
