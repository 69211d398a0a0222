/*
 * Shows one picture of a multi-picture card. bind stores the news item and picks its image URL:
 * bimg, or else the first "|"-separated entry of i. It then calls updateView, which loads the
 * still image, shows the title and an "n/total" counter, sizes the image and GIF areas from a
 * ratio read out of the URL, and decides whether to play a GIF. The pager drives setPageShown,
 * which records the last shown position and reports impressions once. After its first call,
 * setPageShown also reloads the image so only pages near the current one hold bitmaps. Static
 * accessors expose private state to the listener and callback objects that the class creates with
 * this.
 */
package com.qihoo360.newssdk.ui.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.video.widget.AutoRotateImageView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.ViewModeRegistry;
import unnamed.ReportManager2;
import unnamed.ListStats;
import unnamed.GifLoader;
import unnamed.ImageOptions;
import unnamed.RootClickListener2;
import unnamed.GifLoadCallback;
import unnamed.GifClickListener;
import unnamed.TitleLayoutListener;
import unnamed.GifDelayRunnable;
import unnamed.ImageLoadCallback6;
import unnamed.DensityUtil;
import unnamed.NetworkUtils3;
import unnamed.StringUtil;
import unnamed.ResourceIds3;
import unnamed.LayoutIds2;
import unnamed.StyleResources;
import unnamed.ImageLoader;

public class CardPicItem extends LinearLayout {
	private Context context;

	/**
	 * Whether the pager currently shows this page; only setPageShown changes it, and
	 * updateGifState plays a GIF only while it is true.
	 */
	private boolean visible = false;

	private ImageView image;

	private ImageView blurImage;

	private TextView imageNumText;

	/**
	 * Soft handle on the decoded still bitmap, stored from outside through setBitmapRef; loadImage
	 * recycles and clears it when the page must not show its image.
	 */
	private SoftReference<Bitmap> bitmapRef;

	private TemplateNews news;

	private TextView descText;

	private GifView gifView;

	private AutoRotateImageView loadingView;

	private ImageView gifPlayIcon;

	private String imageUrl;

	private int position;

	private int total;

	private RelativeLayout imageLayout;

	private RelativeLayout gifLayout;

	private LinearLayout rootLayout;

	private int theme;

	/**
	 * True until the first setPageShown call; while true, loadImage loads only positions 0 to 2
	 * and setPageShown skips its reload.
	 */
	private boolean firstBind = true;

	/**
	 * Position from the latest setPageShown call, -1 before any; later loadImage calls load only
	 * when it is within one of this page's position.
	 */
	private int lastPosition = -1;

	/**
	 * Cleared the first time the page becomes visible, so page 0's very first show does not send
	 * the parent list report.
	 */
	private boolean firstShow = true;

	private final ArrayList<String> primaryTags = new ArrayList<String>();

	private final ArrayList<String> secondaryTags = new ArrayList<String>();

	private boolean showTitle;

	/**
	 * Uptime of the last accepted tap; clickInterval is the debounce window in milliseconds used
	 * by isRapidClick.
	 */
	private long lastClickTime;
	private long clickInterval = 500;

	private int columnCount;

	/**
	 * This and the following static methods read or write private fields for code outside the
	 * instance; setBitmapRef returns the reference it stored.
	 */
	public static SoftReference setBitmapRef(CardPicItem item, SoftReference ref) {
		item.bitmapRef = ref;
		return ref;
	}

	public static void startGifLoad(CardPicItem item, String url) {
		item.loadGif(url);
	}

	public static boolean checkRapidClick(CardPicItem item) {
		return item.isRapidClick();
	}

	public static TemplateNews getNewsOf(CardPicItem item) {
		return item.news;
	}

	public static GifView getGifView(CardPicItem item) {
		return item.gifView;
	}

	public static ArrayList getPrimaryTags(CardPicItem item) {
		return item.primaryTags;
	}

	public static ArrayList getSecondaryTags(CardPicItem item) {
		return item.secondaryTags;
	}

	public static int getColumnCount(CardPicItem item) {
		return item.columnCount;
	}

	public static Context getHostContext(CardPicItem item) {
		return item.context;
	}

	public static AutoRotateImageView getLoadingView(CardPicItem item) {
		return item.loadingView;
	}

	public static ImageView getGifPlayIcon(CardPicItem item) {
		return item.gifPlayIcon;
	}

	public static TextView getDescText(CardPicItem item) {
		return item.descText;
	}

	public static ImageView getImage(CardPicItem item) {
		return item.image;
	}

	public static ImageView getBlurImage(CardPicItem item) {
		return item.blurImage;
	}

	public static SoftReference getBitmapRef(CardPicItem item) {
		return item.bitmapRef;
	}

	public CardPicItem(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public CardPicItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	/**
	 * Inflates the card layout into this view and caches its children; the root click listener is
	 * attached last, after every child lookup.
	 */
	private void initViews() {
		inflate(context, LayoutIds2.newssdk_card_pic, this);

		rootLayout = (LinearLayout) findViewById(ResourceIds3.card_pic_root);
		imageLayout = (RelativeLayout) findViewById(ResourceIds3.card_pic_image_layout);
		blurImage = (ImageView) findViewById(ResourceIds3.card_pic_image_blur);
		image = (ImageView) findViewById(ResourceIds3.card_pic_image);
		descText = (TextView) findViewById(ResourceIds3.card_pic_desc);
		imageNumText = (TextView) findViewById(ResourceIds3.card_pic_image_num);
		{
			if (imageNumText != null) {
				Drawable background = imageNumText.getBackground();
				// The counter badge background is resized to 39 x 13 dp only when it is a
				// GradientDrawable; any other background is left untouched.
				if (background != null && background instanceof GradientDrawable) {
					GradientDrawable bg = (GradientDrawable) background;
					bg.setSize(DensityUtil.dip2px(getContext(), 39), DensityUtil.dip2px(getContext(), 13));
				}
			}
		}
		gifPlayIcon = (ImageView) findViewById(ResourceIds3.card_pic_gif_play);
		loadingView = (AutoRotateImageView) findViewById(ResourceIds3.loading_view);

		gifLayout = (RelativeLayout) findViewById(ResourceIds3.card_pic_gif_layout);



		setOnClickListener(new RootClickListener2(this));
	}

	/**
	 * Gets a hidden, reset GifView, tags it with the URL it is about to show, then hands loading
	 * to GifLoader with a callback bound to this item.
	 */
	private void loadGif(String url) {
		ensureGifView();
		gifView.setTag(url);
		GifLoader.getInstance().loadGif(getContext(), url, new GifLoadCallback(this));
	}

	/**
	 * Creates the GifView lazily, filling gifLayout with its own click listener; every call hides
	 * and resets it so an earlier movie never shows while a new one loads.
	 */
	private void ensureGifView() {
		if (gifView == null) {
			gifView = new GifView(getContext());
			gifView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			gifLayout.addView(gifView, new RelativeLayout.LayoutParams(-1, -1));
			gifView.setOnClickListener(new GifClickListener(this));
		}
		gifView.setVisibility(View.GONE);
		gifView.reset();
	}

	/**
	 * Sets the view's height to its width times the height/width ratio read from the image URL,
	 * capped at imageLayout's current height; with no ratio it copies imageLayout's height. It
	 * returns early without news or MarginLayoutParams.
	 */
	private void applyImageRatio(View view) {
		if (news == null) return;
		if (view == null) return;
		if (view.getLayoutParams() == null) return;
		if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) return;

		// Same URL choice as bind: bimg, or else the first "|"-separated entry of i.
		String bimg = news.bimg;

		if (TextUtils.isEmpty(bimg)) {
			List<String> list = StringUtil.splitToList(news.i, "|");
			if (list.size() > 0) {
				bimg = list.get(0);
			}
		}

		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

		int viewWidth = view.getWidth();
		// Before layout the width is 0, so it is estimated from this card's fixed width, or else
		// the screen width less 30 dp, minus the view's side margins. A positive estimate is also
		// written into the params.
		if (viewWidth <= 0) {
			{
				if (getLayoutParams() != null && getLayoutParams().width > 0) {
					viewWidth = getLayoutParams().width - layoutParams.leftMargin - layoutParams.rightMargin;
				} else {
					viewWidth = DensityUtil.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 30)
							- layoutParams.leftMargin - layoutParams.rightMargin;
				}
				if (viewWidth > 0) {
					layoutParams.width = viewWidth;
				}
			}
		}
		float ratio = parseAspectRatio(bimg);

		// Example: a width of 1000 px and a ratio of 0.75 give 750 px; if imageLayout is already
		// laid out at 600 px, the height becomes 600.
		if (ratio > 0 && viewWidth > 0) {
			layoutParams.height = (int) (ratio * viewWidth);
			if (imageLayout != null && imageLayout.getHeight() != 0 && layoutParams.height > imageLayout.getHeight()) {
				layoutParams.height = imageLayout.getHeight();
			}
		} else {
			if (imageLayout != null && imageLayout.getHeight() != 0) {
				layoutParams.height = imageLayout.getHeight();
			}
		}

		view.setLayoutParams(layoutParams);
	}

	// 从图片地址中解析高宽比：先找路径里的 "宽_高"，再找 size=宽x高 参数
	private float parseAspectRatio(String pic) {
		// Returns height divided by width, or -1 when no form gives two positive integers. For a
		// path with the segment "640_480" the result is 480 / 640 = 0.75; a segment that fails to
		// parse is skipped, and the first good segment wins over the query.
		float ratio = -1;
		if (pic != null) {
			String[] test = pic.split("/");
			for (String text : test) {
				String[] arr = text.split("_");
				if (arr != null && arr.length == 2) {
					int width = 0;
					int height = 0;
					try {
						width = Integer.parseInt(arr[0]);
						height = Integer.parseInt(arr[1]);
					} catch (Exception e) {
						continue;
					}
					if (width > 0 && height > 0) {
						return (float) ((height * 1.0) / width);
					}
				}
			}

			// Reached only when no path segment matched; "size=800x600" gives 0.75. A parse
			// failure leaves width or height at 0, so the ratio stays -1.
			Uri uri = Uri.parse(pic);
			String sizeStr = uri.getQueryParameter("size");
			if (!TextUtils.isEmpty(sizeStr)) {
				String[] arr = sizeStr.trim().split("x");
				if (arr != null && arr.length == 2) {
					int width = 0;
					int height = 0;
					try {
						width = Integer.parseInt(arr[0]);
						height = Integer.parseInt(arr[1]);
					} catch (Exception e) {
					}
					if (width > 0 && height > 0) {
						ratio = (float) ((height * 1.0) / width);
					}
				}
			}
		}
		return ratio;
	}

	public void setShowTitle(boolean showTitle) {
		this.showTitle = showTitle;
	}

	public boolean isShowTitle() {
		return this.showTitle;
	}

	public boolean hasGif() {
		return news != null && !TextUtils.isEmpty(news.sgif);
	}

	/**
	 * A null item is ignored and keeps the old binding; position is 0-based, as the counter shows
	 * position + 1.
	 */
	public void bind(TemplateNews n, int position, int total) {
		if (n != null) {
			this.news = n;
			imageUrl = news.bimg;

			if (TextUtils.isEmpty(imageUrl)) {
				List<String> list = StringUtil.splitToList(news.i, "|");
				if (list.size() > 0) {
					imageUrl = list.get(0);
				}
			}

			this.position = position;
			this.total = total;
			updateView();
		}
	}

	public TemplateNews getNews() {
		return news;
	}

	/**
	 * Fixed order: image, title, counter, sizing, then GIF state.
	 */
	public void updateView() {
		{
			loadImage();

			if (descText != null) {
				if (news != null && !TextUtils.isEmpty(news.t) && isShowTitle()) {
					descText.setVisibility(View.VISIBLE);
					descText.setText(news.t);
					{
						// Registers TitleLayoutListener on each update that shows a title, so it
						// runs once the new text has been laid out.
						final ViewTreeObserver obs = descText.getViewTreeObserver();
						obs.addOnGlobalLayoutListener(new TitleLayoutListener(this));
					}
				} else {
					descText.setVisibility(View.GONE);
				}

				if (imageLayout != null) {
					ViewGroup.LayoutParams lp = imageLayout.getLayoutParams();
					if (lp != null && lp instanceof ViewGroup.MarginLayoutParams) {
						ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
						// The image area keeps 6 dp below it when the title shows and 10 dp when
						// it is hidden.
						mlp.bottomMargin = DensityUtil.dip2px(getContext(), descText.getVisibility() == VISIBLE ? 6 : 10);
					}
				}
			}

			imageNumText.setVisibility(View.VISIBLE);
			// Position 0 of 5 shows "1/5".
			imageNumText.setText((position + 1) + "/" + total);

			applyImageRatio(image);
			// The GifView fills gifLayout, so giving gifLayout the same size rule as the still
			// image makes the GIF cover it exactly.
			applyImageRatio(gifLayout);

			updateGifState();
		}
	}

	/**
	 * Needs news set, since it reads news.scene without a check. A GIF plays only when the item
	 * has one, no-image mode is off, the page is visible, and Wi-Fi is up or the GIF is cached. A
	 * GifView that already has a movie is then left alone. Otherwise the view is reset, the
	 * spinner shown and GifDelayRunnable posted after 200 ms. In every other case the play icon
	 * shows only if a GIF exists, and any GifView is hidden and reset.
	 */
	private void updateGifState() {
		boolean imgNoDraw = false;
		{
			imgNoDraw = ViewModeRegistry.isEnableNoImageMode(news.scene, news.subscene);
		}
		if (hasGif() && !imgNoDraw && visible && (NetworkUtils3.isWifiConnected(getContext())
				|| GifLoader.getInstance().getCachedGif(news.sgif) != null)) {
			if (gifView != null) { //如果还没成功加载就未必改了
				if (gifView.getMovie() != null) { //已经成功加载的
					return;
				} else {
					gifView.setVisibility(GONE);
					gifView.reset();
				}
			}
			loadingView.setVisibility(VISIBLE);
			gifPlayIcon.setVisibility(View.GONE);
			postDelayed(new GifDelayRunnable(this), 200);
		} else {
			gifPlayIcon.setVisibility(View.VISIBLE);
			if (!hasGif()) {
				gifPlayIcon.setVisibility(GONE);
			}
			if (gifView != null) {
				gifView.setVisibility(GONE);
				gifView.reset();
			}
		}
	}

	/**
	 * Decides whether this page keeps its still picture. Example at position 4 after the first
	 * bind: a lastPosition of 3, 4 or 5 loads, 7 does not, and -1 loads. In no-image mode, or when
	 * not loading, the image is hidden, its bitmap recycled and the blur view filled with a flat
	 * translucent grey. Any exception is swallowed.
	 */
	private void loadImage() {
		if (news == null) return;
		if (this.context == null) return;
		if (image == null) return;
		if (blurImage == null) return;
		try {
			boolean imgNoDraw = false;
			{
				imgNoDraw = ViewModeRegistry.isEnableNoImageMode(news.scene, news.subscene);
			}
			boolean loadImage = true;
			boolean canLoad = true;
			if (firstBind) {
				//是第一次绑定，只加载前三张
				if (position >= 3) {
					canLoad = false;
				}
			} else {
				//切换已有Binding过的图集，只加载上次位置附近的图片
				if (lastPosition != -1) {
					if (lastPosition >= position - 1 && lastPosition <= position + 1) {
						canLoad = true;
					} else {
						canLoad = false;
					}
				}
			}

			if (!canLoad) {
				loadImage = false;
			}

			if (imgNoDraw || !loadImage) {
				image.setVisibility(View.GONE);
				image.setImageDrawable(null);
				try {
					if (bitmapRef != null) {
						Bitmap bmp = bitmapRef.get();
						if (bmp != null) {
							bmp.recycle();
							// The reference is dropped only when its bitmap was still alive.
							bitmapRef = null;
						}
					}
				} catch (Throwable e) {
				}
				int color = Color.parseColor("#99e8e8e8");
				ColorDrawable bgDrawable = new ColorDrawable(color);
				blurImage.setImageDrawable(bgDrawable);
			} else {
				image.setVisibility(View.VISIBLE);
				// Loading is asynchronous; ImageLoadCallback6 receives the result.
				ImageLoader.getInstance().displayImage(imageUrl, image, ImageOptions.defaultOptions, new ImageLoadCallback6(this));
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * Transparent themes take precedence over night: the title is white, grey or near-black, and
	 * the root is translucent white, dark grey or white.
	 */
	public void setTheme(int theme) {
		this.theme = theme;
		boolean isNightTheme = false;
		{
			isNightTheme = theme == StyleResources.Newssdk_NightTheme;
		}
		boolean isTransparentTheme = false;
		{
			isTransparentTheme = theme == StyleResources.Newssdk_TransparentBlueTheme
					|| theme == StyleResources.Newssdk_TransparentTheme;
		}
		descText.setTextColor(Color.parseColor(isTransparentTheme ? "#ffffff" : isNightTheme ? "#666666" : "#222222"));
		rootLayout.setBackgroundColor(Color.parseColor(isTransparentTheme ? "#40ffffff" : isNightTheme ? "#202020" :
				"#ffffff"));
	}

	/**
	 * The flag is not read; loadImage and updateGifState check no-image mode themselves.
	 */
	public void setImageEnable(boolean b) {
		loadImage();
		updateGifState();
	}

	/**
	 * After this, loadImage returns at once because it checks both views for null.
	 */
	public void release() {
		image = null;
		blurImage = null;
	}

	/**
	 * Impressions are sent only when visibility changes. The item report fires once per item
	 * through pv_reported, and the parent report once per parent through pv_reported_list, never
	 * on page 0's first show. lastPosition is set first, so the reload compares against pos. The
	 * first call only clears firstBind, because bind already loaded the image.
	 */
	public void setPageShown(boolean show, int pos) {
		lastPosition = pos;
		if (this.visible != show) {
			this.visible = show;

			if (this.news != null && this.visible && !news.pv_reported) {
				ListStats.reportPositionClick(getContext(), "beauty_card_news_show", "list", news.c,
						position);
				news.pv_reported = true;
			}

			if (news != null && visible && news.parentTemplate != null && news.parentTemplate.pv_reported_list == false
					&& !(position == 0 && firstShow)) {
				ReportManager2.reportNewsClickInternal(context, news, "&ext=picbeauty_card");
				news.parentTemplate.pv_reported_list = true;
			}

			if (visible) {
				firstShow = false;
			}
		}
		updateGifState();

		if (firstBind) {
			firstBind = false;
		} else {
			loadImage();
		}
	}

	/**
	 * Copies both lists into the fields; a null list leaves its field empty.
	 */
	public void setTags(ArrayList<String> tags, ArrayList<String> secondaryTags, int columnCount) {
		this.primaryTags.clear();
		if (tags != null) {
			this.primaryTags.addAll(tags);
		}
		this.secondaryTags.clear();
		if (secondaryTags != null) {
			this.secondaryTags.addAll(secondaryTags);
		}
		this.columnCount = columnCount;
	}

	/**
	 * A tap within 500 ms of the last accepted one is rapid and does not move lastClickTime. With
	 * taps at 0, 300 and 600 ms, the 300 ms tap is rejected and the 600 ms tap is accepted.
	 */
	private boolean isRapidClick() {
		boolean result = false;
		long now = SystemClock.uptimeMillis();
		if (Math.abs(now - lastClickTime) < clickInterval) {
			result = true;
		} else {
			lastClickTime = now;
		}
		return result;
	}

}
